/*
 * Visual feedback hooks a model calls on its sprite for damage, poison and HP ratio.
 */
package kr.co.meldator.colonysweepers.model;

public interface CSWorld2SpriteInterface {
	public void expressDamage(float damage, boolean critical);
	public void expressPoison();
	public void expressHP(float rate);
}
