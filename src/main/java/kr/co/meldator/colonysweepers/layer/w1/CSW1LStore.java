/*
 * Runs the world-one store screen: a layer with four tab buttons (card, gem, item, research), each
 * of which shows one panel. Panels are built on first use and then kept; inactive ones are hidden
 * and parked at x = winWidth, off the right edge, while the active one sits at the origin. The
 * status field records the selected tab and decides which panel receives the touch events this
 * layer gets. intoStore and intoItemStore switch tabs from outside, and onBtnClick handles the tab
 * buttons themselves.
 */
package kr.co.meldator.colonysweepers.layer.w1;

import android.view.MotionEvent;

import kr.co.meldator.colonysweepers.R;
import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.layer.w1.store.CSW1LStoreCard;
import kr.co.meldator.colonysweepers.layer.w1.store.CSW1LStoreGem;
import kr.co.meldator.colonysweepers.layer.w1.store.CSW1LStoreItem;
import kr.co.meldator.colonysweepers.layer.w1.store.CSW1LStoreResearch;
import kr.co.meldator.colonysweepers.play.CSWorld1PlayManager;

import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;

public class CSW1LStore extends CCLayer{

	CCLayer parent;
	CCMenuItemImage[] btn;
	CCMenu menu;
	CSW1LStoreCard card;
	CSW1LStoreGem gem;
	CSW1LStoreItem item;
	CSW1LStoreResearch research;
	CSWorld1PlayManager pm;
	
	/**
	 * Index of the selected tab, matching the button tags: 0 card, 1 gem, 2 item, 3 research.
	 * Touches are forwarded only for 0, 2 and 3.
	 */
	private int status = 0;
	
	/**
	 * The card panel is created at once through intoStore, so card is non-null after construction.
	 * The other methods rely on that when they hide or show it without a null check.
	 */
	public CSW1LStore(CCLayer layer, CSWorld1PlayManager mgr){
		pm = mgr;
		parent = layer;
				
		CCSprite bg = CCSprite.sprite("w1/store/bg.jpg");
		bg.setAnchorPoint(0,0);
		bg.setPosition(0,0);
		addChild(bg);
		
		String[] menuString = new String[]{
				"card","gem","item","research"
		};
		btn = new CCMenuItemImage[4];
		// Each button's tag is its index, which onBtnClick uses both to pick the highlighted
		// button and as the new status. x steps by 320, so the buttons start at 40, 360, 680 and
		// 1000.
		for(int i=0;i<btn.length;i++){
			btn[i] = CCMenuItemImage.item("w/bottom/store/" +menuString[i]+"_off.png", "w/bottom/store/" +menuString[i]+"_on.png",this,"onBtnClick");			
			btn[i].setAnchorPoint(0,0);
			btn[i].setTag(i);
			btn[i].setPosition(i*320+40, 0);
		}
		
		menu = CCMenu.menu(btn);
		menu.setPosition(0,0);
		// The menu is not added to this layer but handed to CSW1LBottom.initStore, so the tab
		// buttons are placed wherever that bottom bar puts them.
		CSW1LBottom.initStore(menu);
		
		btn[0].selected();
		
		intoStore();
	}
	
	/**
	 * Resets to the card tab. The first call builds the card panel from the play manager's five
	 * tower card lists, and later calls only refresh its inventory. The other panels are hidden
	 * off screen, then the card panel is placed at winWidth and slid to the origin over 0.5 s, so
	 * every entry animates in even if the panel was already showing.
	 */
	public void intoStore(){
		if(card==null){
			// Unlike the other panels, the card panel is given the parent layer rather than this
			// store.
			card = new CSW1LStoreCard(parent,pm);
			card.set(pm.storeGetTowerCardList(), pm.storeGetRandomTowerCardList(), pm.storeGetNormalTowerCardList(), pm.storeGetRareTowerCardList(), pm.storeGetUniqueTowerCardList());
			addChild(card);
		}
		card.setInventory();
		if(gem!=null){
			gem.setPosition(CSContext.winWidth,0);
			gem.setVisible(false);
		}
		if(research!=null){
			research.setPosition(CSContext.winWidth,0);
			research.setVisible(false);
		}
		if(item!=null){
			item.setPosition(CSContext.winWidth,0);
			item.setVisible(false);
		}
		
		btn[0].selected();
		btn[1].unselected();
		btn[2].unselected();
		btn[3].unselected();
		
		status = 0;
		
		card.setVisible(true);
		card.setPosition(CSContext.winWidth,0);
		card.runAction(CCMoveTo.action(0.5f, CGPoint.make(0, 0)));
	}
	
