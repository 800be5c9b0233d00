/*
 * A ranking row node holding one bar sprite anchored at its top-left, so each row's position marks
 * its upper-left corner.
 */
package kr.co.meldator.colonysweepers.layer.social.test;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

public class RankingListItem extends CCNode{

	public RankingListItem() {
		CCSprite bg = CCSprite.sprite("w_social/ranking/bar.png");
		bg.setAnchorPoint(0, 1);
		addChild(bg);
	}

	public void setData() {

	}
}
