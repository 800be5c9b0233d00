package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

/**
 * Continuous swirl around a plasma bullet. A duration of -1 makes it emit until it is stopped.
 */
public class CSParticlePlasmaBullet extends CCQuadParticleSystem {
	


	/** returns a new particle system. */
	public static CCNode node() {
        return createParticle();
    }
    /** creates a new particle system. */
	public static CSParticlePlasmaBullet createParticle() {
        return new CSParticlePlasmaBullet();
    }
	/** returns a new particle system with the given number of particles. */
	static public CSParticlePlasmaBullet node(int p) {
		return new CSParticlePlasmaBullet(p);
	}

	protected CSParticlePlasmaBullet() {
        this(20);
    }

	/** Initializes the indicated number of particles */
	protected CSParticlePlasmaBullet(int p) {
		super(p);
		this.setPositionType(1);
		setAutoRemoveOnFinish(true);
		
		this.setPosition(0, 0);
		this.setAnchorPoint(.5f, .5f);
		
		this.setBlendAdditive(true);

	
		// duration
		duration = -1;
		// Emitter mode
		setEmitterMode(0);

		setGravity(CGPoint.ccp(0, 0));
		// A strong pull back toward the emitter (-1000), combined with tangential acceleration
		// 180, keeps particles circling close to it instead of flying off.
		setRadialAccel(-1000);
		setRadialAccelVar(0);
		setSpeed(50);
		// Speed ranges from 20 to 80.
		setSpeedVar(30);
		
		
		setTangentialAccel(180);
		setTangentialAccelVar(0);

		// angle
		angle = 0;
		angleVar = 0;
		// emitter position
		CGSize winSize = CCDirector.sharedDirector().winSize();
		setPosition( CGPoint.ccp(winSize.width/2,winSize.height/2) );
		posVar = CGPoint.zero();
		

		// life of particles
		life = 0;
		lifeVar = 2;

		// size, in pixels
		setStartSize(50f);
		setStartSizeVar(25);
		setEndSize(30);
		setEndSizeVar(0);
        
		// emits per second
		emissionRate= totalParticles / life;
		// color of particles
		startColor.r = 0.7f;
        startColor.g = 0.4f;
        startColor.b = 0.3f;
        startColor.a = 0.7f;

		startColorVar.r = 0.0f;
		startColorVar.g = 0.0f;
		startColorVar.b = 0.0f;
		// Start alpha 0.7 plus or minus 0.52 lets particles begin anywhere from faint to fully
		// opaque.
		startColorVar.a = 0.52f;
		
		endColor.r = 0.7f;
		endColor.g = 0.7f;
		endColor.b = 0.4f;
		endColor.a = 0.38f;
		
		endColorVar.r = 0.1f;
		endColorVar.g = 0.02f;
		endColorVar.b = 0.3f;
		endColorVar.a = 0.01f;

		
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
