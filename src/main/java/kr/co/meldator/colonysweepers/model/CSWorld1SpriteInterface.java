/*
 * Sprite interface for world 1; it declares no methods.
 */
package kr.co.meldator.colonysweepers.model;

public interface CSWorld1SpriteInterface {
}
