/*
 * Builds one entry of a store list as a cocos2d node. The constructor makes buy and info buttons
 * whose clicks call the parent layer. One of setCard, setGem or setItem then fills the entry for
 * one item. Each of these first calls setCommon to draw the background, the currency icon, the
 * price and the description. It then tags both buttons with the item id and adds visuals for that
 * kind of item. Each call adds new children and keeps the ones already there.
 */
package kr.co.meldator.colonysweepers.layer.w1.store;


import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.layer.common.MoneyExpress;
import kr.co.meldator.colonysweepers.layer.w1.common.CSW1SCard;
import kr.co.meldator.colonysweepers.object.CSOItem;
import kr.co.meldator.colonysweepers.object.CSObjectManager;
import kr.co.meldator.colonysweepers.object.CS_ITEM_PRICE_UNIT;
import kr.co.meldator.colonysweepers.object.CS_ITEM_TYPE;
import kr.co.meldator.colonysweepers.userdata.CSUDTowerCard;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGSize;

public class CSW1StoreList extends CCNode {
	/**
	 * Receives the button callbacks, so it must declare methods named onClickBuy and onClickInfo.
	 */
	CCLayer parent;

	CCMenuItemImage buy;
	CCMenuItemImage info;

	public CSW1StoreList(CCLayer parent) {
		this.parent = parent;

		buy = CCMenuItemImage.item("w1/store/left/buy_off.png",
				"w1/store/left/buy_on.png", this.parent, "onClickBuy");
		buy.setAnchorPoint(0, 0);
		buy.setPosition(130, 16);

		info = CCMenuItemImage.item("w1/store/left/info_off.png",
				"w1/store/left/info_on.png", this.parent, "onClickInfo");
		info.setAnchorPoint(0, 0);
		info.setPosition(197, 13);

		// Only buy is placed in the menu. Putting the menu at (0, 0) makes the button positions
		// relative to this node's origin.
		CCMenu menu = CCMenu.menu(buy);

		menu.setPosition(0, 0);

		addChild(menu);
	}

	/**
	 * Picks the assets by currency: POINT uses the gold icon, item_bg and MoneyExpress(false,
	 * 0.62f), and every other unit uses the cash icon, item_bg2 and MoneyExpress(true, 0.62f).
	 */
	private void setCommon(CSOItem item) {
		CCSprite goldImage;
		CCSprite bg;
		MoneyExpress money;

		if (item.priceUnit == CS_ITEM_PRICE_UNIT.POINT) {
			goldImage = CCSprite.sprite("w/icon/gold.png");
			bg = CCSprite.sprite("w1/store/left/item_bg.png");
			money = new MoneyExpress(false, 0.62f);
		} else {
			goldImage = CCSprite.sprite("w/icon/cash.png");
			bg = CCSprite.sprite("w1/store/left/item_bg2.png");
			money = new MoneyExpress(true, 0.62f);
		}

		bg.setAnchorPoint(0, 0);
		// Z-order -1 keeps the background behind all children added later.
		addChild(bg, -1);

		goldImage.setAnchorPoint(0, 0);
		goldImage.setPosition(222, 65);
		addChild(goldImage);

		int moneyValue = item.price;

		money.setMoney(moneyValue);

		money.setPosition(224, 69);
		addChild(money);

		// The text sits in a fixed 126x50 box. Anchor (0, 1) pins its top-left corner at (122,
		// 139), so the text runs downward from there.
		CCLabel info = CCLabel.makeLabel(item.getInfo(), CGSize.make(126, 50),
				CCLabel.TextAlignment.LEFT, CSContext.getMainFontPath(), 17);
		info.setAnchorPoint(0, 1);
		info.setPosition(122, 139);
		addChild(info);
	}

