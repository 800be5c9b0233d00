/*
 * Enemy definition holding growth type, grade, movement and rotation speeds, experience and score
 * rewards, an air flag, and armor, weapon and destroy-bomb components; production and attack cost
 * return null.
 */
package kr.co.meldator.colonysweepers.object;

// 적 정보 테이블
public class CSW2OEnemy extends CSWorld2Object {

	private static final long serialVersionUID = 1L;
	
	public final CS_ENEMY_GROWTH_TYPE type;	// 성장 타입
	public final CS_ENEMY_GRADE grade;	// 등급
	public final float moveSpeed;	// 이동속도
	public final float rotateSpeed;	// 회전속도
	public final int exp;	// 줄경험치
	public final int point;	// 점수
	public final boolean air; // 비행 가능 여부 
	
	/**
	 * Keeps the form passed to the superclass, typed as CSIFEnemy, so callers can use
	 * enemy-specific image data without a cast.
	 */
	public final CSIFEnemy imageForm;
	public final CSOCArmor ocArmor;
	public final CSOCWeapon ocWeapon;
	public final CSOCDestroyBomb ocDestroyBomb;
	
	CSW2OEnemy(int id, int name, int info, CSIFEnemy imf, CS_ENEMY_GROWTH_TYPE typ, CS_ENEMY_GRADE grd, float ms, float rs, int exp, int pt,
			boolean air, CSOCArmor armor, CSOCWeapon weapon, CSOCDestroyBomb destroyBomb) {
		super(CS_OBJECT_TYPE.ENEMY, id, name, info, imf);
		
		this.type = typ;
		this.grade = grd;
		this.moveSpeed = ms;
		this.rotateSpeed = rs;
		this.exp = exp;
		this.point = pt;
		this.air = air;
		
		this.ocArmor = armor;
		this.ocWeapon = weapon;
		this.ocDestroyBomb = destroyBomb;
		
		// Assigned after the super call, which has already read collisionType from this same form.
		this.imageForm = imf;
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
		return null;
	}

	@Override
	public CSOCAttackCost getAttackCost() {
		return null;
	}

	@Override
	public CSOCDestroyBomb getDestroyBomb() {
		return this.ocDestroyBomb;
	}
}
