/*
 * Builds a two-panel card store screen: the left panel lists store items under five category tabs,
 * six per page, and the right panel shows the player's tower cards, nine slots per page. The
 * constructor builds the inventory panel and then the store panel. The lists stay empty until set
 * and setInventory are called, and the tap and arrow handlers iterate the category lists, so set
 * must run before any tab or store arrow can be pressed. The handlers share nowStatus,
 * storeNowPage and invenNowPage; they toggle visibility and enabled state and slide container
 * nodes with CCMoveTo. Buying runs onClickBuy (check and popup), then onClickYes (purchase, detail
 * view, inventory rebuild), and callbacks are bound by method-name strings, so those methods must
 * stay public and keep their names.
 */
package kr.co.meldator.colonysweepers.layer.w1.store;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

import kr.co.meldator.colonysweepers.R;
import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.layer.LayerCommon;
import kr.co.meldator.colonysweepers.layer.LayerWorld1;
import kr.co.meldator.colonysweepers.layer.w1.common.CSW1LScissor;
import kr.co.meldator.colonysweepers.layer.w1.common.CSW1SCard;
import kr.co.meldator.colonysweepers.object.CSOItem;
import kr.co.meldator.colonysweepers.object.CSObjectManager;
import kr.co.meldator.colonysweepers.object.CS_ITEM_TYPE;
import kr.co.meldator.colonysweepers.play.CSWorld1PlayManager;
import kr.co.meldator.colonysweepers.play.CS_ITEM_PURCHASE_ANSWER;
import kr.co.meldator.colonysweepers.userdata.CSUDTowerCard;
import kr.co.meldator.colonysweepers.userdata.CSUserDataManager;

import org.cocos2d.actions.interval.CCMoveTo;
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

public class CSW1LStoreCard extends CCLayer {

	/**
	 * Kept from the constructor; the cash jump in onClickYes walks getParent() instead of using
	 * this field.
	 */
	CCLayer parent;
	
	/**
	 * One tab item per category, indexed 0..4 in the order Total, Random, Normal, Rare, Unique;
	 * that index is also the tab's tag and the value of nowStatus.
	 */
	private CCMenuItemImage[] tap;
	private CCMenuItemImage storeBtnLeft,storeBtnRight;
	
	
	private CCMenuItemImage btnInvenLeft,btnInvenRight;
	private CCSprite invenGallery;
	private CCSprite[] invenGalleryBg;
	private CCNode invenGalleryNode;
	
	/**
	 * Card views for every inventory slot, filled and empty, indexed by the same slot number as
	 * inventoryListBg and used as the tag in itemClick.
	 */
	private CSW1SCard[] inventoryList;
	private CCMenuItemImage[] inventoryListBg;
	
	private CCSprite[] storeGalleryBg;
	private CCSprite storeGallery;
	private CCNode storeGalleryNode;
	private CCNode inventoryBg;
	
	/**
	 * Entries currently shown per category; each list is replaced wholesale by setStore and read
	 * by the tap and arrow handlers.
	 */
	private ArrayList<CSW1StoreList> listTotal;
	private ArrayList<CSW1StoreList> listRandom;
	private ArrayList<CSW1StoreList> listNormal;
	private ArrayList<CSW1StoreList> listRare;
	private ArrayList<CSW1StoreList> listUnique;
	
	private CCLabel[] tapLabel;
	/**
	 * Clipping containers, one per category, all children of storeMove so they slide together;
	 * only the one for nowStatus is visible.
	 */
	private CSW1LScissor listTotalBg;
	private CSW1LScissor listRandomBg;
	private CSW1LScissor listNormalBg;
	private CSW1LScissor listRareBg;
	private CSW1LScissor listUniqueBg;
	
	/**
	 * Selected category tab, 0..4, chosen in onClickTap and read by setGallery and btnStoreArrow.
	 */
	private int nowStatus = 0;
	/**
	 * Zero-based store page; page p shows entries p*6 through p*6+5.
	 */
	private int storeNowPage = 0;
	/**
	 * One store entry cell; a page is three cells wide, so each page step slides storeMove by 807.
	 */
	private float itemWidth = 269f;
	private float intemHeight = 191f;
	/**
	 * Zero-based inventory page; page p covers slots p*9 through p*9+8.
	 */
	private int invenNowPage = 0;
	/**
	 * Clipping node for the inventory slots; its x is 880 minus the page offset, so paging moves
	 * this node itself.
	 */
	private CSW1LScissor inventoryNode;
	CCSprite store_bg;
	CSWorld1PlayManager pm;
	
