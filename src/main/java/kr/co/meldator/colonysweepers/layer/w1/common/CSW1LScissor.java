/*
 * Layer that clips what it and its children draw to one rectangle by turning on the OpenGL scissor
 * test around its own visit. The rectangle is given in points and stored in pixels by multiplying
 * by CSContext.scale; with a parent layer the box follows that parent's position on every frame.
 */
package kr.co.meldator.colonysweepers.layer.w1.common;

import javax.microedition.khronos.opengles.GL10;

import kr.co.meldator.colonysweepers.global.CSContext;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGRect;

public class CSW1LScissor extends CCLayer {

	/**
	 * Clip box in pixels, defaulting to the whole scaled window.
	 */
	int startX=0 , startY=0, width = (int) (CSContext.winWidth*CSContext.scale), height = (int) (CSContext.winHeight*CSContext.scale);
	CCSprite sprite;
	CCLayer parent;
	
	public CSW1LScissor(CCSprite spr, CGRect r)
	{
		sprite = spr;
		// For example, scale 1.5 turns an origin x of 100 into 150; the int cast drops any
		// fraction.
		startX = (int) (r.origin.x*CSContext.scale);
		startY = (int) (r.origin.y*CSContext.scale);
		width = (int) (r.size.width*CSContext.scale);
		height = (int) (r.size.height*CSContext.scale);
	}
	
	public CSW1LScissor(float x, float y, float width, float height)
	{
		startX = (int) (x * CSContext.scale);
		startY = (int) (y * CSContext.scale);
		this.width = (int) (width * CSContext.scale);
		this.height = (int) (height * CSContext.scale);
	}
	
	public CSW1LScissor(float x, float y, float width, float height, CCLayer p)
	{
		parent = p;
		startX = (int) (x * CSContext.scale);
		startY = (int) (y * CSContext.scale);
		this.width = (int) (width * CSContext.scale);
		this.height = (int) (height * CSContext.scale);
	}
	
	public void visit(GL10 gl)
	{
		gl.glEnable(GL10.GL_SCISSOR_TEST);
		// With a parent, the clip follows the parent's position, which is scaled like the offsets
		// before it is added.
		if(parent!=null)
			gl.glScissor((int)(parent.getPositionRef().x*CSContext.scale)+startX, (int)(parent.getPositionRef().y*CSContext.scale)+ (startY), width, height);
		else
			gl.glScissor(startX, startY, width, height);
		super.visit(gl);
		// Turned off right after drawing so that nodes visited later are not clipped.
		gl.glDisable(GL10.GL_SCISSOR_TEST);
	}
	
}
