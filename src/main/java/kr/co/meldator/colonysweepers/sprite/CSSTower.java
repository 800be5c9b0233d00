/*
 * Draws a tower on the map and keeps it in step with its model. It stacks the part images the
 * model supplies (body, base, barrels, cap, spinning parts, light) into four container nodes on
 * the layer, all pinned to the footprint's top-left corner. The first constructor places the tower
 * at a given corner and angle and starts construction at once. The second makes a translucent
 * preview that move() drags, snapping it through model coordinates and asking the play manager
 * whether it can be built there. doAttack is the per-frame tick for spin, light and power-area
 * pulses. The model's callbacks toggle power, level badges, queued buff icons, the HP bar and
 * barrel recoil, and release() removes everything this sprite added to the layer.
 */
package kr.co.meldator.colonysweepers.sprite;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

import kr.co.meldator.colonysweepers.layer.w2.map.HpBar;
import kr.co.meldator.colonysweepers.model.CSW2MTower;
import kr.co.meldator.colonysweepers.model.CSW2SITower;
import kr.co.meldator.colonysweepers.object.CSIFTower;
import kr.co.meldator.colonysweepers.object.CS_COLLISION_AREA_TYPE;
import kr.co.meldator.colonysweepers.object.CS_TOWER_TYPE;
import kr.co.meldator.colonysweepers.particle.CSParticlePoisoning;
import kr.co.meldator.colonysweepers.play.CSWorld2PlayManager;
import kr.co.meldator.colonysweepers.userdata.CSUserDataManager;
import kr.co.meldator.colonysweepers.util.CSCoordinate;
import kr.co.meldator.colonysweepers.util.CSPoint;
import kr.co.meldator.colonysweepers.util.CSVector;
import kr.co.meldator.colonysweepers.view.object.CSSISmoke;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.util.CGPointUtil;

public class CSSTower extends CSSBuilding implements CSW2SITower,CSSISmoke {
	/**
	 * Of these values, this class only assigns PREVIEW (constructors), CONSTRUCT (buliding) and
	 * ACTIVITY (completeConstruct).
	 */
	public enum CSS_TOWER_STATE { NONE, PREVIEW, CONSTRUCT , NONACTIVITY, ACTIVITY , ROTATE ,ATTACK 	};
	/**
	 * Slots in the model's game-image list; initImage treats a null entry in a slot as a part this
	 * tower type does not have.
	 */
	private static final int BARREL1 = 3;
	private static final int BARREL2 = 4;
	private static final int BODY = 0;
	private static final int CAP = 5;
	private static final int FIX = 1;
	private static final int LIGHT = 7;
	private static final int ROTATION = 6;
	private static final int SHADOW = 2;
	public CSS_TOWER_STATE state  = CSS_TOWER_STATE.NONE ;
	protected CSW2MTower	csmt;
	/**
	 * cgPointLeftDown is the footprint's bottom-left; cgPointLeftUp is the same x at y + height,
	 * and all four nodes sit there, so part sprites hang below it with negative y offsets.
	 */
	protected CGPoint cgPointCenter;
	protected CGPoint cgPointLeftDown;
	protected CGPoint cgPointLeftUp;
	protected float height;
	protected boolean powerPossible;
	/**
	 * node1 holds the body, node2 the fixed base, node3 the barrels, shadow, cap, spinning parts
	 * and light, and node4 effects such as poison; buliding stacks them at z 1, 3, 5 and 7.
	 */
	protected CCNode node1                       = null;
	protected CCNode node2                       = null;
	protected CCNode node3                       = null;
	protected CCNode node4                       = null;
	protected CCLayer mLayer;
	protected CSWorld2PlayManager pm;
	protected float width;
	protected boolean visible;
	public CGRect towerRect;
	protected double degreeX;
	protected double degreeY;
	protected float towerBarrel1X;
	protected float towerBarrel1Y;
	protected float towerBarrel1ShadowX;
	protected float towerBarrel1ShadowY;
	protected float towerBarrel2X;
	protected float towerBarrel2Y;
	protected float towerBarrel2ShadowX;
	protected float towerBarrel2ShadowY;
	protected CCSprite towerBase                 = null;
	protected CCSprite towerCap                  = null;
	protected CCSprite towerCapShadow                  = null;
	protected CCSprite towerBarrel               = null;
	protected CCSprite towerBarrelShadow         = null;
	protected CCSprite towerBarrel2              = null;
	protected CCSprite towerBarrel2Shadow        = null;
	protected CCSprite towerConstruct            = null;
	protected CCSprite towerFixed                = null;
	protected CCNode nodeBarrel                  = null;
	protected CCNode nodeBarrel2                 = null;
	protected CCSprite[] towerImageList;
	protected CCSprite[] towerRotation;
	protected CCSprite towerLight;
	protected CCSprite towerPower                = null;
	protected int standardAngle                  = 0;
	protected int nowAngle                       = 0;
	/**
	 * Recoil settings from the tower's image form; recoil() uses the first nonzero one in the
	 * order width, move, scale.
	 */
	protected float attackWidth                  = 0.0f;
	protected float attackMove                   = 0.0f;
	protected float attackScale                  = 1.0f;
	protected boolean isOn                       = true;
	protected int lightCount                     = 375;
	protected boolean lightBoolean               = false;
	/**
	 * rotationStep accumulates degrees across doAttack calls without wrapping; lightStep cycles
	 * through 0, 6 … 354.
	 */
	protected int rotationStep                   = 0;
	protected int lightStep                      = 0;
	/**
	 * Set by shot(); while true, each doAttack call also runs animationAttack.
	 */
	public boolean isStartAttack              = false;
	public boolean isSmoke                    = false;
	
