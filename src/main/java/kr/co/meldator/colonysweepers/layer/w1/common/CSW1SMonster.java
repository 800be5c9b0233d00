/*
 * Shows a monster collection card as a cocos2d node: with an enemy, a card background carrying the
 * thumbnail and a name label as its children; without one, an empty-card sprite. isTouched tests
 * touches against a rect centred on the node and sized from bg. setData replaces the sprites for
 * another enemy, and setGray tints whatever sprites exist.
 */
package kr.co.meldator.colonysweepers.layer.w1.common;

import android.view.MotionEvent;

import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.object.CSW2OEnemy;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;

public class CSW1SMonster extends CCNode {
	
	CCSprite image, bg;

	private CSW2OEnemy data;
	
	CGRect rect;
	
	CCLabel title;
	
	/**
	 * Only assigns bg; callers set its anchor and add it.
	 */
	private void setBg(){
		bg = CCSprite.sprite("w1/collection/monster/card_bg.png");
	}
	
	public CSW1SMonster(CSW2OEnemy _data) {
		data = _data;
		
		if(data == null){
			bg = CCSprite.sprite("w1/collection/monster/card_no.png");
			bg.setAnchorPoint(.5f, .5f);
			addChild(bg);
		}
		else{
			setBg();
			bg.setAnchorPoint(.5f, .5f);
			addChild(bg);
			
			// Image and title are children of bg, placed in bg's own coordinates, so removing bg
			// in setData also takes them off.
			image = CCSprite.sprite(data.getThumbnailImage().get(0), data.getName()+"list");
			image.setPosition(bg.getContentSizeRef().width/2
					, bg.getContentSizeRef().height/2);
			image.setAnchorPoint(.5f, .4f);
			bg.addChild(image, 1);
			
			title = CCLabel.makeLabel(data.getName(), CSContext.getMainFontPath(), 18);
			title.setAnchorPoint(.5f, 0);
			title.setPosition(bg.getContentSizeRef().width/2
					, 26-10);
			bg.addChild(title);
		}
		
		rect = CGRect.make(-bg.getContentSizeRef().width / 2, -bg.getContentSizeRef().height / 2,
				bg.getContentSizeRef().width, bg.getContentSizeRef().height);
	}

	public void setData(CSW2OEnemy _data){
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
			// The empty case here uses the select-card sprite, not the card_no sprite the
			// constructors use.
			bg = CCSprite.sprite("w1/select_card/card/no.png");
			bg.setAnchorPoint(.5f, .5f);
			addChild(bg);
		}
		else{
			// The illustration is added straight to this node before bg, so bg, added later, is
			// drawn over it.
			image = CCSprite.sprite(data.getIllustImage().get(0), data.getName()+"list");
			image.setAnchorPoint(.5f, .5f);
			addChild(image);
			
			setBg();
			bg.setAnchorPoint(.5f, .5f);
			addChild(bg);
		}
		rect = CGRect.make(-bg.getContentSizeRef().width / 2, -bg.getContentSizeRef().height / 2,
				bg.getContentSizeRef().width, bg.getContentSizeRef().height);
	}
	
	public int getId(){
		// Requires data to be non-null.
		return data.id;
	}
	
	/**
	 * rect, image and bg fields stay null, so isTouched returns false and setGray does nothing.
	 */
	public CSW1SMonster() {
		CCSprite bg = CCSprite.sprite("w1/collection/monster/card_no.png");
		bg.setAnchorPoint(.5f, .5f);
		addChild(bg);
	}

	/**
	 * 개체의 데이터를 반환합니다.
	 */
	public CSW2OEnemy getData() {
		return data;
	}

	/**
	 * 이벤트 위치가 개체와 접촉했는지 확인하여 그 결과를 반환합니다.
	 */
	public boolean isTouched(MotionEvent _event) {

		final CGPoint point = convertToNodeSpace(CCDirector.sharedDirector().convertToGL(
				CGPoint.ccp(_event.getX(), _event.getY())));

		return (rect != null && rect.contains(point.x, point.y));
	}

	public void setGray() {
		if(image != null) image.setColor(ccColor3B.ccGRAY);
		if(bg != null) bg.setColor(ccColor3B.ccGRAY);
		
	}

}
