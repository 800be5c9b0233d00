/*
 * Builds a tower card collection screen with six tabs: one showing every tower card and one for
 * each grade. setInventory walks every grade and tower type from CSObjectManager. Each tower gets
 * a card in the TOTAL list and in its grade's list, and the card is filled only if the user's
 * collection data marks that tower as appeared. Each tab's cards sit under their own node inside
 * standardNode, and only the selected tab's node is visible. Paging slides standardNode sideways
 * 27 cards at a time, and initBottom rebuilds the page dots and resets to page 0 whenever the tab
 * changes.
 */
package kr.co.meldator.colonysweepers.layer.w1.collection;

import android.view.MotionEvent;

import java.util.ArrayList;

import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.layer.LayerCommon;
import kr.co.meldator.colonysweepers.layer.w1.common.CSW1LScissor;
import kr.co.meldator.colonysweepers.layer.w1.common.CSW1SCard;
import kr.co.meldator.colonysweepers.object.CSObjectManager;
import kr.co.meldator.colonysweepers.object.CSW2OTower;
import kr.co.meldator.colonysweepers.object.CS_TOWER_GRADE;
import kr.co.meldator.colonysweepers.object.CS_TOWER_TYPE;
import kr.co.meldator.colonysweepers.play.CSWorld1PlayManager;
import kr.co.meldator.colonysweepers.userdata.CSUDTowerCard;
import kr.co.meldator.colonysweepers.userdata.CSUserDataManager;

import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

public class CSW1LCollectionTower extends CCLayer {
	
	/**
	 * These values index both mCollectionList and the standard, taps and tapLabel arrays, so they
	 * must stay in 0..5 and match the tab label order Total, Normal, Rare, Elite, Unique, Legend.
	 */
	private static final int NORMAL = 1;
	private static final int RARE = 2;
	private static final int ELITE = 3;
	private static final int UNIQUE = 4;
	private static final int LEGEND = 5;
	private static final int TOTAL = 0;	
	
	private CCNode inventoryBg;
	private CCMenuItemImage btnInvenLeft;
	private CCMenuItemImage btnInvenRight;
	private CCSprite[] invenGalleryBg;
	private CCSprite invenGallery;
	private CCNode invenGalleryNode;
	/**
	 * Zero-based page of 27 cards within the current tab. initBottom resets it and btnInvenArrow
	 * moves it.
	 */
	private int invenNowPage = 0;
	
	private CSW1LScissor standardNode;
	/**
	 * Six lists indexed by TOTAL..LEGEND. A card's index in its list decides its grid position and
	 * its page (index / 27).
	 */
	private ArrayList<ArrayList<CSW1SCard>> mCollectionList;
	
	/**
	 * Index of the selected tab. The touch handlers read only the list at this index.
	 */
	private int status = 0;
	
	private CCMenuItemImage[] taps;
	private CCLabel[] tapLabel;
	private CCNode[] standard;
	
	CCLayer parent;
	CSWorld1PlayManager pm;
	
	/**
	 * Field initializers such as cardWidth run before this body, so they are already set when
	 * initInventory lays out cards.
	 */
	public CSW1LCollectionTower(CCLayer parent, CSWorld1PlayManager pm) {
		this.parent = parent;
		this.pm = pm;
		initInventory();
	}
	
	public void onClickCompose(Object sendor){
		
	}
	
