/*
 * Tower grades from LEGEND down to NORMAL, each pairing a sort score held in bits 20 and up with a
 * price.
 */
package kr.co.meldator.colonysweepers.object;

public enum CS_TOWER_GRADE
{
	LEGEND		(32 << 20,		5000000),
	UNIQUE      (80 << 20,        500000),
	ELITE		(128 << 20,       500000),
	RARE		(176 << 20,        50000),
	NORMAL		(224 << 20,         5000),
	;

	public final int sortScore;
	public final int price;
	
	CS_TOWER_GRADE(int sortScore, int score)
	{
		this.sortScore = sortScore;
		this.price = score;
	}
	
	public CS_TOWER_GRADE getNextGrade()
	{
		// Returns the next declared constant, so LEGEND yields UNIQUE, while NORMAL, the last,
		// yields itself.
		return (ordinal() < values().length - 1) ? values()[ordinal()+1] : this;
	}
}
