/*
 * Builds a composition panel that slides in from the right edge. Three background sprites hang off
 * one holder node, and the open and close animations move only that node after the base class's
 * own animations run. The two large backgrounds are stacked vertically, with the smaller cost
 * background placed between them.
 */
package kr.co.meldator.colonysweepers.layer.w1.card;

import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.play.CSWorld1PlayManager;

import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class CSW1LCardComposition extends CSW1LCardBase{

	CCNode standard = CCNode.node();
	
	CCSprite baseCardBg;
	CCSprite absorbedCardBg;
	CCSprite costBg;
	
	public CSW1LCardComposition(CCLayer p, CSW1LCardDetail detail) {
		super(p, detail);
		
		// The holder starts at the screen's right edge, so the panel stays off-screen until
		// doOpenAnimation runs.
		standard.setPosition(CSContext.winWidth, 0);
		addChild(standard);
		
		baseCardBg = CCSprite.sprite("w1/card/compositon_bg.png");
		baseCardBg.setPosition(0, 374);
		baseCardBg.setAnchorPoint(0, 0);
		standard.addChild(baseCardBg);
		
		absorbedCardBg = CCSprite.sprite("w1/card/compositon_bg.png");
		absorbedCardBg.setPosition(0, 19);
		absorbedCardBg.setAnchorPoint(0, 0);
		standard.addChild(absorbedCardBg);
		
		costBg = CCSprite.sprite("w1/card/compositon_small_bg.png");
		costBg.setPosition(91, 231);
		costBg.setAnchorPoint(0, 0);
		standard.addChild(costBg);

	}
	
	@Override
	public void setPm(CSWorld1PlayManager pm) {
		super.setPm(pm);
		
	}
	@Override
	public void doOpenAnimation() {
		super.doOpenAnimation();
		// Slides the holder left by the background's width plus a 30-unit margin; for example,
		// width 400 on a 1280-wide screen stops at x = 850.
		CCMoveTo move2 = CCMoveTo.action(0.3f, CGPoint.ccp(CSContext.winWidth-(baseCardBg.getContentSizeRef().width+30), 0));
		standard.runAction(move2);
	}
	
	@Override
	public void doCloseAnimation(boolean haveNext) {
		super.doCloseAnimation(haveNext);
		
		// Returning to x = winWidth pushes the whole panel back off-screen.
		CCMoveTo move2 = CCMoveTo.action(0.3f, CGPoint.ccp(CSContext.winWidth, 0));
		standard.runAction(move2);
	}
	
	public class CSW1LCardCompositionChild{
		
	}
}
