/*
 * Builds a store screen with a paged store list on the left, a paged inventory grid on the right
 * and four equip slots down the right edge, and lets the user buy items and drag inventory cards
 * into slots. The constructor builds the inventory, then the store panel, then the slots, and set
 * later fills the store pages. The touch handlers share nowStatus, the start point and touchCard:
 * a press on an allowed inventory card makes a floating copy, a drag past a threshold moves it,
 * and release over a slot band equips it through CSUserDataManager and rebuilds the inventory.
 * Purchases go through CSWorld1PlayManager and LayerCommon popups, and the inventory is rebuilt
 * after each one.
 */
package kr.co.meldator.colonysweepers.layer.w1.store;

import android.util.Log;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Iterator;

import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.layer.LayerCommon;
import kr.co.meldator.colonysweepers.layer.LayerWorld1;
import kr.co.meldator.colonysweepers.layer.w1.common.CSW1LScissor;
import kr.co.meldator.colonysweepers.layer.w1.common.CSW1SItem;
import kr.co.meldator.colonysweepers.object.CSOItem;
import kr.co.meldator.colonysweepers.object.CSObjectManager;
import kr.co.meldator.colonysweepers.play.CSWorld1PlayManager;
import kr.co.meldator.colonysweepers.play.CS_ITEM_PURCHASE_ANSWER;
import kr.co.meldator.colonysweepers.userdata.CSUDItemUnit;
import kr.co.meldator.colonysweepers.userdata.CSUserDataManager;

