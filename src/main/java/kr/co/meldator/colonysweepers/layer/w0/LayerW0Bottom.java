/*
 * Builds the bottom bar of the new-game screen: three sprites start hidden below y 0 and rise in a
 * chained animation, and Before/Next menu buttons are mounted on the rising panel. The buttons
 * call btnPrevious and btnNext on the parent layer by name. The chain ends by calling the parent's
 * finishFirstAnimation, so the parent must define all three methods.
 */
package kr.co.meldator.colonysweepers.layer.w0;

import kr.co.meldator.colonysweepers.global.CSContext;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class LayerW0Bottom extends CCNode{
	
	CCLayer parent;
	
	CCSprite bg;
	CCSprite bottom_back;
	CCSprite bottom;
	
	public LayerW0Bottom(CCLayer layer){
		
		parent = layer;
		
		bg = CCSprite.sprite("w1/bottom/bg.png");
		bg.setAnchorPoint(0, 1);
		bg.setPosition(0, 0);
		// z-orders -1, 0 and 1 draw the bar over bottom_back, and bottom_back over bg.
		this.addChild(bg,-1);
		
		bottom_back = CCSprite.sprite("w1/bottom/bg_bottom_back.png");
		bottom_back.setAnchorPoint(1, 1);
		// Anchored at its top-right corner on the screen's right edge, so it starts just below the
		// screen and is right-aligned.
		bottom_back.setPosition(CSContext.winWidth, 0);
		this.addChild(bottom_back,0);
		
		bottom = CCSprite.sprite("w0/bottombar_01.png");
		bottom.setAnchorPoint(0, 1);
		bottom.setPosition(0, 0);
		this.addChild(bottom,1);
		
		CCMenuItemImage next, previous;
		
		next = CCMenuItemImage.item("w0/card/btn_next_off.png",
				"w0/card/btn_next_on.png", parent, "btnNext");
		next.setAnchorPoint(1, 0);
		next.setPosition(CSContext.winWidth, 0);
		
		previous = CCMenuItemImage.item("w0/card/btn_next_off.png",
				"w0/card/btn_next_on.png", parent, "btnPrevious");
		previous.setAnchorPoint(0, 0);
		previous.setPosition(0, 0);
		
		CCMenu menu = CCMenu.menu(previous,next);
		menu.setPosition(0, 150);
		bg.addChild(menu);
		
		CCLabel lNext = CCLabel.makeLabel("Next", CSContext.getMainFontPath(), 40);
		lNext.setPosition(CSContext.winWidth-100, 170);
		lNext.setAnchorPoint(1, 0);
		bg.addChild(lNext);
		
		CCLabel lBefore = CCLabel.makeLabel("Before", CSContext.getMainFontPath(), 40);
		lBefore.setPosition(70, 170);
		lBefore.setAnchorPoint(0, 0);
		bg.addChild(lBefore);
	}
	
	
	public void doFirstAnimation(){
		mAnim1();
	}
	public void mAnim1(){
		// bottom_back and bottom each rise by exactly their own height, so their tops end at y 0
		// plus that height. Only bottom's sequence continues the chain.
		CCMoveBy eff = CCMoveBy.action(0.3f, CGPoint.ccp(0, bottom_back.getContentSizeRef().height));
		bottom_back.runAction(eff);
		eff = CCMoveBy.action(0.3f, CGPoint.ccp(0, bottom.getContentSizeRef().height));
		CCSequence seq = CCSequence.actions(eff, CCCallFunc.action(this, "mAnim2"));
		bottom.runAction(seq);
	}
	
	public void mAnim2(){
		// bg rises by only half its height; e.g. a 400-high panel ends with its top at y 200, and
		// the rest stays below the screen.
		CCMoveBy eff = CCMoveBy.action(0.3f, CGPoint.ccp(0, bg.getContentSizeRef().height/2.f));
		CCSequence seq = CCSequence.actions(eff, 
				CCCallFunc.action(parent, "finishFirstAnimation"));
		bg.runAction(seq);
	}
	
	public void mAnim3(){
		
	}
	
	
}
