/*
 * Callbacks the path search uses to query the world: grid size, unit sizes, the destination and
 * whether a unit of a given size can stand at a cell.
 */
package kr.co.meldator.colonysweepers.ai;

import java.util.ArrayList;

public interface CSAIDomain {
	int getSpaceWidth();
	int getSpaceHeight();
	ArrayList<Integer> getMovableObjectSizeArray();
	CSAIObject getDestinationObject();
	void printSquare(int x, int y, int size);
	boolean movableAt(int movingStepSize, int pos_x, int pos_y);
}
