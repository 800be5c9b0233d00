/*
 * Drives the tower inventory screen. It shows a scrollable tower list (CSListTower) and a strip of
 * ten deck slots (DeckCard), and routes each touch to one of them through the static status field.
 * A deck touch that ends without a fast drag drops the list's selected tower into the slot under
 * the finger. Any card already in that slot is first handed back to the list. initData must run
 * after construction and before any touch, because it builds the labels, fills the list and
 * creates the deck's card array that the touch handlers index.
 */
package kr.co.meldator.colonysweepers.w1node.inventory;

import android.view.MotionEvent;

import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.userdata.CSUDTowerCard;
import kr.co.meldator.colonysweepers.userdata.CSUserDataManager;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class CSUiTower extends CCLayer {
	/**
	 * These are the three values status takes; status is static, so every CSUiTower instance reads
	 * and writes the same gesture state.
	 */
	final public int none = 0, listClick = 1, deckClick = 2;
	public static int status = 0;
	CSListTower list;
	DeckCard deckCardList;
	// 유저데이터
	CSUserDataManager data;
	CSUiCard image;
	CCLabel name;
	CCLabel info;
	protected float startX, startY;
	protected float endX, endY;

	public class DeckCard extends CCNode {
		CSUiCard deckCardItem[];
		/**
		 * Slot left edges are 66 apart starting at 5, and slot i is drawn at x[i]; endTouch's slot
		 * arithmetic depends on this spacing.
		 */
		float x[] = { 5.0f, 71.0f, 137.0f, 203.0f, 269.0f, 335.0f, 401.0f, 467.0f, 533.0f, 599.0f };
		float y = 10.0f;
		int selectedDeckCard = -1;
		CGRect rect;

		public DeckCard() {
			CCSprite bg = CCSprite.sprite("universe/inventory/tower/bg_right.png");
			bg.setAnchorPoint(0.0f, 0.0f);
			addChild(bg);

			// The rectangle is in DeckCard's own node space and covers all ten slots (x 5 to 665,
			// y 10 to 160), so isInDeck callers must convert points into this node first.
			rect = CGRect.make(5.0f, 10.0f, 660.0f, 150.0f);
		}

		/**
		 * The card array must have at least ten entries; null entries leave that slot empty. The
		 * same array is passed on to the list so it can link list items to deck slots.
		 */
		public void setDeckCard(CSUDTowerCard[] card) {
			deckCardItem = new CSUiCard[10];
			for (int i = 0; i < deckCardItem.length; i++) {
				if (card[i] != null) {
					deckCardItem[i] = new CSUiCard(card[i]);
					deckCardItem[i].setScale(0.13f);
					deckCardItem[i].setPosition(x[i], y);
					addChild(deckCardItem[i]);
				}
			}
			CSUiTower.this.list.initDeckConnect(card);
		}

		public boolean isInDeck(CGPoint point) {
			return rect.contains(point.x, point.y);
		}

		public void endTouch(CGPoint point) {
			// The cast applies before the division, so the slot is a truncated quotient; for
			// example, x 140 gives (140 - 5) / 66 = 2, the slot drawn at 137. Clamping to 0..9
			// sends drops past either end to the nearest slot.
			int x = (int) (point.x - 5.0f) / 66;
			if (x <= 0) {
				x = 0;
			}
			if (x >= 9) {
				x = 9;
			}

			// The current occupant is reported to the list and removed before the new card goes
			// in, so a slot never holds two cards; with no selected tower the slot is simply
			// emptied.
			if (deckCardItem[x] != null) {
				CSUiTower.this.list.doOutCardDeck(deckCardItem[x], x);
				deckCardItem[x].removeFromParentAndCleanup(true);
				deckCardItem[x] = null;
			}
			if (CSUiTower.this.list.selectedTower != null) {
				deckCardItem[x] = new CSUiCard(CSUiTower.this.list.selectedTower);
				deckCardItem[x].setScale(0.13f);
				deckCardItem[x].setPosition(this.x[x], y);
				addChild(deckCardItem[x]);
				CSUiTower.this.list.doInCardDeck(deckCardItem[x], x);
			}
		}

		/**
		 * The first non-null card under the point becomes selected; if none is hit,
		 * selectedDeckCard ends at -1 and false is returned.
		 */
		public boolean isClickDeckCard(CGPoint point) {
			boolean temp = false;
			for (int i = 0; i < deckCardItem.length; i++) {
				if (deckCardItem[i] != null && deckCardItem[i].isTouchCard(point)) {
					selectedDeckCard = i;
					temp = true;
					break;
				} else {
					selectedDeckCard = -1;
				}
			}
			return temp;
		}

		/**
		 * This needs selectedDeckCard to be a valid index, which only a true result from
		 * isClickDeckCard guarantees. The dragged card follows the point. When the point hovers
		 * over another card, the two array slots and positions swap and the selection follows, so
		 * further swaps continue from the new slot.
		 */
		public void inDeckCard(CGPoint point) {
			deckCardItem[selectedDeckCard].setSpritePostion(point);
			for (int i = 0; i < deckCardItem.length; i++) {
				if (deckCardItem[i] != null && deckCardItem[i].isTouchCard(point)) {
					deckCardItem[selectedDeckCard].setSpritePostion(x[i], y);
					if (selectedDeckCard != i) {
						CSUiCard temp = deckCardItem[i];
						deckCardItem[i] = deckCardItem[selectedDeckCard];
						deckCardItem[selectedDeckCard] = temp;
						deckCardItem[i].setPosition(x[i], y);
						deckCardItem[selectedDeckCard].setPosition(x[selectedDeckCard], y);

						selectedDeckCard = i;
					}
				}
			}
		}
	}

	public CSUiTower() {
		CCSprite titleBg = CCSprite.sprite("universe/inventory/common/bg_name_ship_tower.png");
		titleBg.setAnchorPoint(0, 1);
		titleBg.setPosition(15, -66);
		addChild(titleBg);

		CCSprite underBg = CCSprite.sprite("universe/inventory/ship/bg_under.png");
		underBg.setAnchorPoint(0, 1);
		underBg.setPosition(7, -420);
		addChild(underBg);

		list = new CSListTower(this);
		list.setAnchorPoint(0, 0);
		list.setPosition(526, -70);
		addChild(list);

		deckCardList = new DeckCard();
		deckCardList.setPosition(513, -572);
		addChild(deckCardList);
	}

	/**
	 * Labels are created here rather than in the constructor, so name and info are null until this
	 * runs.
	 */
	public void initData(CSUserDataManager userData) {
		this.data = userData;

		name = CCLabel.makeLabel(" ", CSContext.getMainFontPath(), 26);
		name.setPosition(110, -82);
		name.setAnchorPoint(.5f, 1);
		addChild(name);
		info = CCLabel.makeLabel(" ", CSContext.getMainFontPath(), 16);
		info.setPosition(24, -462);
		info.setAnchorPoint(0, 1);
		addChild(info);

		list.setUiParent(name, image, info);
		list.initItem(data);
		deckCardList.setDeckCard(data.getDeckArray());
	}

	public void setVisibleAndTouch(boolean visible) {
		this.setVisible(visible);
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		// The touch is converted from screen to GL to deck-local coordinates. The deck is checked
		// before the list, so a touch inside both goes to the deck.
		if (deckCardList.isInDeck(deckCardList.convertToNodeSpace(CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()))))) {
			endX = event.getX();
			endY = event.getY();
			startX = endX;
			startY = endY;
			status = deckClick;
		} else if (list.isTouchList(event)) {
			list.ccTouchesBegan(event);
			status = listClick;
		} else {
			status = none;
		}

		return true;
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		switch (status) {
		case listClick:
			list.ccTouchesMoved(event);
			break;
		case deckClick:
			// Only the step since the previous event is measured, as a Manhattan distance; for
			// example, a step of dx 15 and dy 10 gives 25 > 20 and resets status to none, so
			// lifting the finger then drops nothing.
			startX = endX;
			startY = endY;
			endX = event.getX();
			endY = event.getY();
			float _x = endX - startX;
			float _y = startY - endY;

			if (Math.abs(_x) + Math.abs(_y) > 20)
				status = none;
			break;
		}

		return true;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		switch (status) {
		case listClick:
			list.ccTouchesEnded(event);
			break;
		case deckClick:
			// This is reached only if no move step exceeded the threshold.
			deckCardList.endTouch(deckCardList.convertToNodeSpace(CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()))));
			break;
		}
		return true;
	}
}