	/**
	 * One inventory slot; a page is three slots wide, so each page step slides by 336.
	 */
	float cardWidth = 112f;
	float cardHeight = 141f;
	/**
	 * Node that is slid horizontally to page the store lists; its x is always a multiple of -807.
	 */
	CCNode storeMove;
	
	public CSW1LStoreCard(CCLayer parent,CSWorld1PlayManager pm){
		this.parent = parent;
		this.pm = pm;
		// Builds all static nodes; no store or inventory entries exist until set and setInventory
		// are called.
		initImage();
	}
	private void initImage(){
		initInventory();
		initDeck();
		
	}
	
	private void initDeck(){
		store_bg = CCSprite.sprite("w1/store/left/card/bg.png");
		store_bg.setPosition(6,141f);
		store_bg.setAnchorPoint(0, 0);
		addChild(store_bg);
		
		CCSprite title_bg = CCSprite.sprite("w1/store/left/title_bg.png");
		title_bg.setPosition(8f,437f);
		title_bg.setAnchorPoint(0, 0);
		store_bg.addChild(title_bg);
		
		CCLabel title = CCLabel.makeLabel("Card", CSContext.getMainFontPath(), 30f);
		title.setAnchorPoint(0.5f, 0.5f);
		title.setPosition(title_bg.getContentSizeRef().width/2, title_bg.getContentSizeRef().height/2);
		title_bg.addChild(title);
		

		String[] menuString = {"Total","Random","Normal","Rare","Unique"};
		
		tap = new CCMenuItemImage[menuString.length];
		tapLabel = new CCLabel[menuString.length];
		for(int i=0;i<tap.length;i++){
			// All five tabs share onClickTap, which reads the tag set next to learn which category
			// was pressed.
			tap[i] = CCMenuItemImage.item("w1/store/left/card/tap_off.png","w1/store/left/card/tap_on.png", this, "onClickTap");
			tap[i].setTag(i);
			tap[i].setAnchorPoint(0f, 0f);
			// Tabs sit side by side from x 149, each shifted by one tab width times its index.
			tap[i].setPosition(149f+tap[i].getContentSizeRef().width*i, 441f);
			tapLabel[i] = CCLabel.makeLabel(menuString[i], CSContext.getMainFontPath(), 23f);
			tapLabel[i].setAnchorPoint(.5f, .5f);
			tapLabel[i].setPosition(tap[i].getContentSizeRef().width/2,tap[i].getContentSizeRef().height/2);
			tap[i].addChild(tapLabel[i]);
			// Only the first label starts white, matching tap[0] being selected and listTotalBg
			// being the only visible list.
			if(i == 0){
				tapLabel[i].setColor(ccColor3B.ccWHITE);
			}else{
				tapLabel[i].setColor(ccColor3B.ccGRAY);
			}
		}
		
		CCMenu menu = CCMenu.menu(tap);
		menu.setPosition(0, 0);
		store_bg.addChild(menu);
		tap[0].selected();
		
		storeBtnLeft = CCMenuItemImage.item("w1/store/left/left_off.png", "w1/store/left/left_on.png", "w1/store/left/left_disable.png",this,"btnStoreArrow");
		storeBtnLeft.setPosition(124,13);
		storeBtnLeft.setAnchorPoint(0, 0);
		storeBtnLeft.setTag(0);
		// Starts disabled because the store always opens on page 0; tags 0 and 1 tell
		// btnStoreArrow left from right.
		storeBtnLeft.setIsEnabled(false);
		
		storeBtnRight = CCMenuItemImage.item("w1/store/left/right_off.png", "w1/store/left/right_on.png", "w1/store/left/right_disable.png",this,"btnStoreArrow");
		storeBtnRight.setPosition(628,13);
		storeBtnRight.setAnchorPoint(0, 0);
		storeBtnRight.setTag(1);
		
		CCMenu menuArrow = CCMenu.menu(storeBtnLeft,storeBtnRight);
		menuArrow.setPosition(0, 0);
		store_bg.addChild(menuArrow);
		
		CCNode store_node = CCNode.node();
		store_node.setPosition(12,57);
		store_bg.addChild(store_node);
		
		// Sliding layer for the five category lists; moving it pages every list at once.
		storeMove = CCNode.node();
		storeMove.setPosition(0,0);
		store_node.addChild(storeMove);
		
		// All five containers get the same clip rectangle and position so they overlap exactly;
		// only visibility decides which is seen.
		listTotalBg = new CSW1LScissor(18, 0, 800,CSContext.winHeight,this);
		listTotalBg.setPosition(0, 0);
		storeMove.addChild(listTotalBg);
		
		listRandomBg = new CSW1LScissor(18, 0, 800,CSContext.winHeight,this);
		listRandomBg.setPosition(0, 0);
		listRandomBg.setVisible(false);
		storeMove.addChild(listRandomBg);

		listNormalBg = new CSW1LScissor(18, 0, 800,CSContext.winHeight,this);
		listNormalBg.setPosition(0, 0);
		listNormalBg.setVisible(false);
		storeMove.addChild(listNormalBg);
		
		listRareBg = new CSW1LScissor(18, 0, 800,CSContext.winHeight,this);
		listRareBg.setPosition(0, 0);
		listRareBg.setVisible(false);
		storeMove.addChild(listRareBg);
		
		listUniqueBg = new CSW1LScissor(18, 0, 800,CSContext.winHeight,this);
		listUniqueBg.setPosition(0, 0);
		listUniqueBg.setVisible(false);
		storeMove.addChild(listUniqueBg);


		storeGalleryNode = CCNode.node();
		storeGalleryNode.setPosition(230, 27);
		storeGalleryNode.setAnchorPoint(0, 0);
		store_bg.addChild(storeGalleryNode);
		
		storeGallery = CCSprite.sprite("w1/select_card/inventory/gallery_on.png");
		storeGallery.setAnchorPoint(0, 0);
		// Added at z 1 so the highlighted indicator draws over the off-state indicators that
		// setGallery adds at the default z.
		storeGalleryNode.addChild(storeGallery,1);
		
		
	}

