/*
 * Runs the scrollable star-map screen: planets, route lines and the player's ship are drawn inside
 * one space node, while the popup windows and a dimming overlay are attached to the parent layer.
 * Touches are routed by uMode: in none they select planets, drag the ship or pan the map; in
 * supply they go to the supply window; in the other modes they are ignored. Button callbacks open
 * and close the popups by switching uMode and the overlay. move() animates the lines each frame
 * and switches disable mode back to none once the ship's animation ends. setPm and the ship field
 * must be set before any touch or panning, since both are used there.
 */
package kr.co.meldator.colonysweepers.w1node.layer;

import android.view.MotionEvent;

import java.util.HashMap;

import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.layer.LayerUniverse;
import kr.co.meldator.colonysweepers.model.CSW1MPlanet;
import kr.co.meldator.colonysweepers.model.CSWorld1Model;
import kr.co.meldator.colonysweepers.play.CSWorld1PlayManager;
import kr.co.meldator.colonysweepers.w1node.map.CSSBattleQuestion;
import kr.co.meldator.colonysweepers.w1node.map.CSSLine;
import kr.co.meldator.colonysweepers.w1node.map.CSSPlanet;
import kr.co.meldator.colonysweepers.w1node.map.CSSShip;
import kr.co.meldator.colonysweepers.w1node.map.CSUiConstruct;
import kr.co.meldator.colonysweepers.w1node.map.CSUiPlanet;
import kr.co.meldator.colonysweepers.w1node.map.CSUiShip;
import kr.co.meldator.colonysweepers.w1node.map.CSUiSupply;
import kr.co.meldator.colonysweepers.w1node.map.CSUiWarp;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class CSLMap extends CCLayer {
	/**
	 * disable blocks map touches while the ship animates; supply, warp and construct mark an open
	 * popup window.
	 */
	public enum universeMode {
		disable, none, supply, warp, construct
	}

	CSSBattleQuestion battleQuestion;
	public CSSShip ship;
	CSUiPlanet uiPlanet;
	CSUiShip uiShip;
	CSUiWarp uiWarp;
	CSUiSupply uiSupply;
	CSUiConstruct uiConstruct;
	private CCSprite spaceBackground;
	private CCNode nodeSpace;
	CCLayer parent;
	private HashMap<Integer, CSSLine> lines;
	private HashMap<Integer, CSSPlanet> planets;
	private float startX, startY, endX, endY;
	private status nowStatus;
	/**
	 * Tracks what the current touch started on: nothing or planet for a tap, ship for a press on
	 * the ship, realShip once that press turns into a drag, and none once a map drag has moved far
	 * enough to cancel the tap.
	 */
	private enum status {
		none, nothing, planet, ship, realShip
	};
	public universeMode uMode;
	/**
	 * Id of the planet whose menu is open, or -1 when none is; moveSpace uses it to keep both
	 * menus on that planet while panning.
	 */
	public int selectedPlanet;
	int moveCount;
	int moveCountRevorse;
	CCSprite black;

	CSWorld1PlayManager pm;

	public CSLMap(CCLayer parent) {
		this.parent = parent;
		planets = new HashMap<Integer, CSSPlanet>();
		lines = new HashMap<Integer, CSSLine>();
		nodeSpace = CCNode.node();
		nodeSpace.setPosition(0, 0);

		addChild(nodeSpace);

		uiPlanet = new CSUiPlanet(this);
		// The planet and ship menus live inside nodeSpace so they pan with the map; the popups
		// below are added to the parent at z 50 and stay fixed at screen center.
		nodeSpace.addChild(uiPlanet, 6);
		uiPlanet.setVisibleAndTouch(false);

		uiShip = new CSUiShip(this);
		nodeSpace.addChild(uiShip, 6);
		uiShip.setVisibleAndTouch(false);

		nowStatus = status.nothing;

		battleQuestion = new CSSBattleQuestion(this);
		this.parent.addChild(battleQuestion, 50);
		battleQuestion.setVisibleAndTouch(false);

		uiSupply = new CSUiSupply(this);
		uiSupply.setVisibleAndTouch(false);
		uiSupply.setPosition(CSContext.deviceWidth * 1 / CSContext.rateOfWidth / 2, CSContext.deviceHeight * 1 / CSContext.rateOfHeight / 2);
		this.parent.addChild(uiSupply, 50);

		uiWarp = new CSUiWarp(this);
		uiWarp.setPosition(CSContext.deviceWidth * 1 / CSContext.rateOfWidth / 2, CSContext.deviceHeight * 1 / CSContext.rateOfHeight / 2);
		uiWarp.setVisibleAndTouch(false);
		this.parent.addChild(uiWarp, 50);

		uiConstruct = new CSUiConstruct(this);
		uiConstruct.setPosition(CSContext.deviceWidth * 1 / CSContext.rateOfWidth / 2, CSContext.deviceHeight * 1 / CSContext.rateOfHeight / 2);
		uiConstruct.setVisibleAndTouch(false);
		this.parent.addChild(uiConstruct, 50);

		uMode = universeMode.none;

		selectedPlanet = -1;
		moveCount = 0;
		moveCountRevorse = 720;

		// ui 창 들어갔을때 배경 블랙 처리용
		black = CCSprite.sprite("universe/supply/black_bg.jpg");
		black.setPosition(0, 0);
		black.setAnchorPoint(0, 0);
		black.setOpacity(200);
		black.setVisible(false);
		// At z 20 the overlay sits above the map but below the z 50 popups, so it dims only what
		// lies behind an open window.
		this.parent.addChild(black, 20);
	}
	
	/**
	 * Also creates the background that moveSpace pans and clamps, so this must run before any
	 * panning.
	 */
	public void setPm(CSWorld1PlayManager pm) {
		this.pm = pm;
		
		spaceBackground = CCSprite.sprite("w1/space_background.png");
		spaceBackground.setPosition(0, 0);
		spaceBackground.setAnchorPoint(0, 0);
		nodeSpace.addChild(spaceBackground, -1);
	}

	/**
	 * Per-frame update: steps the counters, advances each line's animation, and leaves disable
	 * mode once the ship reports its animation finished, which lets map touches through again.
	 */
	public void move(float dt) {
		moveCount++;
		moveCount %= 360;
		moveCountRevorse--;
		moveCountRevorse %= 720;

		for (int id : lines.keySet()) {
			lines.get(id).movePoint();
		}

		if (uMode == universeMode.disable && !ship.isDoAnimation) {
			uMode = universeMode.none;
		}
		
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		endX = event.getX();
		endY = event.getY();

		// Start and end both begin at the touch point, so the first move event measures its step
		// from here.
		startX = endX;
		startY = endY;

		CGPoint point = convertToNodeSpace(CCDirector.sharedDirector()
				.convertToGL(CGPoint.ccp(event.getX(), event.getY())));

		switch (uMode) {
		case none:
			nowStatus = status.nothing;
			// A press on the ship wins over one on a planet, because the ship check runs after the
			// loop and overwrites the status.
			for (int id : planets.keySet()) {
				if (planets.get(id).isTouched(point)) {
					nowStatus = status.planet;
					break;
				}
			}
			if (ship.isTouched(point))
				nowStatus = status.ship;
			break;
		case supply:
			uiSupply.touchBegin(point);
			break;
		}
		return true;
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		// Each move event shifts the previous end into start, so _x and _y are the step since the
		// last event, not since the press.
		startX = endX;
		startY = endY;

		endX = event.getX();
		endY = event.getY();

		float _x = endX - startX;
		// y is reversed because screen y grows downward while the map's y grows upward.
		float _y = startY - endY;

		switch (uMode) {
		case none:
			switch (nowStatus) {
			case ship:
				// A step above 20 in summed absolute x and y turns a ship press into a drag;
				// smaller jitter keeps it a tap.
				if (Math.abs(_x) + Math.abs(_y) > 20) {
					nowStatus = status.realShip;
				}
				break;
			case realShip:
				CGPoint point = convertToNodeSpace(CCDirector.sharedDirector()
						.convertToGL(CGPoint.ccp(event.getX(), event.getY())));
				ship.moveShip(point);
				break;
			default:
				// A large step marks the touch as a pan (status none), so release neither selects
				// nor deselects; the map moves by a fifth of the step, e.g. a 50 px step pans it
				// 10.
				if (Math.abs(_x) + Math.abs(_y) > 20) {
					nowStatus = status.none;
				}
				_x *= 0.2;
				_y *= 0.2;
				moveSpace(_x, _y);
				break;
			}
			break;
		case supply:
			CGPoint point = convertToNodeSpace(CCDirector.sharedDirector()
					.convertToGL(CGPoint.ccp(event.getX(), event.getY())));
			uiSupply.touchMove(point);
			break;
		}
		return true;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		switch (uMode) {
		case none:
			// Only nothing, ship, planet or realShip act at release; none, left by a pan, does
			// nothing and is reset below.
			switch (nowStatus) {
			case nothing:
				uiShip.setVisibleAndTouch(false);
				uiPlanet.setVisibleAndTouch(false);
				selectedPlanet = -1;
				break;
			// A ship tap clears the ships and then falls through to the planet case, opening the
			// menu of the planet under the finger.
			case ship:
				ship.deleteShips();
			case planet:
				CGPoint point = convertToNodeSpace(CCDirector.sharedDirector()
						.convertToGL(CGPoint.ccp(event.getX(), event.getY())));
				for (int id : planets.keySet()) {
					if (planets.get(id).isTouched(point)) {
						selectedPlanet = planets.get(id).getId();
						uiPlanet.setVisibleAndTouch(true);
						uiPlanet.setPosition(planets.get(id).getPoint());
						// When the ship sits on the tapped planet, the ship menu opens there too
						// and is handed to the ship; otherwise it is hidden.
						if (planets.get(id).getId() == ship.getModelPosition()) {
							ship.setUi(uiShip);
							uiShip.setVisibleAndTouch(true);
							uiShip.setPosition(planets.get(id).getPoint());
							break;
						}
						uiShip.setVisibleAndTouch(false);
						break;
					}
				}
				break;
			// Releasing a dragged ship clears the drag ships, then isShipMoved handles the drop.
			case realShip:
				ship.deleteShips();
				ship.isShipMoved();
				break;
			}
			nowStatus = status.nothing;
			break;
		case supply:
			uiSupply.touchEnd();
		}
		return true;
	}

	/**
	 * Pans the background by the given offset, then repositions every planet from the new
	 * background origin and rebuilds the lines, the ship and any open menus from planet points.
	 */
	public void moveSpace(float _x, float _y) {
		spaceBackground.setPosition(
                spaceBackground.getPosition().x + _x,
                spaceBackground.getPosition().y + _y);

		// Keeps x between winWidth minus the background width and 0 so no edge scrolls into view;
		// e.g. with winWidth 1280 and width 2000, x stays within -720..0.
		if (spaceBackground.getPositionRef().x > 0) {
			spaceBackground.setPosition(
                    0, spaceBackground.getPosition().y);
		} else if (CSContext.winWidth - spaceBackground.getContentSizeRef().width > spaceBackground.getPositionRef().x) {
			spaceBackground.setPosition(
                    CSContext.winWidth - spaceBackground.getContentSizeRef().width,
                    spaceBackground.getPosition().y);
		}

		if (spaceBackground.getPositionRef().y > 0) {
			spaceBackground.setPosition(
                    spaceBackground.getPosition().x,
                    0);
		} else if (CSContext.winHeight - spaceBackground.getContentSizeRef().height > spaceBackground.getPositionRef().y) {
			spaceBackground.setPosition(
                    spaceBackground.getPosition().x,
                    CSContext.winHeight - spaceBackground.getContentSizeRef().height);
		}

		for (int id : planets.keySet()) {
			planets.get(id).move(
					CGPoint.make(spaceBackground.getPositionRef().x,
							spaceBackground.getPositionRef().y));
		}

		// Every line's start and end planet, and the ship's planet, must be in planets, or these
		// lookups return null.
		for (int id : lines.keySet()) {
			lines.get(id).move(
					planets.get(lines.get(id).getStartPlanet()).getPoint(),
					planets.get(lines.get(id).getEndPlanet()).getPoint());
		}
		ship.setPosition(planets.get(ship.getModelPosition()).getPoint());
		if (selectedPlanet != -1) {
			uiPlanet.setPosition(planets.get(selectedPlanet).getPoint());
			uiShip.setPosition(planets.get(selectedPlanet).getPoint());
		}
	}

	/**
	 * Confirming a battle marks the ship as animating and enters disable mode; move() returns to
	 * none once isDoAnimation clears.
	 */
	public void btnBattleYes(Object sendor) {
		black.setVisible(false);
		uMode = universeMode.disable;
		ship.isDoAnimation = true;
		battleQuestion.setVisibleAndTouch(false);
		ship.animationShip(true);
	}

	public void btnBattleNo(Object sendor) {
		black.setVisible(false);
		battleQuestion.setVisibleAndTouch(false);
	}

	public void btnShipSupply(Object sendor) {
		black.setVisible(true);
		uMode = universeMode.supply;
		uiSupply.setVisibleAndTouch(true);
		
		// isPopup stays true until the supply window's OK or cancel clears it.
		LayerUniverse.isPopup = true;
	}

	public void btnSupplyOk(Object sendor) {
		// The supply is applied through the play manager before the window closes.
		uiSupply.doSupply(pm);
		black.setVisible(false);
		uiSupply.setVisibleAndTouch(false);
		uMode = universeMode.none;
		
		LayerUniverse.isPopup = false;
	}

	public void btnSupplyCancel(Object sendor) {
		black.setVisible(false);
		uiSupply.setVisibleAndTouch(false);
		uMode = universeMode.none;
		
		LayerUniverse.isPopup = false;
	}

	public void btnShipMove(Object sendor) {
	}

	public void btnWarp(Object sendor) {
		black.setVisible(true);
		uMode = universeMode.warp;
		uiWarp.setVisibleAndTouch(true);
	}

	public void btnWarpYes(Object sendor) {
		black.setVisible(false);
		uiWarp.setVisibleAndTouch(false);
		uMode = universeMode.none;
	}

	public void btnWarpNo(Object sendor) {
		black.setVisible(false);
		uiWarp.setVisibleAndTouch(false);
		uMode = universeMode.none;
	}

	public void btnConstruct(Object sendor) {
		black.setVisible(true);
		uMode = universeMode.construct;
		uiConstruct.setVisibleAndTouch(true);
	}

	public void btnConstructYes(Object sendor) {
		black.setVisible(false);
		uMode = universeMode.none;
		uiConstruct.setVisibleAndTouch(false);
	}

	public void btnConstructNo(Object sendor) {
		black.setVisible(false);
		uMode = universeMode.none;
		uiConstruct.setVisibleAndTouch(false);
	}

	public void enemyAppear(CSW1MPlanet source, CSW1MPlanet destination) {
		if (source != null) {
			planets.get(source.staticData.id).setAttackSourceImage();
		}
	}

	/**
	 * Only planet models get a sprite, keyed by their static id, which is the key that lines, the
	 * ship position and selectedPlanet look up; a second planet with the same id replaces the map
	 * entry.
	 */
	public void makeSpriteAndDisplayModel(CSWorld1Model model) {
		switch (model.type) {
		case PLANET:
			planets.put(((CSW1MPlanet)model).staticData.id,new CSSPlanet(nodeSpace, ((CSW1MPlanet)model)));
			break;
		default:
			break;

		}
	}

	/**
	 * Whatever bool is, every menu and popup ends hidden, so showing the map again starts with no
	 * window open.
	 */
	public void setVisibleAndTouch(boolean bool) {
		setVisible(bool);
		uiPlanet.setVisibleAndTouch(false);
		uiShip.setVisibleAndTouch(false);
		battleQuestion.setVisibleAndTouch(false);
		uiSupply.setVisibleAndTouch(false);
		uiWarp.setVisibleAndTouch(false);
		uiConstruct.setVisibleAndTouch(false);
	}

}