	private void initInventory() {
		inventoryBg = CCNode.node();
		inventoryBg.setPosition(0, 0);
		addChild(inventoryBg);
		
		CCSprite bg = CCSprite.sprite("w1/collection/tower/bg.png");
		bg.setPosition(0+48, 0+128);
		bg.setAnchorPoint(0, 0);
		inventoryBg.addChild(bg);
		
		CCSprite title_bg = CCSprite.sprite("w1/store/right/title_bg.png");
		title_bg.setPosition(0+62, 0+579);
		title_bg.setAnchorPoint(0, 0);
		inventoryBg.addChild(title_bg);
		
		CCLabel title = CCLabel.makeLabel("Tower Card", CSContext.getMainFontPath(), 30);
		title.setAnchorPoint(0.5f, 0.5f);
		title.setPosition(title_bg.getContentSizeRef().width / 2, title_bg.getContentSizeRef().height / 2);
		title_bg.addChild(title);
				
		// standardNode parents all six per-tab nodes. Paging moves only this node's x, which
		// starts at 207 and is reset to 207 by initBottom.
		standardNode = new CSW1LScissor(0+149, 0, 982, CSContext.winHeight, this);
		standardNode.setPosition(0+207, 0+244);
		inventoryBg.addChild(standardNode);
		
		
		btnInvenLeft = CCMenuItemImage.item("w1/select_card/inventory/left_off.png", "w1/select_card/inventory/left_on.png", "w1/select_card/inventory/left_disable.png",
				this, "btnInvenArrow");
		btnInvenLeft.setPosition(0+78, 0+311);
		btnInvenLeft.setAnchorPoint(0, 0);
		btnInvenLeft.setTag(0);
		// The view opens on page 0, so there is no earlier page to go back to.
		btnInvenLeft.setIsEnabled(false);
		
		btnInvenRight = CCMenuItemImage.item("w1/select_card/inventory/right_off.png", "w1/select_card/inventory/right_on.png", "w1/select_card/inventory/right_disable.png",
				this, "btnInvenArrow");
		btnInvenRight.setPosition(0+1145, 0+311);
		btnInvenRight.setAnchorPoint(0, 0);
		// btnInvenArrow tells the arrows apart by tag: 0 for left, 1 for right.
		btnInvenRight.setTag(1);
		
		CCMenu menu = CCMenu.menu(btnInvenLeft, btnInvenRight);
		menu.setPosition(0, 0);
		inventoryBg.addChild(menu);
		
		invenGalleryNode = CCNode.node();
		invenGalleryNode.setPosition(0+229, 0+144);
		invenGalleryNode.setAnchorPoint(0, 0);
		inventoryBg.addChild(invenGalleryNode);
		
		invenGallery = CCSprite.sprite("w1/select_card/inventory/gallery_on.png");
		invenGallery.setAnchorPoint(0, 0);
		invenGallery.setScaleX(0.5f);
		invenGalleryNode.addChild(invenGallery, 1);
		
		mCollectionList = new ArrayList<ArrayList<CSW1SCard>>();
		
		standard = new CCNode[6];
		taps = new CCMenuItemImage[6];
		tapLabel = new CCLabel[6];
		
		String[] s = {"Total", "Normal", "Rare", "Elite", "Unique", "Legend"};
		for(int i = 0 ; i < 6 ; i ++){
			mCollectionList.add(new ArrayList<CSW1SCard>());
			
			standard[i] = CCNode.node();
			standard[i].setPosition(0, 0);
			standardNode.addChild(standard[i]);
			
			taps[i] = CCMenuItemImage.item("w1/collection/tower/tap_off.png", "w1/collection/tower/tap_on.png", this, "onClickTap");
			taps[i].setAnchorPoint(0, 0);
			taps[i].setTag(i);
			// Tabs sit side by side from x 360, each offset by one tab width.
			taps[i].setPosition(360 + i * taps[i].getContentSizeRef().width, 589);
			
			tapLabel[i] = CCLabel.makeLabel(s[i], CSContext.getMainFontPath(), 26);
			tapLabel[i].setAnchorPoint(0.5f, 0.5f);
			tapLabel[i].setPosition(taps[i].getContentSizeRef().width / 2, taps[i].getContentSizeRef().height / 2);
			taps[i].addChild(tapLabel[i]);
			
			if(i == 0)
				tapLabel[i].setColor(ccColor3B.ccWHITE);
			else
				tapLabel[i].setColor(ccColor3B.ccGRAY);
		}	
		
		CCMenu tap = CCMenu.menu(taps);
		tap.setPosition(0 , 0);
		inventoryBg.addChild(tap);
		
		// Matches the initial status of 0 and the white label set on tab 0 in the loop above.
		taps[TOTAL].selected();
		
		setInventory();
	}
	