	// 스토어 세팅
	public void set(ArrayList<CSOItem> total, ArrayList<CSOItem> random, ArrayList<CSOItem> normal, ArrayList<CSOItem> rare, ArrayList<CSOItem> unique){
		// Entry point for filling the store; each call rebuilds all five lists and resets paging.
		setStore(total,random,normal,rare,unique);
	}
	
	private void setStore(ArrayList<CSOItem> total, ArrayList<CSOItem> random, ArrayList<CSOItem> normal, ArrayList<CSOItem> rare, ArrayList<CSOItem> unique){
		
		// Previous entries are detached first so repeated calls do not stack duplicate nodes in
		// the containers.
		if(listTotal != null){
			for(int i=0;i<listTotal.size();i++){
				listTotal.get(i).removeSelf();
			}
			listTotal= null;
		}
		
		if(listRandom!= null){
			for(int i=0;i<listRandom.size();i++){
				listRandom.get(i).removeSelf();
			}
			listRandom = null;
		}
		
		if(listNormal!= null){
			for(int i=0;i<listNormal.size();i++){
				listNormal.get(i).removeSelf();
			}
			listNormal = null;
		}
		
		if(listRare!= null){
			for(int i=0;i<listRare.size();i++){
				listRare.get(i).removeSelf();
			}
			listRare = null;
		}
		
		if(listUnique!= null){
			for(int i=0;i<listUnique.size();i++){
				listUnique.get(i).removeSelf();
			}
			listUnique = null;
		}
		
		
		// 6 items per page: 3 columns x 2 rows
		listTotal = new ArrayList<CSW1StoreList>();
		for(int i=0;i<total.size();i++){
			listTotal.add(new CSW1StoreList(this));
			listTotal.get(i).setCard(total.get(i));
			// Worked example for i=7: x = 269*1 + 807*1 = 1076, y = 191 - (1/3)*191 = 191, so it
			// is the middle cell of the top row on page 1; i=4 gives x=269, y=0, the bottom row of
			// page 0.
			listTotal.get(i).setPosition(itemWidth*(i%3)+(itemWidth*3*(i/6)), intemHeight-(i%6)/3*intemHeight);
			listTotalBg.addChild(listTotal.get(i));
		}
		
		listRandom = new ArrayList<CSW1StoreList>();
		for(int i=0;i<random.size();i++){
			listRandom.add(new CSW1StoreList(this));
			listRandom.get(i).setCard(random.get(i));
			listRandom.get(i).setPosition(itemWidth*(i%3)+(itemWidth*3*(i/6)), intemHeight-(i%6)/3*intemHeight);
			listRandomBg.addChild(listRandom.get(i));
			// Entries of hidden categories are disabled so they cannot be touched through the
			// invisible container; Total entries are not disabled here because Total is the tab
			// shown at start.
			listRandom.get(i).setIsEnabled(false);
		}
		
		listNormal = new ArrayList<CSW1StoreList>();
		for(int i=0;i<normal.size();i++){
			listNormal.add(new CSW1StoreList(this));
			listNormal.get(i).setCard(normal.get(i));
			listNormal.get(i).setPosition(itemWidth*(i%3)+(itemWidth*3*(i/6)), intemHeight-(i%6)/3*intemHeight);
			listNormalBg.addChild(listNormal.get(i));
			listNormal.get(i).setIsEnabled(false);
		}
		
		listRare = new ArrayList<CSW1StoreList>();
		for(int i=0;i<rare.size();i++){
			listRare.add(new CSW1StoreList(this));
			listRare.get(i).setCard(rare.get(i));
			listRare.get(i).setPosition(itemWidth*(i%3)+(itemWidth*3*(i/6)), intemHeight-(i%6)/3*intemHeight);
			listRareBg.addChild(listRare.get(i));
			listRare.get(i).setIsEnabled(false);
		}
		
		listUnique = new ArrayList<CSW1StoreList>();
		for(int i=0;i<unique.size();i++){
			listUnique.add(new CSW1StoreList(this));
			listUnique.get(i).setCard(unique.get(i));
			listUnique.get(i).setPosition(itemWidth*(i%3)+(itemWidth*3*(i/6)), intemHeight-(i%6)/3*intemHeight);
			listUniqueBg.addChild(listUnique.get(i));
			listUnique.get(i).setIsEnabled(false);
		}
		

		// Rebuilds the page indicators for whichever tab is selected and returns to page 0.
		setGallery();
	}
	
