/*
 * Shows a store window with four tabs, ship, tower, jewel and item, each backed by its own
 * CSUiStore panel placed at the same spot. The status field picks the open tab: onTopBtnClick sets
 * it from the pressed button's tag, highlights that button and shows only its panel. The three
 * touch handlers forward events to that panel alone. setVisibleAndTouch toggles the window and its
 * tab buttons together.
 */
package kr.co.meldator.colonysweepers.w1node.layer;

import android.view.MotionEvent;

import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.play.CSWorld1PlayManager;
import kr.co.meldator.colonysweepers.w1node.store.CSUiStore;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCSprite;

public class CSLStore extends CCLayer {
	CCMenu menu;
	final int iShip = 0;
	final int iTower = 1;
	final int iJewel = 2;
	final int iItem = 3;

	/**
	 * 0 : ship
	 * 1 : tower
	 * 2 : jewel
	 * 3 : Item
	 */
	int status;
	/**
	 * Height of the background, used to place the tab buttons and panels along its top edge.
	 */
	float y;
	CCMenuItemImage[] btnTop;
	CSUiStore ship, tower, jewel, item;

	CCLayer parent;
	
	public CSLStore(CCLayer p) {
		parent = p;
		status = 0;
		CCSprite bg = CCSprite.sprite("universe/store/bg.png");
		bg.setAnchorPoint(0, 1);
		// Anchored at its top-left, the background hangs 41 right of the screen's left edge and
		// 138 below its top.
		bg.setPosition(41, CSContext.winHeight - 138);
		addChild(bg);
		y = bg.getContentSizeRef().height;

		btnTop = new CCMenuItemImage[4];
		// Tags 0 to 3 match the array index and the status codes, so onTopBtnClick can use a
		// button's tag both to index btnTop and to pick the panel.
		btnTop[0] = CCMenuItemImage.item("universe/store/btn_ship_off.png",
				"universe/store/btn_ship_on.png", this, "onTopBtnClick");
		btnTop[0].setAnchorPoint(0, 1);
		// Buttons are spaced 128 apart, from 524 to 908, and sit 9 above the background's top
		// edge.
		btnTop[0].setPosition(524, y + 9);
		btnTop[0].setTag(0);

		btnTop[1] = CCMenuItemImage.item("universe/store/btn_tower_off.png",
				"universe/store/btn_tower_on.png", this, "onTopBtnClick");
		btnTop[1].setAnchorPoint(0, 1);
		btnTop[1].setPosition(652, y + 9);
		btnTop[1].setTag(1);

		btnTop[2] = CCMenuItemImage.item("universe/store/btn_jewel_off.png",
				"universe/store/btn_jewel_on.png", this, "onTopBtnClick");
		btnTop[2].setAnchorPoint(0, 1);
		btnTop[2].setPosition(780, y + 9);
		btnTop[2].setTag(2);

		btnTop[3] = CCMenuItemImage.item("universe/store/btn_item_off.png",
				"universe/store/btn_item_on.png", this, "onTopBtnClick");
		btnTop[3].setAnchorPoint(0, 1);
		btnTop[3].setPosition(908, y + 9);
		btnTop[3].setTag(3);

		menu = CCMenu.menu(btnTop);
		menu.setPosition(0, 0);
		menu.setAnchorPoint(0, 0);
		// With z -1 the menu is drawn before the background image itself.
		bg.addChild(menu, -1);
		// The ship tab starts highlighted, and its panel is the only one left visible, matching
		// status 0.
		btnTop[0].selected();
		
		ship = new CSUiStore();
		ship.setPosition(0, y);
		bg.addChild(ship);
		
		tower = new CSUiStore();
		tower.setPosition(0, y);
		tower.setVisibleAndTouch(false);
		bg.addChild(tower);
		
		jewel = new CSUiStore();
		jewel.setPosition(0, y);
		jewel.setVisibleAndTouch(false);
		bg.addChild(jewel);
		
		item = new CSUiStore();
		item.setPosition(0, y);
		item.setVisibleAndTouch(false);
		bg.addChild(item);
	}
	
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		// Touches go only to the open tab's panel; a status outside 0 to 3 drops the event.
		switch(status) {
		case 0: ship.ccTouchesBegan(event); break;
		case 1: tower.ccTouchesBegan(event); break;
		case 2: jewel.ccTouchesBegan(event); break;
		case 3: item.ccTouchesBegan(event); break;
		}
		return true;
	}
	
	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		switch(status) {
		case 0: ship.ccTouchesMoved(event); break;
		case 1: tower.ccTouchesMoved(event); break;
		case 2: jewel.ccTouchesMoved(event); break;
		case 3: item.ccTouchesMoved(event); break;
		}
		return true;
	}
	
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		switch(status) {
		case 0: ship.ccTouchesEnded(event); break;
		case 1: tower.ccTouchesEnded(event); break;
		case 2: jewel.ccTouchesEnded(event); break;
		case 3: item.ccTouchesEnded(event); break;
		}
		return true;
	}
	
	CSWorld1PlayManager pm;
	public void setPm(CSWorld1PlayManager pm) {
		this.pm = pm;
	}
	
	public void onTopBtnClick(Object sendor) {
		// All buttons are unselected first so that only the pressed one stays highlighted.
		for(int i = 0; i < 4; i++) {
			btnTop[i].unselected();
		}
		
		status = ((CCMenuItemImage)sendor).getTag();
		btnTop[status].selected();
		
		// 표시
		ship.setVisibleAndTouch(false);
		tower.setVisibleAndTouch(false);
		jewel.setVisibleAndTouch(false);
		item.setVisibleAndTouch(false);
		switch(status) {
		case 0: ship.setVisibleAndTouch(true); break;
		case 1: tower.setVisibleAndTouch(true); break;
		case 2: jewel.setVisibleAndTouch(true); break;
		case 3: item.setVisibleAndTouch(true); break;
		
		}
	}
	
	public void setVisibleAndTouch(boolean bool) {
		setVisible(bool);
		// Only the tab menu's touch is toggled; the panels keep their own visibility and touch
		// state.
		menu.setIsTouchEnabled(bool);
	}
}
