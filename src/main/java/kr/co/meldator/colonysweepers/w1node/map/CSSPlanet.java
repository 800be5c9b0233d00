/*
 * Draws one planet on the world map. It builds the planet as sprites added to a parent node: glow
 * layers, then a grade badge or pulsing rings chosen by the model's state, then a lock overlay
 * when the planet has no ticket, a two-layer name label and, on request, an owner profile picture.
 * The constructor derives the base position and touch rectangle from static data and then calls
 * setImage, and setState calls it again on every state change. move shifts every piece by an
 * offset times moveValue and stores that offset in tempPoint, so a rebuild keeps the current
 * scroll. isTouched uses rect, which move keeps in step with the sprite.
 */
package kr.co.meldator.colonysweepers.w1node.map;

import android.graphics.Bitmap;
import android.util.Log;

import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.layer.w1.common.CSFadeInPlanet;
import kr.co.meldator.colonysweepers.layer.w1.common.CSFadeOutPlanet;
import kr.co.meldator.colonysweepers.layer.w1.map.CSUiPlanet;
import kr.co.meldator.colonysweepers.model.CSW1MPlanet;
import kr.co.meldator.colonysweepers.model.CSW1SIPlanet;
import kr.co.meldator.colonysweepers.userdata.CSUserDataManager;
import kr.co.meldator.colonysweepers.util.CSPlanetTicket;
import kr.co.meldator.net.BCNet;
import kr.co.meldator.net.exeption.BCNetNoActivityExeption;
import kr.co.meldator.net.exeption.BCNetNotLoginExeption;
import kr.co.meldator.net.interfaces.BCNetProfilePictureListener;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.actions.interval.CCRotateBy;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;

public class CSSPlanet extends CCNode implements CSW1SIPlanet, BCNetProfilePictureListener {
	private CSW1MPlanet 					planet;
	CSW1MPlanet.CS_PLANET_STATE 			state;
	private CCLabel 						name;				//이름
	/**
	 * mSetVisible and setImage index elements 0 to 2 directly, so when this array is non-null it
	 * must hold at least three sprites.
	 */
	private CCSprite 						enemy_bar[];
	private CCSprite 						sprite;				//기본이미지
	private CCSprite 						light;
	private CCSprite 						lightBg;
	private CCSprite 						lock;
	private CCSprite 						owner;
	/**
	 * Every top-level sprite, the lock, the name label and the owner picture are added to this
	 * node, not to this CCNode itself.
	 */
	private CCNode							node;				//붙에있는 노드
	private float 							z;
	private float 							scale;
	/**
	 * Converts the offset passed to move into map units; with 50, an offset of (1, -0.5) moves the
	 * planet by (50, -25).
	 */
	private float 							moveValue;
	private float 							width, height;		//레벨의 이미지 넓이 높이
	/**
	 * Centre of the planet sprite at zero offset.
	 */
	private float 							standardSpriteX;
	private float 							standardSpriteY;
	/**
	 * Bottom-left corner of the touch rectangle at zero offset.
	 */
	private float 							standardRectX;
	private float 							standardRectY;

	private CGRect 							rect;				//터치용 rect
	/**
	 * Starts at (0,0) and is replaced on every move call, so setImage can replay the last offset
	 * after rebuilding.
	 */
	private CGPoint 						tempPoint;			//임시로 가지고 있는 부모레이어의 값

	/**
	 * Returns the scale read from static data, not the sprite's current scale, which setScale may
	 * have changed.
	 */
	public float getDefaultScale() {
		return scale;
	}

	/**
	 * Scales only the planet sprite; rect, lock and label keep the default size, so the touch area
	 * does not follow this scale.
	 */
	@Override
	public void setScale(float temp) {
		sprite.setScale(temp);
	}

	/**
	 * The lock and name may not exist, so each part is null-checked; light, lightBg and the badge
	 * are children of sprite and are hidden with it.
	 */
	public void mSetVisible(boolean temp) {
		if (sprite != null) {
			sprite.setVisible(temp);
		}

		if (lock != null) {
			lock.setVisible(temp);
		}

		if (enemy_bar !=null) {
			for (int i = 0 ; i < 3 ; i ++) {
				enemy_bar[i].setVisible(temp);
			}
		}

		if (name != null) {
			name.setVisible(temp);
		}
	}