	private void setGallery(){
		int sizeTemp = 0;
		// Only the size of the selected category's list decides how many pages the indicators
		// show.
		switch(nowStatus){
		case 0:
			sizeTemp = listTotal.size();
			break;
		case 1:
			sizeTemp = listRandom.size();
			break;
		case 2:
			sizeTemp = listNormal.size();
			listNormalBg.setVisible(true);
			break;
		case 3:
			sizeTemp = listRare.size();
			break;
		case 4:
			sizeTemp = listUnique.size();
			break;
		}
		
		if(storeGalleryBg != null){
			for(int i=0;i<storeGalleryBg.length;i++){
				storeGalleryBg[i].removeSelf();
			}
		}
		// With sizeTemp 0, (-1)/6 truncates to 0 in Java integer division, so one indicator still
		// appears; 6 items give 1 page and 7 items give 2.
		storeGalleryBg = null;
		// one page indicator per 6 items, at least one
		storeGalleryBg = new CCSprite[(sizeTemp-1)/6+1];
		for(int i=0;i<storeGalleryBg.length;i++){
			storeGalleryBg[i] = CCSprite.sprite("w1/select_card/inventory/gallery_off.png");
			// Indicators are laid edge to edge, each shifted by its own width.
			storeGalleryBg[i].setPosition(i*storeGalleryBg[i].getContentSizeRef().width,0);
			storeGalleryBg[i].setAnchorPoint(0, 0);
			storeGalleryNode.addChild(storeGalleryBg[i]);
		}
		
		// Paging state, highlight and list offset are reset together without animation so they
		// agree on page 0.
		storeNowPage = 0;
		storeGallery.setPosition(0, 0);
		// Centers the indicator row: for a background width W and n indicators of width w, x = (W
		// - n*w)/2.
		storeGalleryNode.setPosition((store_bg.getContentSizeRef().width-storeGalleryBg.length*storeGallery.getContentSizeRef().width)/2, storeGalleryNode.getPositionRef().y);
		
		storeMove.setPosition(0, 0);
		// The right arrow is only usable when there is more than one page; the left arrow is
		// always off on page 0.
		if(storeGalleryBg.length == 1){
			storeBtnRight.setIsEnabled(false);
		}else{
			storeBtnRight.setIsEnabled(true);
		}
		storeBtnLeft.setIsEnabled(false);
	}
	
