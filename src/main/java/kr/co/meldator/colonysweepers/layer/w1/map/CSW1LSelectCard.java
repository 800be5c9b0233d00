/*
 * Runs the card selection screen: a paged inventory of tower cards above a nine-slot deck, with
 * drag-and-drop between them. The constructor builds the fixed sprites, and setData then rebuilds
 * inventoryList and deckList from CSUserDataManager; this must happen before any touch arrives. A
 * touch-down picks a card, spawns a floating copy in touchCard and records the touch kind in
 * nowStatus. A touch-move turns a click into a drag once a distance threshold is passed, snaps the
 * copy onto deck slots and swaps deck slots at once. A touch-end either opens details through
 * LayerCommon.initDetail or commits an equip or a removal to CSUserDataManager and mirrors it in
 * the card sprites, while btnLeft and btnRight slide the clipped inventory one page of nine cards
 * at a time.
 */
package kr.co.meldator.colonysweepers.layer.w1.map;

import android.util.Log;
import android.view.MotionEvent;

import java.util.Iterator;

import kr.co.meldator.colonysweepers.R;
import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.layer.LayerCommon;
import kr.co.meldator.colonysweepers.layer.w1.common.CSW1LScissor;
import kr.co.meldator.colonysweepers.layer.w1.common.CSW1SCard;
import kr.co.meldator.colonysweepers.userdata.CSUDTowerCard;
import kr.co.meldator.colonysweepers.userdata.CSUserDataManager;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;

/**
 * Layer coordinates are used throughout: cards live inside inventory_node or deck_bg, so their
 * on-layer position is always computed as parent position plus card position.
 */
public class CSW1LSelectCard extends CCLayer {

	CCSprite[] light; // inventory_bg 캐릭터 주변의 빛

	CCAnimate action; // 빛 - 애니메이션

	CCSprite inventory_bg, gallery; // inventory 애니메이션 배경, 갤러리 버튼

	CCMenuItemImage left, right; // inventory 스크룰 버튼이미지

	CCLayer parent;

	CSW1LScissor inventory_node; // inventory 배경 scissor 노드

	CCNode gallery_node; // gallery 배경 노드
	CCSprite[] gallery_bg;// gallery 배경 CCsprite

	CCSprite deck_bg;

	/**
	 * Floating copy of the picked card, made by generateTempCard at z 2 and removed by
	 * generateTempCard(null) at the end of every touch.
	 */
	CSW1SCard touchCard; // 터치할 카드

	/**
	 * Length is inventory size times 9; slots for cards the user does not own hold a card with
	 * null data.
	 */
	CSW1SCard[] inventoryList = null; // inventory 카드 리스트
	/**
	 * Holds 9 slots after setDeckData; empty slots are cards with null data.
	 */
	CSW1SCard[] deckList = null; // deck 카드 리스트

	/*
	 * inventory 에서 타워별 장착유무 ( 탭된 카드와 같은 타워가 장착 되었는지 안되었는지 보여주기 위함)
	 */

	CCSprite disableCard;

	// 장착된 카드를 눌렀을때 애니메이션
	CSW1SCard aniOutDeckCard;
	CSW1SCard aniInDeckCard;
	// 카드 선택 시 주변 빛나는 애니메이션.
	CCSprite equipCard;

	// 터치 상태 값
	private enum nowStatusValue {
		/**
		 * The Click states are set on touch-down, and the Move states replace them once the finger
		 * travels past the drag threshold in ccTouchesMoved.
		 */
		none, inventoryCardClick, deckCardClick, inventoryCardMove, deckCardMove,
	}
	
	CSW1SCard aniSwapDeckCard;

	/**
	 * Ranges from 0 to gallery_bg.length - 1; page p shows inventory indices 9p to 9p + 8.
	 */
	private int nowPage = 0; // inventory page now
	private nowStatusValue nowStatus = nowStatusValue.none; // 터치 카드 상태

	/**
	 * Deck slot currently under a dragged inventory card, or -1 when none; reset whenever a temp
	 * card is made or cleared.
	 */
	private int mInvenToDeckNum = -1; // 터치한 카드가 덮힌 deck 위치

	/**
	 * Deck slot that the dragged deck card currently occupies; updated as swaps happen mid-drag.
	 */
	private int mNowDeckNum = -1; // Deck 에서 이동시 덮힌 deck 위치

