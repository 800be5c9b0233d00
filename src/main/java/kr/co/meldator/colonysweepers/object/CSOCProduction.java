package kr.co.meldator.colonysweepers.object;

import java.io.Serializable;

/**
 * Building production values, stored unchanged. powerArea picks the collision area the bonus
 * reaches.
 */
public class CSOCProduction implements Serializable
{
	private static final long serialVersionUID = 1L;

	// 건물 생산 보너스가 적용되는 CSCA 종류 및 효과 범위
	public final CS_COLLISION_AREA_TYPE powerArea;

	// 건물이 제공하는 총 생산품들의 종류 및 생산 수치 등
	public final float powerProduction;
	public final float powerStorage;
	public final float metalProductionRate;

	CSOCProduction(CS_COLLISION_AREA_TYPE pa, float pp, float ps, float mpr)
	{
		powerArea = pa;

		powerProduction = pp;
		powerStorage = ps;
		metalProductionRate = mpr;
	}

}
