/*
 * A layer for attaching a gem to a tower card by drag and drop. The left panel pages through the
 * player's tower cards that pass isPossibleGemming, and the right panel pages through the player's
 * inventory gems, nine cells per page. A touch picks a cell and makes an enlarged floating copy, a
 * drag moves it, and a drop on the middle card slot or gem slot fills that slot and disables the
 * source cell. Once both slots are filled, the compose and info buttons turn on. Compose sets the
 * gem on the card data, removes the gem from user data and plays an animation; lightAnimFinish
 * then empties the slots and rebuilds both lists.
 */
package kr.co.meldator.colonysweepers.layer.w1.enhancement;

import android.util.Log;
import android.view.MotionEvent;

import java.util.Iterator;
import java.util.List;

import kr.co.meldator.colonysweepers.R;
import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.layer.LayerCommon;
import kr.co.meldator.colonysweepers.layer.w1.common.CSW1LScissor;
import kr.co.meldator.colonysweepers.layer.w1.common.CSW1SCard;
import kr.co.meldator.colonysweepers.layer.w1.common.CSW1SGem;
import kr.co.meldator.colonysweepers.object.CSObjectManager;
import kr.co.meldator.colonysweepers.play.CSWorld1PlayManager;
import kr.co.meldator.colonysweepers.userdata.CSUDTowerCard;
import kr.co.meldator.colonysweepers.userdata.CSUserDataManager;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCRepeat;
import org.cocos2d.actions.interval.CCRotateBy;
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
import org.cocos2d.types.ccColor3B;

public class CSW1LGemming extends CCLayer {
	/**
	 * Scrolling containers for the two cell grids; paging slides them sideways so a different
	 * group of nine cells falls inside the visible 340-wide strip.
	 */
	private CSW1LScissor gemNode;
	private CSW1LScissor inventoryNode;

	/**
	 * Card and gem currently sitting in the middle slots, or null when a slot is empty; compose is
	 * allowed only while both are non-null.
	 */
	CSW1SGem meddleGem;
	CSW1SCard meddleCard;
	/**
	 * Enlarged copies that follow the finger, added at z 12 so they draw above the slots. Each
	 * touch-down replaces them, and touch-up always removes them.
	 */
	CSW1SCard touchCard;
	CSW1SGem touchGem;
	
	/**
	 * Overlay placed on the source cell while its copy is being dragged; it is hidden again when
	 * the drag ends.
	 */
	CCSprite disableCard;
	CCSprite disableGem;
	
	/**
	 * Stat comparison panel; it exists only while the info toggle is on and is rebuilt whenever
	 * its contents change.
	 */
	CCSprite infoBg;
	
	private CCNode inventoryBg;
	private CCNode gemBg;
	
	/**
	 * Sprites for the compose animation. line and line_light are built once and reused; light
	 * exists only while the animation runs.
	 */
	private CCSprite line;
	private CCSprite line_light;
	private CCSprite light;
	
	CCMenuItemImage btnCompse;
	CCMenuItemImage btnInfo;
	CCMenuItemImage btnCardX;
	CCMenuItemImage btnGemX;
	
	CCLayer parent;
	CSWorld1PlayManager pm;

	/**
	 * Drag state for the current touch. The deckCard values are the ones used for the gem list.
	 */
	private nowStatusValue nowStatus = nowStatusValue.none;
	/**
	 * Raw screen coordinates from the touch events, used only to measure how far the finger has
	 * moved.
	 */
	float startX,startY,endX,endY;
	
	/**
	 * Index of the inventory page shown; that page holds cells page*9 through page*9+8.
	 */
	private int invenNowPage = 0;
	private CCSprite invenGallery;
	/**
	 * One marker per inventory page; invenGallery is the highlight moved onto the marker of the
	 * current page.
	 */
	private CCSprite[] invenGalleryBg;
	private CCNode invenGalleryNode;
	private CCMenuItemImage btnInvenLeft;
	private CCMenuItemImage btnInvenRight;

	/**
	 * Cell size inside inventoryNode. A page is three cells wide, so one page step is 336.
	 */
	float cardWidth = 112;
	float cardHeight = 141;
	/**
	 * Parallel arrays indexed by cell number: inventoryListBg holds the cell backgrounds, and
	 * inventoryList holds the card drawn inside each one.
	 */
	private CSW1SCard[] inventoryList;
	private CCSprite[] inventoryListBg;
	
	private int gemNowPage = 0;
	private CCSprite gemGallery;
	private CCSprite[] gemGalleryBg;
	private CCNode gemGalleryNode;
	private CCMenuItemImage btnGemLeft;
	private CCMenuItemImage btnGemRight;

	float gemWidth = 112;
	float gemHeight = 141;
	/**
	 * gemList has one entry per owned gem, while gemListBg is padded up to whole pages, so
	 * gemListBg can be longer than gemList.
	 */
	private CSW1SGem[] gemList;
	private CCSprite[] gemListBg;
	
	/**
	 * Tracks whether the info panel is open, so onClickInfo knows which way to toggle.
	 */
	boolean isInfoOn = false;

	/**
	 * Touch states: a Click state is set on touch-down over a usable cell and turns into the
	 * matching Move state once the drag passes its threshold.
	 */
	private enum nowStatusValue {
		none, inventoryCardClick, deckCardClick, inventoryCardMove, deckCardMove;
	}

	/**
	 * initMeddle runs last, so the middle background and its buttons are added after both side
	 * panels.
	 */
	public CSW1LGemming(CCLayer p, CSWorld1PlayManager pm) {
		parent = p;
		this.pm = pm;
		
		initInventory();
		initGem();
		initMeddle();
	}

	/**
	 * Rebuilds both grids from the current user data. Paging and slot contents are left as they
	 * are.
	 */
	public void setData() {
		setInventory();
		setGem();
	}