	/**
	 * Raw screen coordinates from MotionEvent, not node space.
	 */
	float startX, startY;
	float endX, endY;

	// 생성자
	public CSW1LSelectCard(CCLayer p) {

		parent = p;

		// Only the fixed sprites are built here; setData must be called before touches, because
		// the touch handlers index inventoryList and deckList.
		initImage();
	}

	// 터치 다운
	public boolean ccTouchesBegan(MotionEvent event) {

		// start equals end on touch-down so every move delta is measured from this point.
		endX = event.getX();
		endY = event.getY();
		startX = endX;
		startY = endY;

		// 터치 데이터
		CGPoint pt = convertToNodeSpace(CCDirector.sharedDirector()
				.convertToGL(CGPoint.ccp(event.getX(), event.getY())));

		// Each touch starts with no state, so a touch that hits no card leaves every later handler
		// inert.
		nowStatus = nowStatusValue.none;
		// 카드 터치 여부 검색.

		// inventory 카드 터치 검색.
		if (pt.x > inventory_bg.getPositionRef().x
				&& pt.x < inventory_bg.getPositionRef().x
						+ inventory_bg.getContentSizeRef().width
				&& pt.y > inventory_bg.getPositionRef().y
				&& pt.y < inventory_bg.getPositionRef().y
						+ inventory_bg.getContentSizeRef().height) {
			// The test above compares against inventory_bg's lower-left corner, which holds
			// because its anchor is (0, 0).
			Log.i("TRACE", "in inventory");
			// 해당 페이지만 검색.
			for (int i = nowPage * 9; i < (nowPage + 1) * 9; i++) {

				// 보유하지 않은 카드는 sprite 만 있기때문에 getData해서 null 이 아닌경우
				if (i < inventoryList.length
						&& inventoryList[i].getData() != null) {

					// Only cards on the current page with real data are tested, so empty or
					// off-screen slots can't be picked.
					if (inventoryList[i].isTouched(event)) {
						nowStatus = nowStatusValue.inventoryCardClick;
						generateTempCard(inventoryList[i]);

						// The disable overlay sits inside inventory_node, the same parent as the
						// card, so the card's local position places it exactly over the picked
						// card.
						disableCard.setVisible(true);
						disableCard.setPosition(inventoryList[i]
								.getPositionRef());

					}
				}
			}
		}
		// deck 카드 터치 검색.
		if (pt.x > deck_bg.getPositionRef().x
				&& pt.x < deck_bg.getPositionRef().x
						+ deck_bg.getContentSizeRef().width
				&& pt.y > deck_bg.getPositionRef().y
				&& pt.y < deck_bg.getPositionRef().y
						+ deck_bg.getContentSizeRef().height) {

			// Empty deck slots have null data and are skipped, so a touch on an empty slot starts
			// nothing.
			for (int i = 0; i < deckList.length; i++) {
				if (deckList[i] != null && deckList[i].getData() != null) {

					if (deckList[i].isTouched(event)) {

						nowStatus = nowStatusValue.deckCardClick;
						generateTempCard(deckList[i]);
						// The origin slot is remembered and hidden so that only the floating copy
						// shows where the card is.
						mNowDeckNum = i;
						deckList[i].setVisible(false);
					}
				}
			}
			// The event is consumed whether or not a card was hit.
			return true;
		}
		return true;
	}

