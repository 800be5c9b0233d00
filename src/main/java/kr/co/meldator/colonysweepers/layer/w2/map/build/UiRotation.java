/*
 * Draws a rotation control as a ring with a draggable knob. It appears on touchStart, tracks the
 * finger on touchMoved and hides on touchEnd.
 */
package kr.co.meldator.colonysweepers.layer.w2.map.build;

import kr.co.meldator.colonysweepers.util.CSVector;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class UiRotation  extends CCNode
{
	CCSprite bg = CCSprite.sprite("w2/ui/middle/rotation.png");
	CCSprite fg;
	
	public UiRotation()
	{
		addChild(bg);
		bg.setVisible(false);
		
		fg = CCSprite.sprite("w2/ui/middle/touch.png");
		addChild(fg);
		fg.setVisible(false);
	}
	
	public void touchStart(CGPoint p)
	{
		bg.setVisible(true);
		fg.setVisible(true);
		bg.setPosition(p);
		fg.setPosition(p);
	}
	
	public void touchMoved(CGPoint p)
	{
		fg.setPosition(p);
		
		CSVector vector = new CSVector(bg.getPositionRef().x, bg.getPositionRef().y, p.x, p.y);
		// A drag of 120 or more is clamped to that distance along the same direction, so the knob
		// never leaves the ring edge.
		if(vector.scalar >= 120)
		{
			vector.setScalar(120f);
			fg.setPosition(bg.getPositionRef().x + vector.x, bg.getPositionRef().y + vector.y);
		}		
	}
	
	public void touchEnd()
	{
		bg.setVisible(false);
		fg.setVisible(false);
	}
	
}
