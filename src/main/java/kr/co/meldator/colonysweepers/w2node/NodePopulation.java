/*
 * A round selector around this node: a touch's angle, measured from straight up over the node, is
 * turned into a whole value from 1 upward. That value is shown in a label, and the snapped angle
 * is passed to the circle drawing call. setPopulationSize sets the degrees per value and must run
 * before the change methods, since minSize starts at zero. changePopulationStart takes the first
 * touch and changePopulation each later drag point; both end in mChangeValue, and
 * getBuildPopulation returns the result.
 */
package kr.co.meldator.colonysweepers.w2node;

import javax.microedition.khronos.opengles.GL10;

import kr.co.meldator.colonysweepers.layer.ExtendsCCDrawingPrimitives;
import kr.co.meldator.colonysweepers.util.CSPoint;
import kr.co.meldator.colonysweepers.util.CSVector;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

public class NodePopulation extends CCNode {
	
	private int maxSize = 1;
	private float minSize = 0.0f;
	/**
	 * Raw touch angle; the change methods never store 0 here, writing 360 in its place.
	 */
	private int angleTouched = 1;
	/**
	 * Angle snapped to a whole number of steps, handed to the drawing call.
	 */
	private int angleShown = 1;
	private int now = 1;
	
	CCSprite bg; 
	CCSprite fg;
	
	private CCLabel label;
	
	public NodePopulation() {
		super();
		
		bg = CCSprite.sprite("ui/battle_world/population_bg.png");
		// The background at z -10 is drawn before this node's own draw, and the foreground and
		// label after it, so the ring sits between them.
		addChild(bg, -10);
		fg = CCSprite.sprite("ui/battle_world/population_fg.png");
		addChild(fg, 10);
		
		label = CCLabel.makeLabel("1", "DroidSans", 60);
		label.setAnchorPoint(0.5f, 0);
		label.setPosition(0,120);
		label.setColor(ccColor3B.ccc3(100, 100, 100));
		addChild(label, 20);
	}
	
	@Override
	public void draw(GL10 gl) {
		ExtendsCCDrawingPrimitives.ccDrawCircleTowerPopuliation(gl, angleShown);
	}
	
	public void changePopulationStart(CGPoint point) {
		
		CSVector temp = new CSVector(
			new CSPoint(getPosition().x, getPosition().y), 
			new CSPoint(getPosition().x, getPosition().y + 200)
		);
		
		CSVector temp2 = new CSVector(
			new CSPoint(getPosition().x, getPosition().y), 
			new CSPoint(point.x, point.y)
		);
		
		// There is no earlier drag to compare with, so the angle is taken as it is; a reading of 0
		// becomes 360.
		if((int) temp.getAngleWith(temp2) != 0) {
			angleTouched = (int) temp.getAngleWith(temp2);
		} else {
			angleTouched = 360;
		}
		
		mChangeValue();
	}
	
	public void changePopulation(CGPoint point) {
		
		CSVector temp = new CSVector(
			new CSPoint(getPosition().x, getPosition().y), 
			new CSPoint(getPosition().x, getPosition().y + 200)
		);
		
		CSVector temp2 = new CSVector(
			new CSPoint(getPosition().x, getPosition().y), 
			new CSPoint(point.x, point.y)
		);
		
		//angle예외처리 3,4번을 넘어갔을 때
		if(angleTouched >= 270 && (int) temp.getAngleWith(temp2) <= 90) {
			// A drag that was in the last quarter and crosses the top into the first quarter stays
			// pinned at the full circle instead of dropping to a small value.
			angleTouched = 360;
		//angle예외처리 1번으로 들어왔을 때 
		} else if(angleTouched <= 90 && ((int) temp.getAngleWith(temp2) >= 270 || (int) temp.getAngleWith(temp2) == 0)) {
			// The reverse case: a drag in the first quarter that crosses back past the top is held
			// at the lowest value.
			angleTouched = 1;
		//360->0 값을 방지
		} else if((int) temp.getAngleWith(temp2) != 0) {
			angleTouched = (int) temp.getAngleWith(temp2);
		} else {
			angleTouched = 360;
		}
		
		mChangeValue();
	}
	
	private void mChangeValue() {
		// Example: after setPopulationSize(10, 0) minSize is 36, so angleTouched 100 gives
		// round(2.78) = 3 and angleShown 108; angleTouched 360 gives 10.
		now = Math.round(angleTouched / minSize);
		// A touch near the top would round to 0, so the value is held at 1.
		if(now == 0) now = 1;
		label.setString(Integer.toString(now));
		angleShown = (int) (now * minSize);
	}
	
	/**
	 * 설정한 범위 안의 값을변경한다
	 * 
	 * @param max : 최대값
	 * @param min : 최소값
	 */
	public void setPopulationSize(int max, int min) {
		maxSize = max - min;
		
		// Degrees per value step, so the full 360 degrees covers maxSize steps.
		minSize = 360/(float)(maxSize);
		// Resetting to one step matches the now = 1 set below, so the circle and the label agree.
		angleShown = (int) minSize;
		now = 1;
		label.setString(Integer.toString(1));
	}
	
	/**
	 * 지정된 범위 안의 선택된 값을 리턴한다
	 * 
	 * @return 선택된 값
	 */
	public int getBuildPopulation() {
		return now;
	}

}
