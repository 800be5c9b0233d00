/*
 * Store screen layer: places two background panels and a CSListStore grid at fixed offsets, and
 * passes every touch event straight to the list.
 */
package kr.co.meldator.colonysweepers.w1node.store;

import android.view.MotionEvent;

import kr.co.meldator.colonysweepers.userdata.CSUserDataManager;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;

public class CSUiStore extends CCLayer{

	CCLabel name;
	CSListStore list;
	
	public CSUiStore(){
		
		CCSprite s1 = CCSprite.sprite("universe/store/bg_image.png");
		s1.setAnchorPoint(0.f, 1.f);
		s1.setPosition(110.f, -106.f);
		addChild(s1);
		
		CCSprite s2 = CCSprite.sprite("universe/store/bg_info.png");
		s2.setAnchorPoint(0.f, 1.f);
		s2.setPosition(7.f, -420.f);
		addChild(s2);
		
		list = new CSListStore(this);
		list.setAnchorPoint(0.f, 0.f);
		list.setPosition(526.f, -70.f);
		addChild(list);
		
		
	}
	

	
	
	/**
	 * Each touch handler forwards the event to the list and returns true, whatever the list does
	 * with it.
	 */
	public boolean ccTouchesBegan( MotionEvent event )
	{
		list.ccTouchesBegan(event);
		return true;
	}
	public boolean ccTouchesMoved( MotionEvent event )
	{
		list.ccTouchesMoved(event);
		return true;
	}
	public boolean ccTouchesEnded( MotionEvent event )
	{
		list.ccTouchesEnded(event);
		return true;
	}
	
	/**
	 * Only visibility changes here; touch forwarding to the list is unaffected.
	 */
	public void setVisibleAndTouch(boolean bool){
		setVisible(bool);
	}
	
	public void initData(CSUserDataManager insetance){
	}

}
