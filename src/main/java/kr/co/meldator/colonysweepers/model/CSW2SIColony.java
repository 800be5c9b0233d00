/*
 * Sprite callbacks for a colony: smoke display and respawn progress given as a frame value.
 */
package kr.co.meldator.colonysweepers.model;

public interface CSW2SIColony extends CSWorld2SpriteInterface {
    public void displaySmoke();
    public void onRespawnRate(float frame);
}
