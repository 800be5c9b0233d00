/*
 * Models a persisted tower card: its level, experience, unspent upgrade points, per-stat point
 * allocations and equipped gem ID, with every derived stat kept in transient fields. Each setpX
 * setter stores an allocation and at once recomputes its derived value through the matching
 * calculateX method, which scales a base value from the tower template, looked up by id, linearly
 * by points over a fixed divisor. initTransientVariables must run whenever the transient fields
 * are empty, as in the constructor, because it resolves the template and gem, replays every setter
 * and rebuilds the experience state. Outer stat getters apply the equipped gem's multipliers on
 * read.
 */
package kr.co.meldator.colonysweepers.userdata;

import kr.co.meldator.colonysweepers.net.CSNet;
import kr.co.meldator.colonysweepers.net.CS_USER_EVENT;
import kr.co.meldator.colonysweepers.object.CSOGem;
import kr.co.meldator.colonysweepers.object.CSObjectManager;
import kr.co.meldator.colonysweepers.object.CSW2OTower;
import kr.co.meldator.colonysweepers.object.CS_BULLET_TYPE;
import kr.co.meldator.colonysweepers.object.CS_TOWER_GRADE;
import kr.co.meldator.colonysweepers.object.CS_WEAPON_ATTACK_TYPE;

public class CSUDTowerCard extends CSUserData implements Comparable<CSUDTowerCard> {
	private static final long serialVersionUID = 1L;

	public CSUDTowerCard(int towerID) {
		super(towerID);
		// Field initializers (level 1, point 4, gemID -1) have already run here, so the replayed
		// setters and experience math see those defaults.
		initTransientVariables();
	}

	public CSW2OTower getTowerObject() {
		return CSObjectManager.getInsetance().getTower(id);
	}

	/**
	 * Level starts at 1 and _applyExp stops raising it at 15; point starts at 4 and gains 4 per
	 * level gained.
	 */
	private int level = 1;
	private int exp = 0;
	private int point = 4;

	/**
	 * Point allocations are serialized; the stats derived from them are transient and are
	 * recomputed from these values.
	 */
	private int pConstruct = 0;
	private int pHp = 0;
	private int pArmor = 0;
	private int pPower = 0;
	private int pStorage = 0;
	private int pMetal = 0;
	private int pDamage = 0;
	private int pAttackSpeed = 0;
	private int pAttackRange = 0;
	private int pBuffRange = 0;
	private int pBuffStrength = 0;
	private int pDestroyDamage = 0;

	/**
	 * -1 marks "no gem", and isPossibleGemming requires it, so a card holds at most one gem.
	 */
	private int gemID = -1;

	public int getLevel() {
		return this.level;
	}

	public int getExp() {
		return exp;
	}

	public int getPoint() {
		return point;
	}

	public void setPoint(int point) {
		this.point = point;
	}

	public int getMaxExp() {
		return maxExp;
	}

	public boolean hasPoint() {
		return point > 0;
	}

	/**
	 * Allowed only when the grade's ordinal is at or below RARE's and no gem is set, so setGem
	 * cannot replace a gem once one is equipped.
	 */
	public boolean isPossibleGemming() {
		return csoTower.grade.ordinal() <= CS_TOWER_GRADE.RARE.ordinal()
				&& gemID == -1;
	}

	public CSOGem getGem() {
		return CSObjectManager.getInsetance().getGem(gemID);
	}

	/**
	 * When gemming is not allowed the call does nothing and logs nothing; inside the branch a null
	 * gem throws on gem.id.
	 */
	public void setGem(CSOGem gem) {
		if (isPossibleGemming()) {
			gemID = gem.id;
			this.gem = gem;
			CSNet.getInstance().submitLog(CS_USER_EVENT.EQUIP_GEM, id, gem.id,
					0);
		}
	}

	/**
	 * Same rule as the object overload, but the gem is resolved from the manager by ID.
	 */
	public void setGem(int gemID) {
		if (isPossibleGemming()) {
			this.gemID = gemID;
			this.gem = CSObjectManager.getInsetance().getGem(gemID);
			CSNet.getInstance()
					.submitLog(CS_USER_EVENT.EQUIP_GEM, id, gemID, 0);
		}
	}

	public int getpConstruct() {
		return pConstruct;
	}

	public int getpHp() {
		return pHp;
	}

	public int getpArmor() {
		return pArmor;
	}

	public int getpPower() {
		return pPower;
	}

