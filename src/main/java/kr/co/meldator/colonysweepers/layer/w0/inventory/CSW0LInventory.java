/*
 * Builds a paged inventory grid with one slot per tower card from the user data manager. Each page
 * holds 30 slots (10 columns by 3 rows), and every page is shifted right by one window width
 * inside `list`. On touch begin, the touch is hit-tested against the current page's slots and the
 * touched card is highlighted with `clickBg`. A drag of more than 10 px cancels the tap, while a
 * still touch that ends on a card fills and shows the `detail` layer with that card's data.
 * `btnBack` swaps in `MainScene`.
 */
package kr.co.meldator.colonysweepers.layer.w0.inventory;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Iterator;

import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.layer.w0.LayerW0Top;
import kr.co.meldator.colonysweepers.layer.w1.card.CSW1IconCard;
import kr.co.meldator.colonysweepers.layer.w1.card.CSW1LCardDetail;
import kr.co.meldator.colonysweepers.scene.MainScene;
import kr.co.meldator.colonysweepers.userdata.CSUDTowerCard;
import kr.co.meldator.colonysweepers.userdata.CSUserDataManager;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class CSW0LInventory extends CCLayer {

	protected final float listStartX = 42;
	protected final float listStartY = -202;
	protected final float cardWidth = 118;
	protected final float cardHeight = 154;
	private final int pageWidth = (int) CSContext.winWidth;
	/**
	 * Slots per page; with 10 per row this gives 3 rows.
	 */
	protected final int pageMaxCard = 30;

	/**
	 * Index into `towerList`, not into the page; it is only meaningful while `touchListCard` is
	 * true.
	 */
	protected int selectedCard = -1;

	protected float startX, startY, endX, endY;
	protected boolean touchListCard, touchAndMoved;
	protected int nowPage = 0;

	CCSprite listBg;
	CCNode list;

	CCSprite clickBg;

	ArrayList<CCSprite> listCardBg;
	ArrayList<CGRect> listCardRect;
	ArrayList<CSW1IconCard> towerList;
	CSW1LCardDetail detail;

	public CSW0LInventory() {
		setPosition(0, 0);
		setAnchorPoint(0, 0);
		setScale(CSContext.scale);
		setIsTouchEnabled(true);

		CCSprite universe = CCSprite.sprite("w1/space_background.png");
		universe.setPosition(0, 0);
		universe.setAnchorPoint(0, 0);
		addChild(universe);

		final LayerW0Top top = new LayerW0Top(this);
		top.setPosition(0, 0);
		top.setAnchorPoint(0, 0);
		addChild(top);
		top.doFirstAnimation();

		listBg = CCSprite.sprite("w0/inventory/bg.png");
		listBg.setAnchorPoint(0, 0);
		listBg.setPosition((CSContext.winWidth - listBg.getContentSizeRef().width) / 2, 10);

		addChild(listBg);
		list = CCNode.node();
		list.setPosition(0, 0);
		list.setAnchorPoint(0, 0);
		listBg.addChild(list);
		clickBg = CCSprite.sprite("w1/card/card_on.png");
		clickBg.setAnchorPoint(0, 0);
		addChild(clickBg);
		clickBg.setVisible(false);

		listCardBg = new ArrayList<CCSprite>();
		listCardRect = new ArrayList<CGRect>();
		towerList = new ArrayList<CSW1IconCard>();

		int i = 0;
		Iterator<CSUDTowerCard> iter = CSUserDataManager.getInsetance().getTowerCardIterator();
		while (iter.hasNext()) {
			listCardBg.add(CCSprite.sprite("w1/card/card_off.png"));
			listCardBg.get(i).setAnchorPoint(0, 0);
			// Example: for i = 37, the page is 37 / 30 = 1 and the slot is 7, so x = 42 + 7 * 118
			// + pageWidth and y = bgHeight - 202 - 0 * 154 (the top row).
			listCardBg.get(i).setPosition(listStartX + (i % pageMaxCard) % 10 * cardWidth + (pageWidth * (i / pageMaxCard)),
					listBg.getContentSizeRef().height + listStartY - (i % pageMaxCard) / 10 * cardHeight);
			list.addChild(listCardBg.get(i));

			// The slot background for index i is created before `next()` is read, so each loop
			// pass adds exactly one slot and one card at the same index.
			CSUDTowerCard data = iter.next();
			towerList.add(new CSW1IconCard(data, CSUserDataManager.getInsetance().getTowerCardIndex(data)));
			towerList.get(i).setPosition(listCardBg.get(i).getPositionRef());
			// The post-increment runs after the card is fetched, which keeps `listCardBg`,
			// `towerList` and `i` in step.
			list.addChild(towerList.get(i++));
		}

		// Hit rectangles come only from the first page's slots and are reused for every page
		// through i % pageMaxCard. They are computed from the slot layout, so any card count works.
		for (i = 0; i < pageMaxCard; i++) {
			// Example: slot 12 lies in row 1, column 2, so its rectangle starts at x = 42 + 236 =
			// 278 and y = bgHeight - 202 - 154.
			listCardRect.add(CGRect.make(listStartX + i % 10 * cardWidth, listBg.getContentSizeRef().height + listStartY - i / 10 * cardHeight, cardWidth, cardHeight));
		}

		detail = new CSW1LCardDetail(this);
		detail.setPosition(0, 0);
		detail.setAnchorPoint(0, 0);
		detail.setVisible(false);
		addChild(detail);

	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		endX = event.getX();
		endY = event.getY();
		startX = endX;
		startY = endY;
		touchListCard = false;
		touchAndMoved = false;

		// Screen touch goes to GL, then into listBg space, because the slot
		// rectangles are stored relative to listBg.
		CGPoint point = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()));
		CGPoint pList = listBg.convertToNodeSpace(point);
		// Only the 30 indices of `nowPage` are scanned, and each maps back to its first-page
		// rectangle.
		for (int i = nowPage * pageMaxCard; i < (nowPage + 1) * pageMaxCard; i++) {
			if (listCardRect.get(i % pageMaxCard).contains(pList.x, pList.y)) {
				// On the last page a touch may land on an empty slot; the bounds check keeps the
				// selection clear, and the loop still stops.
				if (i < towerList.size()) {
					selectedCard = i;
					touchListCard = true;

					clickBg.setVisible(true);
					// `clickBg` is a child of this layer, not of `listBg`, so `listBg`'s offset is
					// added to the slot position (`list` sits at 0,0).
					clickBg.setPosition(listBg.getPositionRef().x + listCardBg.get(i).getPositionRef().x, listCardBg.get(i).getPositionRef().y
							+ listBg.getPositionRef().y);
				}
				break;
			}
		}

		return true;
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		endX = event.getX();
		endY = event.getY();

		float _x = endX - startX;
		float _y = endY - startY;

		if (!touchAndMoved) {
			// The distance is measured from where the touch began.
			if (Math.abs(_x) + Math.abs(_y) > 10) {
				// The test uses Manhattan distance, so dx 6 and dy 5 (total 11) already count as a
				// drag.
				touchAndMoved = true;
			}
		}
		return true;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		if (touchListCard) {
			if (!touchAndMoved) {
				// Runs only for a tap that stayed within 10 px; `selectedCard` was set in the same
				// touch's begin.
				detail.init(towerList.get(selectedCard).getData());
				detail.setVisible(true);
			}
		}
		// Both flags are cleared on every end, so the next touch starts fresh even if nothing was
		// selected.
		touchListCard = false;
		touchAndMoved = false;

		clickBg.setVisible(false);

		return true;
	}

	public void btnBack(Object sendor) {
		CCDirector.sharedDirector().replaceScene(new MainScene());
	}

}
