/*
 * Builds a card screen with eight normal card slots, one rare slot and a refresh panel, each on
 * its own background that slides in through doFirstAnimation. Every card button goes to one
 * handler that reveals a shared detail panel. Refresh rebuilds the empty card sprites using the
 * card, btnCard and rareCard arrays filled in by the constructor.
 */
package kr.co.meldator.colonysweepers.layer.w0;

import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.layer.w1.card.CSW1LCardDetail;

import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

/**
 * 타이틀-해적 카드 1회 뽑은후 클래스
 */
public class CSW0LNewCard extends CCLayer{

	CCNode node = CCNode.node();

	//카드 배경
	CCSprite cardBg1;
	CCSprite cardBg2;
	CCSprite cardBg3;

	CCMenuItemImage[] btnCard;
	CCMenuItemImage rareCard;
	CCSprite[] card;
	CSW1LCardDetail detail;

	/**
	 * 생성자
	 * @param p
	 */
	public CSW0LNewCard(CCLayer p) {
		node.setPosition(0, 0);
		addChild(node);

		cardBg1 = CCSprite.sprite("w0/card/bg1.png");
		// cardBg1 starts just past the left edge and the other two backgrounds at the right edge,
		// so all three stay hidden until doFirstAnimation moves them.
		cardBg1.setPosition(-cardBg1.getContentSizeRef().width, 174);
		cardBg1.setAnchorPoint(0, 0);
		node.addChild(cardBg1);

		cardBg2 = CCSprite.sprite("w0/card/bg2.png");
		cardBg2.setPosition(CSContext.winWidth, 174);
		cardBg2.setAnchorPoint(0, 0);
		node.addChild(cardBg2);

		cardBg3 = CCSprite.sprite("w0/card/bg3.png");
		cardBg3.setPosition(CSContext.winWidth, 457);
		cardBg3.setAnchorPoint(0, 0);
		node.addChild(cardBg3);

		btnCard = new CCMenuItemImage[8];
		for (int i = 0; i < 8; i++) {
			btnCard[i] = CCMenuItemImage.item(
					"w1/card/card_off.png", "w1/card/card_on.png",
					this, "btnCard");
			btnCard[i].setAnchorPoint(0, 0);
			btnCard[i].setTag(i);
			// Four columns 118 apart and two rows 154 apart: with integer division, button 5 lands
			// at (1*118+48, 175-154) = (166, 21).
			btnCard[i].setPosition(i%4*118+48, 175-(i/4)*154);
		}

		CCMenu card1 = CCMenu.menu(btnCard);
		// Placing the menu at (0,0) makes item positions count from the background's lower-left
		// corner.
		card1.setPosition(0, 0);
		cardBg1.addChild(card1);

		rareCard = CCMenuItemImage.item(
				"w1/card/card_off.png", "w1/card/card_on.png",
				this, "btnCard");
		rareCard.setAnchorPoint(0, 0);
		// Tag 8 marks the rare slot, matching index 8 of the card array, which the loops treat as
		// the rare card.
		rareCard.setTag(8);
		rareCard.setPosition(68, 43);

		CCMenu card2 = CCMenu.menu(rareCard);
		card2.setPosition(0, 0);
		cardBg2.addChild(card2);

		CCSprite[] front = new CCSprite[9];
		card = new CCSprite[9];
		for (int i = 0; i < 9; i++) {
			front[i] = CCSprite.sprite("w1/card/card_front.png");
			// Each card sprite is an empty placeholder 17 right of and 64 above its button. Its
			// front overlay is added after it at the button's own position, so the overlay draws
			// on top.
			card[i] = new CCSprite();

			card[i].setAnchorPoint(0, 0);
			front[i].setAnchorPoint(0, 0);
			if (i != 8) {
				card[i].setPosition(btnCard[i].getPositionRef().x + 17, btnCard[i].getPositionRef().y + 64);
				cardBg1.addChild(card[i]);

				front[i].setPosition(btnCard[i].getPositionRef().x + 0, btnCard[i].getPositionRef().y + 0);
				cardBg1.addChild(front[i]);
			} else {
				card[i].setPosition(rareCard.getPositionRef().x + 17, rareCard.getPositionRef().y + 64);
				cardBg2.addChild(card[i]);

				front[i].setPosition(rareCard.getPositionRef().x + 0, rareCard.getPositionRef().y + 0);
				cardBg2.addChild(front[i]);
			}
		}

		//라벨들
		CCLabel lRefresh = CCLabel.makeLabel("Refresh",CSContext.getMainFontPath(),30);
		lRefresh.setAnchorPoint(0,0);
		lRefresh.setPosition(17,40);
		cardBg3.addChild(lRefresh);
		CCLabel lNormal = CCLabel.makeLabel("Normal",CSContext.getMainFontPath(),30);
		lNormal.setAnchorPoint(0,0);
		lNormal.setPosition(150,345);
		cardBg1.addChild(lNormal);
		CCLabel lRare = CCLabel.makeLabel("Rare",CSContext.getMainFontPath(),30);
		lRare.setAnchorPoint(0,0);
		lRare.setPosition(17,225);
		cardBg2.addChild(lRare);

		//refresh 버튼
		CCMenuItemImage refreshBtn = CCMenuItemImage.item("w0/card/btn_refresh_off.png", "w0/card/btn_refresh_on.png", this, "btnRefresh");
		refreshBtn.setAnchorPoint(0, 0);
		refreshBtn.setPosition(125, -21);

		CCMenu menu3 = CCMenu.menu(refreshBtn);
		menu3.setPosition(0,0);
		cardBg3.addChild(menu3);

		detail = new CSW1LCardDetail(this);
		detail.setPosition(10, -18);
		detail.setAnchorPoint(0, 0);
		detail.setVisible(false);
		// Added at z 1 to this layer rather than to node, so the detail panel draws over the cards
		// and does not move with doNextOut.
		addChild(detail,1);
	}

