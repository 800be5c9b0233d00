package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

/**
 * Orange additive burst that spreads in all directions for 0.6 s, then removes itself.
 */
public class CSParticlePlasmaExplosion extends CCQuadParticleSystem {
	


	/** returns a new particle system. */
	public static CCNode node() {
        return createParticle();
    }
    /** creates a new particle system. */
	public static CSParticlePlasmaExplosion createParticle() {
        return new CSParticlePlasmaExplosion();
    }
	/** returns a new particle system with the given number of particles. */
	static public CSParticlePlasmaExplosion node(int p) {
		return new CSParticlePlasmaExplosion(p);
	}

	protected CSParticlePlasmaExplosion() {
        this(30);
    }

	/** Initializes the indicated number of particles */
	protected CSParticlePlasmaExplosion(int p) {
		super(p);
		this.setPositionType(1);
		setAutoRemoveOnFinish(true);
		this.setBlendAdditive(true);

	
		// duration
		duration = .6F;
		// Emitter mode
		setEmitterMode(0);

		setGravity(CGPoint.ccp(0, 0));
		setRadialAccel(0);
		setRadialAccelVar(0);
		setSpeed(20);
		setSpeedVar(10);
		
		setTangentialAccel(15);
		setTangentialAccelVar(0);

		// angle
		angle = 0;
		angleVar = 360;
		// emitter position
		CGSize winSize = CCDirector.sharedDirector().winSize();
		setPosition( CGPoint.ccp(winSize.width/2,winSize.height/2) );
		posVar = CGPoint.zero();
		

		// life of particles
		life = 0.1f;
		// The rate below is 30 / 0.1 = 300 per second, so the 30-particle pool fills almost at
		// once and refills as particles die.
		lifeVar = 1;

		// size, in pixels
		setStartSize(200f);
		// Start size 200 plus or minus 200 spans 0 to 400 px, and each particle moves toward 100
		// px.
		setStartSizeVar(200);
		setEndSize(100);
		setEndSizeVar(0);
        
		// emits per second
		emissionRate= totalParticles / life;
		// color of particles
		startColor.r = 0.9f;
        startColor.g = 0.6f;
        startColor.b = 0.4f;
        startColor.a = 0.7f;

		startColorVar.r = 0.0f;
		startColorVar.g = 0.0f;
		startColorVar.b = 0.0f;
		startColorVar.a = 0.0f;
		
		// End alpha is 1 but the colour is black. Under additive blending black adds nothing, so
		// particles still fade out.
		endColor.r = 0.0f;
		endColor.g = 0.0f;
		endColor.b = 0.0f;
		endColor.a = 1.0f;
		
		endColorVar.r = 0.0f;
		endColorVar.g = 0.0f;
		endColorVar.b = 0.0f;
		endColorVar.a = 0.0f;

		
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
