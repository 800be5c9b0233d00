/*
 * Builds a short, motionless particle flash: large 300-pixel quads from one cached texture appear
 * at the window center and fade from opaque red to transparent black with additive blending.
 * Static factories create the system either with a default pool of 20 particles or with a pool
 * size the caller passes. The protected constructor does all of the setup, so an instance is fully
 * configured once a factory returns it. Speed, gravity, acceleration and spin are all zero, so
 * each particle stays where it is born.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

public class CSParticleRailGunLight extends CCQuadParticleSystem{

	/**
	 * node() returns the base CCNode type, while create() and node(int) return the concrete type.
	 * All three go through the protected constructors, which code outside this package and its
	 * subclasses cannot call directly.
	 */
	public static CCNode  node()  { return create(); }
	public static CSParticleRailGunLight create()
	{
		return new CSParticleRailGunLight();
	}

	public static CSParticleRailGunLight node(int N)
	{
		return new CSParticleRailGunLight(N);
	}
	
	// //Init

	protected CSParticleRailGunLight()
	{
		this(20);
	}
	
	protected CSParticleRailGunLight(int N)
	{
		super(N);
		setPositionType(1);
		setAutoRemoveOnFinish(true);
		setBlendAdditive(true);
		
		// duration
		duration = 0.3f;
		
		// Gravity Mode
		setEmitterMode(0);
		
		// Gravity Mode: gravity
		setGravity(CGPoint.ccp(0,0));

		// Gravity Mode: radial
		setRadialAccel(0); 
		setRadialAccelVar(0);
		
		// Gravity Mode: tangential
		setTangentialAccel(0);
		setTangentialAccelVar(0);
	
		// Gravity Mode: speed of particles
		setSpeed(0);
		setSpeedVar(0);
		
		// angle
		angle = 0;
		angleVar = 0;
		
		// emitter position
		CGSize winSize = CCDirector.sharedDirector().winSize();
		setPosition(CGPoint.ccp(winSize.width/2, winSize.height/2));
		posVar = CGPoint.zero();
		
		// life of particles
		life = 0.2f;
		// The emissionRate assignment below divides totalParticles by this life, so life has to be
		// set first. With the default 20 particles the rate is 20 / 0.2 = 100 per second, which
		// refills the pool once per particle lifetime.
		lifeVar = 0;
		
		// size, in pixels
		setStartSize(300.0f);
		setStartSizeVar(0.0f);
		setEndSize(300.0f);
		setEndSizeVar(0.0f);
		
		// spin of particles
		setStartSpin(0);
		setStartSpinVar(0);
		setEndSpin(0);
		setEndSpinVar(0);
				
        // emits per second
		emissionRate = totalParticles/life;
		
        // color of particles
		startColor.r = 1.0f;
		startColor.g = 0.0f;
		startColor.b = 0.0f;
		startColor.a = 1.0f;
		startColorVar.r = 0.0f;
		startColorVar.g = 0.0f;
		startColorVar.b = 0.0f;
		startColorVar.a = 0.0f;
		endColor.r = 0.0f;
		endColor.g = 0.0f;
		endColor.b = 0.0f;
		endColor.a = 0.0f;
		endColorVar.r = 0.0f;
		endColorVar.g = 0.0f;
		endColorVar.b = 0.0f;
		endColorVar.a = 0.0f;
		setTexture(CCTextureCache.sharedTextureCache().addImage("particle/light_sample.png"));
		setBlendAdditive(true);
	}
	
	/**
	 * Both blend accessors are overridden to do nothing and to return null. A blend function
	 * passed here is dropped, and blending is set through setBlendAdditive instead.
	 */
	public void setBlendFunc(ccBlendFunc blendFunc) {};
	public ccBlendFunc getBlendFunc() { return null; };
}