	// 터치 이동
	public boolean ccTouchesMoved(MotionEvent event) {

		// 이동거리 계산.
		// Deltas are measured from the touch-down point, so a slow drag crosses the threshold
		// too. Screen y grows downward, so _y is flipped.
		endX = event.getX();
		endY = event.getY();

		// Example: moving 15 pixels right and 8 up from the touch-down point gives 15 + 8 = 23,
		// which passes the inventory threshold of 20.
		float _x = endX - startX;
		float _y = startY - endY;

		// inventory card Touch Move
		if ((nowStatus == nowStatusValue.inventoryCardClick)
				&& ((Math.abs(_x) + Math.abs(_y)) > 20)) {

			nowStatus = nowStatusValue.inventoryCardMove;
		}

		// A card already equipped in the deck can be picked but not dragged; its drag state
		// changes nothing here or on release.
		if (nowStatus == nowStatusValue.inventoryCardMove
				&& CSUserDataManager
						.getInsetance()
						.getTowerCardIndexFromDeck(
								touchCard.getData()) == -1) {

			// touchCard 포지션 이동.
			CGPoint pt = convertToNodeSpace(CCDirector.sharedDirector()
					.convertToGL(
							CGPoint.ccp(event.getX(), event.getY())));
			// The copy follows the finger first and is then overridden by a snap when the finger
			// is over a deck slot.
			touchCard.setPosition(pt);

			// deck 안에 터치가 있는지 검색.
			int i;
			for (i = 0; i < deckList.length; i++) {

				// Only non-null slots under the finger qualify; the first match wins.
				if ((deckList[i] == null || !deckList[i].isTouched(event))) {
					continue;
				}

				if (mInvenToDeckNum != i) {
					mInvenToDeckNum = i;
				}

				// The slot's deck_bg-local position plus deck_bg's position gives the layer
				// position, so the copy lands exactly on the slot.
				touchCard.setPosition(deckList[i].getParent()
						.getPositionRef().x
						+ deckList[i].getPositionRef().x,
						deckList[i].getParent().getPositionRef().y
								+ deckList[i].getPositionRef().y);
				break;
			}

			// The loop ran to the end without a break, so the finger is off the deck and no slot
			// is targeted.
			if (i == deckList.length) {
				if (mInvenToDeckNum != -1) {
					mInvenToDeckNum = -1;
				}
			}
		}

		// Deck card Click -> Move
		if (nowStatus == nowStatusValue.deckCardClick && Math.abs(_x) + Math.abs(_y) > 10) {
			nowStatus = nowStatusValue.deckCardMove;
		}

		// deck card Move
		if (nowStatus == nowStatusValue.deckCardMove) {

			CGPoint pt = convertToNodeSpace(CCDirector.sharedDirector().convertToGL(
							CGPoint.ccp(event.getX(), event.getY())));
			touchCard.setPosition(pt);
			// deck 안에 터치가 있는지 검색.
			for (int i = 0; i < deckList.length; i++) {
				if (deckList[i] != null) {
					if (deckList[i].isTouched(event)) {

						// Entering a different slot swaps the two deck entries immediately, before
						// release; the early return skips snapping for this event.
						if (mNowDeckNum != i) {
							generateSwapDeckCard(deckList[i],
									deckList[mNowDeckNum], i, mNowDeckNum);

							mNowDeckNum = i;
							
							return true;
						} else {

							// The finger is still over its own slot, so the copy is snapped there.
							touchCard.setPosition(deckList[i].getParent()
									.getPositionRef().x
									+ deckList[i].getPositionRef().x,
									deckList[i].getParent().getPositionRef().y
											+ deckList[i].getPositionRef().y);
						}
					}
				}
			}
			return true;
		}
		return true;
	}

