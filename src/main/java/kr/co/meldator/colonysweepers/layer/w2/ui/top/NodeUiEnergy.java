/*
 * Shows the energy bar and an energy text label. mSetData stores a scaled bar length and rewrites
 * the label, and draw renders the bar from that stored length each frame.
 */
package kr.co.meldator.colonysweepers.layer.w2.ui.top;

import javax.microedition.khronos.opengles.GL10;

import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.layer.ExtendsCCDrawingPrimitives;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;

public class NodeUiEnergy extends CCNode {
	CCSprite sign;
	CCSpriteSheet numSheet;
	private static final int pointY = 0;
	private static final int sizeWidth = 16;
	private static final int sizeHeight = 21;
	private static final int marginX = 11;
	private static final int lastX = 230;
	private float nowEnergy = 0.0f;
	private CCLabel label;
	
	private CCSprite nowNum[];
	private CCSprite plusNum[];
	private CCSprite maxNum[];
	
	
	public NodeUiEnergy(CCSpriteSheet numSheet) {
		label = CCLabel.makeLabel(" ", CSContext.getMainFontPath(), 14);
		label.setPosition(180, 0);
		label.setAnchorPoint(0, 0);
		addChild(label);
		// This has to run after the label exists, since initNum writes the text into it; the node
		// starts out showing 0(+0)/0.
		initNum(0, 0, 0);
	}
	
	
	@Override
	public void draw(GL10 gl) {
		ExtendsCCDrawingPrimitives.csDrawBarEnergy(gl, nowEnergy);
	}
	
	
	public void initNum(int now, int plus, int max) {
		label.setString(now + "(+" + plus + ")/" + max);
	}
	
	public void mSetData(float now, float plus, float max) {
		// Scales energy onto a 150-unit bar, so 30 of 60 gives 75; the label drops fractions, so
		// 30.7 shows as 30.
		nowEnergy = 150.0f * now / max;
		label.setString((int)now + "(+" + (int)plus + ")/" + (int)max);
	}
}
