/*
 * Sprite interface for structures that adds nothing to the base interface.
 */
package kr.co.meldator.colonysweepers.model;

public interface CSW2SIStructure extends CSWorld2SpriteInterface {
}
