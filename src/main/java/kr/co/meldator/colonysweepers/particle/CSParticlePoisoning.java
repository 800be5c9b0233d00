package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

/**
 * Purple additive cloud that scatters outward for 1 s, then removes itself.
 */
public class CSParticlePoisoning extends CCQuadParticleSystem {
	


	/** returns a new particle system. */
	public static CCNode node() {
        return createParticle();
    }
    /** creates a new particle system. */
	public static CSParticlePoisoning createParticle() {
        return new CSParticlePoisoning();
    }
	/** returns a new particle system with the given number of particles. */
	static public CSParticlePoisoning node(int p) {
		return new CSParticlePoisoning(p);
	}

	protected CSParticlePoisoning() {
        this(20);
    }

	/**
	 * Sets start size to r and speed variance to 2r, replacing the variance of 50 set in the
	 * constructor. For r = 30, speeds run from -60 to 60.
	 */
	public void setRadius(float r) {
		setStartSize(r);
		setSpeedVar(2*r);
	}
	
	/** Initializes the indicated number of particles */
	protected CSParticlePoisoning(int p) {
		super(p);
		this.setPositionType(1);
		setAutoRemoveOnFinish(true);
		
		this.setBlendAdditive(true);

	
		// duration
		duration = 1F;
		// Emitter mode
		setEmitterMode(0);

		setGravity(CGPoint.ccp(0, 0));
		setRadialAccel(0);
		setRadialAccelVar(0);
		setTangentialAccel(0);
		setTangentialAccelVar(0);
		setSpeed(0);
		// Speed 0 with variance 50 gives -50 to 50. With full-circle angle variance, particles
		// spread in every direction.
		setSpeedVar(50);

		// angle
		angle = 360;
		angleVar = 360;
		// emitter position
		CGSize winSize = CCDirector.sharedDirector().winSize();
		setPosition( CGPoint.ccp(winSize.width/2,winSize.height/2) );
		posVar = CGPoint.ccp(0, 0);
		

		// life of particles
		life = 1.5f;
		// The rate below is 20 / 1.5, about 13 per second, so the 1 s duration emits about 13
		// particles.
		lifeVar = 0;

		// size, in pixels
		setStartSize(30f);
		setStartSizeVar(20);
		setEndSize(0);
		setEndSizeVar(0);
        
		// emits per second
		emissionRate= totalParticles / life;
		// color of particles
		startColor.r = 1.0f;
        startColor.g = 0.2f;
        startColor.b = 1.0f;
        startColor.a = 1.0f;

		startColorVar.r = 0.5f;
		startColorVar.g = 0.1f;
		startColorVar.b = 0.5f;
		startColorVar.a = 1.0f;
		
		endColor.r = 0.f;
		endColor.g = 0.f;
		endColor.b = 0.f;
		endColor.a = 0.f;
		
		endColorVar.r = 0.0f;
		endColorVar.g = 0.0f;
		endColorVar.b = 0.0f;
		endColorVar.a = 1.0f;

		
		// texture
		setTexture( CCTextureCache.sharedTextureCache().addImage("particle/fire.png"));

	}

	

	@Override
	public ccBlendFunc getBlendFunc() {
		return null;
	}

	@Override
	public void setBlendFunc(ccBlendFunc blendFunc) {
		
	}
	
	

}