	protected int attackCount                    = 0;
	
	public CSSTower(CCLayer layer,CSW2MTower csmt,CSWorld2PlayManager pm,float x,float y,float angle)
	{
		// The base class gets the model's view position, while this class derives its own corners
		// from x and y.
		super(layer,csmt,pm,CGPoint.make(csmt.viewX,csmt.viewY));
		CGPoint point =CGPoint.make(csmt.viewX,csmt.viewY);
		mLayer = layer;
		this.csmt = csmt;
		visible = true;
		this.pm = pm;
		// Footprint in pixels is collision cells times 24; for example, a 2 by 3 type gives 48
		// wide and 72 high.
		width=csmt.object.collisionType.width*24;
		height=csmt.object.collisionType.height*24;	
		// x and y are the top-left corner, so the bottom is y - height, and cgPointLeftUp works
		// back out to (x, y).
		cgPointLeftDown = CGPoint.make(x,y - height);
		cgPointLeftUp = CGPoint.make(cgPointLeftDown.x,cgPointLeftDown.y + height);
		cgPointCenter = CGPoint.make(cgPointLeftDown.x + width/2, cgPointLeftDown.y + height/2);
		towerRect = CGRect.make(cgPointLeftDown.x, cgPointLeftDown.y, width, height);
		bulidPossible = true;
		// Only towers whose production power area is something other than NONE get a power-spread
		// image.
		powerPossible = csmt.staticData.ocProduction.powerArea == CS_COLLISION_AREA_TYPE.NONE?false:true;
		state = CSS_TOWER_STATE.PREVIEW;
		node1 = CCNode.node();
		node2 = CCNode.node();
		node3 = CCNode.node();
		node4 = CCNode.node();
		// All four start at z 100; buliding reorders them later, so they must already be children
		// of mLayer.
		mLayer.addChild(node1,100);
		mLayer.addChild(node2,100);
		mLayer.addChild(node3,100);
		mLayer.addChild(node4,100);
		initImage();
		// The power-spread image is anchored at its top-left and placed by the model from the
		// footprint's top-left corner (origin.y + height); it stays hidden until
		// checkBulidPossible or setPowerVisible shows it.
		if(powerPossible) {
			towerPower = CCSprite.sprite(csmt.getPowerSpreadImageName());
			towerPower.setAnchorPoint(0,1);
			towerPower.setPosition(
				csmt.getPowerSpreadImagePosition((int)towerRect.origin.x , (int)towerRect.origin.y +(int) height).x , 
				csmt.getPowerSpreadImagePosition((int)towerRect.origin.x , (int)towerRect.origin.y +(int) height).y);
			mLayer.addChild(towerPower);
			towerPower.setVisible(false);
		}
		attackWidth = ((CSIFTower)csmt.object.imageForm).recoilWidth;
		attackMove = ((CSIFTower)csmt.object.imageForm).barrelMove;
		attackScale = ((CSIFTower)csmt.object.imageForm).barrelScale;
		// Two thirds of the weapon's attack delay, truncated; for example, a delay of 30 gives 20.
		attackAnimationCount = (int) (csmt.staticData.ocWeapon.attackDelay*2f/3f);
		node1.setPosition(cgPointLeftUp);
		node2.setPosition(cgPointLeftUp);
		node3.setPosition(cgPointLeftUp);
		node4.setPosition(cgPointLeftUp);
		// The angle is truncated to whole degrees and applied to every rotating part; the body
		// sprite never rotates.
		standardAngle = (int)angle;
		if(towerBarrel != null) nodeBarrel.setRotation(standardAngle);
		if(towerBarrel2 != null) nodeBarrel2.setRotation(standardAngle);
		if(towerBarrelShadow != null) towerBarrelShadow.setRotation(standardAngle);
		if(towerCap != null) towerCap.setRotation(standardAngle);
		if(towerFixed != null) towerFixed.setRotation(standardAngle);
		buffQueue = new LinkedList<ArrayList<Boolean>>();
		// This needs initImage to have filled towerImageList first, because buliding walks it.
		buliding();
		// Registers this sprite with the model so the model's express and recoil callbacks reach
		// it.
		csmt.setSprite(this);
		
	}
	public CSSTower(CCLayer layer,CSW2MTower csmt,CSWorld2PlayManager pm,CGPoint cgpoint)
	{
		super(layer,csmt,pm,cgpoint);
		mLayer = layer;
		this.csmt = csmt;
		visible = true;
		this.pm = pm;
		width=csmt.object.collisionType.width*24;
		height=csmt.object.collisionType.height*24;	
		// The finger position becomes the footprint's bottom edge, centred horizontally, and goes
		// through model coordinates and back so the corner follows the model's mapping instead of
		// the raw touch.
		cgPointLeftDown = CGPoint.make(CSCoordinate.ModelToViewX(CSCoordinate.ViewToModelX(cgpoint.x  - width/2)),CSCoordinate.ModelToViewY(CSCoordinate.ViewToModelY(cgpoint.y )));
			
		cgPointLeftUp = CGPoint.make(cgPointLeftDown.x,cgPointLeftDown.y + height);
		cgPointCenter = CGPoint.make(cgPointLeftDown.x + width/2, cgPointLeftDown.y + height/2);
		towerRect = CGRect.make(cgPointLeftDown.x, cgPointLeftDown.y, width, height);
		bulidPossible = true;
		powerPossible = csmt.staticData.ocProduction.powerArea == CS_COLLISION_AREA_TYPE.NONE?false:true;
		state = CSS_TOWER_STATE.PREVIEW;
		node1 = CCNode.node();
		node2 = CCNode.node();
		node3 = CCNode.node();
		node4 = CCNode.node();
		mLayer.addChild(node1,100);
		mLayer.addChild(node2,100);
		mLayer.addChild(node3,100);
		mLayer.addChild(node4,100);
		initImage();
		if(powerPossible) {
			towerPower = CCSprite.sprite(csmt.getPowerSpreadImageName());
			towerPower.setAnchorPoint(0,1);
			towerPower.setPosition(
				csmt.getPowerSpreadImagePosition((int)towerRect.origin.x , (int)towerRect.origin.y +(int) height).x , 
				csmt.getPowerSpreadImagePosition((int)towerRect.origin.x , (int)towerRect.origin.y +(int) height).y);
			// Unlike the first constructor, the power image is left visible here; the first move()
			// call then decides through checkBulidPossible.
			mLayer.addChild(towerPower);
		}
		attackWidth = ((CSIFTower)csmt.object.imageForm).recoilWidth;
		attackMove = ((CSIFTower)csmt.object.imageForm).barrelMove;
		attackScale = ((CSIFTower)csmt.object.imageForm).barrelScale;
		attackAnimationCount = (int) (csmt.staticData.ocWeapon.attackDelay*2f/3f);
		node1.setPosition(cgPointLeftUp);
		node2.setPosition(cgPointLeftUp);
		node3.setPosition(cgPointLeftUp);
		node4.setPosition(cgPointLeftUp);
		// Preview parts are drawn at opacity 100 of 255; buliding restores full opacity.
		for (int i = 0; i < towerImageList.length; i++){
			towerImageList[i].setOpacity(100);
		}
		buffQueue = new LinkedList<ArrayList<Boolean>>();
		csmt.setSprite(this);
	}

