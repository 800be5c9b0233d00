/*
 * Drives a cocos2d layer where the player drags tower cards from a paged inventory into five
 * composition slots and then composes them into one result card. The inventory is a clipping node
 * holding 3-by-3 pages of card cells that slide sideways under the arrow buttons, with a gallery
 * strip marking the current page. The touch handlers share nowStatus, the start point and a
 * floating temporary card. A press on an enabled inventory card starts a click, moving more than
 * 20 pixels turns it into a drag, and releasing over a slot places a copy there and marks the
 * inventory entry disabled. checkIsInDeckOverTwoCard gates the compose button after each slot
 * change, and onClickCompose runs a chained animation whose callbacks end by rebuilding the slots
 * and the inventory.
 */
package kr.co.meldator.colonysweepers.layer.w1.enhancement;

import android.util.Log;
import android.view.MotionEvent;

import java.util.Iterator;

import kr.co.meldator.colonysweepers.R;
import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.layer.LayerCommon;
import kr.co.meldator.colonysweepers.layer.LayerTip;
import kr.co.meldator.colonysweepers.layer.w1.common.CSW1LScissor;
import kr.co.meldator.colonysweepers.layer.w1.common.CSW1SCard;
import kr.co.meldator.colonysweepers.object.CSObjectManager;
import kr.co.meldator.colonysweepers.play.CSWorld1PlayManager;
import kr.co.meldator.colonysweepers.userdata.CSUDTowerCard;
import kr.co.meldator.colonysweepers.userdata.CSUserDataManager;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCRepeat;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class CSW1LComposition extends CCLayer{
	private enum nowStatusValue {none, inventoryCardClick, deckCardClick, inventoryCardMove, deckCardMove};
	/**
	 * Reset to none at each touch start; ccTouchesMoved promotes a click to a move, and
	 * ccTouchesEnded acts only on a move.
	 */
	private nowStatusValue nowStatus = nowStatusValue.none;
	/**
	 * Size of one inventory cell; a page is three cells wide (336) and three tall, so both the
	 * grid layout and the page scroll distance derive from these values.
	 */
	float cardWidth = 112;
	float cardHeight = 141;
	
	CCLayer parent;
	
	// inventory
	private CCNode inventoryBg;
	/**
	 * Clipping container for the card grid, placed at x 59 and 340 wide; paging moves it left by
	 * 336 per page, so a card's on-screen position depends on this node's current x.
	 */
	private CSW1LScissor inventoryNode;
	/**
	 * Parallel to inventoryList: cell i has this background sprite with card i drawn as its child;
	 * both arrays hold nine entries per inventory page.
	 */
	private CCSprite[] inventoryListBg;
	private CSW1SCard[] inventoryList;
	private CCNode invenGalleryNode;
	/**
	 * One indicator per page; invenGallery is the highlight moved over the current one.
	 */
	private CCSprite[] invenGalleryBg;
	private CCSprite invenGallery;
	private CCMenuItemImage btnInvenLeft;
	private CCMenuItemImage btnInvenRight;
	/**
	 * Zero-based current page; a touch only searches indices page*9 to page*9+8.
	 */
	private int invenNowPage = 0;
	
	/**
	 * The five composition slots, left to right; slot i carries tag i+1, which onClickX uses to
	 * find it.
	 */
	ComposeDeckList[] composeDeckList;
	
	CCSprite composeDeckBg;
	
	CCMenuItemImage btnCompose;
	
	public CSW1LComposition(CCLayer parent, CSWorld1PlayManager pm) {
		this.parent = parent;
		this.pm = pm;
		initInventory();
		initComose();
		
		btnCompose = CCMenuItemImage.item("w1/enhancement/common/compose_off.png", "w1/enhancement/common/compose_on.png", 
				"w1/enhancement/common/compose_disable.png", this, "onClickCompose");
		btnCompose.setAnchorPoint(0, 0);
		btnCompose.setPosition(744, 193);
		// Only checkIsInDeckOverTwoCard turns the button on, once enough slots are filled.
		btnCompose.setIsEnabled(false);

		CCMenu menu = CCMenu.menu(btnCompose);
		menu.setPosition(0, 0);
		this.addChild(menu);
	}
	
	public void setData() {
		setInventory();
	}
	
	CCSprite icon;
	
	private void initComose() {
		composeDeckBg = CCSprite.sprite("w1/enhancement/composition/bg.png");
		composeDeckBg.setAnchorPoint(0, 0);
		composeDeckBg.setPosition(462, 266);
		this.addChild(composeDeckBg);
		
		icon = CCSprite.sprite("w1/enhancement/composition/icon_off.png");
		icon.setAnchorPoint(0, 0);
		icon.setPosition(1169, 287);
		this.addChild(icon);
		
		float leftX = 557;
		float offsetXSum = 116;
		float y = 346;
		
		// Each slot node sits at (95 + i*116, 80) inside the background at (462, 266), so its
		// absolute origin is (557 + i*116, 346), the same point given as the slot's hit rectangle;
		// both must change together.
		composeDeckList = new ComposeDeckList[5];
		for (int i=0;i<5;i++) {
			composeDeckList[i] = new ComposeDeckList(this, i+1, leftX + i * offsetXSum, y, 116, 153);
			composeDeckList[i].setPosition((i * 116) + 95, 80); 
			composeDeckBg.addChild(composeDeckList[i]);
		}
	}
	
	CSWorld1PlayManager pm;
	
	/**
	 * One composition slot: holds its own copy of the dropped card, a remove button and a number
	 * badge, and keeps a hit rectangle in the outer layer's coordinates for drop tests.
	 */
	public class ComposeDeckList extends CCNode{
		CSW1SCard card;
		CCMenuItemImage btnX;
		CGRect rect;
		float w;
		float h;
		CGPoint center;
		
		CCSprite numBg;
		CCLabel num;
		
		/**
		 * parent is the target of the remove button's onClickX callback; x and y are the slot's
		 * origin in layer space, not its position in composeDeckBg. Example: the third slot gets x
		 * 789, so its center is (847, 422.5).
		 */
		public ComposeDeckList(CCLayer parent, int tag, float x, float y, float width, float height) {
			btnX = CCMenuItemImage.item("w1/enhancement/common/x_off.png", "w1/enhancement/common/x_on.png", 
					"w1/enhancement/common/x_disable.png", parent, "onClickX");
			
			// The tag doubles as the badge text and as onClickX's 1-based slot number.
			btnX.setTag(tag);
			btnX.setAnchorPoint(0, 0);
			btnX.setPosition(78, 116);
			btnX.setVisible(false);
			btnX.setIsEnabled(false);
			
			CCMenu menu = CCMenu.menu(btnX);
			menu.setPosition(0, 0);
			this.addChild(menu, 1);
	
			rect = CGRect.make(x, y, width, height);
			w = width/2;
			h = height/2;
			center = CGPoint.make(width/2+x, height/2+y);
			
			numBg = CCSprite.sprite("w1/enhancement/composition/btn_on.png");
			numBg.setAnchorPoint(0, 0);
			numBg.setPosition(34, -43);
			this.addChild(numBg);
			
			
			num = CCLabel.makeLabel(Integer.toString(tag), CSContext.getNumberFontPath(), 26);
			num.setAnchorPoint(0.5f,0.5f);
			num.setPosition(numBg.getContentSize().width/2, numBg.getContentSizeRef().height/2);
			numBg.addChild(num);
			numBg.setVisible(false);
		}
		
		/**
		 * Discards any current card, then builds a new card from the given card's data instead of
		 * adopting that node, so the caller can remove its own card afterwards; null empties the
		 * slot and hides the button and badge.
		 */
		public void inDeck(CSW1SCard card) {
			if (this.card != null) {
				this.card.removeSelf();
				this.card = null;
			}
			if (card != null) {
				this.card = new CSW1SCard(card.getData());
				// w and h are half the slot size, so the card sits at the slot's middle.
				this.card.setPosition(w, h);	
				addChild(this.card);
				
				btnX.setVisible(true);
				btnX.setIsEnabled(true);
				
				numBg.setVisible(true);
			} else {
				btnX.setVisible(false);
				btnX.setIsEnabled(false);
				
				numBg.setVisible(false);
			}
		}
		
		/**
		 * Hides the button and badge but keeps the card, so the compose animation can slide the
		 * cards together.
		 */
		public void setOtherVisibleFalse() {
			btnX.setVisible(false);
			btnX.setIsEnabled(false);
			
			numBg.setVisible(false);
		}
		
		/**
		 * p must be in the outer layer's node space, as the touch handlers produce it.
		 */
		public boolean isInReck(CGPoint p) {
			if (rect.contains(p.x, p.y)) {
				return true;
			} 
			return false;
		}
		
		public CGPoint getCenterPoint() {
			return center;
		}
		
		public CSW1SCard getCard() {
			return card != null ? card : null;
		}
		
		public CSUDTowerCard getData() {
			return card != null ? card.getData() : null;
		}
	}
	
	CCSprite disableCard;
	
	public void onClickX(Object sendor) {
		// tag-1 is the slot index; the slot's card data is looked up in user data to find the
		// matching inventory entry, which is re-enabled before the slot is cleared.
		int tag = ((CCMenuItemImage)sendor).getTag();
		CSUDTowerCard data = composeDeckList[tag-1].getCard().getData();
		int index = CSUserDataManager.getInsetance().getTowerCardIndex(data);
		inventoryList[index].setDisable(false);
	
		composeDeckList[tag-1].inDeck(null);
		
		checkIsInDeckOverTwoCard();
	}
	
	LayerTip tip = null;
	
	/**
	 * Counts filled slots and enables compose only when at least two are filled and at least four
	 * tower cards would remain outside the slots. Example: 7 cards with 3 in slots leaves 4, so
	 * compose is enabled; 6 cards with 3 in slots leaves 3, so it stays disabled and the tip with
	 * script 521 is shown.
	 */
	public int checkIsInDeckOverTwoCard() {
		int inDeckCount=0;
		for (int i=0;i<composeDeckList.length;i++) {
			if (composeDeckList[i].getCard() != null){
				inDeckCount++;
			}
		}
		
		if (inDeckCount > 1) {
			if (CSUserDataManager.getInsetance().getNumOfTowerCard() - inDeckCount < 4) {
				// The tip is created only once while it stays shown, and removed whenever the
				// conditions no longer call for it.
				if (tip == null) {
					tip = new LayerTip(CSObjectManager.getInsetance().getScript(521));
					tip.setAnchorPoint(0.5f, 0.5f);
					tip.setPosition(830, 230);
					this.addChild(tip);
				}
				btnCompose.setIsEnabled(false);
			} else {
				if (tip != null) {
					tip.removeSelf();
					tip = null;
				}
				
				btnCompose.setIsEnabled(true);
			}
		} else {
			if (tip != null) {
				tip.removeSelf();
				tip = null;
			}
			
			btnCompose.setIsEnabled(false);
		}
		
		return inDeckCount;
	}
	
	
	CSW1SCard touchCard;
	
	
	/**
	 * A card replaces the floating card with a 1.2x copy drawn above the other children; null
	 * removes it and hides the disableCard overlay, which is how ccTouchesEnded cleans up.
	 */
	public void generateTempCard(CSW1SCard card) {
		if (touchCard != null) {
			touchCard.removeSelf();
			touchCard = null;
		}
		
		if (card != null) {
			CSContext.vibration();
			
			touchCard = new CSW1SCard(card.getData());
			touchCard.setScale(1.2f);
			// The copy starts over the pressed card by summing the offsets of inventoryBg,
			// inventoryNode (including the page scroll), the cell and the card. Example: cell 10
			// on page 1 with the node at (-277, 160) gives x 0 - 277 + 448 + 56 = 227 and y 0 +
			// 160 + 282 + 70.5 = 512.5.
			touchCard.setPosition(
					inventoryBg.getPositionRef().x + card.getParent().getParent().getPositionRef().x + card.getParent().getPositionRef().x + card.getPositionRef().x,
					inventoryBg.getPositionRef().y + card.getParent().getParent().getPositionRef().y + card.getParent().getPositionRef().y + card.getPositionRef().y);
			addChild(touchCard, 2);
		
		} else {
			disableCard.setVisible(false);
		}
	}
	
	float startX, startY, endX, endY;
	
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		// The start point stays in raw screen coordinates for the drag threshold, while the
		// converted point is used for hit testing.
		endX = event.getX();
		endY = event.getY();
    	startX = endX;
    	startY = endY;
    	
		CGPoint point = this.convertToNodeSpace(
				CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY())));
		
		nowStatus = nowStatusValue.none;
		
		Log.i("TRACE", "in touch:" + point.x);
		
		// Only touches inside the inventory strip (x 59 to 399, the clipping width of 340) are
		// tested, and only cells on the current page that hold data.
		if (point.x > 59 && point.x < 399) {
			Log.i("TRACE", "in inventory");
			
			for (int i=invenNowPage*9;i<(invenNowPage+1)*9;i++) {
				if (i<inventoryList.length && inventoryList[i].getData() != null && inventoryList[i].isTouched(event)) {
					// Disabled cards are already in a slot, so they cannot be picked again.
					if (!inventoryList[i].getDisable()) {
						nowStatus = nowStatusValue.inventoryCardClick;
						
						generateTempCard(inventoryList[i]);
						
						disableCard.setVisible(true);
						// disableCard is a child of inventoryNode like the cell backgrounds, so
						// the cell's position covers it directly.
						disableCard.setPosition(inventoryListBg[i].getPositionRef()); 
					}
				}
			}
		}
		
		return true;
	}
	
	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
    	endX = event.getX();
    	endY = event.getY();
    	
    	float moveX = endX - startX;
    	// The order is reversed because screen y grows downward; only magnitudes are used.
    	// Example: a 12-pixel sideways and 10-pixel vertical move sums to 22 and starts the drag.
    	float moveY = startY - endY;
    	
		// The 20-pixel Manhattan threshold applies to the distance from where the touch began.
		if (nowStatus == nowStatusValue.inventoryCardClick && Math.abs(moveX) + Math.abs(moveY) > 20) {
			nowStatus = nowStatusValue.inventoryCardMove;
		}
		
		if (nowStatus == nowStatusValue.inventoryCardMove) {
			CGPoint point = this.convertToNodeSpace(
					CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY())));
			
			// The floating card follows the finger, then snaps to a slot's center while the point
			// lies inside that slot's rectangle.
			touchCard.setPosition(point);
			
			for (int i=0;i<5;i++) {
				if (composeDeckList[i].isInReck(point)) {
					Log.i("TRACE", "Compose:" + i);
					touchCard.setPosition(composeDeckList[i].getCenterPoint());
				}
			}
		}	
		
		return true;
	}

	
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		CGPoint point = this.convertToNodeSpace(
				CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY())));
		
		// A click that never crossed the threshold places nothing, and a drag released outside
		// every slot is discarded.
		if (nowStatus == nowStatusValue.inventoryCardMove) {
			for (int i=0;i<5;i++) {
				if (composeDeckList[i].isInReck(point)) {
					Log.i("TRACE", "Compose:" + i);
					// Replacing an occupied slot frees the card it held, so its inventory entry
					// becomes pickable again.
					if (composeDeckList[i].getCard() != null) {
						int index = CSUserDataManager.getInsetance().getTowerCardIndex(composeDeckList[i].getCard().getData());
						inventoryList[index].setDisable(false);
					}
					
					// inDeck copies the floating card's data, so removing the floating card below
					// does not empty the slot.
					composeDeckList[i].inDeck(touchCard);
					int index = CSUserDataManager.getInsetance().getTowerCardIndex(touchCard.getData());
					inventoryList[index].setDisable(true);
					
					checkIsInDeckOverTwoCard();
					break;
				}
			}
		}
		
		// Runs at the end of each touch, removing the floating card and the press overlay.
		generateTempCard(null);
		
		return true;
	}
	
	public void mSetAvailabe(boolean isAvailable) {
	}
	
	/**
	 * Builds the title, clipping container, arrows and page strip, then fills the grid;
	 * disableCard is added last at z 1 above the cells and survives later setInventory calls
	 * because it is not in the rebuilt arrays.
	 */
	private void initInventory() {
		inventoryBg = CCNode.node();
		inventoryBg.setPosition(0, 0);
		this.addChild(inventoryBg);
		
		// title
		CCSprite title_bg = CCSprite.sprite("w1/store/right/title_bg.png");
		title_bg.setPosition(62, 579);
		title_bg.setAnchorPoint(0, 0);
		inventoryBg.addChild(title_bg);
		
		CCLabel title = CCLabel.makeLabel("Tower Card",CSContext.getMainFontPath(), 30);
		title.setAnchorPoint(0.5f, 0.5f);
		title.setPosition(title_bg.getContentSizeRef().width/2, title_bg.getContentSizeRef().height/2);
		title_bg.addChild(title);
		
		inventoryNode = new CSW1LScissor(59, 0, 340,
				CSContext.winHeight, this);
		inventoryNode.setPosition(59, 160);
		inventoryBg.addChild(inventoryNode);
		
		// inventory navi
		btnInvenLeft = CCMenuItemImage.item("w1/select_card/inventory/left_off.png", "w1/select_card/inventory/left_on.png", 
				"w1/select_card/inventory/left_disable.png", this, "btnInvenArrow");
		btnInvenLeft.setPosition(4, 338);
		btnInvenLeft.setAnchorPoint(0, 0);
		// Tags 0 and 1 tell btnInvenArrow the direction; left starts disabled because the first
		// page is shown.
		btnInvenLeft.setTag(0);
		btnInvenLeft.setIsEnabled(false);
		
		btnInvenRight = CCMenuItemImage.item("w1/select_card/inventory/right_off.png", "w1/select_card/inventory/right_on.png", 
				"w1/select_card/inventory/right_disable.png", this, "btnInvenArrow");
		btnInvenRight.setPosition(404, 338);
		btnInvenRight.setAnchorPoint(0, 0);
		btnInvenRight.setTag(1);

		CCMenu menu = CCMenu.menu(btnInvenLeft, btnInvenRight);
		menu.setPosition(0, 0);
		inventoryBg.addChild(menu);
		
		invenGalleryNode = CCNode.node();
		invenGalleryNode.setPosition(229, 140);
		invenGalleryNode.setAnchorPoint(0, 0);
		inventoryBg.addChild(invenGalleryNode);
		
		invenGallery = CCSprite.sprite("w1/select_card/inventory/gallery_on.png");
		invenGallery.setAnchorPoint(0, 0);
		invenGallery.setScaleX(0.5f);
		invenGalleryNode.addChild(invenGallery, 1);
		
		setInventory();
		
		disableCard = CCSprite.sprite("w1/select_card/card/disable.png");
		disableCard.setAnchorPoint(0, 0);
		inventoryNode.addChild(disableCard, 1);
		disableCard.setVisible(false);
	}
	
	private void setInventory() {
		
		// Removes the previous cells; the new arrays give the user's tower cards the first cells
		// in iterator order and empty cards with null data the rest.
		if (inventoryList != null) {
			for (int i=0;i<inventoryList.length;i++) {
				inventoryList[i].removeSelf();
				inventoryListBg[i].removeSelf();
			}
			inventoryList = null;
		}
		
		inventoryList = new CSW1SCard[CSUserDataManager.getInsetance().getInventorySize()*9];
		inventoryListBg = new CCSprite[CSUserDataManager.getInsetance().getInventorySize()*9];
		
		Iterator<CSUDTowerCard> iterator = CSUserDataManager.getInsetance().getTowerCardIterator();
		int i = 0;
		while(iterator.hasNext()) {
			inventoryListBg[i] = CCSprite.sprite("w1/store/right/card_bg.png");
			inventoryListBg[i].setAnchorPoint(0, 0);
			// Cells fill three columns left to right, then rows downward, and each page is offset
			// 336 to the right. Example: i = 10 is page 1, column 1, row 0, giving x 112 + 336 =
			// 448 and y 282.
			inventoryListBg[i].setPosition((i%3) * cardWidth + ((i/9) * cardWidth * 3), cardHeight * 2 - ((i%9)/3) * cardHeight);
			inventoryListBg[i].setTag(i);
			inventoryNode.addChild(inventoryListBg[i]);
			
			CSUDTowerCard data = iterator.next();
			inventoryList[i] = new CSW1SCard(data);
			inventoryList[i].setPosition(cardWidth/2, cardHeight/2);
			inventoryListBg[i].addChild(inventoryList[i]);
			i++;
		}
		
		while (i<inventoryList.length) {
			inventoryListBg[i] = CCSprite.sprite("w1/store/right/card_bg.png");
			inventoryListBg[i].setAnchorPoint(0, 0);
			inventoryListBg[i].setPosition((i%3) * cardWidth + ((i/9) * cardWidth * 3), cardHeight * 2 - ((i%9)/3) * cardHeight);
			inventoryNode.addChild(inventoryListBg[i]);
			
			inventoryList[i] = new CSW1SCard(null);
			inventoryList[i].setPosition(cardWidth/2, cardHeight/2);
			inventoryListBg[i].addChild(inventoryList[i]);
			
			i++;
		}
		
		// With a single page there is nothing to scroll to.
		if (inventoryList.length <= 9) {
			btnInvenRight.setIsEnabled(false);
		} 
		
		if (invenGalleryBg != null) {
			for (i=0;i<invenGalleryBg.length;i++) {
				invenGalleryBg[i].removeSelf();
			}
		}
		invenGalleryBg = null;
		invenGalleryBg = new CCSprite[CSUserDataManager.getInsetance().getInventorySize()];
		// Each indicator is scaled to half width and spaced by that half width.
		for (i=0;i<invenGalleryBg.length;i++) {
			invenGalleryBg[i] = CCSprite.sprite("w1/select_card/inventory/gallery_off.png");
			invenGalleryBg[i].setPosition(
					i*invenGalleryBg[i].getContentSizeRef().width * 0.5f, 0);
			invenGalleryBg[i].setAnchorPoint(0, 0);
			invenGalleryNode.addChild(invenGalleryBg[i]);
			invenGalleryBg[i].setScaleX(0.5f);
		}
		
		// Centers the indicator strip in the 340-wide area starting at x 59. Example: four
		// indicators 40 wide become 20 each, so x = 59 + (340 - 80) / 2 = 189.
		invenGalleryNode.setPosition(59 + (340 - invenGalleryBg[0].getContentSizeRef().width * 0.5f * invenGalleryBg.length)/2, invenGalleryNode.getPositionRef().y);
	}
	
	/**
	 * Steps one page in the sender's direction, updates the arrows, moves the highlight onto that
	 * page's indicator and slides inventoryNode over 0.3 s to x = 59 - page * 336, for example
	 * -613 on page 2.
	 */
	public void btnInvenArrow(Object sendor) {
		if (((CCMenuItemImage)sendor).getTag() == 0) {
			if (invenNowPage == 0) return;
			
			invenNowPage--;
			
			if (invenNowPage == 0) {
				btnInvenLeft.setIsEnabled(false);
			}
			if (invenNowPage != invenGalleryBg.length-1)
				btnInvenRight.setIsEnabled(true);
			
			invenGallery.setPosition(invenGalleryBg[invenNowPage].getPositionRef());
			
			CCMoveTo move1=CCMoveTo.action(0.3f, CGPoint.ccp(59 - invenNowPage * cardWidth * 3,inventoryNode.getPositionRef().y));
			inventoryNode.runAction(move1);
			
		} else {
			if (invenNowPage == invenGalleryBg.length) return;
			
			invenNowPage++;
			
			if (invenNowPage != 0) {
				btnInvenLeft.setIsEnabled(true);
			}
			if (invenNowPage == invenGalleryBg.length-1)
				btnInvenRight.setIsEnabled(false);
			
			invenGallery.setPosition(invenGalleryBg[invenNowPage].getPositionRef());
			
			CCMoveTo move1=CCMoveTo.action(0.3f, CGPoint.ccp(59 - invenNowPage * cardWidth * 3,inventoryNode.getPositionRef().y));
			inventoryNode.runAction(move1);
		}
	}
	
	/**
	 * Built from the id returned by composeCards and shown when the animation ends.
	 */
	CSUDTowerCard resultCard;
	
	CCSprite 
	animIcon,
	animLine,
	animLight;
	
	/**
	 * Same slot geometry as the locals in initComose; animFullFinish rebuilds the slots from
	 * these, so the two must match.
	 */
	float 
	leftX = 557,
	offsetXSum = 116;
	
	public void onClickCompose(Object sendor) {
		// Disabled first so composition cannot start again mid-animation; empty slots pass null
		// data to the play manager.
		btnCompose.setIsEnabled(false);
		
		int cardId = pm.composeCards(
				composeDeckList[0].getData(), composeDeckList[1].getData(), 
				composeDeckList[2].getData(), composeDeckList[3].getData(), 
				composeDeckList[4].getData());
		
		if (resultCard != null) {
			resultCard = null;
		}
		resultCard = new CSUDTowerCard(cardId);
		
		// Sprites left from an earlier composition are removed before new ones are added.
		if (animIcon != null) {
			animIcon.removeSelf();
		}
		if (animLine != null) {
			animLine.removeSelf();
		}
		animIcon = CCSprite.sprite("w1/enhancement/composition/icon_on.png");
		animIcon.setAnchorPoint(0, 0);
		animIcon.setPosition(1169, 287);
		animIcon.setOpacity(0);
		this.addChild(animIcon);
		
		animLine = CCSprite.sprite("w1/enhancement/composition/line.png");
		animLine.setAnchorPoint(0, 0);
		animLine.setPosition(502, 310);
		animLine.setOpacity(0);
		this.addChild(animLine);
		
		// Every slot, the middle one included, hides its button and badge and slides over 2 s to
		// the middle slot's position.
		for (int i=0;i<5;i++) {
			composeDeckList[i].setOtherVisibleFalse();
			composeDeckList[i].runAction(CCMoveTo.action(2f, composeDeckList[2].getPositionRef()));
		}
		
		// The icon fades in over 3 s while the line blinks twice (0.5 s in, 0.5 s out) and then
		// calls animHelfFinish by name after 2 s; callbacks are found by these strings, so
		// renaming a method requires changing its string.
		animIcon.runAction(CCFadeIn.action(3.0f));
		animLine.runAction(CCSequence.actions(
				CCRepeat.action(
						CCSequence.actions(
								CCFadeIn.action(0.5f),
								CCFadeOut.action(0.5f)
								), 2
						),
				CCCallFunc.action(this, "animHelfFinish")
				));
		
	}
	
	/**
	 * Second stage: leaves the line fully visible, plays the enhance sound when sound is on, then
	 * fades in the light for 1 s before animFullFinish.
	 */
	public void animHelfFinish() {
		animLine.setOpacity(255);
		
		if (CSContext.isSound())
			SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.enhance);
		
		// open light animation
		animLight = CCSprite.sprite("w1/enhancement/light.png");
		animLight.setAnchorPoint(0, 0);
		animLight.setPosition(266, 50);
		animLight.setOpacity(0);
		this.addChild(animLight);
		
		animLight.runAction(CCSequence.actions(
				CCFadeIn.action(1.0f),
				CCCallFunc.action(this, "animFullFinish")
				));
	}

	/**
	 * Final stage: the moved slots are replaced by fresh empty ones at their original places, the
	 * result card is shown from (847, 422), the middle slot's center, and the inventory is
	 * rebuilt, clearing disabled marks.
	 */
	public void animFullFinish() {
		animLight.removeSelf();
		animLight = null;
		
		for (int i=0;i<5;i++) {
			composeDeckList[i].removeSelf();
			composeDeckList[i] = null;
			composeDeckList[i] = new ComposeDeckList(this, i+1, leftX + i * offsetXSum, 346, 116, 153);
			composeDeckList[i].setPosition((i * 116) + 95, 80); 
			composeDeckBg.addChild(composeDeckList[i]);
		}
		
		LayerCommon.initDetailMove(resultCard, 847, 422);
		setInventory();
	}

}
