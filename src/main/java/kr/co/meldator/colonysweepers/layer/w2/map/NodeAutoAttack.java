/*
 * Shows an attack indicator in one of three states (disabled, small, big) by switching which of
 * five stacked sprites are visible, and animates the moving sprite while an attack state is set.
 * Callers choose the state with setDisable, setSmall or setBig, then call animation repeatedly to
 * drive the motion. getPossible reports whether the last state set was small or big.
 */
package kr.co.meldator.colonysweepers.layer.w2.map;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

public class NodeAutoAttack extends CCNode
{
	boolean canAttack = false;
	int animCount = 0;
	int status = 0;	// 0 : disable, 1:small attack, 2:big attack
	
	CCSprite big_fixed = CCSprite.sprite("w2/map/attack/big_fixed.png");
	CCSprite big_move;	
	CCSprite small_fixed;	
	CCSprite small_move;	
	CCSprite disable;	
	
	public NodeAutoAttack()
	{
		addChild(big_fixed);
		big_fixed.setVisible(false);
		
		big_move = CCSprite.sprite("w2/map/attack/big_move.png");
		addChild(big_move);
		big_move.setVisible(false);
		
		small_fixed = CCSprite.sprite("w2/map/attack/small_fixed.png");
		addChild(small_fixed);
		small_fixed.setVisible(false);
		
		small_move = CCSprite.sprite("w2/map/attack/small_move.png");
		addChild(small_move);
		small_move.setVisible(false);

		disable = CCSprite.sprite("w2/map/attack/disable.png");
		addChild(disable);
		disable.setVisible(true);
	}
	
	public void setDisable()
	{
		// Visibility is only touched when the state actually changes, so calling this every frame
		// is cheap; canAttack is set either way.
		if(status != 0)
		{
			status = 0;
			big_fixed.setVisible(false);
			big_move.setVisible(false);
			small_fixed.setVisible(false);
			small_move.setVisible(false);
			disable.setVisible(true);
		}
		canAttack = false;
	}
	
	public void setSmall()
	{
		if(status != 1)
		{
			status = 1;
			big_fixed.setVisible(false);
			big_move.setVisible(false);
			small_fixed.setVisible(true);
			small_move.setVisible(true);
			disable.setVisible(false);
		}
		canAttack = true;
	}
	
	public void setBig()
	{
		if(status != 2)
		{
			status = 2;
			big_fixed.setVisible(true);
			big_move.setVisible(true);
			small_fixed.setVisible(false);
			small_move.setVisible(false);
			disable.setVisible(false);
		}
		canAttack = true;
	}
	
	public boolean getPossible()
	{
		return canAttack;
	}
	
	public void animation()
	{
		if(canAttack)
		{
			// Steps 10 degrees per call and wraps at 360, so one full cycle takes 36 calls.
			animCount = (animCount + 10) % 360;
			
			if(status == 1)
			{
				// Pulses the scale between 0.8 at animCount 0 and 1.0 at 180; for example 90 gives
				// 1 - 0.2 * 0.5 = 0.9.
				small_move.setScale(1f - 0.2f * (Math.abs(animCount - 180f) / 180f));
			}
			
			if(status == 2)
			{
				// Spins the big sprite one full turn every 36 calls.
				big_move.setRotation(animCount);
			}
		}
	}	
}
