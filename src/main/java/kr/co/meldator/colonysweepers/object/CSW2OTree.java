/*
 * Tree definition with oxygen output, growth time, propagation interval and nutrient use; armor is
 * its only component, so the other four accessors return null.
 */
package kr.co.meldator.colonysweepers.object;

public class CSW2OTree extends CSWorld2Object {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Stored exactly as passed, with no range checks.
	 */
	public final float oxygenProduce;	// 산소 생산량
	public final float growthTime;	// 성장 소요 시간
	public final float propagationInterval;	// 번식 주기
	public final float nutrientConsumption;	// 영양분 소모량
	
	public final CSOCArmor ocArmor;

	
	CSW2OTree(int id, int name, int info, CSImageForm imf, float op, float gt, float pi, float nc, CSOCArmor armor) {
		super(CS_OBJECT_TYPE.TREE, id, name, info, imf);
		
		this.oxygenProduce = op;
		this.growthTime = gt;
		this.propagationInterval = pi;
		this.nutrientConsumption = nc;
		
		this.ocArmor = armor;
	}
	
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
		return null;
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
