/*
 * Sprite callbacks for a ship, which add only smoke display.
 */
package kr.co.meldator.colonysweepers.model;

public interface CSW2SIShip extends CSWorld2SpriteInterface {
    public void displaySmoke();
}