	/**
	 * 생성자
	 * @param node = 이걸 붙일 노드
	 * @param model = 모델
	 */
	public CSSPlanet(CCNode node, CSW1MPlanet model) {
		this.node = node;
		this.planet = model;
		this.planet.setSprite(this);

		this.z = model.staticData.z;

		switch ((int)z) {
		case 1:
			this.scale = 0.7f;
			this.moveValue = 20f;
			break;
		case 2:
			this.scale = 0.8f;
			this.moveValue = 30f;
			break;
		case 3:
			this.scale = 0.9f;
			this.moveValue = 40f;
			break;
		case 4:
			this.scale = 1.0f;
			this.moveValue = 50f;
			break;
		}
		// The scale and move step used by all later code come from these two lines: scale from
		// static data and a fixed step of 50.
		this.scale = model.staticData.scale;
		this.moveValue = 50f;

		// Touch size is the first game image's size times scale; a 200x160 image at scale 0.8
		// gives a 160x128 rectangle.
		width = model.staticData.getGameImage().get(0).getWidth()*scale;
		height = model.staticData.getGameImage().get(0).getHeight()*scale;

		state = model.getState();

		standardSpriteX = model.staticData.x;
		// The planet is drawn 150 units above its static y.
		standardSpriteY = model.staticData.y+150f;

		// Subtracting half the size centres the rectangle on the sprite; the 160x128 example at
		// (400, 450) starts at (320, 386).
		standardRectX = standardSpriteX-(width/2);
		standardRectY = standardSpriteY-(height/2);

		rect = CGRect.make(standardRectX, standardRectY, width, height);
		tempPoint = CGPoint.make(0, 0);

		// setImage reads node, state, the standard positions, rect and tempPoint, so it must run
		// after all of them are set.
		setImage();
	}