	// 터치 업
	public boolean ccTouchesEnded(MotionEvent event) {

		// 인벤토리 터치 on
		if (nowStatus == nowStatusValue.inventoryCardClick) {
			Log.i("TRACE", "inventory Click");
			// A tap without dragging opens the card's detail view.
			LayerCommon.initDetail(touchCard.getData());
		}

		// 카드 움직이기 - 인벤토리 눌렸을때 뺀다.

		if (nowStatus == nowStatusValue.inventoryCardMove
				&& CSUserDataManager
						.getInsetance()
						.getTowerCardIndexFromDeck(
								touchCard.getData()) == -1) {

			// 덱 카드와 터치 된 카드가 교체.(추가)
			for (int i = 0; i < deckList.length; i++) {
				// Releasing over a slot equips into it, whether the slot was empty or held another
				// card.
				if (deckList[i] != null && deckList[i].isTouched(event)) {

					// The card being replaced gets its inventory entry enabled again, looked up by
					// its index in the user's card list.
					if (deckList[i].getData() != null) {
						CSUDTowerCard _tower = deckList[i].getData();
						int _index = CSUserDataManager.getInsetance()
								.getTowerCardIndex(_tower);
						inventoryList[_index].setDisable(false);
					}

					// The user data is updated first, then the slot sprite is set to match it.
					CSUserDataManager.getInsetance().switchTowerCardToDeck(
							touchCard.getData(), i);

					deckList[i].setData(touchCard.getData());
					// The slot position is deck_bg-local, the same parent as equipCard, so the
					// glow lands on the slot.
					animationEquipCard(deckList[i].getPositionRef());

					// 장착된 카드는 인벤토리에서 비활성화
					CSUDTowerCard _tower = touchCard.getData();
					int _index = CSUserDataManager.getInsetance()
							.getTowerCardIndex(_tower);
					// The newly equipped card is greyed out in the inventory so it can't be
					// dragged in again.
					inventoryList[_index].setDisable(true);
					if(CSContext.isSound()) {
						SoundEngine.sharedEngine().playEffect(
								CCDirector.sharedDirector().getActivity(), R.raw.deck);						
					}
					break;
				}
			}
		}

		// 덱 카드 터치 on
		if (nowStatus == nowStatusValue.deckCardClick) {
			// Restores the slot hidden on touch-down.
			for (int i = 0; i < deckList.length; i++) {
				deckList[i].setVisible(true);
			}
			LayerCommon.initDetail(touchCard.getData());
		}

		// 덱카드 터치 move
		if (nowStatus == nowStatusValue.deckCardMove) {

			// 덱의 카드 제거.
			int i;
			for (i = 0; i < deckList.length; i++) {
				if (deckList[i] != null && deckList[i].isTouched(event)) {

					// Released over a slot: the hidden card reappears there; any swaps were
					// already done during the drag.
					deckList[i].setVisible(true);

					// 장착 효과 animation
					animationEquipCard(deckList[i].getPositionRef());

					break;
				}
			}

			// 덱밖 이면 위치 선정.
			if (i == deckList.length) {

				// Released off the deck: the card is unequipped from slot mNowDeckNum.
				CSUserDataManager.getInsetance().removeTowerCardFromDeck(
						mNowDeckNum);

				// The slot's data is read before setData(null) below, otherwise the inventory
				// entry to re-enable could not be found.
				CSUDTowerCard _tower = deckList[mNowDeckNum].getData();
				int _index = CSUserDataManager.getInsetance()
						.getTowerCardIndex(_tower);
				inventoryList[_index].setDisable(false);

				deckList[mNowDeckNum].setData(null);
				deckList[mNowDeckNum].setVisible(true);
			}
			if(CSContext.isSound()) {
				SoundEngine.sharedEngine().playEffect(
						CCDirector.sharedDirector().getActivity(), R.raw.deck);
			}
		}
		// Every touch ends by discarding the floating copy and hiding the disable overlay.
		generateTempCard(null);
		return true;
	}

	// 장착효과.
	public void animationEquipCard(CGPoint targetPoint) {
		// Animation 정의.
		CCFadeIn fadeIn = CCFadeIn.action(0.5F);
		CCFadeOut fadeOut = CCFadeOut.action(0.5F);

		// Half a second in and half out, so the glow lasts one second and starts again from the
		// given point on each call.
		CCAction ani = CCSequence.actions(fadeIn, fadeOut);
		// 타겟 위치 이동, 효과 설정
		equipCard.setPosition(targetPoint);
		equipCard.runAction(ani);
	}

	// 교체 카드 생성.
	public void generateSwapDeckCard(CSW1SCard to, CSW1SCard from, int toId, int fromId) {

		// 데이터 교체
		CSUserDataManager.getInsetance().switchTowerCardToDeck(from.getData(),toId);
		// Both slots are reread from the user data manager so the sprites match whatever the
		// switch stored for each index.
		deckList[toId].setData(CSUserDataManager.getInsetance().getTowerCardFromDeck(toId));
		deckList[fromId].setData(CSUserDataManager.getInsetance().getTowerCardFromDeck(fromId));
		
	
		// The slot just left shows its new card, and the slot now under the finger is hidden
		// because the floating copy stands in for it.
		from.setVisible(true);
		to.setVisible(false);
	}
	
	public void removeSwapDeckCard() {
		// Calling this when the card is already null does nothing.
		if(aniSwapDeckCard != null) {
			aniSwapDeckCard.removeSelf();
			aniSwapDeckCard = null;
		}
	}

	public void removeAnimationCard() {
		// Calling this when the card is already null does nothing.
		if (aniOutDeckCard != null) {
			aniOutDeckCard.removeSelf();
			aniOutDeckCard = null;
		}
	}