	// Public Method
	public void generateTempGem(CSW1SGem card,int num) {
		// Passing null removes any floating gem and hides disableGem, which is how touch-up cleans
		// up. num is the gem's index in gemList; it is carried on the copy so a drop can find the
		// source cell.
		if (touchGem != null) {
			touchGem.removeSelf();
			touchGem = null;
		}
		if (card != null) {
			CSContext.vibration();
			touchGem = new CSW1SGem(card.getData(),num);
			touchGem.setScale(1.2f);
			// The copy's position in layer space is found by adding up the offsets of gemBg,
			// gemNode (the gem's grandparent), the cell background and the gem. On page 0, cell 0
			// sits at (0, 282) in gemNode at (880, 160), and the gem is centered at (56, 70.5),
			// giving (936, 512.5).
			touchGem.setPosition(gemBg.getPositionRef().x
					+ card.getParent().getParent().getPositionRef().x
					+ card.getParent().getPositionRef().x
					+ card.getPositionRef().x, gemBg.getPositionRef().y
					+ card.getParent().getParent().getPositionRef().y
					+ card.getParent().getPositionRef().y
					+ card.getPositionRef().y);
			addChild(touchGem, 12);

		} else {
			disableGem.setVisible(false);
		}
	}

	public void generateTempCard(CSW1SCard card) {
		// Same as generateTempGem, but for the inventory card. For cell 4 on page 0, the sum is 59
		// + 112 + 56 = 227 across and 160 + 141 + 70.5 = 371.5 up.
		if (touchCard != null) {
			touchCard.removeSelf();
			touchCard = null;
		}
		if (card != null) {
			CSContext.vibration();
			touchCard = new CSW1SCard(card.getData());
			touchCard.setScale(1.2f);
			touchCard.setPosition(inventoryBg.getPositionRef().x
					+ card.getParent().getParent().getPositionRef().x
					+ card.getParent().getPositionRef().x
					+ card.getPositionRef().x, inventoryBg.getPositionRef().y
					+ card.getParent().getParent().getPositionRef().y
					+ card.getParent().getPositionRef().y
					+ card.getPositionRef().y);
			addChild(touchCard, 12);
		} else {
			disableCard.setVisible(false);
		}
	}

