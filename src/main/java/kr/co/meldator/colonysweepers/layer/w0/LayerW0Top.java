/*
 * Builds the top bar of the new-game screen: two panels start just above the screen and drop in
 * turn, and then a back-button panel slides in from the left. The steps are chained through
 * CCCallFunc by method name, ending at the empty mAnim4. The back button calls btnBack on the
 * parent layer, so the parent must define it.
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

public class LayerW0Top extends CCNode{

	private CCLayer parent;
	
	CCSprite bg;
	CCSprite bg_top;
	CCLabel label_top;
	
	CCSprite bg_back;
	
	public LayerW0Top(CCLayer layer){
		
		parent = layer;
		
		bg = CCSprite.sprite("w1/top/bg.png");
		bg.setAnchorPoint(0, 1);
		// Top-anchored at winHeight plus its own height, so its bottom edge sits exactly at the
		// screen top and mAnim2's drop by that height brings it fully into view.
		bg.setPosition(0, CSContext.winHeight+bg.getContentSizeRef().height);
		this.addChild(bg,-1);
		
		bg_top = CCSprite.sprite("w1/top/bg_top.png");
		bg_top.setAnchorPoint(0, 1);
		bg_top.setPosition(0, CSContext.winHeight+bg_top.getContentSizeRef().height);
		this.addChild(bg_top,1);
		
		label_top = CCLabel.makeLabel("Universe",CSContext.getMainFontPath(), 20);
		label_top.setAnchorPoint(0.5f, 0);
		label_top.setPosition(bg_top.getContentSizeRef().width/2, bg_top.getContentSizeRef().height/2);
		bg_top.addChild(label_top);
		
		bg_back = CCSprite.sprite("w1/top/back_bg.png");
		bg_back.setAnchorPoint(0, 1);
		// Starts exactly one width left of the screen, matching mAnim3's rightward move.
		bg_back.setPosition(-bg_back.getContentSizeRef().width, CSContext.winHeight);
		this.addChild(bg_back);
		
		CCMenuItemImage btn_back;
		btn_back = CCMenuItemImage.item("w1/top/back_off.png", "w1/top/back_on.png", parent
				, "btnBack");
		btn_back.setAnchorPoint(0, 0);
		btn_back.setPosition(0, 0);
		
		CCMenu menu = CCMenu.menu(btn_back);
		menu.setAnchorPoint(0, 0);
		menu.setPosition(0, 0);
		bg_back.addChild(menu);
	}
	
	
	public void doFirstAnimation(){
		mAnim1();
	}
	public void mAnim1(){
		// bg_top drops first and then triggers mAnim2, so bg only starts to move after bg_top has
		// settled.
		CCMoveBy eff = CCMoveBy.action(0.3f, CGPoint.ccp(0 ,-bg_top.getContentSizeRef().height));
		CCSequence seq = CCSequence.actions(eff, CCCallFunc.action(this, "mAnim2"));
		bg_top.runAction(seq);
	}
	
	public void mAnim2(){
		CCMoveBy eff = CCMoveBy.action(0.3f, CGPoint.ccp(0, -bg.getContentSizeRef().height));
		CCSequence seq = CCSequence.actions(eff, 
				CCCallFunc.action(this, "mAnim3"));
		bg.runAction(seq);
	}
	
	public void mAnim3(){
		CCMoveBy eff = CCMoveBy.action(0.3f, CGPoint.ccp(bg_back.getContentSizeRef().width, 0));
		CCSequence seq = CCSequence.actions(eff, CCCallFunc.action(this, "mAnim4"));
		bg_back.runAction(seq);
	}
	
	/**
	 * Final step of the chain; it does nothing, and nothing is notified when the top bar finishes.
	 */
	public void mAnim4(){
		
	}
	
}