	/**
	 * Only the four part nodes are toggled; the power image, icons and HP bar keep their state.
	 * The flag also makes shot and doAttack do nothing while hidden.
	 */
	public void mSetVisible(Boolean bool) {
		this.visible = bool;
		node1.setVisible(bool);
		node2.setVisible(bool);
		node3.setVisible(bool);
		node4.setVisible(bool);
	}
	public float getBuffRange() {
		return csmt.userData.getBuffRange();
	}
	/**
	 * Works in two passes. The first counts the parts present, with the rotation slot adding
	 * rotationCount sprites, to size towerImageList; the second creates them in slot order. For
	 * example, body, barrel1, cap and a rotation count of 2 give an array of 5. Each sprite's name
	 * is the object name plus its slot index.
	 */
	@Override
	protected void initImage() { 
		CSIFTower form = (CSIFTower)csmt.object.imageForm;	
		ArrayList<Bitmap> img = csmt.getGameImage();
		int i = 0;
		if(img.get(BODY)!=null) i++;
		if(img.get(FIX)!=null) i++;
		if(img.get(SHADOW)!=null) i++;
		if(img.get(BARREL1)!=null) i++;
		if(img.get(BARREL2)!=null) i++;
		if(img.get(CAP)!=null) i++;
		if(img.get(ROTATION)!=null){ i+=(int)form.rotationCount;
			towerRotation = new CCSprite[(int)form.rotationCount];
			Log.i("TRACE","Rotation:"+(int)form.rotationCount);
		}
		if(img.get(LIGHT)!=null) i++;
		Log.i("TRACE","i:"+i);
		towerImageList = new CCSprite[i];
		i = 0;
		
		if(img.get(BODY)!=null){
			towerImageList[i] = CCSprite.sprite(img.get(BODY),csmt.object.getName() + BODY);
			// The y offset is negated because positions are measured downward from the node at the
			// footprint's top-left; anchor (0,1) pins the image's top-left corner there.
			towerImageList[i].setPosition(form.bodyX , -form.bodyY);	
			towerImageList[i].setAnchorPoint(0,1);
			node1.addChild(towerImageList[i]);
			++i;
		}
		if(img.get(FIX)!=null) {
			towerImageList[i] = CCSprite.sprite(img.get(FIX),csmt.object.getName() + FIX);
			towerImageList[i].setPosition(form.fixedX+ form.fixedDX,-(form.fixedY+ form.fixedDY));
			// The anchor is the pivot offset as a fraction of the image, with y flipped because
			// anchors count from the bottom. A fixedDX of 10 on a 40-wide image gives 0.25, so
			// setRotation turns the base about that point.
			towerImageList[i].setAnchorPoint(form.fixedDX /towerImageList[i].getContentSizeRef().width,1-form.fixedDY /towerImageList[i].getContentSizeRef().height);
			node2.addChild(towerImageList[i]);
			towerFixed = towerImageList[i];
			++i;
		}
		if(img.get(SHADOW)!=null)  {
			towerImageList[i] = CCSprite.sprite(img.get(SHADOW),csmt.object.getName() + SHADOW);
			// The shadow shares barrel1's pivot but is shifted 4 right and 8 down.
			towerImageList[i].setPosition(form.barrel1X  + form.barrel1CenterDX + 4, -(form.barrel1Y  + form.barrel1CenterDY + 8));	
			towerImageList[i].setAnchorPoint(form.barrel1CenterDX /towerImageList[i].getContentSize().width,1-form.barrel1CenterDY /towerImageList[i].getContentSize().height);
			node3.addChild(towerImageList[i]);
			towerBarrelShadow = towerImageList[i];
			++i;
		}
		if(img.get(BARREL1)!=null)  {
			// Each barrel sits at (0,0) inside its own node placed at the pivot, so rotation turns
			// the node while recoil shifts only the sprite along the rotated axis.
			nodeBarrel = CCNode.node();
			nodeBarrel.setPosition(form.barrel1X  + form.barrel1CenterDX , -(form.barrel1Y  + form.barrel1CenterDY));
			node3.addChild(nodeBarrel);
			towerImageList[i] = CCSprite.sprite(img.get(BARREL1),csmt.object.getName() + BARREL1);
			towerImageList[i].setPosition(0, 0);	
			towerImageList[i].setAnchorPoint(form.barrel1CenterDX /towerImageList[i].getContentSize().width,1-form.barrel1CenterDY /towerImageList[i].getContentSize().height);
			nodeBarrel.addChild(towerImageList[i]);
			towerBarrel = towerImageList[i];
			++i;
		}
		if(img.get(BARREL2)!=null)  {
			nodeBarrel2 = CCNode.node();
			nodeBarrel2.setPosition(form.barrel2X  + form.barrel2CenterDX , -(form.barrel2Y  + form.barrel2CenterDY));
			node3.addChild(nodeBarrel2);
			towerImageList[i] = CCSprite.sprite(img.get(BARREL2),csmt.object.getName() + BARREL2);
			towerImageList[i].setPosition(0, 0);	
			towerImageList[i].setAnchorPoint(form.barrel2CenterDX /towerImageList[i].getContentSize().width,1-form.barrel2CenterDY /towerImageList[i].getContentSize().height);
			nodeBarrel2.addChild(towerImageList[i]);
			towerBarrel2 = towerImageList[i];
			++i;
		}
		if(img.get(CAP)!=null)  {
			towerImageList[i] = CCSprite.sprite(img.get(CAP),csmt.object.getName() + CAP);
			towerImageList[i].setPosition(form.capX  + form.capCenterDX , -(form.capY  + form.capCenterDY));
			towerImageList[i].setAnchorPoint(form.capCenterDX/towerImageList[i].getContentSize().width,1-form.capCenterDY /towerImageList[i].getContentSize().height);
			// Inside node3, barrels and shadow are at z 0, the cap at 1, spinning parts at 2 and
			// the light at 3.
			node3.addChild(towerImageList[i],1);
			towerCap = towerImageList[i];
			++i;

		}
		if(img.get(ROTATION)!=null){
			int index = 0;
			// Every spinning sprite uses the same image; index 0 to 3 picks offsets rotation1 to
			// rotation4. Half the image size is added because the anchor is the centre, so each
			// spins in place.
			for(int rotationI=0;rotationI<(int)form.rotationCount;rotationI++){
				towerImageList[i] = CCSprite.sprite(img.get(ROTATION),csmt.object.getName() + ROTATION);
				if(index == 0)
					towerImageList[i].setPosition(form.rotation1X+towerImageList[i].getContentSizeRef().width/2, -form.rotation1Y-towerImageList[i].getContentSizeRef().height/2);
				if(index == 1)
					towerImageList[i].setPosition(form.rotation2X+towerImageList[i].getContentSizeRef().width/2, -form.rotation2Y-towerImageList[i].getContentSizeRef().height/2);
				if(index == 2)
					towerImageList[i].setPosition(form.rotation3X+towerImageList[i].getContentSizeRef().width/2, -form.rotation3Y-towerImageList[i].getContentSizeRef().height/2);
				if(index == 3)
					towerImageList[i].setPosition(form.rotation4X+towerImageList[i].getContentSizeRef().width/2, -form.rotation4Y-towerImageList[i].getContentSizeRef().height/2);	
				towerImageList[i].setAnchorPoint(0.5f,0.5f);
				node3.addChild(towerImageList[i],2);
				towerRotation[index] = towerImageList[i];
				++i;
				index++;
			}
		}
		if(img.get(LIGHT)!=null) {
			towerImageList[i] = CCSprite.sprite(img.get(LIGHT), csmt.object.getName() + LIGHT );
			towerImageList[i].setPosition(form.lightX, -form.lightY);	
			towerImageList[i].setAnchorPoint(0,1);
			towerLight = towerImageList[i];
			node3.addChild(towerImageList[i],3);
			++i;
		}
		
	}
	
