package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccBlendFunc;

/**
 * White-to-dark smoke using particle/smoke1.png, 10 particles by default; position and posVar are
 * left as the base class sets them.
 */
public class CSParticleBackSmoke2 extends CCQuadParticleSystem
{
	/** Creates and initializes the particle system.
	 */
	public static CCNode node() {
		return CSParticleBackSmoke2.node_2();
	}
	public static CSParticleBackSmoke2 node_2() {
		return new CSParticleBackSmoke2();
	}
	/** Creates the particle system with the specified number of particles */
	public static CSParticleBackSmoke2 node(int p) {
		return new CSParticleBackSmoke2( p );
	}
	protected CSParticleBackSmoke2() {
		this(10);
	}

	protected CSParticleBackSmoke2(int p) {
		super(p);
		
		setPositionType(1);
		setAutoRemoveOnFinish(true);
		
		// Set blend mode.
		setBlendAdditive(false);
		
		//
		// Set emitter.
		//
		
		// set the duration of the emitter (in seconds)
		duration = 0.4F;
		
		setEmitterMode(0);
		
		//
		// Set particles.
		//
		
		// gravity
		setGravity(CGPoint.ccp(0,-20));
		
		// set the radial acceleration
		setRadialAccel(50);
		
		// set the variance of the radial acceleration
		setRadialAccelVar(0);
		
		// set the tangential acceleration
		setTangentialAccel(0);
		
		// set the variance of the tangential acceleration
		setTangentialAccelVar(0);
		
		// speed of particles
		setSpeed(0);
		
		// set the variance of the speed
		setSpeedVar(0);
		angle = 0;
		angleVar = 0;
		
		// set the particle life span
		life =  0.9F;
		
		// set the variance of the particle life
		lifeVar =  0.000f;
		
		setStartSize(50.f);
		setStartSizeVar(5.0f);
		setEndSize(100.000000f);
		setEndSizeVar(5.000000f);
		// Reads life, so it must follow it: 10 / 0.9 s is about 11.1 per second, so the 0.4 s
		// duration gives about 4 emissions.
		emissionRate = totalParticles/life;
		startColor.r = 1.0f;
		startColor.g = 1.0f;
		startColor.b = 1.0f;
		startColor.a = 1.0f;
		startColorVar.r = 0.0f;
		startColorVar.g = 0.0f;
		startColorVar.b = 0.0f;
		startColorVar.a = 0.0f;
		endColor.r = 0.0f;
		endColor.g = 0.0f;
		endColor.b = 0.0f;
		endColor.a = 0.11f;
		endColorVar.r = 0.0f;
		endColorVar.g = 0.0f;
		endColorVar.b = 0.0f;
		endColorVar.a = 0.1f;
		setTexture( CCTextureCache.sharedTextureCache().addImage("particle/smoke1.png") );

	}
	
	/**
	 * Radius 25 gives start size 25 and speed variance 50; the radial acceleration of 50 is left
	 * unchanged.
	 */
	public void setRadius(float radius) {
		setStartSize(radius);
		setSpeedVar(radius * 2);
	}

    /**
     * Always null; blending comes only from setBlendAdditive(false).
     */
    public ccBlendFunc getBlendFunc() {
        return null;
    }

    public void setBlendFunc(ccBlendFunc bf) {
        // Do nothing
    }
}
