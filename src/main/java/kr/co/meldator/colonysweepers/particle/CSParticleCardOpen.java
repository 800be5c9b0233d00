/*
 * Builds a half-second additive burst of large star-light particles, with capacity 150 unless
 * node(int) supplies another. The constructor spreads spawn points over a 120 by 200 pixel box
 * around the window centre, gives them random speed and a constant sideways gravity, and shifts
 * them from a bluish base colour toward a yellowish one while their alpha falls to zero. setRadius
 * can afterwards change start size and speed spread.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

public class CSParticleCardOpen extends CCQuadParticleSystem 
{
	/** creates a system with a fixed number of particles */
	
	
		public static CCNode node() {
			// Returns the default 150-particle instance typed as a CCNode.
			return node_2();
		}

	public static CSParticleCardOpen node_2() {
		return new CSParticleCardOpen();
	}

	public static CSParticleCardOpen node(int particles) {
		return new CSParticleCardOpen(particles);
	}
	
	/**
	 * Blending is set through setBlendAdditive(true); this returns null and setBlendFunc discards
	 * its argument.
	 */
	public ccBlendFunc getBlendFunc() 
	{
		return null;
	}

	@Override
	public void setBlendFunc(ccBlendFunc blendFunc) 
	{
		
	}

	protected CSParticleCardOpen()
	{
		this(150);
	}
	
	public void setRadius(float rd)
	{
		setStartSize(rd);
		setSpeedVar(rd * 2f );
	}
	
	protected CSParticleCardOpen(int nNumberOfParticles)
	{
		super(nNumberOfParticles);

		// duration
		duration = 0.5f;

		setPositionType(1);

		setAutoRemoveOnFinish(true);
		
		
		setBlendAdditive(true);

		setEmitterMode(0);

		// The int cast truncates 100.5 to 100, so gravity below is (100, 0), a steady pull toward
		// +x.
		int x = (int)(100 + 0.5);
		
		setGravity(CGPoint.ccp(x, 0));

		// Gravity Mode: radial acceleration
		setRadialAccel(0);
		setRadialAccelVar(0);

		setTangentialAccel(0);
		setTangentialAccelVar(0);
		
		// Gravity Mode: speed of particles
		setSpeed(0);
		// With base speed 0, each particle's speed is drawn from -800 to 800.
		setSpeedVar(800); 

		angle = 360.0f;
		
		// 360 ± 190 gives directions from 170 to 550 degrees.
		angleVar = 190.0f;
		
		

		// Source position
		CGSize winSize = CCDirector.sharedDirector().winSize();
		
		setPosition(CGPoint.ccp(winSize.width/2.0f, winSize.height/2.0f));


		posVar = CGPoint.ccp( 60, 100 );

		life = 0.0f;
		lifeVar = 1.7f;
		
		// size, in pixels
		setStartSize(500.0f);
		// Start size 500 ± 300 ranges from 200 to 800 pixels, moving toward an end size of 200.
		setStartSizeVar(300.0f);
		setEndSize(200.0f);
		setEndSizeVar(0.0f);
		// emits per second
		
		emissionRate = totalParticles / life;
		
		startColor.r = 0.32f;
		startColor.g = 0.39f;
		startColor.b = 0.58f;
		startColor.a = 1.0f;
		startColorVar.r = 0.42f;
		startColorVar.g = 0.75f;
		startColorVar.b = 0.88f;
		startColorVar.a = 0.08f;
		endColor.r = 0.79f;
		endColor.g = 0.85f;
		endColor.b = 0.42f;
		endColor.a = 0.0f;
		endColorVar.r = 0.45f;
		endColorVar.g = 0.51f;
		endColorVar.b = 0.26f; 
		endColorVar.a = 0.0f;
		
		setTexture(CCTextureCache.sharedTextureCache().addImage("particle/star_light.png") );
		
	}
}