	// 임시 카드 생성.
	public void generateTempCard(final CSW1SCard c) {

		// Any previous drag target is dropped and any previous copy is removed before a new one is
		// made, so at most one copy exists.
		mInvenToDeckNum = -1;
		if (touchCard != null) {
			touchCard.removeSelf();
			touchCard = null;
		}

		if (c != null) {

			// Vibrates only when a card is picked, not when the copy is cleared.
			CSContext.vibration();

			// The copy shares the original's data and is drawn 1.2 times larger to stand out.
			touchCard = new CSW1SCard(c.getData(), true);
			touchCard.setScale(1.2F);

			// Parent position plus card position maps the card into layer space; for inventory
			// cards this includes the scroll offset of inventory_node.
			touchCard.setPosition(
					c.getParent().getPositionRef().x + c.getPositionRef().x,
					c.getParent().getPositionRef().y + c.getPositionRef().y);
			// Z order 2 keeps the copy above the inventory and deck.
			addChild(touchCard, 2);
		} else {
			// Clearing the copy also hides the inventory overlay shown on touch-down.
			disableCard.setVisible(false);
		}
	}

	// 스크룰 - left
	public void btnLeft(Object sendor) {

		// Already on the first page means nothing happens; the left button is also disabled there.
		if (nowPage != 0) {
			nowPage--;

			if (nowPage == 0) {
				left.setIsEnabled(false);
			}
			if (nowPage != gallery_bg.length - 1) {
				right.setIsEnabled(true);
			}
			// The highlighted gallery dot moves onto the dot of the current page.
			gallery.setPosition(gallery_bg[nowPage].getPositionRef());

			// One page is 9 cards at 108 pixels, which is 972; example: page 2 moves the node to x
			// = 49 - 1944 = -1895.
			CCMoveTo move = CCMoveTo
					.action(0.3F,
							CGPoint.ccp(inventory_bg.getPositionRef().x - nowPage * 972,
									inventory_node.getPositionRef().y));

			inventory_node.runAction(move);
		}
	}

	// 스크룰 - Right
	public void btnRight(Object sendor) {

		// Stops at the last page, one page per gallery dot.
		if (nowPage < gallery_bg.length - 1) {
			nowPage++;

			if (nowPage != 0) {
				left.setIsEnabled(true);
			}
			if (nowPage == gallery_bg.length - 1) {
				right.setIsEnabled(false);
			}
			gallery.setPosition(gallery_bg[nowPage].getPositionRef());

			CCMoveTo move = CCMoveTo
					.action(0.3F,
							CGPoint.ccp(inventory_bg.getPositionRef().x - nowPage * 972,
									inventory_node.getPositionRef().y));

			inventory_node.runAction(move);
		}
	}

	/**
	 * The inventory must be built first, because setDeckData greys out entries of inventoryList by
	 * index.
	 */
	public void setData() {
		// 인벤토리 Data Set
		setInventoryData();

		// 장착 Data Set
		setDeckData();
	}

	/* 덱 data */
	private void setDeckData() {

		// 이미져화.
		if (deckList != null) {
			// Old slot sprites are removed from deck_bg before new ones are made.
			for (int i = 0; i < deckList.length; i++)
				deckList[i].removeSelf();
			deckList = null;
		}

		CSUDTowerCard[] _cards = CSUserDataManager.getInsetance()
				.getDeckArray();
		// Always 9 slots, whatever the number of entries in the deck array.
		deckList = new CSW1SCard[9];

		int i;
		// 비장착 카드 표시 투명처리.
		for (i = 0; i < _cards.length; i++) {
			// An empty-slot placeholder sits behind each deck entry at the same position; example:
			// slot 3 is at x = 74 + 324 = 398.
			CCSprite temp = CCSprite.sprite("w1/select_card/card/no.png");

			temp.setAnchorPoint(0.5f, 0.5f);
			temp.setPosition(74 + 108 * i, 87);
			deck_bg.addChild(temp);
		}
		
		// The deck array may hold null entries; these become cards with null data, which the touch
		// handlers skip.
		for (i = 0; i < _cards.length; i++) {

			deckList[i] = new CSW1SCard(_cards[i], true);
			deckList[i].setPosition(74 + 108 * i, 87);
			deck_bg.addChild(deckList[i]);

			/* 장착된 카드는 인벤토리에서 비활성화 */
			if (_cards[i] != null) {
				// An equipped card's index in the user's card list is the same index in
				// inventoryList, so its inventory entry can be greyed out.
				int _index = CSUserDataManager.getInsetance().getTowerCardIndex(
						deckList[i].getData());
				inventoryList[_index].setDisable(true);
			}
		}

		// 장착 해제된 카드의 경우.
		for (; i < deckList.length; i++) {
			// Slots past the end of the deck array are filled with empty cards so deckList holds
			// no null entry.
			deckList[i] = new CSW1SCard();
			deckList[i].setPosition(74 + 108 * i, 87);
			deck_bg.addChild(deckList[i]);
		}
	}

