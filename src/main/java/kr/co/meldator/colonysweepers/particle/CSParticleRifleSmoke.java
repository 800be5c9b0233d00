/*
 * Builds a short gray smoke trail. By default 15 particles are emitted for 0.2 seconds from a
 * vertical strip centered on the window, drift under a gravity of (2, 700), and move toward a size
 * of 20 pixels while fading from opaque to half-transparent gray. Unlike its sibling effects, the
 * constructor sets neither a position type nor auto-removal, so both keep the base system's
 * defaults. Factories return an instance with the default or a caller-given pool size.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

public class CSParticleRifleSmoke extends CCQuadParticleSystem{

	public static CCNode  node()  { return create(); }
	public static CSParticleRifleSmoke create()
	{
		return new CSParticleRifleSmoke();
	}

	public static CSParticleRifleSmoke node(int N)
	{
		return new CSParticleRifleSmoke(N);
	}
	
	// //Init

	protected CSParticleRifleSmoke()
	{
		this(15);
	}
	
	protected CSParticleRifleSmoke(int N)
	{
		super(N);
		setBlendAdditive(false);
		
		// duration
		duration = 0.2f;
		
		// Gravity Mode
		setEmitterMode(0);
		
		// Gravity Mode: gravity
		setGravity(CGPoint.ccp(2,700));

		// Gravity Mode: radial
		setRadialAccel(0); 
		setRadialAccelVar(0);
	
		// Gravity Mode: speed of particles
		setSpeed(20);
		// A speed of 20 ± 75 and an angle of 200 ± 250 give widely scattered starting velocities,
		// which the strong upward gravity above then bends upward.
		setSpeedVar(75);
		
		// angle
		angle = 200;
		angleVar = 250;
		
		// emitter position
		CGSize winSize = CCDirector.sharedDirector().winSize();
		setPosition(CGPoint.ccp(winSize.width/2, winSize.height/2));
		// Birth positions vary by ±15 pixels vertically and not at all horizontally.
		posVar = CGPoint.ccp(0, 15);
		
		// life of particles
		life = 0;
		lifeVar = 0.3f;
		
		// size, in pixels
		setStartSize(3.0f);
		setStartSizeVar(50.0f);
		setEndSize(20.0f);
		setEndSizeVar(0.0f);
				
        // emits per second
		emissionRate = totalParticles/life;
		
        // color of particles
		startColor.r = 0.5f;
		startColor.g = 0.5f;
		startColor.b = 0.5f;
		startColor.a = 1f;
		startColorVar.r = 0.0f;
		startColorVar.g = 0.0f;
		startColorVar.b = 0.0f;
		startColorVar.a = 0.0f;
		endColor.r = 0.5f;
		endColor.g = 0.5f;
		endColor.b = 0.5f;
		endColor.a = 0.5f;
		endColorVar.r = 0.0f;
		endColorVar.g = 0.0f;
		endColorVar.b = 0.0f;
		endColorVar.a = 0.0f;
		setTexture(CCTextureCache.sharedTextureCache().addImage("particle/fire.png"));
	}
	
	/**
	 * The blend accessors are no-ops that return null, so blending is fixed by
	 * setBlendAdditive(false) above.
	 */
	public void setBlendFunc(ccBlendFunc blendFunc) {};
	public ccBlendFunc getBlendFunc() { return null; };
}