	// Touch Event
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {

		// Start and end are both set to the touch point so every move event measures from here.
		endX = event.getX();
		endY = event.getY();
		startX = endX;
		startY = endY;

		// The touch is converted from screen coordinates (origin at top left) through GL
		// coordinates into this layer's space, so it can be compared with the panel bounds.
		CGPoint point = this.convertToNodeSpace(CCDirector.sharedDirector()
				.convertToGL(CGPoint.ccp(event.getX(), event.getY())));
		// The state is reset on every touch-down, so a tap outside any usable cell leaves no drag
		// running.
		nowStatus = nowStatusValue.none;

		Log.i("TRACE", "in touch:" + point.x);
		// The x band 59 to 399 is the inventory viewport (59 + 340), and 881 to 1220 is the gem
		// viewport. Only the nine cells of the visible page are tested, and the length check
		// covers a page that runs past the array. Padding cells with no data and disabled cells
		// (already in a slot) are skipped.
		if (point.x > 59 && point.x < 399) { // x좌표
			for (int i = invenNowPage * 9; i < (invenNowPage + 1) * 9; i++) {
				if (i < inventoryList.length
						&& inventoryList[i].getData() != null
						&& inventoryList[i].isTouched(event)
						&& !inventoryList[i].getDisable()) {
					Log.i("TRACE", "in inventory:" + i);
					nowStatus = nowStatusValue.inventoryCardClick;
					generateTempCard(inventoryList[i]);
					disableCard.setVisible(true);
					// disableCard and the cell backgrounds are both children of inventoryNode, so
					// the cell's position can be used directly.
					disableCard.setPosition(inventoryListBg[i].getPositionRef());
				}
			}
		}else if(point.x > 881 && point.x < 1220){
			for (int i = gemNowPage * 9; i < (gemNowPage + 1) * 9; i++) {
				if (i < gemList.length
						&& gemList[i].getData() != null
						&& gemList[i].isTouched(event)
						&& !gemList[i].getDisable()) {
					Log.i("TRACE", "in inventory:" + i);
					nowStatus = nowStatusValue.deckCardClick;
					generateTempGem(gemList[i],i);
					disableGem.setVisible(true);
					// disableGem is a child of gemNode, like the gem cell backgrounds, so it lands
					// exactly on the picked cell.
					disableGem.setPosition(gemListBg[i].getPositionRef());
				}
			}
		}

		return true;
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {

		// _x and _y are the change since touch-down. Dragging starts once the touch has moved more
		// than 20 in |dx|+|dy|; for example dx 12 and dy 9 give 21.
		endX = event.getX();
		endY = event.getY();

		float _x = endX - startX; // Left Right
		// The y difference is reversed because screen y grows downward, which makes _y positive
		// for an upward drag.
		float _y = startY - endY; // Up

		// The threshold check comes before the move branch in the same call, so the move that
		// crosses the threshold already moves the copy.
		if (nowStatus == nowStatusValue.inventoryCardClick
				&& Math.abs(_x) + Math.abs(_y) > 20) {
			nowStatus = nowStatusValue.inventoryCardMove;
		}
		if (nowStatus == nowStatusValue.inventoryCardMove) {
			CGPoint point = this.convertToNodeSpace(CCDirector.sharedDirector()
					.convertToGL(CGPoint.ccp(event.getX(), event.getY())));
			touchCard.setPosition(point);

			// While the card is over the card slot rectangle (581 to 699 by 359 to 512), it snaps
			// to the slot centre (640, 435) as a preview of the drop.
			if (point.x >= 581 && point.x <= 699 && point.y >= 359
					&& point.y <= 512) {
				touchCard.setPosition(640, 435);
			}
		}
		if (nowStatus == nowStatusValue.deckCardClick
				&& Math.abs(_x) + Math.abs(_y) > 20) {
			nowStatus = nowStatusValue.deckCardMove;
		}
		if (nowStatus == nowStatusValue.deckCardMove) {
			CGPoint point = this.convertToNodeSpace(CCDirector.sharedDirector()
					.convertToGL(CGPoint.ccp(event.getX(), event.getY())));
			touchGem.setPosition(point);

			// The gem slot rectangle is 699 to 815 by 289 to 392, with its centre snap at (756,
			// 305).
			if (point.x >= 699 && point.x <= 815 && point.y >= 289
					&& point.y <= 392) {
				touchGem.setPosition(756, 305);
			}
		}
		return true;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		// A drop counts only if the touch reached a Move state; a plain tap just falls through to
		// the cleanup at the end.
		if (nowStatus == nowStatusValue.inventoryCardMove) {
			CGPoint point = this.convertToNodeSpace(CCDirector.sharedDirector()
					.convertToGL(CGPoint.ccp(event.getX(), event.getY())));
			if (point.x >= 581 && point.x <= 699 && point.y >= 359
					&& point.y <= 512) { // 드랍 성공
				touchCard.setPosition(640, 435);

				// Only one card can sit in the slot. A card already there has its source cell
				// re-enabled and is removed before the new one goes in.
				if (meddleCard != null) {
					inventoryList[getCardCell(meddleCard.getData())]
							.setDisable(false);
					meddleCard.removeSelf();
					meddleCard = null;
				}
				// A new card is built from the dragged copy's data because the copy itself is
				// removed by the cleanup below.
				meddleCard = new CSW1SCard(touchCard.getData());
				meddleCard.setPosition(640, 435);
				addChild(meddleCard, 10);
				btnCardX.setVisible(true);

				// getCardCell finds the source cell by reference, and disabling it stops the same
				// card from being picked again while it sits in the slot.
				inventoryList[getCardCell(meddleCard.getData())]
						.setDisable(true);
				
				checkIsCanCompose();
			}
		}
		if (nowStatus == nowStatusValue.deckCardMove) {
			CGPoint point = this.convertToNodeSpace(CCDirector.sharedDirector()
					.convertToGL(CGPoint.ccp(event.getX(), event.getY())));
			touchGem.setPosition(point);

			if (point.x >= 699 && point.x <= 815 && point.y >= 289
					&& point.y <= 392) { // 드랍 성공
				touchGem.setPosition(756, 305);

				if (meddleGem != null) {
					// The old gem's source cell is found through the index stored on it, not by
					// searching gemList.
					gemList[meddleGem.getNum()].setDisable(false);
					meddleGem.removeSelf();
					meddleGem = null;
				}
				meddleGem = new CSW1SGem(touchGem.getData(),touchGem.getNum());
				meddleGem.setPosition(756, 305);
				addChild(meddleGem, 10);
				btnGemX.setVisible(true);

				gemList[meddleGem.getNum()].setDisable(true);
				
				checkIsCanCompose();
			}
		}
		// This runs after every touch, whether or not the drop landed. It removes both floating
		// copies and hides both overlays.
		generateTempCard(null);
		generateTempGem(null,0);
		return true;
	}
	
	/**
	 * Returns true only when both slots are filled. In that case it enables compose and info and
	 * refreshes the panel; setInfoData does nothing unless the panel is open. Otherwise it
	 * disables both buttons and closes the panel.
	 */
	public boolean checkIsCanCompose(){
		boolean is = true;
		if(meddleCard != null && meddleGem != null){
			btnCompse.setIsEnabled(true);
			btnInfo.setIsEnabled(true);
			setInfoData();
		}else{
			btnCompse.setIsEnabled(false);
			setInfo(false);
			btnInfo.setIsEnabled(false);
			is = false;
		}
		return is;
	}

	/**
	 * Compares by reference identity and returns -1 if the data is not in the current list.
	 * Callers index the array with the result directly, so the card must still be in inventoryList
	 * when they call.
	 */
	private int getCardCell(CSUDTowerCard data) {
		for (int i = 0; i < inventoryList.length; i++) {
			if (inventoryList[i].getData() == data)
				return i;
		}
		return -1;
	}

	// Control Event
	public void onClickCardX(Object sendor) {
		// Empties the card slot and frees its source cell, then rechecks, which disables compose.
		// lightAnimFinish also calls it, with a null sender.
		btnCardX.setVisible(false);
		if (meddleCard != null) {
			inventoryList[getCardCell(meddleCard.getData())].setDisable(false);
			meddleCard.removeSelf();
			meddleCard = null;
		}
		checkIsCanCompose();
	}

	public void onClickGemX(Object sendor) {
		// Same as onClickCardX, but for the gem slot; the source cell comes from the gem's stored
		// index.
		btnGemX.setVisible(false);
		if (meddleGem != null) {
			gemList[meddleGem.getNum()].setDisable(false);
			meddleGem.removeSelf();
			meddleGem = null;
		}
		checkIsCanCompose();
	}
	
	public void onClickCompse(Object sendor){
		// Compose is disabled first, so the button cannot be pressed again while the animation
		// runs. The gem is removed from user data by its index in the gem list as it stood when
		// setGem last ran.
		btnCompse.setIsEnabled(false);
		// view 상의 로직
		meddleCard.getData().setGem(meddleGem.getData());
		
		// 유저데이터상의 로직
		CSUserDataManager.getInsetance().removeGem(meddleGem.getNum());
		
		line.setVisible(true);
		// All three effects last 3 seconds: four full turns of the line, three 1-second blinks of
		// line_light, and a 3-second fade-in of light. The fade then calls lightAnimFinish by name
		// through CCCallFunc, so that method has to stay public under that exact name.
		line.runAction(CCRotateBy.action(3.0f, 360 * 4));
		line_light.runAction(CCRepeat.action(CCSequence.actions(CCFadeIn.action(0.5f),CCFadeOut.action(0.5f)) , 3));
		
		light = CCSprite.sprite("w1/enhancement/light.png");
		light.setPosition(61,51);
		light.setAnchorPoint(0, 0);
		addChild(light,20);
		light.setOpacity(0);
		light.runAction(CCSequence.actions(CCFadeIn.action(3.0f),CCCallFunc.action(this, "lightAnimFinish")));
		
		
		if(CSContext.isSound()){
			SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.enhance);
		}
	}
	
	public void lightAnimFinish(){
		// Hides the line, removes the light and opens the detail view for the composed card.
		line.setVisible(false);
		light.removeSelf();
		light = null;
		
		// 정보 세팅창
		LayerCommon.initDetailMove(meddleCard.getData(),640,360);
		// The slots are cleared before the grids are rebuilt because onClickCardX looks up the
		// card's cell in the current inventoryList, which setInventory replaces.
		onClickCardX(null);
		onClickGemX(null);
		setInventory();
		setGem();
	}
	
