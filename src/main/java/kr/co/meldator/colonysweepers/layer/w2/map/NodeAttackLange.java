/*
 * Range indicator that redraws each frame from its stored radius, start angle and angular span. A
 * non-zero minR selects the variant with an inner radius. ControlarBuild calls setData when the
 * cursor is placed, then setStartDegree and setRound as the tower's angle or radius changes.
 */
package kr.co.meldator.colonysweepers.layer.w2.map;

import javax.microedition.khronos.opengles.GL10;

import kr.co.meldator.colonysweepers.layer.ExtendsCCDrawingPrimitives;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class NodeAttackLange extends CCNode{

	float minR = 0;
	float r = 0;
	float startDegree = 0;
	int degreeRange = 0;
	@Override
	public void draw(GL10 gl)
	{
		// A minR of 0 selects the plain arc with no inner radius.
		if(minR != 0)
		{
			ExtendsCCDrawingPrimitives.ccDrawCircleTowerMin(gl,r,startDegree,degreeRange,360,minR);
		}
		else
		{
			ExtendsCCDrawingPrimitives.ccDrawCircleTower(gl,r,startDegree,degreeRange,360);
		}
	}
	
	
	public void setData(CGPoint position, float r, float startDegree, int degreeRange, float minR)
	{
		this.setPosition(position);
		this.r = r;
		this.minR = minR;
		this.startDegree = startDegree;
		this.degreeRange = degreeRange;
	}
	
	
	public void setStartDegree(float startDegree)
	{
		this.startDegree = startDegree;
	}
	public void setRound(float r)
	{
		this.r = r;
	}

}
