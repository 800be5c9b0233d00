/*
 * A grid-aligned rectangle that the path search uses as an obstacle or destination.
 */
package kr.co.meldator.colonysweepers.ai;

public interface CSAIObject {
	int getX();
	int getY();
	int getWidth();
	int getHeight();
	boolean isDestroy();
	int getEValueWith(CSAIMovableObject object);
}