	public void onClickTap(Object sendor){
		// Every tab is reset first so exactly one tab ends up selected and white.
		for(int i=0;i<tap.length;i++){
			tap[i].unselected();
			tapLabel[i].setColor(ccColor3B.ccGRAY);
		}
		// The sender's tag is the category index 0..4 set in initDeck.
		nowStatus = ((CCMenuItemImage)sendor).getTag();
		tap[nowStatus].selected();
		
		listTotalBg.setVisible(false);
		listRandomBg.setVisible(false);
		listNormalBg.setVisible(false);
		listRareBg.setVisible(false);
		listUniqueBg.setVisible(false);
		
		// Entries of every category are disabled before the chosen one is re-enabled, so hidden
		// lists never take touches.
		for(int i=0;i<listTotal.size();i++){
			listTotal.get(i).setIsEnabled(false);
		}
		for(int i=0;i<listRandom.size();i++){
			listRandom.get(i).setIsEnabled(false);
		}
		for(int i=0;i<listNormal.size();i++){
			listNormal.get(i).setIsEnabled(false);
		}
		for(int i=0;i<listRare.size();i++){
			listRare.get(i).setIsEnabled(false);
		}
		for(int i=0;i<listUnique.size();i++){
			listUnique.get(i).setIsEnabled(false);
		}
		
		
		tapLabel[nowStatus].setColor(ccColor3B.ccWHITE);
		switch(nowStatus){
		case 0:
			listTotalBg.setVisible(true);
			// Every entry of the chosen list is enabled here, not just page 0; btnStoreArrow
			// narrows this to one page once paging starts.
			for(int i=0;i<listTotal.size();i++){
				listTotal.get(i).setIsEnabled(true);
			}
			break;
		case 1:
			listRandomBg.setVisible(true);
			for(int i=0;i<listRandom.size();i++){
				listRandom.get(i).setIsEnabled(true);
			}
			break;
		case 2:
			listNormalBg.setVisible(true);
			for(int i=0;i<listNormal.size();i++){
				listNormal.get(i).setIsEnabled(true);
			}
			break;
		case 3:
			listRareBg.setVisible(true);
			for(int i=0;i<listRare.size();i++){
				listRare.get(i).setIsEnabled(true);
			}
			break;
		case 4:
			listUniqueBg.setVisible(true);
			for(int i=0;i<listUnique.size();i++){
				listUnique.get(i).setIsEnabled(true);
			}
			break;
		}
		
		// Switching tabs always returns to page 0 with indicators sized for the new list.
		setGallery();
	}
	
	public void btnStoreArrow(Object sendor){
		// Tag 0 is the left arrow and tag 1 the right arrow.
		if(((CCMenuItemImage)sendor).getTag() == 0){
			if(storeNowPage != 0){
				
				storeNowPage--;
				if(storeNowPage == 0){
					storeBtnLeft.setIsEnabled(false);
				}
				// After stepping left the right arrow is re-enabled unless the new page is the
				// last one.
				if(storeNowPage != storeGalleryBg.length-1){
					storeBtnRight.setIsEnabled(true);
				}
				
				storeGallery.setPosition(storeGalleryBg[storeNowPage].getPositionRef());
				// The list slides to x = -page*807 over 0.3 s; page 2 gives -1614 while y is kept.
				CCMoveTo move = CCMoveTo.action(0.3f, CGPoint.ccp(-storeNowPage*itemWidth*3, storeMove.getPositionRef().y));
				storeMove.runAction(move);
			}
		}else{
			if(storeNowPage != storeGalleryBg.length){
				storeNowPage++;
				// Any step right leaves page 0, so the left arrow becomes usable.
				if(storeNowPage != 0){
					storeBtnLeft.setIsEnabled(true);
				}
				if(storeNowPage == storeGalleryBg.length-1){
					storeBtnRight.setIsEnabled(false);
				}
				// The highlight jumps to the indicator of the new page while the lists animate.
				storeGallery.setPosition(storeGalleryBg[storeNowPage].getPositionRef());
				CCMoveTo move = CCMoveTo.action(0.3f, CGPoint.ccp(-storeNowPage*itemWidth*3, storeMove.getPositionRef().y));
				storeMove.runAction(move);
			}
		}
		
		// Only entries on the current page stay touchable: page 1 enables indices 6 through 11 and
		// disables the rest.
		switch(nowStatus){
		case 0:
			for(int i=0;i<listTotal.size();i++){
				if(i >= storeNowPage*6 && i < (storeNowPage+1)*6){
					listTotal.get(i).setIsEnabled(true);
				}else{
					listTotal.get(i).setIsEnabled(false);
				}
			}
			break;
		case 1:
			for(int i=0;i<listRandom.size();i++){
				if(i >= storeNowPage*6 && i < (storeNowPage+1)*6){
					listRandom.get(i).setIsEnabled(true);
				}else{
					listRandom.get(i).setIsEnabled(false);
				}
			}
			break;
		case 2:
			for(int i=0;i<listNormal.size();i++){
				if(i >= storeNowPage*6 && i < (storeNowPage+1)*6){
					listNormal.get(i).setIsEnabled(true);
				}else{
					listNormal.get(i).setIsEnabled(false);
				}
			}
			break;
		case 3:
			for(int i=0;i<listRare.size();i++){
				if(i >= storeNowPage*6 && i < (storeNowPage+1)*6){
					listRare.get(i).setIsEnabled(true);
				}else{
					listRare.get(i).setIsEnabled(false);
				}
			}
			break;
		case 4:
			for(int i=0;i<listUnique.size();i++){
				if(i >= storeNowPage*6 && i < (storeNowPage+1)*6){
					listUnique.get(i).setIsEnabled(true);
				}else{
					listUnique.get(i).setIsEnabled(false);
				}
			}
			break;
		}

	}
	