	float cardWidth = 108;
	float cardHeight = 133;
	boolean clickCard = false;
	float startX, startY, endX, endY;
	/**
	 * Remembers where the touch began and whether it landed on a card of the current page. Only
	 * indices page*27 to page*27+26 are checked; for page 1 that is 27..53.
	 */
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		clickCard = false;
		endX = event.getX();
		endY = event.getY();
		
		startX = endX;
		startY = endY;
		for(int i = invenNowPage * 27 ; i < (invenNowPage + 1) * 27 ; i ++){
			if(i >= mCollectionList.get(status).size())
				continue;
			
			if(mCollectionList.get(status).get(i).isTouched(event)){
				clickCard = true;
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
		
		if(Math.abs(_x) + Math.abs(_y) > 20)
			clickCard = false;
		
		return true;
	}
	
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {		
		if(clickCard){
			for(int i = invenNowPage * 27 ; i < (invenNowPage + 1) * 27 ; i ++){
				if(i >= mCollectionList.get(status).size())
					continue;
				if(mCollectionList.get(status).get(i).isTouched(event)){
					LayerCommon.initDetail(mCollectionList.get(status).get(i).getData());	
				}
			}
		}
		
		clickCard = false;
		
		return true;
	}
	
	/**
	 * Hides every tab and greys its label, then shows only the tapped one. This keeps exactly one
	 * standard node visible.
	 */
	public void onClickTap(Object s){
		int selected = ((CCMenuItemImage)s).getTag();
		
		for(int i = 0 ; i < 6 ; i ++){
			taps[i].unselected();
			standard[i].setVisible(false);
			tapLabel[i].setColor(ccColor3B.ccGRAY);
		}
		
		status = selected;
		// status must be set before initBottom, because the dot count and right arrow state come
		// from the new tab's list size.
		initBottom(selected);
		taps[selected].selected();
		standard[selected].setVisible(true);
		tapLabel[selected].setColor(ccColor3B.ccWHITE);
	}
	
	/**
	 * Rebuilds all six card lists from the tower definitions and the user's collection data. Any
	 * earlier card nodes are removed from the scene first.
	 */
	private void setInventory(){
		if(mCollectionList != null){
			for(int i = 0 ; i < mCollectionList.size() ; i ++){
				for(int j = 0 ; j < mCollectionList.get(i).size() ; j ++){
					mCollectionList.get(i).get(j).removeSelf();
				}
			}
		
			mCollectionList = null;
		}
		
		mCollectionList = new ArrayList<ArrayList<CSW1SCard>>();
		for(int i = 0 ; i < 6 ; i ++){
			mCollectionList.add(new ArrayList<CSW1SCard>());
		}
		
		int nowGrade = 0;
		
		// Maps each enum grade to its list index. A grade that matches none of these branches
		// leaves nowGrade unchanged from the previous pass, starting from TOTAL.
		for(CS_TOWER_GRADE g : CS_TOWER_GRADE.values()){
			
			if(g == CS_TOWER_GRADE.ELITE){
				nowGrade = ELITE;
			} else if(g == CS_TOWER_GRADE.LEGEND){
				nowGrade = LEGEND;
			} else if(g == CS_TOWER_GRADE.NORMAL){
				nowGrade = NORMAL;
			} else if(g == CS_TOWER_GRADE.RARE){
				nowGrade = RARE;
			} else if(g == CS_TOWER_GRADE.UNIQUE){
				nowGrade = UNIQUE;
			}
			
			for(CS_TOWER_TYPE t : CS_TOWER_TYPE.values()){
				ArrayList<CSW2OTower> list = CSObjectManager.getInsetance().getTowers(g, t);
				
				// Cards are laid out 9 per row, 3 rows per page (27 cards per page)
				for(int i = 0 ; i < list.size() ; i ++){
					if(CSUserDataManager.getInsetance().getCollectionData().isTowerAppeared(list.get(i).id)){
						// Appeared towers get a card built from their id. The else branch adds a
						// blank card, so unseen towers still take a grid slot.
						mCollectionList.get(TOTAL).add(new CSW1SCard(new CSUDTowerCard(list.get(i).id)));
						
						// Index n goes to column n%9 on page n/27, with pages 972 (9 card widths)
						// apart. Rows run top down from y 266. For example, n=30 gives x = 3*108 +
						// 972 = 1296 and y = 266 - 0*133 = 266, which is the first row of page 1.
						mCollectionList.get(TOTAL).get(mCollectionList.get(TOTAL).size() - 1).
									setPosition((mCollectionList.get(TOTAL).size() - 1) % 9 * cardWidth + (mCollectionList.get(TOTAL).size() - 1) / 27 * cardWidth * 9,
												2 * cardHeight - ((mCollectionList.get(TOTAL).size() - 1) % 27 / 9) * cardHeight);
						standard[TOTAL].addChild(mCollectionList.get(TOTAL).get(mCollectionList.get(TOTAL).size() - 1));
					} else {
						mCollectionList.get(TOTAL).add(new CSW1SCard());
						
						mCollectionList.get(TOTAL).get(mCollectionList.get(TOTAL).size() - 1).
										setPosition((mCollectionList.get(TOTAL).size() - 1) % 9 * cardWidth + (mCollectionList.get(TOTAL).size() - 1) / 27 * cardWidth * 9,
													2 * cardHeight - ((mCollectionList.get(TOTAL).size() - 1) % 27 / 9) * cardHeight);
						standard[TOTAL].addChild(mCollectionList.get(TOTAL).get(mCollectionList.get(TOTAL).size() - 1));
					}
				}
				
				// Adds the same towers again to the grade's own list. Positions there come from
				// that list's own indices, so grade tabs start at slot 0.
				for(int i = 0 ; i < list.size() ; i ++){
					if(CSUserDataManager.getInsetance().getCollectionData().isTowerAppeared(list.get(i).id)){
						mCollectionList.get(nowGrade).add(new CSW1SCard(new CSUDTowerCard(list.get(i).id)));
						
						mCollectionList.get(nowGrade).get(mCollectionList.get(nowGrade).size() - 1).
									setPosition((mCollectionList.get(nowGrade).size() - 1) % 9 * cardWidth + (mCollectionList.get(nowGrade).size() - 1) / 27 * cardWidth * 9,
												2 * cardHeight - ((mCollectionList.get(nowGrade).size() - 1) % 27 / 9) * cardHeight);
						standard[nowGrade].addChild(mCollectionList.get(nowGrade).get(mCollectionList.get(nowGrade).size() - 1));
					} else {
						mCollectionList.get(nowGrade).add(new CSW1SCard());
						
						mCollectionList.get(nowGrade).get(mCollectionList.get(nowGrade).size() - 1).
										setPosition((mCollectionList.get(nowGrade).size() - 1) % 9 * cardWidth + (mCollectionList.get(nowGrade).size() - 1) / 27 * cardWidth * 9,
													2 * cardHeight - ((mCollectionList.get(nowGrade).size() - 1) % 27 / 9) * cardHeight);
						standard[nowGrade].addChild(mCollectionList.get(nowGrade).get(mCollectionList.get(nowGrade).size() - 1));
					}
				}
			}
		}
		
		// Only the TOTAL tab starts visible, matching status 0.
		for(int i = 1 ; i < 6 ; i ++){
			standard[i].setVisible(false);
		}
		
		initBottom(TOTAL);
	}
	
	/**
	 * Replaces the page dots for the selected tab and returns the view to page 0. This is needed
	 * after any tab change.
	 */
	private void initBottom(int selected){
		if(invenGalleryBg != null){
			for(int i = 0 ; i < invenGalleryBg.length ; i ++){
				invenGalleryBg[i].removeSelf();
			}
		}
		
		invenGalleryBg = null;
		// One dot per page of 27 cards. For example, 30 cards give 2 dots and 27 cards give 1.
		invenGalleryBg = new CCSprite[((mCollectionList.get(selected).size() - 1) / 27) + 1];
		for(int i = 0 ; i < invenGalleryBg.length ; i ++){
			invenGalleryBg[i] = CCSprite.sprite("w1/select_card/inventory/gallery_off.png");			
			invenGalleryBg[i].setPosition(invenGalleryBg[i].getContentSizeRef().width * i * 0.5f, 0);
			invenGalleryBg[i].setAnchorPoint(0, 0);
			invenGalleryNode.addChild(invenGalleryBg[i]);
			invenGalleryBg[i].setScaleX(0.5f);
		}
		
		// Centres the row of half-width dots on x 639. For example, 3 dots 20 wide at scale 0.5
		// span 30, so the node starts at 624.
		invenGalleryNode.setPosition(639 + -(invenGalleryBg[0].getContentSizeRef().width * 0.5f * invenGalleryBg.length) / 2, invenGalleryNode.getPositionRef().y);
			
		// The right arrow is enabled only when the list holds more than 27 cards.
		if((mCollectionList.get(selected).size() - 1) / 27 < 1){
			btnInvenRight.setIsEnabled(false);
		} else {
			btnInvenRight.setIsEnabled(true);
		}
		
		btnInvenLeft.setIsEnabled(false);		
		invenNowPage = 0;
		
		// Snaps the cards back to page 0 without animation.
		standardNode.setPosition(207, standardNode.getPositionRef().y);
		invenGallery.setPosition(invenGalleryBg[invenNowPage].getPositionRef());
	}
	
	/**
	 * Tag 0 steps back one page and tag 1 steps forward. Each step moves the indicator onto the
	 * matching dot and slides the cards over 0.3 seconds.
	 */
	public void btnInvenArrow(Object sendor){
		if(((CCMenuItemImage)sendor).getTag() == 0){
			if(invenNowPage == 0){
				
			} else {
				invenNowPage --;
				
				if(invenNowPage == 0)
					btnInvenLeft.setIsEnabled(false);
				
				if(invenNowPage == (invenGalleryBg.length - 1))
					; 
				else
					btnInvenRight.setIsEnabled(true);
				
				invenGallery.setPosition(invenGalleryBg[invenNowPage].getPositionRef());
				// The target x is 207 minus 972 per page. Page 1 gives -765, which brings cards
				// 27..53 into view.
				CCMoveTo move = CCMoveTo.action(0.3f, CGPoint.ccp(207 - (invenNowPage * (cardWidth * 9)), standardNode.getPositionRef().y));
				standardNode.runAction(move);
			}
		} else {
			if(invenNowPage == (invenGalleryBg.length)){
				
			} else {
				invenNowPage ++;
				
				if(invenNowPage == 0)
					;
				else
					btnInvenLeft.setIsEnabled(true);
				
				// At the last dot, index length-1, the right arrow is disabled, so further forward
				// taps do not reach this handler.
				if(invenNowPage == (invenGalleryBg.length - 1))
					btnInvenRight.setIsEnabled(false);
				else
					;
				
				invenGallery.setPosition(invenGalleryBg[invenNowPage].getPositionRef());
				CCMoveTo move = CCMoveTo.action(0.3f, CGPoint.ccp(207 - (invenNowPage * (cardWidth * 9)), standardNode.getPositionRef().y));
				standardNode.runAction(move);
			}
		}
	}
}
