package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

/**
 * Spinning debris burst using particle/monster_debris.png, with 10 particles by default; no
 * factory takes a count.
 */
public class CSParticleBlood2 extends CCQuadParticleSystem
{
	/** Creates and initializes the particle system.
	 */
	public static CCNode node() {
		return CSParticleBlood2.node_2();
	}
	public static CSParticleBlood2 node_2() {
		return new CSParticleBlood2();
	}
	protected CSParticleBlood2() {
		this(10);
	}
	
	protected CSParticleBlood2(int p) {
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
		duration = 0.07F;
		
		setEmitterMode(0);
		
		//
		// Set particles.
		//
		
		// gravity
		setGravity(CGPoint.ccp(0,0));
		
		// set the radial acceleration
		setRadialAccel(0);
		
		// set the variance of the radial acceleration
		setRadialAccelVar(0);
		
		// set the tangential acceleration
		setTangentialAccel(0);
		
		// set the variance of the tangential acceleration
		setTangentialAccelVar(0);
		
		// speed of particles
		setSpeed(+100f);
		
		// set the variance of the speed
		setSpeedVar(+0f);
		angle = 0;
		angleVar = 360;
		
        // set the position of the emitter
		CGSize winSize = CCDirector.sharedDirector().winSize();
		setPosition( CGPoint.ccp(winSize.width/2, winSize.height/2) );
		
		// set the variance of the source position
		posVar = CGPoint.zero();
		
		// set the particle life span
		life =  000;
		
		// set the variance of the particle life
		lifeVar =  +1.344000e+00f;
		
		setStartSize(25);
		setStartSizeVar(+15);
		setEndSize(15);
		setEndSizeVar(10);
		setStartSpin(0);
		setStartSpinVar(+600);
		setEndSpin(0f);
		setEndSpinVar(0f);
		// life is 0, so 10 / 0f is positive infinity under Java float division, not an exception.
		emissionRate = totalParticles/life;
		startColor.r = 0.1f;
		startColor.g = 0.5f;
		startColor.b = 0.8f;
		startColor.a = 1.0f;
		startColorVar.r = 0f;
		startColorVar.g = 0f;
		startColorVar.b = 0f;
		startColorVar.a = 0f;
		endColor.r = 0.f;
		endColor.g = 0.f;
		endColor.b = 0.0f;
		endColor.a = 0.4f;
		endColorVar.r = 0.0f;
		endColorVar.g = 0f;
		endColorVar.b = 0.6f;
		endColorVar.a = 0f;
		setTexture( CCTextureCache.sharedTextureCache().addImage( "particle/monster_debris.png") );

	}
	
	/**
	 * Replaces the speed variance of 0, e.g. radius 15 gives size 15 and variance 30 around the
	 * base speed of 100.
	 */
	public void setRadius(float radius) {
		setStartSize(radius);
		setSpeedVar(radius * 2);
	}

    /**
     * Always null; blending stays non-additive.
     */
    public ccBlendFunc getBlendFunc() {
        return null;
    }

    public void setBlendFunc(ccBlendFunc bf) {
        // Do nothing
    }
}
