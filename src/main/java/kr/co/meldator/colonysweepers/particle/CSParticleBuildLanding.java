package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

/**
 * Additive burst expanding outward in all directions using particle/fire.png, with 100 particles
 * by default.
 */
public class CSParticleBuildLanding extends CCQuadParticleSystem
{
	/** Creates and initializes the particle system.
	 */
	public static CCNode node() {
		return CSParticleBuildLanding.node_2();
	}
	public static CSParticleBuildLanding node_2() {
		return new CSParticleBuildLanding();
	}
	/** Creates the particle system with the specified number of particles */
	public static CSParticleBuildLanding node(int p) {
		return new CSParticleBuildLanding( p );
	}
	protected CSParticleBuildLanding() {
		this(100);
	}

	protected CSParticleBuildLanding(int p) {
		super(p);

		//
		// Set general.
		//

		// Set position type.
		setPositionType(1);
		setAutoRemoveOnFinish(true);
		
		// Set blend mode.
		setBlendAdditive(true);
		
		//
		// Set emitter.
		//
		
		// set the duration of the emitter (in seconds)
		duration = 0.1F;
		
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
		
		// speed of particles
		setSpeed(+80f);
		
		// set the variance of the speed
		setSpeedVar(0f);
		angle = 0;
		angleVar = +360f;
		
        // set the position of the emitter
		CGSize winSize = CCDirector.sharedDirector().winSize();
		// Starts at the window centre read at construction, e.g. 480x320 gives (240, 160); callers
		// must move it to the landing spot.
		setPosition( CGPoint.ccp(winSize.width/2, winSize.height/2) );
		
		// set the variance of the source position
		posVar = CGPoint.zero();
		
		// set the particle life span
		life =  0.800000f;
		
		// set the variance of the particle life
		lifeVar =  0;
		
		setStartSize(20);
		setStartSizeVar(0f);
		setEndSize(60f);
		setEndSizeVar(0f);
		// Reads life, so it must follow it: 100 / 0.8 s is 125 per second, so the 0.1 s duration
		// emits about 12 or 13 of the 100.
		emissionRate = totalParticles/life;
		startColor.r = 0.65f;
		startColor.g = 0.65f;
		startColor.b = 0.65f;
		startColor.a = 0.5f;
		startColorVar.r = 0;
		startColorVar.g = 0;
		startColorVar.b = 0;
		startColorVar.a = 0.2f;
		endColor.r = 1f;
		endColor.g = 1f;
		endColor.b = 1f;
		endColor.a = 0;
		endColorVar.r = 0;
		endColorVar.g = 0;
		endColorVar.b = 0;
		endColorVar.a = 0.01f;
        setTexture( CCTextureCache.sharedTextureCache().addImage("particle/fire.png") );

	}
	
	/**
	 * Radius 20 keeps the start size at 20 and sets speed variance 40 around the base speed of 80.
	 */
	public void setRadius(float radius) {
		setStartSize(radius);
		setSpeedVar(radius * 2);
	}

    /**
     * Always null; blending is set only by setBlendAdditive(true).
     */
    public ccBlendFunc getBlendFunc() {
        return null;
    }

    public void setBlendFunc(ccBlendFunc bf) {
        // Do nothing
    }
}