	@Override
	public void shot(int barrelNum) {
		if(visible==false)
			return;
		isStartAttack=true;
	}
	/**
	 * Per-frame tick. While on, most tower types spin their parts +6 degrees per call and SUPPORT
	 * spins -2. Light opacity follows a triangle wave: lightStep 0 gives 255, 90 gives 127 and 180
	 * gives 0. The power pulse counts 0 to 500 in steps of 10 with opacity |count - 255|, so 0
	 * gives 255 and 250 gives 5. powerPossible is tested first, so towerPower is non-null when
	 * read.
	 */
	public void doAttack(){
		if(visible==false)
			return;
		if(isOn){
			switch( csmt.staticData.towerType){
			case PRODUCTION:
			case WALL:
			case DESTRUCT:
			case ATTACK:
				rotationStep +=6;
				break;
			case SUPPORT:
				rotationStep -=2;
				break;
			}
			rotationStep += 0;
			lightStep  = (lightStep + 6) %360;
			if(towerRotation!=null)	
				for(int i=0;i<towerRotation.length;i++)
					towerRotation[i].setRotation(rotationStep);
			if(towerLight!=null)
				towerLight.setOpacity(Math.abs(lightStep  - 180)*255/180);
		}
		if(isStartAttack) animationAttack();
			if(powerPossible&& towerPower.getVisible()){
				powerAnimationCount = (powerAnimationCount+10)%510;
				towerPower.setOpacity(Math.abs(powerAnimationCount-255));
			}
	}
	/**
	 * Phase of the power-area pulse; setPowerVisible resets it to 0 so each showing starts at full
	 * opacity.
	 */
	int powerAnimationCount = 0;
	
