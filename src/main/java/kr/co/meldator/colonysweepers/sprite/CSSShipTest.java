/*
 * Draws a ship on a map layer and plays its landing sequence. The constructor builds a footprint
 * rectangle from the model's collision size, a hidden power overlay, and two nodes: nodeCenter,
 * which holds the shadow and body sprites, and nodeShadow. It then registers itself with the
 * model. After setStart places the ship at the map's left edge and aims it at its footprint,
 * doAnimation must be called once per frame to fly it in, turn it upright and shrink it onto the
 * map; skip jumps straight to the final pose. move, checkBulidPossible and mLandShip pass the
 * footprint to the play manager for placement, and release detaches the nodes this class added to
 * the layer.
 */
package kr.co.meldator.colonysweepers.sprite;

import android.graphics.Bitmap;

import java.util.ArrayList;

import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.layer.w2.map.HpBar;
import kr.co.meldator.colonysweepers.model.CSW2MShip;
import kr.co.meldator.colonysweepers.model.CSW2SIShip;
import kr.co.meldator.colonysweepers.model.CSWorld2Model;
import kr.co.meldator.colonysweepers.particle.CSParticleSpaceshipFlame;
import kr.co.meldator.colonysweepers.particle.CSParticleSpaceshipLanding;
import kr.co.meldator.colonysweepers.play.CSWorld2PlayManager;
import kr.co.meldator.colonysweepers.util.CSCoordinate;
import kr.co.meldator.colonysweepers.util.CSPoint;
import kr.co.meldator.colonysweepers.util.CSVector;

