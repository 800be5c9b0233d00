/*
 * Wraps one tower card as a drawable node. The tower's first illustration is placed at (16, 65),
 * and the card-front frame is added after it, so the frame draws over the illustration. Selection
 * and deck membership both tint the frame gray when on and white when off, so whichever setter ran
 * last decides the shade.
 */
package kr.co.meldator.colonysweepers.layer.w1.card;


import kr.co.meldator.colonysweepers.userdata.CSUDTowerCard;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

public class CSW1IconCard extends CCNode {
	private CSUDTowerCard data;

	private boolean isSelectedAndDrag;

	private int inListNum;
	/**
	 * Deck slot holding this card; -1, set by the constructor, means the card is in no deck.
	 */
	private int inDeckNum;

	private org.cocos2d.nodes.CCSprite illust;
	private org.cocos2d.nodes.CCSprite bg;

	public CSW1IconCard(CSUDTowerCard data, int index) {
		this.data = data;
		isSelectedAndDrag = false;
		illust = CCSprite.sprite(data.getTowerObject().getIllustImage().get(0), data.getTowerObject().getName() + "list");
		illust.setAnchorPoint(0, 0);
		illust.setPosition(16, 65);
		addChild(illust);
		bg = CCSprite.sprite("w1/card/card_front.png");
		bg.setPosition(0, 0);
		bg.setAnchorPoint(0, 0);
		addChild(bg);

		inDeckNum = -1;
		inListNum = index;
	}

	public int getListNum() {
		return inListNum;
	}
	
	public org.cocos2d.nodes.CCSprite getBg() {
		return bg;
	}

	public CSUDTowerCard getData() {
		return data;
	}

	public void setSelected(boolean isSelected) {
		if(isSelected){
			this.isSelectedAndDrag = true;
			this.bg.setColor(ccColor3B.ccGRAY);
		} else {
			this.isSelectedAndDrag = false;
			this.bg.setColor(ccColor3B.ccWHITE);
		}
	}

	public boolean isSelected() {
		return this.isSelectedAndDrag;
	}

	/**
	 * Any value other than -1 tints the frame gray, replacing whatever tint setSelected left.
	 */
	public void setInDeck(int deckNum) {
		this.inDeckNum = deckNum;
		if (this.inDeckNum != -1) {
			this.bg.setColor(ccColor3B.ccGRAY);
		} else {
			this.bg.setColor(ccColor3B.ccWHITE);
		}
	}

	public int getDeckNum() {
		return this.inDeckNum;
	}

	public void move(CGPoint pos) {
		this.setPosition(pos.x, pos.y);
	}
}
