/*
 * Builds the collection screen: a background holding five tab buttons and five CSUiCollection
 * panels, one per category. Only one panel is visible at a time. The status field records which
 * panel that is and decides which panel receives every touch event. Tapping a tab goes through
 * onTopBtnClick, which updates status, the highlighted button and panel visibility together,
 * keeping the three in step. reload refreshes all five panels, whether visible or not.
 */
package kr.co.meldator.colonysweepers.w1node.layer;

import android.view.MotionEvent;

import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.play.CSWorld1PlayManager;
import kr.co.meldator.colonysweepers.w1node.collection.CSUiCollection;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCSprite;

public class CSLCollection extends CCLayer {
	CSWorld1PlayManager pm;

	/**
	 * Each constant is at once a button tag, an index into btnTop and a status value, so all three
	 * must stay equal.
	 */
	final int iTower = 0, iShip = 1, iMonster = 2, iColony = 3, iPlanet = 4;
	float y;
	int status;
	CCLayer parent;
	CCMenuItemImage[] btnTop;
	CCMenu menu;
	CSUiCollection tower, ship, monster, colony, planet;

	public CSLCollection(CCLayer p) {
		parent = p;
		status = iTower;
		CCSprite bg = CCSprite.sprite("universe/collection/bg.png");
		bg.setAnchorPoint(0.0f, 1.0f);
		bg.setPosition(40.0f, CSContext.winHeight - 137.0f);
		addChild(bg);
		// y is the background's height; the buttons (y + 9) and every panel (y) are placed
		// relative to it inside bg.
		y = bg.getContentSizeRef().height;

		btnTop = new CCMenuItemImage[5];
		// Tab buttons are 102 apart from x 525 (525, 627, 729, 831, 933), all anchored at their
		// top-left corner.
		btnTop[0] = CCMenuItemImage.item("universe/collection/btn_tower_off.png", "universe/collection/btn_tower_on.png", this, "onTopBtnClick");
		btnTop[0].setAnchorPoint(0.0f, 1.0f);
		btnTop[0].setPosition(525.0f, y + 9.0f);
		btnTop[0].setTag(iTower);

		btnTop[1] = CCMenuItemImage.item("universe/collection/btn_ship_off.png", "universe/collection/btn_ship_on.png", this, "onTopBtnClick");
		btnTop[1].setAnchorPoint(0.0f, 1.0f);
		btnTop[1].setPosition(627.0f, y + 9.0f);
		btnTop[1].setTag(iShip);

		btnTop[2] = CCMenuItemImage.item("universe/collection/btn_monster_off.png", "universe/collection/btn_monster_on.png", this, "onTopBtnClick");
		btnTop[2].setAnchorPoint(0.0f, 1.0f);
		btnTop[2].setPosition(729.0f, y + 9.0f);
		btnTop[2].setTag(iMonster);

		btnTop[3] = CCMenuItemImage.item("universe/collection/btn_colony_off.png", "universe/collection/btn_colony_on.png", this, "onTopBtnClick");
		btnTop[3].setAnchorPoint(0.0f, 1.0f);
		btnTop[3].setPosition(831.0f, y + 9.0f);
		btnTop[3].setTag(iColony);

		btnTop[4] = CCMenuItemImage.item("universe/collection/btn_planet_off.png", "universe/collection/btn_planet_on.png", this, "onTopBtnClick");
		btnTop[4].setAnchorPoint(0.0f, 1.0f);
		btnTop[4].setPosition(933.0f, y + 9.0f);
		btnTop[4].setTag(iPlanet);

		menu = CCMenu.menu(btnTop);
		menu.setPosition(0, 0);
		menu.setAnchorPoint(0, 0);
		// The menu is added at z -1, so it draws beneath bg's later children, including the
		// panels.
		bg.addChild(menu, -1);

		// Tower starts selected; this matches the tower panel being the only one left visible
		// below.
		btnTop[status].selected();

		tower = new CSUiCollection(iTower);
		tower.setPosition(0.0f, y);
		bg.addChild(tower);

		ship = new CSUiCollection(iShip);
		ship.setPosition(0.0f, y);
		ship.setVisible(false);
		bg.addChild(ship);

		monster = new CSUiCollection(iMonster);
		monster.setPosition(0.0f, y);
		monster.setVisible(false);
		bg.addChild(monster);

		colony = new CSUiCollection(iColony);
		colony.setPosition(0.0f, y);
		colony.setVisible(false);
		bg.addChild(colony);

		planet = new CSUiCollection(iPlanet);
		planet.setPosition(0.0f, y);
		planet.setVisible(false);
		bg.addChild(planet);
	}

	public void setPm(CSWorld1PlayManager pm) {
		this.pm = pm;
	}

	/**
	 * The tapped item's tag becomes status and indexes btnTop, so tags must stay 0..4 and match
	 * array positions. All buttons are unselected and all panels hidden before the chosen one is
	 * shown, so exactly one stays highlighted and visible.
	 */
	public void onTopBtnClick(Object sendor) {
		for (int i = 0; i < 5; i++) {
			btnTop[i].unselected();
		}
		status = ((CCMenuItemImage) sendor).getTag();
		btnTop[status].selected();

		tower.setVisible(false);
		ship.setVisible(false);
		monster.setVisible(false);
		colony.setVisible(false);
		planet.setVisible(false);

		switch (status) {
		case iTower:
			tower.setVisible(true);
			break;
		case iShip:
			ship.setVisible(true);
			break;
		case iMonster:
			monster.setVisible(true);
			break;
		case iColony:
			colony.setVisible(true);
			break;
		case iPlanet:
			planet.setVisible(true);
			break;
		}
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		// Only the panel for the current status receives the event; the layer reports every touch
		// as handled.
		switch (status) {
		case iTower:
			tower.ccTouchesBegan(event);
			break;
		case iShip:
			ship.ccTouchesBegan(event);
			break;
		case iMonster:
			monster.ccTouchesBegan(event);
			break;
		case iColony:
			colony.ccTouchesBegan(event);
			break;
		case iPlanet:
			planet.ccTouchesBegan(event);
			break;
		}
		return true;
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		switch (status) {
		case iTower:
			tower.ccTouchesMoved(event);
			break;
		case iShip:
			ship.ccTouchesMoved(event);
			break;
		case iMonster:
			monster.ccTouchesMoved(event);
			break;
		case iColony:
			colony.ccTouchesMoved(event);
			break;
		case iPlanet:
			planet.ccTouchesMoved(event);
			break;
		}
		return true;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		switch (status) {
		case iTower:
			tower.ccTouchesEnded(event);
			break;
		case iShip:
			ship.ccTouchesEnded(event);
			break;
		case iMonster:
			monster.ccTouchesEnded(event);
			break;
		case iColony:
			colony.ccTouchesEnded(event);
			break;
		case iPlanet:
			planet.ccTouchesEnded(event);
			break;
		}
		return true;
	}

	public void setVisibleAndTouch(boolean visible) {
		this.setVisible(visible);
		// Menu touch is switched with visibility so the tab buttons ignore taps while the screen
		// is hidden.
		menu.setIsTouchEnabled(visible);
	}
	
	public void reload(){
		// Hidden panels are reloaded too, so switching tabs later shows current data.
		tower.reload();
		ship.reload();
		monster.reload();
		colony.reload();
		planet.reload();
	}
}
