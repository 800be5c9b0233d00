/*
 * Draws a framed, semi-transparent tooltip around a piece of text and keeps it gently pulsing.
 * TextManager lays the text into an inner node and returns the text area's width and height. Those
 * two numbers scale and place nine sprites: a center fill, four edges and four corners around that
 * area. The inner node is then shifted so the text area is centered on this node. The outer size,
 * borders included, is exposed as width and height.
 */
package kr.co.meldator.colonysweepers.layer;

import kr.co.meldator.colonysweepers.layer.common.TextManager;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

public class LayerTip extends CCNode {
	private CCSprite centerSprite;
	private CCSprite northWestSprite, northSprite, northEastSprite;
	private CCSprite eastSprite,
					southEastSprite, southSprite, southWestSprite;
	private CCSprite westSprite;

	public final float width, height;

	public LayerTip(String textTip) {
		CCNode tip = CCNode.node();


		// Returns the text area's width and height; every sprite below is sized and placed from
		// these, with the tip node's origin at the text area's top-left corner and y growing
		// upward.
		float[] tipSize = TextManager.getInstance().setTextTip(textTip, tip);


		centerSprite = CCSprite.sprite("w/tip/c.png");
		// Anchored at its top-left and left at the origin, so scaling by the text size stretches
		// it right and down over the text area; all nine pieces share opacity 200 of 255.
		centerSprite.setAnchorPoint(0, 1);
		centerSprite.setScaleX(tipSize[0]);
		centerSprite.setScaleY(tipSize[1]);
		centerSprite.setOpacity(200);
		tip.addChild(centerSprite);


		northWestSprite = CCSprite.sprite("w/tip/nw.png");
		northWestSprite.setAnchorPoint(1, 0);
		northWestSprite.setOpacity(200);
		tip.addChild(northWestSprite);

		northSprite = CCSprite.sprite("w/tip/n.png");
		northSprite.setAnchorPoint(0, 0);
		northSprite.setScaleX(tipSize[0]);
		northSprite.setOpacity(200);
		tip.addChild(northSprite);

		northEastSprite = CCSprite.sprite("w/tip/ne.png");
		northEastSprite.setAnchorPoint(0, 0);
		northEastSprite.setPosition(tipSize[0], 0);
		northEastSprite.setOpacity(200);
		tip.addChild(northEastSprite);


		eastSprite = CCSprite.sprite("w/tip/e.png");
		// Corners keep their natural size while edges scale along one axis only; east hangs from
		// the top-right corner down the text height.
		eastSprite.setAnchorPoint(0, 1);
		eastSprite.setScaleY(tipSize[1]);
		eastSprite.setPosition(tipSize[0], 0);
		eastSprite.setOpacity(200);
		tip.addChild(eastSprite);


		southEastSprite = CCSprite.sprite("w/tip/se.png");
		southEastSprite.setAnchorPoint(0, 1);
		southEastSprite.setPosition(tipSize[0], -tipSize[1]);
		southEastSprite.setOpacity(200);
		tip.addChild(southEastSprite);

		southSprite = CCSprite.sprite("w/tip/s.png");
		// Anchored top-right at the bottom-right corner, so the horizontal scale extends it
		// leftward back to x = 0.
		southSprite.setAnchorPoint(1, 1);
		southSprite.setScaleX(tipSize[0]);
		southSprite.setPosition(tipSize[0], -tipSize[1]);
		southSprite.setOpacity(200);
		tip.addChild(southSprite);

		southWestSprite = CCSprite.sprite("w/tip/sw.png");
		southWestSprite.setAnchorPoint(1, 1);
		southWestSprite.setPosition(0, -tipSize[1]);
		southWestSprite.setOpacity(200);
		tip.addChild(southWestSprite);


		westSprite = CCSprite.sprite("w/tip/w.png");
		westSprite.setAnchorPoint(1, 0);
		westSprite.setScaleY(tipSize[1]);
		westSprite.setPosition(0, -tipSize[1]);
		westSprite.setOpacity(200);
		tip.addChild(westSprite);


		// Centers the text area on this node: for text 100 by 40, tip moves to (-50, 20), so the
		// area spans -50..50 and -20..20.
		tip.setPosition(-tipSize[0]/2, tipSize[1]/2);
		this.addChild(tip);

		// Outer size including border thickness, e.g. a west edge of 8 plus 100 plus an east edge
		// of 8 gives 116.
		width = westSprite.getContentSize().width
				+ tipSize[0]
				+ eastSprite.getContentSize().width;
		height = northSprite.getContentSize().height
				+ tipSize[1]
				+ southSprite.getContentSize().height;

		// Pulses forever between 102.5% and 97.5% scale, half a second each way, a one-second
		// cycle.
		this.runAction(CCRepeatForever.action(
				CCSequence.actions(
						CCScaleTo.action(.5f, 1.025f),
						CCScaleTo.action(.5f, .975f))));
	}
}
