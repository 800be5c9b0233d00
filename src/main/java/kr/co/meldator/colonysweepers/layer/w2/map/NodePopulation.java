/*
 * Lets the player pick a population count by dragging around a dial. The angle of the touch point
 * is measured from straight up and snapped to whole steps of 360 / range degrees.
 * setPopulationSize must run first to set that step, then the two change methods update the count,
 * label and arc angle that draw renders. getBuildPopulation returns the chosen count.
 */
package kr.co.meldator.colonysweepers.layer.w2.map;

import javax.microedition.khronos.opengles.GL10;

import kr.co.meldator.colonysweepers.layer.ExtendsCCDrawingPrimitives;
import kr.co.meldator.colonysweepers.util.CSPoint;
import kr.co.meldator.colonysweepers.util.CSVector;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class NodePopulation extends CCNode
{
	CCSprite bg = CCSprite.sprite("battle/map/population_bg.png");
	CCSprite fg;
	
	private int maxSize = 1;
	/**
	 * Degrees per population unit, set by setPopulationSize.
	 */
	private float minSize = 0f;
	private int angleTouched = 1;
	private int angleShown = 1;
	
	private int now = 1;
	
	private CCLabel label;

	public NodePopulation()
	{
		addChild(bg, -1);
		
		fg = CCSprite.sprite("battle/map/population_fg.png");
		fg.setPosition(0, 133);
		addChild(fg);
		
		label = CCLabel.makeLabel("1", "DroidSans", 25.0f);
		label.setPosition(10, 133);
		addChild(label, 20);
		
	}
	
	@Override
	public void draw(GL10 gl)
	{
		ExtendsCCDrawingPrimitives.ccDrawCircleTowerPopuliation(gl, angleShown);
	}
	
	public void changePopulationStart(CGPoint point)
	{
		CSVector temp = new CSVector(new CSPoint(getPosition().x, getPosition().y), new CSPoint(getPosition().x, getPosition().y + 200));
		CSVector temp2 = new CSVector(new CSPoint(getPosition().x, getPosition().y), new CSPoint(point.x, point.y));
		
		// An angle that truncates to 0 (straight up) counts as 360, so touching the top selects
		// the maximum.
		if((int)temp.getAngleWith(temp2) != 0)
			angleTouched = (int)temp.getAngleWith(temp2);
		else
			angleTouched = 360;
		
		mChangeValue();
	}
	
	public void changePopulation(CGPoint point)
	{
		CSVector temp = new CSVector(new CSPoint(getPosition().x, getPosition().y), new CSPoint(getPosition().x, getPosition().y + 200));
		CSVector temp2 = new CSVector(new CSPoint(getPosition().x, getPosition().y), new CSPoint(point.x, point.y));
		
		// Stops the dial from wrapping: dragging across the top from 270 or more to 90 or less
		// pins it at 360, and the opposite crossing pins it at 1.
		if(angleTouched >= 270 && (int)temp.getAngleWith(temp2) <= 90)
			angleTouched = 360;
		else if(angleTouched <= 90 && ((int)temp.getAngleWith(temp2) >= 270 || (int)temp.getAngleWith(temp2) == 0))
			angleTouched = 1;
		else if((int)temp.getAngleWith(temp2) != 0)
			angleTouched = (int)temp.getAngleWith(temp2);
		else
			angleTouched = 360;
		
		mChangeValue();
	}
	
	private void mChangeValue()
	{
		// Snaps to the nearest step; with max 10 and min 0 the step is 36, so an angle of 100
		// gives round(2.78) = 3 and a shown angle of 108.
		now = Math.round(angleTouched / minSize);
		// The count never drops below 1.
		if(now == 0)
			now = 1;
		label.setString(Integer.toString(now));
		angleShown = (int)(now * minSize);
	}
	
	public void setPopulationSize(int max, int min)
	{
		maxSize = max - min;
		minSize = 360f / maxSize;
		angleShown =  (int) minSize;
		now = 1;
		label.setString(Integer.toString(1));
	}
	
	public int getBuildPopulation()
	{
		return now;
	}
}
