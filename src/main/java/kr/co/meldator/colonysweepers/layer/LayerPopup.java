/*
 * A reusable popup node that the constructor builds once, with a background, top and bottom caps,
 * a text label and an image frame. Each start variant first calls startCommon, which shows the
 * node, drops the previous menu and login sprites, and plays a short opening animation. The
 * variant then builds buttons that call methods by name ("onClickYes", "onClickNo", "closePopup",
 * "onClickLogin", "onClickSign") on the given parent layer. It may also centre one preview (card,
 * gem or item widget) in the image frame. close hides the node and removes its menu.
 */
package kr.co.meldator.colonysweepers.layer;

import android.util.Log;

import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.layer.w1.common.CSW1SCard;
import kr.co.meldator.colonysweepers.layer.w1.common.CSW1SGem;
import kr.co.meldator.colonysweepers.layer.w1.common.CSW1SItem;
import kr.co.meldator.colonysweepers.object.CSOItem;
import kr.co.meldator.colonysweepers.object.CSObjectManager;
import kr.co.meldator.colonysweepers.object.CS_ITEM_CLASS;
import kr.co.meldator.colonysweepers.object.CS_ITEM_TYPE;
import kr.co.meldator.colonysweepers.play.CS_ITEM_PURCHASE_ANSWER;
import kr.co.meldator.colonysweepers.userdata.CSUDTowerCard;