	public int getpStorage() {
		return pStorage;
	}

	public int getpMetal() {
		return pMetal;
	}

	public int getpDamage() {
		return pDamage;
	}

	public int getpAttackSpeed() {
		return pAttackSpeed;
	}

	public int getpAttackRange() {
		return pAttackRange;
	}

	public int getpBuffRange() {
		return pBuffRange;
	}

	public int getpBuffStrength() {
		return pBuffStrength;
	}

	public int getpDestroyDamage() {
		return pDestroyDamage;
	}

	/**
	 * Setters neither check nor deduct point; keeping the allocation within budget is up to the
	 * caller.
	 */
	public void setpConstruct(int pConstruct) {
		this.pConstruct = pConstruct;
		// Cost falls with points: a base of 100 with 12 points gives 100 - 100*12/120 = 90,
		// reaching 0 at 120 points.
		buildMaterialConsumption = calculateBuildMaterialConsumption(pConstruct);
		buildPowerConsumption = calculateBuildPowerConsumption(pConstruct);
	}

	public void setpHp(int pHp) {
		this.pHp = pHp;
		maxHP = calculateMaxHP(pHp);
	}

	public void setpArmor(int pArmor) {
		this.pArmor = pArmor;

		// One defense total, grown by armor points, is split across the five damage types by the
		// armor's per-type ratios.
		float sumOfDefense = calculateDefense(pArmor);
		physicalDefense = this.csoTower.ocArmor.physicalDefenseRatio
				* sumOfDefense;
		heatDefense = this.csoTower.ocArmor.heatDefenseRatio * sumOfDefense;
		waveDefense = this.csoTower.ocArmor.waveDefenseRatio * sumOfDefense;
		toxicDefense = this.csoTower.ocArmor.toxicDefenseRatio * sumOfDefense;
		slowdownDefense = this.csoTower.ocArmor.slowdownDefenseRatio
				* sumOfDefense;
	}

	public void setpPower(int pPower) {
		this.pPower = pPower;

		powerProduction = calculatePowerProduction(pPower);
	}

	public void setpStorage(int pStorage) {
		this.pStorage = pStorage;

		powerStorage = calculatePowerStorage(pStorage);
	}

	public void setpMetal(int pMetal) {
		this.pMetal = pMetal;

		metalProductionRate = calculateMetalProductionRate(pMetal);
	}

	public void setpDamage(int pDamage) {
		this.pDamage = pDamage;

		damage = calculateDamage(pDamage);
	}

	public void setpAttackSpeed(int pAttackSpeed) {
		this.pAttackSpeed = pAttackSpeed;

		attackDelay = calculateAttackDelay(pAttackSpeed);

	}

	public void setpAttackRange(int pAttackRange) {
		this.pAttackRange = pAttackRange;

		targetRange = calculateTargetRange(pAttackRange);
	}

	public void setpBuffRange(int pBuffRange) {
		this.pBuffRange = pBuffRange;

		buffRange = calculateBuffRange(pBuffRange);
	}