	public void onClickInfo(Object sendor){
		// Flips the panel according to isInfoOn. The button can only be pressed while both slots
		// are filled, so setInfo(true) always has data to show.
		if(isInfoOn){
			setInfo(false);
		}else{
			setInfo(true);
		}
		
	}

	// Initialize
	private void initMeddle() {
		// The buttons share one menu placed at (0, 0), so their item positions are layer
		// coordinates. The handlers are bound by method name strings, so renaming any of those
		// methods stops its button from working.
		CCSprite bg = CCSprite.sprite("w1/enhancement/gemming/bg.png");
		bg.setAnchorPoint(0, 0);
		bg.setPosition(488, 273);
		addChild(bg);
		
		btnCompse = CCMenuItemImage.item("w1/enhancement/common/compose_off.png",
				"w1/enhancement/common/compose_on.png",
				"w1/enhancement/common/compose_disable.png", this, "onClickCompse");
		btnCompse.setAnchorPoint(0,0);
		btnCompse.setPosition(515, 188);
		btnCompse.setIsEnabled(false);
		
		btnInfo = CCMenuItemImage.item("w1/enhancement/gemming/info_off.png",
				"w1/enhancement/gemming/info_on.png",
				"w1/enhancement/gemming/info_disable.png", this, "onClickInfo");
		btnInfo.setAnchorPoint(0,0);
		btnInfo.setPosition(701, 188);
		btnInfo.setIsEnabled(false);
		
		btnCardX = CCMenuItemImage.item("w1/enhancement/common/x_off.png", "w1/enhancement/common/x_on.png",
				"w1/enhancement/common/x_disable.png", this, "onClickCardX");
		btnCardX.setAnchorPoint(0, 0);
		btnCardX.setPosition(725, 516);	
		btnCardX.setVisible(false);
		
		btnGemX = CCMenuItemImage.item("w1/enhancement/common/x_off.png", "w1/enhancement/common/x_on.png",
				"w1/enhancement/common/x_disable.png", this, "onClickGemX");
		btnGemX.setAnchorPoint(0, 0);
		btnGemX.setPosition(775, 276);	
		btnGemX.setVisible(false);
		
		CCMenu menu = CCMenu.menu(btnCompse,btnInfo,btnCardX,btnGemX);
		menu.setPosition(0, 0);
		addChild(menu);
		
		// line is centered on its anchor, so the compose rotation turns it about its middle. It is
		// a child of bg, so its position is relative to bg's corner. line_light rides on line and
		// starts fully transparent.
		line = CCSprite.sprite("w1/enhancement/gemming/line.png");
		line.setAnchorPoint(0.5f, 0.5f);
		line.setPosition(153, 163);
		bg.addChild(line);
		
		line_light = CCSprite.sprite("w1/enhancement/gemming/line_light.png");
		line_light.setAnchorPoint(0, 0);
		line.addChild(line_light);
		line_light.setOpacity(0);
		line.setVisible(false);
	}

	/**
	 * inventoryNode clips to a strip 340 wide from x 59 over the full screen height. The two
	 * arrows share btnInvenArrow and are told apart by tag: 0 is left, 1 is right. Left starts
	 * disabled because page 0 is shown first.
	 */
	private void initInventory() {
		inventoryBg = CCNode.node();
		inventoryBg.setPosition(0, 0);
		addChild(inventoryBg);

		CCSprite title_bg = CCSprite.sprite("w1/store/right/title_bg.png");
		title_bg.setPosition(62, 579);
		title_bg.setAnchorPoint(0, 0);
		inventoryBg.addChild(title_bg);

		CCLabel title = CCLabel.makeLabel("Tower Card",
				CSContext.getMainFontPath(), 30);
		title.setAnchorPoint(0.5f, 0.5f);
		title.setPosition(title_bg.getContentSizeRef().width / 2,
				title_bg.getContentSizeRef().height / 2);
		title_bg.addChild(title);

		inventoryNode = new CSW1LScissor(59, 0, 340, CSContext.winHeight,this);
		inventoryNode.setPosition(59, 160);
		inventoryBg.addChild(inventoryNode);

		btnInvenLeft = CCMenuItemImage.item(
				"w1/select_card/inventory/left_off.png",
				"w1/select_card/inventory/left_on.png",
				"w1/select_card/inventory/left_disable.png", this,
				"btnInvenArrow");
		btnInvenLeft.setPosition(4, 338);
		btnInvenLeft.setAnchorPoint(0, 0);
		btnInvenLeft.setTag(0);
		btnInvenLeft.setIsEnabled(false);

		btnInvenRight = CCMenuItemImage.item(
				"w1/select_card/inventory/right_off.png",
				"w1/select_card/inventory/right_on.png",
				"w1/select_card/inventory/right_disable.png", this,
				"btnInvenArrow");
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

		invenGallery = CCSprite
				.sprite("w1/select_card/inventory/gallery_on.png");
		invenGallery.setAnchorPoint(0, 0);
		invenGallery.setScaleX(0.5f);

		invenGalleryNode.addChild(invenGallery, 1);

		setInventory();

		// disableCard is added at z 1 after the cells, so cells rebuilt later at the default z
		// still draw beneath it.
		disableCard = CCSprite.sprite("w1/select_card/card/disable.png");
		disableCard.setAnchorPoint(0, 0);
		inventoryNode.addChild(disableCard, 1);
		disableCard.setVisible(false);

	}

