/*
 * Builds a short additive burst of orange sparks: the static factories construct the system, the
 * constructor sets its motion, lifetime, size and colour and loads its texture, and setRadius may
 * then rescale start size and speed spread. With a 0.01 second duration the emitter fires only
 * briefly, and auto-removal lets it leave its parent once its particles have died.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

public class CSParticleBuildSpark extends CCQuadParticleSystem 
{
	/** creates a system with a fixed number of particles */
	
	
		public static CCNode node() {
			// Returns the default 30-particle instance typed as a plain CCNode; node_2 returns the
			// same kind of object with its concrete type.
			return node_2();
		}

	public static CSParticleBuildSpark node_2() {
		return new CSParticleBuildSpark();
	}

	/**
	 * Lets the caller choose the particle capacity instead of the default 30.
	 */
	public static CSParticleBuildSpark node(int particles) {
		return new CSParticleBuildSpark(particles);
	}
	
	/**
	 * Blending is chosen by setBlendAdditive in the constructor; this override reports null
	 * instead of a blend function, and setBlendFunc below discards its argument.
	 */
	@Override
	public ccBlendFunc getBlendFunc() 
	{
		return null;
	}

	@Override
	public void setBlendFunc(ccBlendFunc blendFunc) 
	{
		
	}

	protected CSParticleBuildSpark()
	{
		this(30);
	}
	
	/**
	 * Overrides the constructor's size and speed spread after creation; for example rd = 12 gives
	 * a start size of 12 and a speed variance of 24.
	 */
	public void setRadius(float rd)
	{
		setStartSize(rd);
		setSpeedVar(rd * 2f );
	}
	
	protected CSParticleBuildSpark(int nNumberOfParticles)
	{
		super(nNumberOfParticles);

		// duration
		duration = 0.01f;

		setPositionType(1);

		setAutoRemoveOnFinish(true);
		
		
		setBlendAdditive(true);

		setEmitterMode(0);

		// Gravity Mode: gravity
		setGravity(CGPoint.ccp(2, 2));

		// Gravity Mode: radial acceleration
		setRadialAccel(0);
		setRadialAccelVar(0);
		
		
		// Gravity Mode: speed of particles
		setSpeed(300.00f);
		setSpeedVar(1.0f);

		// initial Angle
		angle = 360.0f;
		
		// Angles are drawn as angle ± angleVar, so 360 ± 360 spans 0 to 720 degrees, a full circle
		// of directions.
		angleVar = 360.0f;
		
		

		// Source position
		CGSize winSize = CCDirector.sharedDirector().winSize();
		// Defaults the emitter to the window centre, e.g. (240, 160) on a 480 by 320 window.
		setPosition(CGPoint.ccp(winSize.width/2.0f, winSize.height/2.0f));


		posVar = CGPoint.ccp( 0, 0 );

		// life of particles
		life = 0.0f;
		lifeVar = 0.7f;
		
		// size, in pixels
		setStartSize(20.0f);
		setStartSizeVar(22.0f);
		setEndSize(5.0f);
		setEndSizeVar(0.0f);

		// emits per second
		emissionRate = totalParticles / life;

		// color of particles
		startColor.r = 1.0f;
		startColor.g = 0.7f;
		startColor.b = 0.36f;
		startColor.a = 1.0f;
		startColorVar.r = 0.2f;
		startColorVar.g = 0.2f;
		startColorVar.b = 0.2f;
		startColorVar.a = 0.5f;
		endColor.r = 0.0f;
		endColor.g = 0.0f;
		endColor.b = 0.0f;
		endColor.a = 0.84f;
		endColorVar.r = 0.0f;
		endColorVar.g = 0.0f;
		endColorVar.b = 0.0f;
		endColorVar.a = 0.0f;

		setTexture(CCTextureCache.sharedTextureCache().addImage("particle/fire2.png") );

	}
}
