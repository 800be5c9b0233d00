/*
 * Builds the ship tab as a layer with a name header, a lower panel and a CSListShip on the right.
 * Touch events in each phase go straight to the list, and each handler returns true. initData only
 * stores the user data manager reference for later use.
 */
package kr.co.meldator.colonysweepers.w1node.inventory;

import android.view.MotionEvent;

import kr.co.meldator.colonysweepers.userdata.CSUserDataManager;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;

public class CSUiShip extends CCLayer {
	CSListShip							list;
	
	CCLabel								name;
	CCSprite							image;
	CCLabel								info;	

	CSUserDataManager				data;
	
	public CSUiShip(){
		//top bg
		CCSprite s1 = CCSprite.sprite("universe/inventory/common/bg_name_ship_tower.png");
		s1.setAnchorPoint(0, 1);
		s1.setPosition(
				15.f, 
				-66.f
		);		
		addChild(s1);

		//bottom bg
		CCSprite s2 = CCSprite.sprite("universe/inventory/ship/bg_under.png");
		s2.setAnchorPoint(0, 1);
		// The same top-left anchoring as the header, so y = -420 places the panel's top edge below
		// the header area.
		s2.setPosition(
				7.f, 
				-420.f
		);		
		addChild(s2);

		//list
		list = new CSListShip(this);
		list.setAnchorPoint(0, 0);
		list.setPosition(
				526.f, 
				-70.f
		);				
		addChild(list);
	}        
	
	public void initData(CSUserDataManager para){
		data = para;
	}

	/**
	 * Each touch phase is handed to the list unchanged, in begin, move, end order.
	 */
	public boolean ccTouchesBegan(MotionEvent event){
		list.ccTouchesBegan(event);
		return true;
	}	
	
	public boolean ccTouchesMoved(MotionEvent event){
		list.ccTouchesMoved(event);		
		return true;
	}
	
	public boolean ccTouchesEnded(MotionEvent event){
		list.ccTouchesEnded(event);		
		return true;
	}
	
	/**
	 * Only visibility is toggled. Events are still forwarded to the list.
	 */
	public void setVisibleAndTouch(boolean s){
		setVisible(s);
	}
}