	/**
	 * The old cells are removed from the scene before the arrays are replaced. The grid size is
	 * getInventorySize() * 9, one page of nine per unit. Gemmable cards are packed from cell 0, so
	 * their count must not exceed the grid size.
	 */
	private void setInventory() {
		if (inventoryList != null) {
			for (int i = 0; i < inventoryList.length; i++) {
				inventoryList[i].removeSelf();
				inventoryListBg[i].removeSelf();
			}
			inventoryList = null;
		}
		inventoryList = new CSW1SCard[CSUserDataManager.getInsetance()
				.getInventorySize() * 9];
		inventoryListBg = new CCSprite[CSUserDataManager.getInsetance()
				.getInventorySize() * 9];

		Iterator<CSUDTowerCard> iterator = CSUserDataManager.getInsetance()
				.getTowerCardIterator();
		
		int i = 0;
		while (iterator.hasNext()) {
			CSUDTowerCard data = iterator.next();
			if(data.isPossibleGemming()){
				inventoryListBg[i] = CCSprite.sprite("w1/store/right/card_bg.png");
				inventoryListBg[i].setAnchorPoint(0, 0);
				// Cells run left to right and top to bottom within a page, and pages sit side by
				// side. For cell 13: 13 % 3 = 1 gives 112, 13 / 9 = 1 gives 336, so x is 448; (13
				// % 9) / 3 = 1, so y is 282 - 141 = 141.
				inventoryListBg[i].setPosition(i % 3 * cardWidth + (i / 9) * cardWidth * 3, cardHeight * 2
						- (i % 9) / 3 * cardHeight);
				inventoryListBg[i].setTag(i);
				inventoryNode.addChild(inventoryListBg[i]);
				
				inventoryList[i] = new CSW1SCard(data);
				inventoryList[i].setPosition(cardWidth / 2, cardHeight / 2);
				inventoryListBg[i].addChild(inventoryList[i]);
				i++;	
			}
		}
		
		// The rest of the grid gets empty cards built with null data; touch-down skips these
		// because getData() is null.
		for (; i < inventoryList.length; i++) {
			inventoryListBg[i] = CCSprite.sprite("w1/store/right/card_bg.png");
			inventoryListBg[i].setAnchorPoint(0, 0);
			inventoryListBg[i].setPosition(i % 3 * cardWidth + (i / 9) * cardWidth * 3, cardHeight * 2
					- (i % 9) / 3 * cardHeight);
			inventoryNode.addChild(inventoryListBg[i]);
			
			inventoryList[i] = new CSW1SCard(null);
			inventoryList[i].setPosition(cardWidth / 2, cardHeight / 2);
			inventoryListBg[i].addChild(inventoryList[i]);
		}

		// Nine cells or fewer means a single page, so the right arrow is disabled.
		if (inventoryList.length <= 9)
			btnInvenRight.setIsEnabled(false);

		// The page markers are rebuilt, one per page, each drawn at half width and laid edge to
		// edge.
		if (invenGalleryBg != null) {

			for (int i2 = 0; i2 < invenGalleryBg.length; i2++) {
				invenGalleryBg[i2].removeSelf();
			}
		}
		invenGalleryBg = null;
		invenGalleryBg = new CCSprite[CSUserDataManager.getInsetance()
				.getInventorySize()];
		for (int i2 = 0; i2 < invenGalleryBg.length; i2++) {
			invenGalleryBg[i2] = CCSprite
					.sprite("w1/select_card/inventory/gallery_off.png");
			invenGalleryBg[i2].setPosition(i2
					* invenGalleryBg[i2].getContentSizeRef().width
					* 0.5f, 0);
			invenGalleryBg[i2].setAnchorPoint(0, 0);
			invenGalleryNode.addChild(invenGalleryBg[i2]);
			invenGalleryBg[i2].setScaleX(0.5f);
		}
		// The marker row is centered in the strip: x = 59 + (340 - markerWidth * 0.5 * pages) / 2.
		// With a half-width of 20 and 3 pages, the row is 60 wide and starts at 59 + 140 = 199.
		invenGalleryNode.setPosition(
				59
						+ (340 - invenGalleryBg[0].getContentSizeRef().width
								* 0.5f * invenGalleryBg.length) / 2,
				invenGalleryNode.getPositionRef().y);
	}

	public void btnInvenArrow(Object sendor) {
		// Changing page slides inventoryNode over 0.3 s to x = 59 - page * 336; page 2 gives -613.
		// The highlight jumps to that page's marker, and the arrows are enabled or disabled at the
		// first and last pages.
		if (((CCMenuItemImage) sendor).getTag() == 0) { // left

			if (invenNowPage != 0) {
				invenNowPage -= 1;

				if (invenNowPage == 0) {
					btnInvenLeft.setIsEnabled(false);
				}
				if (invenNowPage != invenGalleryBg.length - 1) {
					btnInvenRight.setIsEnabled(true);
				}

				invenGallery.setPosition(invenGalleryBg[invenNowPage]
						.getPositionRef());

				CCMoveTo move = CCMoveTo
						.action(
								0.3f,
								CGPoint
										.ccp(
												59 - invenNowPage * cardWidth * 3,
												inventoryNode.getPositionRef().y));

				inventoryNode.runAction(move);
			}

		} else { // right
			// The right arrow is disabled on reaching the last page.
			if (invenNowPage != invenGalleryBg.length) {
				invenNowPage += 1;

				if (invenNowPage != 0) {
					btnInvenLeft.setIsEnabled(true);
				}

				if (invenNowPage == invenGalleryBg.length - 1) {
					btnInvenRight.setIsEnabled(false);
				}

				invenGallery.setPosition(invenGalleryBg[invenNowPage]
						.getPositionRef());

				CCMoveTo move = CCMoveTo
						.action(
								0.3f,
								CGPoint
										.ccp(
												59 - invenNowPage * cardWidth * 3,
												inventoryNode.getPositionRef().y));

				inventoryNode.runAction(move);
			}
		}
	}
	