import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class LayerPopup extends CCNode {
	/**
	 * Host for the text, image frame, menus and login sprites, so they all scale with it during
	 * the opening animation.
	 */
	CCSprite bg = CCSprite.sprite("w/system_popup/bg.png");
	CCSprite top;
	CCSprite bottom;
	CCLabel text;
	CCSprite image_bg;
	CCSprite image;
	CCMenu menu;
	CSW1SCard card;
	CSW1SGem gem;
	CSW1SItem consum;
	CCSprite id;
	CCSprite password;
	CCSprite topLabel;
	/**
	 * Builds only the permanent parts; start variants reuse them and swap just the transient
	 * children. The 441x72 label is anchored at its top-left, so text flows downward from (272,
	 * 283) in bg coordinates.
	 */
	public LayerPopup(CCLayer parent) {
		bg.setAnchorPoint(.5f, .5f);
		this.addChild(bg);
		top = CCSprite.sprite("w/system_popup/top.png");
		top.setAnchorPoint(.5f, 1.f);
		this.addChild(top);
		bottom = CCSprite.sprite("w/system_popup/bottom.png");
		bottom.setAnchorPoint(.5f, 0.f);
		this.addChild(bottom);
		text = CCLabel.makeLabel(" ", CGSize.make(441, 72),
				CCLabel.TextAlignment.LEFT, CSContext.getMainFontPath(), 28);
		text.setAnchorPoint(0.f, 1.f);
		text.setPosition(272, 283);
		bg.addChild(text);
		image_bg = CCSprite.sprite("w/system_popup/image_bg.png");
		image_bg.setPosition(36, 132);
		image_bg.setAnchorPoint(0, 0);
		bg.addChild(image_bg);
	}

	/**
	 * Removes menu, image and login sprites but not card, gem or consum; every caller that shows a
	 * preview clears those itself before adding a new one.
	 */
	private void startCommon(CCLayer parent) {
		setVisible(true);
		if (menu != null) {
			menu.removeSelf();
			menu = null;
		}
		if(image != null){
			image.removeSelf();
			image = null;
		}
		if (id != null) {
			id.removeSelf();
			id = null;
		}
		if (password != null) {
			password.removeSelf();
			password = null;
		}
		if (topLabel != null) {
			topLabel.removeSelf();
			topLabel = null;
		}
		// Hidden by default so variants with no preview (the login popup and the text-only
		// purchase answers) show an empty frame area.
		image_bg.setVisible(false);
		// bg starts squashed to 0.2 height and grows to full size over 0.1s. Meanwhile the caps
		// slide from the centre to plus and minus half the bg height. For a 400-high bg, top ends
		// at y=200 and bottom at y=-200. Their anchors keep them just inside those edges.
		bg.setScaleY(0.2f);

		top.setPosition(0, 0);
		bottom.setPosition(0, 0);

		CCScaleTo scale = CCScaleTo.action(0.1f, 1.0f);
		bg.runAction(scale);

		CCMoveTo moveTop = CCMoveTo.action(0.1f,
				CGPoint.make(0, bg.getContentSizeRef().height / 2));
		top.runAction(moveTop);
		CCMoveTo moveBottom = CCMoveTo.action(0.1f,
				CGPoint.make(0, -bg.getContentSizeRef().height / 2));
		bottom.runAction(moveBottom);
	}

	/**
	 * Yes/no pair placed inside bg. Only the yes item gets tag i, which is item.id from the item
	 * variants or -1 from the NO_CASH answer.
	 */
	private void setMenu(CCLayer parent, int i) {
		CCMenuItemImage yes = CCMenuItemImage.item(
				"w/system_popup/yes_off.png", "w/system_popup/yes_on.png",
				parent, "onClickYes");
		yes.setAnchorPoint(0, 0);
		yes.setPosition(399, 65);
		yes.setTag(i);
		CCMenuItemImage no = CCMenuItemImage.item("w/system_popup/no_off.png",
				"w/system_popup/no_on.png", parent, "onClickNo");
		no.setAnchorPoint(0, 0);
		no.setPosition(116, 65);

		menu = CCMenu.menu(yes, no);
		menu.setPosition(0, 0);
		bg.addChild(menu);
	}

	/**
	 * Message popup with a single close button and a fixed preview built from item 9999.
	 */
	public void start(CCLayer parent, String string) {
		startCommon(parent);

		CCMenuItemImage yes = CCMenuItemImage.item(
				"w/inapp/close_off.png", "w/inapp/close_on.png", parent,
				"closePopup");
		yes.setAnchorPoint(0, 0);
		yes.setPosition(257, 65);
		if(image != null){
			image.removeSelf();
			image = null;
		}
		// Old previews are removed first so image_bg never holds more than one preview.
		if(card != null)
		{
			card.removeSelf();
			card = null;
		}
		if(gem != null)
		{
			gem.removeSelf();
			gem = null;
		}
		if(consum != null){
			consum.removeSelf();
			consum = null;
		}
		consum = new CSW1SItem(CSObjectManager.getInsetance().getItem(9999), true);
		consum.setPosition(image_bg.getContentSizeRef().width/2, image_bg.getContentSizeRef().height/2);
		image_bg.addChild(consum);
		image_bg.setVisible(true);
		menu = CCMenu.menu(yes);
		menu.setPosition(0, 0);
		bg.addChild(menu);

		text.setString(string);
	}

	/**
	 * Confirmation popup: yes/no menu tagged with item.id, the caller's text, and a preview chosen
	 * from the item's classification.
	 */
	public void start(CCLayer parent, String string, CSOItem item) {
		startCommon(parent);

		setMenu(parent, item.id);
		text.setString(string);
		if(image != null){
			image.removeSelf();
			image = null;
		}
		
		image_bg.setVisible(true);
		
		if(card != null)
		{
			card.removeSelf();
			card = null;
		}
		if(gem != null)
		{
			gem.removeSelf();
			gem = null;
		}
		if(consum != null){
			consum.removeSelf();
			consum = null;
		}
		// RANDOM_CARD builds the card widget from the item itself, and SPECIFIC_CARD builds it
		// from a tower card made from values[0]. Any other card type leaves the frame visible but
		// empty. GEM looks up the gem by values[0], and CONSUMPTION, RESEARCH and MONEY share the
		// generic item widget. Classifications not listed add no preview.
		switch(item.classify)
		{
		case CARD:
			switch(item.itemType){
			case RANDOM_CARD:
				card = new CSW1SCard(item, 0);
				card.setPosition(image_bg.getContentSizeRef().width/2, image_bg.getContentSizeRef().height/2);
				image_bg.addChild(card);
				break;
			case SPECIFIC_CARD:
				card = new CSW1SCard(new CSUDTowerCard(item.values[0]));
				card.setPosition(image_bg.getContentSizeRef().width/2, image_bg.getContentSizeRef().height/2);
				image_bg.addChild(card);
				break;
			}
			break;
		case GEM:
			gem = new CSW1SGem(CSObjectManager.getInsetance().getGem(item.values[0]));
			gem.setPosition(image_bg.getContentSizeRef().width/2, image_bg.getContentSizeRef().height/2);
			image_bg.addChild(gem);
			break;
		case CONSUMPTION:
		case RESEARCH:
		case MONEY:
			consum = new CSW1SItem(item, true);
			consum.setPosition(image_bg.getContentSizeRef().width/2, image_bg.getContentSizeRef().height/2);
			image_bg.addChild(consum);
			break;
			
		}
	}
	
	/**
	 * Same preview logic as the item confirmation, but with only a close button, so no yes item
	 * carries the item id.
	 */
	public void startOneButton(CCLayer parent, String string, CSOItem item)
	{
		startCommon(parent);

		CCMenuItemImage yes = CCMenuItemImage.item(
				"w/inapp/close_off.png", "w/inapp/close_on.png", parent,
				"closePopup");
		yes.setAnchorPoint(0, 0);
		yes.setPosition(257, 65);
		

		// Placed at (0,0) so the item's (257, 65) is measured in bg coordinates.
		menu = CCMenu.menu(yes);
		menu.setPosition(0, 0);
		bg.addChild(menu);

		text.setString(string);
		
		if(image != null){
			image.removeSelf();
			image = null;
		}
		
		image_bg.setVisible(true);
		
		if(card != null)
		{
			card.removeSelf();
			card = null;
		}
		if(gem != null)
		{
			gem.removeSelf();
			gem = null;
		}
		if(consum != null){
			consum.removeSelf();
			consum = null;
		}
		switch(item.classify)
		{
		case CARD:
			switch(item.itemType){
			case RANDOM_CARD:
				card = new CSW1SCard(item, 0);
				card.setPosition(image_bg.getContentSizeRef().width/2, image_bg.getContentSizeRef().height/2);
				image_bg.addChild(card);
				break;
			case SPECIFIC_CARD:
				card = new CSW1SCard(new CSUDTowerCard(item.values[0]));
				card.setPosition(image_bg.getContentSizeRef().width/2, image_bg.getContentSizeRef().height/2);
				image_bg.addChild(card);
				break;
			}
			break;
		case GEM:
			gem = new CSW1SGem(CSObjectManager.getInsetance().getGem(item.values[0]));
			gem.setPosition(image_bg.getContentSizeRef().width/2, image_bg.getContentSizeRef().height/2);
			image_bg.addChild(gem);
			break;
		case CONSUMPTION:
		case RESEARCH:
		case MONEY:
			consum = new CSW1SItem(item, true);
			consum.setPosition(image_bg.getContentSizeRef().width/2, image_bg.getContentSizeRef().height/2);
			image_bg.addChild(consum);
			break;
			
		}
	}

	/**
	 * Like the confirmation variant, but the text is built by joining script 381, the item name
	 * and script 53.
	 */
	public void start(CCLayer parent, CSOItem item) {
		startCommon(parent);
		setMenu(parent, item.id);
		text.setString(CSObjectManager.getInsetance().getScript(381)+item.getName()+CSObjectManager.getInsetance().getScript(53));
		if(image != null){
			image.removeSelf();
			image = null;
		}
		image_bg.setVisible(true);
		if(card != null)
		{
			card.removeSelf();
			card = null;
		}
		if(gem != null)
		{
			gem.removeSelf();
			gem = null;
		}
		if(consum != null){
			consum.removeSelf();
			consum = null;
		}
		switch(item.classify)
		{
		case CARD:
			switch(item.itemType){
			case RANDOM_CARD:
				card = new CSW1SCard(item, 0);
				card.setPosition(image_bg.getContentSizeRef().width/2, image_bg.getContentSizeRef().height/2);
				image_bg.addChild(card);
				break;
			case SPECIFIC_CARD:
				card = new CSW1SCard(new CSUDTowerCard(item.values[0]));
				card.setPosition(image_bg.getContentSizeRef().width/2, image_bg.getContentSizeRef().height/2);
				image_bg.addChild(card);
				break;
			}
			break;
		case GEM:
			gem = new CSW1SGem(CSObjectManager.getInsetance().getGem(item.values[0]));
			gem.setPosition(image_bg.getContentSizeRef().width/2, image_bg.getContentSizeRef().height/2);
			image_bg.addChild(gem);
			break;
		case CONSUMPTION:
		case RESEARCH:
		case MONEY:
			consum = new CSW1SItem(item, true);
			consum.setPosition(image_bg.getContentSizeRef().width/2, image_bg.getContentSizeRef().height/2);
			image_bg.addChild(consum);
			break;
			
		}
	}

	/**
	 * Purchase-result popup. NO_CASH shows a yes/no menu tagged -1 with a preview of item 101.
	 * NO_POINT, NO_INVENTORY and ALREADY_MAX show only their script text and a close button, with
	 * the frame left hidden by startCommon. An answer not listed gets no text change and no menu.
	 */
	public void start(CCLayer parent, CS_ITEM_PURCHASE_ANSWER answer) {
		startCommon(parent);

		// Clearing old previews here matters even when no new one is added, otherwise a previous
		// preview would reappear the next time image_bg is shown.
		if(image != null){
			image.removeSelf();
			image = null;
		}
		if(card != null)
		{
			card.removeSelf();
			card = null;
		}
		if(gem != null)
		{
			gem.removeSelf();
			gem = null;
		}
		if(consum != null){
			consum.removeSelf();
			consum = null;
		}
		switch (answer) {
		case NO_CASH:
			text.setString(CSObjectManager.getInsetance().getScript(38));
			setMenu(parent, -1);
			consum = new CSW1SItem(CSObjectManager.getInsetance().getItem(101), true);
			consum.setPosition(image_bg.getContentSizeRef().width/2, image_bg.getContentSizeRef().height/2);
			image_bg.addChild(consum);
			image_bg.setVisible(true);
			break;
		case NO_POINT:
			text.setString(CSObjectManager.getInsetance().getScript(37));

			CCMenuItemImage yes = CCMenuItemImage.item(
					"w/inapp/close_off.png", "w/inapp/close_on.png", parent,
					"closePopup");
			yes.setAnchorPoint(0, 0);
			yes.setPosition(257, 65);

			menu = CCMenu.menu(yes);
			menu.setPosition(0, 0);
			bg.addChild(menu);

			break;
		case NO_INVENTORY:
			text.setString(CSObjectManager.getInsetance().getScript(54));

			// Reuses the local yes declared in the NO_POINT case; a switch shares one scope, and
			// it is assigned here before use.
			yes = CCMenuItemImage.item(
					"w/inapp/close_off.png", "w/inapp/close_on.png", parent,
					"closePopup");
			yes.setAnchorPoint(0, 0);
			yes.setPosition(257, 65);

			menu = CCMenu.menu(yes);
			menu.setPosition(0, 0);
			bg.addChild(menu);

			break;
		case ALREADY_MAX:
			text.setString(CSObjectManager.getInsetance().getScript(55));

			yes = CCMenuItemImage.item(
					"w/inapp/close_off.png", "w/inapp/close_on.png", parent,
					"closePopup");
			yes.setAnchorPoint(0, 0);
			yes.setPosition(257, 65);

			menu = CCMenu.menu(yes);
			menu.setPosition(0, 0);
			bg.addChild(menu);

			break;
		}
	}

	/**
	 * Login popup: login and sign buttons take the yes and no slots, and id and password sprites
	 * sit above them. The title sprite goes on the top cap. The next startCommon removes all of
	 * these. The TRACE log lines bracket the build.
	 */
	public void startLogin(CCLayer parent) {
		Log.i("TRACE", "StartLogin");
		startCommon(parent);
		CCMenuItemImage login = CCMenuItemImage.item(
				"w/system_popup/login/login_off.png",
				"w/system_popup/login/login_on.png", parent, "onClickLogin");
		login.setAnchorPoint(0, 0);
		login.setPosition(399, 65);
		CCMenuItemImage sign = CCMenuItemImage.item(
				"w/system_popup/login/sign_off.png",
				"w/system_popup/login/sign_on.png", parent, "onClickSign");
		sign.setAnchorPoint(0, 0);
		sign.setPosition(116, 65);

		menu = CCMenu.menu(login, sign);
		menu.setPosition(0, 0);
		bg.addChild(menu);

		id = CCSprite.sprite("w/system_popup/login/id.png");
		id.setPosition(164, 249);
		id.setAnchorPoint(0, 0);
		bg.addChild(id);

		password = CCSprite
				.sprite("w/system_popup/login/password.png");
		password.setPosition(164, 175);
		password.setAnchorPoint(0, 0);
		bg.addChild(password);

		// Added to top rather than bg so it rides the top cap's slide and is centred in it.
		topLabel = CCSprite.sprite("w/system_popup/top/login.png");
		topLabel.setAnchorPoint(.5f, .5f);
		topLabel.setPosition(top.getContentSizeRef().width / 2,
				top.getContentSizeRef().height / 2);
		top.addChild(topLabel);
		Log.i("TRACE", "EndLogin");
	}

	/**
	 * Only the menu is removed. Previews and login sprites stay attached, hidden with the node,
	 * until the next start variant clears them.
	 */
	public void close() {
		setVisible(false);
		if (menu != null) {
			menu.removeSelf();
			menu = null;
		}
	}
}
