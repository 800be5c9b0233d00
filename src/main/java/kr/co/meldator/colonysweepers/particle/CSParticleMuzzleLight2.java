/*
 * Builds a one-shot, self-removing glow of up to 10 particles by default, each a 300-pixel sprite
 * that fades from opaque orange to transparent black over 0.2 s. The constructor sets every
 * emitter parameter in turn, and the static factories only choose the particle count. The emission
 * rate is the count divided by the life, so the default gives 10 / 0.2 = 50 per second for the 0.4
 * s duration.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

public class CSParticleMuzzleLight2 extends CCQuadParticleSystem {
	


	/** returns a new particle system. */
	public static CCNode node() {
        return createParticle();
    }
    /** creates a new particle system. */
	public static CSParticleMuzzleLight2 createParticle() {
        return new CSParticleMuzzleLight2();
    }
	/** returns a new particle system with the given number of particles. */
	static public CSParticleMuzzleLight2 node(int p) {
		return new CSParticleMuzzleLight2(p);
	}

	protected CSParticleMuzzleLight2() {
        // The default pool of 10 particles also sets the emission rate computed further down.
        this(10);
    }

	/** Initializes the indicated number of particles */
	protected CSParticleMuzzleLight2(int p) {
		super(p);
		this.setPositionType(1);
		// Removes the node once emission has stopped and the last particle has died, about 0.6 s
		// after the start (0.4 s duration plus 0.2 s life).
		setAutoRemoveOnFinish(true);
		this.setAnchorPoint(.5f, .5f);
		this.setBlendAdditive(true);

	
		// duration
		duration = .4f;
		// Emitter mode
		setEmitterMode(0);

		setGravity(CGPoint.ccp(0, 0));
		setRadialAccel(0);
		setRadialAccelVar(0);
		setTangentialAccel(0);
		setTangentialAccelVar(0);

		// Zero speed, zero angle spread and zero position variance keep every particle on the
		// emitter, so only its colour changes over its life.
		setSpeed(0);
		setSpeedVar(0);

		// angle
		angle = 0;
		angleVar = 0;
		// emitter position
		CGSize winSize = CCDirector.sharedDirector().winSize();
		setPosition( CGPoint.ccp(winSize.width/2,winSize.height/2) );
		posVar = CGPoint.zero();
		

		// life of particles
		life = .2f;
		lifeVar = 0;

		// size, in pixels
		setStartSize(300f);
		setStartSizeVar(0);
		setEndSize(300);
		setEndSizeVar(0);
		
		setStartSpin(0);
		setStartSpinVar(0);
		setEndSpin(0);
		setEndSpinVar(0);
        
		// emits per second
		emissionRate= totalParticles / life;
		// color of particles
		startColor.r = 0.6f;
        startColor.g = 0.42f;
        startColor.b = 0.22f;
        startColor.a = 1.0f;

		startColorVar.r = 0.0f;
		startColorVar.g = 0.0f;
		startColorVar.b = 0.0f;
		startColorVar.a = 0.0f;
		
		endColor.r = 0.f;
		endColor.g = 0.f;
		endColor.b = 0.f;
		endColor.a = 0.f;
		
		endColorVar.r = 0.0f;
		endColorVar.g = 0.0f;
		endColorVar.b = 0.0f;
		endColorVar.a = 0.0f;

		
		// texture
		setTexture( CCTextureCache.sharedTextureCache().addImage("particle/light_sample.png"));
		// Repeated after setTexture so that additive blending is the last blend setting applied.
		setBlendAdditive(true);

	}

	

	@Override
	public ccBlendFunc getBlendFunc() {
		return null;
	}

	@Override
	public void setBlendFunc(ccBlendFunc blendFunc) {
		
	}
	
	

}