	private void initInventory(){
		// Holder for the whole inventory panel; it is created before the store panel, so the store
		// nodes are added after it.
		inventoryBg = CCNode.node();
		inventoryBg.setPosition(0, 0);
		addChild(inventoryBg);
		
		CCSprite title_bg = CCSprite.sprite("w1/store/right/title_bg.png");
		title_bg.setPosition(883f,579f);
		title_bg.setAnchorPoint(0, 0);
		inventoryBg.addChild(title_bg);
		
		CCLabel title = CCLabel.makeLabel("Inventory", CSContext.getMainFontPath(), 30f);
		title.setAnchorPoint(0.5f, 0.5f);
		title.setPosition(title_bg.getContentSizeRef().width/2, title_bg.getContentSizeRef().height/2);
		title_bg.addChild(title);
		
		
		// Clip rectangle starts at x 880 and is 340 wide, so only one three-slot page column group
		// is visible at a time.
		inventoryNode = new CSW1LScissor(880,0,340,CSContext.winHeight,this);
		inventoryNode.setPosition(880, 160);
		inventoryBg.addChild(inventoryNode);
		
		btnInvenLeft = CCMenuItemImage.item("w1/select_card/inventory/left_off.png", "w1/select_card/inventory/left_on.png", "w1/select_card/inventory/left_disable.png",this,"btnInvenArrow");
		btnInvenLeft.setPosition(825,338);
		btnInvenLeft.setAnchorPoint(0, 0);
		btnInvenLeft.setTag(0);
		// Starts disabled because the inventory opens on page 0; tags 0 and 1 give the direction
		// in btnInvenArrow.
		btnInvenLeft.setIsEnabled(false);
		
		btnInvenRight = CCMenuItemImage.item("w1/select_card/inventory/right_off.png", "w1/select_card/inventory/right_on.png", "w1/select_card/inventory/right_disable.png",this,"btnInvenArrow");
		btnInvenRight.setPosition(1225,338);
		btnInvenRight.setAnchorPoint(0, 0);
		btnInvenRight.setTag(1);

		CCMenu menu = CCMenu.menu(btnInvenLeft,btnInvenRight);
		menu.setPosition(0, 0);
		inventoryBg.addChild(menu);
	
		invenGalleryNode = CCNode.node();
		invenGalleryNode.setPosition(1050, 140);
		invenGalleryNode.setAnchorPoint(0, 0);
		inventoryBg.addChild(invenGalleryNode);
		
		invenGallery = CCSprite.sprite("w1/select_card/inventory/gallery_on.png");
		invenGallery.setAnchorPoint(0, 0);
		// Halved horizontally to match the inventory indicators, which setInventory also scales to
		// half width.
		invenGallery.setScaleX(0.5f);
		invenGalleryNode.addChild(invenGallery,1);
	}
	
