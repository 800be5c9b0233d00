/*
 * Declares part sprites for a giant worm enemy. Moving it runs only the shared CSSEnemy movement,
 * because the debug-mode branch adds nothing.
 */
package kr.co.meldator.colonysweepers.sprite.enemy;

import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.model.CSW2MEnemy;
import kr.co.meldator.colonysweepers.sprite.CSSEnemy;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCSprite;

public class CSSGiantWorm extends CSSEnemy {

	CCSprite frontCenterTooth;
	CCSprite frontLeftTooth;
	CCSprite frontRightTooth;
	CCSprite head;
	CCSprite leftFrontLeg;
	CCSprite leftRearLeg;
	CCSprite rearLeftTooth;
	CCSprite rearRightTooth;
	CCSprite rightFrontLeg;
	CCSprite rightRearLeg;
	CCSprite tail;

	public CSSGiantWorm(CCLayer $layer, CSW2MEnemy $enemy) {
		super($layer, $enemy);
	}

	/**
	 * Overriding attack with an empty body keeps the base CSSEnemy attack from running for this
	 * enemy.
	 */
	@Override
	public void attack(int $step) {

	}

	@Override
	public void move(float $x, float $y, float $direction, float $step, CSW2MEnemy.CS_ENEMY_MOTION $motion,
			String $string) {
		super.move($x, $y, $direction, $step, $motion, $string);
		if (!CSContext.debugMode) {
		}

	}

	public void setImage() {
	}

}