	/**
	 * Mirrors initInventory for the gem panel, with x 880 in place of 59. Here disableGem is
	 * created before setGem builds the cells; its z of 1 keeps it on top either way.
	 */
	private void initGem() {
		gemBg = CCNode.node();
		gemBg.setPosition(0, 0);
		addChild(gemBg);

		CCSprite title_bg = CCSprite.sprite("w1/store/left/title_bg.png");
		title_bg.setPosition(883, 579);
		title_bg.setAnchorPoint(0, 0);
		gemBg.addChild(title_bg);

		CCLabel title = CCLabel.makeLabel("Gem",
				CSContext.getMainFontPath(), 30);
		title.setAnchorPoint(0.5f, 0.5f);
		title.setPosition(title_bg.getContentSizeRef().width / 2,
				title_bg.getContentSizeRef().height / 2);
		title_bg.addChild(title);
		
		gemNode = new CSW1LScissor(880, 0, 340, CSContext.winHeight);
		gemNode.setPosition(880, 160);
		gemBg.addChild(gemNode);
		
		btnGemLeft = CCMenuItemImage.item(
				"w1/select_card/inventory/left_off.png",
				"w1/select_card/inventory/left_on.png",
				"w1/select_card/inventory/left_disable.png", this,
				"btnGemArrow");
		btnGemLeft.setPosition(825, 338);
		btnGemLeft.setAnchorPoint(0, 0);
		btnGemLeft.setTag(0);
		btnGemLeft.setIsEnabled(false);

		btnGemRight = CCMenuItemImage.item(
				"w1/select_card/inventory/right_off.png",
				"w1/select_card/inventory/right_on.png",
				"w1/select_card/inventory/right_disable.png", this,
				"btnGemArrow");
		btnGemRight.setPosition(1225, 338);
		btnGemRight.setAnchorPoint(0, 0);
		btnGemRight.setTag(1);

		CCMenu menu = CCMenu.menu(btnGemLeft, btnGemRight);
		menu.setPosition(0, 0);
		gemBg.addChild(menu);

		gemGalleryNode = CCNode.node();
		gemGalleryNode.setPosition(1050, 140);
		gemGalleryNode.setAnchorPoint(0, 0);
		gemBg.addChild(gemGalleryNode);

		gemGallery = CCSprite
				.sprite("w1/select_card/inventory/gallery_on.png");
		gemGallery.setAnchorPoint(0, 0);
		gemGallery.setScaleX(0.5f);

		gemGalleryNode.addChild(gemGallery, 1);

		disableGem = CCSprite.sprite("w1/select_card/card/disable.png");
		disableGem.setAnchorPoint(0, 0);
		gemNode.addChild(disableGem, 1);
		disableGem.setVisible(false);
		
		setGem();
	}

	private void setGem() {
	
		// The old gem cells and backgrounds are removed in two loops because the two arrays can
		// differ in length.
		if (gemList != null) {
			for (int i = 0; i < gemList.length; i++) {
				gemList[i].removeSelf();
			}
			for (int i = 0; i < gemListBg.length; i++) {
				gemListBg[i].removeSelf();
			}
			gemList = null;
		}
		List<Integer> gemListLocal = CSUserDataManager.getInsetance().getInventoryGem();
		gemList = new CSW1SGem[gemListLocal.size()];
		// The background count is rounded up to a whole number of pages, with at least one page.
		// For example, 10 gems give 10 + (9 - 1) = 18 cells, and 0 gems give 9.
		if(gemListLocal.size() == 0)
			gemListBg = new CCSprite[9];
		else{
			if(gemListLocal.size() % 9 != 0)
				gemListBg = new CCSprite[gemListLocal.size()+(9-gemListLocal.size() % 9)];
			else
				gemListBg = new CCSprite[gemListLocal.size()];
		}
		
		int i = 0;
		// Cell i shows the gem whose id is at position i in the user's gem list. That same i
		// becomes the num of the dragged copy and the index passed to removeGem.
		for (; i < gemListLocal.size(); i++) {
			gemListBg[i] = CCSprite.sprite("w1/store/right/card_bg.png");
			gemListBg[i].setAnchorPoint(0, 0);
			gemListBg[i].setPosition(i % 3 * gemWidth + (i / 9) * gemWidth * 3, gemHeight * 2
					- (i % 9) / 3 * gemHeight);
			gemListBg[i].setTag(i);
			gemNode.addChild(gemListBg[i]);
			
			gemList[i] = new CSW1SGem(CSObjectManager.getInsetance().getGem(gemListLocal.get(i)));
			gemList[i].setPosition(gemWidth / 2, gemHeight / 2);
			gemListBg[i].addChild(gemList[i]);
		}
		
		// The padding cells get backgrounds only and no gem objects, which is why gemList stays
		// shorter than gemListBg.
		for (; i < gemListBg.length; i++) {
			gemListBg[i] = CCSprite.sprite("w1/store/right/card_bg.png");
			gemListBg[i].setAnchorPoint(0, 0);
			gemListBg[i].setPosition(i % 3 * gemWidth + (i / 9) * gemWidth * 3, gemHeight * 2
					- (i % 9) / 3 * gemHeight);
			gemListBg[i].setTag(i);
			gemNode.addChild(gemListBg[i]);
		}

		// The right arrow is disabled by comparing the gem count, not the padded cell count,
		// against one page.
		if (gemList.length <= 9)
			btnGemRight.setIsEnabled(false);

		if (gemGalleryBg != null) {

			for (int i2 = 0; i2 < gemGalleryBg.length; i2++) {
				gemGalleryBg[i2].removeSelf();
			}
		}
		gemGalleryBg = null;
		// There is one marker per page of nine cells: 0 to 9 gems give 1 marker, and 10 to 18
		// give 2.
		gemGalleryBg = new CCSprite[gemListBg.length/9];
		for (int i2 = 0; i2 < gemGalleryBg.length; i2++) {
			gemGalleryBg[i2] = CCSprite
					.sprite("w1/select_card/inventory/gallery_off.png");
			gemGalleryBg[i2].setPosition(i2
					* gemGalleryBg[i2].getContentSizeRef().width
					* 0.5f, 0);
			gemGalleryBg[i2].setAnchorPoint(0, 0);
			gemGalleryNode.addChild(gemGalleryBg[i2]);
			gemGalleryBg[i2].setScaleX(0.5f);
		}
		// Centers the marker row in the gem strip in the same way as the inventory panel, starting
		// from x 880.
		gemGalleryNode.setPosition(
				880
						+ (340 - gemGalleryBg[0].getContentSizeRef().width
								* 0.5f * gemGalleryBg.length) / 2,
				gemGalleryNode.getPositionRef().y);
	
	}
	

