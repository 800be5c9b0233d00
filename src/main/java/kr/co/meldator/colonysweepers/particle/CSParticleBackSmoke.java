package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccBlendFunc;

/**
 * Grey, non-additive smoke puff using particle/smoke2.png, with 10 particles unless a count is
 * given.
 */
public class CSParticleBackSmoke extends CCQuadParticleSystem
{
	/** Creates and initializes the particle system.
	 */
	public static CCNode node() {
		return CSParticleBackSmoke.node_2();
	}
	public static CSParticleBackSmoke node_2() {
		return new CSParticleBackSmoke();
	}
	/** Creates the particle system with the specified number of particles */
	public static CSParticleBackSmoke node(int p) {
		return new CSParticleBackSmoke( p );
	}
	protected CSParticleBackSmoke() {
		this(10);
	}

	protected CSParticleBackSmoke(int p) {
		super(p);
		
		//
		// Set general.
		//
		
		// Set position type.
		setPositionType(1);
		setAutoRemoveOnFinish(true);
		
		// Set blend mode.
		setBlendAdditive(false);
		
		//
		// Set emitter.
		//
		
		// set the duration of the emitter (in seconds)
		duration = 0.8F;
		
		setEmitterMode(0);
		
		//
		// Set particles.
		//
		
		// gravity
		setGravity(CGPoint.ccp(0,-50));
		
		// set the radial acceleration
		setRadialAccel(0);
		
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
		
		// set the variance of the source position
		posVar = CGPoint.ccp(5,0);
		
		// set the particle life span
		life =  0.7F;
		
		// set the variance of the particle life
		lifeVar =  0.000f;
		
		setStartSize(70.f);
		setStartSizeVar(0.5f);
		setEndSize(50.000000f);
		setEndSizeVar(10.000000f);
		// Reads life, so it must follow it: 10 particles / 0.7 s is about 14.3 per second, so the
		// 0.8 s duration gives about 11 by rate against 10 allocated.
		emissionRate = totalParticles/life;
		startColor.r = 0.84f;
		startColor.g = 0.84f;
		startColor.b = 0.84f;
		startColor.a = 1.0f;
		startColorVar.r = 0.0f;
		startColorVar.g = 0.0f;
		startColorVar.b = 0.0f;
		startColorVar.a = 0.0f;
		endColor.r = 0.0f;
		endColor.g = 0.0f;
		endColor.b = 0.0f;
		endColor.a = 0.01f;
		endColorVar.r = 0.0f;
		endColorVar.g = 0.0f;
		endColorVar.b = 0.0f;
		endColorVar.a = 0.2f;
		setTexture( CCTextureCache.sharedTextureCache().addImage("particle/smoke2.png") );

	}
	
	/**
	 * Speed is 0, so the variance set here is the only speed source; radius 30 gives size 30 and
	 * speed variance 60.
	 */
	public void setRadius(float radius) {
		setStartSize(radius);
		setSpeedVar(radius * 2);
	}

    public ccBlendFunc getBlendFunc() {
        return null;
    }

    /**
     * Any function passed in is ignored; blending stays as set by setBlendAdditive(false).
     */
    public void setBlendFunc(ccBlendFunc bf) {
        // Do nothing
    }
}