	public void setInventory(){
		
		// Old slot nodes are detached before the arrays are rebuilt, so repeat calls after a
		// purchase do not duplicate slots.
		if(inventoryList != null){
			for(int i=0;i<inventoryList.length;i++){
				inventoryList[i].removeSelf();
				inventoryListBg[i].removeSelf();
			}
			inventoryList = null;
		}
		
		// 9 slots per inventory page: 3 columns x 3 rows
		inventoryList = new CSW1SCard[CSUserDataManager.getInsetance().getInventorySize()*9];
		inventoryListBg = new CCMenuItemImage[CSUserDataManager.getInsetance().getInventorySize()*9];
		Iterator<CSUDTowerCard> itr = CSUserDataManager.getInsetance().getTowerCardIterator();
		
		int count = 0;
		while(itr.hasNext()){
			inventoryListBg[count] = CCMenuItemImage.item("w1/store/right/card_bg.png", "w1/store/right/card_bg.png", this,"itemClick");
			inventoryListBg[count].setAnchorPoint(0, 0);
			// Worked example for count=10: x = 112*1 + 336*1 = 448, y = 282 - 141*(1/3) = 282, the
			// middle slot of the top row on page 1; count=5 gives x=224, y=141.
			inventoryListBg[count].setPosition(cardWidth*(count%3)+(cardWidth*3*(count/9)), cardHeight*2-(cardHeight*((count%9)/3)));
			inventoryListBg[count].setTag(count);
			
			CSUDTowerCard data = itr.next();
			inventoryList[count] = new CSW1SCard(data);
			inventoryList[count].setPosition(cardWidth/2, cardHeight/2);
			inventoryListBg[count].addChild(inventoryList[count]);
			// Only slots on page 0 start enabled, matching invenNowPage being reset to 0 below.
			if(count>=9){
				inventoryListBg[count].setIsEnabled(false);
			}
			count++;
		}
		
		// remaining slots are empty placeholders
		for(int i=count;i<inventoryList.length;i++){
			// Empty slots use itemClickFalse and are disabled, and their card view is built from
			// null data.
			inventoryListBg[i] = CCMenuItemImage.item("w1/store/right/card_bg.png", "w1/store/right/card_bg.png", this,"itemClickFalse");
			inventoryListBg[i].setIsEnabled(false);
			inventoryListBg[i].setAnchorPoint(0, 0);
			inventoryListBg[i].setPosition(cardWidth*(i%3)+(cardWidth*3*(i/9)), cardHeight*2-(cardHeight*((i%9)/3)));
			// Keeps inventoryList full length so slot indices and tags stay aligned with
			// inventoryListBg.
			inventoryList[i] = new CSW1SCard(null);
			inventoryList[i].setPosition(cardWidth/2, cardHeight/2);
			inventoryListBg[i].addChild(inventoryList[i]);
		}
		
		// One menu holds every slot so touches are routed by the tag, which is the slot index.
		CCMenu item = CCMenu.menu(inventoryListBg);
		item.setPosition(0,0);
		inventoryNode.addChild(item);
		
		
		
		
		// The rebuilt inventory starts on page 0, matching the enabled slots above.
		invenNowPage = 0;
		// Returns the clipping node to page 0 without animation.
		inventoryNode.setPosition(880, 160);
		invenGallery.setPosition(0, 0);
		btnInvenLeft.setIsEnabled(false);
		
		// More than nine slots means a second page exists, so the right arrow starts enabled.
		btnInvenRight.setIsEnabled(inventoryList.length > 9);
		
		if(invenGalleryBg != null){
			for(int i=0;i<invenGalleryBg.length;i++){
				invenGalleryBg[i].removeSelf();
			}
		}
		invenGalleryBg = null;
		// One indicator per inventory page; the centering below reads invenGalleryBg[0], so at
		// least one page is needed.
		invenGalleryBg = new CCSprite[CSUserDataManager.getInsetance().getInventorySize()];
		for(int i=0;i<invenGalleryBg.length;i++){
			invenGalleryBg[i] = CCSprite.sprite("w1/select_card/inventory/gallery_off.png");
			// Indicators are drawn at half width, so each is placed at i times half its texture
			// width to sit edge to edge.
			invenGalleryBg[i].setPosition(i*invenGalleryBg[i].getContentSizeRef().width*0.5f,0);
			invenGalleryBg[i].setAnchorPoint(0, 0);
			invenGalleryNode.addChild(invenGalleryBg[i]);
			invenGalleryBg[i].setScaleX(0.5f);
		}
		
		// center the page indicators under the inventory area
		invenGalleryNode.setPosition(880+(340-invenGalleryBg[0].getContentSizeRef().width*0.5f*invenGalleryBg.length)/2, invenGalleryNode.getPositionRef().y);
	}
	
