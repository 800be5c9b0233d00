/*
 * Displays one of four cloud images, chosen at random (index 0 to 3), with its bottom-left corner
 * at the node origin.
 */
package kr.co.meldator.colonysweepers.layer.w2.map;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

public class NodeCloud extends CCNode
{
	CCSprite sprite;
  
	public NodeCloud()
	{
		int temp = (((int)(Math.random() * 400)) % 4);
		
		sprite = CCSprite.sprite("w2/map/cloud_0" + temp + ".png");
		sprite.setPosition(0, 0);
		sprite.setAnchorPoint(0, 0);
		addChild(sprite);
	}	
}
