/*
 * Pairs a bullet with the frame it is scheduled for. Instances sort by that frame.
 */
package kr.co.meldator.colonysweepers.play;

import kr.co.meldator.colonysweepers.model.CSBullet;

public class CSReservedBullet implements Comparable<CSReservedBullet>{
	public final int frame;
	CSBullet bullet;
	
	CSReservedBullet(int frame, CSBullet bullet) {
		this.frame = frame;
		this.bullet = bullet;
	}
	
	public CSBullet getBullet(){
		return bullet;
	}

	@Override
	public int compareTo(CSReservedBullet another) {
		// Subtraction gives ascending frame order, and equal frames compare as 0.
		return frame - another.frame;
	}
}
