/*
 * Runs the World 2 map layer: it holds the sprites for towers, trees, colonies, enemies,
 * structures and the ship, mirrors them on the minimap, and turns touches into panning, pinch
 * zoom, selection, tower and tree placement and manual targeting. Two pieces of state steer input:
 * touchMode lasts for one gesture, and buildStatus lasts across gestures while something is being
 * placed. The play manager passed to init is used by nearly every handler, and setMinimap supplies
 * the minimap used by mSchedule and every add or remove, so both must be called after construction
 * before play starts. mSchedule advances the game visuals each tick and draw outlines blocked
 * areas and buff ranges each frame. Landing, destruction and wreckage effects chain through
 * callbacks that cocos2d looks up by method name.
 */
package kr.co.meldator.colonysweepers.layer.w2;

import android.util.Log;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.microedition.khronos.opengles.GL10;

import kr.co.meldator.colonysweepers.R;
import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.layer.ExtendsCCDrawingPrimitives;
import kr.co.meldator.colonysweepers.layer.LayerWorld2;
import kr.co.meldator.colonysweepers.layer.common.TutorialManager;
import kr.co.meldator.colonysweepers.layer.w2.map.ControlarBuild;
import kr.co.meldator.colonysweepers.layer.w2.map.NodeAutoAttack;
import kr.co.meldator.colonysweepers.layer.w2.map.build.UiPosition;
import kr.co.meldator.colonysweepers.layer.w2.map.build.UiRotation;
import kr.co.meldator.colonysweepers.layer.w2.ui.CSW2PanelBuild;
import kr.co.meldator.colonysweepers.layer.w2.ui.CSW2PanelMapBackground;
import kr.co.meldator.colonysweepers.map.CSMapTileProvider;
import kr.co.meldator.colonysweepers.model.CSBullet;
import kr.co.meldator.colonysweepers.model.CSW2MColony;
import kr.co.meldator.colonysweepers.model.CSW2MEnemy;
import kr.co.meldator.colonysweepers.model.CSW2MShip;
import kr.co.meldator.colonysweepers.model.CSW2MStructure;
import kr.co.meldator.colonysweepers.model.CSW2MTower;
import kr.co.meldator.colonysweepers.model.CSW2MTree;
import kr.co.meldator.colonysweepers.model.CSWorld2Model;
import kr.co.meldator.colonysweepers.object.CSObjectManager;
import kr.co.meldator.colonysweepers.object.CS_OBJECT_TYPE;
import kr.co.meldator.colonysweepers.object.CS_STRUCTURE_TYPE;
import kr.co.meldator.colonysweepers.particle.CSParticleBlood;
import kr.co.meldator.colonysweepers.particle.CSParticleBlood1;
import kr.co.meldator.colonysweepers.particle.CSParticleBlood2;
import kr.co.meldator.colonysweepers.particle.CSParticleBuildLanding;
import kr.co.meldator.colonysweepers.particle.CSParticleBuildSpark;
import kr.co.meldator.colonysweepers.particle.CSParticleLongHowitzer;
import kr.co.meldator.colonysweepers.particle.UParticleBlink;
import kr.co.meldator.colonysweepers.particle.UParticleEnermyFire;
import kr.co.meldator.colonysweepers.particle.UParticleSpark;
import kr.co.meldator.colonysweepers.particle.UParticleSpark1;
import kr.co.meldator.colonysweepers.play.CSTowerWreckage;
import kr.co.meldator.colonysweepers.play.CSWorld2PlayManager;
import kr.co.meldator.colonysweepers.sprite.CSSColony;
import kr.co.meldator.colonysweepers.sprite.CSSEnemy;
import kr.co.meldator.colonysweepers.sprite.CSSShipTest;
import kr.co.meldator.colonysweepers.sprite.CSSStructure;
import kr.co.meldator.colonysweepers.sprite.CSSTower;
import kr.co.meldator.colonysweepers.sprite.CSSTree;
import kr.co.meldator.colonysweepers.userdata.CSUserDataManager;
import kr.co.meldator.colonysweepers.util.CSCoordinate;
import kr.co.meldator.colonysweepers.view.bullet.BulletManager;
import kr.co.meldator.colonysweepers.w2node.NodeAttackLange;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.interval.CCBezierTo;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCRotateTo;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CCBezierConfig;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

/**
 * The layer's own position and scale act as the camera: children sit in map coordinates, and
 * panning or zooming moves or scales this layer.
 */
public class CSW2LMap extends CCLayer {
	  //state	
	public		 buildStatusEnum buildStatus = buildStatusEnum.none; 
	/**
	 * Rotation in degrees of the selection ring, advanced by 3 each tick and kept below 360.
	 */
	int 		 selectCount = 0;
	/**
	 * Role of the current gesture: angle turns a tower's barrel, population edits the value in the
	 * build controller, attack aims a manual target, and support drops the selected item.
	 */
	public enum mode{	
		none, 
		touch,
		drag,
		zoom,
		build,
		angle,
		population,
		attack,
		support
	}
	/**
	 * Set again on each touch-down and reset to none on each ACTION_UP, so attack and support last
	 * for one gesture only.
	 */
	public 		mode touchMode = mode.none;
	/**
	 * While true, all three touch handlers return at once; set during the ship or colony
	 * destruction sequence.
	 */
	public		boolean isInAnimation = false;
	/**
	 * True while a second finger is down during tower placement; then move handlers read pointer
	 * index 1 for the other handle.
	 */
	boolean		isMultyTouch = false;
	/**
	 * Controls whether draw outlines tower buff ranges; set through setVisibleElectroicLange.
	 */
	public		boolean isBuffVisible = false;
	/**
	 * Tick counter from 0 to 59 that sets the on/off phase of the towers' energy animation.
	 */
	int 		energyCount = 0;
	/**
	 * Placement state: none when nothing is being placed; the start values wait for the first
	 * touch.
	 */
	public	    enum buildStatusEnum{
		none,
		startShip,
		startTower,
		startTree,
		Ship,
		Tower,
		Tree
	}
	/**
	 * Holds the command buttons for a selected tower; it stays hidden at (-500, -500) until
	 * setUiBtn moves it onto a tower.
	 */
	public CCNode nodeUi;
	  //각정보들 
	  CSW2MTower csmt;
	  public CSSShipTest testShip;
	  public CSSTower buildingTower;
	  public CSSTree tempTree;
	  public CCMenuItemImage []uiBtn;
	  CSW2LUi layerUi;
	  private NodeAutoAttack nodeAutoAttack;
	  CSW2PanelMapBackground miniMap;
	  /**
	   * Created on first use; maps each wreckage record to the sprite drawn for it so the same
	   * sprite can later be faded out.
	   */
	  HashMap<CSTowerWreckage, CCSprite> towerWreckage;
	  CCNode tutorialNode;
	  
	  /**
	   * Whole-number troop count from setPopulation, passed to the build controller each time a
	   * tower placement starts.
	   */
	  public int population = 0;
	  /**
	   * Last touch point in this layer's node space, so it already reflects the current pan and
	   * zoom.
	   */
	  CGPoint pointWorld;
	  
	  /**
	   * Receives the finishReusltAnimation callback at the end of the colony and ship destruction
	   * sequences.
	   */
	  CCLayer parent;
	  
	  public  CSMapTileProvider mapData;
	  private BulletManager bulletManager;
	  private CSWorld2PlayManager pm;
	  private ManagerMap managerMap; 
	  private ArrayList<CSSTower> towers;
	  private ArrayList<CSSTree> trees;
	  private ArrayList<CSSColony> colonys;
	  private ArrayList<CSSEnemy> enemys;
	  private ArrayList<CSSStructure> struectures;
	  private ControlarBuild buildControl;
	  private NodeAttackLange nodeAttackLange;
	  private CCSprite select;
	  UiPosition uiPosition;
	  UiRotation uiRotation;
	  /**
	   * startX/startY hold the previous touch event's screen position and endX/endY the current
	   * one; their difference is the per-event delta.
	   */
	  private float startX;
	  private float startY;
	  private float endX;
	  private float endY;
	  /**
	   * Screen position where the current drag began (or where the second finger landed);
	   * placement moves use the total offset from it.
	   */
	  private float standardX;
	  private float standardY;
	  /**
	   * Layer position recorded by mLandShip; the landing pan moves a sixtieth of these distances
	   * each tick.
	   */
	  private float animationAtX;
	  private float animationAtY;
	  
	  /**
	   * Frame counter from 0 to 29 that drives the pulsing outline colours in draw.
	   */
	  private int frame;
	  /**
	   * Model under the selection ring; mSchedule keeps the ring on its view centre.
	   */
	  private CSWorld2Model selectedModel;
	  
	  /**
	   * Leaves pm and miniMap unset: init and setMinimap must run before any touch or tick reaches
	   * this layer.
	   */
	  public CSW2LMap(CSMapTileProvider mapTileProvider, CCLayer parentLayer) {
		  parent = parentLayer;
		  touchMode = mode.none;
		  this.setAnchorPoint(0, 0);
		  this.setPosition(0, 0);
		  mapData = mapTileProvider;
		  managerMap = new ManagerMap (this, mapTileProvider, mapData.getMapData());
		  towers = new ArrayList<CSSTower>();
		  trees = new ArrayList<CSSTree>();
		  colonys = new ArrayList<CSSColony>();
		  enemys = new ArrayList<CSSEnemy>();
		  struectures = new ArrayList<CSSStructure>();
		  buildControl = new ControlarBuild(this); 
		  nodeAttackLange = new NodeAttackLange();
		  // The attack range overlay stays hidden until setVisibleAttackLange is given a tower.
		  nodeAttackLange.setVisible(false);
		  addChild(nodeAttackLange,0);
		  // Rotating ring drawn around the selected model; it is shown on a tap that hits a model.
		  select = CCSprite.sprite("w2/map/tower_select.png");
		  select.setAnchorPoint(0.5f, 0.5f);
		  select.setPosition(0, 0);
		  addChild(select);
		  select.setVisible(false);
		  
		  initTowerMenu();
		  uiPosition = new UiPosition();
		  addChild(uiPosition, 300);
		  uiRotation = new UiRotation();
		  addChild(uiRotation, 300);
	}

