/*
 * Builds a modal in-app purchase panel: a dimmed backdrop, a panel that opens with a short
 * stretch, a close button and five purchasable cash items. The panel background grows from 20%
 * height to full over 0.1 s while its top and bottom caps slide from the centre to its edges.
 * Button presses are sent by method name to the parent layer, which must define onClickClose and
 * onClickBuyCash.
 */
package kr.co.meldator.colonysweepers.layer.common;

import kr.co.meldator.colonysweepers.global.CSContext;

import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class InappPopup extends CCNode {
	CCLayer parent;
	
	CCSprite blackBg;
	CCSprite bg;
	CCSprite top;
	CCSprite bottom;
	
	
	public InappPopup(CCLayer parent) {
		this.parent = parent;
		blackBg = CCSprite.sprite("w/gray.png");
		// Stretched by the window width and height and centred on this node's origin.
		blackBg.setScaleX(CSContext.winWidth);
		blackBg.setScaleY(CSContext.winHeight);
		blackBg.setAnchorPoint(0.5f, 0.5f);
		addChild(blackBg);

		bg = CCSprite.sprite("w/inapp/pannel_bg.png");
		bg.setAnchorPoint(0.5f, 0.5f);
		addChild(bg);
		
		top = CCSprite.sprite("w/inapp/top.png");
		top.setAnchorPoint(0.5f, 1f);
		addChild(top);
		
		bottom = CCSprite.sprite("w/inapp/bottom.png");
		bottom.setAnchorPoint(0.5f, 0f);
		addChild(bottom);

		CCSprite title = CCSprite.sprite("w/inapp/title.png");
		title.setAnchorPoint(0.5f, 0.5f);
		title.setPosition(top.getContentSizeRef().width / 2, top.getContentSizeRef().height / 2);
		top.addChild(title);
		
		
		bg.setScaleY(0.2f);
		top.setPosition(0, 0);
		bottom.setPosition(0, 0);
		
		CCScaleTo scaleTo = CCScaleTo.action(0.1f, 1f);
		bg.runAction(scaleTo);
		
		CCMoveTo mt1 = CCMoveTo.action(0.1f, CGPoint.make(0, bg.getContentSizeRef().height / 2));
		top.runAction(mt1);
		
		CCMoveTo mt2 = CCMoveTo.action(0.1f, CGPoint.make(0, -bg.getContentSizeRef().height / 2));
		bottom.runAction(mt2);
		
		// The selector is looked up by name on parent, so renaming that method leaves the button
		// without a handler.
		CCMenuItemImage closeButton = CCMenuItemImage.item("w/inapp/close_off.png", "w/inapp/close_on.png", parent, "onClickClose");
		closeButton.setPosition(bg.getContentSizeRef().width/2, 100);
		closeButton.setAnchorPoint(0.5f, 0.5f);
		CCMenu menu = CCMenu.menu(closeButton);
		menu.setPosition(0, 0);
		bg.addChild(menu);

		
		CashItem[] cashItem = new CashItem[5];
		
		// Items sit 180 apart along the panel bottom; index i also chooses the cash_i and icon_i
		// images and becomes the buy button's tag.
		for(int i = 0; i < 5; i++){
			cashItem[i] = new CashItem(i);
			bg.addChild(cashItem[i]);
			cashItem[i].setPosition(i*180, 30);
		}
	}
	
	public class CashItem extends CCNode{

		CCSprite bg = CCSprite.sprite("w/inapp/bg.png");
		CCSprite price;
		CCSprite icon;
		
		public CashItem(int tag){
			bg.setAnchorPoint(0, 0);
			bg.setPosition(-25, 180);
			addChild(bg);
			
			price = CCSprite.sprite("w/inapp/cash_" + tag+ ".png");
			price.setAnchorPoint(0, 1);
			price.setPosition(55, 34);
			bg.addChild(price);
			
			icon = CCSprite.sprite("w/inapp/icon_" + tag+ ".png");
			icon.setAnchorPoint(0, 0);
			icon.setPosition(30, 46);
			bg.addChild(icon);
			
			CCMenuItemImage buyButton = CCMenuItemImage.item("w/inapp/buy_off.png", "w/inapp/buy_on.png", InappPopup.this.parent, "onClickBuyCash");
			buyButton.setAnchorPoint(0, 0);
			buyButton.setPosition(30, 127);
			// The tag lets onClickBuyCash tell which of the five items was pressed.
			buyButton.setTag(tag);
			CCMenu menu = CCMenu.menu(buyButton);
			menu.setPosition(0, 0);
			addChild(menu);

		}
	}
	
}
