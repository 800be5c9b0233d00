package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccBlendFunc;

/**
 * A single spinning cartridge sprite from particle/cartridge2.png; the default constructor
 * allocates one particle and no public factory takes a count.
 */
public class CSParticleBerthaCartridge extends CCQuadParticleSystem
{
	/** Creates and initializes the particle system.
	 */
	public static CCNode node() {
		return CSParticleBerthaCartridge.node_2();
	}
	public static CSParticleBerthaCartridge node_2() {
		return new CSParticleBerthaCartridge();
	}
	protected CSParticleBerthaCartridge() {
		this(1);
	}
	
	protected CSParticleBerthaCartridge(int p) {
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
		duration = 0.2F;
		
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
		setSpeed(+70.0f);
		
		// set the variance of the speed
		setSpeedVar(0);
		angle = 10;
		angleVar = 30;
		
        // set the position of the emitter
		CCDirector.sharedDirector().winSize();
		// Fixed offset (20, -150) instead of the window centre used by the sibling effects.
		setPosition( CGPoint.ccp(+20,-150) );
		
		// set the variance of the source position
		posVar = CGPoint.zero();
		
		// set the particle life span
		life =  0f;
		
		// set the variance of the particle life
		lifeVar =  +1.344000e+00f;
		
		setStartSize(50.000000f);
		setStartSizeVar(+40.000000f);
		setEndSize(35.000000f);
		setEndSizeVar(35.000000f);
		setStartSpin(0.000000f);
		setStartSpinVar(+1200.000000f);
		setEndSpin(0.000000f);
		setEndSpinVar(0.000000f);
		
		// With life 0 and one particle this is 1 / 0f, which is positive infinity in Java float
		// arithmetic, not an exception.
		emissionRate = totalParticles/life;
		startColor.r = 1.000000f;
		startColor.g = 1.000000f;
		startColor.b = 1.000000f;
		startColor.a = 1.000000f;
		startColorVar.r = 0.000000f;
		startColorVar.g = 0.000000f;
		startColorVar.b = 0.000000f;
		startColorVar.a = 0.000000f;
		endColor.r = 0.000000f;
		endColor.g = 0.000000f;
		endColor.b = 0.000000f;
		endColor.a = 0.000000f;
		endColorVar.r = 0.000000f;
		endColorVar.g = 0.000000f;
		endColorVar.b = 0.000000f;
		endColorVar.a = 0.000000f;
		setTexture( CCTextureCache.sharedTextureCache().addImage("particle/cartridge2.png") );

	}
	
	/**
	 * Radius 30 gives start size 30 and speed variance 60 around the base speed of 70.
	 */
	public void setRadius(float radius) {
		setStartSize(radius);
		setSpeedVar(radius * 2);
	}

    /**
     * Always null; setBlendFunc ignores its argument, so blending stays non-additive.
     */
    public ccBlendFunc getBlendFunc() {
        return null;
    }

    public void setBlendFunc(ccBlendFunc bf) {
        // Do nothing
    }
}
