/*
 * Builds a half-second additively blended explosion with the explosion2 texture. By default 20
 * particles burst from a single point in random directions, shrinking from about 600 to 70 pixels
 * while fading from pale yellow to dim red. The node removes itself when finished. After
 * construction, setRadius sizes the blast by overwriting the start size and the speed variance.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccBlendFunc;

public class CSParticleExplosion2 extends CCQuadParticleSystem {
	public static CCNode node() {
		return node_2();
	}

	public static CSParticleExplosion2 node_2() {
		return new CSParticleExplosion2();
	}

	public static CSParticleExplosion2 node(int particles) {
		return new CSParticleExplosion2(particles);
	}

	protected CSParticleExplosion2() {
		this(20);
	}
	
	/**
	 * Start size becomes three times the radius, and speed variance twice that: radius 100 gives
	 * start size 300 and speed variance 600. End size stays at 70.
	 */
	public void setRadius(float radius) {
		float tempRadius = radius * 3f;
		setStartSize(tempRadius);
		setSpeedVar(tempRadius * 2f);
	}

	protected CSParticleExplosion2(int particles) {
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
		setSpeed(100f);
		setSpeedVar(80.0f);

		// direction
		angle = 0;
		angleVar = 360;

		CCDirector.sharedDirector().winSize();

		// The emitter sits at the parent's origin until the caller moves it.
		setPosition(0, 0);

		posVar = CGPoint.zero();

		// life of particles
		life = 0.582f;
		// Fixed 0.582-second life, so emissionRate below is 20 / 0.582, about 34.4 per second.
		lifeVar = 0.0f;

		// size, in pixels
		setStartSize(600.0f);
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
		// Opacity falls from 0.4 at the start to 0.1 at the end, with no variance.
		startColor.a = 0.4f;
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
}
