/*
 * Clips the drawing of this layer's children to a rectangle that moves with a given sprite. visit
 * turns on the GL scissor test, draws the subtree and turns the test off again. set changes the
 * box's x offset and size, scaled by CSContext.scale.
 */
package kr.co.meldator.colonysweepers.layer.w1.card;

import javax.microedition.khronos.opengles.GL10;

import kr.co.meldator.colonysweepers.global.CSContext;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCSprite;

public class CSW1LCardBaseScissor extends CCLayer{

	int startX = (int)(42 * CSContext.scale);
	int startY = 0;
	int width = (int)(590 * CSContext.scale);
	int height = (int)(563 * CSContext.scale);

	CCSprite sprite;
	public CSW1LCardBaseScissor(CCSprite sprite){
		this.sprite = sprite;
	}
	
	@Override
	public void visit(GL10 gl) {
		gl.glEnable(GL10.GL_SCISSOR_TEST);
		// Scissor coordinates are window pixels, so the box follows the sprite's current position
		// every frame, shifted right by startX.
		gl.glScissor((int)sprite.getPositionRef().x + startX,(int)sprite.getPositionRef().y, width, height);
		super.visit(gl);
		gl.glDisable(GL10.GL_SCISSOR_TEST);
	}
	public void set(int sX,int w,int h){
		startX = (int) (sX*CSContext.scale); startY = 5; width = (int) (w*CSContext.scale); height = (int) (h*CSContext.scale);
	}
}
