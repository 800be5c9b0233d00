/*
 * Builds a two-panel store screen: a paged gem store list on the left and a paged grid of the
 * user's owned gems on the right. The constructor lays out the inventory first, filling it from
 * CSUserDataManager, and then the store panel. The store stays empty until set passes a list of
 * CSOItem, which setStore turns into entries and setGallery turns into page indicators. The arrow
 * handlers slide a content node by one page width and move a highlight onto the matching
 * indicator. Buy clicks ask the play manager whether the item can be bought and open a popup, and
 * its yes callback buys the item and rebuilds the inventory.
 */
package kr.co.meldator.colonysweepers.layer.w1.store;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.layer.LayerCommon;
import kr.co.meldator.colonysweepers.layer.LayerWorld1;
import kr.co.meldator.colonysweepers.layer.w1.common.CSW1LScissor;
import kr.co.meldator.colonysweepers.layer.w1.common.CSW1SGem;
import kr.co.meldator.colonysweepers.object.CSOItem;
import kr.co.meldator.colonysweepers.object.CSObjectManager;
import kr.co.meldator.colonysweepers.play.CSWorld1PlayManager;
import kr.co.meldator.colonysweepers.play.CS_ITEM_PURCHASE_ANSWER;
import kr.co.meldator.colonysweepers.userdata.CSUserDataManager;