	public void createRandom(){

	}

	/**
	 * 카드 선택 클릭 이벤트
	 * @param sendor
	 */
	public void btnCard(Object sendor){
		// Every card button, rare or not, just reveals the shared detail panel; the sender is not
		// read.
		detail.setVisible(true);
	}

	/**
	 * refresh 클릭 이벤트
	 * @param sendor
	 */
	public void btnRefresh(Object sendor){
		for (int i = 0; i < 9; i++) {
			// Each of the nine placeholders is detached and replaced by a new empty sprite at the
			// same offset from its button; the front overlays are left as they are.
			card[i].removeFromParentAndCleanup(true);
			card[i] = new CCSprite();

			card[i].setAnchorPoint(0, 0);
			if (i != 8) {
				card[i].setPosition(btnCard[i].getPositionRef().x + 17, btnCard[i].getPositionRef().y + 64);
				cardBg1.addChild(card[i]);
			} else {
				card[i].setPosition(rareCard.getPositionRef().x + 17, rareCard.getPositionRef().y + 64);
				cardBg2.addChild(card[i]);
			}
		}
	}

	/**
	 * 초반 연출 함수
	 */
	public void doFirstAnimation(){
		// The normal block settles at x 235, while the rare and refresh blocks stack at x 797, at
		// y 174 and y 457.
		CCMoveTo move = CCMoveTo.action(0.3f, CGPoint.ccp(235, 174));
		cardBg1.runAction(move);
		CCMoveTo move2 = CCMoveTo.action(0.3f, CGPoint.ccp(797, 174));
		cardBg2.runAction(move2);
		CCMoveTo move3 = CCMoveTo.action(0.3f, CGPoint.ccp(797, 457));
		cardBg3.runAction(move3);
	}

	/**
	 * 창이 사라지는 연출 함수
	 */
	public void doNextOut(){
		CCMoveTo move = CCMoveTo.action(0.3f,CGPoint.ccp(-CSContext.winWidth, 0));
		node.runAction(move);
	}
}
