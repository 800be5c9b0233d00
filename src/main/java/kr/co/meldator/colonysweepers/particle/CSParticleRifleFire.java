/*
 * Builds a muzzle-flash burst, 15 particles by default, that shrink from 25 to 2 pixels and turn
 * from semi-transparent orange to transparent red. The emitter runs for 0.08 seconds at the window
 * center. Particles leave at random speeds and directions and are pulled hard upward by a gravity
 * of (0, 3000). Factories return a configured instance with the default or a caller-given pool
 * size, and the system removes itself once it finishes.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

public class CSParticleRifleFire extends CCQuadParticleSystem{

	public static CCNode  node()  { return create(); }
	public static CSParticleRifleFire create()
	{
		return new CSParticleRifleFire();
	}

	public static CSParticleRifleFire node(int N)
	{
		return new CSParticleRifleFire(N);
	}
	
	// //Init

	protected CSParticleRifleFire()
	{
		this(15);
	}
	
	protected CSParticleRifleFire(int N)
	{
		super(N);
		setPositionType(1);
		setAutoRemoveOnFinish(true);
		setBlendAdditive(false);
		
		// duration
		duration = 0.08f;
		
		// Gravity Mode
		setEmitterMode(0);
		
		// Gravity Mode: gravity
		setGravity(CGPoint.ccp(0,3000));

		// Gravity Mode: radial
		setRadialAccel(0); 
		setRadialAccelVar(0);
	
		// Gravity Mode: speed of particles
		setSpeed(0);
		// A base speed of 0 plus a variance of 103 gives each particle a random speed between -103
		// and 103.
		setSpeedVar(103);
		
		// angle
		angle = 360;
		// An angle of 360 ± 360 spans every direction.
		angleVar = 360;
		
		// emitter position
		CGSize winSize = CCDirector.sharedDirector().winSize();
		setPosition(CGPoint.ccp(winSize.width/2, winSize.height/2));
		posVar = CGPoint.zero();
		
		// life of particles
		life = 0;
		lifeVar = 0.15f;
		
		// size, in pixels
		setStartSize(25.0f);
		setStartSizeVar(0.0f);
		setEndSize(2.0f);
		setEndSizeVar(0.0f);
				
        // emits per second
		emissionRate = totalParticles/life;
		
        // color of particles
		startColor.r = 1.0f;
		startColor.g = 0.5f;
		startColor.b = 0.0f;
		startColor.a = 0.5f;
		startColorVar.r = 0.2f;
		startColorVar.g = 0.0f;
		startColorVar.b = 0.0f;
		startColorVar.a = 0.2f;
		endColor.r = 1.0f;
		endColor.g = 0.0f;
		endColor.b = 0.0f;
		endColor.a = 0;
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
