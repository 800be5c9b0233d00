/*
 * Attack indicator that shows one of two sprites at the same spot, 96 units above the node origin.
 * The "on" image is shown initially.
 */
package kr.co.meldator.colonysweepers.w2node;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

public class NodeAttack extends CCNode {
	CCSprite off, on;
	boolean bool=false;
	
	public NodeAttack() {
		super();
		off = CCSprite.sprite("w2/map/attack/attack_off.png");
		off.setPosition(0, 96);
		addChild(off);

		on = CCSprite.sprite("w2/map/attack/attack_on.png");
		on.setPosition(0, 96);
		addChild(on);
		

		off.setVisible(false);
		on.setVisible(true);
	}

	/**
	 * Exactly one sprite is visible after each call, and getPossible reports the last value passed
	 * here.
	 */
	public void setPossible(boolean possible) {
		if(possible){
			off.setVisible(false);
			on.setVisible(true);
			bool = true;
		}else{
			off.setVisible(true);
			on.setVisible(false);
			bool = false;
		}
	}

	public boolean getPossible() {
		return bool;
	}
}