	public void btnInvenArrow(Object sendor){
		
		// Tag 0 is the left arrow and tag 1 the right arrow, as set in initInventory.
		if(((CCMenuItemImage)sendor).getTag() == 0){
			if(invenNowPage != 0){
				
				invenNowPage--;
				if(invenNowPage == 0){
					btnInvenLeft.setIsEnabled(false);
				}
				if(invenNowPage != invenGalleryBg.length-1){
					btnInvenRight.setIsEnabled(true);
				}
				invenGallery.setPosition(invenGalleryBg[invenNowPage].getPositionRef());
				// Target x is 880 - page*336, so page 1 moves the slots to 544 over 0.3 s.
				CCMoveTo move = CCMoveTo.action(0.3f, CGPoint.ccp(880-invenNowPage*cardWidth*3, inventoryNode.getPositionRef().y));
				inventoryNode.runAction(move);
			}
		}else{
			if(invenNowPage != invenGalleryBg.length){
				invenNowPage++;
				if(invenNowPage != 0){
					btnInvenLeft.setIsEnabled(true);
				}
				// Reaching the last page disables the right arrow; the left arrow is off only on
				// page 0.
				if(invenNowPage == invenGalleryBg.length-1){
					btnInvenRight.setIsEnabled(false);
				}
				invenGallery.setPosition(invenGalleryBg[invenNowPage].getPositionRef());
				CCMoveTo move = CCMoveTo.action(0.3f, CGPoint.ccp(880-invenNowPage*cardWidth*3, inventoryNode.getPositionRef().y));
				inventoryNode.runAction(move);
			}
		}
		
		// Only the nine slots of the current page stay touchable: page 1 enables slots 9 through
		// 17; empty placeholder slots are also enabled by this loop.
		for(int i=0;i<inventoryListBg.length;i++){
			if(i >= invenNowPage*9 && i < (invenNowPage+1)*9){
				inventoryListBg[i].setIsEnabled(true);
			}else{
				inventoryListBg[i].setIsEnabled(false);
			}
		}
		
	}

	public void onClickBuy(Object sendor) {
		if(CSContext.isSound()){
			// Button sound plays only when sound is turned on in CSContext.
			SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.btn_default);
		}
		// The buy button's tag is the item id passed to CSObjectManager.getItem.
		int tag = ((CCMenuItemImage)sendor).getTag();
		Log.i("TRACE", CSObjectManager.getInsetance().getItem(tag).getName()+":"+CSObjectManager.getInsetance().getItem(tag).price+":"+CSUserDataManager.getInsetance().getPoint());
		// A possible purchase opens the confirm popup for the item; any other answer opens a popup
		// built from that answer instead.
		if(pm.storeCanPurchaseItem(CSObjectManager.getInsetance().getItem(tag)) == CS_ITEM_PURCHASE_ANSWER.POSSIBLE){
		LayerCommon.initPopup(this, CSObjectManager.getInsetance().getItem(tag));
		}else {
			LayerCommon.initPopup(this,pm.storeCanPurchaseItem(CSObjectManager.getInsetance().getItem(tag)));
		}
	}
	public void closePopup(Object sendor) {
		// Popup callback that only closes the shared popup held by LayerCommon.
		LayerCommon.closePopup();
	}

	public void onClickNo(Object sendor) {
		if(CSContext.isSound()){
			SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.btn_default);
		}
		// Declining just closes the popup; nothing is bought.
		LayerCommon.closePopup();
	}

	public void onClickYes(Object sendor) {
		if(CSContext.isSound()){
			SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.btn_default);
		}	
		
		// The popup is closed before acting, so the detail view or cash screen opens on a clear
		// screen.
		LayerCommon.closePopup();
		// tag -1 means not enough points: open the cash screen
		int tag = ((CCMenuItemImage)sendor).getTag();
		if(tag != -1){
			// The purchase returns the id of the card obtained, which is wrapped in a
			// CSUDTowerCard for the detail view.
			int cardID = pm.storePurchaseItem(CSObjectManager.getInsetance().getItem(tag));
			// The boolean flag passed to the detail view is true only for random cards.
			if(CSObjectManager.getInsetance().getItem(tag).itemType == CS_ITEM_TYPE.RANDOM_CARD){
				LayerCommon.initDetail(new CSUDTowerCard(cardID),tag,true);
			}else{
				LayerCommon.initDetail(new CSUDTowerCard(cardID),tag,false);
			}
			
			// The inventory is rebuilt so the new card appears, which also sends it back to page
			// 0.
			setInventory();
		}else if(tag == -1){
			((LayerWorld1)getParent().getParent()).onClickCash(null);
		}
	}
	public void onClickInfo(Object sendor) {
		if(CSContext.isSound()){
			SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.btn_default);
		}
		// The tag is only logged; no info view is opened.
		int i = ((CCMenuItemImage)sendor).getTag();
		Log.i("TRACE", "i:"+i);

	}
	
	public void itemClick(Object sendor){
		Log.i("TRACE", "item:"+((CCMenuItemImage)sendor).getTag());
		// The tag is the slot index, so it selects the matching card view and shows its data in
		// the detail view.
		LayerCommon.initDetail(inventoryList[((CCMenuItemImage)sendor).getTag()].getData());
	}
	
	public void itemClickFalse(Object sendor){
		// Callback for empty placeholder slots; it only logs the slot index.
		Log.i("TRACE", "itemFalse:"+((CCMenuItemImage)sendor).getTag());
	}
}
