/*
 * Holds a light-laser sprite and its impact particle under one parent node, and reveals the laser
 * by growing the sprite's texture rect from zero height.
 */
package kr.co.meldator.colonysweepers.layer;

import android.graphics.Bitmap;

import kr.co.meldator.colonysweepers.particle.CSParticleLaserCollisionYellow;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGRect;

//라이트 레이저를 관리하기 위한 객체.
public class tempLightLaser {
	public CCNode node;  //부모 노드
	public CCSprite sprite;  //레이저 스프라이트
	public boolean isBoom = false; 
	public CSParticleLaserCollisionYellow boom;
	public CGRect rect;
	public float width, height;
	
	public tempLightLaser(CCNode node, Bitmap parent){
		this.node = node;
		
		sprite = CCSprite.sprite(parent, "lightLaser");
		// Anchored at the top centre, so a taller texture rect extends downward from the node's
		// origin.
		sprite.setAnchorPoint(0.5f, 1.0f);
		sprite.setPosition(0, 0);
		
		this.node.addChild(sprite);
		// Full texture size, captured before the rect is shrunk below; setRectHeight keeps this
		// width.
		width =  sprite.getContentSizeRef().width;
		height =  sprite.getContentSizeRef().height;
		
		// start with an empty texture rect; setRectHeight grows it
	    rect = CGRect.make(0, 0, width, 0);
		sprite.setTextureRect(rect);
	}

	public void setPosition(float x, float y)
	{
		node.setPosition(x, y);
	}
	
	public void setRectHeight(float height)
	{
		 rect = CGRect.make(0, 0, width, height);
			sprite.setTextureRect(rect);
			
	}
	
	public void boom()
	{
		// The particle removes itself when finished, but the field stays set, so later calls never
		// add a second one.
		if (boom == null){
			boom = CSParticleLaserCollisionYellow.node_2();
			boom.setPositionType(1);
			boom.setPosition(0, 0);
			boom.setAnchorPoint(0.5f, 0.5f);
			boom.setAutoRemoveOnFinish(true);
			node.addChild(boom);
		}
	}
	
	public void release(){
		node.removeAllChildren(true);
		node.removeSelf();
	}
	/**
	 * Removes only the laser sprite; the node and any particle stay.
	 */
	public void releaseSprite()
	{
		sprite.removeSelf();
	}

}
