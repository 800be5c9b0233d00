/*
 * Builds a two-second dark-red spray from the window centre: particles leave in any direction at
 * 100 ± 10 pixels per second, change size toward 20 pixels and fade to transparent. Only node(int)
 * is public, so callers choose the capacity; setRadius can then replace start size and speed
 * spread.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

public class CSParticleColonyBlood1 extends CCQuadParticleSystem {

	/**
	 * The only public factory; the 30-particle default constructor is protected.
	 */
	public static CSParticleColonyBlood1 node(int particles) {
		return new CSParticleColonyBlood1(particles);
	}

	/**
	 * Blending comes from setBlendAdditive(false); this returns null and setBlendFunc does
	 * nothing.
	 */
	@Override
	public ccBlendFunc getBlendFunc() {
		return null;
	}

	@Override
	public void setBlendFunc(ccBlendFunc blendFunc) {

	}

	protected CSParticleColonyBlood1() {
		this(30);
	}

	/**
	 * rd = 8 gives start size 8 and speed variance 16, replacing the constructor's variance of 10.
	 */
	public void setRadius(float rd) {
		setStartSize(rd);
		setSpeedVar(rd * 2f);
	}

	protected CSParticleColonyBlood1(int nNumberOfParticles) {
		super(nNumberOfParticles);

		// duration
		duration = 2f;

		setPositionType(1);

		setAutoRemoveOnFinish(true);

		setBlendAdditive(false);

		setEmitterMode(0);

		// Gravity Mode: gravity
		setGravity(CGPoint.ccp(0, 0));

		// Gravity Mode: radial acceleration
		setRadialAccel(0);
		setRadialAccelVar(0);

		setTangentialAccel(0);
		setTangentialAccelVar(0);

		// Gravity Mode: speed of particles
		setSpeed(100.00f);
		setSpeedVar(10.0f);

		// initial Angle
		angle = 0;

		angleVar = 360;

		// Source position
		CGSize winSize = CCDirector.sharedDirector().winSize();
		setPosition(CGPoint.ccp(winSize.width / 2.0f, winSize.height / 2.0f));

		posVar = CGPoint.ccp(0, 0);

		// life of particles
		life = 0.0f;
		lifeVar = 1.0f;

		// size, in pixels
		setStartSize(0f);
		// Start size is 0 ± 40; end size is a fixed 20.
		setStartSizeVar(40f);
		setEndSize(20f);
		setEndSizeVar(0.0f);

		// Each spin term multiplies 0, so particles do not rotate.
		setStartSpin(0f * 360);
		setStartSpinVar(0.0f * 360);
		setEndSpin(0f * 360);
		setEndSpinVar(0.0f * 360);

		// emits per second

		emissionRate = totalParticles / life;

		// color of particles
		startColor.r = 0.30f;
		startColor.g = 0f;
		startColor.b = 0f;
		startColor.a = 1f;
		startColorVar.r = 0f;
		startColorVar.g = 0f;
		startColorVar.b = 0f;
		startColorVar.a = 0f;
		endColor.r = 0.10f;
		endColor.g = 0f;
		endColor.b = 0f;
		endColor.a = 0f;
		endColorVar.r = 0f;
		endColorVar.g = 0f;
		endColorVar.b = 0f;
		endColorVar.a = 0f;

		setTexture(CCTextureCache.sharedTextureCache().addImage(
				"particle/fire.png"));

	}
}
