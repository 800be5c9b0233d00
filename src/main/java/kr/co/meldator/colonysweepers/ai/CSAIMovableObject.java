/*
 * Contract for units that follow routes: an ID, the size that keys per-size ground data, speed,
 * target checks and route callbacks.
 */
package kr.co.meldator.colonysweepers.ai;

public interface CSAIMovableObject extends CSAIObject {
	int getID();
	int getSize();
	float getSpeed();
	boolean isTargetable(CSAIObject target);
	boolean isTargetable(CSAIObject target, int x, int y);
	void setRoute(CSAIRoute route);
	void searchRoute();
	void completeRoute();
}