	/**
	 * 이미지 세팅하는곳
	 */
	public void setImage() {
		// The old sprite, lock and bars are detached first, so a state change does not leave the
		// previous images on node.
		if (sprite != null) {
			sprite.removeFromParentAndCleanup(true);
		}

		if (lock != null) {
			lock.removeFromParentAndCleanup(true);
		}

		if (enemy_bar != null) {
			for (int i = 0 ; i < 3 ; i ++) {
				enemy_bar[i].removeFromParentAndCleanup(true);
			}
			enemy_bar = null;
		}


		// USER and UNLOCK use images 0 to 2 of the static list, and LOCK uses 3 to 5, so that list
		// needs six entries; each index is appended to the tile-set name to form the sprite key.
		switch(state) {
		case USER:
			sprite = CCSprite.sprite(planet.staticData.getGameImage().get(0), planet.staticData.mapTileSet.toString()+0);
			sprite.setPosition(standardSpriteX, standardSpriteY);
			sprite.setAnchorPoint(0.5f, 0.5f);
			sprite.setScale(scale);
			node.addChild(sprite, (int)planet.staticData.z);
			sprite.setVisible(true);
			sprite.setColor(ccColor3B.ccc3(255, 255, 255));

			light = CCSprite.sprite(planet.staticData.getGameImage().get(1), planet.staticData.mapTileSet.toString()+1);
			light.setPosition(0, 0);
			light.setAnchorPoint(0, 0);
			// z -1 puts the glow layers behind the planet image inside sprite.
			sprite.addChild(light, -1);

			lightBg = CCSprite.sprite(planet.staticData.getGameImage().get(2), planet.staticData.mapTileSet.toString()+2);
			lightBg.setPosition(sprite.getContentSizeRef().width/2,sprite.getContentSizeRef().height/2);
			lightBg.setAnchorPoint(0.5f, 1f);
			sprite.addChild(lightBg, -1);

			CCSprite t = null;
			// The badge follows the grade stored in user data for this planet id and hangs from
			// the sprite's top edge; it stays null if no case matches.
			switch(CSUserDataManager.getInsetance().getPlanet(planet.id).getGrade()) {
			case NONE:
				t = CCSprite.sprite("w1/info_planet/none.png");
				break;
			case BRONZE:
				t = CCSprite.sprite("w1/info_planet/bronze.png");
				break;
			case SILVER:
				t = CCSprite.sprite("w1/info_planet/silver.png");
				break;
			case GOLD:
				t = CCSprite.sprite("w1/info_planet/gold.png");
				break;
			case DIAMOND:
				t = CCSprite.sprite("w1/info_planet/diamond.png");
				break;
			}

			if (t != null) {
				t.setAnchorPoint(0.5f, 1.0f);
				t.setPosition(sprite.getContentSizeRef().width/2,sprite.getContentSizeRef().height);
				sprite.addChild(t);
				t = null;
			}
			break;
		case UNLOCK:
			sprite = CCSprite.sprite(planet.staticData.getGameImage().get(0), planet.staticData.mapTileSet.toString()+0);
			sprite.setPosition(standardSpriteX, standardSpriteY);
			sprite.setAnchorPoint(0.5f, 0.5f);
			sprite.setScale(scale);
			node.addChild(sprite, (int)planet.staticData.z);
			sprite.setVisible(true);
			sprite.setColor(ccColor3B.ccc3(255, 255, 255));

			// Three rings mark an unlocked planet: the inner one turns 30 degrees per second, and
			// the middle and outer ones grow to 1.1 and 1.2 times their size and shrink back, a
			// two-second cycle.
			CCSprite r3 = CCSprite.sprite("w1/map/ui/planet/in.png");
			r3.setAnchorPoint(0.5f, 0.5f);
			r3.setPosition(sprite.getContentSizeRef().width/2,sprite.getContentSizeRef().height/2);
			sprite.addChild(r3);
			r3.runAction(CCRepeatForever.action(CCRotateBy.action(1.0f, 30f)));

			CCSprite r2 = CCSprite.sprite("w1/map/ui/planet/middle.png");
			r2.setAnchorPoint(0.5f, 0.5f);
			r2.setPosition(sprite.getContentSizeRef().width/2,sprite.getContentSizeRef().height/2);
			sprite.addChild(r2);
			r2.runAction(CCRepeatForever.action(CCSequence.actions(CCScaleTo.action(1.0f, 1.1f), CCScaleTo.action(1.0f, 1.0f))));

			CCSprite r1 = CCSprite.sprite("w1/map/ui/planet/out.png");
			r1.setAnchorPoint(0.5f, 0.5f);
			r1.setPosition(sprite.getContentSizeRef().width/2,sprite.getContentSizeRef().height/2);
			sprite.addChild(r1);
			r1.runAction(CCRepeatForever.action(CCSequence.actions(CCScaleTo.action(1.0f, 1.2f), CCScaleTo.action(1.0f, 1.0f))));

			light = CCSprite.sprite(planet.staticData.getGameImage().get(1), planet.staticData.mapTileSet.toString()+1);
			light.setPosition(0, 0);
			light.setAnchorPoint(0, 0);
			sprite.addChild(light, -1);

			lightBg = CCSprite.sprite(planet.staticData.getGameImage().get(2), planet.staticData.mapTileSet.toString()+2);
			lightBg.setPosition(sprite.getContentSizeRef().width/2,sprite.getContentSizeRef().height/2);
			lightBg.setAnchorPoint(0.5f, 1f);
			sprite.addChild(lightBg, -1);
			break;
		case LOCK:
			sprite = CCSprite.sprite(planet.staticData.getGameImage().get(3), planet.staticData.mapTileSet.toString()+3);
			sprite.setPosition(standardSpriteX, standardSpriteY);
			sprite.setAnchorPoint(0.5f, 0.5f);
			sprite.setScale(scale);
			node.addChild(sprite, (int)planet.staticData.z);
			sprite.setVisible(true);
			sprite.setColor(ccColor3B.ccc3(255, 255, 255));

			light = CCSprite.sprite(planet.staticData.getGameImage().get(4), planet.staticData.mapTileSet.toString()+4);
			light.setPosition(0, 0);
			light.setAnchorPoint(0, 0);
			sprite.addChild(light, -1);

			lightBg = CCSprite.sprite(planet.staticData.getGameImage().get(5), planet.staticData.mapTileSet.toString()+5);
			lightBg.setPosition(sprite.getContentSizeRef().width/2,sprite.getContentSizeRef().height/2);
			lightBg.setAnchorPoint(0.5f, 1f);
			sprite.addChild(lightBg, -1);
			break;
		}

		// The lock is added to node at z 5, not to sprite, so move must position it separately;
		// its (0,0) anchor puts its bottom-left corner at the planet centre.
		if (!CSPlanetTicket.isTicketedPlanet(planet.id)) {//티켓이 없을경우 락처리를 해준다.
			lock = CCSprite.sprite("w1/map/ui/planet/lock.png");
			lock.setPosition(standardSpriteX, standardSpriteY);
			lock.setAnchorPoint(0, 0);
			lock.setScale(scale);
			node.addChild(lock, 5);
		}

		// Every state case assigns light, so it is non-null here; it fades out and back in over
		// one second each, forever.
		light.runAction(CCRepeatForever.action(CCSequence.actions(CSFadeOutPlanet.action_4(1.0f), CSFadeInPlanet.action_4(1.0f))));

		// The label is built only on the first call and survives rebuilds; later calls only
		// reposition it through move.
		if (name == null) {
			name = CCLabel.makeLabel(planet.staticData.getName(), CSContext.getMainFontPath(), 45);
			name.setAnchorPoint(0.5f, 0f);
			// The label sits at the scaled sprite's bottom edge: a height of 160 at scale 0.8 puts
			// it 64 below the centre.
			name.setPosition(sprite.getPositionRef().x,sprite.getPositionRef().y-((sprite.getContentSizeRef().height/2)*scale));
			node.addChild(name, 5);
			name.setOpacity(150);

			// A smaller, fainter copy of the name is a child of the main label, so it moves with
			// it.
			CCLabel ta = CCLabel.makeLabel(planet.staticData.getName(), CSContext.getMainFontPath(), 25);
			ta.setAnchorPoint(0.5f, 0.8f);
			ta.setPosition(name.getContentSizeRef().width/2,0);

			name.addChild(ta, 5);
			ta.setOpacity(100);
		}

		// Reapplies the last offset so a rebuilt planet appears where the scrolled map expects it.
		move(tempPoint);
	}

