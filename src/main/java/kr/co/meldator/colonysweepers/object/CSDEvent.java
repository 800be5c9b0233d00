/*
 * Stores a game event record: its timing, target object, priority, dialogue and reward ids, and a
 * one-shot flag. Its natural order is by priority, smallest first.
 */
package kr.co.meldator.colonysweepers.object;

public class CSDEvent extends CSData implements Comparable<CSDEvent>{
	private static final long serialVersionUID = 1L;
	
	public final CS_EVENT_TIMING timing;
	public final int objectID;
	public final int priority;
	public final int dialogueID;
	public final int rewardItemID;
	public final boolean isOneShot;
	
	CSDEvent(int id, CS_EVENT_TIMING tmg, int oid, int pri, int dlg, int rwd, boolean ios){
		super(id);

		this.timing = tmg;
		this.objectID = oid;
		this.priority = pri;
		this.dialogueID = dlg;
		this.rewardItemID = rwd;
		this.isOneShot = ios;
	}
	
	@Override
	public int compareTo(CSDEvent arg0) {		//우선순위 비교용
		// The difference is negative when this priority is smaller; priorities 2 and 5 give -3, so
		// 2 sorts first.
		return this.priority - arg0.priority;
	}
}
