/*
 * Draws a respawn progress bar with the colony bar primitive, passing zero as the first length and
 * the stored rate times 134 as the second.
 */
package kr.co.meldator.colonysweepers.layer.w2.ui.top;

import javax.microedition.khronos.opengles.GL10;

import kr.co.meldator.colonysweepers.layer.ExtendsCCDrawingPrimitives;

import org.cocos2d.nodes.CCNode;

public class NodeUiRespawn extends CCNode {
	float rate = 0;

	public void setRate(float _rate) {
		rate = _rate;
	}
	
	@Override
	public void draw(GL10 gl) {
		ExtendsCCDrawingPrimitives.csDrawBarColony(gl, 0, rate * 134.0f);
	}
}