	/* 인벤토리 data */
	private void setInventoryData() {

		int i;
		// 이미져화.
		if (inventoryList != null) {
			for (i = 0; i < inventoryList.length; i++)
				inventoryList[i].removeSelf();
			inventoryList = null;
		}

		// 인벤토리 카드 등록.
		inventoryList = new CSW1SCard[CSUserDataManager.getInsetance()
				.getInventorySize() * 9];

		// Owned cards fill the first slots in iterator order, and their index in the list matches
		// getTowerCardIndex.
		Iterator<CSUDTowerCard> iter = CSUserDataManager.getInsetance()
				.getTowerCardIterator();

		i = 0;
		while (iter.hasNext()) {

			CSUDTowerCard node = iter.next();

			inventoryList[i] = new CSW1SCard(node, true);
			// Cards sit 108 pixels apart in one long row; example: index 10 is at x = 159 + 1080 =
			// 1239, the second card of page 1.
			inventoryList[i].setPosition(159 + i * 108, 111);
			inventory_node.addChild(inventoryList[i]);
			i++;
		}

		// 다보유하지 못한 카드의 경우. == 인벤토리 크기
		for (; i < inventoryList.length; i++) {
			// Placeholders have null data, so touch-down ignores them.
			inventoryList[i] = new CSW1SCard(null);

			inventoryList[i].setPosition(159 + i * 108, 111);
			inventory_node.addChild(inventoryList[i]);
		}
		// 인벤토리 계수에 따른 갤러리 생성. - 갤러리 == 인벤토리 Page.
		if (gallery_bg != null) {
			for (i = 0; i < gallery_bg.length; i++)
				gallery_bg[i].removeSelf();
		}
		// One gallery dot is made per inventory page.
		gallery_bg = null;
		gallery_bg = new CCSprite[CSUserDataManager.getInsetance()
				.getInventorySize()];

		for (i = 0; i < gallery_bg.length; i++) {
			gallery_bg[i] = CCSprite
					.sprite("w1/select_card/inventory/gallery_off.png");
			// Dots are laid side by side, each offset by one dot width.
			gallery_bg[i].setPosition(i * (gallery_bg[i].getContentSizeRef().width),0);
			gallery_bg[i].setAnchorPoint(0, 0);
			gallery_node.addChild(gallery_bg[i]);
		}

		// Centres the row of dots in the inventory background; gallery has the same size as a dot
		// here.
		gallery_node.setPosition((inventory_bg.getContentSizeRef().width -
			gallery_bg.length* gallery.getContentSizeRef().width)/ 2, 14);	
	}

	// image 설정.
	private void initImage() {

		// Full-screen background at the origin, added first so it draws behind everything else.
		CCSprite bg = CCSprite.sprite("w1/info_planet/bg.png");
		bg.setPosition(0, 0);
		bg.setAnchorPoint(0, 0);
		addChild(bg);

		// Inventory is set up before the deck; both must exist before setData.
		initImageInventory(); // inventory 설정.
		initImageDeck(); // deck 설정.

		// 빛 animation.

		light = new CCSprite[3];

		// Three frames are stacked at one point, and only light[0] stays visible to play the
		// animation.
		for (int i = 0; i < 3; i++) {
			light[i] = CCSprite.sprite("w1/select_card/inventory/light_" + i
					+ ".png");
			light[i].setPosition(607, 329);
			light[i].setAnchorPoint(0, 0);

			addChild(light[i]);
			light[i].setVisible(false);
		}
		light[0].setVisible(true);

		// Ani 설정.

		CCAnimation animation = CCAnimation.animation("dance");
		// The frames are the same three images, played over one second.
		for (int i = 0; i < 3; i++) {
			animation.addFrame("w1/select_card/inventory/light_" + i + ".png");
		}

		action = CCAnimate.action(1f, animation, false);

		// The sequence calls doAnimation when it ends, which starts it again, so the light loops.
		light[0].runAction(CCSequence.actions(action,
				CCCallFunc.action(this, "doAnimation")));
	}

