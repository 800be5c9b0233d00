/*
 * Configures an endless additive glow of orange particles drifting slowly out from the window
 * centre. The factories create it with 350 particles by default or a given count, and the
 * protected constructor sets the emission values. The emitter mode, start size and end size are
 * not set here, so the superclass values apply. A duration of -1 means the owner must stop or
 * remove it.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

public class CSParticleSun extends CCQuadParticleSystem {

	/**
	 * creates a CSParticleSun node
	 */
	public static CCNode node() {
		return create();
	}
	
	public static CSParticleSun create() {
		return new CSParticleSun();
	}

	public static CSParticleSun node(int p) {
		return new CSParticleSun(p);
	}

	protected CSParticleSun() {
		this(350);
	}

	protected CSParticleSun(int p) {

		super(p);

		// additive
		this.setBlendAdditive(true);

		// duration
		duration = -1;

		// Gravity Mode: gravity
		setGravity(CGPoint.ccp(0, 0));

		// Gravity Mode: radial
		setRadialAccel(0);
		setRadialAccelVar(0);

		// Gravity Mode: speed of particles
		setSpeed(20);
		setSpeedVar(5);

		// angle
		angle = 90;
		// Speed 20 ± 5 in any direction (90 ± 360) with no gravity gives a slow, even spread.
		angleVar = 360;

		// emitter position
		CGSize winSize = CCDirector.sharedDirector().winSize();
		this.setPosition(CGPoint.ccp(winSize.width / 2,
				winSize.height / 2));
		posVar = CGPoint.zero();

		// life of particles
		life = 1f;
		// Life is 1 ± 0.5 s, and the rate below gives 350 / 1 = 350 particles per second.
		lifeVar = 0.5f;

		// emits per second
		emissionRate = totalParticles / life;

		// color of particles
		startColor.r = 0.76f;
		startColor.g = 0.25f;
		startColor.b = 0.12f;
		startColor.a = 1.0f;
		startColorVar.r = 0.0f;
		startColorVar.g = 0.0f;
		startColorVar.b = 0.0f;
		startColorVar.a = 0.0f;
		endColor.r = 0.0f;
		endColor.g = 0.0f;
		endColor.b = 0.0f;
		// Colour goes from opaque orange to opaque black. Under additive blending black adds
		// nothing, so the particles effectively fade out.
		endColor.a = 1.0f;
		endColorVar.r = 0.0f;
		endColorVar.g = 0.0f;
		endColorVar.b = 0.0f;
		endColorVar.a = 0.0f;
		this.setTexture(CCTextureCache.sharedTextureCache().addImage(
				"particle/fire.png"));
	}

	@Override
	public ccBlendFunc getBlendFunc() {
		return null;
	}

	@Override
	public void setBlendFunc(ccBlendFunc blendFunc) {
		
	}
}
