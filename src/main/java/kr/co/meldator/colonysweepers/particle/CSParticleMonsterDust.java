package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

/**
 * Brownish dust puff drifting downward. Auto-removal is not enabled, so the node stays in the
 * scene after its 0.3 s burst until something removes it.
 */
public class CSParticleMonsterDust extends CCQuadParticleSystem {

	/** returns a new particle system. */
	public static CCNode node() {
        return createParticle();
    }
    /** creates a new particle system. */
	public static CSParticleMonsterDust createParticle() {
        return new CSParticleMonsterDust();
    }
	/** returns a new particle system with the given number of particles. */
	static public CSParticleMonsterDust node(int p) {
		return new CSParticleMonsterDust(p);
	}

	protected CSParticleMonsterDust() {
        this(5);
    }

	/** Initializes the indicated number of particles */
	protected CSParticleMonsterDust(int p) {
		super(p);
		this.setBlendAdditive(false);
		// duration
		duration = 0.3f;
		// Emitter mode
		setEmitterMode(0);

		setGravity(CGPoint.ccp(0, 0));
		setRadialAccel(0);
		setRadialAccelVar(0);
		setTangentialAccel(0);
		setTangentialAccelVar(0);

		setSpeed(46);
		setSpeedVar(0);

		// angle
		angle = 270;
		// The emit angle is 270 plus or minus 20, so particles leave between 250 and 290 degrees,
		// roughly straight down.
		angleVar = 20;
		// emitter position
		CGSize winSize = CCDirector.sharedDirector().winSize();
		setPosition( CGPoint.ccp(winSize.width/2,winSize.height/2) );
		// Particles spawn up to 10 px left or right of the emitter and up to 6 px above or below
		// it.
		posVar = CGPoint.ccp(10, 6);
		

		// life of particles
		life = 0*1.3f;
		lifeVar = .7f;

		// size, in pixels
		setStartSize(30f);
		setStartSizeVar(15f);
		setEndSize(40);
		setEndSizeVar(0);
        
		// emits per second
		emissionRate= totalParticles / life;
		// color of particles
		startColor.r = 0.2f;
        startColor.g = 0.16f;
        startColor.b = 0.1f;
        startColor.a = .6f;

		startColorVar.r = 0.0f;
		startColorVar.g = 0.0f;
		startColorVar.b = 0.0f;
		startColorVar.a = 0.0f;
		
		// Fades to dark grey with alpha 0, so each puff vanishes by the end of its life.
		endColor.r = 0.08f;
		endColor.g = 0.08f;
		endColor.b = 0.08f;
		endColor.a = 0.f;
		
		endColorVar.r = 0.0f;
		endColorVar.g = 0.0f;
		endColorVar.b = 0.0f;
		endColorVar.a = 0.0f;

		// texture
		setTexture( CCTextureCache.sharedTextureCache().addImage("particle/fire.png"));

	}

	/**
	 * Sets start size to r and speed variance to 2r. For r = 20, speed becomes 46 plus or minus
	 * 40, from 6 to 86. Start size variance stays at 15.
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
