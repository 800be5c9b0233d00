/*
 * Holds a ship's four upgrade levels, which are saved, and the stats derived from them, which are
 * transient. initTransientVariables fetches the ship definition from CSObjectManager by id and
 * recomputes every stat, and each increase method raises one level and recomputes only its own
 * stat. Each stat is the definition's base value plus the level squared, halved, times a fixed
 * factor.
 */
package kr.co.meldator.colonysweepers.userdata;

import kr.co.meldator.colonysweepers.object.CSObjectManager;
import kr.co.meldator.colonysweepers.object.CSW2OShip;

public class CSUDShip extends CSUserData implements Comparable<CSUDShip> {
	private static final long serialVersionUID = 1L;

	private int nHP = 0; // 함선 업그레이드 레벨 - 체력 조정
	private int nPower = 0; // 함선 업그레이드 레벨 - 전력 생산량 조정
	private int nStorage = 0; // 함선 업그레이드 레벨 - 전력 저장량 조정
	private int nMetal = 0; // 함선 업그레이드 레벨 - 메탈 허용량 조정

	/**
	 * Transient like the stats below, so initTransientVariables must run after loading and before
	 * any stat is read.
	 */
	private transient CSW2OShip csoShip;

	private transient float maxHP; // 함선 체력 플러스
	private transient float powerProduction; // 전력 생산량
	private transient float powerStorage; // 전력 저장량
	private transient float basicMetal; // 기본 메탈 - 지형 효과 배제


	/**
	 * Passes 0 as the object id, which initTransientVariables then uses to fetch the ship
	 * definition.
	 */
	public CSUDShip() {
		super(0);

		initTransientVariables();
	}

	public CSW2OShip getObject()
	{
		return csoShip;
	}

	public int getHPUpgrade()
	{
		return nHP;
	}

	public int getPowerUpgrade()
	{
		return nPower;
	}

	public int getStorageUpgrade()
	{
		return nStorage;
	}

	public int getMetalUpgrade()
	{
		return nMetal;
	}

	public float getMaxHP()
	{
		return maxHP;
	}

	public float getPowerProduction()
	{
		return powerProduction;
	}

	public float getPowerStorage()
	{
		return powerStorage;
	}

	public float getBasicMetal()
	{
		return basicMetal;
	}

	/**
	 * Levels stop at 5, because each check is strictly below 5.
	 */
	public boolean canUpgradeHP()
	{
		return nHP < 5f ? true : false;
	}

	public boolean canUpgradePower()
	{
		return nPower < 5f ? true : false;
	}

	public boolean canUpgradeStorage()
	{
		return nStorage < 5f ? true : false;
	}

	public boolean canUpgradeMetal()
	{
		return nMetal < 5f ? true : false;
	}

	public void increaseHP()
	{
		if (canUpgradeHP()) {
			nHP++;
			_updateMaxHP();
		}
	}

	public void increasePower()
	{
		if (canUpgradePower()) {
			nPower++;
			_updatePower();
		}
	}

	public void increaseStorage()
	{
		if (canUpgradeStorage()) {
			nStorage++;
			_updateStorage();
		}
	}

	public void increaseMetal()
	{
		if (canUpgradeMetal()) {
			nMetal++;
			_updateMetal();
		}
	}

	private void _updateMaxHP()
	{
		// The level is squared as an integer, then halved as a float; e.g. level 3 gives 9 / 2 *
		// 200 = 900 extra HP and level 1 gives 100.
		maxHP = csoShip.ocArmor.maxHP + nHP * nHP / 2f * 200;
	}

	private void _updatePower()
	{
		// E.g. level 2 adds 4 / 2 * 6 = 12 to production, and level 5 adds 75.
		powerProduction = csoShip.ocProduction.powerProduction + nPower * nPower / 2f * 6;
	}

	private void _updateStorage()
	{
		powerStorage = csoShip.ocProduction.powerStorage + nStorage * nStorage / 2f * 300;
	}

	private void _updateMetal()
	{
		basicMetal = csoShip.basicMetal + nMetal * nMetal / 2f * 60;
	}

	@Override
	void initTransientVariables()
	{
		csoShip = CSObjectManager.getInsetance().getShip(id);

		_updateMaxHP();
		_updatePower();
		_updateStorage();
		_updateMetal();
	}

	@Override
	public int compareTo(CSUDShip another) {
		return id - another.id;
	}
}
