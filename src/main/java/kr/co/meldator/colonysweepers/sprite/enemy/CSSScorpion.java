/*
 * Declares claw, eight leg and tail sprites, with shadows, for a scorpion enemy. Moving it runs
 * only the shared CSSEnemy movement, because the debug-mode branch is empty. Attack is not
 * overridden, so the base attack applies.
 */
package kr.co.meldator.colonysweepers.sprite.enemy;

import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.model.CSW2MEnemy;
import kr.co.meldator.colonysweepers.sprite.CSSEnemy;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCSprite;

public class CSSScorpion extends CSSEnemy {

	CCSprite leftClaw;
	CCSprite leftClawShadow;
	CCSprite leg1;
	CCSprite leg1Shadow;
	CCSprite leg2;
	CCSprite leg2Shadow;
	CCSprite leg3;
	CCSprite leg3Shadow;
	CCSprite leg4;
	CCSprite leg4Shadow;
	CCSprite leg5;
	CCSprite leg5Shadow;
	CCSprite leg6;
	CCSprite leg6Shadow;
	CCSprite leg7;
	CCSprite leg7Shadow;
	CCSprite leg8;
	CCSprite leg8Shadow;

	CCSprite rightClaw;
	CCSprite rightClawShadow;
	CCSprite tail;
	CCSprite tailShadow;

	public CSSScorpion(CCLayer $layer, CSW2MEnemy $enemy) {
		super($layer, $enemy);
	}

	@Override
	public void move(float $x, float $y, float $direction, float $step, CSW2MEnemy.CS_ENEMY_MOTION $motion,
			String $string) {
		super.move($x, $y, $direction, $step, $motion, $string);
		if (!CSContext.debugMode) {
		}
	}

	@Override
	public void setImage() {
	}

}
