/*
 * A node that outlines a circle of the stored radius around its own origin each time it draws,
 * after the base drawing.
 */
package kr.co.meldator.colonysweepers.view.bullet;

import javax.microedition.khronos.opengles.GL10;

import kr.co.meldator.colonysweepers.layer.ExtendsCCDrawingPrimitives;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CSTestCircle extends CCNode
{
	private float radius ;
	CSTestCircle(float r)
	{
		radius = r ;
		this.setAnchorPoint(0.5f, 0.5f);
	}
	@Override
	public void draw(GL10 gl)
	{
		super.draw(gl);
		
		ExtendsCCDrawingPrimitives.ccDrawCircle(gl, new CGPoint(), radius, 0, 90, false);
	}
}