	public void doEnergyAnimation(boolean bool){
		if(energy==null) return;
		energy.setVisible(bool);
	}
	
	protected int attackAnimationCount = 0;
	/**
	 * Called from doAttack while isStartAttack is set; it does nothing in this class, and a
	 * subclass can override it.
	 */
	protected void animationAttack(){
	}
	/**
	 * Recomputes the corners, nodes and rectangle for a finger position. towerRect is updated in
	 * place, so callers holding getRect() see the change. checkBulidPossible then refreshes the
	 * warning icon and the power image before the image is moved.
	 */
	public void move(CGPoint cgpoint) {
		cgPointLeftDown = CGPoint.make(
			CSCoordinate.ModelToViewX(CSCoordinate.ViewToModelX(cgpoint.x - width/2)),
			CSCoordinate.ModelToViewY(CSCoordinate.ViewToModelY(cgpoint.y )));		
		cgPointCenter = CGPoint.make(cgPointLeftDown.x + width/2, cgPointLeftDown.y  +height/2);
		cgPointLeftUp = CGPoint.make(cgPointLeftDown.x,cgPointLeftDown.y + height);
		node1.setPosition(cgPointLeftUp);
		node2.setPosition(cgPointLeftUp);
		node3.setPosition(cgPointLeftUp);
		node4.setPosition(cgPointLeftUp);
		towerRect.set(cgPointLeftDown.x , cgPointLeftDown.y , width, height);
		checkBulidPossible();
		if(powerPossible) towerPower.setPosition(
			csmt.getPowerSpreadImagePosition((int)towerRect.origin.x , (int)towerRect.origin.y +(int) height).x , 
			csmt.getPowerSpreadImagePosition((int)towerRect.origin.x , (int)towerRect.origin.y +(int) height).y);
	}
	/**
	 * Bottom-left corner captured by setStandardPosition at the start of a drag; move(x, y)
	 * offsets from it.
	 */
	private float standardX = 0f;
	private float standardY = 0f;
	public void setStandardPosition(){
		standardX = cgPointLeftDown.x;
		standardY = cgPointLeftDown.y;
	}
	/**
	 * Adds the drag delta scaled by the user's sensitivity option, then snaps like the other move.
	 * For example, standardX 100, sensitivity 1.5 and x = 20 give 130 before snapping.
	 */
	public void move(float x,float y) {
		float nx = standardX +CSUserDataManager.getInsetance().getOption().getSensitivity() *x;
		float ny = standardY+CSUserDataManager.getInsetance().getOption().getSensitivity() *y;
		cgPointLeftDown = CGPoint.make(
			CSCoordinate.ModelToViewX(CSCoordinate.ViewToModelX(nx)),
			CSCoordinate.ModelToViewY(CSCoordinate.ViewToModelY(ny)));		
		cgPointCenter = CGPoint.make(cgPointLeftDown.x + width/2, cgPointLeftDown.y  +height/2);
		cgPointLeftUp = CGPoint.make(cgPointLeftDown.x,cgPointLeftDown.y + height);
		node1.setPosition(cgPointLeftUp);
		node2.setPosition(cgPointLeftUp);
		node3.setPosition(cgPointLeftUp);
		node4.setPosition(cgPointLeftUp);
		towerRect.set(cgPointLeftDown.x , cgPointLeftDown.y , width, height);
		checkBulidPossible();
		if(powerPossible) towerPower.setPosition(
			csmt.getPowerSpreadImagePosition((int)towerRect.origin.x , (int)towerRect.origin.y +(int) height).x , 
			csmt.getPowerSpreadImagePosition((int)towerRect.origin.x , (int)towerRect.origin.y +(int) height).y);
		if(hpBg != null) {
			hpBg.setPosition(cgPointLeftUp);
			hpFg.setPosition(cgPointLeftUp);
		}
		// Keeps the no-power icon centred on the footprint while dragging.
		if(energy != null) {
			energy.setPosition(cgPointCenter);
		}
	}
	/**
	 * Returns left, bottom, right, top in view coordinates.
	 */
	public float[] getMapPosition() {
		float[] temp = {cgPointLeftDown.x,cgPointLeftDown.y,cgPointLeftDown.x+width,cgPointLeftDown.y+height};
		return temp;
	}
	/**
	 * A tower that is off keeps the power image hidden whatever bool is.
	 */
	public void setPowerVisible(boolean bool) {
		if(powerPossible){
			towerPower.setVisible(bool);
			powerAnimationCount = 0;
			if(isOn == false  ) towerPower.setVisible(false);
		}		
	}
	public boolean isPowerPossible() {
		return powerPossible;
	}
	/**
	 * Enters CONSTRUCT at full opacity and restacks the nodes so the body is under the base, the
	 * base under the barrels and the effects on top. Other layer children keep their own z values
	 * (HP bar 151, level badge 50, icons 8 or 300).
	 */
	public void buliding() {
		this.state = CSS_TOWER_STATE.CONSTRUCT;
		for(int i=0;i<towerImageList.length;i++) towerImageList[i].setOpacity(255);	
		node1.getParent().reorderChild(node1, 1);
		node2.getParent().reorderChild(node2, 3);
		node3.getParent().reorderChild(node3, 5);
		node4.getParent().reorderChild(node4, 7);
		for(int i=0;i<towerImageList.length;i++) towerImageList[i].setOpacity(255);	
	}
	@Override
	public boolean isPersonalTarget() {
		boolean attackType = false;
		switch(csmt.staticData.ocWeapon.attackType){
			case NONE:
			case MELEE:
			case PERSONAL:
				attackType = true;
				break;
		}
		return attackType;
	}
	
