/*
 * A selectable icon node. isTouched maps a screen touch into the node's local space and tests it
 * against rect, and isSelected() flips the public isSelected flag, tinting the image red when
 * selected and white when not.
 */
package kr.co.meldator.colonysweepers.layer.w2.ui;

import android.view.MotionEvent;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;

public class CSW2IconShipAndTree extends CCNode {

	CCSprite image;
	public boolean isSelected;
	CGRect rect;
	
	public CSW2IconShipAndTree(){
		
		isSelected = false;
		rect = CGRect.make(0, 0, image.getContentSizeRef().width, image.getContentSizeRef().height);
	}
	
	public boolean isTouched(MotionEvent event){
		
		CGPoint point = convertToNodeSpace(CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(),event.getY())));

		
		return rect.contains(point.x, point.y);
	}
	
	/**
	 * Each call flips the state, so two calls in a row return the icon to its starting colour.
	 */
	public void isSelected(){
		
		isSelected = !isSelected;
		if(isSelected)
			image.setColor(ccColor3B.ccRED);
		else
			image.setColor(ccColor3B.ccWHITE);
	}
}
