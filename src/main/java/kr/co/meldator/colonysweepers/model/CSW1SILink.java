/*
 * Sprite callback through which a link view receives its link's state.
 */
package kr.co.meldator.colonysweepers.model;

public interface CSW1SILink extends CSWorld1SpriteInterface {
	public void setState(CSW1MLink.CS_LINK_STATE state);
}
