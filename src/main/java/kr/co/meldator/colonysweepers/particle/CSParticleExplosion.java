/*
 * Builds a half-second additively blended flash drawn with the explosion2 texture. It throws 20
 * particles, or a given count, outward in random directions from a single point. Each particle
 * shrinks from about 200 to 70 pixels while fading from pale yellow to dim red, and the node
 * removes itself when finished. The constructor fixes all settings in gravity mode with no
 * gravity, and setSizeRate can rescale the burst afterwards.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccBlendFunc;

public class CSParticleExplosion extends CCQuadParticleSystem {
	public static CCNode node() {
		return node_2();
	}

	public static CSParticleExplosion node_2() {
		return new CSParticleExplosion();
	}

	public static CSParticleExplosion node(int particles) {
		return new CSParticleExplosion(particles);
	}

	protected CSParticleExplosion() {
		this(20);
	}

	protected CSParticleExplosion(int particles) {
		super(particles);

		// emitter position type
		setPositionType(1);
		setAutoRemoveOnFinish(true);
		setBlendAdditive(true);

		duration = 0.5f;

		// Gravity Mode
		setEmitterMode(0);

		// Gravity Mode: gravity
		setGravity(CGPoint.ccp(0, 0));

		// Gravity Mode: radial acceleration
		setRadialAccel(0.0f);
		setRadialAccelVar(0.0f);

		// Gravity Mode: speed of particles
		setSpeed(0);
		// With a base speed of zero, each particle's speed comes only from the variance of up to
		// 80 either side of zero.
		setSpeedVar(80.0f);

		// direction
		angle = 0;
		angleVar = 360;

		// The emitter sits at the parent's origin until the caller moves it.
		setPosition(CGPoint.ccp(0, 0));

		posVar = CGPoint.zero();

		// life of particles
		life = 0.582f;
		// Every particle lives exactly 0.582 seconds, giving an emissionRate of 20 / 0.582, about
		// 34.4 per second.
		lifeVar = 0.0f;

		// size, in pixels
		setStartSize(200.0f);
		setStartSizeVar(70);

		setEndSize(70.0f);
		setEndSizeVar(17);

		setStartSpin(0.0f);
		setStartSpinVar(0f);

		setEndSpin(0.0f);
		setEndSpinVar(0f);

		// emits per second
		emissionRate = totalParticles / life;

		// color of particles
		startColor.r = 1.0f;
		startColor.g = 1.0f;
		startColor.b = 0.58f;
		// Opacity falls from 0.3 to 0.1, so each particle stays mostly see-through for its whole
		// life.
		startColor.a = 0.3f;
		startColorVar.r = 0.0f;
		startColorVar.g = 0.0f;
		startColorVar.b = 0.0f;
		startColorVar.a = 0f;
		endColor.r = 1.0f;
		endColor.g = 0.09f;
		endColor.b = 0f;
		endColor.a = 0.1f;
		endColorVar.r = 0f;
		endColorVar.g = 0f;
		endColorVar.b = 0f;
		endColorVar.a = 0f;

		final CCTextureCache t = CCTextureCache.sharedTextureCache();
		setTexture(t.addImage("particle/explosion2.png"));
	}

	@Override
	public ccBlendFunc getBlendFunc() {
		// Returns null instead of a blend function; the setter below ignores its argument.
		return null;
	}

	@Override
	public void setBlendFunc(ccBlendFunc blendFunc) {
	}
	
	/**
	 * Scales base speed and start size from one factor: rate 0.5 gives speed 20 and start size
	 * 200, the constructor's size, and rate 1 gives 40 and 400. End size and all variances keep
	 * their constructor values.
	 */
	public void setSizeRate(float rate) {
		this.setSpeed(40 * rate);
		this.setStartSize(400 * rate);
	}
}