	/**
	 * Reuses the single shared action each time it restarts the loop.
	 */
	public void doAnimation() {
		light[0].runAction(CCSequence.actions(action,
				CCCallFunc.action(this, "doAnimation")));
	}

	/* 인벤토리 cell 설정 */
	private void initImageInventory() {

		// Anchor (0, 0) makes this position the lower-left corner that touch-down tests against.
		inventory_bg = CCSprite.sprite("w1/select_card/inventory/bg.png");
		inventory_bg.setPosition(49, 370);
		inventory_bg.setAnchorPoint(0.f, 0.f);
		addChild(inventory_bg);

		CCSprite inventory_bg2 = CCSprite.sprite("w1/select_card/inventory/font_bg.png");
		inventory_bg2.setPosition(57, 564);
		inventory_bg2.setAnchorPoint(0, 0);
		addChild(inventory_bg2);

		CCLabel inventory_label = CCLabel.makeLabel("Inventory", CSContext.getMainFontPath(), 30);
		inventory_label.setPosition(inventory_bg2.getContentSizeRef().width / 2,
				inventory_bg2.getContentSizeRef().height / 2);
		inventory_bg2.addChild(inventory_label);

		/* 스크롤 버튼 설정 */
		left = CCMenuItemImage.item("w1/select_card/inventory/left_off.png","w1/select_card/inventory/left_on.png","w1/select_card/inventory/left_disable.png", this, "btnLeft");
		// Button positions are local to inventory_bg.
		left.setPosition(30, 56);
		left.setAnchorPoint(0, 0);
		// Starts disabled because the screen opens on page 0.
		left.setIsEnabled(false);
		right = CCMenuItemImage.item("w1/select_card/inventory/right_off.png","w1/select_card/inventory/right_on.png","w1/select_card/inventory/right_disable.png", this, "btnRight");
		right.setPosition(1093, 56);
		right.setAnchorPoint(0, 0);

		CCMenu btnMenu = CCMenu.menu(left, right);
		btnMenu.setPosition(0, 0);

		// The menu is added to inventory_bg, so it is not clipped or scrolled with the cards.
		inventory_bg.addChild(btnMenu);

		/* GALLERY 설정 */
		gallery_node = CCNode.node();
		// This position is replaced in setInventoryData once the number of pages is known.
		gallery_node.setPosition(395,14);
		inventory_bg.addChild(gallery_node);

		// The highlighted dot is drawn above the plain dots at z 1 and moved by the page buttons.
		gallery = CCSprite.sprite("w1/select_card/inventory/gallery_on.png");
		gallery.setAnchorPoint(0, 0);
		gallery_node.addChild(gallery,1);

		// Scissor 설정.
		inventory_node = new CSW1LScissor(147, 0, 984, CSContext.winHeight);
		// Starts at inventory_bg's position, which the page moves subtract multiples of 972 from.
		inventory_node.setPosition(inventory_bg.getPositionRef());

		addChild(inventory_node);

		// 비활성 카드 이미지.
		disableCard = CCSprite
				.sprite("w1/select_card/card/disable.png");

		// The overlay is a child of the scrolled node, so it scrolls with the card it covers.
		inventory_node.addChild(disableCard, 1);
		disableCard.setVisible(false);
	}

	/* 장착카드 cell 설정. */
	private void initImageDeck() {

		// Anchor (0, 0) makes this position the lower-left corner used by the deck hit test.
		deck_bg = CCSprite.sprite("w1/select_card/deck/bg.png");
		deck_bg.setPosition(133, 142);
		deck_bg.setAnchorPoint(0, 0);
		addChild(deck_bg);

		CCSprite deck_bg2 = CCSprite
				.sprite("w1/select_card/deck/font_bg.png");

		deck_bg2.setPosition(140, 307);
		deck_bg2.setAnchorPoint(0, 0);
		addChild(deck_bg2);

		CCLabel deck_label = CCLabel.makeLabel("Deck", CSContext.getMainFontPath(), 30);
		deck_label.setPosition(deck_bg2.getContentSizeRef().width / 2,
				deck_bg2.getContentSizeRef().height / 2);
		deck_bg2.addChild(deck_label);

		// 장착 시 카드 빛
		equipCard = CCSprite
				.sprite("w1/select_card/card/selected.png");
		// Z order 5 draws the glow above the slot cards.
		deck_bg.addChild(equipCard, 5);
		// Kept invisible until animationEquipCard fades it in.
		equipCard.setOpacity(0);
	}

}