	public void setpBuffStrength(int pBuffStrength) {
		this.pBuffStrength = pBuffStrength;

		// Only the part of a rate above 1 is amplified: a template rate of 1.2 with 15 points
		// gives 1.2 + 0.2*15/30 = 1.3; rates at or below 1 become a neutral 1.
		if (this.csoTower.ocBuff.damageIncreaseRate > 1.0f)
			damageIncreaseRate = this.csoTower.ocBuff.damageIncreaseRate
					+ (this.csoTower.ocBuff.damageIncreaseRate - 1.0f)
					* this.pBuffStrength / 30.0f;
		else
			damageIncreaseRate = 1.0f;

		if (this.csoTower.ocBuff.hpIncreaseRate > 1.0f)
			hpIncreaseRate = this.csoTower.ocBuff.hpIncreaseRate
					+ (this.csoTower.ocBuff.hpIncreaseRate - 1.0f)
					* this.pBuffStrength / 30.0f;
		else
			hpIncreaseRate = 1.0f;

		if (this.csoTower.ocBuff.armorIncreaseRate > 1.0f)
			armorIncreaseRate = this.csoTower.ocBuff.armorIncreaseRate
					+ (this.csoTower.ocBuff.armorIncreaseRate - 1.0f)
					* this.pBuffStrength / 30.0f;
		else
			armorIncreaseRate = 1.0f;

		// A delay rate below 1 speeds attacks, so the reciprocal is amplified instead: 0.8 becomes
		// 1.25, with 15 points 1.25 + 0.25*0.5 = 1.375, stored as 1/1.375 ≈ 0.727.
		if (this.csoTower.ocBuff.attackDelayIncreaseRate < 1.0f)
			attackDelayIncreaseRate = 1 / (1 / this.csoTower.ocBuff.attackDelayIncreaseRate
					+ (1 / this.csoTower.ocBuff.attackDelayIncreaseRate - 1.0f)
					* this.pBuffStrength / 30.0f);
		else
			attackDelayIncreaseRate = 1.0f;


		if (this.csoTower.ocBuff.targetRangeIncreaseRate > 1.0f)
			targetRangeIncreaseRate = this.csoTower.ocBuff.targetRangeIncreaseRate
					+ (this.csoTower.ocBuff.targetRangeIncreaseRate - 1.0f)
					* this.pBuffStrength / 30.0f;
		else
			targetRangeIncreaseRate = 1.0f;

		// Critical is additive from 0, so the whole value scales: 0.1 with 15 points becomes 0.15.
		if (this.csoTower.ocBuff.criticalIncreaseRate > 0.0f)
			criticalIncreaseRate = this.csoTower.ocBuff.criticalIncreaseRate
					+ this.csoTower.ocBuff.criticalIncreaseRate
					* this.pBuffStrength / 30.0f;
		else
			criticalIncreaseRate = 0.0f;

		if (this.csoTower.ocBuff.growthAccelerationRate > 1.0f)
			growthAccelerationRate = this.csoTower.ocBuff.growthAccelerationRate
					+ (this.csoTower.ocBuff.growthAccelerationRate - 1.0f)
					* this.pBuffStrength / 30.0f;
		else
			growthAccelerationRate = 1.0f;

		// Rebuilds the buff gem so getBuff reflects the rates just computed.
		_updateBuff();
	}

	public void setpDestroyDamage(int pDestroyDamage) {
		this.pDestroyDamage = pDestroyDamage;

		destroyDamage = calculateDestroyDamage(pDestroyDamage);
	}

	/**
	 * The fractional part of the cost is dropped.
	 */
	public int getBuildMaterialConsumption() {
		return (int) buildMaterialConsumption;
	}

	public int getBuildPowerConsumption() {
		return (int) buildPowerConsumption;
	}

	/**
	 * Gem multipliers are applied here on read, so equipping a gem needs no recomputation of the
	 * stored stats.
	 */
	public float getMaxHP() {
		return maxHP * getGemHpIncreaseRate();
	}

	public float getPhysicalDefense() {
		return physicalDefense * getGemArmorIncreaseRate();
	}

	public float getHeatDefense() {
		return heatDefense * getGemArmorIncreaseRate();
	}

	public float getWaveDefense() {
		return waveDefense * getGemArmorIncreaseRate();
	}

	public float getToxicDefense() {
		return toxicDefense * getGemArmorIncreaseRate();
	}

	public float getSlowdownDefense() {
		return slowdownDefense * getGemArmorIncreaseRate();
	}

	/**
	 * Production, storage, buff range and destroy damage are not scaled by the gem.
	 */
	public float getPowerProduction() {
		return powerProduction;
	}

	public float getPowerStorage() {
		return powerStorage;
	}

	public float getMetalProductionRate() {
		return metalProductionRate;
	}

	public float getDamage() {
		return damage * getGemDamageIncreaseRate();
	}

	public float getAttackDelay() {
		return attackDelay * getGemAttackDelayIncreaseRate();
	}

	public float getTargetRange() {
		return targetRange * getGemTargetRangeIncreaseRate();
	}

	public float getBuffRange() {
		return buffRange;
	}

	public float getDamageIncreaseRate() {
		return damageIncreaseRate;
	}

	public float getHpIncreaseRate() {
		return hpIncreaseRate;
	}

	public float getArmorIncreaseRate() {
		return armorIncreaseRate;
	}

	public float getAttackDelayIncreaseRate() {
		return attackDelayIncreaseRate;
	}

	public float getTargetRangeIncreaseRate() {
		return targetRangeIncreaseRate;
	}

	public float getCriticalIncreaseRate() {
		return criticalIncreaseRate;
	}

	public float getGrowthAccelerationRate() {
		return growthAccelerationRate;
	}

	/**
	 * Bundles this tower's own buff rates as a CSOGem, rebuilt by _updateBuff.
	 */
	public CSOGem getBuff() {
		return this.buff;
	}