	  /**
	   * Per-tick update: pans any fling in progress, runs the landing animation, lets every tower
	   * attack and animate energy, updates colonies and the enemy markers on the minimap, and
	   * spins the selection ring.
	   */
	  public void mSchedule(float dt){
		  energyCount++;
		  // At 60 the counter wraps to 0, so with the check below each tower spends 30 ticks with
		  // the energy animation on and 30 with it off.
		  if(energyCount == 60) energyCount = 0;
		  if (managerMap.isFling) managerMap.moveFling();
		  if (testShip != null) shipAnimation();
		  for(CSSTower tower : towers){
			  tower.doAttack();
			  if (energyCount<30) 
				  tower.doEnergyAnimation(true);
			  else 
				  tower.doEnergyAnimation(false);  
		  }
		  testShip.mSchedule();
		  
		  for(CSSColony colony :colonys){
			  colony.setTempScale();
		  }
		  
		  miniMap.moveEnemy(enemys);
		  
		  // The ring turns 3 degrees a tick, one full turn every 120 ticks, and follows the
		  // selected model's centre.
		  if (select.getVisible()) {
			  selectCount+=3;
			  selectCount = selectCount % 360;
			  select.setRotation(selectCount);	  
			  if (selectedModel!=null) {
				  select.setPosition(selectedModel.viewMiddleX,selectedModel.viewMiddleY);
				  // The ring scales with the model's collision height; a height of 16 gives scale
				  // 2.
				  select.setScale(selectedModel.object.collisionType.height/8.0f);
			  }
		  }
		  if (nodeAutoAttack!=null) nodeAutoAttack.animation();
	  }

	  
	  @Override
	  public void draw(GL10 gl) 
	  {
		  // frame counts 1 to 29 and then resets to 0; x rises 0 to 15 and falls back to 1, a
		  // triangle wave over 30 frames.
		  if(++frame>=30) frame=0;
		  int x = frame;
		  if(frame>15) x = 30-frame;
		  float r = 0.1f;
		  // Green outline colour: green falls from 1.0 at x 0 to 0.35 at x 15 while blue rises
		  // from 0.1 to 0.6, so the outline pulses.
		  float g = -0.043333333f*x + 1.0f;
		  float b = 0.033333335f*x + 0.1f;
		  float a = .75f;
		  float []colorsG = { r, g, b, a };
		  // Red outline colour: red falls from 1.0 to 0.3 and blue rises from 0.1 to 0.6 as x goes
		  // from 0 to 15.
		  float []colorsR = { -0.046666667f*x + 1.0f, 0.1f, 0.033333335f*x+0.1f, 0.75f };
		  
		  // Outlines appear only while a tower is held for placement or a tree is being placed.
		  if (buildingTower !=null || buildStatus == buildStatusEnum.Tree) {						  
			  // A tower that produces metal gets green outlines around the metal structures only.
			  if(buildingTower!=null && buildingTower.getModelTower().canProduceMetal()){
				  for(CSSStructure struecture : struectures){	
					  if (struecture.getModel().staticData.type ==  CS_STRUCTURE_TYPE.METAL) {
						  ExtendsCCDrawingPrimitives.ccDrawRect(gl, struecture.rect, colorsG); 
					  }
				  }
			  }
			  else {
				  // In every other placement case, each area that blocks the spot is outlined in
				  // red: the ship, terrain, obstacle and metal structures, trees, enemies and
				  // towers.
				  ExtendsCCDrawingPrimitives.ccDrawRect(gl, testShip.towerRect, colorsR); 
				  for(CSSStructure struecture : struectures){	
					  switch (struecture.getModel().staticData.type) {
					case TERRAIN:
					case OBSTACLE:
					case METAL:
						ExtendsCCDrawingPrimitives.ccDrawRect(gl, struecture.rect, colorsR); 
						break;
					default:
						break;
					}
				  }
				  for(CSSTree tree : trees){	
					  ExtendsCCDrawingPrimitives.ccDrawRect(gl, tree.treeRect, colorsR); 
				  }
				  for(CSSEnemy enemy : enemys){	
					  ExtendsCCDrawingPrimitives.ccDrawRect(gl, enemy.enemyRect, colorsR); 
				 }
				  for(CSSTower tower : towers){	
					  ExtendsCCDrawingPrimitives.ccDrawRect(gl, tower.towerRect, colorsR); 
				  }
			  }					 
		  }
		  //건설 컨트롤러 그리기
		  if(buildingTower != null ) {
			  // The build controller is refreshed every frame so its colour follows whether the
			  // current spot is allowed.
			  buildControl.startBuildAnimation();
			  if(buildingTower.checkBulidPossible()) buildControl.canBuild(true);
			  else buildControl.canBuild(false);
		  }
		  if(tempTree != null){
			  buildControl.startBuildAnimation();
			  if(tempTree.checkBulidPossible()) buildControl.canBuildTree(true);
			  else buildControl.canBuildTree(false);
		  		
		  }
		  //버프영억 그리기
		  for(CSSTower tower : towers ) {
			 // Only towers with a non-zero buff range get a circle.
			 if(isBuffVisible)if(tower.getBuffRange() != 0)ExtendsCCDrawingPrimitives.ccDrawBuff(gl, tower.getCenterPoint(), tower.getBuffRange()); 
		  }
		  // The tower being placed shows its own buff range only when its current spot is
		  // buildable.
		  if (isBuffVisible && buildingTower != null && buildingTower.getBuffRange() != 0 && buildingTower.checkBulidPossible()){
			  ExtendsCCDrawingPrimitives.ccDrawBuff(gl, buildingTower.getCenterPoint(), buildingTower.getBuffRange()); 
		  }
		  // When LayerWorld2.printedSquares is set, its rectangles are outlined in solid red.
		  if (LayerWorld2.printedSquares != null) {
			  for(CGRect rect : LayerWorld2.printedSquares) 
			  ExtendsCCDrawingPrimitives.ccDrawRect(gl, rect, new float[]{ 1, 0, 0, 1 }); 
			  return;
		  }
	  }

	  @Override
	  public boolean ccTouchesBegan(MotionEvent event) {
		  // Touches are swallowed during destruction animations; returning true still consumes the
		  // event.
		  if(isInAnimation) return true;
		  switch (event.getAction() & MotionEvent.ACTION_MASK){
		  case MotionEvent.ACTION_DOWN:
			  // pointWorld must be set before the mode checks below, since attack and support
			  // place the marker from it.
			  this.setPoint(event);
			  switch (touchMode) {
			  // A manual-attack gesture starts: a fresh aim marker is added and aimed at once
			  // without committing a target.
			  case attack:
				  nodeAutoAttack = new NodeAutoAttack();
				  addChild(nodeAutoAttack,10);
				  checkCanAttackManual(false);
				  break;
			  // The support item marker sits 96 up and left of the finger, the same offset
			  // checkCanAttackManual uses for attacks.
			  case support:
				  nodeAutoAttack = new NodeAutoAttack();
				  addChild(nodeAutoAttack,10);
				  nodeAutoAttack.setPosition(pointWorld.x - 96*1, pointWorld.y + 96*1);	
				  nodeAutoAttack.setBig();
				  break;
			 
			  // A plain touch: previous, current and reference positions all start at the touch
			  // point, so the first move has no delta.
			  default:
				  //설정
				  touchMode = mode.none;
				  endX = event.getX();
				  endY = event.getY();
				  startX = endX;
				  startY = endY;
				  standardX = startX;
				  standardY = startY;
				  this.setPoint(event);
				  touchMode = mode.touch;
				  break;
			  }
			  
			  // Placement state can override the gesture mode chosen above, so a touch during a
			  // build moves or turns the object instead of panning.
			  switch (buildStatus) {
			  // The first touch after choosing the ship drops it at the finger and links its model
			  // to the UI.
			  case startShip:
				  testShip.move(pointWorld);
				  buildStatus = buildStatusEnum.Ship;
				  touchMode = mode.build;
				  pm.setLinkedModel(testShip.getModelTower());
				  break;
			  // The first touch after choosing a tower puts it under the finger and rebuilds the
			  // build controller for the new centre.
			  case startTower:
				  //터치모드 설정
				  buildStatus = buildStatusEnum.Tower;
				  touchMode = mode.build;
				  buildingTower.move(pointWorld);
				  pm.setLinkedModel(buildingTower.getModelTower());
				  buildControl.init(
						  buildingTower.getCenterPoint(),
						  buildingTower.getRadious(),
						  buildingTower.getStandardAngle(),
						  buildingTower.getDegreeRange(),
						  population,
						  0f,
						  buildingTower.checkIsPossibleRotate(),
						  buildingTower.getMinRadious(),
						  buildingTower.getModelTower().object.collisionType.width,
						  buildingTower.getModelTower().object.collisionType.height
						  );
				  break;
			  case startTree:
				  //터치모드 설정
				  buildStatus = buildStatusEnum.Tree;
				  touchMode = mode.build;
				  pm.setLinkedModel(tempTree.getModel());
				  tempTree.setStandardPosition();
				  break;
			  // Later touches move the ship only when they start inside its rectangle; otherwise
			  // the gesture stays a pan.
			  case Ship:
				  if(testShip.rectContain(pointWorld)){ 
					  testShip.move(pointWorld);
					  touchMode = mode.build;
			  	  }
				  break;
			  case Tower:
				  // Left half of the screen rotates the barrel (only for towers that allow it);
				  // right half moves the tower from its recorded position.
				  if (event.getX()<CSContext.deviceWidth/2) {
					  if (buildingTower.getModelTower().isPossibleRotateBarrel()) {
						  touchMode = mode.angle;
						  buildControl.mSetBuildControlarAngleMultiStart(buildingTower, pointWorld);	
						  uiRotation.touchStart(pointWorld);
					  }
				  } else {
					  touchMode = mode.build;
					  buildingTower.setStandardPosition();		
					  uiPosition.touchStart(pointWorld);
				  }
				  break;
			  case Tree:
				  //터치모드 설정
				  touchMode = mode.build;
				  pm.setLinkedModel(tempTree.getModel());
				  tempTree.setStandardPosition();
				  break;
			  default:
				  break;
			  }
			  break;
		  // A second finger during tower placement takes the other handle: in angle mode it moves
		  // the tower, in build mode it turns the barrel.
		  case MotionEvent.ACTION_POINTER_DOWN:
			  if(buildStatus == buildStatusEnum.Tower){
				  // Pointer 1's screen coordinates go through the same GL flip and node-space
				  // conversion as setPoint.
				  CGPoint secondPoint = convertToNodeSpace(CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(1), event.getY(1))));
				  if (touchMode == mode.angle) {
					  	// The reference point switches to the second finger so its later moves
					  	// give an offset from where it landed.
					  	standardX = event.getX(1);
						standardY = event.getY(1);	
						uiPosition.touchStart(secondPoint);
						isMultyTouch = true;
				  }
				  if (touchMode == mode.build && buildingTower.getModelTower().isPossibleRotateBarrel()) {
					  uiRotation.touchStart(secondPoint);
					  buildControl.mSetBuildControlarAngleMultiStart(buildingTower, secondPoint);	
					  isMultyTouch = true;
				  }
			  } else {
				  // Outside tower placement, a second finger starts pinch zoom only if the map
				  // manager accepts it.
				  if(managerMap.touchZoomBegan(event)) touchMode = mode.zoom;
			  }
			  

