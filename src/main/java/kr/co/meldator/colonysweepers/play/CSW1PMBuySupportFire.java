/*
 * A world 1 play manager subclass that adds no behaviour to its parent.
 */
package kr.co.meldator.colonysweepers.play;

public class CSW1PMBuySupportFire extends CSWorld1PlayManager {
	CSW1PMBuySupportFire(CSWorld1ViewInterface view) {
		super(view);
	}
}
