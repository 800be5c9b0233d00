/*
 * Builds a one-second particle burst, drawn with the fire texture, that sprays particles downward
 * from an emitter placed at the screen centre and removes itself when finished. The static
 * factories create it with 25 particles or a caller-given count. The constructor fixes every
 * emission setting in gravity mode with zero gravity, and random tangential acceleration gives the
 * sideways scatter.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

public class CSParticleEnermyTowerAttack2 extends CCQuadParticleSystem {
	/**
	 * Returns the default 25-particle emitter typed as a plain node; node_2 returns the same kind
	 * of object with its concrete type.
	 */
	public static CCNode node() {
		return node_2();
	}

	public static CSParticleEnermyTowerAttack2 node_2() {
		return new CSParticleEnermyTowerAttack2();
	}

	public static CSParticleEnermyTowerAttack2 node(int particles) {
		return new CSParticleEnermyTowerAttack2(particles);
	}

	protected CSParticleEnermyTowerAttack2() {
		this(25);
	}

	protected CSParticleEnermyTowerAttack2(int particles) {
		super(particles);

		// emitter position type
		setPositionType(1);
		setAutoRemoveOnFinish(true);
		setBlendAdditive(false);

		duration = 1.0f;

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

		// Half of 356, so particles leave at 178 per second, give or take 85.
		float speed = 356f / 2;

		// Gravity Mode: speed of particles
		setSpeed(speed);
		setSpeedVar(85f);

		// direction
		angle = 270;
		// A 270-degree angle with no variance aims each particle straight down in cocos2d's y-up
		// coordinates.
		angleVar = 0;

		final CGSize winSize = CCDirector.sharedDirector().winSize();

		setPosition(CGPoint.ccp(winSize.width / 2, winSize.height / 2));

		// Spawn points spread only vertically, up to 7 either side of the emitter.
		posVar = CGPoint.ccp(0.0f, 7);

		// life of particles
		life = 0.02f;
		// emissionRate below divides the particle count by the 0.02 base life, so 25 / 0.02 gives
		// 1250 particles per second, enough to emit the whole pool almost at once.
		lifeVar = 0.724f;

		// size, in pixels
		setStartSize(50.0f);
		setStartSizeVar(0);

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
		// Particles start a dim blue with opacity varying by up to 0.52 and end as fully
		// transparent black, fading while they shrink from 50 to 1 pixel.
		startColor.g = 0.3f;
		startColor.b = 0.5f;
		startColor.a = 1.0f;
		startColorVar.r = 0.0f;
		startColorVar.g = 0;
		startColorVar.b = 0;
		startColorVar.a = 0.52f;
		endColor.r = 0.0f;
		endColor.g = 0;
		endColor.b = 0;
		endColor.a = 0;
		endColorVar.r = 0.0f;
		endColorVar.g = 0;
		endColorVar.b = 0;
		endColorVar.a = 0;

		final CCTextureCache t = CCTextureCache.sharedTextureCache();
		// The image comes from the shared texture cache, so many emitters share one loaded
		// texture.
		setTexture(t.addImage("particle/fire.png"));
		// blend
		setBlendAdditive(false);
	}

	@Override
	public ccBlendFunc getBlendFunc() {
		// Returns null instead of a blend function; this class sets blending only through
		// setBlendAdditive, and the setter below ignores its argument.
		return null;
	}

	@Override
	public void setBlendFunc(ccBlendFunc blendFunc) {
	}
}
