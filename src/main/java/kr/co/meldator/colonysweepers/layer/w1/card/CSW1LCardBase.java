/*
 * Shows a paged grid of tower cards in a panel that slides in from the left, and turns touches
 * into card selection and dragging. The constructor builds the empty panel. setPm then fills the
 * list node with one slot sprite and one icon card per entry from getCardListData, lays them out
 * five across and three down per 640-wide page, and adds the page buttons. Page buttons scroll the
 * list node sideways, and the touch handlers map a touch back onto the first page's slot
 * rectangles to find the card. Dragging a card that is in no deck shows a floating copy that
 * follows the finger until release.
 */
package kr.co.meldator.colonysweepers.layer.w1.card;

import android.util.Log;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Iterator;

import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.play.CSWorld1PlayManager;
import kr.co.meldator.colonysweepers.userdata.CSUDTowerCard;
import kr.co.meldator.colonysweepers.userdata.CSUserDataManager;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class CSW1LCardBase extends CCLayer {

	private CCMenuItemImage[] btnPage;
	/**
	 * setPm makes one page button per page, however many cards exist.
	 */
	protected int MaxPage = 6;
	protected int nowPage = 0;

	protected final float listStartX = 42;
	/**
	 * Equals -202, the offset from the top of listBg to the first row of slots.
	 */
	protected final float listStartY = -655 + 453;
	protected final float cardWidth = 118;
	protected final float cardHeight = 154;
	private final int pageWidth = 640;
	/**
	 * True while the list is scrolling; page taps are ignored until mFinishPageAnim clears it.
	 */
	private boolean inAnim = false;

	ArrayList<CCSprite> listCardBg;
	ArrayList<CSW1IconCard> towerList;
	ArrayList<CGRect> listCardRect;
	CCSprite listBg;
	CCSprite listBgOn;
	CGRect listBgRect;
	CCSprite clickBg;
	CCNode list;
	CSW1LCardBaseScissor listLayer;

	protected boolean touchListCard;
	protected boolean touchAndMoved;

	protected float startX, startY, endX, endY;

	protected CCLayer parent;
	CSW1LCardDetail detail;
	
	/**
	 * Slots per page, 15; setPm lowers it to the card count when there are fewer cards, which also
	 * bounds listCardRect.
	 */
	protected int pageMaxCard = 15;
	/**
	 * Index into towerList of the touched card, or -1 when a touch hit no card.
	 */
	protected int selectedCard = -1;

	public CSW1LCardBase(CCLayer parentLayer, CSW1LCardDetail detail) {
		parent = parentLayer;
		this.detail = detail;

		clickBg = CCSprite.sprite("w1/card/card_on.png");
		clickBg.setAnchorPoint(0, 0);
		addChild(clickBg);
		clickBg.setVisible(false);

		listBg = CCSprite.sprite("w1/card/tower_bg.png");
		// The panel starts just off the left edge; doOpenAnimation moves it to (10, 20), the same
		// corner listBgRect uses.
		listBg.setPosition(-listBg.getContentSizeRef().width, 20);
		listBg.setAnchorPoint(0, 0);
		addChild(listBg);

		CCSprite top = CCSprite.sprite("w1/card/tower_top_bg.png");
		top.setAnchorPoint(0.5f, 1);
		top.setPosition(listBg.getContentSizeRef().width / 2, listBg.getContentSizeRef().height);
		listBg.addChild(top);

		listLayer = new CSW1LCardBaseScissor(listBg);
		listLayer.setPosition(0, 0);
		listLayer.setAnchorPoint(0, 0);
		listBg.addChild(listLayer);

		list = CCNode.node();
		list.setPosition(0, 0);
		list.setAnchorPoint(0, 0);
		listLayer.addChild(list);

		listCardBg = new ArrayList<CCSprite>();
		listCardRect = new ArrayList<CGRect>();
		towerList = new ArrayList<CSW1IconCard>();
		nowPage = 0;

		listBgRect = CGRect.make(10, 20, listBg.getContentSizeRef().width, listBg.getContentSizeRef().height);

		listBgOn = CCSprite.sprite("w1/card/tower_bg_on.png");
		listBgOn.setPosition(0, 0);
		listBgOn.setAnchorPoint(0, 0);
		// Created fully transparent, so it stays unseen unless its opacity is raised.
		listBgOn.setOpacity(0);
		listBg.addChild(listBgOn);

		nowPage = 0;
	}

	public void doOpenAnimation() {
		CCMoveTo ds = CCMoveTo.action(0.3f, CGPoint.ccp(10, 20));
		listBg.runAction(ds);
	}

	public void doCloseAnimation(boolean isOpen) {
		if (isOpen) {
			CCMoveTo ds = CCMoveTo.action(0.3f, CGPoint.ccp(-listBg.getContentSizeRef().width, 20));
			// After sliding out, calls finishClose on the parent so the parent can open the next
			// panel; the false branch skips that callback.
			CCSequence seq = CCSequence.actions(ds, CCCallFunc.action(parent, "finishClose"));
			listBg.runAction(seq);
		} else {
			CCMoveTo ds = CCMoveTo.action(0.3f, CGPoint.ccp(-listBg.getContentSizeRef().width, 20));
			listBg.runAction(ds);
		}
	}

	public void btnPage(Object sendor) {
		if (inAnim == false) {
			for (int i = 0; i < MaxPage; i++) {
				btnPage[i].unselected();
			}
			int page = ((CCMenuItemImage) sendor).getTag();
			btnPage[page].selected();

			// Moves by the page difference times 640; going from page 0 to page 2 gives -1280, so
			// page 2's cards land where page 0's were.
			CCMoveBy move = CCMoveBy.action(0.3f, CGPoint.make((nowPage - page) * pageWidth, 0));
			CCSequence seq = CCSequence.actions(move, CCCallFunc.action(this, "mFinishPageAnim"));
			list.runAction(seq);

			inAnim = true;
			// nowPage changes at once, before the move ends, so inAnim must block further taps
			// until the scroll finishes.
			nowPage = page;
		}
	}

	public void mFinishPageAnim() {
		inAnim = false;
	}

	public boolean ccTouchesBegan(MotionEvent event) {
		selectedCard = -1;
		endX = event.getX();
		endY = event.getY();
		startX = endX;
		startY = endY;

		touchListCard = false;
		touchAndMoved = false;

		// Convert screen to GL, then to listBg space. Because list is scrolled by -nowPage * 640, a
		// slot on any page lands on its page-0 rectangle.
		CGPoint point = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()));
		CGPoint pList = listBg.convertToNodeSpace(point);

		// Scans only the current page's slots; i % 15 reuses the page-0 rectangle for each slot
		// index.
		for (int i = nowPage * 15; i < nowPage * 15 + pageMaxCard; i++) {
			if (listCardRect.get(i % 15).contains(pList.x, pList.y) == true) {
				// A hit on an empty slot of a partly filled page selects nothing but still ends
				// the scan.
				if (i < towerList.size()) {
					selectedCard = i;
					touchListCard = true;
					clickBg.setVisible(true);
					// Places the highlight in this layer's space. For i = 17 on page 1, the slot x
					// is 42 + 2 * 118 + 640 = 918; less 640 gives 278, plus the listBg x of 10
					// gives 288.
					clickBg.setPosition(listBg.getPositionRef().x + listCardBg.get(i).getPositionRef().x - (i / 15) * pageWidth, listBg.getPositionRef().y + listCardBg.get(i).getPositionRef().y);
				}
				break;
			}
		}
		return true;
	}

	public boolean ccTouchesMoved(MotionEvent event) {
		endX = event.getX();
		endY = event.getY();

		// This is the distance since touch-down. A drag starts when |dx| + |dy| > 10, e.g. 6 + 5 =
		// 11.
		float _x = endX - startX;
		float _y = endY - startY;

		// The threshold is tested only until a drag starts; after that, every move counts as
		// dragging.
		if (touchAndMoved == false) {
			if (Math.abs(_x) + Math.abs(_y) > 10) {
				touchAndMoved = true;
				if (touchListCard == true) {
					// Only cards in no deck can be dragged; a card in a deck still marks the touch
					// as moved but gets no floating copy.
					if (towerList.get(selectedCard).getDeckNum() == -1) {
						clickBg.setVisible(false);
						towerList.get(selectedCard).setSelected(true);
						if (tempCard == null) {
							tempCard = new CSW1IconCard(towerList.get(selectedCard).getData(), towerList.get(selectedCard).getListNum());
							addChild(tempCard);
						}
						// The copy is placed in this layer's space, so it follows the finger
						// whatever the list's scroll.
						tempCard.move(convertToNodeSpace(CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()))));
					}
				}
			}
		}

		if (touchAndMoved == true && touchListCard == true) {
			if (towerList.get(selectedCard).getDeckNum() == -1) {
				tempCard.move(convertToNodeSpace(CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()))));
			}
		}
		return true;
	}

	/**
	 * Floating copy of the dragged card; it exists only during a drag and is removed and nulled in
	 * ccTouchesEnded.
	 */
	CSW1IconCard tempCard;

	public boolean ccTouchesEnded(MotionEvent event) {
		if (touchAndMoved == true) {
			if (touchListCard == true) {
				Log.i("TRACE", "Drag:" + towerList.get(selectedCard).getData().getTowerObject().getName());
				if (towerList.get(selectedCard).getDeckNum() == -1) {
					// Restores the white tint set when the drag began.
					towerList.get(selectedCard).setSelected(false);
				}
			}
		} else {
			if (touchListCard == true) {
				Log.i("TRACE", "Touch:" + towerList.get(selectedCard).getData().getTowerObject().getName());
			}
		}
		touchListCard = false;
		touchAndMoved = false;
		clickBg.setVisible(false);
		// Removing the copy and nulling the field lets the next drag create a new one.
		if (tempCard != null) {
			tempCard.removeFromParentAndCleanup(true);
			tempCard = null;
		}

		return true;
	}

	public void setPm(CSWorld1PlayManager pm) {
		Iterator<CSUDTowerCard> iterator = getCardListData();
		int i = 0;
		while (iterator.hasNext()) {
			listCardBg.add(CCSprite.sprite("w1/card/card_off.png"));
			listCardBg.get(i).setAnchorPoint(0, 0);
			// Slot i sits on page i / 15, at column (i % 15) % 5 and row (i % 15) / 5. For i = 20
			// that is page 1, column 0, row 1, so x = 42 + 640 = 682 and y is 154 below the first
			// row.
			listCardBg.get(i).setPosition(listStartX + ((i % 15) % 5) * cardWidth + ((i / 15) * pageWidth), listBg.getContentSizeRef().height + listStartY - (((i % 15) / 5) * cardHeight));
			list.addChild(listCardBg.get(i));
			CSUDTowerCard temp = iterator.next();
			// Each icon card is added after its slot sprite, at the same position, so it draws
			// over the slot.
			towerList.add(new CSW1IconCard(temp, CSUserDataManager.getInsetance().getTowerCardIndex(temp)));
			towerList.get(i).setPosition(listCardBg.get(i).getPositionRef());
			list.addChild(towerList.get(i));
			i++;
		}

		if (pageMaxCard > listCardBg.size()) {
			pageMaxCard = listCardBg.size();
		}

		// Only the first page's rectangles are stored; ccTouchesBegan maps other pages onto them
		// with i % 15.
		for (int j = 0; j < pageMaxCard && j < listCardBg.size(); j++) {
			listCardRect.add(CGRect.make(listCardBg.get(j).getPositionRef().x, listCardBg.get(j).getPositionRef().y, cardWidth, cardHeight));
		}

		CCSprite listBottom = CCSprite.sprite("w1/card/deck_bottom_bg.png");
		listBottom.setAnchorPoint(0.5f, 0);
		listBottom.setPosition(listBg.getContentSizeRef().width / 2, 0);
		listBg.addChild(listBottom);

		btnPage = new CCMenuItemImage[MaxPage];

		for (int j = 0; j < MaxPage; j++) {
			btnPage[j] = CCMenuItemImage.item("w1/card/deck_page_off.png", "w1/card/deck_page_on.png", this, "btnPage");
			btnPage[j].setAnchorPoint(0, 0);
			// Buttons sit side by side, and each tag is the page index that btnPage reads back.
			btnPage[j].setPosition((btnPage[j].getContentSizeRef().width * j), 0);
			btnPage[j].setTag(j);
		}

		CCMenu menu = CCMenu.menu(btnPage);
		menu.setPosition(0, -38);
		listBottom.addChild(menu);

		for (int j = 0; j < MaxPage; j++) {
			CCLabel label = CCLabel.makeLabel(Integer.toString(j + 1), CSContext.getMainFontPath(), 15);
			label.setAnchorPoint(0, 0);
			// Labels show 1-based page numbers, 20 px right of each button's left edge.
			label.setPosition(btnPage[j].getPositionRef().x + 20, 15);
			listBottom.addChild(label);
		}
		// Page 1 starts selected, matching nowPage 0.
		btnPage[0].selected();
	}

	/**
	 * By default, lists all of the user's tower cards; a subclass may override it to show another
	 * set.
	 */
	protected Iterator<CSUDTowerCard> getCardListData() {
		return CSUserDataManager.getInsetance().getTowerCardIterator();
	}

	protected int getPageMaxNum() {
		return 6; //must same to MaxPage
	}
}
