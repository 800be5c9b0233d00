/*
 * Builds a one-second flame with the fire1 texture. By default three particles rise from an
 * emitter at the screen centre, lifted by upward gravity, growing from about 10 to 60 pixels and
 * spinning, and the node removes itself once done. The factories create it with 3 particles or a
 * given count. The constructor fixes all settings in gravity mode.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

public class CSParticleFireAttack extends CCQuadParticleSystem {
	public static CCNode node() {
		return node_2();
	}

	public static CSParticleFireAttack node_2() {
		return new CSParticleFireAttack();
	}

	public static CSParticleFireAttack node(int particles) {
		return new CSParticleFireAttack(particles);
	}

	protected CSParticleFireAttack() {
		// Only three particles by default, so node() yields a sparse flame.
		this(3);
	}

	protected CSParticleFireAttack(int particles) {
		super(particles);

		// emitter position type
		setPositionType(1);
		setAutoRemoveOnFinish(true);
		setBlendAdditive(true);

		duration = 1.0f;

		// Gravity Mode
		setEmitterMode(0);

		// Gravity Mode: gravity
		setGravity(CGPoint.ccp(0, 60));

		// Gravity Mode: radial acceleration
		setRadialAccel(0.0f);
		setRadialAccelVar(0.0f);

		// Gravity Mode: tangential acceleration
		setTangentialAccel(0.0f);
		setTangentialAccelVar(0);

		// Particles start with no base speed, varied by up to 40, so the upward gravity of 60 set
		// above does most of the lifting.
		float speed = 0;

		// Gravity Mode: speed of particles
		setSpeed(speed);
		setSpeedVar(40);

		// fire's direction
		angle = 90;
		// Direction centres on 90 degrees, straight up in y-up coordinates, within 10 either way.
		angleVar = 10;

		final CGSize winSize = CCDirector.sharedDirector().winSize();

		setPosition(CGPoint.ccp(winSize.width / 2, winSize.height / 2));

		posVar = CGPoint.zero();

		// life of particles
		life = 0.9f;
		// Fixed 0.9-second life, so emissionRate below is 3 / 0.9, about 3.33 particles per
		// second.
		lifeVar = 0.0f;

		// size, in pixels
		setStartSize(10.0f);
		setStartSizeVar(10);

		setEndSize(60.0f);
		setEndSizeVar(20);

		setStartSpin(0.0f);
		// Start spin varies by up to 200 either side of zero, and every particle ends at a spin of
		// 10.
		setStartSpinVar(200f);

		setEndSpin(10f);
		setEndSpinVar(0f);

		// emits per second
		emissionRate = totalParticles / life;

		// color of particles
		startColor.r = 0.7f;
		startColor.g = 0.4f;
		startColor.b = 0f;
		// Start alpha is 0, and the end colour is fully transparent black, with no variance on
		// either.
		startColor.a = 0f;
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

		final CCTextureCache t = CCTextureCache.sharedTextureCache();
		// The blend mode set just after the texture is the last one applied, so it replaces the
		// additive setting made at the top of the constructor.
		setTexture(t.addImage("particle/fire1.png"));
		// blend
		setBlendAdditive(false);
	}

	@Override
	public ccBlendFunc getBlendFunc() {
		// Returns null instead of a blend function; the setter below ignores its argument.
		return null;
	}

	@Override
	public void setBlendFunc(ccBlendFunc blendFunc) {
	}
}