import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class CSW1LStoreItem extends CCLayer {
	/**
	 * Grey overlay put over the inventory slot of the card being pressed. It is a child of
	 * inventoryNode at z 1, above the slot backgrounds.
	 */
	CCSprite disableCard;
	CCSprite store_bg;
	private CCMenuItemImage storeBtnLeft,storeBtnRight;
	/**
	 * Parent of the clipped store list. Paging slides this node left by one page width per page.
	 */
	CCNode storeMove;
	private ArrayList<CSW1StoreList> listTotal;
	private CSW1LScissor listTotalBg;
	private CCSprite[] storeGalleryBg;
	private CCSprite storeGallery;
	private CCNode storeGalleryNode;
	/**
	 * Zero-based store page. It is reset to 0 by setGallery and changed by btnStoreArrow.
	 */
	private int storeNowPage = 0;
	/**
	 * Store cell size. One page is 3 columns by 2 rows, so a page is 3*269 = 807 wide.
	 */
	private float itemWidth = 269;
	private float intemHeight = 191;
	CCLayer parent;
	private CCNode inventoryBg;
	private CCSprite[] inventoryListBg,invenGalleryBg,equipBg;
	private CSW1SItem[] inventoryList;
	private CSW1SItem[] equip;
	private CCSprite invenGallery;
	private CCNode invenGalleryNode;
	private CCMenuItemImage btnInvenLeft,btnInvenRight;
	private CSW1LScissor inventoryNode;
	/**
	 * Zero-based inventory page, changed only by btnInvenArrow. One page is 2 columns by 3 rows of
	 * cards.
	 */
	private int invenNowPage =0;
	float cardWidth = 112.0f,cardHeight=141.0f;
	/**
	 * Floating copy of the pressed card, added to this layer at z 2. It is null when no press is
	 * active.
	 */
	CSW1SItem touchCard;
	/**
	 * start holds the touch-down point and end holds the latest touch point, both in raw screen
	 * pixels.
	 */
	float startX,startY,endX,endY;
	CSWorld1PlayManager pm;
	/**
	 * Only none, inventoryCardClick and inventoryCardMove are set by the handlers below.
	 */
	private enum nowStatusValue {none,inventoryCardClick,deckCardClick,inventoryCardMove,deckCardMove};
	private nowStatusValue nowStatus = nowStatusValue.none;
	public CSW1LStoreItem(CCLayer p,CSWorld1PlayManager pm){
		this.pm = pm;
		this.parent = p;
		initImage();
	}
	/**
	 * Replaces any existing floating card. A non-null card gets a vibration and a copy at scale
	 * 1.2. Its layer position is the sum of the positions of inventoryBg, inventoryNode (the
	 * grandparent), the slot background (the parent) and the card itself. Passing null only
	 * removes the copy and hides the overlay, which ends a press.
	 */
	private void generateTempCard(CSW1SItem Card){
		if(touchCard!=null){
			touchCard.removeSelf();
			touchCard = null;
		}
		if(Card!=null){
			CSContext.vibration();
			touchCard = new CSW1SItem(Card.getData(),0);
			touchCard.setScale(1.2f);
			touchCard.setPosition(inventoryBg.getPositionRef().x+Card.getParent().getParent().getPositionRef().x+Card.getParent().getPositionRef().x+Card.getPositionRef().x,inventoryBg.getPositionRef().y+Card.getParent().getParent().getPositionRef().y+Card.getParent().getPositionRef().y+Card.getPositionRef().y);
			addChild(touchCard,2);
		}else{
			disableCard.setVisible(false);
		}
	}
	
	/**
	 * Each press resets the state to none, so a press that hits no allowed card leaves the move
	 * and end handlers doing nothing but clearing.
	 */
	public boolean ccTouchesBegan(MotionEvent event) { 
		endX = event.getX();
		endY = event.getY();
		startX = endX;
		startY = endY;
		convertToNodeSpace(CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY())));
		nowStatus = nowStatusValue.none;
		// Only indices in the current page window (six wide here) are hit-tested. The length
		// check keeps the last page in bounds.
		for(int i=invenNowPage*6;i<(invenNowPage+1)*6;i++){
			if(i<inventoryList.length){
				if(inventoryList[i].getData()!=null&&inventoryList[i].isTouched(event)&&inventoryList[i].getDisable()==false){
					// Only TREE and the three SUPPORT types can be picked up. Any other type opens
					// a popup with script 416 instead.
					switch (inventoryList[i].getData().itemType) {
					case TREE:
					case SUPPORT_FIRE:
					case SUPPORT_POWER:
					case SUPPORT_METAL:
						nowStatus = nowStatusValue.inventoryCardClick;
						generateTempCard(inventoryList[i]);
						disableCard.setVisible(true);
						// The overlay shares the slot's parent and takes the slot background's
						// position, so it covers that slot exactly.
						disableCard.setPosition(inventoryListBg[i].getPositionRef());
					break;
					default:
						LayerCommon.initPopup(this,CSObjectManager.getInsetance().getScript(416));
						break;
					}
				}
			}
		}
		return true;
	}
	public boolean ccTouchesMoved(MotionEvent event) {
		// start holds the touch-down point, so the 20-pixel drag threshold applies to the distance
		// from the first touch.
		endX = event.getX();
		endY = event.getY();
		// The y difference is flipped because screen y grows downward. Only the Manhattan sum
		// matters, so for example dx 12 and dy -10 give 22 and start a drag.
		float _x = endX-startX;
		float _y = startY-endY;
		if(nowStatus == nowStatusValue.inventoryCardClick){
			if(Math.abs(_x)+Math.abs(_y)>20)nowStatus = nowStatusValue.inventoryCardMove;
		}if(nowStatus == nowStatusValue.inventoryCardMove){
			CGPoint point = convertToNodeSpace(CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY())));
			touchCard.setPosition(point);
			// snap the dragged card onto the equip slot it is over
			if(point.x>=1153&&point.y>=158){
				if(point.y<=263&&point.y>=158){
					touchCard.setPosition(1219, 210);
				}else
					if(point.y<=369){
					touchCard.setPosition(1219, 316);
				}else
					if(point.y<=475){
					touchCard.setPosition(1219, 422);
				}else
					if(point.y<=581){
					touchCard.setPosition(1219, 528);
				}
			}
		}
		return true;
	}
	
	/**
	 * Release maps the drop point to a slot. Bands run from the top down: 475-581 is slot 0,
	 * 369-475 is slot 1, 263-369 is slot 2 and 158-263 is slot 3. This matches initEquip, which
	 * stacks slot backgrounds downward from y 581. The card is equipped only while the state is
	 * inventoryCardMove.
	 */
	public boolean ccTouchesEnded(MotionEvent event) {
		if(nowStatus == nowStatusValue.inventoryCardMove){
			CGPoint point = convertToNodeSpace(CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY())));
			touchCard.setPosition(point);
			int selected = -1;
			if(point.x>=1153&&point.y>=158){
				if(point.y<=263&&point.y>=158){
					selected =3;
					touchCard.setPosition(1219, 210);
				}else if(point.y<=369){
					selected =2;
					touchCard.setPosition(1219, 316);
				}else if(point.y<=475){
					selected =1;
					touchCard.setPosition(1219, 422);
				}else if(point.y<=581){
					selected =0;
					touchCard.setPosition(1219, 528);
				}
			}if(selected!=-1){
				// A card already in the slot is removed before the new one is placed, so each slot
				// holds at most one node.
				if(equip[selected]!=null){
					equip[selected].removeSelf();
					equip[selected] = null;
				}
				equip[selected] = new CSW1SItem(touchCard.getData(),selected);
				equip[selected].setPosition(64,64);
				equip[selected].setScale(0.8f);
				equipBg[selected].addChild(equip[selected]);
				// The slot choice is stored in user data, and setInventory then rebuilds the grid
				// so the counts shown match the stored inventory.
				CSUserDataManager.getInsetance().addItemToSlot(touchCard.getData(), selected);
				setInventory();
			}
		}
		// This runs on every release, including taps and drops outside the slots, so the floating
		// card and overlay never outlive a touch.
		generateTempCard(null);
		return true;
	}
	/**
	 * initInventory must come first: setInventory reads btnInvenRight, which is created inside
	 * initInventory before that call.
	 */
	private void initImage() {
		initInventory();
		initDeck();
		initEquip();
	}
	private void initEquip() {
		equipBg = new CCSprite[4];
		equip = new CSW1SItem[4];
		for(int i=0;i<4;i++){
			equipBg[i] =  CCSprite.sprite("w2/top/item_box.png");
			equipBg[i].setAnchorPoint(1,1);
			// Anchor (1,1) pins each slot's top-right corner to the screen edge. Slot 0 is at the
			// top, and each following slot sits one slot height lower.
			equipBg[i].setPosition(CSContext.winWidth, 581f-i*equipBg[i].getContentSizeRef().height);
			addChild(equipBg[i]);
		}for(int i=0;i<4;i++){
			if(CSUserDataManager.getInsetance().getItemFromSlot(i)!=null){
				equip[i] = new CSW1SItem(CSUserDataManager.getInsetance().getItemFromSlot(i),i);
				equip[i].setPosition(64,64);
				equip[i].setScale(0.8f);
				equipBg[i].addChild(equip[i]);
			}
		}
	}
	private void initDeck() {
		store_bg = CCSprite.sprite("w1/store/left/gem_item/bg.png");
		store_bg.setPosition(6,141);
		store_bg.setAnchorPoint(0, 0);
		addChild(store_bg);
		
		CCSprite title_bg = CCSprite.sprite("w1/store/left/title_bg.png");
		title_bg.setPosition(8,437);
		title_bg.setAnchorPoint(0, 0);
		store_bg.addChild(title_bg);
		
		CCLabel title = CCLabel.makeLabel("Item", CSContext.getMainFontPath(), 30);
		title.setAnchorPoint(0.5f,0.5f);
		title.setPosition(title_bg.getContentSizeRef().width/2,title_bg.getContentSizeRef().height/2);
		title_bg.addChild(title);
		
		storeBtnLeft = CCMenuItemImage.item("w1/store/left/left_off.png", "w1/store/left/left_on.png","w1/store/left/left_disable.png",  this, "btnStoreArrow");
		storeBtnLeft.setPosition(124,13);
		storeBtnLeft.setAnchorPoint(0,0);
		storeBtnLeft.setTag(0);
		storeBtnLeft.setIsEnabled(false);
		
		storeBtnRight = CCMenuItemImage.item("w1/store/left/right_off.png", "w1/store/left/right_on.png","w1/store/left/right_disable.png",  this, "btnStoreArrow");
		storeBtnRight.setPosition(628,13);
		storeBtnRight.setAnchorPoint(0,0);
		storeBtnRight.setTag(1);
		
		CCMenu menuArrow = CCMenu.menu(storeBtnLeft,storeBtnRight);
		menuArrow.setPosition(0, 0);
		store_bg.addChild(menuArrow);
		
		CCNode store_node = CCNode.node();
		store_node.setPosition(12, 57);
		store_bg.addChild(store_node);
		
		storeMove = CCNode.node();
		storeMove.setPosition(0,0);
		store_node.addChild(storeMove);
		
		// The scissor node limits what is drawn of the sliding list. Entries on other pages are
		// hidden by this clip, not removed.
		listTotalBg = new CSW1LScissor(18, 0, 800, CSContext.winHeight);
		listTotalBg.setPosition(0,0);
		storeMove.addChild(listTotalBg);
		
		storeGalleryNode = CCNode.node();
		storeGalleryNode.setPosition(230, 27);
		storeGalleryNode.setAnchorPoint(0, 0);  
		store_bg.addChild(storeGalleryNode);
		
		storeGallery = CCSprite.sprite("w1/select_card/inventory/gallery_on.png");
		storeGallery.setAnchorPoint(0, 0);
		storeGalleryNode.addChild(storeGallery,1);
		
		
		
	}
	/**
	 * Rebuilds the store list from scratch. Cell i sits at column i%3 and row (i%6)/3 of page i/6.
	 * For example, i=7 gives x = 269 + 807 = 1076 and y = 191, and i=4 gives x = 269 and y = 0.
	 */
	public void set(ArrayList<CSOItem> storeList) {
		if(listTotal!=null){
			for(int i=0;i<listTotal.size();i++){
				listTotal.get(i).removeSelf();
			}listTotal=null;
		}
		listTotal = new ArrayList<CSW1StoreList>();
		for(int i=0;i<storeList.size();i++){
			listTotal.add(new CSW1StoreList(this));
			listTotal.get(i).setItem(storeList.get(i));
			listTotal.get(i).setPosition(itemWidth*(i%3)+itemWidth*3*(i/6), intemHeight-(i%6)/3*intemHeight);
			listTotalBg.addChild(listTotal.get(i));
		}
		setGallery();
		
	}
	/**
	 * Makes one page dot per six entries and returns to page 0. Java division truncates toward
	 * zero, so an empty list gives (0-1)/6+1 = 1 dot, and 13 entries give 3 dots.
	 */
	private void setGallery() {
		int size = listTotal.size();
		if(storeGalleryBg!=null){
			for(int i=0;i<storeGalleryBg.length;i++){
				storeGalleryBg[i].removeSelf();
			}	
		}storeGalleryBg = null;
		storeGalleryBg = new CCSprite[(size-1)/6+1];
		for(int i=0;i<storeGalleryBg.length;i++){
			storeGalleryBg[i] = CCSprite.sprite("w1/select_card/inventory/gallery_off.png");
			storeGalleryBg[i].setPosition(i*storeGalleryBg[i].getContentSizeRef().width, 0);
			storeGalleryBg[i].setAnchorPoint(0, 0);
			storeGalleryNode.addChild(storeGalleryBg[i]);
		}storeNowPage = 0;storeGallery.setPosition(0, 0);
		// Centres the dot row horizontally inside the store background.
		storeGalleryNode.setPosition((store_bg.getContentSizeRef().width-storeGalleryBg.length*storeGallery.getContentSizeRef().width)/2,storeGalleryNode.getPositionRef().y);
		storeMove.setPosition(0,0);
		// Right is enabled only when there is more than one page, and left always starts disabled
		// at page 0.
		if(storeGalleryBg.length==1){
			storeBtnRight.setIsEnabled(false);
		}else{
			storeBtnRight.setIsEnabled(true);
		}storeBtnLeft.setIsEnabled(false);
		
	}
	
	/**
	 * Tag 0 is the left button and tag 1 is the right one. Each step slides storeMove over 0.3 s
	 * to x = -page*807 and moves the highlight onto that page's dot.
	 */
	public void btnStoreArrow(Object sendor){
		if(((CCMenuItemImage)sendor).getTag()==0){
			if(storeNowPage!=0){
				storeNowPage--;
				if(storeNowPage==0){
					storeBtnLeft.setIsEnabled(false);
				}if(storeNowPage!=storeGalleryBg.length-1){
					storeBtnRight.setIsEnabled(true);
				}storeGallery.setPosition(storeGalleryBg[storeNowPage].getPositionRef());
				CCMoveTo move = CCMoveTo.action(0.3f,CGPoint.ccp(-storeNowPage*itemWidth*3, storeMove.getPositionRef().y));
				storeMove.runAction(move);
			}
		}else{
			if(storeNowPage!=storeGalleryBg.length){
				storeNowPage++;
				if(storeNowPage!=0)storeBtnLeft.setIsEnabled(true);
				if(storeNowPage==storeGalleryBg.length-1)storeBtnRight.setIsEnabled(false);
				storeGallery.setPosition(storeGalleryBg[storeNowPage].getPositionRef());
				CCMoveTo move = CCMoveTo.action(0.3f,CGPoint.ccp(-storeNowPage*itemWidth*3, storeMove.getPositionRef().y));
				storeMove.runAction(move);
			}
		}
		// Only the six entries of the current page stay enabled. For example, page 1 enables
		// entries 6 to 11, so off-page entries cannot take input.
		for(int i=0;i<listTotal.size();i++){
			if((i<storeNowPage*6||i>=(storeNowPage+1)*6))listTotal.get(i).setIsEnabled(false);
			else listTotal.get(i).setIsEnabled(true);
		}
		
	}
	private void initInventory(){
		
		inventoryBg = CCNode.node();
		inventoryBg.setPosition(0, 0);
		addChild(inventoryBg);
		
		CCSprite title_bg = CCSprite.sprite("w1/store/right/title_bg.png");
		title_bg.setPosition(883,579);
		title_bg.setAnchorPoint(0, 0);
		inventoryBg.addChild(title_bg);
		
		CCLabel title = CCLabel.makeLabel("Inventory", CSContext.getMainFontPath(), 30);
		title.setAnchorPoint(0.5f,0.5f);
		title.setPosition(title_bg.getContentSizeRef().width/2,title_bg.getContentSizeRef().height/2);
		title_bg.addChild(title);
		
		inventoryNode = new CSW1LScissor(880, 00, 227, CSContext.winHeight);
		// The grid starts at x 880. btnInvenArrow slides it to 880 minus the page offset.
		inventoryNode.setPosition(880,160);
		inventoryBg.addChild(inventoryNode);
		
		btnInvenLeft = CCMenuItemImage.item("w1/select_card/inventory/left_off.png", "w1/select_card/inventory/left_on.png","w1/select_card/inventory/left_disable.png",  this, "btnInvenArrow");
		btnInvenLeft.setPosition(825,338);
		btnInvenLeft.setAnchorPoint(0,0);
		btnInvenLeft.setTag(0);
		btnInvenLeft.setIsEnabled(false);
		btnInvenRight = CCMenuItemImage.item("w1/select_card/inventory/right_off.png", "w1/select_card/inventory/right_on.png","w1/select_card/inventory/right_disable.png",  this, "btnInvenArrow");
		btnInvenRight.setPosition(1112,338);
		btnInvenRight.setAnchorPoint(0,0);
		btnInvenRight.setTag(1);
		
		CCMenu menu = CCMenu.menu(btnInvenLeft,btnInvenRight);
		menu.setPosition(0, 0);
		inventoryBg.addChild(menu);
		
		invenGalleryNode = CCNode.node();
		invenGalleryNode.setPosition(1050, 140);
		invenGalleryNode.setAnchorPoint(0, 0);
		inventoryBg.addChild(invenGalleryNode);
		
		invenGallery = CCSprite.sprite("w1/select_card/inventory/gallery_on.png");
		invenGallery.setAnchorPoint(0,0);
		invenGallery.setScaleX(0.5f);
		invenGalleryNode.addChild(invenGallery,1);
		
		// disableCard is created after this call because setInventory does not remove it. Adding
		// it at z 1 keeps it above the slot backgrounds.
		setInventory();
		
		disableCard = CCSprite.sprite("w1/select_card/card/disable.png");
		disableCard.setAnchorPoint(0, 0);
		inventoryNode.addChild(disableCard,1);
		disableCard.setVisible(false);
		
		
	}
	/**
	 * Rebuilds the inventory grid from the user data iterator, pairing each item with its count by
	 * index.
	 */
	public void setInventory() {
		if(inventoryList!=null){
			for(int i=0;i<inventoryList.length;i++){
				inventoryList[i].removeSelf();
			}
			for(int i=0;i<inventoryListBg.length;i++){
				inventoryListBg[i].removeSelf();
			}
			inventoryList = null;
		}
		
		
		Iterator<CSUDItemUnit> itemUnit = CSUserDataManager.getInsetance().getInvIteratorItem();
		ArrayList<CSOItem> gemList = new ArrayList<CSOItem>(); 		
		ArrayList<Integer> gemCount = new ArrayList<Integer>(); 	
		while(itemUnit.hasNext()){
			CSUDItemUnit item = itemUnit.next();
			gemCount.add(item.getNum());
			gemList.add(item.getItem());
		}
		Log.i("TRACE", "size:"+gemList.size());
		inventoryList = new CSW1SItem[gemList.size()];
		// Slot backgrounds are padded up to a whole page of six, with at least six. For example, 7
		// items give 12 backgrounds, 5 of them empty.
		if(gemList.size()==0)inventoryListBg = new CCSprite[6];
		else if(gemList.size()%6!=0)inventoryListBg = new CCSprite[gemList.size()+(6-gemList.size()%6)];
		else inventoryListBg = new CCSprite[gemList.size()];
		
		for(int i=0;i<gemList.size();i++){
			inventoryListBg[i] = CCSprite.sprite("w1/store/right/card_bg.png");
			inventoryListBg[i].setAnchorPoint(0, 0);
			// Slot i sits at column i%2 and row (i%6)/2 of page i/6, and each page is 2*112 = 224
			// wide. For example, i=9 gives x = 112 + 224 = 336 and y = 141.
			inventoryListBg[i].setPosition(i%2*cardWidth+i/6*cardWidth*2,cardHeight*2-(i%6)/2*cardHeight);
			inventoryListBg[i].setTag(i);
			inventoryNode.addChild(inventoryListBg[i]);
			
			inventoryList[i] = new CSW1SItem(gemList.get(i));
			inventoryList[i].setPosition(cardWidth/2,cardHeight/2);
			inventoryListBg[i].addChild(inventoryList[i]);
			inventoryList[i].setCount(gemCount.get(i));
			
		}
		for(int i=gemList.size();i<inventoryListBg.length;i++){
			inventoryListBg[i] = CCSprite.sprite("w1/store/right/card_bg.png");
			inventoryListBg[i].setAnchorPoint(0, 0);
			inventoryListBg[i].setPosition(i%2*cardWidth+i/6*cardWidth*2,cardHeight*2-(i%6)/2*cardHeight);
			inventoryListBg[i].setTag(i);
			inventoryNode.addChild(inventoryListBg[i]);
		}
		// Right is enabled only when a later padded page exists. For example, 12 backgrounds give
		// 2 pages, so it is enabled on page 0.
		btnInvenRight.setIsEnabled(invenNowPage<inventoryListBg.length/6-1);
		
		
		
		if(invenGalleryBg!=null){
			for(int i=0;i<invenGalleryBg.length;i++){
				invenGalleryBg[i].removeSelf();
			}	
		}invenGalleryBg = null;
		// The dot count is (size-1)/6+1, so 0 to 6 items give one dot and 7 items give two.
		invenGalleryBg = new CCSprite[(gemList.size()-1)/6+1];
		for(int i=0;i<invenGalleryBg.length;i++){
			invenGalleryBg[i] = CCSprite.sprite("w1/select_card/inventory/gallery_off.png");
			invenGalleryBg[i].setPosition(i*invenGalleryBg[i].getContentSizeRef().width*0.5f, 0);
			invenGalleryBg[i].setAnchorPoint(0, 0);
			invenGalleryNode.addChild(invenGalleryBg[i]);
			invenGalleryBg[i].setScaleX(0.5f);
		}
		// The dots are drawn at half width, and the row is centred in a 340-wide band starting at
		// x 880.
		invenGalleryNode.setPosition(880+(340-invenGalleryBg[0].getContentSizeRef().width*0.5f*invenGalleryBg.length)/2,invenGalleryNode.getPositionRef().y);
	}
	/**
	 * This mirrors btnStoreArrow for the inventory. Each step slides inventoryNode to x = 880 -
	 * page*224 over 0.3 s.
	 */
	public void btnInvenArrow(Object sendor){
		if(((CCMenuItemImage)sendor).getTag()==0){
			if(invenNowPage!=0){
				invenNowPage--;
				if(invenNowPage==0){
					btnInvenLeft.setIsEnabled(false);
				}if(invenNowPage!=invenGalleryBg.length-1){
					btnInvenRight.setIsEnabled(true);
				}invenGallery.setPosition(invenGalleryBg[invenNowPage].getPositionRef());
				CCMoveTo move = CCMoveTo.action(0.3f,CGPoint.ccp(880-invenNowPage*cardWidth*2, inventoryNode.getPositionRef().y));
				inventoryNode.runAction(move);
			}
		}else{
			if(invenNowPage<invenGalleryBg.length-1){
				invenNowPage++;
				if(invenNowPage!=0)btnInvenLeft.setIsEnabled(true);
				if(invenNowPage==invenGalleryBg.length-1)btnInvenRight.setIsEnabled(false);
				invenGallery.setPosition(invenGalleryBg[invenNowPage].getPositionRef());
				CCMoveTo move = CCMoveTo.action(0.3f,CGPoint.ccp(880-invenNowPage*cardWidth*2, inventoryNode.getPositionRef().y));
				inventoryNode.runAction(move);
			}
		}
		
	}
	
	/**
	 * The tag is the item id passed to CSObjectManager. If the purchase check gives POSSIBLE, a
	 * confirm popup for that item opens. Otherwise a popup is shown for the returned answer.
	 */
	public void onClickBuy(Object sendor){
		int i = ((CCMenuItemImage)sendor).getTag();
		Log.i("TRACE",CSObjectManager.getInsetance().getItem(i).getName()+":"+CSObjectManager.getInsetance().getItem(i).price+":"+CSUserDataManager.getInsetance().getPoint());
		if(pm.storeCanPurchaseItem(CSObjectManager.getInsetance().getItem(i)) ==CS_ITEM_PURCHASE_ANSWER.POSSIBLE){
			LayerCommon.initPopup(this, CSObjectManager.getInsetance().getItem(i));
		}else{
			LayerCommon.initPopup(this, pm.storeCanPurchaseItem(CSObjectManager.getInsetance().getItem(i)));
		}
	}
	public void onClickNo(Object sendor){
		LayerCommon.closePopup();
	}
	/**
	 * The popup is closed first. A tag of -1 routes to onClickCash on the grandparent, which is
	 * cast to LayerWorld1. Any other tag buys that item through pm, and setInventory then shows
	 * the new stock.
	 */
	public void onClickYes(Object sendor){
		LayerCommon.closePopup();
		int i = ((CCMenuItemImage)sendor).getTag();
		if(i!=-1){
			pm.storePurchaseItem(CSObjectManager.getInsetance().getItem(i));
			setInventory();
		}else{
			if(i==-1){
				((LayerWorld1)getParent().getParent()).onClickCash(null);
			}
		}
	}
	/**
	 * These three handlers only log the sender's tag.
	 */
	public void onClickInfo(Object sendor){
		int i = ((CCMenuItemImage)sendor).getTag();
		Log.i("TRACE","i:"+i);
	}
	public void itemClick(Object sendor){
		Log.i("TRACE","item:"+((CCMenuItemImage)sendor).getTag());
	}
	public void itemClickFalse(Object sendor){
		Log.i("TRACE","itemFalse:"+((CCMenuItemImage)sendor).getTag());
	}
	public void closePopup(Object sendor){
		LayerCommon.closePopup();
	}

}
