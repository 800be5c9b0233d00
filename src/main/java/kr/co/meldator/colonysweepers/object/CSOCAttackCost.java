/*
 * Material and power spent per attack, stored as given with no derived values.
 */
package kr.co.meldator.colonysweepers.object;

import java.io.Serializable;

public class CSOCAttackCost implements Serializable
{
	private static final long serialVersionUID = 1L;

	public final float attackMaterialConsumption;
	public final float attackPowerConsumption;

	CSOCAttackCost(float amc, float apc)
	{
		attackMaterialConsumption = amc;
		attackPowerConsumption = apc;
	}
}
