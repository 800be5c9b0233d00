/*
 * Colony definition with armor and respawn data but no weapon, production, attack cost or destroy
 * bomb; it counts its timed respawn units once, when built.
 */
package kr.co.meldator.colonysweepers.object;

import java.util.Iterator;

public class CSW2OColony extends CSWorld2Object {

	private static final long serialVersionUID = 1L;
	
	public final int respawnNum;
	public final CSOCArmor ocArmor;
	public final CSOCRespawn ocRespawnInfo;

	CSW2OColony(int id, int name, int info, CSImageForm imf, CSOCArmor armor, CSOCRespawn respawn) {
		super(CS_OBJECT_TYPE.COLONY, id, name, info, imf);
		
		this.ocArmor = armor;
		this.ocRespawnInfo = respawn;
		
		// Counts only units whose hatchTime is above 0; units with hatch times 0, 5 and 10 give 2,
		// and null respawn info gives 0.
		int num = 0;
		if (this.ocRespawnInfo != null) {
			Iterator<CSOCRespawn.CSRespawnUnit> it = this.ocRespawnInfo.getRespawnUnitIterator();
			while (it.hasNext()) {
				CSOCRespawn.CSRespawnUnit unit = it.next();
				if (unit.hatchTime > 0) {
					num++;
				}
			}
		}
		
		this.respawnNum = num;
	}
	
	@Override
	public CSOCWeapon getWeapon() {
		return null;
	}

	@Override
	public CSOCArmor getArmor() {
		return ocArmor;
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
