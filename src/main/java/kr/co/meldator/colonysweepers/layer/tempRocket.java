/*
 * Keeps a rocket sprite centred on its own parent node; setPosition moves the node, and
 * releaseSprite removes the node with all its children, not just the sprite.
 */
package kr.co.meldator.colonysweepers.layer;

import android.graphics.Bitmap;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

//로켓발사기에서 발사되는 미사일을 관리하기 위한객체.
public class tempRocket {
	public CCNode node;  //부모 노드
	public CCSprite sprite;  //미사일 스프라이트
	public boolean isBoom = false; 
	
	public tempRocket(CCNode node, Bitmap parent){
		this.node = node;
		
		sprite = CCSprite.sprite(parent, "rocket");
		sprite.setAnchorPoint(0.5f, 0.5f);
		sprite.setPosition(0, 0);
		
		this.node.addChild(sprite);
	}

	public void setPosition(float x, float y)
	{
		node.setPosition(x, y);
	}
	
	public void releaseSprite()
	{
		node.removeAllChildren(true);
		node.removeSelf();
	}

}
