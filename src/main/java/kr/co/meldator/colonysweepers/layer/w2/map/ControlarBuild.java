/*
 * Runs the build cursor on a layer: an attack-range node, blue and red marker sprites, and blue
 * and red area sprites, all added hidden. init or initTree positions them and turns on isBuild
 * through mSetBuildControlarVisible. canBuild or canBuildTree then shows either the blue pair or
 * the red pair, and does nothing while isBuild is false. Angle and radius changes are passed on to
 * the tower and to the range node.
 */
package kr.co.meldator.colonysweepers.layer.w2.map;

import kr.co.meldator.colonysweepers.sprite.CSSTower;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class ControlarBuild {
	
	private NodeAttackLange btAttackLange;
	private CCSprite buildBlue;
	private CCSprite buildRed;
	private CCSprite buildBlue2;
	private CCSprite buildRed2;
	int buildCount  =0;
	boolean isBuild = false;
	private CCLayer mLayer;
	private boolean isPossibleAngle;
	/**
	 * Z-orders: range node 20, markers 90, area sprites 0. The markers' anchor y of -0.5 puts
	 * their bottom half their height above the position.
	 */
	public ControlarBuild(CCLayer layer)
	{
		mLayer = layer;
		btAttackLange = new NodeAttackLange();
		btAttackLange.setVisible(false);
		mLayer.addChild(btAttackLange,20);
		
		buildBlue = CCSprite.sprite("w2/map/build/build_on.png");
		buildBlue.setAnchorPoint(0.5f, -0.5f);
		buildBlue.setVisible(false);
		mLayer.addChild(buildBlue,90);
		
		buildRed = CCSprite.sprite("w2/map/build/build_off.png");
		buildRed.setAnchorPoint(0.5f, -0.5f);
		buildRed.setVisible(false);
		mLayer.addChild(buildRed,90);
		
		buildBlue2 = CCSprite.sprite("w2/map/area_enable.png");
		buildBlue2.setAnchorPoint(0.5f, 0.5f);
		buildBlue2.setScale(4);
		buildBlue2.setVisible(false);
		mLayer.addChild(buildBlue2,0);
		
		buildRed2 = CCSprite.sprite("w2/map/area_disable.png");
		buildRed2.setAnchorPoint(0.5f, 0.5f);
		buildRed2.setScale(4);
		buildRed2.setVisible(false);
		mLayer.addChild(buildRed2,0);
		
	}
	
	/**
	 * Tree placement does not update the range node, but mSetBuildControlarVisible still makes it
	 * visible. The area sprites get sizeX by sizeY.
	 */
	public void initTree(CGPoint position, int sizeX, int sizeY)
	{

		mSetBuildControlarVisible(true);
		buildBlue.setVisible(false);
		buildRed.setVisible(false);

		// This replaces the scale of 4 set in the constructor.
		buildBlue2.setScaleX(sizeX);
		buildBlue2.setScaleY(sizeY);
		buildRed2.setScaleX(sizeX);
		buildRed2.setScaleY(sizeY);
		
		mSetBuildControlarPositionTree(position);

	}
	public void mSetBuildControlarPositionTree(CGPoint position)
	{

		buildBlue.setPosition(position);
		buildRed.setPosition(position);
		buildBlue2.setPosition(position);
		buildRed2.setPosition(position);
	}
	/**
	 * Unlike canBuild, this leaves the range node's visibility alone.
	 */
	public void canBuildTree(boolean canBuild) {
		if(isBuild){
			if (canBuild) {
				buildBlue.setVisible(true);
				buildRed.setVisible(false);
				buildBlue2.setVisible(true);
				buildRed2.setVisible(false);
				
			} else {
				buildBlue.setVisible(false);
				buildRed.setVisible(true);
				buildBlue2.setVisible(false);
				buildRed2.setVisible(true);
				
			}
		}
	}
	/**
	 * Order matters: mSetBuildControlarVisible runs after positioning and hides all four sprites,
	 * so none shows until canBuild picks a colour.
	 */
	public void init(CGPoint centerPoint, float r, float startDegree, int degreeRange, float populationSize, float minPopulation, boolean isPossibleAngle, float minR, int sizeX, int sizeY)
	{

		btAttackLange.setData(centerPoint, r, startDegree, degreeRange,minR);
		mSetBuildControlarPosition(centerPoint);
		mSetBuildControlarVisible(true);
		this.isPossibleAngle  = isPossibleAngle;
		buildBlue.setVisible(false);
		buildRed.setVisible(false);

		buildBlue2.setScaleX(sizeX);
		buildBlue2.setScaleY(sizeY);
		buildRed2.setScaleX(sizeX);
		buildRed2.setScaleY(sizeY);
		
	}
	public void canBuild(boolean canBuild) {
		if(isBuild){
			this.btAttackLange.setVisible(canBuild);
			if (canBuild) {
				buildBlue.setVisible(true);
				buildRed.setVisible(false);
				buildBlue2.setVisible(true);
				buildRed2.setVisible(false);
				
			} else {
				buildBlue.setVisible(false);
				buildRed.setVisible(true);
				buildBlue2.setVisible(false);
				buildRed2.setVisible(true);
				
			}
		}
	}
	/**
	 * buildCount cycles through 0 to 29. Counts 0–9 use anchor y -0.6, 10–19 use -0.5 and 20–29
	 * use -0.4, so the markers bob in a cycle that repeats every 30 calls.
	 */
	public void startBuildAnimation() {
		buildCount = (buildCount+1) % 30;
		if(buildCount < 10)
		{
			buildBlue.setAnchorPoint(0.5f, -0.6f);
			buildRed.setAnchorPoint(0.5f, -0.6f);
		}
		else if(buildCount < 20)
		{
			buildBlue.setAnchorPoint(0.5f, -0.5f);
			buildRed.setAnchorPoint(0.5f, -0.5f);
		}
		else
		{
			buildBlue.setAnchorPoint(0.5f, -0.4f);
			buildRed.setAnchorPoint(0.5f, -0.4f);
		}
	}
	
	
	public void setOpacity(int opacity) {
	    
	}
	public void changePopulationStart(CGPoint touchPoint){
		
	}
	public void changePopulation(CGPoint touchPoint){

	}
	public int getBuildPopulation()
	{
		return 0;
	}

	public void mSetBuildControlarAngleMultiStart(CSSTower tower, CGPoint touchPoint)
	{

		tower.changeAngleMultyStart(touchPoint);
	}
	/**
	 * A null tower is ignored. Otherwise the range arc's start follows the tower's standard angle.
	 */
	public void mSetBuildControlarAngle(CSSTower tower, CGPoint touchPoint)
	{

		if(tower!= null){
			tower.changeAngle(touchPoint);
			btAttackLange.setStartDegree(tower.getStandardAngle());
		}
	}
	public void mSetAngleRound(float degree)
	{

		btAttackLange.setRound(degree);
	}
	
	public void mSetBuildControlarPosition(CGPoint position)
	{
		btAttackLange.setPosition(position);
		buildBlue.setPosition(position);
		buildRed.setPosition(position);
		buildBlue2.setPosition(position);
		buildRed2.setPosition(position);
	}
	
	/**
	 * isBuild gates canBuild and canBuildTree. Whichever way isVisible goes, all four sprites are
	 * hidden.
	 */
	public void mSetBuildControlarVisible(boolean isVisible)
	{
		isBuild = isVisible;
		this.btAttackLange.setVisible(isVisible);
		buildBlue.setVisible(false);
		buildRed.setVisible(false);
		buildBlue2.setVisible(false);
		buildRed2.setVisible(false);
	}

	/**
	 * These are static, so every instance shares them. With a start of 0 and a step of 5, the
	 * value hits 0 and 150 exactly, so it ping-pongs between them.
	 */
	private static int angleOpacity = 0;
	private static boolean angleCheck = false;
	public void mAngleOpacity() {
		if(angleOpacity == 0)
		{
			angleCheck = true;
		}
		
		if(angleOpacity == 150)
		{
			angleCheck = false;
		}
		if(angleCheck)
		{
			angleOpacity += 5;
		}
		else
		{
			angleOpacity -= 5;
		}
	}
}