			  break;	
		  }
		  return true; 
	  }

	  
	  /**
	   * Continues a touch. Drag moves use the delta from the previous event; the tap-to-drag
	   * threshold is measured from the touch-down point.
	   */
	  @Override
	  public boolean ccTouchesMoved(MotionEvent event){
		  if(isInAnimation) return true;
		  // Shift current to previous before reading the new position, so diffX/diffY hold the
		  // movement since the last event.
		  startX = endX;
		  startY = endY;
		  endX = event.getX();
		  endY = event.getY();
		  float diffX = endX-startX;
		  float diffY = endY-startY;
		  this.setPoint(event);
		  switch (touchMode) {
		  case touch:
			  // A tap becomes a drag only after more than 20 px of combined movement from the
			  // touch-down point, e.g. dx 12 and dy 9 gives 21 and starts dragging.
			  if(Math.abs(endX-standardX)+Math.abs(endY-standardY) > 20){
				  managerMap.mSetPosition(endX-standardX, endY-standardY);
				  touchMode = mode.drag;
			  }
			  break;
		  case drag:
			  managerMap.mSetPosition(diffX, diffY);
			  break;
		  case zoom:
			  managerMap.touchZoomMoved(event);
			  break;
		  // Placement moves use the total offset from standardX/standardY against the position
		  // saved by setStandardPosition on touch-down.
		  case build:
			  switch (buildStatus) {
			  case Tree:
				  // Screen y grows downward while map y grows upward, so the y offset is negated.
				  tempTree.move(endX-standardX , -(endY-standardY));
				  buildControl.mSetBuildControlarPositionTree(tempTree.getCenter());
				  managerMap.setTowerCenter(tempTree.getCenterPoint());
				  break;
			  case Tower:
				  buildingTower.move(endX-standardX, -(endY-standardY));
				  // The build controller's range arc is recomputed from the targeting range at the
				  // tower's new centre.
				  buildControl.mSetAngleRound(pm.getTargetingRangeAtPosition(buildingTower.getModelTower(), (buildingTower.getCenterPoint().x), buildingTower.getCenterPoint().y));
				  buildControl.mSetBuildControlarPosition(buildingTower.getCenterPoint());
				  managerMap.setTowerCenter(buildingTower.getCenterPoint());
				  uiPosition.touchMoved(pointWorld);
				  if (isMultyTouch) {
					  CGPoint secondPoint = convertToNodeSpace(CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(1), event.getY(1))));
					  buildControl.mSetBuildControlarAngle(buildingTower, secondPoint);
					  uiRotation.touchMoved(secondPoint);
				  }
				  break;  
			  case Ship:
				  testShip.move(pointWorld);  
				  break;
			default:
				break;
			  }
			  break;
		  // The first finger turns the barrel; a second finger, if down, moves the tower by its
		  // offset from where it landed.
		  case angle:
			  buildControl.mSetBuildControlarAngle(buildingTower, pointWorld);
			  uiRotation.touchMoved(pointWorld);
			  if (isMultyTouch) {
				  CGPoint secondPoint = convertToNodeSpace(CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(1), event.getY(1))));
				  buildingTower.move(event.getX(1)-standardX, -(event.getY(1)-standardY));
				  buildControl.mSetBuildControlarPosition(buildingTower.getCenterPoint());
				  managerMap.setTowerCenter(buildingTower.getCenterPoint());
				  uiPosition.touchMoved(secondPoint);
			  } 
			  break;
		  // Population mode has the build controller read a new value from the touch point.
		  case population:
			  buildControl.changePopulation(pointWorld);
			  break;
		  // Re-aims the marker on every move without committing.
		  case attack:
			  checkCanAttackManual(false);
			  break;
		// The support marker keeps its 96 up-left offset from the finger.
		case support:
			nodeAutoAttack.setPosition(pointWorld.x - 96*1, pointWorld.y + 96*1);		  
			break;
		  }
		  return true;
	  }

	public void cancelBuild() {
		
	}
	  
	  /**
	   * Ends a gesture: a tap selects, a drag flings, manual attack and support commit, and
	   * lifting one of two fingers hands its role to the other.
	   */
	  @Override
	  public boolean ccTouchesEnded(MotionEvent event){
		  if(isInAnimation) return true;
		  switch (event.getActionMasked()) {
		  case MotionEvent.ACTION_UP:
			  switch(touchMode){
			  // A tap that hits a model links it to the UI, shows the ring and plays a sound
			  // picked by the model's type.
			  case touch:
				  CSWorld2Model temp = pm.getModelAtPosition(pointWorld.x, pointWorld.y);
				  if (temp!=null) {
					  pm.setLinkedModel(temp);
					  selectedModel = temp;
					  select.setVisible(true);
					  //사운드
					  if(CSContext.isSound()){
						  // Production towers play the metal sound when they can produce metal and
						  // the power sound otherwise.
						  switch (temp.object.type) {
						case TOWER:
							switch (((CSW2MTower)temp).staticData.towerType) {
								case PRODUCTION:
									if(((CSW2MTower)temp).canProduceMetal())SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.tower_metal);
									else SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.tower_power);
									break;
								case DESTRUCT:
								case ATTACK:
									SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.tower_attack);
									break;
								case SUPPORT:
									SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.tower_support);
									break;
								case WALL:
									SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.tower_wall);
									break;
								default:
									break;
							}
							break;
						case ENEMY:
							SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.monster_select);
							break;
						case COLONY:
							SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.colony_select);
							break;
						case SHIP:
							SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.tower_ship);
							break;
						default:
							break;
						  }
					  		}
					  // This break leaves the touch case, so a hit skips the deselect below.
					  break;
				  }
				  // A tap on empty ground deselects only when nothing is being placed; during
				  // placement the placed model stays linked.
				  if (buildStatus == buildStatusEnum.none) {
					  pm.removeLinkedModel();
					  select.setVisible(false);
				  }
				  break;
			  case drag:
				  // The last event's positions give the fling velocity to the map manager.
				  managerMap.touchFlingEnd(endX, startX, endY, startY);
				  break;
			  case zoom:
				  touchMode = mode.none;
				  break;
			  case build: 
				  uiPosition.touchEnd();
				  break;
			  case angle: 
				  uiRotation.touchEnd();
				  break;
			  // Lifting the finger commits the aimed target, then the marker is removed and
			  // cleared.
			  case attack:
				  checkCanAttackManual(true);
				  nodeAutoAttack.removeSelf();
				  nodeAutoAttack = null;
				  break;
			  // The selected item is used at the marker point, 96 up and left of the finger, and
			  // the item UI is refreshed.
			  case support: 
				  pm.useItem(LayerWorld2.selectedItem, pointWorld.x - 96*1, pointWorld.y + 96*1);
				  layerUi.initItem();
				  nodeAutoAttack.removeSelf();
				  nodeAutoAttack = null;
				  break;
				default:
					break;
			  }
			  // Every ACTION_UP ends the gesture, including attack and support.
			  touchMode = mode.none;
			  break;
		  case MotionEvent.ACTION_POINTER_UP:
			  if (isMultyTouch) {
				  // Index 0 means the first finger lifted; the remaining finger keeps the other
				  // handle, so build becomes angle and angle becomes build.
				  int actionIdx = event.getActionIndex();
				  if (touchMode == mode.build) {
					  if (actionIdx==0) { 
						  touchMode = mode.angle;
						  uiPosition.touchEnd();
					  } else uiRotation.touchEnd();
				  } else if (touchMode == mode.angle) {
					  if (actionIdx==0) {
						  touchMode = mode.build;
						  uiRotation.touchEnd();
					  }
					  else  uiPosition.touchEnd();
				  } else if (touchMode == mode.zoom) touchMode = mode.none;
				  isMultyTouch = false;
			  }
			  break;  
		  }	  
		  return true;
	  }
	  
	  /**
	   * Clears the buff overlay, attack range and command buttons, then shows the ones that fit
	   * the given model's type; null leaves everything hidden.
	   */
	  public void setVisibleStatus(CSWorld2Model model) {
		  setVisibleElectroicLange(false);
		  setVisibleAttackLange(null);
		  setUiBtn(null);
		  if (model==null) return;
		  
		  switch (model.object.type) {
			  case SHIP:
				  setVisibleElectroicLange(true);
				  break;
			  case TOWER:
				  // The tower being placed always shows the buff overlay.
				  if(buildingTower != null && buildingTower.getModelTower() == model){
					  setVisibleElectroicLange(true);
				  }
				  // For the player's own towers, the matching sprite gets command buttons and
				  // range, plus the buff overlay if it can take power; enemy towers show only
				  // their range.
				  if (!((CSW2MTower)model).isEnemyTower()) {
					  CSW2MTower.CS_TOWER_STATE state = ((CSW2MTower)model).getState();
					  for(CSSTower tower : towers) {
						  if (tower.getModelTower()==model) {
							  setUiBtn(tower);
							  setVisibleAttackLange(tower);
							  if(tower.isPowerPossible()){
								  setVisibleElectroicLange(true);
							  }
							  break;
						  }
					  }
					 
				  } else {
					  for(CSSTower tower : towers) {
						  if (tower.getModelTower()==model) {
							  setVisibleAttackLange(tower);
							  break;
						  }
					  }
				  }
				  break;
			  case TREE:
				  setVisibleElectroicLange(true);
				  break;
			  default:
				  break;	  
		  }
	  }
	  /**
	   * Shows or hides the buff overlay, the ship's range and every tower's power display
	   * together.
	   */
	  private void setVisibleElectroicLange(Boolean bool){
		  isBuffVisible = bool;
		  testShip.mSetVisibie(bool);
		  for (CSSTower tower : towers) tower.setPowerVisible(bool);
		  
	  }
	  /**
	   * Copies the tower's centre, radius, facing, arc and minimum radius into the range overlay.
	   */
	  private void setVisibleAttackLange(CSSTower tower){
		  if (tower!=null) {
			  nodeAttackLange.setData
			  (tower.getCenterPoint(), tower.getRadious(), tower.getStandardAngle(), tower.getDegreeRange(), tower.getMinRadious());
			  nodeAttackLange.setVisible(true);
		  } else nodeAttackLange.setVisible(false);
	  }
	  /**
	   * Any tree being placed is released first, then a new one is made at the screen centre in
	   * layer coordinates and handed to the build controller.
	   */
	  public void setModelTree(){
		  if(tempTree != null) {
			  tempTree.release();
			  tempTree.cleanup();
			  tempTree = null;
			  buildControl.mSetBuildControlarVisible(false);
		  }
		  tempTree = null;
		  // Screen centre minus the layer offset gives the layer point under the middle of the
		  // screen; unlike setModelTower, this does not divide by the zoom.
		  tempTree = new CSSTree
				  (this
				  ,new CSW2MTree(CSObjectManager.getInsetance().getTree(0))
				  ,pm
				  ,CGPoint.make(CSContext.winWidth / 2 - this.getPositionRef().x, CSContext.winHeight/2 - this.getPositionRef().y));
		  pm.setLinkedModel(tempTree.getModel());
		  buildControl.initTree(tempTree.getCenter(), tempTree.getModel().object.collisionType.width, tempTree.getModel().object.collisionType.height);
	  }
	  /**
	   * Releases the tree or tower being placed; the placement state and controller are reset only
	   * when a tower was present.
	   */
	  public void removeBuildingTower() {
		  if(tempTree != null) {
			  tempTree.release();
			  tempTree.cleanup();
			  tempTree = null;
		  }
		  if(buildingTower != null) {
			  buildingTower.release();
			  buildingTower.cleanup();
			  buildingTower = null;
			  buildStatus = buildStatusEnum.none;
			  buildControl.mSetBuildControlarVisible(false);
		  }
	  }
	  /**
	   * Starts placing the tower card selected in the build panel: the old placement is removed,
	   * and the new tower is made at the screen centre, linked, and given to the build controller.
	   */
	  public CSW2MTower setModelTower(){
		  // 이전 빌딩 타워가 있다면 지워준다.
		  removeBuildingTower();
		  csmt = new CSW2MTower(CSUserDataManager.getInsetance().getTowerCardFromDeck(CSW2PanelBuild.selectedCard),true);
		  buildingTower = null;
		  // The screen centre is mapped into map space by removing the layer offset and dividing
		  // by zoom; screen width 800, layer x -200 and scale 2 give (400 + 200) / 2 = 300.
		  buildingTower = new CSSTower
				  (this
				  ,csmt
				  ,pm
				  ,CGPoint.make(	(CSContext.winWidth / 2 - this.getPositionRef().x)/managerMap.curScale, 
						  			(CSContext.winHeight/2 - this.getPositionRef().y)/managerMap.curScale));		  
		  pm.setLinkedModel(buildingTower.getModelTower());
		  buildControl.init(
				  buildingTower.getCenterPoint(),
				  buildingTower.getRadious(),
				  buildingTower.getStandardAngle(),
				  buildingTower.getDegreeRange(),
				  population,
				  0f,
				  buildingTower.checkIsPossibleRotate(),
				  buildingTower.getMinRadious(),
				  buildingTower.getModelTower().object.collisionType.width,
				  buildingTower.getModelTower().object.collisionType.height
				  );
		return csmt;
		
	  }
	  
	  /**
	   * true confirms and false cancels. On confirm it returns true once a tower or tree is
	   * placed, false when the spot is not allowed or a wall continues, and for the ship only
	   * whether its spot is allowed. Cancel returns true.
	   */
	  public boolean buildConfirm(boolean bool){
		  if(bool){
			  switch (buildStatus) {
			  case startShip:
				  break;
			  case Ship:
				  // The ship is only checked here; its build state is not changed.
				  return testShip.checkBulidPossible();
			  case startTower:
				  break;
			  case Tower:
				  // On success: sound by tower type, landing and spark effects, then construction
				  // in the play manager and registration in the sprite list and minimap.
				  if(buildingTower.checkBulidPossible()){
					  if (CSContext.isSound()) {
							switch (buildingTower.getModelTower().staticData.towerType) {
							case PRODUCTION:
								if(buildingTower.getModelTower().canProduceMetal())SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.tower_metal);
								else SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.tower_power);
								break;
							case DESTRUCT:
							case ATTACK:
								SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.tower_attack);
								break;
							case SUPPORT:
								SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.tower_support);
								break;
							case WALL:
								SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.tower_wall);
								break;
							default:
								break;
							}
					}
					  CSParticleBuildLanding p = CSParticleBuildLanding.node_2();
					  p.setPosition(buildingTower.getCenterPoint());
					  addChild(p);
					  
					  CSParticleBuildSpark s = CSParticleBuildSpark.node_2();
					  s.setPosition(buildingTower.getCenterPoint());
					  addChild(s,20);
					  // The rectangle's origin x and origin y plus height (its top edge in
					  // map-view space) are converted to model cells for construction.
					  pm.constructTower(buildingTower.getModelTower(), CSCoordinate.ViewToModelX(buildingTower.getRect().origin.x), CSCoordinate.ViewToModelY(buildingTower.getRect().origin.y+buildingTower.getHeight()), buildingTower.getStandardAngle());
					  buildingTower.buliding();					  
					  towers.add(buildingTower);
					  miniMap.addTower(buildingTower);
					  
					  pm.removeLinkedModel();
					  // A wall keeps placement going: a new tower from the same card starts at the
					  // built tower's centre x and half its height below its centre y, and false
					  // keeps the build UI open.
					  if (buildingTower.checkIsWall()) {
						  CGPoint temp = CGPoint.make(buildingTower.getCenterPoint().x , buildingTower.getCenterPoint().y- buildingTower.getHeight()/2);
						  csmt = new CSW2MTower(CSUserDataManager.getInsetance().getTowerCardFromDeck(CSW2PanelBuild.selectedCard),true);
						  buildingTower = null;
						  buildingTower = new CSSTower
								  (this
								  , csmt
								  , pm
								  ,CGPoint.make(temp.x, temp.y));
						  pm.setLinkedModel(buildingTower.getModelTower());
						  
						  buildControl.init(
								  buildingTower.getCenterPoint()
								  ,buildingTower.getRadious()
								  ,buildingTower.getStandardAngle()
								  ,buildingTower.getDegreeRange()
								  ,population
								  ,0f
								  ,buildingTower.checkIsPossibleRotate()
								  ,buildingTower.getMinRadious()
								  ,buildingTower.getModelTower().object.collisionType.width
								  ,buildingTower.getModelTower().object.collisionType.height
								  );
								  
						  return false;
					  }
					  // Non-wall towers end placement: controller hidden, panel selection set to
					  // -2 and state none.
					  buildingTower = null;
					  buildControl.mSetBuildControlarVisible(false);
					  CSW2PanelBuild.selectedCard = -2;
					  buildStatus = buildStatusEnum.none;
					  return true;
				  }else{
					  return false;
				  }
				
			  case Tree:
				 
				  // A tree is planted at its model cell, made fully opaque, added to the lists,
				  // and the selected item is used up.
				  if(tempTree.checkBulidPossible()){
					//나무 설치
					  pm.plantTree(tempTree.getModel(), CSCoordinate.ViewToModelX(tempTree.getRect().origin.x), CSCoordinate.ViewToModelY(tempTree.getRect().origin.y+tempTree.getHeight()));
					  tempTree.setOpacity(255);
					  trees.add(tempTree);
					  miniMap.addTree(tempTree);
					  CSW2PanelBuild.selectedCard = -2;
					  buildStatus = buildStatusEnum.none;
					  pm.removeLinkedModel();
					  tempTree = null;
					  buildControl.mSetBuildControlarVisible(false);
					  pm.useItem(LayerWorld2.selectedItem, 0, 0);
					  layerUi.initItem();
					  
					  return true;
				  }else{
					  return false;
				  }
			  
			  default:
				  break;
			  }
			  
		  }else{
			  // Cancel resets the ship or tree placement, then removeBuildingTower clears any
			  // tower being placed.
			  switch (buildStatus) {
			  case Ship:
				  testShip.move(CGPoint.make(-500,-500));
				  buildStatus = buildStatusEnum.none;
				  break;
			  case Tree:
				  buildStatus = buildStatusEnum.none;
				  tempTree.release();
				  tempTree.cleanup();
				  tempTree = null;
				  buildControl.mSetBuildControlarVisible(false);
				  break;
			  default:
				  break;
			  }
			  removeBuildingTower();
		  }
		 
		 
		return true;
	  }
	  
	  /**
	   * First step of a landing chain run on the ship's centre node; each step ends with a
	   * CCCallFunc naming the next method, so these methods must stay public and keep their names.
	   */
	  public void shipAnimation01(){
		  testShip.getCenter().setVisible(true);
		  
		  CCBezierConfig move = new CCBezierConfig();
		  // All Bezier points are the current centre, so this step holds the node in place for one
		  // second.
		  move.controlPoint_1 = testShip.getCenterPostion();
		  move.controlPoint_2 = testShip.getCenterPostion();
		  move.endPosition = testShip.getCenterPostion();
		  
		  CCAction action = CCSequence.actions(
				  CCBezierTo.action(1.f, move)
				  ,CCCallFunc.action(this, "shipAnimation02")
				  );
		  testShip.setCenter();
		  testShip.getCenter().runAction(action);
	  }
	  /**
	   * Rotates the centre node to 0 degrees over one second, then goes on to step three.
	   */
	  public void shipAnimation02(){
		  CCRotateTo rotate = CCRotateTo.action(1.0f, 0.f);
		  CCAction action = CCSequence.actions(
				  rotate
				  ,CCCallFunc.action(this, "shipAnimation03")
				  );
		  testShip.getCenter().runAction(action);
		  testShip.anim1Finish();
	  }
	  
	  /**
	   * Plays the landing sound and scales the node to 1 over one second.
	   */
	  public void shipAnimation03(){
		  if (CSContext.isSound()) SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.ship_landing);
		  CCScaleTo scale = CCScaleTo.action(1.f,1.f);
		  CCAction action = CCSequence.actions(
				  scale
				  ,CCCallFunc.action(this, "shipAnimation04")
				  );
		  testShip.getCenter().runAction(action);
		 
		  
		  testShip.anim2Finish();
	  }
	  
	  /**
	   * Ends the landing: the panel selection is set to -2 and the UI layer is shown with its
	   * start animation.
	   */
	  public void shipAnimation04(){
		  CSW2PanelBuild.selectedCard = -2;
		  
		  testShip.anim3Finish();
		  layerUi.startAnimation();
		  layerUi.setVisible(true);
	  }
	
	  /**
	   * Builds the sprite for a model coming from the play manager and adds it to the matching
	   * list and the minimap; structures are not added to the minimap.
	   */
	  public void makeSpriteAndDisplayModel(CSWorld2Model csw2m)
	  {
		  switch(csw2m.object.type)
		  {
		  case TREE:
			  trees.add(new CSSTree(this,(CSW2MTree)csw2m));
			  // Each list and its minimap markers are filled in the same order, because
			  // destroyModelWithSprite removes from both by the same index.
			  miniMap.addTree(trees.get(trees.size()-1));
			  break;
		  case ENEMY:
			  enemys.add(new CSSEnemy(this,(CSW2MEnemy)csw2m));
			  miniMap.addEnemy(enemys.get(enemys.size()-1));
			  break;
		  case COLONY:
			  colonys.add(new CSSColony(this,(CSW2MColony)csw2m));
			  miniMap.addColony(colonys.get(colonys.size()-1));
			  break;
		  case SHIP:
			  // The ship is made at (-500, -500), the camera centres on it, and its centre node
			  // stays hidden until the landing starts.
			  testShip = new CSSShipTest(this,(CSW2MShip)csw2m, pm, CGPoint.make(-500, -500));
			  miniMap.addShip(testShip);
			  managerMap.setToPosition(testShip.getCenterPostion());
			  testShip.getCenter().setVisible(false);
			  break;
		  case STRUCTURE:
			  struectures.add(new CSSStructure(this, (CSW2MStructure)csw2m));
			  break;
		  }
			  
		  
	  }
	  
	  /**
	   * Adds a tower sprite at the given position and angle and puts its marker on the minimap in
	   * list order.
	   */
	  public void makeSpriteAndDisplayTower(CSW2MTower tower, float x, float y, float angle){
		  towers.add(new CSSTower(this,tower,pm,x,y,angle));
		  miniMap.addTower(towers.get(towers.size()-1));
	  }
	  
	  /**
	   * Must run before touch handling: it stores the play manager, makes a spare tree at (-500,
	   * -500), and adds the bullet layer at z 150.
	   */
	  public void init(CSWorld2PlayManager pm){
		  this.pm = pm;
		  tempTree = new CSSTree(this,new CSW2MTree(CSObjectManager.getInsetance().getTree(0)),pm,CGPoint.make(-500, -500));
		  bulletManager = new BulletManager(pm,this);
		  addChild(bulletManager,150);
	  }
	  /**
	   * Stores the UI layer and minimap, sends the current zoom and position to the minimap, and
	   * links it to the map manager.
	   */
	  public void setMinimap(CSW2PanelMapBackground map, CSW2LUi ui){
		  layerUi = ui;
		  miniMap = map;
		  miniMap.mSetSquere(managerMap.curScale, this.getPosition());
		  managerMap.setMiniMap(miniMap);
	  }
	  
	  /**
	   * Android touch y grows downward; convertToGL flips it and convertToNodeSpace applies this
	   * layer's pan and zoom.
	   */
	  void setPoint(MotionEvent event){
		  CCDirector director = CCDirector.sharedDirector();
		  CGPoint touchPoint = CGPoint.ccp(event.getX(),event.getY());
		  CGPoint glTouchPoint = director.convertToGL(touchPoint);
		  pointWorld = convertToNodeSpace(glTouchPoint);
	  }
	  
	  public void setWidth(float width) {
		  managerMap.width = width;
	  }
	  
	  /**
	   * Passes the bullet iterator straight to the bullet manager.
	   */
	  public void expressBullet(Iterator<CSBullet> bullets)
	  {
		  bulletManager.expressBullet(bullets);
	  }

	
	/**
	 * Colony destruction effect: four steps 0.2 s apart, each scheduling the next by name and
	 * drawing a particle at the first colony.
	 */
	public void inColonyDestory() {
		colonys.get(0).onDestory();
		runAction(CCSequence.actions(CCDelayTime.action(0.2f),CCCallFunc.action(this, "colonyDestory2")));
		
		CSParticleLongHowitzer particle = CSParticleLongHowitzer.node_2();
		particle.setPosition(colonys.get(0).getCenterPostion());
	 	addChild(particle,100);
	}
	
	public void colonyDestory2() {
		runAction(CCSequence.actions(CCDelayTime.action(0.2f),CCCallFunc.action(this, "colonyDestory3")));
		
		CSParticleLongHowitzer particle = CSParticleLongHowitzer.node_2();
		particle.setPosition(colonys.get(0).getCenterPostion());
	 	addChild(particle,100);
	}
	
	public void colonyDestory3() {
		runAction(CCSequence.actions(CCDelayTime.action(0.2f),CCCallFunc.action(this, "colonyDestory4")));
		
		CSParticleLongHowitzer particle = CSParticleLongHowitzer.node_2();
		particle.setPosition(colonys.get(0).getCenterPostion());
	 	addChild(particle,100);
	}
	public void colonyDestory4() {
		runAction(CCSequence.actions(CCDelayTime.action(0.2f),CCCallFunc.action(this, "colonyDestory5")));
		
		UParticleBlink particle = UParticleBlink.node_2();
		particle.setPosition(colonys.get(0).getCenterPostion());
	 	addChild(particle,100);
	}
	
	public void colonyDestory5() {
		UParticleEnermyFire particle = UParticleEnermyFire.node_2();
		particle.setPosition(colonys.get(0).getCenterPostion());
	 	addChild(particle,100);
	 	
	 	UParticleSpark particle1 = UParticleSpark.node_2();
		particle1.setPosition(colonys.get(0).getCenterPostion());
	 	addChild(particle1,100);
	 	
	 	UParticleSpark1 particle2 = UParticleSpark1.node_2();
		particle2.setPosition(colonys.get(0).getCenterPostion());
	 	addChild(particle2,100);
	 	
	 	// Removes the first colony from the minimap, releases it and drops it from the list,
	 	// keeping both at the same index.
	 	miniMap.removeColony(0);
	 	colonys.get(0).release();
	    colonys.get(0).cleanup();
	    colonys.remove(colonys.get(0));
	    
	    // After one second the parent layer gets finishReusltAnimation.
	    runAction(CCSequence.actions(
				CCDelayTime.action(1f),
				CCCallFunc.action(parent, "finishReusltAnimation")
				));
		
	}
	/**
	 * Ship destruction starts 1.8 s after the camera arrives, with explosions every 0.2 s at the
	 * ship's centre.
	 */
	public void inShipDestory() {
		runAction(CCSequence.actions(CCDelayTime.action(1.8f),CCCallFunc.action(this, "shipDestory2")));
		
		CSParticleLongHowitzer particle = CSParticleLongHowitzer.node_2();
		particle.setPosition(testShip.getCenterPostion());
	 	addChild(particle,100);
	}
	
	public void shipDestory2() {
		runAction(CCSequence.actions(CCDelayTime.action(0.2f),CCCallFunc.action(this, "shipDestory3")));
		
		CSParticleLongHowitzer particle = CSParticleLongHowitzer.node_2();
		particle.setPosition(testShip.getCenterPostion());
	 	addChild(particle,100);
	}
	
	public void shipDestory3() {
		// This step schedules shipDestory5 directly.
		runAction(CCSequence.actions(CCDelayTime.action(0.2f),CCCallFunc.action(this, "shipDestory5")));
		
		CSParticleLongHowitzer particle = CSParticleLongHowitzer.node_2();
		particle.setPosition(testShip.getCenterPostion());
	 	addChild(particle,100);
	 	
	}
	
	public void shipDestory4() {
		runAction(CCSequence.actions(CCDelayTime.action(0.2f),CCCallFunc.action(this, "shipDestory5")));
	}
	
	/**
	 * Releases the ship and notifies the parent layer after 0.2 s.
	 */
	public void shipDestory5() {
    	testShip.release();
	   
	    runAction(CCSequence.actions(
				CCDelayTime.action(0.2f),
				CCCallFunc.action(parent, "finishReusltAnimation")
				));
	}
	
	/**
	 * Removes a model's sprite: if it is linked in the UI it is unlinked and the ring hidden, then
	 * the sprite is found by matching its model.
	 */
	public void destroyModelWithSprite(CSWorld2Model model){
		if (model!=null) {
			if (pm.getUILinkedModel() == model) {
				pm.removeLinkedModel();
				select.setVisible(false);
			}
		}
		
		switch(model.object.type)
		  {
			  case TREE:
				for(int i=0; i< trees.size();i++){
					if (trees.get(i).getModel() == model) {
						trees.get(i).release();
						trees.get(i).cleanup();
						// The minimap marker is removed by the same index before the list entry,
						// which keeps the two lists aligned.
						miniMap.removeTree(i);
						trees.remove(trees.get(i));
						break;
					}
				}
				break;
			  case TOWER:
				for(int i=0; i< towers.size();i++){
					
					if (towers.get(i).getModelTower() == model) {
						if (CSContext.isSound()) {
							switch (((CSW2MTower) model).staticData.id) {
							case 9:
								SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.tower_destructed_rp);
								break;
							default:
								SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.tower_destructed);
								break;
							}
							
						}
						towers.get(i).release();
						towers.get(i).cleanup();
						miniMap.removeTower(i);
						towers.remove(towers.get(i));
						break;
					}
				 }
				break;
			  case ENEMY:
				 for(int i=0; i< enemys.size();i++){
						
						if (enemys.get(i).getModelEnemy() == model) {
							// Enemy deaths spawn three blood particles at the enemy's centre
							// before the sprite is released.
							CSParticleBlood1 blood1 = CSParticleBlood1.node(30);
							blood1.setPosition(enemys.get(i).getCenterPostion());
							addChild(blood1,0);
							
							CSParticleBlood blood = CSParticleBlood.node_2();
							blood.setPosition(enemys.get(i).getCenterPostion());
							addChild(blood,0);
							
							CSParticleBlood2 blood2 = CSParticleBlood2.node_2();
							blood2.setPosition(enemys.get(i).getCenterPostion());
							addChild(blood2,0);

							enemys.get(i).release();
							enemys.get(i).cleanup();
							miniMap.removeEnemy(i);
							enemys.remove(enemys.get(i));
							break;
						}
					 }
				break;
			  case STRUCTURE:
					 for(int i=0; i< struectures.size();i++){
							
							if (struectures.get(i).getModel() == model) {
								struectures.get(i).release();
								struectures.get(i).cleanup();
								struectures.remove(struectures.get(i));
								break;
							}
					 }
					break;
			  // Losing the ship blocks input, reveals the map, and moves the camera over 0.3 s
			  // before the explosion chain.
			  case SHIP:
				  if (CSContext.isSound()) SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.ship_destructed);
				  isInAnimation = true;
				  managerMap.setMapVisibleTrue();
				  // The target layer position centres the ship: ship at (1000, 600) on an 800x480
				  // screen gives (-600, -360).
				  final CGPoint to = CGPoint.make(-testShip.getCenterPostion().x+CSContext.winWidth/2,-testShip.getCenterPostion().y+CSContext.winHeight/2);
				  runAction(CCSequence.actions(CCMoveTo.action(0.3f, to),CCCallFunc.action(this, "inShipDestory")));
				  break;
			  case COLONY:
				  for(int i=0; i< colonys.size();i++){
					  if (colonys.get(i).getModel() == model) {
						  if (CSContext.isSound()) SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.colony_destructed);
						  isInAnimation = true;
						  managerMap.setMapVisibleTrue();
						  // The camera centres on the first colony in the list, then
						  // inColonyDestory runs.
						  final CGPoint to2 = CGPoint.make(-colonys.get(0).getCenterPostion().x+CSContext.winWidth/2,-colonys.get(0).getCenterPostion().y+CSContext.winHeight/2);
						  runAction(CCSequence.actions(CCMoveTo.action(0.3f, to2),CCCallFunc.action(this, "inColonyDestory")));
						  break;
					  }
				  }
				  break; 
				  
		  }
	}
	
	//미니맵보여주기
	public void TouchMiniMap(CGPoint miniMapPoint){
		managerMap.TouchMiniMap(miniMapPoint);
	}
	
	//건물파괴
	public void towerWreckage(CSTowerWreckage t, boolean b){
		if(towerWreckage == null) towerWreckage = new  HashMap<CSTowerWreckage, CCSprite>();
		if(b){
			Log.i("TRACE", "in towerWreckage");
			CCSprite temp = CCSprite.sprite("w2/map/tower/destory.png");
			// Anchor (0, 1) puts the model coordinate at the sprite's top-left corner.
			temp.setAnchorPoint(0, 1);
			temp.setPosition(CSCoordinate.ModelToViewX(t.x), CSCoordinate.ModelToViewY(t.y));
			addChild(temp);
			// The sprite is scaled by collision size over 8; a 16x24 area gives scales 2 and 3.
			temp.setScaleX(t.collisionArea.width/8f);
			temp.setScaleY(t.collisionArea.height/8f);
			towerWreckage.put(t, temp);
		}else{
			// The sprite removes itself by the name weckageOut when the half-second fade ends.
			CCFadeOut out = CCFadeOut.action(0.5f);
			towerWreckage.get(t).runAction(CCSequence.actions(out, CCCallFuncN.action(this, "weckageOut")));
			
			towerWreckage.remove(t);
		}
	}
	
	
	public void weckageOut(Object sendor){
		((CCSprite)sendor).removeSelf();
	}
	
	//튜토리얼 처리
	public void expressTutorial(TutorialManager tutorial){
		if(tutorialNode != null) {
			tutorialNode.removeSelf();
			tutorialNode = null;
		}
		 tutorialNode = CCNode.node();
		 addChild(tutorialNode, 99);
		 float x = 0;
		 float y = 0;
		 switch (tutorial.type) {
		//함선 주변 화살표표시
		case ARROW_SHIP:
			tutorial.setImage(true, tutorialNode, true, true, 300f, 100f);
			managerMap.setToPosition(testShip.getCenterPostion());
			x = testShip.getCenterPostion().x;
			y = testShip.getCenterPostion().y;
			pm.setLinkedModel(testShip.getModelTower());
			break;
		//생체망
		case ARROW_COLONY:
			tutorial.setImage(true, tutorialNode, false, false, 400f, 100f);
			managerMap.setToPosition(colonys.get(0).getCenterPostion());
			x = colonys.get(0).getCenterPostion().x;
			y = colonys.get(0).getCenterPostion().y;
			pm.setLinkedModel(colonys.get(0).getModel());
			break;
		//모드버튼 
		case ARROW_MODE:
			// The mode arrow uses no map node, so it is removed and null skips the final
			// positioning.
			tutorialNode.removeSelf();
			tutorialNode = null;
			break;
		case ARROW_CENTER_TOWER:
			tutorial.setImage(true, tutorialNode, true, true, 300f, 100f);
			x = buildingTower.getCenterPoint().x;
			y = buildingTower.getCenterPoint().y;
			break;
		case ARROW_RIGHT_PANEL:
			tutorial.setImage(true, tutorialNode, true, true, 300f, 100f);
			x = CSContext.winWidth * 3f/4f;
			y = CSContext.winHeight * 0.5f;
			break;
		// Cell (33, 15) is converted to view space and moved 24 right and 24 down; the build box
		// is scaled by 16/24.
		case 	SQUARE_SIZE_2_2_AT_33_15:
			
			tutorial.setImage(false, tutorialNode, false, true, 400f, 100f);
			x = CSCoordinate.ModelToViewX(33);
			y = CSCoordinate.ModelToViewY(15);
			x += 24*1f;
			y -= 24*1f;
			managerMap.setToPosition(CGPoint.make(x, y));
			CCSprite temp = CCSprite.sprite("w/tutorial/build_box.png");
			temp.setScale(16f/24f);
			tutorialNode.addChild(temp);
			break;
		 
		default:
			break;
		}
		 if(tutorialNode != null) tutorialNode.setPosition(x, y);
	}
	
	/**
	 * Always returns true. It builds only when buildStatus is none, which tutorialMoved sets when
	 * the tower reaches the marked cell; the steps match a normal tower confirm.
	 */
	public boolean buildTutorialConfirm(){
		if(buildStatus == buildStatusEnum.none){
			if (CSContext.isSound()) {
				switch (buildingTower.getModelTower().staticData.towerType) {
				case PRODUCTION:
					if(buildingTower.getModelTower().canProduceMetal())SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.tower_metal);
					else SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.tower_power);
					break;
				case DESTRUCT:
				case ATTACK:
					SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.tower_attack);
					break;
				case SUPPORT:
					SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.tower_support);
					break;
				case WALL:
					SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.tower_wall);
					break;
				default:
					break;
				}
		}
			CSParticleBuildLanding p = CSParticleBuildLanding.node_2();
			  p.setPosition(buildingTower.getCenterPoint());
			  addChild(p);
			  
			  CSParticleBuildSpark s = CSParticleBuildSpark.node_2();
			  s.setPosition(buildingTower.getCenterPoint());
			  addChild(s,20);
			  pm.constructTower(buildingTower.getModelTower(), CSCoordinate.ViewToModelX(buildingTower.getRect().origin.x), CSCoordinate.ViewToModelY(buildingTower.getRect().origin.y+buildingTower.getHeight()), buildingTower.getStandardAngle());
			  buildingTower.buliding();					  
			  towers.add(buildingTower);
			  miniMap.addTower(buildingTower);
			  
			  pm.removeLinkedModel();
			  buildingTower = null;
			  buildControl.mSetBuildControlarVisible(false);
			  CSW2PanelBuild.selectedCard = -2;
			  buildStatus = buildStatusEnum.none;
		}
		return true;
	}
	/**
	 * Like ccTouchesBegan for tutorial touches: no animation lock, only tower placement handled,
	 * and the left half turns the barrel without checking whether rotation is allowed.
	 */
	public boolean tutorialBegin(MotionEvent event){
		 switch (event.getAction() & MotionEvent.ACTION_MASK){
		  case MotionEvent.ACTION_DOWN:
			  
					  touchMode = mode.none;
					  endX = event.getX();
					  endY = event.getY();
					  startX = endX;
					  startY = endY;
					  standardX = startX;
					  standardY = startY;
					  this.setPoint(event);
					  touchMode = mode.touch;
					  switch (buildStatus) {
					  case Tower:
						  if (event.getX()<CSContext.deviceWidth/2) {
							  touchMode = mode.angle;
							  buildControl.mSetBuildControlarAngleMultiStart(buildingTower, pointWorld);	
							  uiRotation.touchStart(pointWorld);
						  } else {
							  touchMode = mode.build;
							  buildingTower.setStandardPosition();		
							  uiPosition.touchStart(pointWorld);
						  }
						  break;
					  default:
						  break;
					  }
					  break;
				  
		  case MotionEvent.ACTION_POINTER_DOWN:
			  if(buildStatus == buildStatusEnum.Tower){
				  CGPoint secondPoint = convertToNodeSpace(CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(1), event.getY(1))));
				  if (touchMode == mode.angle) {
					  	standardX = event.getX(1);
						standardY = event.getY(1);	
						uiPosition.touchStart(secondPoint);
				  }
				  if (touchMode == mode.build) {
					  uiRotation.touchStart(secondPoint);
					  buildControl.mSetBuildControlarAngleMultiStart(buildingTower, secondPoint);	
				  } 
				  // Here any second finger during tower placement sets the two-finger flag,
				  // whichever mode is active.
				  isMultyTouch = true;
			  } else {
				  if(managerMap.touchZoomBegan(event)) touchMode = mode.zoom;
			  }
			  

			  break;	
		  }
		  return true;
	}
	
	/**
	 * Like ccTouchesMoved, but only for tower placement. It returns false when the tower's
	 * left-down point converts to the marked cell (33, 15), ending the build state and both
	 * handles.
	 */
	public boolean tutorialMoved(MotionEvent event){
		startX = endX;
		startY = endY;
		endX = event.getX();
		endY = event.getY();
		this.setPoint(event);
		switch (touchMode) {
		case build: 
			switch (buildStatus) { 
			case Tower:
				buildingTower.move(endX-standardX, -(endY-standardY));
				buildControl.mSetAngleRound(pm.getTargetingRangeAtPosition(buildingTower.getModelTower(), (buildingTower.getCenterPoint().x), buildingTower.getCenterPoint().y));
				buildControl.mSetBuildControlarPosition(buildingTower.getCenterPoint());
				managerMap.setTowerCenter(buildingTower.getCenterPoint());
				uiPosition.touchMoved(pointWorld);
				if (isMultyTouch) {
					CGPoint secondPoint = convertToNodeSpace(CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(1), event.getY(1))));
					buildControl.mSetBuildControlarAngle(buildingTower, secondPoint);
					uiRotation.touchMoved(secondPoint);
				}
				if(CSCoordinate.ViewToModelX(buildingTower.getLeftDownPoint().x) == 33 && CSCoordinate.ViewToModelY(buildingTower.getLeftDownPoint().y) == 15){
						// Ending the build state here is what lets buildTutorialConfirm go ahead.
						buildStatus = buildStatusEnum.none;
						uiPosition.touchEnd();
						uiRotation.touchEnd();
					return false;
				}
				break;  
			default:
				break;
			  }
			  break;
		  case angle:
			  buildControl.mSetBuildControlarAngle(buildingTower, pointWorld);
			  uiRotation.touchMoved(pointWorld);
			  if (isMultyTouch) {
				  CGPoint secondPoint = convertToNodeSpace(CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(1), event.getY(1))));
				  buildingTower.move(event.getX(1)-standardX, -(event.getY(1)-standardY));
				  buildControl.mSetBuildControlarPosition(buildingTower.getCenterPoint());
				  managerMap.setTowerCenter(buildingTower.getCenterPoint());
				  uiPosition.touchMoved(secondPoint);
			  } 
			  break;
		}
		return true;
	}

	/**
	 * Same end handling as ccTouchesEnded, without tap selection, fling or attack.
	 */
	public boolean tutorialEnded(MotionEvent event){
		switch (event.getActionMasked()) {
		  case MotionEvent.ACTION_UP:
			  switch(touchMode){
			  case zoom:
				  touchMode = mode.none;
				  break;
			  case build: 
				  uiPosition.touchEnd();
				  break;
			  case angle: 
				  uiRotation.touchEnd();
				  break;
				default:
					break;
			  }
			  touchMode = mode.none;
			  break;
		  case MotionEvent.ACTION_POINTER_UP:
			  if (isMultyTouch) {
				  int actionIdx = event.getActionIndex();
				  if (touchMode == mode.build) {
					  if (actionIdx==0) { 
						  touchMode = mode.angle;
						  uiPosition.touchEnd();
					  } else uiRotation.touchEnd();
				  } else if (touchMode == mode.angle) {
					  if (actionIdx==0) {
						  touchMode = mode.build;
						  uiRotation.touchEnd();
					  }
					  else  uiPosition.touchEnd();
				  } else if (touchMode == mode.zoom) touchMode = mode.none;
				  isMultyTouch = false;
			  }
			  break;  
		  }	  
		  return true;
	}
	
	/**
	 * Builds the six command buttons in a hidden node; each button's tag is its array index and
	 * matches the BTN constants read by onUiClick.
	 */
	private void initTowerMenu(){
		nodeUi = CCNode.node();
		nodeUi.setPosition(-500, -500);
		nodeUi.setVisible(false);
		addChild(nodeUi, 200);
		
		CCSprite bg = CCSprite.sprite("w2/map/command/bg.png");
		nodeUi.addChild(bg);
		
		int btnSize = 6;
		uiBtn = new CCMenuItemImage[btnSize];
		for(int i=0; i<uiBtn.length; i++){
			// Index 4, the back button, is made without a disabled image.
			if(i==4){
				uiBtn[i] = CCMenuItemImage.item("w2/map/command/btn_back_off.png", "w2/map/command/btn_back_on.png", this, "onUiClick");
			}else{
				uiBtn[i] = CCMenuItemImage.item("w2/map/command/btn_off.png", "w2/map/command/btn_on.png", "w2/map/command/btn_disable.png", this, "onUiClick");
			}
			uiBtn[i].setTag(i);
			uiBtn[i].setAnchorPoint(0.5f, 0.5f);
		}
		// ON and OFF share a spot; setUiBtn shows only one, based on the tower's state.
		uiBtn[0].setPosition(-66, 115);
		CCLabel on = CCLabel.makeLabel("ON", CSContext.getMainFontPath(), 15);
		on.setAnchorPoint(0.5f, 0.5f);
		on.setPosition(50, 50);
		uiBtn[0].addChild(on);
		
		uiBtn[1].setPosition(-66, 115);
		CCLabel off = CCLabel.makeLabel("OFF", CSContext.getMainFontPath(), 15);
		off.setAnchorPoint(0.5f, 0.5f);
		off.setPosition(50, 50);
		uiBtn[1].addChild(off);
		
		uiBtn[2].setPosition(66, 115);
		CCLabel sell = CCLabel.makeLabel("SELL", CSContext.getMainFontPath(), 15);
		sell.setAnchorPoint(0.5f, 0.5f);
		sell.setPosition(50, 50);
		uiBtn[2].addChild(sell);
		
		// MODE and UPGRADE share a spot.
		uiBtn[3].setPosition(132, 0);		
		CCLabel mode = CCLabel.makeLabel("MODE", CSContext.getMainFontPath(), 15);
		mode.setAnchorPoint(0.5f, 0.5f);
		mode.setPosition(50, 50);
		uiBtn[3].addChild(mode);
		
		uiBtn[4].setPosition(0, 0);
		
		uiBtn[5].setPosition(132, 0);
		CCLabel upgrade = CCLabel.makeLabel("UPGRADE", CSContext.getMainFontPath(), 15);
		upgrade.setAnchorPoint(0.5f, 0.5f);
		upgrade.setPosition(50, 50);
		uiBtn[5].addChild(upgrade);
		
		// One menu holds all six items; their positions are relative to nodeUi, which setUiBtn
		// puts on the tower's centre.
		CCMenu uiMenu = CCMenu.menu(uiBtn);
		uiMenu.setPosition(0, 0);
		nodeUi.addChild(uiMenu);
		
		initTowerMode();
	}

	CCMenu menuAttackMode;
	CCMenuItemImage []btnAttackMode;
	
	/**
	 * Indexes into uiBtn and tags read by onUiClick.
	 */
	final int BTN_ON 	= 0;
	final int BTN_OFF 	= 1;
	final int BTN_SELL 	= 2;
	final int BTN_MODE 	= 3;
	final int BTN_BACK 	= 4;
	final int BTN_UPGRADE 	= 5;
	
	/**
	 * Tags and indexes of the attack-mode buttons; they must match the order of modeString below.
	 */
	final int SHORTEST_SHIP		= 0;
	final int LEAST_HP 		= 1;
	final int LARGEST_HP	= 2;
	final int STRONGEST_ENEMY 	= 3;
	final int LONGEST_DISTANCE 	= 4;
	final int MANUAL 		= 5;
	final int test 			= 6; 
	/**
	 * Builds six targeting-mode buttons in a hidden menu under nodeUi, each tagged with its index.
	 */
	private void initTowerMode(){
		btnAttackMode = new CCMenuItemImage[6];
		// Each entry forms an image path ending in "_off.png", in the same order as the constants.
		String []modeString = {"shortest_ship","least_hp","largest_hp","strongest_enemy","longest_distance","manual"};
		
		for(int i=0; i<btnAttackMode.length; i++){
			btnAttackMode[i] = CCMenuItemImage.item("w2/map/command/btn_off.png","w2/map/command/btn_on.png", this, "onModeClick");
			btnAttackMode[i].setTag(i);
			btnAttackMode[i].setAnchorPoint(0.5f, 0.5f);
			
			CCSprite s = CCSprite.sprite("w2/map/command/attack_mode/"+modeString[i]+"_off.png");
			s.setAnchorPoint(0, 0);
			btnAttackMode[i].addChild(s);
		}
		// The six buttons ring the tower's centre: 132 left and right, and 66 across by 115 up or
		// down.
		btnAttackMode[SHORTEST_SHIP].setPosition(-66, 115);
		btnAttackMode[LEAST_HP].setPosition(66, 115);
		btnAttackMode[LARGEST_HP].setPosition(132, 0);
		btnAttackMode[STRONGEST_ENEMY].setPosition(66, -115);
		btnAttackMode[LONGEST_DISTANCE].setPosition(-66, -115);
		btnAttackMode[MANUAL].setPosition(-132, 0);
		
		menuAttackMode= CCMenu.menu(btnAttackMode);
		menuAttackMode.setPosition(0, 0);
		menuAttackMode.setVisible(false);
		menuAttackMode.setIsKeyEnabled(false);
		nodeUi.addChild(menuAttackMode);
	}
	
	/**
	 * Shows or hides the targeting menu and turns its touch input on or off with it.
	 */
	private void setVisibleMode(boolean bool){
		menuAttackMode.setVisible(bool);
		menuAttackMode.setIsTouchEnabled(bool);
	}
	/**
	 * Hides the menu, then sets the chosen targeting mode and unlinks the tower; MANUAL instead
	 * keeps the link and sets attack mode for the next gesture.
	 */
	public void onModeClick(Object sendor){
		 setVisibleMode(false);
		 switch (((CCMenuItemImage)sendor).getTag()) {
		case SHORTEST_SHIP:
			pm.setTargetingMode(CSW2MTower.CS_TARGETING_MODE.SHORTEST_SHIP);
			pm.removeLinkedModel();
			break;
		case LEAST_HP:
			pm.setTargetingMode(CSW2MTower.CS_TARGETING_MODE.LEAST_HP);
			pm.removeLinkedModel();
			break;
		case LARGEST_HP:
			pm.setTargetingMode(CSW2MTower.CS_TARGETING_MODE.LARGEST_HP);
			pm.removeLinkedModel();
			break;
		case STRONGEST_ENEMY:
			pm.setTargetingMode(CSW2MTower.CS_TARGETING_MODE.STRONGEST_ENEMY);
			pm.removeLinkedModel();
			break;
		case LONGEST_DISTANCE:
			pm.setTargetingMode(CSW2MTower.CS_TARGETING_MODE.LONGEST_DISTANCE);
			pm.removeLinkedModel();
			break;
		case MANUAL:
			touchMode = mode.attack;
			break;
		default:
			break;
		}
	 }
	/**
	 * Aims the marker 96 up and left of the finger. Returns false only when no model is linked;
	 * the linked model is cast to a tower. When isEnd is true, a valid aim sets the attack target.
	 */
	private boolean checkCanAttackManual(boolean isEnd) {
		 if (pm.getUILinkedModel()==null) return false;
		 // 손가락에 가리지 않도록 터치 지점의 왼쪽 위를 조준한다
		 float s = 96f;
		 nodeAutoAttack.setPosition(pointWorld.x - s*1, pointWorld.y + s*1);
		 CSWorld2Model temp = pm.getModelAtPosition(pointWorld.x - s*1, pointWorld.y + s*1);
		 // Ranged types may target a model or empty ground: a valid model snaps a small marker to
		 // its centre, and open ground gives a big marker if in range.
		 switch (((CSW2MTower)pm.getUILinkedModel()).staticData.ocWeapon.attackType) {
		 case LASER:
		 case BOMB:
		 case WAVE:
		 case FOG:
		 case PIERCE:
			 if (temp!=null) {
				 if (pm.isAvailableTargetOfSelectedTower(temp)) {
					  nodeAutoAttack.setSmall();
					  nodeAutoAttack.setPosition(temp.viewMiddleX, temp.viewMiddleY);
				 } else nodeAutoAttack.setDisable();
				 if (isEnd && nodeAutoAttack.getPossible()) pm.setAttackTarget(temp);
			 } else {
				 if (pm.isAvailableAreaOfSelectedTower(pointWorld.x - s*1, pointWorld.y + s*1)) {
					  nodeAutoAttack.setBig();
				 } else nodeAutoAttack.setDisable();
				 if (isEnd && nodeAutoAttack.getPossible()) pm.setAttackTarget(pointWorld.x - s*1, pointWorld.y + s*1); 
				 
			 }
			 break;
		 // These types need a model: empty ground is always rejected.
		 case NONE:
		 case MELEE:
		 case PERSONAL:
			 nodeAutoAttack.setDisable();
			 if (temp!=null) {
				 if (pm.isAvailableTargetOfSelectedTower(temp)) {
					  nodeAutoAttack.setSmall();
					  nodeAutoAttack.setPosition(temp.viewMiddleX, temp.viewMiddleY);
				 } else nodeAutoAttack.setDisable();
				 if (isEnd && nodeAutoAttack.getPossible()) pm.setAttackTarget(temp);
			 } else nodeAutoAttack.setDisable();
			 break;
		 
		 }
		 
		 return true;
	} 
	
	/**
	 * Hides all command buttons first, then acts on the tag; every branch but MODE unlinks the
	 * tower.
	 */
	public void onUiClick(Object sendor){
		for(int i=0; i<uiBtn.length; i++){
			uiBtn[i].setVisible(false);
			uiBtn[i].setIsEnabled(false);
		}
		int selected = ((CCMenuItemImage)sendor).getTag();
		switch (selected) {
		// ON is shown while the tower is on (see setUiBtn), so pressing it turns the tower off;
		// OFF does the reverse.
		case BTN_ON:
			pm.setCurrentTowerOFF();
			pm.removeLinkedModel();
			break;
		case BTN_OFF:
			pm.setCurrentTowerON();
			pm.removeLinkedModel();
			break;
		case BTN_SELL:
			if (CSContext.isSound()) SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.tower_sell);
			select.setVisible(false);
			pm.sellCurrentTower();
			pm.removeLinkedModel();
			break;
		case BTN_MODE:
			setVisibleMode(true);
			break;
		case BTN_BACK:
			pm.removeLinkedModel();
			break;
		case BTN_UPGRADE:
			if (CSContext.isSound()) SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.tower_upgrade);
			pm.currentTowerUpgrade();
			pm.removeLinkedModel();		
			break;
		default:
			break;
		}
	
	}
	
	/**
	 * Refreshes the upgrade button for a linked tower that produces metal: visible, and enabled
	 * only when upgradable.
	 */
	public void setChangeProduction(){
		if (pm.getUILinkedModel()!=null && pm.getUILinkedModel().object.type == CS_OBJECT_TYPE.TOWER) {
			 if (((CSW2MTower)pm.getUILinkedModel()).canProduceMetal()) {
				 if (pm.checkCurrentTowerUpgradable()) {
					
					 uiBtn[BTN_UPGRADE].setVisible(true);
						uiBtn[BTN_UPGRADE].setIsEnabled(true);
				 } else {
					 uiBtn[BTN_UPGRADE].setVisible(true);
					 uiBtn[BTN_UPGRADE].setIsEnabled(false);
				 }
			 }
		 }
	}
	
	/**
	 * Hides the command node, all buttons and the targeting menu; for a tower it moves the node
	 * onto it and shows buttons by its abilities, then by its state.
	 */
	public void setUiBtn(CSSTower tower) {
		nodeUi.setVisible(false);
		
		for(int i=0; i<uiBtn.length; i++){
			uiBtn[i].setVisible(false);
			uiBtn[i].setIsEnabled(false);
		}
		menuAttackMode.setVisible(false);
		menuAttackMode.setIsTouchEnabled(false);
		// null leaves everything hidden.
		if (tower==null) return;
		
		nodeUi.setPosition(tower.getCenterPoint());
		nodeUi.setVisible(true);
		
		uiBtn[BTN_BACK].setVisible(true);
		uiBtn[BTN_BACK].setIsEnabled(true);
		
		uiBtn[BTN_ON].setVisible(true);
		uiBtn[BTN_ON].setIsEnabled(true);		
		
		// Only towers the player built can be sold.
		if (tower.getModelTower().userConstruct) {
			uiBtn[BTN_SELL].setVisible(true);
			uiBtn[BTN_SELL].setIsEnabled(true);	
		}
		
		if (tower.getModelTower().canProduceMetal()) {
			if (pm.checkCurrentTowerUpgradable()) {
				 uiBtn[BTN_UPGRADE].setVisible(true);
				 uiBtn[BTN_UPGRADE].setIsEnabled(true);
			 } else {
				 uiBtn[BTN_UPGRADE].setVisible(true);
				 uiBtn[BTN_UPGRADE].setIsEnabled(false);
			 }
		}
		if (tower.getModelTower().isPossibleAttack()) {
			uiBtn[BTN_MODE].setVisible(true);
			uiBtn[BTN_MODE].setIsEnabled(true);	
		
		}
		
		// NONEXISTENT hides every button; NO_POWER and ON hide ON when the tower has no on/off
		// switch; OFF swaps ON for OFF.
		switch (tower.getState()) {
		case NONEXISTENT:
			for(int i=0; i<uiBtn.length; i++){
				uiBtn[i].setVisible(false);
				uiBtn[i].setIsEnabled(false);
			}
			break;
		case NO_POWER:
			if (!tower.getModelTower().isPossibleOnOff()) {
				uiBtn[BTN_ON].setVisible(false);
				uiBtn[BTN_ON].setIsEnabled(false);	
			}
		case ON:
			if (!tower.getModelTower().isPossibleOnOff()) {
				uiBtn[BTN_ON].setVisible(false);
				uiBtn[BTN_ON].setIsEnabled(false);		
			}
			break;
		case OFF: 
			uiBtn[BTN_ON].setVisible(false);
			uiBtn[BTN_ON].setIsEnabled(false);
			
			uiBtn[BTN_OFF].setVisible(true);
			uiBtn[BTN_OFF].setIsEnabled(true);
			break;
		default:
			break;
		}
	}

	/**
	 * Has the map manager take a screenshot, then shows the ship's centre node.
	 */
	public void screenShot() {
		managerMap.screenShot();
		testShip.getCenter().setVisible(true);
	}

	/**
	 * Ends the landing at once and puts the camera on the ship, clamped to map edges at the
	 * current zoom.
	 */
	public void skip() {
		testShip.skip();
		finishShipAnimaition();
		float x = - (testShip.getCenter().getPosition().x - CSContext.winWidth/2);
		float y = - (testShip.getCenter().getPosition().y - CSContext.winHeight/2);
		// x is kept in [-(mapWidth*scale - screenWidth), 0]: screen 800, map 2000, scale 1, ship x
		// 1900 gives -1500, below -1200, so x becomes -1200.
		if (x>0) x = 0;
		else {
			 if (x+managerMap.mapSizeWidth*managerMap.curScale - CSContext.winWidth < 0) 
				 x = -(managerMap.mapSizeWidth*managerMap.curScale - CSContext.winWidth);
		}
		if (y>0) y = 0;
		else {
			 if (y+managerMap.mapSizeHeight*managerMap.curScale - CSContext.winHeight < 0) 
				 y = -(managerMap.mapSizeHeight*managerMap.curScale - CSContext.winHeight);
		}
		setPosition(x, y);
	}

	/**
	 * State 4 marks the landing done; the ship lands and is added to the minimap.
	 */
	public void finishShipAnimaition() {
		testShip.state = 4;
		testShip.mLandShip();
		miniMap.addShip(testShip); 
	}

	/**
	 * Fractions are dropped: 12.9 becomes 12.
	 */
	public void setPopulation(float troopsRealAvailable) {
		population = (int) troopsRealAvailable;
	}

	/**
	 * Starts the landing pan: clears placement, resets zoom to 1 while keeping the map point under
	 * the origin, clamps the layer inside the map, and records the start for shipAnimation.
	 */
	public void mLandShip() {
		CSW2PanelBuild.selectedCard = -2;
		buildStatus = buildStatusEnum.none;
		// Dividing by the old scale maps the offset to scale 1; position -400 at scale 2 becomes
		// -200.
		setPosition(getPosition().x/managerMap.curScale, getPosition().y/managerMap.curScale);
		managerMap.curScale = 1;
		setScale(managerMap.curScale);
		float x = getPosition().x;
		float y = getPosition().y;
		
		if (x>0) x = 0;
		else {
			 if (x-CSContext.winWidth + managerMap.mapSizeWidth < 0) 
				 x = -(managerMap.mapSizeWidth - CSContext.winWidth);
		}
		if (y>0) y = 0;
		else {
			 if (y+managerMap.mapSizeHeight - CSContext.winHeight < 0) 
				 y = -(managerMap.mapSizeHeight - CSContext.winHeight);
		}
		setPosition(x, y);
		testShip.setStart(managerMap.mapSizeHeight);
		testShip.state = 1;
		animationAtX = getPosition().x;
		animationAtY = getPosition().y;
	}
	
	/**
	 * Ship landing states per tick: 1 pans toward the map's top-left corner, 2 follows the ship, 3
	 * finishes the landing.
	 */
	private void shipAnimation() {
		if (testShip.state == 1) {
			// Each tick moves a sixtieth of the recorded distance; once x reaches 0 the layer
			// snaps to (0, screenHeight - mapHeight), and state 2 starts on the next tick. With
			// map height 1000, screen height 480 and start y -200, y drops 320/60 per tick to
			// -520.
			if (getPosition().x >= 0) testShip.state = 2;
			setPosition(getPosition().x - animationAtX/60f,
						getPosition().y - (managerMap.mapSizeHeight-CSContext.winHeight+animationAtY)/60f);
			if (getPosition().x >= 0) 
				setPosition(0,CSContext.winHeight-managerMap.mapSizeHeight);
			
		} else if (testShip.state == 2) {
			// Advances the ship and keeps it centred, clamped to map edges at zoom 1.
			testShip.doAnimation();
			float x = - (testShip.getCenter().getPosition().x - CSContext.winWidth/2);
			float y = - (testShip.getCenter().getPosition().y - CSContext.winHeight/2);
			if (x>0) x = 0;
			else {
				 if (x-CSContext.winWidth + managerMap.mapSizeWidth < 0) 
					 x = -(managerMap.mapSizeWidth - CSContext.winWidth);
			}
			if (y>0) y = 0;
			else {
				if (y+managerMap.mapSizeHeight - CSContext.winHeight < 0) 
					y = -(managerMap.mapSizeHeight - CSContext.winHeight);
			}
			setPosition(x, y);
		} else if (testShip.state == 3) {
			// State 3 calls finishShipAnimaition, which moves the ship to state 4 so this runs
			// once.
			finishShipAnimaition();
		}
		
	}
	
}
