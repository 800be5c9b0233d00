/*
 * Shows a population text label. mSetData stores the current and available population scaled to a
 * 192-unit length and writes now/avail/max, dropping fractions.
 */
package kr.co.meldator.colonysweepers.layer.w2.ui.top;

import kr.co.meldator.colonysweepers.global.CSContext;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;

public class NodeUiPopulation extends CCNode {
	CCSpriteSheet numSheet;
	private static final int pointY = 0;
	private static final int sizeWidth = 16;
	private static final int sizeHeight = 21;
	private static final int marginX = 11;
	private static final int lastX = 230;
	private float nowPop = 0.0F;
	private float availPop = 0.0F;
	private CCLabel label;
	
	private CCSprite nowNum[];
	private CCSprite availNum[];
	private CCSprite maxNum[];

	public NodeUiPopulation(CCSpriteSheet numSheet) {
		label = CCLabel.makeLabel(" ",  CSContext.getMainFontPath(), 14);

		label.setPosition(0,0);
		// The anchor sits at the right edge, so the text grows leftward from the node's position.
		label.setAnchorPoint(1,0);
		addChild(label);
		initNum(0, 0, 0);
	}

	public void initNum(int now, int avail, int max) {
		label.setString(now + "/" + avail + "/" + max);
	}

	public void mSetData(float now, float avail, float max) {
		// With 10 of 40 max, this stores 48, and an available 20 stores 96.
		nowPop = now * 192 / max;
		availPop = avail * 192 / max;
		
		label.setString((int)now + "/" + (int)avail + "/" + (int)max);
	}
	

}
