/*
 * Poses a cow enemy's legs and tail on each movement frame, on top of the shared CSSEnemy
 * movement. The base move runs first. Then, unless CSContext.debugMode is set, each leg's y is set
 * to its rest height minus a share of a move amount that grows with the step, and the tail and its
 * shadow swing toward zero.
 */
package kr.co.meldator.colonysweepers.sprite.enemy;

import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.model.CSW2MEnemy;
import kr.co.meldator.colonysweepers.sprite.CSSEnemy;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCSprite;

public class CSSCow extends CSSEnemy {

	CCSprite leftBackLeg;

	CCSprite leftBackLegShadow;

	private float leftBackLegY;

	CCSprite leftFrontLeg;

	CCSprite leftFrontLegShadow;

	private float leftFrontLegY;

	private float move1;

	private float move2;

	CCSprite rightBackLeg;

	CCSprite rightBackLegShadow;

	private float rightBackLegY;

	CCSprite rightFrontLeg;

	CCSprite rightFrontLegShadow;

	private float rightFrontLegY;

	CCSprite tail;

	private float tailAngle;

	CCSprite tailShadow;

	private float totalStep;

	public CSSCow(CCLayer $layer, CSW2MEnemy $enemy) {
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
			// Diagonal legs share an amount: front-left and back-right use move1, the other two
			// use move2. With move1 4, totalStep 10 and step 5, this leg sits 2 below
			// leftFrontLegY, and its x is kept.
			leftFrontLeg.setPosition(leftFrontLeg.getPosition().x, leftFrontLegY - move1 * $step / totalStep);
			rightFrontLeg.setPosition(rightFrontLeg.getPosition().x, rightFrontLegY - move2 * $step / totalStep);
			leftBackLeg.setPosition(leftBackLeg.getPosition().x, leftBackLegY - move2 * $step / totalStep);
			rightBackLeg.setPosition(rightBackLeg.getPosition().x, rightBackLegY - move1 * $step / totalStep);
			// The tail is at tailAngle at step 0 and at 0 at step totalStep; tailAngle 20,
			// totalStep 10 and step 5 give 10.
			tail.setRotation(-tailAngle * (($step - totalStep) / totalStep));
			tailShadow.setRotation(-tailAngle * (($step - totalStep) / totalStep));
		}
	}

	@Override
	public void setImage() {
	}

}
