/*
 * Hosts the card screen: a top menu bar that slides in from the right edge, four card panels
 * stacked at the origin, and one shared detail panel drawn above them. layerStatus picks which
 * panel is animated and, for the deck panel alone, which one receives touches. Switching tabs
 * takes two steps. menuClick slides the current panel out, that panel's close animation ends by
 * calling finishClose, and finishClose slides in the panel for the new status. setPm passes the
 * play manager to every panel.
 */
package kr.co.meldator.colonysweepers.layer.w1.card;

import android.util.Log;
import android.view.MotionEvent;

import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.play.CSWorld1PlayManager;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class CSW1LCard extends CCLayer {
	/**
	 * Which panel is active; menu tags 0 to 3 map to deck, point, gem and composition, not to the
	 * order listed here.
	 */
	private enum layerStatusEnum {
		deck, gem, point, compositon
	}

	CCLayer parent;
	CCNode top;
	CSW1LCardComposition compositon;
	CSW1LCardDeck deck;
	CSW1LCardPoint point;
	CSW1LCardGem gem;
	CSW1LCardDetail detail;

	private layerStatusEnum layerStatus;
	CCMenu menu;
	CCMenuItemImage menuDeck, menuPoint, menuGem, menuComposition;
	CSWorld1PlayManager pm;

	public CSW1LCard(CCLayer parentLayer) {
		parent = parentLayer;
		top = CCNode.node();
		// top starts one screen width to the right, off-screen, and doAnimation(true) slides it
		// left by that width into view.
		top.setPosition(CSContext.winWidth, CSContext.winHeight - 80);
		addChild(top);

		CCSprite bg = CCSprite.sprite("w1/card/menu_bg.png");
		bg.setAnchorPoint(0, 1);
		bg.setPosition(0, 0);
		top.addChild(bg);

		detail = new CSW1LCardDetail(this);
		detail.setPosition(10, 30);
		detail.setAnchorPoint(0, 0);
		detail.setVisible(false);
		// Z order 1 keeps the detail panel above the four panels; while it is visible, the touch
		// handlers forward nothing.
		addChild(detail, 1);

		deck = new CSW1LCardDeck(this, detail);
		deck.setAnchorPoint(0, 0);
		deck.setPosition(0, 0);
		addChild(deck);

		gem = new CSW1LCardGem(this, detail);
		gem.setAnchorPoint(0, 0);
		gem.setPosition(0, 0);
		addChild(gem);

		point = new CSW1LCardPoint(this, detail);
		point.setAnchorPoint(0, 0);
		point.setPosition(0, 0);
		addChild(point);

		compositon = new CSW1LCardComposition(this, detail);
		compositon.setAnchorPoint(0, 0);
		compositon.setPosition(0, 0);
		addChild(compositon);

		layerStatus = layerStatusEnum.deck;

		menuDeck = CCMenuItemImage.item("w1/card/menu_off.png", "w1/card/menu_on.png", this, "menuClick");
		menuDeck.setAnchorPoint(0, 0);
		menuDeck.setPosition(0, 0);
		menuDeck.setTag(0);
		menuPoint = CCMenuItemImage.item("w1/card/menu_off.png", "w1/card/menu_on.png", this, "menuClick");
		menuPoint.setAnchorPoint(0, 0);
		// Tabs sit side by side in tag order, each one menu-item width right of the previous, so
		// tag 3 sits at three widths.
		menuPoint.setPosition(menuDeck.getContentSizeRef().width, 0);
		menuPoint.setTag(1);
		menuGem = CCMenuItemImage.item("w1/card/menu_off.png", "w1/card/menu_on.png", this, "menuClick");
		menuGem.setAnchorPoint(0, 0);
		menuGem.setPosition(menuDeck.getContentSizeRef().width * 2, 0);
		menuGem.setTag(2);
		menuComposition = CCMenuItemImage.item("w1/card/menu_off.png", "w1/card/menu_on.png", this, "menuClick");
		menuComposition.setAnchorPoint(0, 0);
		menuComposition.setPosition(menuDeck.getContentSizeRef().width * 3, 0);
		menuComposition.setTag(3);

		// The argument order here differs from tag order; layout and panel choice come only from
		// the positions and tags set above.
		menu = CCMenu.menu(menuDeck, menuGem, menuPoint, menuComposition);
		menu.setPosition(0, 0);
		bg.addChild(menu);
	}

	public void menuClick(Object sendor) {
		// Closes the panel for the old status first; its close animation ends by calling
		// finishClose, which by then sees the new status set below.
		doCloseAnimation(true);
		switch (((CCMenuItemImage) sendor).getTag()) {
		case 0:
			layerStatus = layerStatusEnum.deck;
			break;
		case 1:
			layerStatus = layerStatusEnum.point;
			break;
		case 2:
			layerStatus = layerStatusEnum.gem;
			break;
		case 3:
			layerStatus = layerStatusEnum.compositon;
			break;
		default:
			break;
		}
	}

	public void setVisibleAndTouch(boolean isEnable) {

	}

	public void setPm(CSWorld1PlayManager pm) {
		this.pm = pm;
		Log.i("TRACE", "check8-1");
		deck.setPm(this.pm);
		Log.i("TRACE", "check8-2");
		point.setPm(this.pm);
		Log.i("TRACE", "check8-3");
		compositon.setPm(this.pm);
		Log.i("TRACE", "check8-4");
		gem.setPm(this.pm);
		Log.i("TRACE", "check8-5");
	}

	public boolean ccTouchesBegan(MotionEvent event) {
		// Only the deck panel handles touches, and only while the detail panel is hidden; true is
		// returned in every case so the layer keeps the touch.
		if (detail.getVisible() == false) {
			switch (layerStatus) {
			case deck:
				deck.ccTouchesBegan(event);
				break;
			}
		}
		return true;
	}

	public boolean ccTouchesMoved(MotionEvent event) {
		if (detail.getVisible() == false) {
			switch (layerStatus) {
			case deck:
				deck.ccTouchesMoved(event);
				break;
			}
		}

		return true;
	}

	public boolean ccTouchesEnded(MotionEvent event) {
		if (detail.getVisible() == false) {
			switch (layerStatus) {
			case deck:
				deck.ccTouchesEnded(event);
				break;
			}
		}

		return true;
	}

	public void doAnimation(boolean isOpen) {
		if (isOpen) {
			// Opening slides the menu bar left by one screen width, back to x 0 of the layer,
			// while the active panel slides in.
			CCMoveBy mov = CCMoveBy.action(0.8f, CGPoint.ccp(-CSContext.winWidth, 0));
			top.runAction(mov);
			switch (layerStatus) {
			case deck:
				deck.doOpenAnimation();
				break;
			case gem:
				gem.doOpenAnimation();
				break;
			case point:
				point.doOpenAnimation();
				break;
			case compositon:
				compositon.doOpenAnimation();
				break;
			}
		} else {
			CCMoveBy mov = CCMoveBy.action(0.8f, CGPoint.ccp(CSContext.winWidth, 0));
			// Closing reverses the slide and, once it ends, calls doMenuAnimation on the parent
			// layer; the panel slides out without the finishClose callback.
			CCSequence seq = CCSequence.actions(mov, CCCallFunc.action(parent, "doMenuAnimation"));
			top.runAction(seq);
			doCloseAnimation(false);
		}
	}

	/**
	 * isOpen true asks the panel to call finishClose after sliding out, as a tab switch does;
	 * false only slides it away.
	 */
	public void doCloseAnimation(boolean isOpen) {
		switch (layerStatus) {
		case deck:
			deck.doCloseAnimation(isOpen);
			break;
		case gem:
			gem.doCloseAnimation(isOpen);
			break;
		case point:
			point.doCloseAnimation(isOpen);
			break;
		case compositon:
			compositon.doCloseAnimation(isOpen);
			break;
		}
	}

	/**
	 * Runs as the callback of a panel's close animation and opens whichever panel layerStatus
	 * names at that moment.
	 */
	public void finishClose() {
		switch (layerStatus) {
		case deck:
			deck.doOpenAnimation();
			break;
		case gem:
			gem.doOpenAnimation();
			break;
		case point:
			point.doOpenAnimation();
			break;
		case compositon:
			compositon.doOpenAnimation();
			break;
		}
	}
}