import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class CSW1LStoreGem extends CCLayer { 
	
	
	
	/**
	 * Slid left by one store page width per page, which is three entries or 807 units; the node
	 * holding the entries is its child.
	 */
	CCNode storeMove;
	private CCSprite storeGallery;
	private CCNode storeGalleryNode;
	private ArrayList<CSW1StoreList> listTotal;
	private CCSprite[] storeGalleryBg;
	private CCMenuItemImage storeBtnLeft, storeBtnRight;
	
	/**
	 * Zero-based store page, reset to 0 whenever setGallery rebuilds the indicators.
	 */
	private int storeNowPage = 0;
	private CSW1LScissor listTotalBg;
	
	/**
	 * Store entry cell size; a page is three cells wide and two cells tall.
	 */
	private float itemWidth = 269;
	private float intemHeight = 191;
	
	
	
	
	
	
	/**
	 * Zero-based inventory page; unlike the store page, setInventory does not reset it.
	 */
	private int invenNowPage = 0;
	
	private CCSprite invenGallery;
	private CCNode invenGalleryNode;

	private CCSprite[] invenGalleryBg;
	private CCMenuItemImage btnInvenLeft, btnInvenRight;
	
	private CSW1SGem[] inventoryList;
	CCSprite store_bg;
	private CCNode inventoryBg;

	private CCSprite[] inventoryListBg;
	
	
	/**
	 * Inventory cell size; a page is a 3 by 3 grid, so one page spans 336 units across.
	 */
	float cardWidth = 112;
	float cardHeight = 141;
	
	/**
	 * Holds the card backgrounds and is itself moved by btnInvenArrow, so its x is 880 minus the
	 * page offset.
	 */
	private CSW1LScissor inventoryNode;

	CCLayer parent;
	
	
	CSWorld1PlayManager pm;
	

	public CSW1LStoreGem(CCLayer parentLayer, CSWorld1PlayManager pm) {
		this.parent = parentLayer;
		this.pm = pm;
		
		initImage();
		
	}

	private void initImage() {
		initInventory();
		initDeck();
		
	}

	private void initDeck() {
		
		store_bg = CCSprite.sprite("w1/store/left/gem_item/bg.png");
		store_bg.setPosition(6.0f, 141);
		store_bg.setAnchorPoint(0, 0);
		addChild(store_bg);
		
		CCSprite title_bg = CCSprite.sprite("w1/store/left/title_bg.png");
		title_bg.setPosition(8.0f, 437.0f);
		title_bg.setAnchorPoint(0, 0);
		store_bg.addChild(title_bg);
		
		CCLabel title = CCLabel.makeLabel("Gem", CSContext.getMainFontPath(), 30);
		title.setAnchorPoint(0.5f, 0.5f);
		title.setPosition(title_bg.getContentSizeRef().width /2, title_bg.getContentSizeRef().height/2);
		title_bg.addChild(title);
		
		// Both arrows call btnStoreArrow by its name string, so renaming that method breaks them.
		storeBtnLeft = CCMenuItemImage.item(
				"w1/store/left/left_off.png",
				"w1/store/left/left_on.png",
				"w1/store/left/left_disable.png",
				this, "btnStoreArrow");
		storeBtnLeft.setPosition(124, 13);
		storeBtnLeft.setAnchorPoint(0, 0);
		// Tags tell btnStoreArrow which arrow fired: 0 is left and 1 is right. The left arrow
		// starts disabled because the view opens on page 0.
		storeBtnLeft.setTag(0);
		storeBtnLeft.setIsEnabled(false);
		
		storeBtnRight = CCMenuItemImage.item(
				"w1/store/left/right_off.png",
				"w1/store/left/right_on.png",
				"w1/store/left/right_disable.png",
				this, "btnStoreArrow");
		storeBtnRight.setPosition(628, 13);
		storeBtnRight.setAnchorPoint(0, 0);
		storeBtnRight.setTag(1);
		
		CCMenu menuArrow = CCMenu.menu(storeBtnLeft, storeBtnRight);
		menuArrow.setPosition(0,0);
		store_bg.addChild(menuArrow);
		
		
		
		CCNode store_node = CCNode.node();
		store_node.setPosition(12, 57);
		store_bg.addChild(store_node);
		
		
		storeMove = CCNode.node();
		storeMove.setPosition(0,0);
		store_node.addChild(storeMove);
		
		
		
		listTotalBg = new CSW1LScissor(18f, 0, 800f, CSContext.winHeight);
		listTotalBg.setPosition(0, 0);
		storeMove.addChild(listTotalBg);
		
		
		
		
		
		storeGalleryNode = CCNode.node();
		storeGalleryNode.setPosition(230,27);
		storeGalleryNode.setAnchorPoint(0, 0);
		
        store_bg.addChild(storeGalleryNode);
		
		storeGallery = CCSprite.sprite("w1/select_card/inventory/gallery_on.png");
		storeGallery.setAnchorPoint(0,0);
		storeGalleryNode.addChild(storeGallery, 1);
		
		
	}
	
	/**
	 * Must be called before the store arrows are used, since listTotal and storeGalleryBg stay
	 * null until setStore runs.
	 */
	public void set(ArrayList<CSOItem> storeGetGemList)
	{
		setStore(storeGetGemList);
		
	}
	
	
	

	private void setStore(ArrayList<CSOItem> storeList) {
		
		
		
		
		// Removes the entries of a previous call from the scene so that repeated calls do not
		// stack entries.
		if (listTotal != null) {
		
			
			
			for (int i=0; i < listTotal.size(); ++i )
			{
				listTotal.get(i).removeSelf();
			}
			listTotal = null;
			
		}
		
		listTotal = new ArrayList<CSW1StoreList>();
		
		for(int i=0; i<storeList.size(); i++){
			
			listTotal.add(new CSW1StoreList(this));
			listTotal.get(i).setGem(storeList.get(i));
			// Six entries per page in two rows of three, with pages 807 units apart: x = 269*(i%3)
			// + 807*(i/6), and y = 191 for indices 0 to 2 of a page or 0 for indices 3 to 5. For
			// example, i = 7 lands at (1076, 191) and i = 4 at (269, 0).
			listTotal.get(i).setPosition(itemWidth*(i%3)+itemWidth*3*(i/6), intemHeight - (((i%6)/3)*intemHeight));

			listTotalBg.addChild(listTotal.get(i));
		}
		
		setGallery();
	}
	
	private void setGallery() {

		int size = listTotal.size();

		if (storeGalleryBg != null)
		{
			for( int i=0; i < storeGalleryBg.length; ++i )
			{
				storeGalleryBg[i].removeSelf();
			}
		}

		storeGalleryBg = null;

		// One indicator per started page of six: 6 entries give 5/6+1 = 1, 7 give 2, and an empty
		// list gives -1/6+1 = 1 because integer division truncates toward zero.
		storeGalleryBg = new CCSprite[(size - 1) / 6 + 1];
		for (int i = 0; i < storeGalleryBg.length; ++i) {
			storeGalleryBg[i] = CCSprite.sprite("w1/select_card/inventory/gallery_off.png");
			storeGalleryBg[i].setPosition(storeGalleryBg[i].getContentSizeRef().width * i, 0);
			storeGalleryBg[i].setAnchorPoint(0, 0);
			storeGalleryNode.addChild(storeGalleryBg[i]);
		}
		
		storeNowPage = 0;
		storeGallery.setPosition(0, 0);
		// Centres the indicator row in the store background: with background width W and indicator
		// width w, x = (W - pages*w)/2.
		storeGalleryNode.setPosition((store_bg.getContentSizeRef().width - (storeGalleryBg.length * storeGallery.getContentSizeRef().width))/2, storeGalleryNode.getPositionRef().y);
		storeMove.setPosition(0,0);
		
		// With a single page there is nowhere to go right. The left arrow is disabled after every
		// rebuild because the page is back at 0.
		if (storeGalleryBg.length == 1) {
			storeBtnRight.setIsEnabled(false);
		} else {
			storeBtnRight.setIsEnabled(true);
		}
		storeBtnLeft.setIsEnabled(false);
	}
	
	/**
	 * Steps one page left for tag 0 or right for any other tag and updates the arrow states. It
	 * then moves the highlight onto that page's indicator and animates storeMove over 0.3 s to x =
	 * -page*807; for example, page 2 moves it to -1614.
	 */
	public void btnStoreArrow(Object sendor)
	{
		if (((CCMenuItemImage)sendor).getTag() == 0)
		{
			if( storeNowPage == 0 )
			{
				
			}
			else
			{
				--storeNowPage;
				
				if (storeNowPage == 0) {
					storeBtnLeft.setIsEnabled(false);
				} 
				
				if (storeNowPage != storeGalleryBg.length-1) {
					storeBtnRight.setIsEnabled(true);
				}
				
				
				storeGallery.setPosition(storeGalleryBg[storeNowPage].getPositionRef());
				CCMoveTo move = CCMoveTo.action(0.30f,CGPoint.ccp(-storeNowPage*itemWidth*3, storeMove.getPositionRef().y));
				storeMove.runAction(move);
			}
		}
		else
		{
			if( storeNowPage == storeGalleryBg.length )
			{
				
			}
			else
			{
				++storeNowPage;
				
				if (storeNowPage != 0) {
					storeBtnLeft.setIsEnabled(true);
				} 
				if (storeNowPage == storeGalleryBg.length-1) {
					storeBtnRight.setIsEnabled(false);
				}
				
				storeGallery.setPosition(storeGalleryBg[storeNowPage].getPositionRef());
				CCMoveTo move = CCMoveTo.action(0.30f,CGPoint.ccp(-storeNowPage*itemWidth*3, storeMove.getPositionRef().y));
				storeMove.runAction(move);
			}
			
			
			
		}
		// Enables only the six entries of the current page, indices page*6 to page*6+5; for
		// example, page 1 enables 6 to 11 and disables the rest.
		for( int i=0; i<listTotal.size(); ++i )
		{
			if( (i >= storeNowPage * 6) && (i < (storeNowPage+1) * 6) )
			{
				listTotal.get(i).setIsEnabled(true);
			}
			else
			{
				listTotal.get(i).setIsEnabled(false);
			}
		}
	}

	private void initInventory() {

		

		inventoryBg = CCNode.node();
		inventoryBg.setPosition(0, 0);
		addChild(inventoryBg);

		

		CCSprite title_bg = CCSprite.sprite("w1/store/right/title_bg.png");
		title_bg.setPosition(883.0f, 579.0f);
		title_bg.setAnchorPoint(0, 0);
		inventoryBg.addChild(title_bg);

		CCLabel title = CCLabel.makeLabel("Inventory", CSContext.getMainFontPath(), 30);
		title.setAnchorPoint(0.5f, 0.5f);
		title.setPosition(title_bg.getContentSizeRef().width / 2, title_bg.getContentSizeRef().height / 2);
		title_bg.addChild(title);

		// Placed at x 880, the base offset that btnInvenArrow keeps when it pages.
		inventoryNode = new CSW1LScissor(880f, 0f, 340f, CSContext.winHeight);
		inventoryNode.setPosition(880, 160f);
		
		inventoryBg.addChild(inventoryNode);

		btnInvenLeft = CCMenuItemImage.item("w1/select_card/inventory/left_off.png",
				"w1/select_card/inventory/left_on.png",
				"w1/select_card/inventory/left_disable.png",
				this, "btnInvenArrow");
		btnInvenLeft.setPosition(825, 338);
		btnInvenLeft.setAnchorPoint(0, 0);
		btnInvenLeft.setTag(0);
		btnInvenLeft.setIsEnabled(false);

		btnInvenRight = CCMenuItemImage.item("w1/select_card/inventory/right_off.png",
				"w1/select_card/inventory/right_on.png",
				"w1/select_card/inventory/right_disable.png",
				this, "btnInvenArrow");
		btnInvenRight.setPosition(1225, 338);
		btnInvenRight.setAnchorPoint(0, 0);
		btnInvenRight.setTag(1);

		CCMenu menu = CCMenu.menu(btnInvenLeft, btnInvenRight);
		menu.setPosition(0, 0);
		inventoryBg.addChild(menu);

		invenGalleryNode = CCNode.node();
		invenGalleryNode.setPosition(1050.0f, 140);
		invenGalleryNode.setAnchorPoint(0, 0);
		
        inventoryBg.addChild(invenGalleryNode);
		
		invenGallery = CCSprite.sprite("w1/select_card/inventory/gallery_on.png");
		invenGallery.setAnchorPoint(0,0);
		// The highlight and indicators are halved horizontally to fit the narrower panel, so
		// indicator spacing below is half the sprite width.
		invenGallery.setScaleX(0.5f);
		invenGalleryNode.addChild(invenGallery, 1);
		
		
		setInventory();

	}

	
	/**
	 * Rebuilds the inventory grid from the gem ids returned by CSUserDataManager, looks each one
	 * up through CSObjectManager, then rebuilds the page indicators. It runs at start-up and after
	 * every purchase.
	 */
	private void setInventory() {

		// delete inventory
		if (inventoryList != null) {
			for (int i = 0; i < inventoryList.length; ++i) {
				inventoryList[i].removeSelf();
			}
			for (int i = 0; i < inventoryListBg.length; ++i) {
				inventoryListBg[i].removeSelf();
			}
			inventoryList = null;
		}

		
		// set inventory
		List<Integer> gemList = CSUserDataManager.getInsetance().getInventoryGem();
		
		Log.i("TRACE", "gemListSize:"+gemList.size());
		inventoryList = new CSW1SGem[gemList.size()];

		// Pads the background grid to whole pages of nine so that empty slots are drawn: 0 gems
		// give 9 cells, 10 give 10 + (9 - 1) = 18, and 18 stay 18.
		if (gemList.size() == 0)
		{
			inventoryListBg = new CCSprite[9];
		}
		else if (gemList.size() % 9 != 0)
		{
			inventoryListBg = new CCSprite[gemList.size() + (9 - (gemList.size() % 9))];
		}
		else
		{
			inventoryListBg = new CCSprite[gemList.size()];
		}
		


		int invenNum = 0;
		// Cell layout is x = 112*(n%3) + 336*(n/9) and y = 282 - 141*((n%9)/3); for example, n =
		// 10 sits on page 1, row 0, column 1, at (448, 282).
		for (; invenNum < gemList.size(); ++invenNum) {
			inventoryListBg[invenNum] = CCSprite.sprite("w1/store/right/card_bg.png");
			inventoryListBg[invenNum].setAnchorPoint(0, 0);
			inventoryListBg[invenNum].setPosition(
					cardWidth * (invenNum % 3) + cardWidth * 3 * (invenNum / 9),
					cardHeight * 2 - cardHeight * ((invenNum % 9) / 3));
			
			inventoryNode.addChild(inventoryListBg[invenNum]);
			
			inventoryList[invenNum] = new CSW1SGem(CSObjectManager.getInsetance().getGem(
					gemList.get(invenNum)));
			
			inventoryList[invenNum].setPosition(cardWidth/2, cardHeight/2);
			inventoryListBg[invenNum].addChild(inventoryList[invenNum]);
		}
		
		// The remaining padded cells get a background only, with no gem on top.
		for (; invenNum < inventoryListBg.length; ++invenNum) {
			inventoryListBg[invenNum] = CCSprite.sprite("w1/store/right/card_bg.png");
			inventoryListBg[invenNum].setAnchorPoint(0, 0);
			inventoryListBg[invenNum].setPosition(
					cardWidth * (invenNum % 3) + cardWidth * 3 * (invenNum / 9),
					cardHeight * 2 - cardHeight * ((invenNum % 9) / 3));
			inventoryNode.addChild(inventoryListBg[invenNum]);
		}
		
		// Nine or fewer gems fit on one page, so the right arrow is disabled. Otherwise it is
		// enabled while the current page is before the last padded page, and left as it was on the
		// last page.
		if( inventoryList.length <= 9 )
		{
			btnInvenRight.setIsEnabled(false);
		}
		else if (invenNowPage < inventoryListBg.length / 9 - 1)
		{
			btnInvenRight.setIsEnabled(true);
		}

		if (invenGalleryBg != null) {
			for (int i = 0; i < invenGalleryBg.length; ++i) {
				invenGalleryBg[i].removeSelf();
			}
		}

		invenGalleryBg = null;

		// Creates (size - 1)/9 + 1 indicators: 9 gems give 1, 10 give 2, and no gems give 1.
		invenGalleryBg = new CCSprite[(gemList.size() - 1) / 9 + 1];
		for (int i = 0; i < invenGalleryBg.length; ++i) {
			invenGalleryBg[i] = CCSprite.sprite("w1/select_card/inventory/gallery_off.png");
			invenGalleryBg[i].setPosition(invenGalleryBg[i].getContentSizeRef().width * i * 0.5f, 0);
			invenGalleryBg[i].setAnchorPoint(0, 0);
			invenGalleryNode.addChild(invenGalleryBg[i]);
			invenGalleryBg[i].setScaleX(0.5f);
		}
		
		// Centres the indicators within the 340-wide panel that starts at x 880, using the halved
		// indicator width.
		invenGalleryNode.setPosition(880+(340-(invenGalleryBg[0].getContentSizeRef().width * 0.5f * invenGalleryBg.length))/2, invenGalleryNode.getPositionRef().y);
	}
	

		

	/**
	 * Pages the same way as btnStoreArrow, but moves inventoryNode to x = 880 - page*336 to keep
	 * its base offset; for example, page 1 moves it to 544.
	 */
	public void btnInvenArrow(Object sendor) {
		if (((CCMenuItemImage) sendor).getTag() == 0) {
			if (invenNowPage == 0) {

			} else {
				--invenNowPage;

				if (invenNowPage == 0) {
					btnInvenLeft.setIsEnabled(false);
				}
				
				if (invenNowPage != invenGalleryBg.length-1) {
					btnInvenRight.setIsEnabled(true);
				}
			
				invenGallery
						.setPosition(invenGalleryBg[invenNowPage]
								.getPositionRef());
				CCMoveTo move = CCMoveTo.action(0.30f, CGPoint.ccp(880- invenNowPage
						* cardWidth * 3, inventoryNode.getPositionRef().y));
				inventoryNode.runAction(move);
			}
		} else {
			if (invenNowPage == invenGalleryBg.length) {

			} else {
				++invenNowPage;

				if (invenNowPage != 0) {
					btnInvenLeft.setIsEnabled(true);
				}
				if (invenNowPage == invenGalleryBg.length-1) {
					btnInvenRight.setIsEnabled(false);
				}
				
				invenGallery
						.setPosition(invenGalleryBg[invenNowPage]
								.getPositionRef());
				CCMoveTo move = CCMoveTo.action(0.30f, CGPoint.ccp(880 - invenNowPage
						* cardWidth * 3, inventoryNode.getPositionRef().y));
				inventoryNode.runAction(move);
			}

		}
	}
	
	
	
	/**
	 * The button tag is the item id passed to CSObjectManager.getItem. A POSSIBLE answer opens a
	 * popup for the item, and any other answer opens a popup describing that answer.
	 */
	public void onClickBuy(Object sendor)
	{
		int i = ((CCMenuItemImage)sendor).getTag();
		
		
		Log.i("TRACE", CSObjectManager.getInsetance().getItem(i).getName()+
			":"+CSObjectManager.getInsetance().getItem(i).price + 
			":"+CSUserDataManager.getInsetance().getPoint());

		
		if( pm.storeCanPurchaseItem(CSObjectManager.getInsetance().getItem(i)) == CS_ITEM_PURCHASE_ANSWER.POSSIBLE)
		{
			LayerCommon.initPopup(this, CSObjectManager.getInsetance().getItem(i));
		}
		else
		{
			LayerCommon.initPopup(this, pm.storeCanPurchaseItem(CSObjectManager.getInsetance().getItem(i)));
		}
		
		
		
		
	}
	
	public void closePopup(Object sendor ) {
		LayerCommon.closePopup();
	}
	
	
	public void onClickNo(Object sendor)
	{
		LayerCommon.closePopup();
	}
	
	/**
	 * Closes the popup before acting. A tag other than -1 is an item id: the play manager buys
	 * that item and setInventory redraws the owned gems. A tag of -1 hands over to the cash
	 * handler of the LayerWorld1 two levels up the node tree.
	 */
	public void onClickYes(Object sendor)
	{
		LayerCommon.closePopup();
		int i = ((CCMenuItemImage)sendor).getTag();
		
		if (i != -1)
		{
			pm.storePurchaseItem(CSObjectManager.getInsetance().getItem(i));
			setInventory();
		}
		else if (i == -1)
		{
			((LayerWorld1)this.getParent().getParent()).onClickCash(null);
		}
		
		
		
	}
	
	/**
	 * Only logs the tag and has no other effect.
	 */
	public void onClickInfo(Object sendor)
	{
		
		int i = ((CCMenuItemImage)sendor).getTag();
		Log.i("TRACE", "i:"+i);
		
	}
	/**
	 * Like itemClickFalse below, only logs the tag of the clicked item.
	 */
	public void itemClick(Object sendor)
	{
		Log.i("TRACE", "item:"+((CCMenuItemImage)sendor).getTag());
	}
	
	public void itemClickFalse(Object sendor)
	{
		Log.i("TRACE", "itemFalse:"+((CCMenuItemImage)sendor).getTag());
	}

}
