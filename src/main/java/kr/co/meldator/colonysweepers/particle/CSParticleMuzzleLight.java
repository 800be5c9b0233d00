package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

/**
 * Short additive flash at the emitter that removes itself once its 0.2 s emission and particles
 * are done.
 */
public class CSParticleMuzzleLight extends CCQuadParticleSystem {
	


	/** returns a new particle system. */
	public static CCNode node() {
        return createParticle();
    }
    /** creates a new particle system. */
	public static CSParticleMuzzleLight createParticle() {
        return new CSParticleMuzzleLight();
    }
	/** returns a new particle system with the given number of particles. */
	static public CSParticleMuzzleLight node(int p) {
		return new CSParticleMuzzleLight(p);
	}

	protected CSParticleMuzzleLight() {
        this(5);
    }

	/** Initializes the indicated number of particles */
	protected CSParticleMuzzleLight(int p) {
		super(p);
		this.setPositionType(1);
		setAutoRemoveOnFinish(true);
		this.setBlendAdditive(true);

	
		// duration
		duration = .2f;
		// Emitter mode
		setEmitterMode(0);

		setGravity(CGPoint.ccp(0, 0));
		setRadialAccel(0);
		setRadialAccelVar(0);
		setTangentialAccel(0);
		setTangentialAccelVar(0);

		// With zero speed and no acceleration, each flash sprite stays where it was emitted.
		setSpeed(0);
		setSpeedVar(0);

		// angle
		angle = 0;
		angleVar = 360;
		// emitter position
		CGSize winSize = CCDirector.sharedDirector().winSize();
		setPosition( CGPoint.ccp(winSize.width/2,winSize.height/2) );
		posVar = CGPoint.ccp(0, 0);
		

		// life of particles
		life = .2f;
		// With the default 5 particles, the rate computed below is 5 / 0.2 = 25 per second, so the
		// 0.2 s duration emits the whole pool once.
		lifeVar = 0;

		// size, in pixels
		setStartSize(200f);
		setStartSizeVar(0);
		setEndSize(200);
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
		
		// Fades to black with alpha 0. Under additive blending black adds nothing, so the flash
		// disappears.
		endColor.r = 0.f;
		endColor.g = 0.f;
		endColor.b = 0.f;
		endColor.a = 0.f;
		
		endColorVar.r = 0.0f;
		endColorVar.g = 0.0f;
		endColorVar.b = 0.0f;
		endColorVar.a = 0.0f;

		
		// texture
		setTexture( CCTextureCache.sharedTextureCache().addImage("particle/fire.png"));
		setBlendAdditive(true);

	}

	

	@Override
	public ccBlendFunc getBlendFunc() {
		return null;
	}

	/**
	 * Ignores its argument. Blending here is chosen only through setBlendAdditive.
	 */
	@Override
	public void setBlendFunc(ccBlendFunc blendFunc) {
		
	}
	
	

}