	/**
	 * Opens the item tab from outside the button menu with the same steps as tab 2 of onBtnClick,
	 * including setting status so touches reach the item panel.
	 */
	public void intoItemStore(){
		for(int i=0;i<btn.length;i++){
			btn[i].unselected();
		}
		btn[2].selected();
		status = 2;
		
		// The item panel is created on first use and keeps its list after that; its inventory is
		// redrawn on every later entry.
		if(item==null){
			item = new CSW1LStoreItem(this,pm);
			addChild(item);
			item.set(pm.storeGetConsumptionItemList());
		}else item.setInventory();
		item.setPosition(0,0);
		item.setVisible(true);
		
		card.setPosition(CSContext.winWidth,0);
		card.setVisible(false);
		
		if(research!=null){
			research.setPosition(CSContext.winWidth,0);
			research.setVisible(false);
		}
		if(gem!=null){
			gem.setPosition(CSContext.winWidth,0);
			gem.setVisible(false);
		}
	}
	
	/**
	 * Each touch handler forwards the event to the active panel chosen by status and returns true
	 * whatever the panel does. With status 1 the gem panel gets no touch calls.
	 */
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		switch(status){
		case 0:card.ccTouchesBegan(event);break;
		case 2:item.ccTouchesBegan(event);break;
		case 3:research.ccTouchesBegan(event);break;
		}
		return true;
	}
	
	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		switch(status){
		case 0:card.ccTouchesMoved(event);break;
		case 2:item.ccTouchesMoved(event);break;
		case 3:research.ccTouchesMoved(event);break;
		}
		return true;
	}
	
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		switch(status){
		case 0:card.ccTouchesEnded(event);break;
		case 2:item.ccTouchesEnded(event);break;
		case 3:research.ccTouchesEnded(event);break;
		}
		return true;
	}
	
	/**
	 * Called by name from the menu with the pressed button as sender. If sound is on it plays the
	 * bottom-button sound. It then clears every highlight, highlights the pressed button and makes
	 * its tag the new status before showing the matching panel.
	 */
	public void onBtnClick(Object sendor){
		if(CSContext.isSound()) SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.btn_bottom);
		
		for(int k=0;k<btn.length;k++){
			btn[k].unselected();
		}
		
		btn[((CCMenuItemImage) sendor).getTag()].selected();
		status = ((CCMenuItemImage) sendor).getTag();
		
		switch(((CCMenuItemImage) sendor).getTag()){
		// Returning to the card tab places the panel directly, without the slide intoStore uses,
		// and does not refresh its inventory.
		case 0:
			card.setPosition(0,0);
			card.setVisible(true);
		
			if(gem!=null){
				gem.setPosition(CSContext.winWidth,0);
				gem.setVisible(false);
			}
			
			if(research!=null&&research.getVisible()){
				research.setPosition(CSContext.winWidth,0);
				research.setVisible(false);
			}
			
			if(item!=null){
				item.setPosition(CSContext.winWidth,0);
				item.setVisible(false);
			}
			
			break;
		case 1:
			// The gem panel is filled from storeGetGemList only when created; later visits show it
			// as it was left.
			if(gem==null){
				gem = new CSW1LStoreGem(this,pm);
				addChild(gem);
				gem.set(pm.storeGetGemList());
			}
			gem.setPosition(0,0);
			gem.setVisible(true);
			
			card.setPosition(CSContext.winWidth,0);
			card.setVisible(false);
			
			if(research!=null){
				research.setPosition(CSContext.winWidth,0);
				research.setVisible(false);
			}
			
			if(item!=null){
				item.setPosition(CSContext.winWidth,0);
				item.setVisible(false);
			}
			
			break;
		case 2:
			if(item==null){
				item = new CSW1LStoreItem(this,pm);
				addChild(item);
				item.set(pm.storeGetConsumptionItemList());
			}else item.setInventory();
			item.setPosition(0,0);
			item.setVisible(true);
			
			card.setPosition(CSContext.winWidth,0);
			card.setVisible(false);
			
			if(research!=null){
				research.setPosition(CSContext.winWidth,0);
				research.setVisible(false);
			}
			
			if(gem!=null){
				gem.setPosition(CSContext.winWidth,0);
				gem.setVisible(false);
			}
			
			break;
		case 3:
			// The research panel is built without a list, from only the store and the play
			// manager.
			if(research==null){
				research = new CSW1LStoreResearch(this,pm);
				addChild(research);
			}
			research.setPosition(0,0);
			research.setVisible(true);
			
			card.setPosition(CSContext.winWidth,0);
			card.setVisible(false);
			
			if(gem!=null){
				gem.setPosition(CSContext.winWidth,0);
				gem.setVisible(false);
			}
			
			if(item!=null){
				item.setPosition(CSContext.winWidth,0);
				item.setVisible(false);
			}
			
			break;
	    }	
	}
}
