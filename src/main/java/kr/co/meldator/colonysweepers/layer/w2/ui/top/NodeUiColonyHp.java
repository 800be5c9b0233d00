/*
 * Draws the colony health bar each frame from the health values last passed to setHp.
 */
package kr.co.meldator.colonysweepers.layer.w2.ui.top;

import javax.microedition.khronos.opengles.GL10;

import kr.co.meldator.colonysweepers.layer.ExtendsCCDrawingPrimitives;

import org.cocos2d.nodes.CCNode;

public class NodeUiColonyHp extends CCNode {
	float rate = 0;
	float maxHp = 1;
	float nowHp = 0;
	public void setHp(float _nowHp, float _maxHp) {
		nowHp = _nowHp;
		maxHp = _maxHp;
	}
	
	@Override
	public void draw(GL10 gl) {
		// Example: 50 of 100 health gives a first length of 63.5.
		ExtendsCCDrawingPrimitives.csDrawBarColony(gl, 127.0f * nowHp / maxHp, rate * 134.0f);
	}
}