	public CSW2MTower getModelTower() {
		return csmt;
	}
	/**
	 * Reports the model's state, not this sprite's state field.
	 */
	public CSW2MTower.CS_TOWER_STATE getState() {
		return csmt.getState();
	}
	public CGPoint getCenterPoint() {
		return cgPointCenter;
	}
	public CGPoint getLeftDownPoint() {
		return cgPointLeftUp;
	}
	
	public float getRadious() {
		return csmt.getTargetRange();
	}
	public float getMinRadious() {
		return csmt.staticData.ocWeapon.minimumAttackRange;
	}
	public float getStandardAngle() {
		return standardAngle;
	}
	public int getDegreeRange(){
		return (int) csmt.staticData.barrelRotationAngle;
	}
	public boolean checkIsPossibleRotate() {
		return csmt.isPossibleRotateBarrel();
	}
	
	/**
	 * True only inside the open ring from 175 to 250 pixels from the centre; 200 passes, while 175
	 * and 250 fail.
	 */
	public boolean checkInAngle(CGPoint point) {
		return  CGPointUtil.distance(point, getCenterPoint())< 250&&CGPointUtil.distance(point, getCenterPoint())>175;
	}
	/**
	 * Origin for changeAngle; changeAngleMultyStart must set it before any changeAngle call.
	 */
	CGPoint startAnglePoint;
	public void changeAngleMultyStart(CGPoint point) {
		startAnglePoint = point;
		standardTemp = standardAngle;
	}
	int standardTemp = 0;
	/**
	 * The angle is measured between a straight-up vector and the vector from the start point to
	 * the current point, truncated to whole degrees. It becomes the new standardAngle and goes to
	 * the same parts as in the constructor. When the model disallows rotation, nothing changes.
	 */
	public void changeAngle(CGPoint point) {
		if(csmt.isPossibleRotateBarrel()){
			CSVector temp = new CSVector(new CSPoint(startAnglePoint.x , startAnglePoint.y ), new CSPoint(startAnglePoint.x , startAnglePoint.y +1));
			CSVector temp2 = new CSVector( new CSPoint(startAnglePoint.x , startAnglePoint.y  ),new CSPoint(point.x ,point.y  ) );
			standardAngle = (int)temp.getAngleWith(temp2);	
			if(towerBarrel!=null) nodeBarrel.setRotation(standardAngle);
			if(towerBarrel2!=null) nodeBarrel2.setRotation(standardAngle);
			if(towerBarrelShadow!=null) towerBarrelShadow.setRotation(standardAngle);
			if(towerCap!=null) towerCap.setRotation(standardAngle);
			if(towerFixed!=null) towerFixed.setRotation(standardAngle);
		}
	}
	/**
	 * Same ring test as checkInAngle with bounds 110 and 152 pixels.
	 */
	public boolean checkInPopulation(CGPoint point) {
		return  CGPointUtil.distance(point, getCenterPoint())< 152&&CGPointUtil.distance(point, getCenterPoint())>110;
	}
	public CGRect getRect() {
		return towerRect;
	}
	public float getHeight() {
		return height;
	}
	public boolean rectContain(CGPoint point) {
		return towerRect.contains(point.x, point.y);
	}
	/**
	 * DESTRUCT towers count as walls too.
	 */
	public boolean checkIsWall() {
		return csmt.staticData.towerType == CS_TOWER_TYPE.WALL || csmt.staticData.towerType == CS_TOWER_TYPE.DESTRUCT;
	}
	/**
	 * Last result of checkBulidPossible; cases it does not list leave it unchanged.
	 */
	protected boolean bulidPossible     =true;
	/**
	 * Asks the play manager about the footprint's top-left corner. TRUE clears the no-power icon
	 * and shows the power area. TRUE_NO_POWER creates the icon at z 300 if needed, centres it and
	 * still allows building. Each FALSE case hides the power area, drops the icon and returns
	 * false.
	 */
	public boolean checkBulidPossible() {
		switch(pm.checkBuildable(csmt,towerRect.origin.x,towerRect.origin.y + height)){
		case TRUE:
			if(energy != null) {
				energy.removeSelf();
				energy = null;
			}
			if(towerPower!=null)towerPower.setVisible(true);
			bulidPossible = true;
			break;
		case TRUE_NO_POWER:
			if(energy == null) {
				energy = CCSprite.sprite("w2/map/tower/energy.png");
				energy.setAnchorPoint(0.5f, 0.5f);
				mLayer.addChild(energy,300);
				
			}
			energy.setPosition(cgPointCenter);
			energy.setVisible(true);
			if(towerPower!=null)towerPower.setVisible(true);
			bulidPossible = true;
			break;
		case FALSE_NO_RESOURCE:
		case FALSE_OCCUPIED:
		case FALSE_NO_LAND:
		case FALSE_NO_METALTILE:
			if(towerPower!=null)towerPower.setVisible(false);
			if(energy != null) {
				energy.removeSelf();
				energy = null;
			}
			bulidPossible = false;
			break;
		}
		return bulidPossible;
	}
	
