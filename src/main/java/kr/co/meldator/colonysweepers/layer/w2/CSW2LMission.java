/*
 * Modal mission panel. init draws a gray full-screen layer, a centered panel, the mission text s
 * wrapped in a 316 by 340 box, and a skip button whose tap calls btnSkip on the parent layer.
 * release disables and drops that button and removes the panel, so init must run first.
 */
package kr.co.meldator.colonysweepers.layer.w2;

import kr.co.meldator.colonysweepers.global.CSContext;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGSize;

public class CSW2LMission extends CCLayer
{
	CCSprite bg;
	CCMenu menu;
	String s;
	CCLayer parent;
	
	public CSW2LMission(CCLayer parent, String s)
	{
		this.s = s;
		this.parent = parent;
	}

	public void init()
	{
		CCSprite gray = CCSprite.sprite("gray.png");
		gray.setPosition(0, 0);
		gray.setAnchorPoint(0, 0);
		// Scaling by the window size in each axis stretches the gray sprite over the screen.
		gray.setScaleX(CSContext.winWidth);
		gray.setScaleY(CSContext.winHeight);
		addChild(gray);
		
		bg = CCSprite.sprite("w2/mission/bg.png");
		addChild(bg);
		bg.setAnchorPoint(0.5f, 0.5f);
		bg.setPosition(CSContext.winWidth/2, CSContext.winHeight/2);
		
		CCMenuItemImage skip = CCMenuItemImage.item("w2/mission/skip_off.png", "w2/mission/skip_on.png", parent, "btnSkip");
		skip.setPosition(504, 43);
		skip.setAnchorPoint(0, 0);
		menu = CCMenu.menu(skip);
		menu.setPosition(0, 0);
		bg.addChild(menu);
		
		CCLabel test = CCLabel.makeLabel(s, CGSize.make(316, 340), CCLabel.TextAlignment.LEFT, CSContext.getMainFontPath(), 24);
		test.setAnchorPoint(0, 1);
		test.setPosition(316, 390);
		bg.addChild(test);
	}
	
	/**
	 * Only the panel and its menu are removed; the gray sprite stays until the layer itself is
	 * removed. A second call fails because menu is already null.
	 */
	public void release()
	{
		menu.setIsTouchEnabled(false);
		menu = null;
		bg.removeFromParentAndCleanup(true);
	}
}
