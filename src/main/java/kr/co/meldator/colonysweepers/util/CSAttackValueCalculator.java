/*
 * Converts attack and armor into dealt damage, caching each attack/armor result in a lazily built
 * nested map, and converts a slowing value into a speed multiplier.
 */
package kr.co.meldator.colonysweepers.util;

import java.util.HashMap;
import java.util.Map;

public class CSAttackValueCalculator {

	private static final float MAXIMUM_SLOWRATE = 0.9f;
	private static final float SLOWRATE_CONST = 30.0f;
	private static final float ARMOR_CONST = 20.0f;
	
	private static Map<Float, Map<Float, Integer>> table;
	
	public static int getTransformedDamage(float attack, float armor)
	{		
		if(attack == 0.0f || armor == 0.0f) 
			return (int) attack;

		try
		{
			// A missing map or entry throws NullPointerException, which the catch treats as a
			// cache miss; a cached value of zero or less falls through to the random branch.
			if(table.get(attack).get(armor) > 0)
				return table.get(attack).get(armor);
		}
		catch(NullPointerException e)
		{
			if(table == null) table = new HashMap<Float, Map<Float,Integer>>();
			if(table.get(attack) == null) table.put(attack, new HashMap<Float, Integer>());
			if(table.get(attack).get(armor) == null)
			{
				// Example: attack 10 and armor 10 give tArmor 5 and damage (int)(10 - 50/25) = 8.
				float tArmor = (armor * armor) / (armor + attack);
				int tDamage = (int)(attack - tArmor * attack / (tArmor + ARMOR_CONST)); 
				table.get(attack).put(armor, tDamage);
			}
			
			if(table.get(attack).get(armor) > 0)
				return table.get(attack).get(armor);
		}
		
		// Attack 1 against armor 20 returns 1 about half the time.
		if(attack > Math.random()*(armor / 10.0f))
			return 1;
		else
			return 0;
	}
	
	public static float getSlowrate(float slowingValue)
	{
		// A value of 30 gives 1 - 0.9*30/60 = 0.55; 0 gives 1, and large values approach 0.1.
		return 1 - MAXIMUM_SLOWRATE * slowingValue / (SLOWRATE_CONST + slowingValue);
	}
}
