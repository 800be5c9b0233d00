/*
 * Horizontal health bar: caps at both ends, a background strip stretched between them, and a fill
 * strip scaled to width minus 12 times the rate. Each setHp shows the bar and schedules fadeOut
 * after 0.5 seconds.
 */
package kr.co.meldator.colonysweepers.layer.w2.map;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

public class HpBar extends CCNode {

	float widthSize;
	CCSprite on;
	public HpBar(float width){
		this.widthSize = width - 12;
		CCSprite left = CCSprite.sprite("w2/hp/left.png");
		left.setAnchorPoint(0, 0);
		left.setPosition(0, 0);
		addChild(left);
		
		CCSprite right = CCSprite.sprite("w2/hp/right.png");
		right.setAnchorPoint(1, 0);
		right.setPosition(width,0);
		addChild(right);
		
		CCSprite off = CCSprite.sprite("w2/hp/off.png");
		off.setAnchorPoint(0,0);
		off.setPosition(left.getContentSizeRef().width,0);
		off.setScaleX(width - left.getContentSizeRef().width*2);
		addChild(off);
		
		on = CCSprite.sprite("w2/hp/on.png");
		on.setAnchorPoint(0,0);
		on.setPosition(6, 0);
		on.setScaleX(widthSize);
		addChild(on);
	}
	
	public void setHp(float rate){
		setVisible(true);
		// Example: width 112 and rate 0.25 give a fill x scale of 100*0.25 = 25.
		on.setScaleX(widthSize * rate);
		on.runAction(CCSequence.actions(CCDelayTime.action(0.5f), CCCallFunc.action(this, "fadeOut")));
		count++;
	}
	
	/**
	 * count holds the pending fadeOut calls, so the bar hides only once the most recent setHp's
	 * delay has passed. CCCallFunc looks fadeOut up by name, so it must keep that name.
	 */
	int count = 0;
	public void fadeOut(){
		count--;
		if(count == 0){
			setVisible(false);
		}
		
	}
}
