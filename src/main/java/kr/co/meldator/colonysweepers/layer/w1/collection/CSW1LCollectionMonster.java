/*
 * Builds a paged monster collection screen in which each enemy from the object manager becomes a
 * card. The card shows the enemy when the user's collection data marks it as appeared and is blank
 * otherwise. Cards are laid out 27 per page, in 9 columns by 3 rows, with pages placed side by
 * side inside a scissor node. The arrow buttons slide that node one page width and move a
 * highlight over a row of page dots. The touch handlers treat a touch on the current page as a tap
 * unless it drags more than 20 points.
 */
package kr.co.meldator.colonysweepers.layer.w1.collection;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Iterator;

import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.layer.w1.common.CSW1LScissor;
import kr.co.meldator.colonysweepers.layer.w1.common.CSW1SMonster;
import kr.co.meldator.colonysweepers.object.CSObjectManager;
import kr.co.meldator.colonysweepers.object.CSW2OEnemy;
import kr.co.meldator.colonysweepers.play.CSWorld1PlayManager;
import kr.co.meldator.colonysweepers.userdata.CSUserDataManager;

import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class CSW1LCollectionMonster extends CCLayer {

	private CCNode inventoryBg;
	private CCMenuItemImage btnInvenLeft;
	private CCMenuItemImage btnInvenRight;
	private CCSprite invenGallery;
	/**
	 * One dot sprite per page, rebuilt by initBottom; its length is the page count that the arrow
	 * handler checks.
	 */
	private CCSprite[] invenGalleryBg;
	private CCNode invenGalleryNode;
	/**
	 * Holds every card and sits inside standardNode, so moving standardNode scrolls all pages at
	 * once.
	 */
	private CCNode standard;
	private CSW1LScissor standardNode;
	
	/**
	 * Zero-based page on screen; card indices invenNowPage*27 through invenNowPage*27+26 belong to
	 * it.
	 */
	private int invenNowPage = 0;
	
	CSWorld1PlayManager pm;
	private ArrayList<CSW1SMonster> mCollectionList;

	float startX;
	float startY;
	float endX;
	float endY;
	
	/**
	 * Set on touch down when a card on the current page reports a touch, and cleared by a drag or
	 * at touch end.
	 */
	boolean clickCard = false;
	/**
	 * Grid spacing; nine columns make a page 972 wide, which is also the step used when paging.
	 */
	float cardWidth = 108;
	float cardHeight = 133;

	CCLayer parent;
	
	public CSW1LCollectionMonster(CCLayer parent, CSWorld1PlayManager pm) {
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
		
		CCSprite bg = CCSprite.sprite("w1/collection/monster/bg.png");
		bg.setPosition(48, 128);
		bg.setAnchorPoint(0, 0);
		inventoryBg.addChild(bg);
		
		CCSprite title_bg = CCSprite.sprite("w1/store/right/title_bg.png");
		title_bg.setPosition(62, 579);
		title_bg.setAnchorPoint(0, 0);
		inventoryBg.addChild(title_bg);
		
		CCLabel title = CCLabel.makeLabel("Monster", CSContext.getMainFontPath(), 30);
		title.setAnchorPoint(0.5f, 0.5f);
		title.setPosition(title_bg.getContentSizeRef().width/2, title_bg.getContentSizeRef().height/2);
		title_bg.addChild(title);
		
		standardNode = new CSW1LScissor(149, 0, 982, CSContext.winHeight, this);
		standardNode.setPosition(207, 244);
		inventoryBg.addChild(standardNode);
		
		standard = CCNode.node();
		standardNode.addChild(standard);
		
		btnInvenLeft = CCMenuItemImage.item("w1/select_card/inventory/left_off.png",
				"w1/select_card/inventory/left_on.png",
				"w1/select_card/inventory/left_disable.png", this,
				"btnInvenArrow");
		btnInvenLeft.setPosition(78, 311);
		btnInvenLeft.setAnchorPoint(0, 0);
		// The tag tells btnInvenArrow which arrow sent the click: 0 for left, 1 for right.
		btnInvenLeft.setTag(0);
		btnInvenLeft.setIsEnabled(false);

		btnInvenRight = CCMenuItemImage.item("w1/select_card/inventory/right_off.png",
				"w1/select_card/inventory/right_on.png",
				"w1/select_card/inventory/right_disable.png", this,
				"btnInvenArrow");
		btnInvenRight.setPosition(1145, 311);
		btnInvenRight.setAnchorPoint(0, 0);
		btnInvenRight.setTag(1);
		
		CCMenu menu = CCMenu.menu(btnInvenLeft, btnInvenRight);
		menu.setPosition(0, 0);
		inventoryBg.addChild(menu);

		invenGalleryNode = CCNode.node();
		invenGalleryNode.setPosition(229, 144);
		invenGalleryNode.setAnchorPoint(0, 0);
		inventoryBg.addChild(invenGalleryNode);
		
		invenGallery = CCSprite
				.sprite("w1/select_card/inventory/gallery_on.png");
		invenGallery.setAnchorPoint(0, 0);
		invenGallery.setScaleX(0.5f);
		// Z order 1 keeps the highlight above the page dots, which initBottom adds at the default
		// order.
		invenGalleryNode.addChild(invenGallery, 1);

		mCollectionList = new ArrayList<CSW1SMonster>();
		
		setInventory();
	}
			
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		clickCard = false;
		endX = event.getX();
		endY = event.getY();
		startX = endX;
		startY = endY;
		// Only the current page's 27 indices are checked, capped at the list size for a short last
		// page.
		for(int i = invenNowPage*27;i<(invenNowPage+1)*27;i++){
			if(i<mCollectionList.size()){
				if(mCollectionList.get(i).isTouched(event))	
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
		// a drag beyond the threshold cancels the card click
		if (Math.abs(_x) + Math.abs(_y) > 20) {
			clickCard = false;
		}

		return true;
	}	
	
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		if (clickCard) {
			// Checked again at release only when the touch stayed a tap; the return value is not
			// used here.
			for (int i = invenNowPage * 27; i < (invenNowPage + 1) * 27; i++) {
				if (i < mCollectionList.size()) {
					mCollectionList.get(i).isTouched(event);
				}
			}
		}

		clickCard = false;
		return true;
	}
	
	private void setInventory(){
		if (mCollectionList != null) {
			for (int i = 0; i < mCollectionList.size(); i++) {
				for (int j = 0; j < mCollectionList.size(); j++) {
					mCollectionList.get(j).removeSelf();
				}				
			}
			mCollectionList = null;
		}
		mCollectionList = new ArrayList<CSW1SMonster>();
		// Every enemy gets a slot whether or not it has appeared, so card positions follow
		// iterator order.
		Iterator<CSW2OEnemy> itertator = CSObjectManager.getInsetance().getEnemyIterator();
		while(itertator.hasNext()){
			CSW2OEnemy e = itertator.next();
			if(CSUserDataManager.getInsetance().getCollectionData().isEnemyAppeared(e.id)){
				mCollectionList.add(new CSW1SMonster(e));						
				// For slot n, x is n%9 columns plus n/27 whole pages of 972, and y drops one 133
				// row for every 9 slots within the page: n=30 gives x=324+972=1296, y=266, and
				// n=13 gives x=432, y=133.
				mCollectionList.get(mCollectionList.size() - 1).setPosition((
						mCollectionList.size() - 1) % 9 * cardWidth + (mCollectionList
						.size() - 1) / 27 * cardWidth * 9,
						(cardHeight * 2) - ((mCollectionList.size() - 1) % 27 / 9 * cardHeight));
				standard.addChild(mCollectionList.get(mCollectionList.size() - 1));
			}else{
				// Enemies that have not appeared get a card built without the enemy.
				mCollectionList.add(new CSW1SMonster());
				mCollectionList.get(mCollectionList.size() - 1).setPosition((
						mCollectionList.size() - 1) % 9 * cardWidth + (mCollectionList
						.size() - 1) / 27 * cardWidth * 9,
						(cardHeight * 2) - ((mCollectionList.size() - 1) % 27 / 9 * cardHeight));
				standard.addChild(mCollectionList.get(mCollectionList.size() - 1));
			}			
		}

		initBottom(0);
	}
	
	private void initBottom(int selected) {
		if (invenGalleryBg != null) {
			for (int k = 0; k < invenGalleryBg.length; k++) {
				invenGalleryBg[k].removeSelf();
			}
		}
		invenGalleryBg = null;
		// One gallery dot per page: 30 cards give (30-1)/27+1 = 2 dots, and 27 give 1.
		invenGalleryBg = new CCSprite[(mCollectionList.size() - 1) / 27 + 1];

		// Dots are spaced by half their width because each is scaled to half width; an empty list
		// still gets one dot, since (0-1)/27 truncates to 0 in Java.
		for (int j = 0; j < invenGalleryBg.length; j++) {
			invenGalleryBg[j] = CCSprite
					.sprite("w1/select_card/inventory/gallery_off.png");
			invenGalleryBg[j].setPosition(j * invenGalleryBg[j]
					.getContentSizeRef().width
					* 0.5f, 0);
			invenGalleryBg[j].setAnchorPoint(0, 0);
			invenGalleryNode.addChild(invenGalleryBg[j]);
			invenGalleryBg[j].setScaleX(0.5f);
		}

		// Centres the dot row on x 639: three dots of scaled width w start at 639-1.5w.
		invenGalleryNode.setPosition(639 - (invenGalleryBg[0].getContentSizeRef().width
				* 0.5f * invenGalleryBg.length)/2, invenGalleryNode.getPositionRef().y);

		// The right arrow is enabled only when a second page exists.
		if ((mCollectionList.size() - 1) / 27 < 1) {
			btnInvenRight.setIsEnabled(false);
		} else {
			btnInvenRight.setIsEnabled(true);
		}

		btnInvenLeft.setIsEnabled(false);
		invenNowPage = 0;
		// Returning the scroll node to x 207 matches page 0 after a rebuild.
		standardNode.setPosition(207, standardNode.getPositionRef().y);
		invenGallery.setPosition(invenGalleryBg[invenNowPage].getPositionRef());
	}
	
	public void btnInvenArrow(Object sendor) {
		// Tag 0 is the left arrow; any other tag pages right.
		if (((CCMenuItemImage) sendor).getTag() == 0) {
			if (invenNowPage != 0) {
				invenNowPage = invenNowPage - 1;
				if (invenNowPage == 0) {
					btnInvenLeft.setIsEnabled(false);
				}
				if (invenNowPage != invenGalleryBg.length - 1) {
					btnInvenRight.setIsEnabled(true);
				}
				invenGallery.setPosition(invenGalleryBg[invenNowPage].getPositionRef());
				// Page p sits at x 207 - p*972, so going back to page 1 slides the cards to -765
				// over 0.3 seconds.
				CCMoveTo move = CCMoveTo.action(0.3f, CGPoint.ccp(207 - invenNowPage * cardWidth * 9, standardNode.getPositionRef().y));
				standardNode.runAction(move);
			}
		} else {
			if (invenNowPage != invenGalleryBg.length) {
				invenNowPage = invenNowPage + 1;
				if (invenNowPage != 0) {
					btnInvenLeft.setIsEnabled(true);
				}
				// Reaching the last dot's index disables the right arrow.
				if (invenNowPage == invenGalleryBg.length - 1) {
					btnInvenRight.setIsEnabled(false);
				}
				invenGallery.setPosition(invenGalleryBg[invenNowPage]
						.getPositionRef());
				CCMoveTo move = CCMoveTo.action(0.3f, CGPoint.ccp(207 - invenNowPage * cardWidth * 9, standardNode.getPositionRef().y));
				standardNode.runAction(move);
			}
		}
	}
}
