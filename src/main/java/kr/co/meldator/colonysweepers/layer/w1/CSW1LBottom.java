/*
 * Runs the bottom bar of the screen. The background slides up from below its own height, and the
 * menu node holds several menus, of which `showOnlyMenu` leaves exactly one visible and enabled.
 * `moveOut` slides the menu node down, stores the target index in its tag, and chains `moveIn`,
 * which reads the tag, switches menus and slides back up. The menu node and the store, enhancement
 * and collection menus are static, so the static `init*` methods attach to the most recently built
 * bar and must run after its constructor. Button and animation callbacks go to the parent layer by
 * selector name.
 */
package kr.co.meldator.colonysweepers.layer.w1;

import kr.co.meldator.colonysweepers.global.CSContext;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class CSW1LBottom extends CCNode {
	CCLayer parent;

	/* static 변수는 바텀이 하나만 쓰일 때 사용할것 */
	public static final int UNIVERSE = 0;
	/**
	 * Index values understood by showOnlyMenu and carried in menuNode's tag between moveOut
	 * and moveIn.
	 */
	public static final int NEXT = 1;
	public static final int START = 2;
	public static final int STORE = 3;
	public static final int ENHANCEMENT = 4;
	public static final int COLLECTION = 5;

	CCSprite bg;
	/**
	 * Replaced on each construction, so only the newest bar receives menus from the static `init*`
	 * methods.
	 */
	static CCNode menuNode;
	CCMenu universe;
	CCMenuItemImage onlyStoreBtn;

	CCMenuItemImage btnNext;
	CCMenuItemImage btnStart;
	static CCMenu store;
	static CCMenu enhancement;
	static CCMenu collection;

	public CSW1LBottom(CCLayer parentLayer) {
		this.parent = parentLayer;

		bg = CCSprite.sprite("w/bottom/bg.png");
		bg.setAnchorPoint(0, 0);
		// The bar starts one full height below the node and `startAnimation` slides it to y = 0.
		bg.setPosition(0, -bg.getContentSizeRef().height);
		addChild(bg, -1);

		menuNode = CCNode.node();
		addChild(menuNode);
		// Sits 91 below rest until `endAnimation` moves it to 0.
		menuNode.setPosition(0, -91);

		String menuImageText[] = {
				"enhancement",
				"collection"
		};
		CCMenuItemImage items[] = new CCMenuItemImage[menuImageText.length];
		for (int i = 0; i < items.length; i++) {
			items[i] = CCMenuItemImage.item("w/bottom/universe/" + menuImageText[i] + "_off.png", "w/bottom/universe/" + menuImageText[i] + "_on.png", parent,
					"onClickBottom");
			items[i].setAnchorPoint(0, 0);
			// Items are tagged 1 for enhancement and 2 for collection (the store button gets 0),
			// and each calls the parent's `onClickBottom`.
			items[i].setTag(i + 1);
			// With this spacing the two items land at x = 360 and x = 680.
			items[i].setPosition(360 + i * 320, 0);
		}
		universe = CCMenu.menu(items);
		universe.setPosition(0, 0);
		menuNode.addChild(universe);
		
		CCSprite banner = null;
		// A `languageCode` of 0 selects the Korean banner; any other value selects the English
		// one.
		if (CSContext.languageCode == 0)
			banner = CCSprite.sprite("update/banner/banner_kor.png");
		else
			banner = CCSprite.sprite("update/banner/banner_eng.png");
		banner.setAnchorPoint(0, 0);
		banner.setPosition(1118, 69);
		// The banner is wrapped as a menu item inside `universe` at z order 20, so it hides and
		// shows with that menu.
		universe.addChild(CCMenuItemImage.item(banner), 20);
		
		onlyStoreBtn = CCMenuItemImage.item("w/bottom/universe/store_off.png", "w/bottom/universe/store_on.png", parent, "onClickBottom");
		onlyStoreBtn.setAnchorPoint(0, 0);
		onlyStoreBtn.setTag(0);
		// Parked fully off the left edge by its own width; it slides to x = 0 only when `UNIVERSE`
		// is shown.
		onlyStoreBtn.setPosition(-onlyStoreBtn.getContentSizeRef().width, 0);
		CCMenu universeException = CCMenu.menu(onlyStoreBtn);
		universeException.setPosition(0, 0);
		addChild(universeException);

		CCSprite storeLight = CCSprite.sprite("w/bottom/universe/right_0.png");
		storeLight.setAnchorPoint(0, 0);
		storeLight.setPosition(6, 10);
		onlyStoreBtn.addChild(storeLight);

		CCAnimation animation = CCAnimation.animation("dance");
		// Loops frames right_0 to right_2 over 1 second, repeating forever on the store button's
		// light.
		for (int i = 0; i < 3; i++)
			animation.addFrame("w/bottom/universe/right_" + i + ".png");
		storeLight.runAction(CCRepeatForever.action(CCAnimate.action(1.0f, animation, false)));

		/* 스테이지 선택 상태일 때 */
		btnNext = CCMenuItemImage.item("w/bottom/common/next_off.png", "w/bottom/common/next_on.png", parent, "btnNext");
		btnNext.setAnchorPoint(0, 0);
		// Next and Start share x = 1000; `showOnlyMenu` keeps at most one of them visible.
		btnNext.setPosition(1000, 0);
		// Hidden and disabled until showOnlyMenu selects NEXT or START.
		btnNext.setVisible(false);
		btnNext.setIsEnabled(false);

		btnStart = CCMenuItemImage.item("w/bottom/common/start_off.png", "w/bottom/common/start_on.png", parent, "btnStart");
		btnStart.setAnchorPoint(0, 0);
		btnStart.setPosition(1000, 0);
		btnStart.setVisible(false);
		btnStart.setIsEnabled(false);
		CCMenu startMenu = CCMenu.menu(btnNext, btnStart);
		startMenu.setPosition(0, 0);
		menuNode.addChild(startMenu);

	}

	public void startAnimation() {
		// After the 0.3 s slide, the parent's `firstAnimationFinish` is called.
		bg.runAction(CCSequence.actions(CCMoveTo.action(0.3f, CGPoint.make(0, 0)), CCCallFunc.action(parent, "firstAnimationFinish")));
	}

	public void endAnimation() {
		int menuIndex = NEXT;

		// The chosen menu is made visible before the menu node slides in, so it appears during the
		// slide.
		showOnlyMenu(menuIndex);

		CCMoveTo move = CCMoveTo.action(0.25f, CGPoint.make(0, 0));
		menuNode.runAction(CCSequence.actions(move, CCCallFunc.action(parent, "endAnimation")));

		if (menuIndex == UNIVERSE) {
			onlyStoreBtn.runAction(CCSequence.actions(CCMoveTo.action(0.25f, CGPoint.make(0, 0)), CCCallFunc.action(parent, "endAnimation")));
			onlyStoreBtn.setIsEnabled(true);
		}
	}

	/**
	 * Depends on `menuNode` already having been set by a constructor; the menu goes onto the
	 * newest bar.
	 */
	public static void initStore(CCMenu menu) {
		store = menu;
		menuNode.addChild(store);
	}

	public static void initEnhancement(CCMenu menu) {
		enhancement = menu;
		menuNode.addChild(enhancement);
	}

	public static void initCollection(CCMenu menu) {
		collection = menu;
		menuNode.addChild(collection);
	}

	/* 다른 Menu 터치된 경우 */
	public void moveOut(int from, int to) {
		// Example: `moveOut(UNIVERSE, STORE)` sets the tag to 3, slides down for 0.25 s, hides the
		// store button, and then `moveIn` shows the store menu.
		CCMoveTo move = CCMoveTo.action(0.25f, CGPoint.make(0, -120));
		CCAction action = CCSequence.actions(move, CCCallFuncN.action(this, "moveIn"));
		menuNode.setTag(to);
		menuNode.runAction(action);

		if (from == UNIVERSE) {
			onlyStoreBtn.runAction(CCMoveTo.action(0.25f, CGPoint.make(-onlyStoreBtn.getContentSizeRef().width, 0)));
			onlyStoreBtn.setIsEnabled(false);
		}
	}

	/* 다른 Menu 들어오는경우 */
	public void moveIn(Object sendor) {
		// `CCCallFuncN` passes `menuNode` itself, whose tag holds the index stored by `moveOut`.
		int tag = ((CCNode) sendor).getTag();

		showOnlyMenu(tag);

		CCMoveTo move = CCMoveTo.action(0.25f, CGPoint.make(0, 0));
		menuNode.runAction(move);

		if (tag == UNIVERSE) {
			onlyStoreBtn.runAction(CCMoveTo.action(0.25f, CGPoint.make(0, 0)));
			onlyStoreBtn.setIsEnabled(true);
		}
	}

	/* Hides every menu, then shows only the one for the given index */
	public void showOnlyMenu(int menuIndex) {
		// Each menu is null-checked because the static menus exist only once their `init*` method
		// has run.
		if (universe != null) {
			universe.setVisible(false);
			universe.setIsTouchEnabled(false);
		}

		if (btnNext != null) {
			btnNext.setVisible(false);
			btnNext.setIsEnabled(false);
		}
		if (btnStart != null) {
			btnStart.setVisible(false);
			btnStart.setIsEnabled(false);
		}

		if (store != null) {
			store.setVisible(false);
			store.setIsTouchEnabled(false);
		}

		if (enhancement != null) {
			enhancement.setVisible(false);
			enhancement.setIsTouchEnabled(false);
		}
		if (collection != null) {
			collection.setVisible(false);
			collection.setIsTouchEnabled(false);
		}

		// An index outside 0 to 5 leaves every menu hidden.
		switch (menuIndex) {
			case UNIVERSE:
				if (universe != null) {
					universe.setVisible(true);
					universe.setIsTouchEnabled(true);
				}
				break;

			case NEXT:
				if (btnNext != null) {
					btnNext.setVisible(true);
					btnNext.setIsEnabled(true);
				}
				break;
			case START:
				if (btnStart != null) {
					btnStart.setVisible(true);
					btnStart.setIsEnabled(true);
				}
				break;

			case STORE:
				if (store != null) {
					store.setVisible(true);
					store.setIsTouchEnabled(true);
				}
				break;

			case ENHANCEMENT:
				if (enhancement != null) {
					enhancement.setVisible(true);
					enhancement.setIsTouchEnabled(true);
				}
				break;

			case COLLECTION:
				if (collection != null) {
					collection.setVisible(true);
					collection.setIsTouchEnabled(true);
				}
				break;
		}
	}

	/**
	 * No-op hooks; they have no effect on this bar.
	 */
	public void doFirstAnimation() {
	}

	public void doFinishAnimation() {
	}

	public void mAnim2() {
	}

	public void closeInfo() {
	}
}