	public float getDestroyDamage() {
		return destroyDamage;
	}

	/**
	 * Neutral value is 1 for multiplicative rates; critical is additive, so its neutral value is
	 * 0.
	 */
	public float getGemDamageIncreaseRate() {
		return gem != null ? gem.damageIncreaseRate : 1.0f;
	}

	public float getGemHpIncreaseRate() {
		return gem != null ? gem.hpIncreaseRate : 1.0f;
	}

	public float getGemArmorIncreaseRate() {
		return gem != null ? gem.armorIncreaseRate : 1.0f;
	}

	public float getGemAttackDelayIncreaseRate() {
		return gem != null ? gem.attackDelayIncreaseRate : 1.0f;
	}

	public float getGemTargetRangeIncreaseRate() {
		return gem != null ? gem.targetRangeIncreaseRate : 1.0f;
	}

	public float getGemCriticalIncreaseRate() {
		return gem != null ? gem.criticalIncreaseRate : 0.0f;
	}

	/**
	 * Transient fields are left out of serialization and hold default values until
	 * initTransientVariables refills them.
	 */
	private transient CSW2OTower csoTower;
	private transient CSOGem gem;

	/**
	 * Accumulates in battle as a float and is truncated to int when applied.
	 */
	private transient float battleExp;
	private transient int maxExp;

	private transient float buildMaterialConsumption;
	private transient float buildPowerConsumption;
	private transient float maxHP;
	private transient float physicalDefense;
	private transient float heatDefense;
	private transient float waveDefense;
	private transient float toxicDefense;
	private transient float slowdownDefense;
	private transient float powerProduction;
	private transient float powerStorage;
	private transient float metalProductionRate;

	private transient float damage;
	private transient float attackDelay;
	private transient float targetRange;
	private transient float buffRange;
	private transient float criticalIncreaseRate;

	private transient float destroyDamage;

	private transient float damageIncreaseRate;
	private transient float hpIncreaseRate;
	private transient float armorIncreaseRate;
	private transient float attackDelayIncreaseRate;
	private transient float targetRangeIncreaseRate;
	private transient float growthAccelerationRate;

	private transient CSOGem buff;
	private transient CSTowerCardInfo info;

	@Override
	void initTransientVariables() {

		// The template must be resolved first, because every calculateX and the maxExp formula
		// read csoTower.
		this.csoTower = CSObjectManager.getInsetance().getTower(this.id);
		gem = CSObjectManager.getInsetance().getGem(gemID);

		_updateStats();
		_updateBuff();
		// maxExp must be set before _applyExp, whose loop compares exp against it; _applyExp(0)
		// then turns any stored exp at or above maxExp into level-ups.
		_updateMaxExp();
		_applyExp(0);

		info = new CSTowerCardInfo();
	}

	/**
	 * Orders by id plus grade and type sort scores: ids 5 and 3 with equal scores return 2,
	 * placing the first after the second.
	 */
	@Override
	public int compareTo(CSUDTowerCard another) {
		return (this.id + this.csoTower.grade.sortScore + this.csoTower.towerType.sortScore)
				- (another.id + another.csoTower.grade.sortScore + another.csoTower.towerType.sortScore);
	}

	public float getExpRate() {
		return exp / (float) maxExp;
	}

	public float getBattleExp() {
		return this.battleExp;
	}

	public void increaseBattleExp(float exp) {
		this.battleExp += exp;
	}

	/**
	 * Returns levels gained plus the fraction of the new level's bar, and clears battleExp even
	 * when the card is already at the cap.
	 */
	public float applyAndResetExp(int bonusExp) {
		float lv = _applyExp((int) this.battleExp + bonusExp);
		this.battleExp = 0;

		return lv;
	}

	/**
	 * Cubic curve: level 1 with levelWeight 1.0 needs 8^3 = 512, level 2 needs 729.
	 */
	private void _updateMaxExp() {
		this.maxExp = (int) (Math.pow(this.level + 7, 3) * csoTower.levelWeight);
	}

	/**
	 * Example with weight 1.0 at level 1: adding 1300 leaves 788 after level 2 and 59 after level
	 * 3 (maxExp 1000), gaining 8 points and returning 2 + 0.059.
	 */
	private float _applyExp(int exp) {
		float a = 0.0f;
		// At level 15 the gained exp is discarded and 0 is returned; if the cap is reached
		// mid-loop, leftover exp stays and may exceed maxExp.
		if (this.level < 15.0f) {
			this.exp += exp;
			while (this.level < 15.0f && this.exp >= this.maxExp) {
				this.exp -= maxExp;
				level += 1;
				_updateMaxExp();

				this.point += 4;
				a++;
			}
		} else {
			return 0;
		}

		return a + (this.exp / (float) this.maxExp);
	}

