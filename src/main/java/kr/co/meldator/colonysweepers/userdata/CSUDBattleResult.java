/*
 * Holds one battle's outcome as an immutable serializable value: the planet id, the points scored
 * and the result grade, all final and set only by the constructor.
 */
package kr.co.meldator.colonysweepers.userdata;

import java.io.Serializable;

import kr.co.meldator.colonysweepers.play.CS_BATTLE_RESULT_GRADE;

public class CSUDBattleResult implements Serializable
{
	private static final long serialVersionUID = 1L;

	public final int 						planetID;
	public final int 						point;
	public final CS_BATTLE_RESULT_GRADE 	grade;
	
	public CSUDBattleResult(int planetID, int point, CS_BATTLE_RESULT_GRADE grade)
	{
		this.planetID = planetID;
		this.point = point;
		this.grade = grade;
	}
}
