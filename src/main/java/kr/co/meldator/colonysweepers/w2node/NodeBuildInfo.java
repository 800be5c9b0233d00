/*
 * Build cost panel: a background image with three right-aligned number labels for population,
 * material and time, stacked 30 units apart at x=150.
 */
package kr.co.meldator.colonysweepers.w2node;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

public class NodeBuildInfo extends CCNode {
	private CCLabel label_pop, label_mater, label_time;
	public NodeBuildInfo() {
		CCSprite sprite = CCSprite.sprite("ui/battle_menu/build_info.png");
		sprite.setAnchorPoint(0, 0.5f);
		addChild(sprite);

		label_pop = CCLabel.makeLabel("0", "DroidSans", 20);
		label_pop.setAnchorPoint(1, 0);
		label_pop.setPosition(150, 20);
		addChild(label_pop);
		
		label_mater = CCLabel.makeLabel("0", "DroidSans", 20);
		label_mater.setAnchorPoint(1, 0);
		label_mater.setPosition(150, -10);
		addChild(label_mater);
		
		label_time = CCLabel.makeLabel("0", "DroidSans", 20);
		label_time.setAnchorPoint(1, 0);
		label_time.setPosition(150, -40);
		addChild(label_time);

	}
	
	/**
	 * The casts truncate toward zero. For example, 12.9 shows "12" and -0.5 shows "0".
	 */
	public void mSetValue(float pop, float mater, float time){
		label_pop.setString(Integer.toString((int)pop));
		label_mater.setString(Integer.toString((int)mater));
		label_time.setString(Integer.toString((int)time));
	}
}
