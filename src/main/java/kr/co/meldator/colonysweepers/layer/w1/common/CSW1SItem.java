/*
 * Shows an item card as a cocos2d node: with no item it shows an empty-slot sprite, otherwise the
 * item's thumbnail plus hidden empty-slot and disable overlays, and in the first constructor a
 * name plate below. A rect centred on the node's origin, sized from bg (or from the image in the
 * numbered form), is what isTouched tests touch points against. setData swaps the sprites in place
 * for a new item. setCount and setOtherVisibleFalse work on title_bg2, which only the first
 * constructor creates, and only for a non-null item.
 */
package kr.co.meldator.colonysweepers.layer.w1.common;

import android.view.MotionEvent;

import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.object.CSOItem;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class CSW1SItem extends CCNode {
	private CSOItem data;
	/**
	 * disable is the overlay whose visibility is the disabled state; it stays null for empty
	 * cards, which getDisable reports as disabled.
	 */
	CCSprite image, bg, title_bg2, disable;
	CGRect rect;
	int num;
	
	public CSW1SItem(CSOItem _data) {
		data = _data;
		
		if(data == null){
			bg = CCSprite.sprite("w1/select_card/card/no.png");
			bg.setAnchorPoint(.5f, .5f);
			addChild(bg);
		}
		else{
			image = CCSprite.sprite(data.getThumbnailImage().get(0), "Thumnail"+data.getName());
			// An anchor y of .2 leaves most of the thumbnail above the node's origin, clear of the
			// name plate hung from y -16.
			image.setAnchorPoint(.5f, .2f);
			addChild(image);
			
			// bg is built though hidden so the rect below can take its size, making the hit area
			// the empty-card size rather than the thumbnail's.
			bg = CCSprite.sprite("w1/select_card/card/no.png");
			bg.setAnchorPoint(.5f, .5f);
			addChild(bg);
			bg.setVisible(false);
			
			disable = CCSprite.sprite("w1/select_card/card/disable.png");
			disable.setAnchorPoint(.5f, .5f);
			addChild(disable);
			disable.setVisible(false);
			
			title_bg2 = CCSprite.sprite("w1/store/left/gem/name_bg.png");
			title_bg2.setPosition(2, -16);
			title_bg2.setAnchorPoint(.5f, 1f);
			addChild(title_bg2);
		}
		
		// The rect is centred on the origin to match the .5/.5 anchor: a 100x140 bg gives (-50,
		// -70, 100, 140).
		rect = CGRect.make(-bg.getContentSizeRef().width / 2, -bg.getContentSizeRef().height / 2,
				bg.getContentSizeRef().width, bg.getContentSizeRef().height);
	}
	
	/**
	 * This form centres the thumbnail and makes no name plate, so setCount and
	 * setOtherVisibleFalse need title_bg2, which stays null here.
	 */
	public CSW1SItem(CSOItem _data, boolean isDialog) {
		data = _data;
		
		if(data == null){
			bg = CCSprite.sprite("w1/select_card/card/no.png");
			bg.setAnchorPoint(.5f, .5f);
			addChild(bg);
		}
		else{
			image = CCSprite.sprite(data.getThumbnailImage().get(0), "Thumnail"+data.getName());
			image.setAnchorPoint(.5f, .5f);
			addChild(image);
			
			bg = CCSprite.sprite("w1/select_card/card/no.png");
			bg.setAnchorPoint(.5f, .5f);
			addChild(bg);
			bg.setVisible(false);
			
			disable = CCSprite.sprite("w1/select_card/card/disable.png");
			disable.setAnchorPoint(.5f, .5f);
			addChild(disable);
			disable.setVisible(false);
		}
		
		rect = CGRect.make(-bg.getContentSizeRef().width / 2, -bg.getContentSizeRef().height / 2,
				bg.getContentSizeRef().width, bg.getContentSizeRef().height);
	}
	
	public void setCount(int _count){
		// Each call adds a new label to title_bg2 and keeps the earlier ones.
		CCLabel title = CCLabel.makeLabel(_count+" ", CSContext.getNumberFontPath(), 20);
		title.setAnchorPoint(.5f, .5f);
		title.setPosition(title_bg2.getContentSizeRef().width/2
				, title_bg2.getContentSizeRef().height/2);
		title_bg2.addChild(title);
	}
	
	public void setOtherVisibleFalse(){
		title_bg2.setVisible(false);
	}
	
	/**
	 * data must be non-null; no disable overlay is made, so getDisable returns true for this form.
	 */
	public CSW1SItem(CSOItem _data, int n) {
		data = _data;
		num = n;
		
		image = CCSprite.sprite(data.getThumbnailImage().get(0), "Thumnail"+data.getName());
		image.setAnchorPoint(.5f, .5f);
		addChild(image);
		
		// This rect is centred on the node and is as large as the image.
		rect = CGRect.make(-image.getContentSizeRef().width / 2, -image.getContentSizeRef().height / 2,
				image.getContentSizeRef().width, image.getContentSizeRef().height);
	}
	
	public int getNum(){
		return num;
	}

	/**
	 * Removes the old bg, image and disable before building new ones, so they do not pile up. title_bg2 is
	 * left as it is.
	 */
	public void setData(CSOItem _data) {
		if(disable != null){
			disable.removeSelf();
			disable = null;
		}
		if(bg != null){
			bg.removeSelf();
			bg = null;
		}
		if(image != null){
			image.removeSelf();
			image = null;
		}

		data = _data;
		
		if(data == null){
			bg = CCSprite.sprite("w1/select_card/card/no.png");
			bg.setAnchorPoint(.5f, .5f);
			addChild(bg);
		}
		else{
			// Unlike the constructors, a non-null item here gets the visible bg.png card and no
			// thumbnail.
			bg = CCSprite.sprite("w1/select_card/card/bg.png");
			bg.setAnchorPoint(.5f, .5f);
			addChild(bg);
			
			disable = CCSprite.sprite("w1/select_card/card/disable.png");
			disable.setAnchorPoint(.5f, .5f);
			addChild(disable);
			disable.setVisible(false);
		}
		// Recomputed because bg was just replaced and may differ in size.
		rect = CGRect.make(-bg.getContentSizeRef().width / 2, -bg.getContentSizeRef().height / 2,
				bg.getContentSizeRef().width, bg.getContentSizeRef().height);
	}
	
	public int getId(){
		// Requires data to be non-null.
		return data.id;
	}
	
	public void setDisable(boolean _disable){
		if(disable != null) disable.setVisible(_disable);
	}
	
	public boolean getDisable(){
		return (disable==null) ? true : disable.getVisible();
	}
	
	/**
	 * The lock sprite is kept only in a local, so rect stays null, isTouched always returns false
	 * and getDisable returns true.
	 */
	public CSW1SItem() {
		CCSprite bg = CCSprite.sprite("w1/select_card/card/lock.png");
		bg.setAnchorPoint(.5f, .5f);
		addChild(bg);
	}

	/**
	 * 개체의 데이터를 반환합니다.
	 */
	public CSOItem getData() {
		return data;
	}

	/**
	 * 이벤트 위치가 개체와 접촉했는지 확인하여 그 결과를 반환합니다.
	 */
	public boolean isTouched(MotionEvent _event) {

		// Android gives y downward from the top; convertToGL flips it to GL space, and
		// convertToNodeSpace makes it relative to this node so it can be tested against rect.
		final CGPoint point = convertToNodeSpace(CCDirector.sharedDirector().convertToGL(
				CGPoint.ccp(_event.getX(), _event.getY())));

		return (rect != null && rect.contains(point.x, point.y));
	}

}