	public void btnGemArrow(Object sendor) {
		// Same paging as btnInvenArrow, moving gemNode to x = 880 - page * 336 over 0.3 s.
		if (((CCMenuItemImage) sendor).getTag() == 0) { // left

			if (gemNowPage != 0) {
				gemNowPage -= 1;

				if (gemNowPage == 0) {
					btnGemLeft.setIsEnabled(false);
				}
				if (gemNowPage != gemGalleryBg.length - 1) {
					btnGemRight.setIsEnabled(true);
				}

				gemGallery.setPosition(gemGalleryBg[gemNowPage]
						.getPositionRef());

				CCMoveTo move = CCMoveTo
						.action(
								0.3f,
								CGPoint
										.ccp(
												880 - gemNowPage * gemWidth * 3,
												gemNode.getPositionRef().y));

				gemNode.runAction(move);
			}

		} else { // right
			if (gemNowPage != gemGalleryBg.length) {
				gemNowPage += 1;

				if (gemNowPage != 0) {
					btnGemLeft.setIsEnabled(true);
				}

				if (gemNowPage == gemGalleryBg.length - 1) {
					btnGemRight.setIsEnabled(false);
				}

				gemGallery.setPosition(gemGalleryBg[gemNowPage].getPositionRef());

				CCMoveTo move = CCMoveTo.action(0.3f, CGPoint.ccp(880
						- gemNowPage * gemWidth * 3, gemNode.getPositionRef().y));

				gemNode.runAction(move);
			}
		}
	}
	
	/**
	 * Opening keeps the info button drawn as selected and builds a fresh panel at (804, 189), then
	 * fills it. Closing unselects the button and removes the panel.
	 */
	public void setInfo(boolean bool){
		isInfoOn = bool;
		if(bool){
			btnInfo.selected();
			if(infoBg != null){
				infoBg.removeSelf();
				infoBg = null;
			}
			infoBg = CCSprite.sprite("w1/enhancement/gemming/info.png");
			infoBg.setAnchorPoint(0,0);
			infoBg.setPosition(804,189);
			addChild(infoBg);
			setInfoData();
		}else{
			btnInfo.unselected();
			if(infoBg != null){
				infoBg.removeSelf();
				infoBg = null;
			}
		}
	}
	
