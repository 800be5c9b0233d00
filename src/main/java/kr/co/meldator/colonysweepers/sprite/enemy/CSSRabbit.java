/*
 * Animates a rabbit enemy's hop on each movement frame, after the shared CSSEnemy movement, unless
 * CSContext.debugMode is set. The legs and their shadows drop from their rest heights in
 * proportion to step over frameTotalCount, and the tail swings through its range. Two per-step
 * tables scale the body node and slide its shadow.
 */
package kr.co.meldator.colonysweepers.sprite.enemy;

import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.model.CSW2MEnemy;
import kr.co.meldator.colonysweepers.sprite.CSSEnemy;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCSprite;

public class CSSRabbit extends CSSEnemy {
	

	CCSprite leftBackLeg;

	CCSprite leftFrontLeg;

	CCSprite rightBackLeg;

	CCSprite rightFrontLeg;

	private float frameTotalCount;

	private float rearLegMoveAmount;  
	
	private float frontLegMoveAmount;
	
	private float rearY;
	
	private float frontY;
	
	private float tailAngle;

	CCSprite tail;
	CCSprite leftFrontLegShadow;
	CCSprite rightFrontLegShadow;
	CCSprite leftBackLegShadow;
	CCSprite rightBackLegShadow;
	CCSprite tailShadow;

	private float[] scaleList;
	private float[] ShaodwList;
	
	public CSSRabbit(CCLayer $layer, CSW2MEnemy $enemy) {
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
			// Front legs share frontY and frontLegMoveAmount, and back legs share rearY and
			// rearLegMoveAmount. Each shadow gets the same y as its leg, so the two move together.
			leftFrontLeg.setPosition(leftFrontLeg.getPosition().x, frontY - frontLegMoveAmount * $step / frameTotalCount);
			rightFrontLeg.setPosition(rightFrontLeg.getPosition().x, frontY - frontLegMoveAmount * $step / frameTotalCount);
			leftBackLeg.setPosition(leftBackLeg.getPosition().x, rearY - rearLegMoveAmount * $step / frameTotalCount);
			rightBackLeg.setPosition(rightBackLeg.getPosition().x, rearY - rearLegMoveAmount * $step / frameTotalCount);
			
			leftFrontLegShadow.setPosition(leftFrontLegShadow.getPosition().x, frontY - frontLegMoveAmount * $step / frameTotalCount);
			rightFrontLegShadow.setPosition(rightFrontLegShadow.getPosition().x, frontY - frontLegMoveAmount * $step / frameTotalCount);
			leftBackLegShadow.setPosition(leftBackLegShadow.getPosition().x, rearY - rearLegMoveAmount * $step / frameTotalCount);
			rightBackLegShadow.setPosition(rightBackLegShadow.getPosition().x, rearY - rearLegMoveAmount * $step / frameTotalCount);

			// The tail runs from -tailAngle at step 0, through 0 at half of frameTotalCount, to
			// +tailAngle at the end.
			tail.setRotation(tailAngle * (($step - frameTotalCount/ 2) / (frameTotalCount / 2)));
			tailShadow.setRotation(tailAngle * (($step - frameTotalCount/ 2) / (frameTotalCount / 2)));
			
			// The step is truncated to an index, so 2.7 reads entry 2, and both tables need an
			// entry for every step passed in. An entry of 10 scales the node to 1.1.
			node.setScale(1.0f+scaleList[(int)$step]/100);
			// The offset is added to the shadow's current position rather than a rest point, so it
			// builds up from call to call.
			nodeShadow.setPosition(nodeShadow.getPosition().x + ShaodwList[(int)$step], nodeShadow.getPosition().y - ShaodwList[(int)$step]);
		}
	}

	@Override
	public void setImage() {
	}

}
