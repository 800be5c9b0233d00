/*
 * Builds a 2.5-second cloud of large, still blood-red blobs scattered around the window centre.
 * Speed and acceleration are zero, so each particle stays where it spawned while its size moves
 * toward 50 ± 50 pixels and it fades from 0.8 alpha to transparent. node(int) is the only public
 * factory, and setRadius can later set the start size and a speed spread.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

public class CSParticleColonyBlood2 extends CCQuadParticleSystem {

	public static CSParticleColonyBlood2 node(int particles) {
		return new CSParticleColonyBlood2(particles);
	}

	/**
	 * Blending comes from setBlendAdditive(false); this returns null and setBlendFunc ignores its
	 * argument.
	 */
	@Override
	public ccBlendFunc getBlendFunc() {
		return null;
	}

	@Override
	public void setBlendFunc(ccBlendFunc blendFunc) {

	}

	protected CSParticleColonyBlood2() {
		this(30);
	}

	/**
	 * Because base speed is 0, rd = 5 sets start size 5 and a speed variance of 10, which lets
	 * particles drift at up to 10 pixels per second.
	 */
	public void setRadius(float rd) {
		setStartSize(rd);
		setSpeedVar(rd * 2f);
	}

	protected CSParticleColonyBlood2(int nNumberOfParticles) {
		super(nNumberOfParticles);

		// duration
		duration = 2.5f;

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
		setSpeed(0.00f);
		setSpeedVar(0.0f);

		// initial Angle
		angle = 0;

		angleVar = 360;

		// Source position
		CGSize winSize = CCDirector.sharedDirector().winSize();
		setPosition(CGPoint.ccp(winSize.width / 2.0f, winSize.height / 2.0f));

		// Spawn points vary by ±80 pixels on each axis, a 160 by 160 box around the emitter.
		posVar = CGPoint.ccp(80f, 80F);

		// life of particles
		life = 0.329f;
		// Life is 0.329 ± 4.671, up to 5 seconds.
		lifeVar = 4.671f;

		// size, in pixels
		setStartSize(100.0f);
		setStartSizeVar(70.0f);
		setEndSize(50.0f);
		setEndSizeVar(50f);

		setStartSpin(0f * 360);
		setStartSpinVar(0.0f * 360);
		setEndSpin(0f * 360);
		setEndSpinVar(0.0f * 360);

		// emits per second

		emissionRate = totalParticles / life;

		// color of particles
		startColor.r = 0.40f;
		startColor.g = 0.01f;
		startColor.b = 0.01f;
		startColor.a = 0.80f;
		startColorVar.r = 0f;
		startColorVar.g = 0f;
		startColorVar.b = 0f;
		startColorVar.a = 0f;
		endColor.r = 0f;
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
