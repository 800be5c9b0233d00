/*
 * Shows a material text label. mSetData stores the available and remaining amounts scaled to a
 * 192-unit length and writes the label as available(+remaining).
 */
package kr.co.meldator.colonysweepers.layer.w2.ui.top;

import kr.co.meldator.colonysweepers.global.CSContext;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;

public class NodeUiMaterial extends CCNode {
	CCSpriteSheet numSheet;
	private static final int pointY = 0;
	private static final int sizeWidth = 16;
	private static final int sizeHeight = 21;
	private static final int marginX = 11;
	private static final int lastX = 230;
	private float availMaterial = 0.0F;
	private float remainMaterial = 0.0F;

	private CCLabel label;

	private CCSprite availNum[];
	private CCSprite remainNum[];
	private CCSprite maxNum[];

	public NodeUiMaterial(CCSpriteSheet numSheet) {
		label = CCLabel.makeLabel(" ",  CSContext.getMainFontPath(), 14);
		label.setPosition(0,0);
		label.setAnchorPoint(1,0);
		addChild(label);
		// This runs after the label is added, so the first text is 0/0/0, a different layout from
		// the one mSetData writes.
		initNum(0, 0, 0);
	}
	
	public void initNum(int avail, int remain, int max) {
		label.setString(avail + "/" + remain + "/" + max);
	}
	

	public void mSetData(float avail, float remain, float max) {
		// With 48 available of 96 max, this stores 96; the label drops fractions.
		availMaterial = avail * 192 / max;
		remainMaterial = remain * 192 / max;
		label.setString((int) avail + "(+" + (int) remain +")");
	}

}
