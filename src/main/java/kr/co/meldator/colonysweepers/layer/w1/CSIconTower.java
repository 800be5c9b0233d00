/*
 * Draws a tower card icon as a background sprite, an illustration, and a front frame. It is built
 * from either a `CSUDTowerCard` or a `CSW2OTower`, or as an empty slot that has only the
 * background and reports `isNotNull()` false. It tracks its list index and deck index (-1 when not
 * in a deck), plus a selected flag. A hit rectangle is captured on the first `setPosition` call.
 * Selection and deck membership both tint the front frame gray.
 */
package kr.co.meldator.colonysweepers.layer.w1;


import kr.co.meldator.colonysweepers.object.CSW2OTower;
import kr.co.meldator.colonysweepers.userdata.CSUDTowerCard;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;

public class CSIconTower extends CCNode {
	private CSUDTowerCard data;
	private CSW2OTower mObject;
	private int inListNum;
	private int inDeckNum;

	private CGRect rect;
	private boolean isNotNull;
	private boolean isSelectedAndDrag;

	CCSprite bg;
	private CCSprite illust;
	private CCSprite card;

	public CSIconTower(CSUDTowerCard data, int listNum) {
		this.data = data;

		isSelectedAndDrag = false;
		bg = CCSprite.sprite("w1/card/card_off.png");
		bg.setPosition(0, 0);
		bg.setAnchorPoint(0, 0);
		addChild(bg);

		// The illustration uses the first entry of the tower's illust image list.
		illust = CCSprite.sprite(data.getTowerObject().getIllustImage().get(0), data.getTowerObject().getName() + "list");
		illust.setAnchorPoint(0, 0);
		illust.setPosition(17, 65);
		addChild(illust);

		card = CCSprite.sprite("w1/card/card_front.png");
		card.setPosition(0, 0);
		card.setAnchorPoint(0, 0);
		addChild(card);

		// -1 means the card is not placed in any deck.
		inDeckNum = -1;
		inListNum = listNum;
		isNotNull = true;
	}

	public CSIconTower(CSW2OTower data, int listNum) {
		mObject = data;

		isSelectedAndDrag = false;
		bg = CCSprite.sprite("w1/card/card_off.png");
		bg.setPosition(0, 0);
		bg.setAnchorPoint(0, 0);
		addChild(bg);

		illust = CCSprite.sprite(data.getIllustImage().get(0), data.getName() + "list");
		illust.setAnchorPoint(0, 0);
		illust.setPosition(17, 65);
		addChild(illust);

		card = CCSprite.sprite("w1/card/card_front.png");
		card.setPosition(0, 0);
		card.setAnchorPoint(0, 0);
		addChild(card);

		inDeckNum = -1;
		inListNum = listNum;
		isNotNull = true;
	}

	/**
	 * Only `bg` is created here; `data`, `mObject`, `illust` and `card` are left unset.
	 */
	public CSIconTower() {
		bg = CCSprite.sprite("w1/card/card_off.png");
		bg.setPosition(0, 0);
		bg.setAnchorPoint(0, 0);
		addChild(bg);

		inDeckNum = -1;
		inListNum = -1;
		isNotNull = false;
	}

	@Override
	public void setPosition(float x, float y) {
		super.setPosition(x, y);

		// The rectangle is built only once, so after `setPosition(100, 50)` and then `move` to
		// (300, 50), `isClicked` still tests the box at (100, 50).
		if (rect == null) {
			rect = CGRect.make(x, y, bg.getContentSizeRef().width, bg.getContentSizeRef().height);
		}
	}

	public boolean isClicked(CGPoint point) {
		return rect.contains(point.x, point.y);
	}

	public boolean isNotNull() {
		return isNotNull;
	}

	public int getListNum() {
		return inListNum;
	}

	/**
	 * Returns the front frame sprite, not `bg`.
	 */
	public CCSprite getBg() {
		return card;
	}

	public CSUDTowerCard getData() {
		return data;
	}

	public int getId() {
		// Returns -1 for icons built from `CSUDTowerCard`, since only the `CSW2OTower` constructor
		// sets `mObject`.
		return mObject != null ? mObject.id : -1;
	}

	public void setSelected(boolean selected) {
		// Both this and `setInDeck` write the same tint, so whichever runs last decides the color.
		if (selected) {
			isSelectedAndDrag = true;
			card.setColor(ccColor3B.ccGRAY);
		} else {
			isSelectedAndDrag = false;
			card.setColor(ccColor3B.ccWHITE);
		}
	}

	public boolean isSelected() {
		return isSelectedAndDrag;
	}

	public void setInDeck(int deckNum) {
		inDeckNum = deckNum;
		if (inDeckNum != -1)
			card.setColor(ccColor3B.ccGRAY);
		else
			card.setColor(ccColor3B.ccWHITE);
	}

	public int getDeckNum() {
		return inDeckNum;
	}

	/**
	 * Moves the node only; the hit rectangle stays where it was first set.
	 */
	public void move(CGPoint point) {
		setPosition(point.x, point.y);
	}
}
