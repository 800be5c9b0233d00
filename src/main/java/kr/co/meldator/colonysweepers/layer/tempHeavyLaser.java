/*
 * Wraps a laser sprite sized through scaling: setX and setY set scale factors, not positions, and
 * isBoom is changed only by outside code.
 */
package kr.co.meldator.colonysweepers.layer;

import org.cocos2d.nodes.CCSprite;

public class tempHeavyLaser {
	public CCSprite sprite;
	public boolean isBoom = false;
	
	public tempHeavyLaser(CCSprite rocketSprite) {
		sprite = rocketSprite;
	}
	
	public void setY(float hpBarSizeY)
	{
		sprite.setScaleY(hpBarSizeY);
	}
	
	public void setX(float hpBarSizeX)
	{
		sprite.setScaleX(hpBarSizeX);
	}
	public void releaseSprite()
	{		
		sprite.removeSelf();
	}

}
