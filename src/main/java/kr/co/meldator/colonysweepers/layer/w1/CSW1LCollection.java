/*
 * Shows a collection screen with a background, two bottom tabs and two child pages, tower and
 * monster, with only one page placed on screen at a time. The tab menu is handed to
 * CSW1LBottom.initCollection instead of being added to this layer, and the pressed tab's tag, 0 or
 * 1, becomes status. The other page is parked one screen width to the right, and each touch event
 * is forwarded only to the page that status selects.
 */
package kr.co.meldator.colonysweepers.layer.w1;

import android.view.MotionEvent;

import kr.co.meldator.colonysweepers.R;
import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.layer.w1.collection.CSW1LCollectionMonster;
import kr.co.meldator.colonysweepers.layer.w1.collection.CSW1LCollectionTower;
import kr.co.meldator.colonysweepers.play.CSWorld1PlayManager;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;

public class CSW1LCollection extends CCLayer {
	/**
	 * 0 selects tower and 1 selects monster; starts at 0 to match btn[0] being selected in the
	 * constructor.
	 */
	private int status = 0;
	CSWorld1PlayManager pm;
	CCLayer parent;
	CSW1LCollectionTower tower;
	CSW1LCollectionMonster monster;

	CCMenuItemImage[] btn;
	CCMenu menu;

	public CSW1LCollection(CCLayer parentLayer, CSWorld1PlayManager pm) {
		this.pm = pm;
		this.parent = parentLayer;

		final CCSprite bg = CCSprite.sprite("w1/store/bg.jpg");
		bg.setAnchorPoint(0, 0);
		bg.setPosition(0, 0);
		this.addChild(bg);

		// bottom 불러오는부분
		String[] menuString = { "tower", "monster" };

		btn = new CCMenuItemImage[2];

		for (int i = 0; i < btn.length; i++) {
			btn[i] = CCMenuItemImage.item("w/bottom/collection/"
					+ menuString[i] + "_off.png", "w/bottom/collection/"
					+ menuString[i] + "_on.png", this, "onBtnClick");
			btn[i].setAnchorPoint(0, 0);
			btn[i].setTag(i);
		}

		for (int i = 0; i < btn.length; i++) {
			// The two tabs sit at x 360 and 680, 320 units apart.
			btn[i].setPosition(320 * i + 360, 0);
		}

		menu = CCMenu.menu(btn);
		menu.setPosition(0, 0);

		CSW1LBottom.initCollection(menu);

		btn[0].selected();

		tower = new CSW1LCollectionTower(parent, pm);
		addChild(tower);

		monster = new CSW1LCollectionMonster(parent, pm);
		addChild(monster);
		// Monster starts one screen width to the right and hidden, so tower is the page shown
		// first.
		monster.setPosition(CSContext.winWidth, 0);
		monster.setVisible(false);
	}

	public void intoCollection() {

	}

	public void onBtnClick(Object sender) {
		// Both tabs are cleared before the pressed one is selected, so only one looks selected.
		btn[0].unselected();
		btn[1].unselected();

		if(CSContext.isSound())
			SoundEngine.sharedEngine().playEffect(
				CCDirector.sharedDirector().getActivity(), R.raw.btn_bottom);
		status = ((CCMenuItemImage) sender).getTag();
		btn[status].selected();

		// Pages swap by position with no animation; visibility is only ever turned on here, so a
		// parked page stays visible but off screen.
		if (status == 0) {
			tower.setVisible(true);
			tower.setPosition(0, 0);
			monster.setPosition(CSContext.winWidth, 0);
		} else if (status == 1) {
			tower.setPosition(CSContext.winWidth, 0);
			monster.setPosition(0, 0);
			monster.setVisible(true);
		}
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		switch (status) {
		case 0:
			tower.ccTouchesBegan(event);
			break;
		case 1:
			monster.ccTouchesBegan(event);
			break;
		default:
			break;
		}

		// Always reports the touch as handled, whatever the page does with it.
		return true;
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		switch (status) {
		case 0:
			tower.ccTouchesMoved(event);
			break;
		case 1:
			monster.ccTouchesMoved(event);
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		switch (status) {
		case 0:
			tower.ccTouchesEnded(event);
			break;
		case 1:
			monster.ccTouchesEnded(event);
			break;
		default:
			break;
		}
		return true;
	}

}