	/**
	 * Removes with cleanup, so running actions on these sprites stop too. Optional sprites are
	 * nulled, so a repeated call skips them.
	 */
	public void release() {
		mLayer.removeChild(node1, true);
		mLayer.removeChild(node2, true);
		mLayer.removeChild(node3, true);
		mLayer.removeChild(node4, true);
		mLayer.removeChild(towerPower, true);
		if(upgrade != null) {
			upgrade.removeSelf();
			upgrade = null;
		}
		if(tempUpgrade != null) {
			tempUpgrade.removeSelf();
			tempUpgrade = null;
		}
		if(energy != null) {
			energy.removeSelf();
			energy = null;
		}
		if(off != null) {
			off.removeSelf();
			off = null;
		}
		mLayer.removeChild(hp, true);
		mLayer.removeChild(hpBg, true);
		mLayer.removeChild(hpFg, true);
	}
	@Override
	public void ratateBarrel(float angle) {
		if(towerBarrel!=null) nodeBarrel.setRotation(angle);
		if(towerBarrel2!=null) nodeBarrel2.setRotation(angle);
		if(towerBarrelShadow!=null) towerBarrelShadow.setRotation(angle);
		if(towerCap!=null) towerCap.setRotation(angle);
		nowAngle =(int) angle;
	}
	@Override
	public void completeConstruct() {
		this.state = CSS_TOWER_STATE.ACTIVITY;
		towerConstruct.setVisible(false);
		for(int i=1;i<towerImageList.length;i++) towerImageList[i].setVisible(true);
		isOn =true;
	}
	/**
	 * Shared no-power icon. It is created lazily by expressNoPower or checkBulidPossible and
	 * removed by setOffLight, setOnLight, release or a build check that no longer needs it.
	 */
	CCSprite energy ;
	@Override
	public void expressNoPower() {
		if(energy == null) {
			energy = CCSprite.sprite("w2/map/tower/energy.png");
			energy.setAnchorPoint(0.5f, 0.5f);
			energy.setPosition(cgPointCenter);
			mLayer.addChild(energy,8);
		}
		energy.setVisible(true);
		setOnOff(false);
		if(off!=null) off.setVisible(false);
		if(powerPossible) towerPower.setVisible(false);
	}
	/**
	 * Turning on restores the parts' untinted white; turning off tints each part grey (100, 100,
	 * 100) and hides the light.
	 */
	public void setOnOff(boolean bool) {
		isOn = bool;
		if(bool ==true) lightCount = 375; 
		if(towerLight!=null) towerLight.setVisible(bool);
		for(int i=0;i<towerImageList.length;i++)
		{
			if(isOn)
				towerImageList[i].setColor(ccColor3B.ccc3(255, 255, 255));
			else
				towerImageList[i].setColor(ccColor3B.ccc3(100, 100, 100));
		}
	}
	CCSprite off;
	@Override
	public void setOffLight() {
		if(off == null) {
			off = CCSprite.sprite("w2/map/tower/off.png");
			off.setAnchorPoint(0.5f, 0.5f);
			off.setPosition(cgPointCenter);
			mLayer.addChild(off,8);
		}
		off.setVisible(true);
		setOnOff(false);
		if(powerPossible) towerPower.setVisible(false);
		if(energy != null) {
			energy.removeSelf();
			energy = null;
		}
	}
	@Override
	public void setOnLight() {
		if(off != null) off.setVisible(false);
		setOnOff(true);
		if(energy != null) {
			energy.removeSelf();
			energy = null;
		}
		
	}
	@Override
	public void displaySmoke() {
	}
	
	@Override
	public void smoke() {
	}
	
	@Override
	public void expressDamage(float damage,boolean critical) {
	}
	
