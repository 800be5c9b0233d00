/*
 * Stores two ids under one data id: the first constructor argument becomes sourceID and the second
 * destinationID.
 */
package kr.co.meldator.colonysweepers.object;

public class CSDLink extends CSData {
	private static final long serialVersionUID = 1L;

	public final int sourceID;
	public final int destinationID;
	
	CSDLink(int id, int planet0ID, int planet1ID){
		super(id);
		sourceID = planet0ID;
		destinationID = planet1ID;
	}
}
