/*
 * Builds a half-second additively blended burst with the fire4 texture. Its 20 default particles
 * spawn across an area around the emitter, move in random directions and are pushed outward by
 * radial acceleration. They fade from near-white to transparent black before the node removes
 * itself. After construction, setRadius resizes it from one value.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccBlendFunc;

public class CSParticleExplosionGreen extends CCQuadParticleSystem {
	public static CCNode node() {
		return node_2();
	}

	public static CSParticleExplosionGreen node_2() {
		return new CSParticleExplosionGreen();
	}

	public static CSParticleExplosionGreen node(int particles) {
		return new CSParticleExplosionGreen(particles);
	}

	protected CSParticleExplosionGreen() {
		this(20);
	}
	
	/**
	 * Start size equals the radius and speed variance is double it, so radius 60 gives 60 and 120.
	 */
	public void setRadius(float radius) {
		float tempRadius = radius;
		setStartSize(tempRadius);
		setSpeedVar(tempRadius * 2f);
	}

	protected CSParticleExplosionGreen(int particles) {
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
		setRadialAccel(20.0f);
		// Radial acceleration of 20, varied by up to 6, pushes particles away from the emitter
		// centre as they live.
		setRadialAccelVar(6.0f);

		// Gravity Mode: speed of particles
		setSpeed(0);
		setSpeedVar(80.0f);

		// direction
		angle = 0;
		angleVar = 360;

		// Spawn points spread up to 80 either side on both axes, a 160-by-160 area.
		posVar = CGPoint.ccp(80, 80);

		// life of particles
		life = 0.582f;
		// Fixed 0.582-second life, so emissionRate below is 20 / 0.582, about 34.4 per second.
		lifeVar = 0.0f;

		// size, in pixels
		setStartSize(150.0f);
		setStartSizeVar(50);

		setEndSize(50f);
		setEndSizeVar(20);

		// emits per second
		emissionRate = totalParticles / life;

		// color of particles
		startColor.r = 1.0f;
		startColor.g = 1.0f;
		startColor.b = 1.0f;
		startColor.a = 1.0f;
		// The white start colour has red and blue varying by 0.5 and green by 0.1, which tints
		// each particle differently.
		startColorVar.r = 0.5f;
		startColorVar.g = 0.1f;
		startColorVar.b = 0.5f;
		startColorVar.a = 0.2f;
		endColor.r = 0.0f;
		endColor.g = 0.0f;
		endColor.b = 0.0f;
		endColor.a = 0f;
		endColorVar.r = 0f;
		endColorVar.g = 0f;
		endColorVar.b = 0f;
		endColorVar.a = 0.2f;

		final CCTextureCache t = CCTextureCache.sharedTextureCache();
		setTexture(t.addImage("particle/fire4.png"));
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
