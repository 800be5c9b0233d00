/*
 * Building armor stats: max HP, five defense values, their sum, and each value's share of that
 * sum.
 */
package kr.co.meldator.colonysweepers.object;

import java.io.Serializable;

public class CSOCArmor implements Serializable
{
	private static final long serialVersionUID = 1L;

	// 건물 최대 생명력
	public final int maxHP;
	// 건물이 가진 총 방어력
	public final float physicalDefense, heatDefense, waveDefense, toxicDefense, slowdownDefense;
	public final float sumOfDefense;
	// 전체 방어력 대비 구성 수치 비율
	public final float physicalDefenseRatio, heatDefenseRatio, waveDefenseRatio, toxicDefenseRatio, slowdownDefenseRatio;

	CSOCArmor(int mhp, float pd, float hd, float wd, float td, float sd)
	{
		maxHP = mhp;

		physicalDefense = pd;
		heatDefense = hd;
		waveDefense = wd;
		toxicDefense = td;
		slowdownDefense = sd;

		sumOfDefense = pd + hd + wd + td + sd;

		// Guards against dividing by a zero total, e.g. all defenses 0, which would give NaN;
		// every ratio becomes 0 instead. Example: defenses 30, 10, 10, 0, 0 sum to 50, giving
		// physical 0.6, heat 0.2 and wave 0.2.
		if (sumOfDefense > 0f)
		{
			physicalDefenseRatio = physicalDefense / sumOfDefense;
			heatDefenseRatio = heatDefense / sumOfDefense;
			waveDefenseRatio = waveDefense / sumOfDefense;
			toxicDefenseRatio = toxicDefense / sumOfDefense;
			slowdownDefenseRatio = slowdownDefense / sumOfDefense;
		} else
		{
			physicalDefenseRatio = 0f;
			heatDefenseRatio = 0f;
			waveDefenseRatio = 0f;
			toxicDefenseRatio = 0f;
			slowdownDefenseRatio = 0f;
		}
	}
}
