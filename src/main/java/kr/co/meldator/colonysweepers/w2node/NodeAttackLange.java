/*
 * Draws a circular sector around the node's position using ExtendsCCDrawingPrimitives. It uses the
 * inner-radius variant when minR is nonzero.
 */
package kr.co.meldator.colonysweepers.w2node;

import javax.microedition.khronos.opengles.GL10;

import kr.co.meldator.colonysweepers.layer.ExtendsCCDrawingPrimitives;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class NodeAttackLange extends CCNode {
	float minR=0,r=0, startDegree=0;
	int degreeRange =0;
	@Override 
	public void draw(GL10 gl){
		// minR of exactly 0 selects the variant without an inner radius; any other value is passed
		// through as the inner limit.
		if(minR!=0)
		ExtendsCCDrawingPrimitives.ccDrawCircleTowerMin(gl, r, startDegree, degreeRange, 360, minR);
		else
		ExtendsCCDrawingPrimitives.ccDrawCircleTower(gl, r, startDegree, degreeRange, 360);
		
	}
	/**
	 * draw reads these fields on every frame, so new values show on the next frame without
	 * rebuilding anything.
	 */
	public void setData(CGPoint position, float radius, float startAngle, int range, float minR){
		this.setPosition(position);
		r = radius;
		this.minR= minR;
		startDegree = startAngle; 
		degreeRange = range; 
	}
	public void setStartDegree(float degree){
		startDegree = degree;
	}
}
