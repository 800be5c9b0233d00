/*
 * Enemy growth kinds stored as bit sets: speed is bit 1, stamina 2 and power 4, and each combined
 * constant is their OR, as SPEED_POWER 5 = 1 | 4.
 */
package kr.co.meldator.colonysweepers.object;

public enum CS_ENEMY_GROWTH_TYPE 
{
	SPEED(1),
	STAMINA(2),
	POWER(4),
	SPEED_STAMINA(3),
	SPEED_POWER(5),
	STAMINA_POWER(6),	
	ALL(7);

	private final int dna;
	
	CS_ENEMY_GROWTH_TYPE(int dna)
	{
		this.dna = dna;
	}
		
	/**
	 * Masks dna with one single-bit constant, so STAMINA_POWER (6) gives false here because 6 & 1
	 * is 0.
	 */
	public boolean hasSpeed()
	{
		return ((dna & SPEED.dna) > 0);
	}
	
	public boolean hasStamina()
	{
		return ((dna & STAMINA.dna) > 0);
	}
	
	public boolean hasPower()
	{
		return ((dna & POWER.dna) > 0);
	}
}
