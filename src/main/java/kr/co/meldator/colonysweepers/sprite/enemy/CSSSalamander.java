/*
 * Animates a salamander enemy after the shared CSSEnemy movement, unless debug mode is on. The
 * legs follow per-step offset tables chosen by the motion, the eyes blink on a call counter, and
 * the horn and tail lights pulse through lightCount. The counters are fields, so their cycles
 * advance once per move call.
 */
package kr.co.meldator.colonysweepers.sprite.enemy;

import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.model.CSW2MEnemy;
import kr.co.meldator.colonysweepers.sprite.CSSEnemy;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCSprite;

public class CSSSalamander extends CSSEnemy {

	float[] moveListMinus;
	float[] moveListPlus;
	private CCSprite rightFrontLeg;
	private CCSprite leftFrontLeg;
	private CCSprite rightBackLeg;
	private CCSprite leftBackLeg;
	private CCSprite rigthEye;
	private CCSprite leftEye;
	private CCSprite hornLight;
	private CCSprite tailLight;
	int eyeCount;
	float pointLF,pointRF,pointLR,pointRR;
	protected int lightCount = 375;
	protected boolean lightBoolean = false;
	
	public CSSSalamander(CCLayer $layer, CSW2MEnemy $enemy) {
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

			// Left-front and right-rear subtract the table entry while the other diagonal adds it.
			// Any other motion leaves the legs where they are.
			if($motion == CSW2MEnemy.CS_ENEMY_MOTION.PLUS){
				leftFrontLeg.setPosition(leftFrontLeg.getPosition().x, pointLF - moveListPlus[(int)$step]);
				rightFrontLeg.setPosition(rightFrontLeg.getPosition().x, pointRF + moveListPlus[(int)$step]);
				leftBackLeg.setPosition(leftBackLeg.getPosition().x, pointLR + moveListPlus[(int)$step]);
				rightBackLeg.setPosition(rightBackLeg.getPosition().x, pointRR - moveListPlus[(int)$step]);
			}else if($motion == CSW2MEnemy.CS_ENEMY_MOTION.MINUS){
				leftFrontLeg.setPosition(leftFrontLeg.getPosition().x, pointLF - moveListMinus[(int)$step]);
				rightFrontLeg.setPosition(rightFrontLeg.getPosition().x, pointRF + moveListMinus[(int)$step]);
				leftBackLeg.setPosition(leftBackLeg.getPosition().x, pointLR + moveListMinus[(int)$step]);
				rightBackLeg.setPosition(rightBackLeg.getPosition().x, pointRR - moveListMinus[(int)$step]);
			}
			
			eyeCount += 1;
			
			// The eyes show on the 180th call and hide on the 210th, when the counter resets, so
			// they are visible for 30 calls in each cycle.
			if(eyeCount == 180){
				leftEye.setVisible(true);
				rigthEye.setVisible(true);
			}else if(eyeCount == 210){
				leftEye.setVisible(false);
				rigthEye.setVisible(false);
				eyeCount=0;
			}
			
			// The bounds are checked before stepping by 4, so lightCount runs from 375 down to 15
			// and back up. The gap of 360 is a multiple of 4; bounds or a step that broke this
			// would miss both equalities.
			if(lightCount==15){
				lightBoolean = true;
			}else if(lightCount==375){
				lightBoolean = false;
			}

			if(lightBoolean){
				lightCount+=4;
			}else{
				lightCount-=4;
			}
			
			// Opacity is capped at 255, so the lights stay fully lit while lightCount is above 255
			// and dim to 15 at the bottom.
			hornLight.setOpacity(Math.min(lightCount, 255));	
			tailLight.setOpacity(Math.min(lightCount, 255));
		}

	}

	@Override
	public void setImage() {
	}

}