import org.cocos2d.config.ccMacros;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class CSSShipTest extends CSSBuilding implements CSW2SIShip {
	
	protected CCLayer mLayer;
	protected CSW2MShip ship; 
	/**
	 * Footprint size in view pixels, 24 per collision cell; a 3x2 ship gives 72x48.
	 */
	private final float width, height;
	protected CSWorld2PlayManager pm;
	/**
	 * Bottom-left corner of the footprint; the model's view position is the top-left corner, hence
	 * the subtraction of height.
	 */
	protected CGPoint cgPointLeftDown;
	/**
	 * Footprint center, where nodeCenter rests once the ship is parked.
	 */
	public CGPoint cgPointCenter;
	protected CCSprite towerPower = null;
	public CGRect towerRect;
		
	CCNode node;
	CCNode node_body;
	CCNode node_head;
	CCNode node_gun;
	CCNode node_gun_1;
	CCNode node_gun_2;
	CCNode node_gun_3;
	CCNode node_gun_4;
	CCNode node_cap;
	public CCSprite hpBg;
	public CCSprite hpFg;
	CCSprite shadow;
	CCSprite body;
	private float barrelX;
	private float barrelY;
	private float barrelRoate;
	private float headX;
	private float headY;
	private float gunX;
	private float gunCloseY;
	private float gunOverlapY;
	
	private float barrelCenterX;
	private float barrelCenterY;
	float scale;
	float angle;
	int step;
	/**
	 * Parent of the shadow and body sprites and of the particles, so rotating or scaling it moves
	 * the whole ship.
	 */
	CCNode nodeCenter;
	CCNode nodeShadow;
	CSParticleSpaceshipFlame[] particleFlame;
	CSParticleSpaceshipFlame particleFlame1;
	CSParticleSpaceshipFlame particleFlame2;
	CSParticleSpaceshipLanding particleLanding;
	float x;
	float y;
	
	float mapHeight;
	/**
	 * Heading in degrees from straight up toward the footprint center; set by setStart and stepped
	 * back to 0 in phase 1.
	 */
	float standardAngle;
	/**
	 * Per-frame unit direction for phase 0, equal to sin and cos of standardAngle.
	 */
	double degreeX;
	double degreeY;

	public int state = 0;
	public static final int none = 0;
	public static final int anim = 1;
	public static final int finish = 2;
	/**
	 * Phase of doAnimation: 0 fly in, 1 turn upright, 2 shrink onto the map, 3 done.
	 */
	int animCount = 0;
	public boolean drawRraw = true;
	/**
	 * Frame counter for the 30-frame pauses that end phases 0 and 1; it restarts from 0 for each
	 * pause.
	 */
	public int waitCount = 0;
	public int move =0;
	
	public CSSShipTest(CCLayer layer, CSW2MShip model, CSWorld2PlayManager m, CGPoint position) {
		super(layer, model, m, position);
		mLayer = layer;
		ship = model;
		state = none;
		width = model.object.collisionType.width * 24;
		height = model.object.collisionType.height * 24;
		pm = m;		
		cgPointLeftDown = CGPoint.make(ship.getViewPositionX(), ship.getViewPositionY()-height);
		cgPointCenter = CGPoint.make(cgPointLeftDown.x + width / 2.0f, cgPointLeftDown.y + height / 2.0f);
		
		towerRect = CGRect.make(cgPointLeftDown.x,
				cgPointLeftDown.y, width, height);
		// The overlay starts hidden; mSetVisibie shows it and mSchedule pulses it.
		towerPower = CCSprite.sprite(ship.getPowerSpreadImageName());
		towerPower.setAnchorPoint(0.0f, 1.0f);		
		towerPower.setPosition(model.getPowerSpreadImagePosition((int)towerRect.origin.x, (int)towerRect.origin.y + (int)width).x,
				model.getPowerSpreadImagePosition((int)towerRect.origin.x, (int)towerRect.origin.y + (int)height).y);		
		towerPower.setVisible(false);
		mLayer.addChild(towerPower);
				
		// z 30 keeps the ship above the other layer children until mLandShip or anim3Finish lowers
		// it.
		nodeCenter = CCNode.node();
		nodeCenter.setPosition(cgPointCenter.x, cgPointCenter.y);
		mLayer.addChild(nodeCenter, 30);
		
		nodeShadow = CCNode.node();
		// At scale 1 the shadow node sits 8 right and 4 down from the center, and every reset
		// below keeps this offset.
		nodeShadow.setPosition(cgPointCenter.x+8, cgPointCenter.y-4);
		mLayer.addChild(nodeShadow, 0);
		
		// initImage adds sprites to nodeCenter, so it has to run after that node exists.
		initImage();
		
		x = -192;
		y = CSContext.winHeight;		
		angle = 0;
		scale = 1.5f;
		step = 0;
		
		model.setSprite(this);
		
	}

	public void move(CGPoint move) {		
		// The View-to-Model-to-View round trip snaps the position onto the model grid. The given
		// point is taken as the bottom middle of the footprint, so x is shifted left by half the
		// width.
		cgPointLeftDown = 
			CGPoint.make(CSCoordinate.ModelToViewX(CSCoordinate.ViewToModelX(move.x - width / 2.0f)), 
					CSCoordinate.ModelToViewY(CSCoordinate.ViewToModelY(move.y)));
		
		cgPointCenter = CGPoint.make(cgPointLeftDown.x + width / 2.0f, cgPointLeftDown.y + height / 2.0f);
		
		nodeCenter.setPosition(cgPointCenter.x, cgPointCenter.y);
		nodeShadow.setPosition(cgPointCenter.x+8, cgPointCenter.y-4);
		
		// Keeps the rectangle used by rectContain and checkBulidPossible in step with the dragged
		// position.
		towerRect.set(cgPointLeftDown.x, cgPointLeftDown.y, width, height);
		towerPower.setPosition(ship.getPowerSpreadImagePosition((int)towerRect.origin.x, (int)towerRect.origin.y + (int)(height)).x,
				ship.getPowerSpreadImagePosition((int)towerRect.origin.x, (int)towerRect.origin.y + (int)(height)).y);		
		
	}
	
	public boolean rectContain(CGPoint p) {
		return towerRect.contains(p.x, p.y);
	}

	
	public void setStart(float mapHeight){
		drawRraw = false;
		this.mapHeight = mapHeight;
		// The ship starts at x 0 at map height, enlarged to 1.5x and turned to face its footprint.
		nodeCenter.setPosition(0, mapHeight);
		
		CSVector sv = new CSVector(new CSPoint(0, mapHeight), new CSPoint(0, 10+mapHeight));
		CSVector tv = new CSVector(new CSPoint(0, mapHeight), new CSPoint(cgPointCenter.x, cgPointCenter.y));
		// Angle in degrees between a straight-up vector and the vector to the footprint center,
		// which is the unit setRotation takes.
		standardAngle = sv.getAngleWith(tv);
		nodeCenter.setRotation(standardAngle);		
		// cos(90-a) and sin(90-a) equal sin(a) and cos(a), giving a unit step a degrees clockwise
		// from up that matches the node's rotation. For a = 90 the step is (1, 0), straight right.
		degreeX = Math.cos(ccMacros.CC_DEGREES_TO_RADIANS(90 - standardAngle));
		degreeY = Math.sin(ccMacros.CC_DEGREES_TO_RADIANS(90 - standardAngle));
		
		
		nodeCenter.setScale(1.5f);
		
		// The start offset (88, -44) is the landing offset (8, -4) plus the extra that phase 2
		// removes as the scale falls from 1.5 to 1.
		nodeShadow.setPosition(88, mapHeight-44);
		nodeShadow.setRotation(standardAngle);
		nodeShadow.setScale(1.5f);		
		setOpacity(255);
		
		waitCount = 0;
		
		// The shadow starts half transparent, and phase 2 raises its opacity by 1 per frame.
		shadow.setOpacity(122);
		// Clearing isSkip lets a new setStart animate again after an earlier skip.
		isSkip = false;
	}

	boolean isSkip = false;
	/**
	 * Grows by 0.03 on each slowing frame and is capped at 3.98, so the step 4 - i never drops
	 * below 0.02 pixels.
	 */
	float i = 0;
	public void doAnimation(){
		if(!isSkip){
			//1번로직
			if(animCount == 0){
				// Phase 0 ends once the node has passed the center to the right or below it. The
				// node is then snapped onto the center and held for 30 frames before the flames
				// are removed.
				if(nodeCenter.getPosition().x > cgPointCenter.x
						|| nodeCenter.getPosition().y < cgPointCenter.y){
					
					if(waitCount ==0){
						nodeCenter.setPosition(cgPointCenter.x, cgPointCenter.y);
						nodeShadow.setPosition(cgPointCenter.x+88, cgPointCenter.y-44);
					}
					waitCount++;        					
					if(waitCount == 30){
						waitCount = 0;
						animCount = 1;
						
						nodeCenter.removeChild(particleFlame1, true);
						nodeCenter.removeChild(particleFlame2, true);
					}
				} else {
					// The flames are created on the first moving frame, at two engine points on
					// the ship's bottom edge.
					if(particleFlame1 == null){
						particleFlame1 = CSParticleSpaceshipFlame.create();
						particleFlame1.setPositionType(1);
						particleFlame1.setPosition( -33, -height/2);
						nodeCenter.addChild(particleFlame1);
						
						particleFlame2 = CSParticleSpaceshipFlame.create();
						particleFlame2.setPositionType(1);
						particleFlame2.setPosition( 34, -height/2);
						nodeCenter.addChild(particleFlame2);
					}
					
					// The ship moves at 4 pixels per frame until it is within 270 pixels, then
					// slows: after 100 slow frames i is 3 and it moves 1 pixel per frame.
					if(CGPoint.ccpDistance(cgPointCenter, nodeCenter.getPosition()) > 270){
						nodeCenter.setPosition(nodeCenter.getPosition().x+(float)degreeX*4, nodeCenter.getPosition().y+(float)degreeY*4);
						nodeShadow.setPosition(nodeShadow.getPosition().x+(float)degreeX*4, nodeShadow.getPosition().y+(float)degreeY*4);
					} else {
						nodeCenter.setPosition(nodeCenter.getPosition().x+(float)degreeX*(4-i), nodeCenter.getPosition().y+(float)degreeY*(4-i));
						nodeShadow.setPosition(nodeShadow.getPosition().x+(float)degreeX*(4-i), nodeShadow.getPosition().y+(float)degreeY*(4-i));
						
						i += 0.03f;							
						if(i >= 4)
							i = 3.98f;
					}
				}
			}
			//2번로직
			else if(animCount == 1){
				// Turns back by one degree per frame. A start of 47.3 reaches 0.3 after 47 frames,
				// and that remainder is cleared to 0 on the first waiting frame.
				if(standardAngle > 1f){
					standardAngle -= 1;
					nodeCenter.setRotation(standardAngle);
					nodeShadow.setRotation(standardAngle);
					
				} else {
					
					if(waitCount == 0){
						standardAngle = 0;
						nodeCenter.setRotation(standardAngle);
						nodeShadow.setRotation(standardAngle);
					}
										
					waitCount++;        					
					if(waitCount == 30){
						waitCount = 0;
						animCount = 2;
						
						// The landing particle is added when the pause ends and keeps running
						// through phase 2.
						particleLanding = CSParticleSpaceshipLanding.create();
						particleLanding.setPositionType(1);
						particleLanding.setPosition( 0, 0);
						nodeCenter.addChild(particleLanding);
					}					
				}
			}
			//3번로직		        		
			else if(animCount == 2){
				// Each frame shrinks both nodes by 0.3 percent; from 1.5 it takes about 135 frames
				// to drop below 1.
				nodeCenter.setScale(nodeCenter.getScale()*0.997f);
				nodeShadow.setScale(nodeShadow.getScale()*0.997f);
				// The shadow offset scales with size, so it slides from (88, -44) back to (8, -4)
				// as the scale nears 1.
				nodeShadow.setPosition(nodeCenter.getPosition().x + 8 + 80*(nodeShadow.getScale()-1)*2, 
						nodeCenter.getPosition().y-4 - 40*(nodeShadow.getScale()-1)*2);
				
				shadow.setOpacity(Math.min(255, shadow.getOpacity()+1));
				
				// At the end the scale is clamped to exactly 1. Phase 3 matches no branch, so
				// later calls do nothing, and the landing particle gets 2 seconds to finish and
				// remove itself.
				if(nodeCenter.getScale() < 1.0f){
					nodeCenter.setScale(1);
					nodeShadow.setScale(1);
					nodeShadow.setPosition(nodeCenter.getPosition().x + 8, 
							nodeCenter.getPosition().y-4);
					animCount = 3;
					startAnimation();
					
					particleLanding.setDuration(2); // 끝나는것을 기다린다.
		        	particleLanding.setAutoRemoveOnFinish(true);
				}
			}
		}
	}
	
	public CCNode getCenter() {
		return nodeCenter;
	}
	
	public CGRect getRect() {
		return towerRect;
	}

	public void mLandShip() {
		// Sends the footprint's top-left corner in model coordinates, then moves nodeCenter from z
		// 30 down to z 2.
		pm.landShip(ship, CSCoordinate.ViewToModelX(cgPointLeftDown.x), CSCoordinate.ViewToModelY(cgPointLeftDown.y+height));
		nodeCenter.getParent().reorderChild(nodeCenter, 2);
	}

	@Override
	public void initImage() {
		// Image 0 is the shadow and image 1 the body, each keyed by the object name plus its
		// index. The shadow is added first so that it draws beneath the body.
		ArrayList<Bitmap> img = ship.getGameImage();	
		barrelX = 61;
		barrelY = 151;
		barrelRoate = 35;
		barrelCenterX = 35;
		barrelCenterY = 35;
		headX = 55;
		headY = 168;
		gunX = 3;
		gunCloseY = 22;
		gunOverlapY = 7;	
		
		shadow = CCSprite.sprite(img.get(0), ship.object.getName()+0);
		shadow.setAnchorPoint(0.5f, 0.5f);
		shadow.setPosition(0f, 0f);
		nodeCenter.addChild(shadow);
		
		body = CCSprite.sprite(img.get(1), ship.object.getName()+1);
		body.setAnchorPoint(0.5f, 0.5f);
		body.setPosition(0f, 0f);
		nodeCenter.addChild(body);		
		
		setOpacity(255);
	}
	
	private void setOpacity(int a){
		shadow.setOpacity(a);
		body.setOpacity(a);
	}
	
	private void startAnimation() {
		mAnim0();
	}	
		
	private void mAnim0() {
		// Sets state to 3 unless skip has been called.
		if(!isSkip)
			state = 3;
	}
	
	/**
	 * Snaps straight to the landed pose: upright, scale 1, on the footprint center, with the
	 * shadow at its (8, -4) offset and every particle removed.
	 */
	public void skip(){
		isSkip = true;
		standardAngle = 0;
		nodeCenter.setRotation(standardAngle);
		nodeShadow.setRotation(standardAngle);
		
		nodeCenter.setScale(1f);
		nodeShadow.setScale(1f);
		nodeCenter.setPosition(cgPointCenter.x, cgPointCenter.y);
		nodeShadow.setPosition(nodeCenter.getPosition().x + 8, nodeCenter.getPosition().y-4);
		
		nodeCenter.removeChild(particleLanding, true);
		nodeCenter.removeChild(particleFlame1, true);
		nodeCenter.removeChild(particleFlame2, true);
	}
	
	public void mSetVisibie(boolean b) {
		towerPower.setVisible(b);
	}
	
	int powerAnimationCount = 0;
	public void mSchedule(){
		// pulse the power overlay's opacity between 0 and 255
		if(towerPower.getVisible() == true){ 
			// The counter cycles 10 to 500 and then 0, so the opacity falls 245, 235 and so on
			// down to 5 at 250, climbs back to 245 at 500, and reads 255 at 0. One pulse takes 51
			// calls.
			powerAnimationCount += 10;
			powerAnimationCount %= 510;
			towerPower.setOpacity(Math.abs(powerAnimationCount - 255));
		}
	}
	
	public CSWorld2Model getModelTower() {
		return ship;
	}
	
	
	public void release(){
		mLayer.removeChild(nodeCenter, true);
		mLayer.removeChild(nodeShadow, true);
		mLayer.removeChild(towerPower, true);
		mLayer.removeChild(hp, true);
	}
	public boolean checkBulidPossible() {
		
		boolean isBuildOK = false;
		// TRUE_NO_POWER also counts, so a spot without power still allows placement. y is shifted
		// by height so the top-left corner is passed.
		switch (pm.checkBuildable(ship, (int) towerRect.origin.x, (int) towerRect.origin.y + (int) height)) {
		case TRUE:
		case TRUE_NO_POWER:
			isBuildOK = true;
			break;
		default:
			break;
		}
		
		return isBuildOK;
	}
	@Override
	public void expressDamage(float currentHP, boolean isCritical) {
		
	}
	@Override
	public void displaySmoke() {
		
	}
	@Override
	public void expressPoison() {
		
	}
	public CGPoint getCenterPostion() {
		return nodeCenter.getPosition();
	}
	public void setCenter() {
		
		// Moves the node half a screen left and up, then tilts it by 90 degrees plus the angle of
		// the screen diagonal.
		nodeCenter.setPosition(nodeCenter.getPositionRef().x - CSContext.winWidth/2.0f, nodeCenter.getPositionRef().y + CSContext.winHeight/2.0f );
		
		nodeCenter.setRotation((float)(90.0 + Math.toDegrees(Math.atan(CSContext.winHeight/CSContext.winWidth))));
		nodeCenter.setScale(1.5f);		
		
		particleFlame = new CSParticleSpaceshipFlame[4];
		// The four flames sit along the bottom edge at these x offsets from the left side, at z -1
		// behind the body.
		int[] xPoint = {16, 57, 82, 121};
		for(int i = 0; i < particleFlame.length; i++){
			particleFlame[i] = CSParticleSpaceshipFlame.create();
			particleFlame[i].setPositionType(1);
			particleFlame[i].setPosition( -(width/2) + xPoint[i], -height/2);			
			nodeCenter.addChild(particleFlame[i], -1);
		}		
	}
	/**
	 * Removes the four flames that setCenter created, so setCenter must run first.
	 */
	public void anim1Finish() {
		for(int i = 0; i < particleFlame.length; i++){
			nodeCenter.removeChild(particleFlame[i], true);
		}
	}
	public void anim2Finish() {
		// Adds the landing particle behind the body at the ship's center.
		particleLanding = CSParticleSpaceshipLanding.create();
		particleLanding.setPositionType(1);
		particleLanding.setPosition( 0, 0);
		nodeCenter.addChild(particleLanding, -1);
	}
	public void anim3Finish() {
		// Removes the landing particle, shows the HP sprites if they exist, and moves nodeCenter
		// to z 4.
		nodeCenter.removeChild(particleLanding, true);		
		
		if(hpBg != null){
			hpBg.setVisible(true);
			hpFg.setVisible(true);
		}
		
		nodeCenter.getParent().reorderChild(nodeCenter, 4);
	}
	HpBar hp;
	@Override
	public void expressHP(float hpRatio) {
		// The first call creates the bar at the footprint's top-left corner, as wide as the
		// footprint and at z 50; later calls only update the ratio.
		if(hp == null){
			hp = new HpBar(width);
			hp.setPosition(cgPointLeftDown.x, cgPointLeftDown.y+height);
			mLayer.addChild(hp, 50);
		}
		hp.setHp(hpRatio);
	}
}
