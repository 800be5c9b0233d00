package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

/**
 * Only the count-taking factory is public; the no-argument constructor is protected, so other
 * callers must pass a count.
 */
public class CSParticleBlood1 extends CCQuadParticleSystem {

	public static CSParticleBlood1 node(int p) {
		return new CSParticleBlood1( p );
	}
	protected CSParticleBlood1() {
		this(30);
	}

	protected CSParticleBlood1(int p) {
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
		duration = 0.4F;

		setEmitterMode(0);

		//
		// Set particles.
		//

		// gravity
		setGravity(CGPoint.ccp(0, 0));

		// set the radial acceleration
		setRadialAccel(0);

		// set the variance of the radial acceleration
		setRadialAccelVar(0);

		// set the tangential acceleration
		setTangentialAccel(0);

		// set the variance of the tangential acceleration
		setTangentialAccelVar(0);

		// speed of particles
		setSpeed(+0.000000f);

		// set the variance of the speed
		setSpeedVar(+0.000000f);
		angle = 0;
		angleVar = 360;

        // set the position of the emitter
		CGSize winSize = CCDirector.sharedDirector().winSize();
		setPosition( CGPoint.ccp(winSize.width/2, winSize.height/2) );

		// set the variance of the source position
		posVar = CGPoint.ccp(+30.000000f,+30.000000f);

		// set the particle life span
		life =  0.329f;

		// set the variance of the particle life
		lifeVar =  4.671000f;

		setStartSize(60.000000f);
		setStartSizeVar(+60.000000f);
		setEndSize(80.000000f);
		setEndSizeVar(80.000000f);
		setStartSpin(0.000000f);
		setStartSpinVar(+0.000000f);
		setEndSpin(0.000000f);
		setEndSpinVar(0.000000f);
		// Reads life, so it must follow it: 30 / 0.329 s is about 91.2 per second, so the 0.4 s
		// duration gives about 36 by rate against 30 allocated.
		emissionRate = totalParticles/life;
		startColor.r = 0.100000f;
		startColor.g = 0.000000f;
		startColor.b = 0.300000f;
		startColor.a = 0.300000f;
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
		setTexture( CCTextureCache.sharedTextureCache().addImage( "particle/fire.png") );

	}

	/**
	 * Base speed is 0, so this variance is the only movement; radius 20 gives size 20 and speed
	 * variance 40.
	 */
	public void setRadius(float radius) {
		setStartSize(radius);
		setSpeedVar(radius * 2);
	}

    /**
     * Always null; setBlendFunc ignores its argument.
     */
    public ccBlendFunc getBlendFunc() {
        return null;
    }

    public void setBlendFunc(ccBlendFunc bf) {
        // Do nothing
    }
}