	/**
	 * Public and parameterized by point, so they can compute a stat for any allocation without
	 * changing the card.
	 */
	public float calculateBuildMaterialConsumption(int point) {
		return this.csoTower.buildMaterialConsumption
				- (this.csoTower.buildMaterialConsumption * point * 1.0f / 120.0f);
	}

	public float calculateBuildPowerConsumption(int point) {
		return this.csoTower.buildPowerConsumption
				- (this.csoTower.buildPowerConsumption * point * 1.0f / 120.0f);
	}

	public float calculateMaxHP(int point) {
		return this.csoTower.ocArmor.maxHP
				+ (this.csoTower.ocArmor.maxHP * point * 1.0f / 60.0f);
	}

	public float calculateDefense(int point) {
		return this.csoTower.ocArmor.sumOfDefense
				+ (this.csoTower.ocArmor.sumOfDefense * point * 1.0f / 90.0f);
	}

	public float calculatePowerProduction(int point) {
		return this.csoTower.ocProduction.powerProduction
				+ (this.csoTower.ocProduction.powerProduction * point * 1.0f / 90.0f);
	}

	public float calculatePowerStorage(int point) {
		return this.csoTower.ocProduction.powerStorage
				+ (this.csoTower.ocProduction.powerStorage * point * 1.0f / 60.0f);
	}

	public float calculateMetalProductionRate(int point) {
		return this.csoTower.ocProduction.metalProductionRate
				+ (this.csoTower.ocProduction.metalProductionRate * point * 1.0f / 90.0f);
	}

	public float calculateDamage(int point) {
		return this.csoTower.ocWeapon.damage
				+ (this.csoTower.ocWeapon.damage * point * 1.0f / 60.0f);
	}

	public float calculateAttackDelay(int point) {
		// Delay shrinks as points rise and reaches 0 at 90 points.
		return this.csoTower.ocWeapon.attackDelay
				- (this.csoTower.ocWeapon.attackDelay * point * 1.0f / 90.0f);
	}

	public float calculateTargetRange(int point) {
		return this.csoTower.ocWeapon.targetRange
				+ (this.csoTower.ocWeapon.targetRange * point * 1.0f / 90.0f);
	}

	public float calculateBuffRange(int point) {
		return this.csoTower.ocBuff.buffRange
				+ (this.csoTower.ocBuff.buffRange * point * 1.0f / 60.0f);
	}

	public float calculateDestroyDamage(int point) {
		return this.csoTower.ocDestroyBomb.damage
				+ (this.csoTower.ocDestroyBomb.damage * point * 1.0f / 60.0f);
	}

	/**
	 * Replays each setter with its stored allocation to rebuild every derived stat, including the
	 * buff rates and buff gem via setpBuffStrength.
	 */
	private void _updateStats() {
		setpConstruct(pConstruct);
		setpHp(pHp);
		setpArmor(pArmor);
		setpPower(pPower);
		setpStorage(pStorage);
		setpMetal(pMetal);
		setpDamage(pDamage);
		setpAttackSpeed(pAttackSpeed);
		setpAttackRange(pAttackRange);
		setpBuffRange(pBuffRange);
		setpBuffStrength(pBuffStrength);
		setpDestroyDamage(pDestroyDamage);
	}

	private void _updateBuff() {
		// The buff gem carries only the seven rates computed by setpBuffStrength.
		this.buff = new CSOGem(0, 0, 0, null, damageIncreaseRate, hpIncreaseRate, armorIncreaseRate, attackDelayIncreaseRate,
				targetRangeIncreaseRate, criticalIncreaseRate, growthAccelerationRate);
	}

	public CSTowerCardInfo getTowerCardInfo() {
		return this.info;
	}

	/**
	 * Reads the outer card's fields live, so values track later setter calls; getOX methods return
	 * the template's base values, the others return the point-scaled values without gem
	 * multipliers.
	 */
	public class CSTowerCardInfo {
		CSTowerCardInfo() {
		}

		public float getODamage() {
			return csoTower.ocWeapon.damage;
		}

		public float getOPhysicalDamage() {
			return csoTower.ocWeapon.damage
					* csoTower.ocWeapon.physicalDamageRatio;
		}