	/**
	 * Works only while the panel is open. It replaces the background to discard the old labels,
	 * then builds a new CSUDTowerCard from the card's id with the gem set, so stats can be
	 * compared without changing the real card. Each row shows its name, then the current value in
	 * blue 10 units to the right, then the new value in red only if it differs.
	 */
	private void setInfoData(){
		if(infoBg != null){
			infoBg.removeSelf();
			infoBg = null;
			infoBg = CCSprite.sprite("w1/enhancement/gemming/info.png");
			infoBg.setAnchorPoint(0,0);
			infoBg.setPosition(804,189);
			addChild(infoBg);
			
			float x = 15,y = 0;
			float beforeValue = 0,afterValue = 0;
			CCLabel label;
			CCLabel labelBefore;
			CCLabel labelAfter;
			float blank = 10;
			
			CSUDTowerCard before = meddleCard.getData();
			CSUDTowerCard after = new CSUDTowerCard(meddleCard.getId());
			after.setGem(meddleGem.getData());
			
			////////////////////////////////////////////////
			//// Life ////////////////////////////////////
			////////////////////////////////////////////////
			y = 52;
			beforeValue = before.getMaxHP();
			afterValue = after.getMaxHP();
			label = CCLabel.makeLabel("Life", CSContext.getMainFontPath(), 16);
			label.setPosition(x, y);
			label.setAnchorPoint(0, 0);
			infoBg.addChild(label);
			labelBefore = CCLabel.makeLabel(Integer.toString((int) beforeValue)
					, CSContext.getNumberFontPath(), 16);
			labelBefore.setPosition(label.getPositionRef().x
					+ label.getContentSizeRef().width
					+ blank, label.getPositionRef().y);
			labelBefore.setAnchorPoint(0, 0);
			infoBg.addChild(labelBefore);
			labelBefore.setColor(ccColor3B.ccc3(122,152,251));
			if(beforeValue != afterValue){
				labelAfter = CCLabel.makeLabel(Integer.toString((int) afterValue)
						, CSContext.getNumberFontPath(), 16);
				labelAfter.setPosition(labelBefore.getPositionRef().x
						+ labelBefore.getContentSizeRef().width
						+ blank, labelBefore.getPositionRef().y);
				labelAfter.setAnchorPoint(0, 0);
				infoBg.addChild(labelAfter);
				labelAfter.setColor(ccColor3B.ccc3(245,106,91));
			}
			
			////////////////////////////////////////////////
			//// Damage ////////////////////////////////////
			////////////////////////////////////////////////
			y = 30;
			beforeValue = before.getDamage();
			afterValue = after.getDamage();
			label = CCLabel.makeLabel("Damage", CSContext.getMainFontPath(), 16);
			label.setPosition(x, y);
			label.setAnchorPoint(0, 0);
			infoBg.addChild(label);
			labelBefore = CCLabel.makeLabel(Integer.toString((int) beforeValue)
					, CSContext.getNumberFontPath(), 16);
			labelBefore.setPosition(label.getPositionRef().x
					+ label.getContentSizeRef().width
					+ blank, label.getPositionRef().y);
			labelBefore.setAnchorPoint(0, 0);
			infoBg.addChild(labelBefore);
			labelBefore.setColor(ccColor3B.ccc3(122,152,251));
			if(beforeValue != afterValue){
				labelAfter = CCLabel.makeLabel(Integer.toString((int) afterValue)
						, CSContext.getNumberFontPath(), 16);
				labelAfter.setPosition(labelBefore.getPositionRef().x
						+ labelBefore.getContentSizeRef().width
						+ blank, labelBefore.getPositionRef().y);
				labelAfter.setAnchorPoint(0, 0);
				infoBg.addChild(labelAfter);
				labelAfter.setColor(ccColor3B.ccc3(245,106,91));
			}
			
			////////////////////////////////////////////////
			//// Armor /////////////////////////////////////
			////////////////////////////////////////////////
			y = 8;
			// Armor is shown as the sum of the five defense values.
			beforeValue = before.getHeatDefense() + before.getPhysicalDefense() + before.getSlowdownDefense()
					+ before.getToxicDefense() + before.getWaveDefense();
			afterValue = after.getHeatDefense() + after.getPhysicalDefense() + after.getSlowdownDefense()
					+ after.getToxicDefense() + after.getWaveDefense();
			label = CCLabel.makeLabel("Armor", CSContext.getMainFontPath(), 16);
			label.setPosition(x, y);
			label.setAnchorPoint(0, 0);
			infoBg.addChild(label);
			labelBefore = CCLabel.makeLabel(Integer.toString((int) beforeValue)
					, CSContext.getNumberFontPath(), 16);
			labelBefore.setPosition(label.getPositionRef().x
					+ label.getContentSizeRef().width
					+ blank, label.getPositionRef().y);
			labelBefore.setAnchorPoint(0, 0);
			infoBg.addChild(labelBefore);
			labelBefore.setColor(ccColor3B.ccc3(122,152,251));
			if(beforeValue != afterValue){
				labelAfter = CCLabel.makeLabel(Integer.toString((int) afterValue)
						, CSContext.getNumberFontPath(), 16);
				labelAfter.setPosition(labelBefore.getPositionRef().x
						+ labelBefore.getContentSizeRef().width
						+ blank, labelBefore.getPositionRef().y);
				labelAfter.setAnchorPoint(0, 0);
				infoBg.addChild(labelAfter);
				labelAfter.setColor(ccColor3B.ccc3(245,106,91));
			}
			
			////////////////////////////////////////////////
			//// Speed /////////////////////////////////////
			////////////////////////////////////////////////
			x = 210;
			y = 52;
			// Speed is 30 / attackDelay, shown with two decimals; a delay of 15 shows 2.00. A zero
			// delay shows "0" with no new value, which avoids dividing by zero.
			if(before.getAttackDelay() != 0){
				beforeValue = 30f/before.getAttackDelay();
				afterValue = 30f/after.getAttackDelay();
				label = CCLabel.makeLabel("Speed", CSContext.getMainFontPath(), 16);
				label.setPosition(x, y);
				label.setAnchorPoint(0, 0);
				infoBg.addChild(label);
				labelBefore = CCLabel.makeLabel(String.format("%.2f", beforeValue)
						, CSContext.getNumberFontPath(), 16);
				labelBefore.setPosition(label.getPositionRef().x
						+ label.getContentSizeRef().width
						+ blank, label.getPositionRef().y);
				labelBefore.setAnchorPoint(0, 0);
				infoBg.addChild(labelBefore);
				labelBefore.setColor(ccColor3B.ccc3(122,152,251));
				if(beforeValue != afterValue){
					labelAfter = CCLabel.makeLabel(String.format("%.2f", afterValue)
							, CSContext.getNumberFontPath(), 16);
					labelAfter.setPosition(labelBefore.getPositionRef().x
							+ labelBefore.getContentSizeRef().width
							+ blank, labelBefore.getPositionRef().y);
					labelAfter.setAnchorPoint(0, 0);
					infoBg.addChild(labelAfter);
					labelAfter.setColor(ccColor3B.ccc3(245,106,91));
				}
			}else{
				label = CCLabel.makeLabel("Speed", CSContext.getMainFontPath(), 16);
				label.setPosition(x, y);
				label.setAnchorPoint(0, 0);
				infoBg.addChild(label);
				labelBefore = CCLabel.makeLabel("0", CSContext.getNumberFontPath(), 16);
				labelBefore.setPosition(label.getPositionRef().x
						+ label.getContentSizeRef().width
						+ blank, label.getPositionRef().y);
				labelBefore.setAnchorPoint(0, 0);
				infoBg.addChild(labelBefore);
				labelBefore.setColor(ccColor3B.ccc3(122,152,251));
			}
			
			////////////////////////////////////////////////
			//// Range /////////////////////////////////////
			////////////////////////////////////////////////
			y = 30;
			beforeValue = before.getTargetRange();
			afterValue = after.getTargetRange();
			label = CCLabel.makeLabel("Range", CSContext.getMainFontPath(), 16);
			label.setPosition(x, y);
			label.setAnchorPoint(0, 0);
			infoBg.addChild(label);
			labelBefore = CCLabel.makeLabel(Integer.toString((int) beforeValue)
					, CSContext.getNumberFontPath(), 16);
			labelBefore.setPosition(label.getPositionRef().x
					+ label.getContentSizeRef().width
					+ blank, label.getPositionRef().y);
			labelBefore.setAnchorPoint(0, 0);
			infoBg.addChild(labelBefore);
			labelBefore.setColor(ccColor3B.ccc3(122,152,251));
			if(beforeValue != afterValue){
				labelAfter = CCLabel.makeLabel(Integer.toString((int) afterValue)
						, CSContext.getNumberFontPath(), 16);
				labelAfter.setPosition(labelBefore.getPositionRef().x
						+ labelBefore.getContentSizeRef().width
						+ blank, labelBefore.getPositionRef().y);
				labelAfter.setAnchorPoint(0, 0);
				infoBg.addChild(labelAfter);
				labelAfter.setColor(ccColor3B.ccc3(245,106,91));
			}
			
			////////////////////////////////////////////////
			//// Critical //////////////////////////////////
			////////////////////////////////////////////////
			y = 8;
			// Critical is shown as a percentage. The new value is not read from after but is the
			// current value plus the gem's rate times 100; for example, 0.05 and 0.10 give 5 then
			// 15. The new value is shown only when the gem adds critical and the card has nonzero
			// damage.
			beforeValue = before.getCriticalIncreaseRate()*100;
			float critical = meddleGem.getData().criticalIncreaseRate*100;
			label = CCLabel.makeLabel("Critical", CSContext.getMainFontPath(), 16);
			label.setPosition(x, y);
			label.setAnchorPoint(0, 0);
			infoBg.addChild(label);
			labelBefore = CCLabel.makeLabel(Integer.toString((int) beforeValue)
					, CSContext.getNumberFontPath(), 16);
			labelBefore.setPosition(label.getPositionRef().x
					+ label.getContentSizeRef().width
					+ blank, label.getPositionRef().y);
			labelBefore.setAnchorPoint(0, 0);
			infoBg.addChild(labelBefore);
			labelBefore.setColor(ccColor3B.ccc3(122,152,251));
			if( !(critical == 0 || before.getDamage() == 0) ){
				labelAfter = CCLabel.makeLabel(Integer.toString((int) (beforeValue + critical))
						, CSContext.getNumberFontPath(), 16);
				labelAfter.setPosition(labelBefore.getPositionRef().x
						+ labelBefore.getContentSizeRef().width
						+ blank, labelBefore.getPositionRef().y);
				labelAfter.setAnchorPoint(0, 0);
				infoBg.addChild(labelAfter);
				labelAfter.setColor(ccColor3B.ccc3(245,106,91));
			}
		}
	}
	
}
