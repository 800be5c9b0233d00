/*
 * Swings a lizard enemy's two legs in opposite directions on each movement frame, after the shared
 * CSSEnemy movement, unless debug mode is on.
 */
package kr.co.meldator.colonysweepers.sprite.enemy;

import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.model.CSW2MEnemy;
import kr.co.meldator.colonysweepers.sprite.CSSEnemy;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCSprite;

public class CSSLizard extends CSSEnemy {

	CCSprite backwordLeg;

	CCSprite forwordLeg;

	float frameCenter;

	float frontAngle;

	float rearAngle;

	public CSSLizard(CCLayer $layer, CSW2MEnemy $enemy) {
		super($layer, $enemy);
	}

	@Override
	public void attack(int $step) {
		super.attack($step);
	}

	@Override
	public void move(float $x, float $y, float $direction, float $step, CSW2MEnemy.CS_ENEMY_MOTION $motion,
			String $string) {
		super.move($x, $y, $direction, $step, $motion, $string);
		if (!CSContext.debugMode) {
			// Rotation runs linearly from -frontAngle at step 0, through 0 at frameCenter, to
			// +frontAngle at twice frameCenter. With frameCenter 5, frontAngle 30 and step 8, this
			// leg gets 18 and the other leg gets -18.
			forwordLeg.setRotation(($step - frameCenter) * frontAngle / frameCenter);
			backwordLeg.setRotation(-($step - frameCenter) * frontAngle / frameCenter);
		}
	}

	@Override
	public void setImage() {
	}

}