		public float getOHeatDamage() {
			return csoTower.ocWeapon.damage * csoTower.ocWeapon.heatDamageRatio;
		}

		public float getOWaveDamage() {
			return csoTower.ocWeapon.damage * csoTower.ocWeapon.waveDamageRatio;
		}

		public float getOToxicDamage() {
			return csoTower.ocWeapon.damage
					* csoTower.ocWeapon.toxicDamageRatio;
		}

		public float getOSlowdownDamage() {
			return csoTower.ocWeapon.damage
					* csoTower.ocWeapon.slowdownDamageRatio;
		}

		public float getOMaxHP() {
			return csoTower.ocArmor.maxHP;
		}

		public float getOBuffRange() {
			return csoTower.ocBuff.buffRange;
		}

		public float getOBarrelRotationSpeed() {
			return csoTower.barrelRotationSpeed;
		}

		public float getOAttackDelay() {
			// Reported as 30 divided by the delay, so a delay of 15 shows as 2.
			return 30f / csoTower.ocWeapon.attackDelay;
		}

		public float getOTargetORange() {
			return csoTower.ocWeapon.targetRange;
		}

		public float getOHitTargetORange() {
			return 0;
		}

		public float getOPowerProduction() {
			return csoTower.ocProduction.powerProduction;
		}

		public float getOPowerStorage() {
			return csoTower.ocProduction.powerStorage;
		}

		public float getOMaterialProductionRate() {
			return csoTower.ocProduction.metalProductionRate;
		}

		public float getOPhysicalDefenses() {
			return csoTower.ocArmor.physicalDefense;
		}

		public float getOHeatDefenses() {
			return csoTower.ocArmor.heatDefense;
		}

		public float getOWaveDefenses() {
			return csoTower.ocArmor.waveDefense;
		}

		public float getOToxicDefenses() {
			return csoTower.ocArmor.toxicDefense;
		}

		public float getOSlowdownDefenses() {
			return csoTower.ocArmor.slowdownDefense;
		}

		public float getDamage() {
			// Unlike the outer getDamage, this omits the gem multiplier.
			return damage;
		}

		public float getPhysicalDamage() {
			return damage * csoTower.ocWeapon.physicalDamageRatio;
		}

		public float getHeatDamage() {
			return damage * csoTower.ocWeapon.heatDamageRatio;
		}

		public float getWaveDamage() {
			return damage * csoTower.ocWeapon.waveDamageRatio;
		}

		public float getToxicDamage() {
			return damage * csoTower.ocWeapon.toxicDamageRatio;
		}

		public float getSlowdownDamage() {
			return damage * csoTower.ocWeapon.slowdownDamageRatio;
		}

		public float getMaxHP() {
			return maxHP;
		}

		public float getBuffRange() {
			return buffRange;
		}

		public float getAttackDelay() {
			return 30f / attackDelay;
		}

		public float getTargetRange() {
			return targetRange;
		}

		public float getHitTargetRange() {
			return 0;
		}

		public float getPowerProduction() {
			return powerProduction;
		}

		public float getPowerStorage() {
			return powerStorage;
		}

		public float getMaterialProductionRate() {
			return metalProductionRate;
		}

		public float getPhysicalDefenses() {
			return physicalDefense;
		}

		public float getHeatDefenses() {
			return heatDefense;
		}

		public float getWaveDefenses() {
			return waveDefense;
		}

		public float getToxicDefenses() {
			return toxicDefense;
		}

		public float getSlowdownDefenses() {
			return slowdownDefense;
		}

		/**
		 * 생산 타워 인가
		 */
		public boolean isProductable() {
			return (csoTower.ocProduction.powerProduction > 0
					|| csoTower.ocProduction.powerStorage > 0 || csoTower.ocProduction.metalProductionRate > 0);
		}

		/**
		 * 버프 가능 한가
		 */
		public boolean isBuffable() {
			return (csoTower.ocBuff.buffRange > 0);
		}

		/**
		 * 폭탄 설치 가능 타워 인가
		 */
		public boolean isBombable() {
			return csoTower.ocDestroyBomb.bulletType != CS_BULLET_TYPE.BOMB_NONE;
		}

		/**
		 * 공격 가능 타워 인가
		 */
		public boolean isAttackable() {
			return csoTower.ocWeapon.attackType != CS_WEAPON_ATTACK_TYPE.NONE;
		}

	}
}