	@Override
	public void expressPoison() {
		CSParticlePoisoning poisoning = CSParticlePoisoning.createParticle();
		poisoning.setPosition(0,0);
		node4.addChild(poisoning);
	}
	/**
	 * Position within the list at the head of buffQueue; it points at the next flag to show.
	 */
	private int currentBuffIndex;
	Queue<ArrayList<Boolean>> buffQueue;
	private CCSprite buff;
	@Override
	public void expressBuff(ArrayList<Boolean> buffs) {
		if(buffQueue.isEmpty()) {
			buffQueue.add(buffs);
			currentBuffIndex = 0;
			synchronized (this) {
			onBuffAnimationEnd();}
		} else {
			buffQueue.add(buffs);
		}
		
		
	}
	HpBar hp;
	CCSprite hpBg;
	CCSprite hpFg;
	@Override
	public void expressHP(float rate) {
		if(hp == null) {
			hp = new HpBar(width);
			hp.setPosition(cgPointLeftUp);
			mLayer.addChild(hp,151);
		}
		hp.setHp(rate);
	}
	@Override
	public void recoil(int barrelNum, float rate) {
		if(towerBarrel!=null) {
			if(attackWidth != 0){
				CCNode nodeBeRecoil = towerBarrel;
				float k = attackWidth *(1-rate);
				if(barrelNum==1) k = attackWidth *(1-rate);
				if(barrelNum==1) nodeBeRecoil =towerBarrel ;
				else nodeBeRecoil =towerBarrel2 ;
				nodeBeRecoil.setPosition(0,-k);
			}
			else if(attackMove != 0){
				float k = attackMove * ( 1-rate );
				if(towerBarrel!=null) towerBarrel.setPosition(k,0);
				k = attackMove * ( 1-rate );
				if(towerBarrel2!=null) towerBarrel2.setPosition(-k,0);
			}
			else if(attackScale !=  0) 	towerBarrel.setScale(attackScale + (1-attackScale) * ( rate ));
		}
	}
	CCSprite upgrade;
	CCSprite tempUpgrade;
	@Override
	public void expressSell() {
		
	}
	@Override
	public void expressDestroy() {
		
	}
	@Override
	public void expressLevel(int level) {
		if(upgrade != null) {
			if(tempUpgrade != null) { 
				tempUpgrade.removeSelf(); 
			}
			tempUpgrade = CCSprite.sprite("w2/map/tower/upgrade.png");
			tempUpgrade.setAnchorPoint(0.5f, 0);
			tempUpgrade.setPosition(cgPointCenter);
			mLayer.addChild(tempUpgrade,100);
			tempUpgrade.runAction(CCSequence.actions(CCSpawn.actions(CCMoveBy.action(0.5f,CGPoint.make(0,40)),CCFadeOut.action(0.5f)),CCCallFunc.action(this, "tempUpgrade")));
			upgrade.removeSelf();
			upgrade = null;
			
		}
		upgrade = CCSprite.sprite("w2/map/tower/level_" + level + ".png");
		upgrade.setAnchorPoint(0.7f, 0.7f);
		upgrade.setPosition(cgPointLeftUp.x + width,cgPointLeftUp.y);
		mLayer.addChild(upgrade,50);
	}
	/**
	 * Invoked by name from the CCCallFunc in expressLevel, so it must stay public with this name.
	 */
	public void tempUpgrade() {
		tempUpgrade.removeSelf();
		tempUpgrade = null;
	}
	/**
	 * Invoked by name when each buff icon finishes. It removes the finished sprite, skips false
	 * flags and drops exhausted lists, then shows icon currentBuffIndex rising 20 pixels and
	 * fading over 0.8 s. For example, with [false, true, true] it shows icon 1, then icon 2; the
	 * next call finds index 3, polls and stops. It shares its lock with expressBuff.
	 */
	public synchronized void onBuffAnimationEnd() {
		if(buff != null) {
			buff.removeSelf();
			buff = null;
		}
		
		if(!buffQueue.isEmpty() && currentBuffIndex >= buffQueue.peek().size()) {
			buffQueue.poll();
			currentBuffIndex = 0;
		}
		
		while(!buffQueue.isEmpty() && !buffQueue.peek().get(currentBuffIndex)) {
			currentBuffIndex++;
			if(currentBuffIndex >= buffQueue.peek().size()) {
				buffQueue.poll();
				currentBuffIndex = 0;
			}
		}
		
		if(!buffQueue.isEmpty()) {
			buff = CCSprite.sprite("w2/map/buff/buff" + currentBuffIndex + ".png");
			buff.setAnchorPoint(0.5f, 0);
			buff.setPosition(cgPointCenter);
			mLayer.addChild(buff,100);
			buff.runAction(CCSequence.actions(CCSpawn.actions(CCMoveBy.action(0.8f,CGPoint.make(0,20)),CCFadeOut.action(0.8f)),CCCallFunc.action(this, "onBuffAnimationEnd")));
			currentBuffIndex++;
		}
	}

	@Override
	public void setVisibleCap(boolean visible) {
		switch(csmt.staticData.id){
			case 72:
				if(visible){
					towerRotation[0].setVisible(true);
					towerLight.setVisible(true);
				}
				else{
					CCSequence action = CCSequence.actions(CCSpawn.actions(CCScaleTo.action(0.5f, 3f),CCFadeOut.action(0.5f)),CCCallFunc.action(this, "invisibleGod"));
					towerRotation[0].runAction(CCSpawn.actions(CCScaleTo.action(0.5f, 3f),CCFadeOut.action(0.5f)));
					towerLight.runAction(action);
					
				}
				break;
			default : 
				towerCap.setVisible(visible);
				break;
		}
	}
	
	/**
	 * Restores normal scale and full opacity before hiding, so a later setVisibleCap(true) shows
	 * the parts as they were; CCCallFunc calls it by name.
	 */
	public void invisibleGod()
	{
		towerRotation[0].setScale(1);
		towerLight.setScale(1);
		towerRotation[0].setOpacity(255);
		towerLight.setOpacity(255);
		towerRotation[0].setVisible(false);
		towerLight.setVisible(false);
	}
}
