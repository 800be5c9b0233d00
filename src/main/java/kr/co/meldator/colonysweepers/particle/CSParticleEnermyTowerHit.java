/*
 * Builds a half-second hit splash drawn with the fire texture. Particles fly out at one fixed
 * speed in random directions from a jittered area around an emitter placed at the screen centre.
 * Random tangential acceleration makes them swirl, and they fade from purple toward a faint lilac.
 * The factories create it with 20 particles or a given count, and the constructor sets every
 * emission value in gravity mode with zero gravity. Neither a position type nor auto-removal is
 * set here.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

public class CSParticleEnermyTowerHit extends CCQuadParticleSystem {
	/**
	 * Returns the default 20-particle emitter typed as a plain node.
	 */
	public static CCNode node() {
		return node_2();
	}

	public static CSParticleEnermyTowerHit node_2() {
		return new CSParticleEnermyTowerHit();
	}

	public static CSParticleEnermyTowerHit node(int particles) {
		return new CSParticleEnermyTowerHit(particles);
	}

	protected CSParticleEnermyTowerHit() {
		this(20);
	}

	protected CSParticleEnermyTowerHit(int particles) {
		super(particles);

		setBlendAdditive(false);

		duration = 0.5f;

		// Gravity Mode
		setEmitterMode(0);

		// Gravity Mode: gravity
		setGravity(CGPoint.ccp(0, 0));

		// Gravity Mode: radial acceleration
		setRadialAccel(0.0f);
		setRadialAccelVar(0.0f);

		// Gravity Mode: tangential acceleration
		setTangentialAccel(0.0f);
		setTangentialAccelVar(250f);

		// Half of 250, so with zero speed variance every particle leaves at exactly 125 per
		// second.
		float speed = 250f / 2;

		// Gravity Mode: speed of particles
		setSpeed(speed);
		setSpeedVar(0);

		// direction
		angle = 360;
		// A 360-degree base with 360 variance covers every direction around the emitter.
		angleVar = 360;

		final CGSize winSize = CCDirector.sharedDirector().winSize();

		setPosition(CGPoint.ccp(winSize.width / 2, winSize.height / 2));

		posVar = CGPoint.ccp(15, 15);

		// life of particles
		life = 0.2f;
		// Lives run from 0.2 give or take 0.197 seconds, and emissionRate below works out to 20 /
		// 0.2 = 100 particles per second.
		lifeVar = 0.197f;

		// size, in pixels
		setStartSize(35.0f);
		// Particles start 35 pixels across, varied by up to 14, and shrink to 1.
		setStartSizeVar(14);

		setEndSize(1.0f);
		setEndSizeVar(0);

		setStartSpin(0.0f);
		setStartSpinVar(0f);

		setEndSpin(0.0f);
		setEndSpinVar(0f);

		// emits per second
		emissionRate = totalParticles / life;

		// color of particles
		startColor.r = 0.3f;
		startColor.g = 0.15f;
		startColor.b = 0.3f;
		startColor.a = 1.0f;
		startColorVar.r = 0.0f;
		startColorVar.g = 0;
		startColorVar.b = 0;
		startColorVar.a = 0.52f;
		// Particles end as a faint lilac near 0.19 opacity, with blue varying the most, by up to
		// 0.3.
		endColor.r = 0.35f;
		endColor.g = 0.2f;
		endColor.b = 0.5f;
		endColor.a = 0.19f;
		endColorVar.r = .1f;
		endColorVar.g = 0.02f;
		endColorVar.b = 0.3f;
		endColorVar.a = 0.01f;

		final CCTextureCache t = CCTextureCache.sharedTextureCache();
		setTexture(t.addImage("particle/fire.png"));
		// blend
		setBlendAdditive(false);
	}

	@Override
	public ccBlendFunc getBlendFunc() {
		// Returns null instead of a blend function; blending here is chosen only through
		// setBlendAdditive, and the setter below ignores its argument.
		return null;
	}

	@Override
	public void setBlendFunc(ccBlendFunc blendFunc) {
	}
}
