/*
 * Sprite object for a building that keeps its model and decides from the model's weapon attack
 * type whether the building counts as a personal target.
 */
package kr.co.meldator.colonysweepers.sprite;

import kr.co.meldator.colonysweepers.model.CSW2MTower;
import kr.co.meldator.colonysweepers.model.CSWorld2Model;
import kr.co.meldator.colonysweepers.object.CS_WEAPON_ATTACK_TYPE;
import kr.co.meldator.colonysweepers.play.CSWorld2PlayManager;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.types.CGPoint;

public class CSSBuilding extends CSSObject {
	
	protected CSWorld2Model model;
	
	public CSSBuilding(CCLayer scene, CSWorld2Model pModel, CSWorld2PlayManager playMan, CGPoint position) {
		super(scene, pModel, playMan, position);
		this.model = pModel;
	}

	public boolean isPersonalTarget() {
		boolean flag;
		// The model must be a CSW2MTower or this cast throws ClassCastException; MELEE, PERSONAL
		// and NONE give true, and every other type gives false.
		CS_WEAPON_ATTACK_TYPE attackType = ((CSW2MTower) model).staticData.ocWeapon.attackType;
		switch(attackType)
		{
			case MELEE:
			case PERSONAL:
			case NONE:
				flag = true;
				break;
			default:
				flag = false;
		}

		return flag;
	}

}
