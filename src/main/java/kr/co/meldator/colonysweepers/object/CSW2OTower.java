package kr.co.meldator.colonysweepers.object;

import android.graphics.Bitmap;

import java.util.ArrayList;

import kr.co.meldator.colonysweepers.imageloader.CSImageLoader;

// 타워 정보 테이블
public class CSW2OTower extends CSWorld2Object implements Comparable<CSW2OTower> {

	private static final long serialVersionUID = 1L;
	/**
	 * Must stay equal to ENEMY_TOWER_ID_START in CSObjectManager; the two constants are kept
	 * separately.
	 */
	private final static int ENEMY_TOWER_ID_START = 10000; // 이 숫자부터는 적 타워 ID임

	public final int imageID;
	public final CS_TOWER_GRADE grade; // 타워 등급	
	public final float buildMaterialConsumption;	// 건설 시(생성 가능 자원) 필요한 자원
	public final float buildPowerConsumption;	// 생산해내는데 필요한 에너지
	public final float operatingPowerConsumption;	// 가동 중인 타워의 지속적 전력 소모량
	
	public final float barrelRotationSpeed;	// 포신 회전 속도
	public final float barrelRotationAngle; // 한 번에 갈 수 있는 회전 각도 
	public final float barrelZ;				// 포신 Z축 중심 위치
	public final boolean isBarrelRotation;	// 포신 회전 여부
	
	public final CS_TOWER_TYPE towerType; // 타워 타입
	public final float levelWeight; // 레벨별 공식에서 사용할 가중치 

	public final CSOCProduction ocProduction;
	public final CSOCArmor ocArmor;
	public final CSOCWeapon ocWeapon;
	public final CSOCBuff ocBuff;
	public final CSOCAttackCost ocAttackCost;
	public final CSOCDestroyBomb ocDestroyBomb;
	
	CSW2OTower(int id, int name, int info, CSImageForm imf, int iid, CS_TOWER_GRADE grd, float bmc,	float bpc, float opc, float brs, float bra, float brz, boolean brr, CS_TOWER_TYPE tt, float lw,	CSOCProduction powerhouse, CSOCArmor armor, CSOCWeapon weapon, CSOCBuff buff, CSOCAttackCost attackCost, CSOCDestroyBomb destroyBomb) {
		super(CS_OBJECT_TYPE.TOWER, id, name, info, imf);
				
		this.imageID = iid;
		this.grade = grd;
		this.buildMaterialConsumption = bmc;
		this.buildPowerConsumption = bpc;
		this.operatingPowerConsumption = opc;
		
		this.barrelRotationSpeed = brs;
		this.barrelRotationAngle = bra;
		this.barrelZ = brz;
		this.isBarrelRotation = brr;
		
		this.towerType = tt;
		this.levelWeight = lw;
		
		this.ocProduction = powerhouse;
		this.ocArmor = armor;
		this.ocWeapon = weapon;
		this.ocBuff = buff;
		this.ocAttackCost = attackCost;
		this.ocDestroyBomb = destroyBomb;
	}
	
	@Override
	public ArrayList<Bitmap> getGameImage() {
		if (this.gameImg == null) {
			// Loaded by imageID with no tile set, so towers sharing an imageID share art; cached
			// after the first call.
			this.gameImg = CSImageLoader.getGameImage(this, null, this.imageID);
		}
		return this.gameImg;
	}
	
	/**
	 * 적 타워인가?
	 */
	public boolean isEnemyTower() {
		// Towers passing this check are the ones getRandomTower skips.
		return this.id >= ENEMY_TOWER_ID_START;
	}

	@Override
	public CSOCWeapon getWeapon() {
		return this.ocWeapon;
	}

	@Override
	public CSOCArmor getArmor() {
		return this.ocArmor;
	}

	@Override
	public CSOCProduction getPowerhouse() {
		return this.ocProduction;
	}

	@Override
	public CSOCAttackCost getAttackCost() {
		return this.ocAttackCost;
	}

	@Override
	public CSOCDestroyBomb getDestroyBomb() {
		return this.ocDestroyBomb;
	}
	
	/**
	 * Orders by id plus grade.sortScore, so a grade's score shifts all its towers as a block. For
	 * ids 3 and 5 with scores 100 and 0, the sums 103 and 5 put the second first. Only the sign of
	 * the difference matters.
	 */
	@Override
	public int compareTo(CSW2OTower another) {
		// 등급과 ID로 순서를 정함
		return (this.id + this.grade.sortScore) - (another.id + another.grade.sortScore);
	}


}
