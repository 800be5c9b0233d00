/*
 * Builds a one-second additive burst at screen centre. The factories call the protected
 * constructor, which fills in every emitter field and loads its own texture, and setRadius can
 * rescale the burst afterwards. By default twenty particles scatter in every direction at random
 * speeds. Over a 0.8-second life they shrink from about 150 to 70 pixels and shift toward black,
 * and then the node detaches itself.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

/*
 * 메테오 폭발이펙트.
 */
public class CSParticleMeteorExplosion extends CCQuadParticleSystem {

	public static CCNode node() {

		return CSParticleMeteorExplosion.node_2();
	}

	public static CSParticleMeteorExplosion node_2 () {
		return new CSParticleMeteorExplosion();
	}

	public static CSParticleMeteorExplosion node( int p) {
		return new CSParticleMeteorExplosion(p);
	}

	protected CSParticleMeteorExplosion() { this(20); }

	/**
	 * Replaces the 150-pixel start size with r and the 80 speed spread with 2r. For example, r =
	 * 60 gives 60-pixel particles that leave at speeds between -120 and 120, while the end size
	 * stays near 70.
	 */
	public void setRadius(float r)
	{ setStartSize(r);
	setSpeedVar(2*r);
	}
	protected CSParticleMeteorExplosion(int p){
		super(p);

		setPositionType(1);
		setAutoRemoveOnFinish(true);

		// additive
		setBlendAdditive(true);

		// duration
		duration = 1f;
		// Emitter mode: Gravity Mode
		setEmitterMode(0);

		// Gravity Mode: gravity
		setGravity(CGPoint.ccp(0,0));

		// Gravity Mode: radial acceleration
		setRadialAccel(0);
		setRadialAccelVar(0);

		// Gravity Mode: speed of particles
		setSpeed(0f);
		// The base speed is zero, so each particle's speed is a random value from -80 to 80, and
		// angleVar 360 sends particles in every direction.
		setSpeedVar(80f);

		// angle
		angle = 0;
		angleVar = 360f;

		// emitter position
		CGSize winSize = CCDirector.sharedDirector().winSize();
		this.setPosition( CGPoint.ccp(winSize.width/2, winSize.height/2) );
		posVar = CGPoint.zero();

		// life of particles
		life = 0.8f;
		lifeVar = 0f;

		// size, in pixels
		setStartSize(150.0f);
		setStartSizeVar(30.0f);
		setEndSize(70.0f);
		setEndSizeVar(17.0f);

		// emits per second
		emissionRate = totalParticles/life;

		// color of particles
		startColor.r = 1.0f;
		startColor.g = 1.0f;
		startColor.b = 8.0f;
		startColor.a = 1.0f;
		startColorVar.r = 0.5f;
		startColorVar.g = 0.1f;
		startColorVar.b = 0.5f;
		startColorVar.a = 1.0f;
		endColor.r = 0.0f;
		endColor.g = 0.0f;
		endColor.b = 0.0f;
		endColor.a = 0.0f;
		endColorVar.r = 0.0f;
		endColorVar.g = 0.0f;
		endColorVar.b = 0.0f;
		endColorVar.a = 1.0f;

		// texture
		setTexture(CCTextureCache.sharedTextureCache().addImage("particle/fire1.png"));

	}

	@Override
	public ccBlendFunc getBlendFunc() {
		return null;
	}


	@Override
	public void setBlendFunc(ccBlendFunc blendFunc) {
	}
}
