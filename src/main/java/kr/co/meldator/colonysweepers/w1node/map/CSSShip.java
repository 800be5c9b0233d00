/*
 * Tracks a ship marker on the map. moveShip moves the sprite with a drag and snaps it onto the
 * first candidate planet in temp that contains the point, remembering that planet for isShipMoved.
 * animationShip moves the sprite to a target over one second, and animFinish then places it there
 * through setPosition and clears isDoAnimation. deleteShips returns the sprite to point and drops
 * all candidates, and setPosition keeps rect centred on the sprite for isTouched.
 */
package kr.co.meldator.colonysweepers.w1node.map;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

import kr.co.meldator.colonysweepers.model.CSW1MPlanet;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCBezierTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CCBezierConfig;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class CSSShip extends CCNode {
	CGPoint point;
	CCNode 	node;
	CCSprite sprite;
	private CGRect rect;

	/**
	 * Public so callers can mark a running animation; animFinish resets it to false.
	 */
	public boolean isDoAnimation = false;	//애니메이션을 하는 와중이냐
	boolean isAttack;						//공격했냐 안했냐
	/**
	 * Candidate planets, checked in list order by moveShip.
	 */
	ArrayList<tempShipList> temp = new ArrayList<CSSShip.tempShipList>();	//임시 행성용 배열
	CGPoint movePlanetPoint;				//좌표
	CSW1MPlanet movePlanet = null;			//행성

	public CSSShip(CCNode node) {
	}

	/**
	 * 터치 했냐 안했냐
	 * @param touched
	 * @return 
	 */
	public boolean isTouched(CGPoint touched) {
		return rect.contains(touched.x, touched.y);
	}

	@Override
	public void setPosition(CGPoint point) {
		this.point = point;
		sprite.setPosition(point);
		// rect is centred on the point: a 60x40 sprite at (300, 200) gives a rectangle starting at
		// (270, 180), sized 60x40.
		rect.set(point.x-sprite.getContentSizeRef().width/2, point.y-sprite.getContentSizeRef().height/2, sprite.getContentSizeRef().width, sprite.getContentSizeRef().height);
	}

	public int getModelPosition() {
		
		return 0;
	}

	/**
	 * 이동
	 * @param point
	 */
	public void moveShip(CGPoint point) {
		// If no candidate contains the point, movePlanet is cleared, but movePlanetPoint keeps its
		// last value.
		boolean isMove = false;
		sprite.setPosition(point);
		for (int i = 0 ; i < temp.size() ; i++) {
			if (temp.get(i).isContains(point)) {
				isMove = true;
				sprite.setPosition(temp.get(i).point);
				movePlanet = temp.get(i).model;
				movePlanetPoint = temp.get(i).point;
				break;
			}
		}

		if (!isMove) {
			movePlanet = null;
		}
	}

	/**
	 * temp 행성을 받아서 해당 행성에 배를 세우기 위한 클래스
	 */
	public class tempShipList {
		CSW1MPlanet model;
		CCSprite sprite;
		CGPoint point;
		CGRect rect;

		public tempShipList(CSW1MPlanet model, CCSprite sprite, CGRect rect) {
			super();
			this.model = model;
			this.sprite = sprite;
			this.rect = rect;

			// A new point made from the sprite's position at construction, so later moves of that
			// sprite do not change it.
			this.point = CGPoint.make(sprite.getPositionRef().x, sprite.getPositionRef().y);
		}

		public boolean isContains(CGPoint point) {
			return rect.contains(point.x, point.y);
		}

		public void removeSprite() {
			if (sprite != null) {
				sprite.removeFromParentAndCleanup(true);
			}
		}
	} 

	/**
	 * @param temp
	 * @param planets
	 */
	public void setShips(ArrayList<CSW1MPlanet> temp, HashMap<Integer, CSSPlanet> planets) {

		Log.i("TRACE", "setShips");

		for (int i=  0 ; i < temp.size() ; i++) {
			Log.i("TRACE", "i:"+i);
		}
	}

	/**
	 * 배 지우개 필요할때 사용
	 */
	public void deleteShips() {
		// Returns the sprite to the last point given to setPosition before discarding the
		// candidates.
		sprite.setPosition(point);
		for (int i = 0 ; i < temp.size() ; i++) {
			temp.get(i).removeSprite();
		}
		temp.clear();
	}

	/**
	 * 옮길 행성이 있는 모델을 반환만함
	 * @return
	 */
	public CSW1MPlanet isShipMoved() {
		// Null when the last drag ended outside every candidate.
		if (movePlanet != null) {
			return movePlanet;
		} else {
			return null;
		}
	}

	/**
	 * 애니메이션 태우기
	 * @param isAttack
	 * @param targetPoint
	 * @param value
	 */
	public void animationShip(boolean isAttack, CGPoint targetPoint, CSW1MPlanet value) {
		movePlanet = value;
		movePlanetPoint = CGPoint.ccp(targetPoint.x, targetPoint.y);

		// Both control points equal the end point, so the sprite travels a straight one-second
		// path; CCCallFunc then calls animFinish by name, so renaming that method breaks the
		// callback.
		CCBezierConfig config = new CCBezierConfig();
		config.controlPoint_1 = CGPoint.ccp(targetPoint.x, targetPoint.y);
		config.controlPoint_2 = CGPoint.ccp(targetPoint.x, targetPoint.y);
		config.endPosition = CGPoint.ccp(targetPoint.x, targetPoint.y);
		CCSequence seq = CCSequence.actions(CCBezierTo.action(1.0f, config), CCCallFunc.action(this, "animFinish"));

		sprite.runAction(seq);

		// animFinish ends at movePlanetPoint, which is set to targetPoint above.
		this.isAttack = isAttack;
	}

	/**
	 * movePlanetPoint로 애니메이션
	 * @param isAttack
	 */
	public void animationShip(boolean isAttack) {
		// Needs movePlanetPoint from an earlier moveShip hit or animationShip call; before either
		// it is null.
		CCBezierConfig config = new CCBezierConfig();
		config.controlPoint_1 = CGPoint.ccp(movePlanetPoint.x, movePlanetPoint.y);
		config.controlPoint_2 = CGPoint.ccp(movePlanetPoint.x, movePlanetPoint.y);
		config.endPosition = CGPoint.ccp(movePlanetPoint.x, movePlanetPoint.y);
		CCSequence seq = CCSequence.actions(CCBezierTo.action(1.0f, config), CCCallFunc.action(this, "animFinish"));

		sprite.runAction(seq);

		this.isAttack = isAttack;
	}

	/**
	 * 애니끝
	 */
	public void animFinish() {
		// setPosition also realigns rect to the final spot, so touches match where the ship
		// stopped.
		this.setPosition(this.movePlanetPoint);
		isDoAnimation = false;
	}

	/**
	 * UI랑 연결
	 * @param ui
	 */
	public void setUi(CSUiShip ui) {

	}


	public void mSetVisible(boolean temp) {
		// Only the ship sprite is toggled; candidate sprites keep their visibility.
		sprite.setVisible(temp);
	}
}
