/*
 * Models an enemy-side tower that is switched ON from construction and gains no experience itself.
 * Its destruction runs once, and it rewards the last attacking tower with experience and play
 * reward points, each equal to its maxHP plus weapon damage.
 */
package kr.co.meldator.colonysweepers.model;

import kr.co.meldator.colonysweepers.object.CS_BULLET_TYPE;
import kr.co.meldator.colonysweepers.userdata.CSUDTowerCard;

public class CSW2MEnemyTower extends CSW2MTower
{
	
	public CSW2MEnemyTower(CSUDTowerCard towerCard)
	{
		super(towerCard, false);
		state = CS_TOWER_STATE.ON;
	}
	@Override
	void destroyRewardTo(CSW2MTower tower) {
		// Example: maxHP 200 and damage 30 give 230 experience and 230 reward points.
		tower.addExp( staticData.ocArmor.maxHP + staticData.ocWeapon.damage );
		playManager.increaseRewardPoint( (int) ( staticData.ocArmor.maxHP + staticData.ocWeapon.damage ) );
	}
	@Override
	public void onDestroy()
	{
		// The isDestroy guard keeps rewards, the bomb and removal from running twice.
		if( !isDestroy )
		{
			isDestroy = true;
			if( lastAttacking instanceof CSW2MTower )
			{
				destroyRewardTo((CSW2MTower) lastAttacking);
			}
			if( object.getDestroyBomb() != null && object.getDestroyBomb().bulletType != CS_BULLET_TYPE.BOMB_NONE )
				playManager.addDestroyBomb( new CSBullet(this) );
			playManager.reservationDestroy(this);
			sprite.expressDestroy();
		}
	}
	public void addExp(float e)
	{
		return;
	}

}
