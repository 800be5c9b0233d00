package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

/**
 * Blue spark burst drawn with normal blending. Sparks shrink to size 0 and darken to opaque black.
 */
public class CSParticlePlasmaExplosion2 extends CCQuadParticleSystem {

	/** returns a new particle system. */
	public static CCNode node() {
        return createParticle();
    }
    /** creates a new particle system. */
	public static CSParticlePlasmaExplosion2 createParticle() {
        return new CSParticlePlasmaExplosion2();
    }
	/** returns a new particle system with the given number of particles. */
	static public CSParticlePlasmaExplosion2 node(int p) {
		return new CSParticlePlasmaExplosion2(p);
	}

	protected CSParticlePlasmaExplosion2() {
        this(20);
    }

	/** Initializes the indicated number of particles */
	protected CSParticlePlasmaExplosion2(int p) {
		super(p);
		this.setPositionType(1);
		setAutoRemoveOnFinish(true);
		this.setBlendAdditive(false);

		// duration
		duration = 0.16F;
		// Emitter mode
		setEmitterMode(0);

		setGravity(CGPoint.ccp(0, 0));
		setRadialAccel(0);
		setRadialAccelVar(0);
		setTangentialAccel(4);
		setTangentialAccelVar(0);
		setSpeed(178);
		// At 178 px/s for about 0.3 s, a spark travels roughly 53 px before dying.
		setSpeedVar(7);
		
		// angle
		angle = 0;
		angleVar = 360;
		// emitter position
		CGSize winSize = CCDirector.sharedDirector().winSize();
		setPosition( CGPoint.ccp(winSize.width/2,winSize.height/2) );
		posVar = CGPoint.zero();

		// life of particles
		life = 0.3f;
		// The rate below is 20 / 0.3, about 67 per second. Over the 0.16 s duration that emits
		// about 11 sparks.
		lifeVar = 0.11f;

		// size, in pixels
		setStartSize(20f);
		setStartSizeVar(10);
		setEndSize(0);
		setEndSizeVar(0);
        
		// emits per second
		emissionRate= totalParticles / life;
		// color of particles
		startColor.r = 0.12f;
        startColor.g = 0.25f;
        startColor.b = 0.76f;
        startColor.a = 1f;

		startColorVar.r = 0.0f;
		startColorVar.g = 0.0f;
		startColorVar.b = 0.0f;
		startColorVar.a = 0.0f;
		
		endColor.r = 0.f;
		endColor.g = 0.f;
		endColor.b = 0.f;
		endColor.a = 1f;
		
		endColorVar.r = 0.0f;
		endColorVar.g = 0.0f;
		endColorVar.b = 0.0f;
		endColorVar.a = 0.0f;

		
		// texture
		setTexture( CCTextureCache.sharedTextureCache().addImage("particle/fire2.png"));

	}

	/**
	 * Sets start size to r and speed variance to 2r. For r = 20, speeds fall between 138 and 218.
	 */
	public void setRadius(float r) {
		setStartSize(r);
		setSpeedVar(2*r);
	}
	
	@Override
	public ccBlendFunc getBlendFunc() {
		return null;
	}

	@Override
	public void setBlendFunc(ccBlendFunc blendFunc) {
		
	}
	
	

}
