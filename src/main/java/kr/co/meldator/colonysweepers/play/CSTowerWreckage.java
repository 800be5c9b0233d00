/*
 * Records where a destroyed tower stood and its collision area, tied to a frame. Instances sort by
 * ascending frame through subtraction in compareTo.
 */
package kr.co.meldator.colonysweepers.play;

import kr.co.meldator.colonysweepers.object.CS_COLLISION_AREA_TYPE;

public class CSTowerWreckage implements Comparable<CSTowerWreckage>{
	public final int frame;
	public final int x, y;
	public final CS_COLLISION_AREA_TYPE collisionArea;
	
	CSTowerWreckage(int frame, int x, int y, CS_COLLISION_AREA_TYPE collisionArea){
		this.frame = frame;
		this.x = x;
		this.y = y;
		this.collisionArea = collisionArea;
	}

	@Override
	public int compareTo(CSTowerWreckage another) {
		return frame - another.frame;
	}
}
