/*
 * Battle grades with reward rates; NONE counts as defeat, and each later grade doubles the rate
 * from 0.125 to 1.
 */
package kr.co.meldator.colonysweepers.play;

public enum CS_BATTLE_RESULT_GRADE
{
	NONE(0),
	BRONZE(0.125f),
	SILVER(0.25f),
	GOLD(0.5f),
	DIAMOND(1);
	
	public float rewardRate;
	
	private CS_BATTLE_RESULT_GRADE(float rewardRate)
	{
		this.rewardRate = rewardRate;
	}
}
