/*
 * Builds the top bar of the world-one screens: a background strip holding gold and cash counters,
 * a title label, animated currency icons and three buttons whose clicks go to the parent layer.
 * The strip starts above the screen, and startAnimation slides it down. The goto methods change
 * the title and swap which of the two top-left buttons is visible and enabled, so the parent calls
 * them when it switches screens. setGold and setCash pass new amounts to the counters.
 */
package kr.co.meldator.colonysweepers.layer.w1;

import android.util.Log;

import javax.microedition.khronos.opengles.GL10;

import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.layer.common.MoneyExpress;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class CSW1LTop extends CCNode
{
	CCSprite bg;
	private MoneyExpress gold;
	private MoneyExpress cash;
	private CCLabel title;
	/**
	 * Target for all three buttons and for the inner research node's callback. cocos2d calls the
	 * named methods on it, so it must define onClickUserInfo, onClickCash, gotoUniverse and
	 * finishTopAnimation.
	 */
	private CCLayer parent;
	CCMenuItemImage btnUserInfo;
	CCMenuItemImage btnBack;
	
	public CSW1LTop(CCLayer layer)
	{
		parent = layer;
		bg = CCSprite.sprite("w/top/bg.png");
		bg.setAnchorPoint(0,1);
		// With anchor (0,1) the position marks the strip's top edge, which here sits one strip
		// height above the screen top, so the bar starts out of view.
		bg.setPosition(0,CSContext.winHeight+bg.getContentSizeRef().height);
		addChild(bg,-1);
		
		btnUserInfo = CCMenuItemImage.item("update/userinfo/user-info_off.png","update/userinfo/user-info_on.png",parent,"onClickUserInfo");
		CCMenuItemImage btnCash = CCMenuItemImage.item("w/top/help_off.png","w/top/help_on.png",parent,"onClickCash");
		btnBack = CCMenuItemImage.item("w/top/back_off.png", "w/top/back_on.png",parent,"gotoUniverse");
		
		btnUserInfo.setPosition(0,bg.getContentSizeRef().height);
		btnUserInfo.setAnchorPoint(0,1);
		
		btnCash.setPosition(bg.getContentSizeRef().width, bg.getContentSizeRef().height);
		btnCash.setAnchorPoint(1,1);
		
		// The back button shares the user-info button's corner. It starts hidden and disabled, so
		// only one of the two can be seen or pressed at a time.
		btnBack.setPosition(0,bg.getContentSizeRef().height);
		btnBack.setAnchorPoint(0,1);
		btnBack.setVisible(false);
		btnBack.setIsEnabled(false);
		
		CCMenu menu = CCMenu.menu(btnUserInfo,btnCash,btnBack);
		menu.setPosition(0,0);
		bg.addChild(menu);
		
		gold = new MoneyExpress(false, 1);
		gold.setPosition(475, 41);
		bg.addChild(gold);
		
		cash = new MoneyExpress(true, 1);
		cash.setPosition(1040, 41);
		bg.addChild(cash);
		
		title = CCLabel.makeLabel("Universe", CSContext.getMainFontPath(), 27);
		title.setPosition(CSContext.winWidth/2, bg.getContentSizeRef().height);
		title.setAnchorPoint(0.5f,1);
		bg.addChild(title);
		
		CCSprite cashLight = CCSprite.sprite("w/top/cash_light.png");
		cashLight.setPosition(bg.getContentSizeRef().width,bg.getContentSizeRef().height);
		cashLight.setAnchorPoint(1,1);
		bg.addChild(cashLight,1);
		// Fades the highlight out over 1 s and back in over 1 s, repeating forever.
		cashLight.runAction(CCRepeatForever.action(
				CCSequence.actions(
						CCFadeOut.action(1),
						CCFadeIn.action(1)
						)));
		
		CCSprite cashIcon = CCSprite.sprite("w/top/icon/cash_0.png");
		cashIcon.setAnchorPoint(0,0);
		cashIcon.setPosition(750,33);
		bg.addChild(cashIcon);
		
		CCAnimation cashAnimation = CCAnimation.animation("cash");
		// Frames cash_0 to cash_10 give eleven frames played over 1 s per loop, about 0.09 s each.
		// The pt icon below loops the same way.
		for (int i = 0; i < 11; ++i) {
			cashAnimation.addFrame("w/top/icon/cash_" + i + ".png");
		}
		CCAnimate cashAction = CCAnimate.action(1, cashAnimation, false);
		cashIcon.runAction(CCRepeatForever.action(cashAction));
		
		CCSprite ptIcon = CCSprite.sprite("w/top/icon/pt_0.png");
		ptIcon.setAnchorPoint(0,0);
		ptIcon.setPosition(200,33);
		bg.addChild(ptIcon);
		
		CCAnimation ptAnimation = CCAnimation.animation("cash");
		for (int i = 0; i < 11; ++i) {
			ptAnimation.addFrame("w/top/icon/pt_" + i + ".png");
		}
		CCAnimate ptAction = CCAnimate.action(1, ptAnimation, false);
		ptIcon.runAction(CCRepeatForever.action(ptAction));
	}
	
	public void startAnimation(){
		// Moves the strip's top edge to winHeight over 0.3 s, bringing the whole bar onto the
		// screen at the top.
		bg.runAction(CCMoveTo.action(0.3f, CGPoint.make(0, CSContext.winHeight)));
	}
	
	public void gotoInfoPlanet(){
		btnBack.setVisible(true);
		btnBack.setIsEnabled(true);
		btnUserInfo.setVisible(false);
		btnUserInfo.setIsEnabled(false);
		title.setString("Planet");
	}
	
	public void gotoUniverse(){
		btnUserInfo.setVisible(true);
		btnUserInfo.setIsEnabled(true);
		btnBack.setVisible(false);
		btnBack.setIsEnabled(false);
		title.setString("Universe");
	}
	
	/**
	 * Only the title changes here; the buttons stay as the previous goto call left them.
	 */
	public void gotoCard(){
		title.setString("Card");
	}
	
	public void gotoStore(){
		btnBack.setVisible(true);
		btnBack.setIsEnabled(true);
		btnUserInfo.setVisible(false);
		btnUserInfo.setIsEnabled(false);
		title.setString("Store");
	}
	
	public void doFirstAnimation(){
		
	}
	
	public void setDate(String date){
	}
	
	public void setGold(int money){
		gold.setMoney(money);
	}

	public void setCash(int money){
		cash.setMoney(money);
	}
	
	public void setResearch(float current, float max){
		
	}
	
	
	
	/**
	 * Research progress node: its background and icon start fully transparent, while the progress
	 * bar is opaque from the start.
	 */
	public class CSW1LTopResearch extends CCNode{
		boolean bool;
		CCSprite bg = CCSprite.sprite("w1/top/research_bg.png");
		CCSprite fg;
		CCSprite icon;
		public CSW1LTopResearch(){
			bg.setOpacity(0);
			bg.setAnchorPoint(0,1);
			addChild(bg, -1);
			
			fg = CCSprite.sprite("w1/top/research_progress.png");
			fg.setAnchorPoint(0,1);
			fg.setPosition(60,-8);
			addChild(fg,1);
			
			icon = CCSprite.sprite("w1/top/research_icon.png");
			icon.setOpacity(0);
			icon.setAnchorPoint(0,1);
			addChild(icon);
			
			bool=false;
		}
		
		@Override
		public void draw(GL10 gl) {
			
		}
		
		/**
		 * Fades the icon and background in together over 0.3 s. After the background's fade,
		 * finishTopAnimation is called by name on the outer bar's parent layer. bool records that
		 * this has run.
		 */
		public void mAction(){
			Log.i("TRACE","mAnim9");
			bool = true;
			
			CCFadeIn fade2 = CCFadeIn.action(0.3f);
			icon.runAction(fade2);
			
			
			CCFadeIn fade = CCFadeIn.action(0.3f);
			CCSequence action1 = CCSequence.actions(fade, CCCallFunc.action(CSW1LTop.this.parent, "finishTopAnimation"));
			bg.runAction(action1);
		}
	}
}
