/*
 * Sprite callback through which a planet view receives its planet's state.
 */
package kr.co.meldator.colonysweepers.model;

public interface CSW1SIPlanet extends CSWorld1SpriteInterface {
	public void setState(CSW1MPlanet.CS_PLANET_STATE state);
}
