/*
 * Draws a move selector around a chosen map planet: a pulsing ring and a spinning circle at the
 * planet, plus one tappable arrow for each neighbouring planet joined to it by a map line. on
 * builds the arrows for a planet, doAnimation advances a 30-frame loop while shown, check tests a
 * touch against the arrows and remembers the hit, and getPlanet returns that arrow's target
 * planet. off removes the arrows and hides the node, and on likewise discards any earlier arrows
 * before building new ones.
 */
package kr.co.meldator.colonysweepers.layer.w1.map;

import java.util.ArrayList;
import java.util.HashMap;

import kr.co.meldator.colonysweepers.model.CSW1MPlanet;
import kr.co.meldator.colonysweepers.util.CSVector;
import kr.co.meldator.colonysweepers.w1node.map.CSSLine;
import kr.co.meldator.colonysweepers.w1node.map.CSSPlanet;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class CSUiMove extends CCNode {

	ArrayList<Arrow> arrows;
	private boolean isOn;
	private CCLayer parent;
	private CCSprite circleArrow;
	private CCSprite circle;
	int frame=0;
	/**
	 * Index into arrows of the arrow last hit by check; getPlanet reads it, so check should return
	 * true before getPlanet is called.
	 */
	int selectedLink;
	
	
	
	public CSUiMove(CCLayer parent){
		this.parent=parent;
		isOn=false;
		frame=0;
		
		circleArrow=CCSprite.sprite("w1/map/ui/move/bg_arrow.png");
		circleArrow.setAnchorPoint(.5f, .5f);
		circleArrow.setPosition(0, 0);
		addChild(circleArrow);
		
		circle=CCSprite.sprite("w1/map/ui/move/bg_circle.png");
		circle.setAnchorPoint(.5f, .5f);
		circle.setPosition(0, 0);
		addChild(circle);
		
		arrows=new ArrayList<Arrow>();
		selectedLink=0;
	}
	
	/**
	 * Scans arrows in list order and keeps the first one whose hit box holds the point, so where
	 * boxes overlap the earlier arrow wins; a miss leaves the previous selection unchanged.
	 */
	public boolean check(CGPoint point){
		for(int i=0;i<arrows.size();i++){
			if(arrows.get(i).isClick(point)){
				selectedLink=i;
				return true;
			}
		}
		
		return false;
	}
	
	public CSW1MPlanet getPlanet(){
		return arrows.get(selectedLink).getPlanet();
	}
	
	public void on(CSSPlanet planet,ArrayList<CSW1MPlanet> temp,HashMap<Integer, CSSLine>lines){
		setVisible(true);
		isOn=true;
		circleArrow.setPosition(planet.getPoint());
		circle.setPosition(planet.getPoint());
		for(Arrow arrow:arrows){
			arrow.removeFromParentAndCleanup(true);
		}
		arrows=null;
		arrows=new ArrayList<Arrow>();
		
		ArrayList<CSSLine> mine=new ArrayList<CSSLine>();
		// Looks lines up by the integer keys 0 through size minus one and copies them into a list
		// in key order.
		for(int i=0;i<lines.size();i++){
			mine.add(lines.get(i));
		}
		//링크된 행성만 검출
		float[] values;
		for(int i=0;i<temp.size();i++){
			for(int j=0;j<mine.size();j++){
				// isLink gives null when the line does not join the two planets, otherwise an
				// array whose first two values are the point the arrow is built from and whose
				// third is its angle; one arrow is added for each matching pair of line and
				// planet.
				if((values=mine.get(j).isLink(planet.getModel(), temp.get(i)))!=null){
					arrows.add(new Arrow(CGPoint.make(values[0], values[1]), values[2], temp.get(i)));
					addChild(arrows.get(arrows.size()-1));
				}
			}
		}
	}
	
	public void off(){
		frame=0;
		isOn=false;
		for(Arrow arrow:arrows){
			arrow.removeFromParentAndCleanup(true);
		}
		arrows=null;
		arrows=new ArrayList<Arrow>();
		setVisible(false);
	}
	
	public void doAnimation(){
		if(isOn){
			frame++;
			// Over the 30-frame loop the ring grows from 1/30 of its size to full size, and the
			// circle turns 12 degrees a frame, a full 360 degrees by frame 30.
			circleArrow.setScale(frame/30.0f);
			circle.setRotation(frame*12);
			
			// Frames 1 to 14 show each arrow's off sprite and frames 15 to 30 its on sprite, so
			// the arrows blink once per loop.
			if(frame<15){
				for(Arrow arrow:arrows){
					arrow.anim(false);
				}
			}else{
				for(Arrow arrow:arrows){
					arrow.anim(true);
				}
			}
			
			if(frame==30){
				frame=0;
			}
		}
	}
	
	public class Arrow extends CCNode{
		CCSprite on;
		CCSprite off;
		CSW1MPlanet planet;
		CGRect rect;
		
		public Arrow(CGPoint point,float angle,CSW1MPlanet planet) {
			// Offsets the arrow from the given point by a CSVector of length 200 at the angle less
			// 90.
			CSVector vector=new CSVector(200, angle-90, 0);
			setPosition(point.x+vector.x, point.y+vector.y);
			off=CCSprite.sprite("w1/map/ui/move/bg_off.png");
			off.setVisible(false);
			addChild(off);

			on=CCSprite.sprite("w1/map/ui/move/bg_on.png");
			addChild(on);
			
			off.setRotation(angle);
			on.setRotation(angle);
			
			
			// The hit box is an axis-aligned rectangle the size of the off sprite, centred on the
			// arrow's position.
			rect=CGRect.make(getPositionRef().x-off.getContentSizeRef().width/2,getPositionRef().y-off.getContentSizeRef().height/2 , off.getContentSizeRef().width, off.getContentSizeRef().height);
			this.planet=planet;
		}
		
		public CSW1MPlanet getPlanet(){
			return planet;
		}
		
		public void set(){
			
		}
		
		/**
		 * Rotates the whole node rather than the two sprites, and rebuilds the hit box around the
		 * new point.
		 */
		public void set(CGPoint point, float angle){
			setPosition(point);
			setRotation(angle);
			rect=CGRect.make(point.x-off.getContentSizeRef().width/2,point.y-off.getContentSizeRef().height/2 , off.getContentSizeRef().width, off.getContentSizeRef().height);
		}
		
		public void anim(boolean b){
			if(b){
				off.setVisible(false);
				on.setVisible(true);
			}else{
				on.setVisible(false);
				off.setVisible(true);
			}
		}
		
		public boolean isClick(CGPoint point){
			return rect.contains(point.x, point.y);
		}
	}
}
