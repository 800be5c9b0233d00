/*
 * Builds a tabbed inventory panel: a background sprite holds a row of four tab buttons and four
 * panels stacked at the same spot, with only the ship panel visible at start. The field status
 * holds the active tab index; onTopBtnClick sets it from the pressed button's tag, and each touch
 * handler forwards the event only to the panel that index picks. After construction, setPm must be
 * called to store the manager and pass user data to the ship and tower panels; the jewel and item
 * panels get none here.
 */
package kr.co.meldator.colonysweepers.w1node.layer;

import android.view.MotionEvent;

import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.play.CSWorld1PlayManager;
import kr.co.meldator.colonysweepers.userdata.CSUserDataManager;
import kr.co.meldator.colonysweepers.w1node.inventory.CSUiItem;
import kr.co.meldator.colonysweepers.w1node.inventory.CSUiJewel;
import kr.co.meldator.colonysweepers.w1node.inventory.CSUiShip;
import kr.co.meldator.colonysweepers.w1node.inventory.CSUiTower;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCSprite;

public class CSLInventory extends CCLayer {
	CSWorld1PlayManager pm;
	
	/**
	 * Tab indices; they match the button tags set below and the positions in btnTop, so one number
	 * picks both the button and the panel.
	 */
	final int iShip		= 0;
	final int iTower	= 1;
	final int iJewel	= 2;
	final int iItem		= 3;
	
	/**
	 * Active tab, kept in 0 to 3 because onTopBtnClick uses it directly as an index into btnTop.
	 */
	int status;
	float y;
	
	CCLayer parent;
	
	CCMenuItemImage[] btnTop;	// 우주선, 타워, 쥬얼, 아이템
	CCMenu menu;
	
	CSUiShip	ship;
	CSUiTower	tower;
	CSUiJewel	jewel;
	CSUiItem	item;

	public CSLInventory(CCLayer parent) {
		super();
		
		this.parent = parent;
		status = 0;
				
		CCSprite bg = CCSprite.sprite("universe/inventory/common/bg.png");
		bg.setAnchorPoint(0, 1);
		// With anchor (0, 1) this point is the sprite's top-left corner, 138 below the top of the
		// window.
		bg.setPosition(41, CSContext.winHeight - 138);
		addChild(bg);
		
		// In bg's local coordinates the top edge sits at its height, so y marks where the tab row
		// and the panels are placed.
		y = bg.getContentSizeRef().height;
		
		// top button
		btnTop = new CCMenuItemImage[4];
		
		btnTop[0] = CCMenuItemImage.item("universe/inventory/common/btn_ship_off.png", "universe/inventory/common/btn_ship_on.png", this, "onTopBtnClick");
		btnTop[0].setAnchorPoint(0, 1);
		// Each button's top-left corner is 9 above bg's top edge; the four x values step by 128.
		btnTop[0].setPosition(524, y + 9);
		// The tag is the value onTopBtnClick reads back as the new status.
		btnTop[0].setTag(0);
		btnTop[1] = CCMenuItemImage.item("universe/inventory/common/btn_tower_off.png", "universe/inventory/common/btn_tower_on.png", this, "onTopBtnClick");
		btnTop[1].setAnchorPoint(0, 1);
		btnTop[1].setPosition(652, y + 9);
		btnTop[1].setTag(1);
		btnTop[2] = CCMenuItemImage.item("universe/inventory/common/btn_jewel_off.png", "universe/inventory/common/btn_jewel_on.png", this, "onTopBtnClick");
		btnTop[2].setAnchorPoint(0, 1);
		btnTop[2].setPosition(780, y + 9);
		btnTop[2].setTag(2);
		btnTop[3] = CCMenuItemImage.item("universe/inventory/common/btn_item_off.png", "universe/inventory/common/btn_item_on.png", this, "onTopBtnClick");
		btnTop[3].setAnchorPoint(0, 1);
		btnTop[3].setPosition(908, y + 9);
		btnTop[3].setTag(3);
		
		menu = CCMenu.menu(btnTop);
		menu.setPosition(0, 0);
		menu.setAnchorPoint(0, 0);
		
		// Z order -1 draws the tab menu behind the background sprite.
		bg.addChild(menu, -1);
		
		// Highlights the first tab so the buttons match the starting status of 0 and the one
		// visible panel.
		btnTop[0].selected();
		
		// ship
		ship = new CSUiShip();
		ship.setPosition(0, y);
		bg.addChild(ship);

		// tower
		tower = new CSUiTower();
		tower.setPosition(0, y);
		tower.setVisibleAndTouch(false);
		bg.addChild(tower);

		// jewel
		jewel = new CSUiJewel();
		jewel.setPosition(0, y);
		jewel.setVisibleAndTouch(false);
		bg.addChild(jewel);

		// item
		item = new CSUiItem();
		item.setPosition(0, y);
		item.setVisibleAndTouch(false);
		bg.addChild(item);
	}
	
	// touch
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		switch (status) {
		case iShip:
			ship.ccTouchesBegan(event);
			break;
		case iTower:
			tower.ccTouchesBegan(event);
			break;
		case iJewel:
			jewel.ccTouchesBegan(event);
			break;
		case iItem:
			item.ccTouchesBegan(event);
			break;
		}
		
		// Returns true whatever the panel did with the event.
		return true;
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		switch (status) {
		case iShip:
			ship.ccTouchesMoved(event);
			break;
		case iTower:
			tower.ccTouchesMoved(event);
			break;
		case iJewel:
			jewel.ccTouchesMoved(event);
			break;
		case iItem:
			item.ccTouchesMoved(event);
			break;
		}
		
		return true;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		switch (status) {
		case iShip:
			ship.ccTouchesEnded(event);
			break;
		case iTower:
			tower.ccTouchesEnded(event);
			break;
		case iJewel:
			jewel.ccTouchesEnded(event);
			break;
		case iItem:
			item.ccTouchesEnded(event);
			break;
		}
		
		return true;
	}
	
	public void setPm(CSWorld1PlayManager pm) {
		this.pm = pm;
		
		// Only the ship and tower panels are loaded here.
		ship.initData(CSUserDataManager.getInsetance());
		tower.initData(CSUserDataManager.getInsetance());
	}
	
	// action
	public void onTopBtnClick(Object sender) {
		// Clears every highlight first so only the pressed tab stays selected.
		for(int i=0; i<4; i++) {
			btnTop[i].unselected();
		}
		
		status = ((CCMenuItemImage)sender).getTag();
		btnTop[status].selected();
	
		// Hides all four panels, then the switch shows the one for the new status.
		ship.setVisibleAndTouch(false);
		tower.setVisibleAndTouch(false);
		jewel.setVisibleAndTouch(false);
		item.setVisibleAndTouch(false);
		
		switch (status) {
		case iShip:
			ship.setVisibleAndTouch(true);
			break;
		case iTower:
			tower.setVisibleAndTouch(true);
			break;
		case iJewel:
			jewel.setVisibleAndTouch(true);
			break;
		case iItem:
			item.setVisibleAndTouch(true);
			break;
		}
	}

	// show or hide, and toggle menu touch
	public void setVisibleAndTouch(boolean visible) {
		setVisible(visible);
		// Only the tab menu's touch is toggled here; the panels keep their own touch setting.
		menu.setIsTouchEnabled(visible);
	}

}