	public void setCard(CSOItem item) {
		CCSprite title_bg;
		CCLabel title;
		CSW1SCard card;

		setCommon(item);

		// The tag carries the item id, so the parent's click handlers can tell from the sender
		// which item was picked.
		int i = item.id;
		buy.setTag(i);
		info.setTag(i);

		title_bg = CCSprite.sprite("w1/store/left/card/icon.png");
		title_bg.setAnchorPoint(0, 0);
		title_bg.setPosition(9, 149);
		addChild(title_bg);

		String test = item.getName();

		title = CCLabel.makeLabel(test, CSContext.getMainFontPath(), 20);
		title.setAnchorPoint(0.5f, 0);
		title.setPosition(148, 153);
		addChild(title);

		// RANDOM_CARD builds the card from the item with 0 as the second argument. SPECIFIC_CARD
		// builds a tower card from values[0]. Any other type shows no card.
		switch (item.itemType) {
		case RANDOM_CARD:
			card = new CSW1SCard(item, 0);
			card.setPosition(59, 79);
			addChild(card);
			break;
		case SPECIFIC_CARD:
			CSUDTowerCard towerCard = new CSUDTowerCard(item.values[0]);
			card = new CSW1SCard(towerCard);
			card.setPosition(59, 79);
			addChild(card);
			break;
		default:
			break;
		}
	}

	public void setGem(CSOItem item) {
		CCSprite title_bg;
		CCLabel title;
		CCSprite sample;

		setCommon(item);

		int i = item.id;
		buy.setTag(i);
		info.setTag(i);

		title_bg = CCSprite.sprite("w1/store/left/gem/icon.png");
		title_bg.setAnchorPoint(0, 0);
		title_bg.setPosition(9, 149);
		addChild(title_bg);

		String test = item.getName();

		title = CCLabel.makeLabel(test, CSContext.getMainFontPath(), 20);
		title.setAnchorPoint(0.5f, 0);
		title.setPosition(148, 153);
		addChild(title);

		// values[0] holds the gem id. The gem's first thumbnail becomes the sprite, and the second
		// argument is a name built from "gemThumnail" plus the gem id.
		sample = CCSprite.sprite(CSObjectManager.getInsetance()
				.getGem(item.values[0]).getThumbnailImage().get(0),
				"gemThumnail"
						+ CSObjectManager.getInsetance().getGem(item.values[0]).id);

		sample.setAnchorPoint(0, 0);
		sample.setPosition(0, 50);
		addChild(sample);

		CCSprite name_bg;

		name_bg = CCSprite.sprite("w1/store/left/gem/name_bg.png");
		name_bg.setPosition(7, 7);
		name_bg.setAnchorPoint(0, 0);
		addChild(name_bg);

		String test2 = item.getName();

		title = CCLabel.makeLabel(test2, CSContext.getMainFontPath(), 16);
		title.setAnchorPoint(0.5f, 0);
		// With anchor x 0.5, an x of half the name background's width centres the smaller title
		// over that width.
		title.setPosition(name_bg.getContentSizeRef().width / 2, 19);
		addChild(title);
	}

	public void setItem(CSOItem item) {
		CCSprite title_bg;
		CCLabel title;
		CCSprite sample;

		setCommon(item);

		int i = item.id;
		buy.setTag(i);
		info.setTag(i);

		title_bg = CCSprite.sprite("w1/store/left/gem/icon.png");
		title_bg.setAnchorPoint(0, 0);
		title_bg.setPosition(9, 149);
		addChild(title_bg);

		String test = item.getName();

		title = CCLabel.makeLabel(test, CSContext.getMainFontPath(), 20);
		title.setAnchorPoint(0.5f, 0);
		title.setPosition(148, 153);
		addChild(title);

		// Uses the item's own first thumbnail. The "gemThumnailItem" prefix keeps this name apart
		// from setGem's name when an item id equals a gem id.
		sample = CCSprite.sprite(item.getThumbnailImage().get(0),
				"gemThumnailItem" + item.id);

		sample.setAnchorPoint(0, 0);
		sample.setPosition(0, 50);
		addChild(sample);

		CCSprite name_bg;

		name_bg = CCSprite.sprite("w1/store/left/gem/name_bg.png");
		name_bg.setPosition(7, 7);
		name_bg.setAnchorPoint(0, 0);
		addChild(name_bg);

		String test2 = item.getName();

		title = CCLabel.makeLabel(test2, CSContext.getMainFontPath(), 16);
		title.setAnchorPoint(0.5f, 0);
		title.setPosition(name_bg.getContentSizeRef().width / 2, 19);
		addChild(title);
	}

	/**
	 * Switches both buttons together, for example to block repeat clicks while a purchase is
	 * handled.
	 */
	public void setIsEnabled(boolean b) {
		buy.setIsEnabled(b);
		info.setIsEnabled(b);
	}
}
