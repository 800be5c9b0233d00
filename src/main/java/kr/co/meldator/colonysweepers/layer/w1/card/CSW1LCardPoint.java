/*
 * Builds a point panel that waits off the right edge of the screen and holds background art, info
 * boxes, divider lines and a card frame, all placed in the panel's local space. The open and close
 * overrides first run the base animation and then slide the panel in or back out. The label fields
 * are declared but never set here.
 */
package kr.co.meldator.colonysweepers.layer.w1.card;

import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.play.CSWorld1PlayManager;

import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class CSW1LCardPoint extends CSW1LCardBase{
	CCSprite pointBg = CCSprite.sprite("w1/card/point_bg.png");
	CCSprite towerBg;
	CCLabel lAgil;
	CCLabel lArmor;
	CCLabel lAttack;
	CCLabel lGrade;
	CCLabel lLevel;
	CCLabel lName;
	
	
	
	public CSW1LCardPoint(CCLayer p, CSW1LCardDetail detail){
		super(p, detail);

		// Starts exactly at the right screen edge, so the panel is hidden until doOpenAnimation
		// runs.
		pointBg.setPosition(CSContext.winWidth, 20);
		pointBg.setAnchorPoint(0,0);

		addChild(pointBg);
		
		CCSprite pointTop = CCSprite.sprite("w1/card/deck_top_bg.png");
		pointTop.setAnchorPoint(0.5f, 1f);
		pointTop.setPosition(pointBg.getContentSizeRef().width/2, pointBg.getContentSizeRef().height);
		pointBg.addChild(pointTop);
		
		CCSprite pointInfo1 = CCSprite.sprite("w1/card/point_info1_bg.png");
		pointInfo1.setAnchorPoint(0, 0);
		pointInfo1.setPosition(265,308);
		pointBg.addChild(pointInfo1);
		
		CCSprite pointInfo2 = CCSprite.sprite("w1/card/point_info2_bg.png");
		pointInfo2.setAnchorPoint(0, 0);
		pointInfo2.setPosition(25,56);
		pointBg.addChild(pointInfo2);
		
		CCSprite pointLine1 = CCSprite.sprite("w1/card/point_line1.png");
		pointLine1.setAnchorPoint(0, 0);
		pointLine1.setPosition(128,479);
		pointBg.addChild(pointLine1);
		
		CCSprite pointLine2 = CCSprite.sprite("w1/card/point_line2.png");
		pointLine2.setAnchorPoint(0, 0);
		pointLine2.setPosition(25,291);
		pointBg.addChild(pointLine2);
		
		towerBg = CCSprite.sprite("w1/card/card_off.png");
		towerBg.setAnchorPoint(0,0);
		towerBg.setPosition(22,337);
		pointBg.addChild(towerBg);
		
		
		
		
		
	}
	
	@Override
	public void setPm(CSWorld1PlayManager pm) {
		super.setPm(pm);
		
		
	}
	@Override
	public void doOpenAnimation() {
		super.doOpenAnimation();
		// Ends with the panel's right edge 10 px inside the screen.
		CCMoveTo move2 = CCMoveTo.action(0.3f, CGPoint.ccp(CSContext.winWidth-(pointBg.getContentSizeRef().width+10),20));
		pointBg.runAction(move2);

	}
	@Override
	public void doCloseAnimation(boolean hasNext){
		super.doCloseAnimation(hasNext);
		// Returns to the starting spot at winWidth, whatever hasNext is.
		CCMoveTo move2 = CCMoveTo.action(0.3f, CGPoint.ccp(CSContext.winWidth,20));
		pointBg.runAction(move2);
		
	}

}
