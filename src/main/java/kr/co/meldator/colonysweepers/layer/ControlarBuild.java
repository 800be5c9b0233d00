/*
 * Manages three overlay nodes placed together on a given layer: an angle handle sprite, an
 * attack-range node and a population node. init loads range and population data, moves all three
 * to one point and shows them. It hides the handle unless angle change is allowed.
 * mSetBuildControlarAngle turns the tower toward a point and copies its standard angle into the
 * range start and the handle rotation. angleCheck and angleOpacity are static, so every instance
 * shares one opacity pulse.
 */
package kr.co.meldator.colonysweepers.layer;

import kr.co.meldator.colonysweepers.sprite.CSSTower;
import kr.co.meldator.colonysweepers.w2node.NodeAttackLange;
import kr.co.meldator.colonysweepers.w2node.NodePopulation;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class ControlarBuild
{
	private CCSprite btAngleControlar;
	private NodeAttackLange btAttackLange;
	private NodePopulation btPopulationControlar;
	private CCLayer mLayer;
	private static boolean angleCheck = false;
	private static int angleOpacity = 0;
	private boolean isPossibleAngle;
	
	public ControlarBuild(CCLayer lay)
	{		
		mLayer = lay;
		
		btAngleControlar = CCSprite.sprite("ui/battle_world/angle_controlar.png");
		btAngleControlar.setAnchorPoint(0.5f,0.5f);
		btAngleControlar.setVisible(false);
		// The handle and population nodes use z 20, which draws them above the range node at z 10.
		mLayer.addChild(btAngleControlar, 20);
		
		btAttackLange = new NodeAttackLange();
		btAttackLange.setVisible(false);
		mLayer.addChild(btAttackLange, 10);
		
		btPopulationControlar = new NodePopulation();
		btPopulationControlar.setVisible(false);
		mLayer.addChild(btPopulationControlar, 20);
	}
	
	public void init
	(
		CGPoint p0,
		float rad,
		float fStartDegree,
		int iDegreeRange,
		float fBuildingSize,
		float fStartBuildingSize, 
		boolean isPossibleAngle,
		float minRange
	)
	{
		btAttackLange.setData(p0, rad, fStartDegree, iDegreeRange, minRange);
		btAngleControlar.setRotation(0f);
		// The float sizes are truncated to int, so 3.9 becomes 3.
		btPopulationControlar.setPopulationSize((int)fBuildingSize, (int)fStartBuildingSize);
		
		mSetBuildControlarPosition(p0);
		// This call still reads the previous isPossibleAngle, so the next two lines store the new
		// flag and set the handle's visibility again.
		mSetBuildControlarVisible(true);
		
		this.isPossibleAngle = isPossibleAngle;
		btAngleControlar.setVisible(isPossibleAngle);
	}
	
	public void mSetBuildControlarAngle(CSSTower buildTower, CGPoint p)
	{
		buildTower.changeAngle(p);	
		btAttackLange.setStartDegree(buildTower.getStandardAngle());
		btAngleControlar.setRotation(buildTower.getStandardAngle());
	}

	public void mSetBuildControlarPosition(CGPoint p0)
	{
		btAttackLange.setPosition(p0);
		btAngleControlar.setPosition(p0);
		btPopulationControlar.setPosition(p0);
	}
	
	public void mSetBuildControlarVisible(boolean visible)
	{
		btAngleControlar.setVisible(visible);
		btAttackLange.setVisible(visible);
		btPopulationControlar.setVisible(visible);
		
		// Keeps the handle hidden even when visible is true if angle change is not allowed for
		// this build.
		if(!isPossibleAngle)
					btAngleControlar.setVisible(false);
	}
	public boolean getVisibleAngleControlar(){
		return btAngleControlar.getVisible();
	}
	
	public void setOpacity(int opa){
		btAngleControlar.setOpacity(opa);
	}
	
	public void changePopulationStart(CGPoint p0){
		btPopulationControlar.changePopulationStart(p0);
	}
	public void changePopulation(CGPoint p0){
		btPopulationControlar.changePopulation(p0);
	}
	public int getBuildPopulation(){
		return btPopulationControlar.getBuildPopulation();
	}
	
	/**
	 * Each call moves the offset by 5. From 0 it climbs to 150, then falls back to 0, so opacity
	 * swings between 255 and 105 over 60 calls. Because the steps start at 0, the offset always
	 * lands exactly on 0 and 150.
	 */
	public void mAngleOpacity(){
		setOpacity(255-angleOpacity);
		if(angleOpacity == 0){
			angleCheck = true;
		}
		if(angleOpacity == 150){
			angleCheck = false;
		}
		if(angleCheck){
			angleOpacity+=5;
		}
		else{
			angleOpacity-=5;
		}
	}
}
