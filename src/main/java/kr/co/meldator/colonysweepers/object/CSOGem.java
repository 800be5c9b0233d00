/*
 * Gem object carrying seven increase rates for damage, HP, armor, attack delay, range, critical
 * and growth, stored as given.
 */
package kr.co.meldator.colonysweepers.object;

public class CSOGem extends CSObject
{
	private static final long serialVersionUID = 1L;

	// 보석 파워의 능력 상승치
	public final float damageIncreaseRate;
	public final float hpIncreaseRate;
	public final float armorIncreaseRate;
	public final float attackDelayIncreaseRate;
	public final float targetRangeIncreaseRate;
	public final float criticalIncreaseRate;
	public final float growthAccelerationRate;

	/**
	 * Public, unlike sibling constructors; CSOCBuff calls it with zero ids and a null image form,
	 * keeping only the rates.
	 */
	public CSOGem(int id, int name, int info, CSImageForm imf, float dir, float hpir, float air, float adir, float tir, float cpr, float gar)
	{
		super(CS_OBJECT_TYPE.GEM, id, name, info, imf);

		damageIncreaseRate = dir;
		hpIncreaseRate = hpir;
		armorIncreaseRate = air;
		attackDelayIncreaseRate = adir;
		targetRangeIncreaseRate = tir;
		criticalIncreaseRate = cpr;
		growthAccelerationRate = gar;
	}
}
