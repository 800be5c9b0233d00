/*
 * Configures a downward additive blue exhaust jet. The factories create it with 60 particles by
 * default or a given count, and the protected constructor fixes every setting. setRadius can
 * change start size and speed spread afterwards. Emission runs for 1 s, and no auto-removal is set
 * here, so the node stays attached after it stops.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

public class CSParticleSpaceshipFlame extends CCQuadParticleSystem {

	/**
	 * creates a CSParticleSpaceshipFlame node
	 */
	public static CCNode node() {
		return create();
	}
	
	public static CSParticleSpaceshipFlame create() {
		return new CSParticleSpaceshipFlame();
	}

	public static CSParticleSpaceshipFlame node(int p) {
		return new CSParticleSpaceshipFlame(p);
	}

	protected CSParticleSpaceshipFlame() {
		this(60);
	}
	
	/**
	 * For example, radius 25 gives start size 25 and speed variance 50, replacing 50 and 300.4,
	 * which makes the jet length more even.
	 */
	public void setRadius(float radius){
		this.setStartSize(radius);
		this.setSpeedVar(radius*2);
	}
	

	protected CSParticleSpaceshipFlame(int p) {

		super(p);

		// additive
		this.setBlendAdditive(true);

		// duration
		duration = 1f;

		// Gravity Mode
		setEmitterMode(0);

		// Gravity Mode: gravity
		setGravity(CGPoint.ccp(0, 0));

		// Gravity Mode: radial
		setRadialAccel(0);
		setRadialAccelVar(0);

		// Gravity Mode: speed of particles
		setSpeed(300);
		// Speed ranges from about 0 to 600 straight down (angle 270, no variance) with no gravity,
		// so the jet has a ragged tip.
		setSpeedVar(300.4f);

		// angle
		angle = 270;
		angleVar = 0;

		// emitter position
		CGSize winSize = CCDirector.sharedDirector().winSize();
		this.setPosition(CGPoint.ccp(winSize.width / 2,
				winSize.height / 2));
		posVar = CGPoint.zero();

		// life of particles
		life = 0.3f;
		// With a fixed 0.3 s life, 60 / 0.3 = 200 particles per second at the default capacity. At
		// base speed each particle travels 300 × 0.3 = 90 units.
		lifeVar = 0f;

		// size, in pixels
		this.setStartSize(50.0f);
		this.setStartSizeVar(5f);
		// Particles shrink from 50 ± 5 to 20.
		this.setEndSize(20f);
		this.setEndSizeVar(0);

		// emits per second
		emissionRate = totalParticles / life;

		// color of particles
		startColor.r = 0.0f;
		startColor.g = 0.26f;
		startColor.b = 0.78f;
		startColor.a = 0.3f;
		startColorVar.r = 0.0f;
		startColorVar.g = 0.0f;
		startColorVar.b = 0.0f;
		startColorVar.a = 0.0f;
		endColor.r = 0.34f;
		endColor.g = 0.66f;
		endColor.b = 1.0f;
		// Colour moves from translucent deep blue (alpha 0.3) to a lighter blue with alpha 0, so
		// the flame fades at its tail.
		endColor.a = 0.0f;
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
