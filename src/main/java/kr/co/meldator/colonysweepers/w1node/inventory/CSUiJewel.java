/*
 * Builds the jewel tab as a layer holding the shared image and info backgrounds and a CSListJewel
 * grid offset to the right. Each touch phase is passed straight to the list, and every handler
 * returns true no matter how the list reacts.
 */
package kr.co.meldator.colonysweepers.w1node.inventory;

import android.view.MotionEvent;

import kr.co.meldator.colonysweepers.userdata.CSUserDataManager;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;

public class CSUiJewel extends CCLayer {
	CSListJewel			list;
	CCLabel				name;
	
	public CSUiJewel(){
		//bg Image
		CCSprite s1 = CCSprite.sprite("universe/inventory/jewel_item/bg_image.png");			
		s1.setAnchorPoint(0, 1);
		s1.setPosition(
				110.f, 
				-106.f
		);		
		addChild(s1);

		//bg info
		CCSprite s2 = CCSprite.sprite("universe/inventory/jewel_item/bg_info.png");
		s2.setAnchorPoint(0, 1);
		s2.setPosition(
				7.f, 
				-420.f
		);		
		addChild(s2);

		//list
		list = new CSListJewel(this);
		// With anchor (0,0) the position below sets the list's own origin, and its cells hang
		// downward from there.
		list.setAnchorPoint(0, 0);
		list.setPosition(
				526.f, 
				-70.f
		);				
		addChild(list);
	}        
	
	public void initData(CSUserDataManager para){}

	/**
	 * Forwards begin, move and end in order so the list's base class can tell its gestures apart.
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
	 * Toggles visibility only. The touch handlers keep forwarding events either way.
	 */
	public void setVisibleAndTouch(boolean s){
		setVisible(s);
	}	
}
