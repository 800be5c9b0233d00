/*
 * Ship definition with base metal output, sight range, and production, armor and buff components.
 */
package kr.co.meldator.colonysweepers.object;

public class CSW2OShip extends CSWorld2Object {

	private static final long serialVersionUID = 1L;

	public final float basicMetal;	// 기본 금속 생산량
	public final int sightArea;	// 시야범위
	
	public final CSOCProduction ocProduction;
	public final CSOCArmor ocArmor;
	public final CSOCBuff ocBuff;
	
	CSW2OShip(int id, int name, int info, CSImageForm imf, float bm, int sa, CSOCProduction powerhouse, CSOCArmor armor, CSOCBuff buff) {
		super(CS_OBJECT_TYPE.SHIP, id, name, info, imf);
		this.basicMetal = bm;
		this.sightArea = sa; 
		// The constructor's powerhouse argument becomes ocProduction, which getPowerhouse returns.
		this.ocProduction = powerhouse;
		this.ocArmor = armor;
		this.ocBuff = buff;
	}
	
	/**
	 * Only armor and production are reachable through the CSWorld2Object accessors; the buff is
	 * read from the public ocBuff field.
	 */
	@Override
	public CSOCWeapon getWeapon() {
		return null;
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
		return null;
	}

	@Override
	public CSOCDestroyBomb getDestroyBomb() {
		return null;
	}

}
