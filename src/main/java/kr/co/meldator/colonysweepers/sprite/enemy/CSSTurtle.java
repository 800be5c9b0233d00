/*
 * Paddles a turtle enemy's legs and swings its tail on each movement frame, after the shared
 * CSSEnemy movement, unless debug mode is on. The left legs and their shadows turn toward
 * leftAngle and the right ones toward rightAngle, in proportion to step over totalStep.
 */
package kr.co.meldator.colonysweepers.sprite.enemy;

import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.model.CSW2MEnemy;
import kr.co.meldator.colonysweepers.sprite.CSSEnemy;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCSprite;

public class CSSTurtle extends CSSEnemy {

	CCSprite leftBackLeg;
	CCSprite leftBackLegShadow;
	CCSprite leftFrontLeg;
	CCSprite leftFrontLegShadow;
	CCSprite rightBackLeg;
	CCSprite rightBackLegShadow;
	CCSprite rightFrontLeg;
	CCSprite rightFrontLegShadow;
	CCSprite tail;
	CCSprite tailShadow;

	private float leftAngle;
	private float rightAngle;
	private float tailAngle;

	private float totalStep;

	public CSSTurtle(CCLayer $layer, CSW2MEnemy $enemy) {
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
			// Rotation grows linearly from 0 at step 0 to the full angle at totalStep; leftAngle
			// 30, totalStep 10 and step 4 give 12.
			leftBackLeg.setRotation(leftAngle * $step / totalStep);
			leftBackLegShadow.setRotation(leftAngle * $step / totalStep);
			leftFrontLeg.setRotation(leftAngle * $step / totalStep);
			leftFrontLegShadow.setRotation(leftAngle * $step / totalStep);
			rightBackLeg.setRotation(rightAngle * $step / totalStep);
			rightBackLegShadow.setRotation(rightAngle * $step / totalStep);
			rightFrontLeg.setRotation(rightAngle * $step / totalStep);
			rightFrontLegShadow.setRotation(rightAngle * $step / totalStep);
			// The tail goes from -tailAngle at step 0, through 0 at half of totalStep, to
			// +tailAngle at the end.
			tail.setRotation(tailAngle * (($step - totalStep / 2) / (totalStep / 2)));
		}
	}

	public void setImage() {
	}

}
