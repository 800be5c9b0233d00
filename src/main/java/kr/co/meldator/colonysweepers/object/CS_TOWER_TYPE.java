/*
 * Tower kinds, each with a sort score equal to its index shifted left 20 bits, as ATTACK is 4 <<
 * 20.
 */
package kr.co.meldator.colonysweepers.object;

public enum CS_TOWER_TYPE 
{
	PRODUCTION  (0 << 20),
	WALL        (1 << 20),
	SUPPORT		(2 << 20),
	DESTRUCT	(3 << 20),
    ATTACK      (4 << 20),
    ;
		
	public final int sortScore;
	
	CS_TOWER_TYPE(int sortScore)
	{
		this.sortScore = sortScore;
	}
}
