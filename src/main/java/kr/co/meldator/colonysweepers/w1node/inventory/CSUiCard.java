/*
 * A tower card node made of a card background and the tower's first game image, with a rectangle
 * kept for touch hit-testing. The setPosition and setScale overrides keep that rectangle in step
 * with the node's position and scaled size. setSpritePostion moves the node without touching the
 * rectangle. inDeckIndex holds the card's deck slot, or -1 when it has none.
 */
package kr.co.meldator.colonysweepers.w1node.inventory;


import kr.co.meldator.colonysweepers.userdata.CSUDTowerCard;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class CSUiCard extends CCNode{
	private CSUDTowerCard 	data;
	
	CCSprite 				bg;
	float					width;
	float 					height;
	int						kind;
	CCSprite				image;
	CGRect 					rect;
	
	int						inDeckIndex;
	
	public CSUiCard(CSUDTowerCard data)
	{
		this.data = data;
		
		bg = CCSprite.sprite("w1/card/card_front.png");
		bg.setPosition(0, 0);
		bg.setAnchorPoint(0f, 0f);
		addChild(bg);
		
		// These are the unscaled background dimensions. setScale multiplies them to size the hit
		// rect.
		width 	= bg.getContentSizeRef().width;
		height 	= bg.getContentSizeRef().height;
		
		image 	= CCSprite.sprite(
				data.getTowerObject().getGameImage().get(0), 
				data.getTowerObject().getName()
				); 
		
		image.setAnchorPoint(0f, 0f);
		image.setPosition(200.f, 300.f);
		addChild(image);
		
		// The rect is built from the position at construction time. Later moves must go through
		// setPosition or setScale to update it.
		rect = CGRect.make(position_.x, position_.y, width, height);
		
		inDeckIndex = -1;
	}
	
	public CSUDTowerCard getData()
	{
		return data;
	}
	
	public void setSpritePostion(CGPoint pos){
		super.setPosition(pos.x, pos.y);
	}

	public void setSpritePostion(float x, float y){
		super.setPosition(x, y);
	}
	
	public void setPosition(CGPoint pos){
		this.setPosition(pos.x, pos.y);
	}	

	public void setPosition(float x, float y){
		super.setPosition(x, y);
		// Keeps the current width and height, so a scale set earlier is preserved.
		rect.set(position_.x, position_.y, rect.size.width, rect.size.height);
	}
	
	public void setScale(float s)
	{	
           super.setScale(s);
           // For example, a scale of 0.24 on a card 400 wide gives a 96-wide hit rect, with its
           // origin at the bottom-left position.
           rect.set(position_.x, position_.y, width * s, height * s);
	}

	public void setAnchorPoint(float x, float y){
		super.setAnchorPoint(x, y);
		// The rect is not adjusted here, so hit tests still treat the position as the bottom-left
		// corner.
		bg.setAnchorPoint(x, y);
		image.setAnchorPoint(x, y);
	}
	
	public boolean isTouchCard(CGPoint point)
	{
		return rect.contains(point.x, point.y);
	}
	
	public void setIndexDeck(int index){
		inDeckIndex = index;
	}
}
