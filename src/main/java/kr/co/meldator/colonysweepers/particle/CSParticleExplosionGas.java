/*
 * Builds a half-second additively blended green gas puff using the fire texture. By default 20
 * particles spread in random directions from an emitter placed at the screen centre, shrinking
 * from about 200 to 70 pixels, and the node removes itself once done. After construction,
 * setRadius resizes the cloud by setting the start size and speed variance from one value.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

public class CSParticleExplosionGas extends CCQuadParticleSystem {
	public static CCNode node() {
		return node_2();
	}

	public static CSParticleExplosionGas node_2() {
		return new CSParticleExplosionGas();
	}

	public static CSParticleExplosionGas node(int particles) {
		return new CSParticleExplosionGas(particles);
	}

	protected CSParticleExplosionGas() {
		this(20);
	}
	
	/**
	 * Uses the radius directly as the start size and doubles it for speed variance, so radius 50
	 * gives start size 50 and speed variance 100.
	 */
	public void setRadius(float radius) {
		float tempRadius = radius;
		setStartSize(tempRadius);
		setSpeedVar(tempRadius * 2f);
	}

	protected CSParticleExplosionGas(int particles) {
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
		// With zero base speed, each particle's speed comes only from the variance of up to 80
		// either side.
		setSpeedVar(80.0f);

		// direction
		angle = 0;
		angleVar = 360;

		final CGSize winSize = CCDirector.sharedDirector().winSize();

		// Starts centred on the screen, measured from the director's window size.
		setPosition(CGPoint.ccp(winSize.width / 2, winSize.height / 2));

		posVar = CGPoint.zero();

		// life of particles
		life = 0.582f;
		// Fixed 0.582-second life, so emissionRate below is 20 / 0.582, about 34.4 per second.
		lifeVar = 0.0f;

		// size, in pixels
		setStartSize(200.0f);
		setStartSizeVar(70);

		setEndSize(70.0f);
		setEndSizeVar(17);

		// emits per second
		emissionRate = totalParticles / life;

		// color of particles
		startColor.r = 0.2f;
		// Particles go from mid green at 0.3 opacity to a darker green. An end-alpha variance of
		// 1.0 lets the end opacity fall anywhere within 1.0 of 0.3.
		startColor.g = 0.7f;
		startColor.b = 0.2f;
		startColor.a = 0.3f;
		startColorVar.r = 0.0f;
		startColorVar.g = 0.0f;
		startColorVar.b = 0.0f;
		startColorVar.a = 0f;
		endColor.r = 0.1f;
		endColor.g = 0.34f;
		endColor.b = 0.1f;
		endColor.a = 0.3f;
		endColorVar.r = 0f;
		endColorVar.g = 0f;
		endColorVar.b = 0f;
		endColorVar.a = 1.0f;

		final CCTextureCache t = CCTextureCache.sharedTextureCache();
		setTexture(t.addImage("particle/fire.png"));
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