	public void setAttackSourceImage() {
		if (lock != null) {
			lock.removeFromParentAndCleanup(true);
		}
	}

	/**
	 * 이동
	 * @param value  : 배열상의 좌표
	 */
	public void move(CGPoint value) {
		// The sprite and rect shift by the same amount: offset (2, 1) with moveValue 50 moves both
		// 100 right and 50 up from their standard positions.
		sprite.setPosition(standardSpriteX+value.x*moveValue, standardSpriteY+value.y*moveValue);
		rect.set(standardRectX+value.x*moveValue, standardRectY+value.y*moveValue, width, height);
		name.setPosition(sprite.getPositionRef().x,sprite.getPositionRef().y-((sprite.getContentSizeRef().height/2)*scale));

		if (owner != null) {
			_setOwnerPosition();
		}
		if (lock != null) {
			lock.setPosition(standardSpriteX+value.x*moveValue, standardSpriteY+value.y*moveValue);
		}
		if (enemy_bar != null) {
			for (int i = 0 ; i < enemy_bar.length ; i++) {
				enemy_bar[i].setPosition(standardSpriteX+value.x*moveValue, standardSpriteY+value.y*moveValue);
			}
		}
		// Keeps the caller's point object itself, since Java assigns the reference.
		tempPoint=value;
	}

	public CGPoint atSelectedMovePoint() {
		// Gives the gap between the fixed point (789.6, 300) and the sprite's current position in
		// move units; with the sprite at (589.6, 400) and moveValue 50 the result is (4, -2).
		return CGPoint.make((789.6f-sprite.getPositionRef().x)/moveValue, (300.0f-sprite.getPositionRef().y)/moveValue);
	}

	public float getMoveValue() {
		return moveValue;
	}


	public boolean isTouched(CGPoint touched) {
		// A LOCK planet never reports a touch, whatever rect holds.
		if (state != CSW1MPlanet.CS_PLANET_STATE.LOCK) {
			return rect.contains(touched.x, touched.y);
		} else {
			return false;
		}
	}

	public CGPoint getPoint() {
		return CGPoint.make(sprite.getPositionRef().x, sprite.getPositionRef().y);
	}

	public int getId() {
		return planet.staticData.id;
	}

	public String getMap() {
		return planet.staticData.mapFilePath;
	}

	public boolean isAttackSource() {
		return false;
	}

	public boolean isUserOwn() {
		return true;
	}

	@Override
	public void setState(CSW1MPlanet.CS_PLANET_STATE state) {
		Log.i("TRACE","setState:"+planet.id+",status:"+state);
		this.state = state;
		// Rebuilds every image for the new state; the name label is kept.
		this.setImage();
	}

	public void setUi(CSUiPlanet ui) {
		ui.setInfo(planet);
	}

	public CSW1MPlanet getModel() {
		return planet;
	}

	public void removeLock() {
		if (lock != null) {
			lock.removeSelf();
		}
	}

	public void setOwner(String fbid_toString) {
		// The string "null" means no owner, so no request is sent; login or activity failures are
		// only printed and no picture appears.
		if (fbid_toString.equals("null") == false) {

			try {
				BCNet.getInstance().getFBProfilePicture(fbid_toString, this, (short)78, (short)98);
			} catch (BCNetNotLoginExeption e) {
				e.printStackTrace();
			} catch (BCNetNoActivityExeption e) {
				e.printStackTrace();
			}
		}
	}

  @Override
  public void onReceivePictureComplete(String fbid, Bitmap picture) {
  	// Runs when the picture arrives; it shows the picture at 66% scale and opacity 200, fading in
  	// over 0.33 seconds at z 4, just under the label at z 5.
  	owner = CCSprite.sprite(picture, "owner"+fbid);
    owner.setOpacity(200);
    owner.setScale(0.66f);
    owner.setAnchorPoint(1f, 0.5f);
    _setOwnerPosition();
    node.addChild(owner, 4);
    owner.runAction(CCFadeIn.action(0.33f));
  }

  private void _setOwnerPosition() {
  	// The right-middle anchor puts the picture's right edge at the label's left edge, 17 units
  	// above the label's base; move calls this so the picture follows the label.
  	owner.setPosition(name.getPositionRef().x-(name.getContentSizeRef().width/2), name.getPositionRef().y+17f);
  }

  /**
   * An error leaves owner null, so move skips positioning it.
   */
  @Override
  public void onReceivePictureError(BCNET_PROFILE_PICTURE_ERROR error) {}
}
