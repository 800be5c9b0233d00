/*
 * Builds a half-second additively blended magenta burst with the fire texture. By default 20
 * particles leave an emitter placed at the screen centre in random directions, with speeds drawn
 * from variance alone. They shrink from about 150 to 70 pixels while fading toward transparent
 * black, and the node removes itself once done. After construction, setRadius resizes it by
 * setting the start size and speed variance.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

public class CSParticleExplosionPoison extends CCQuadParticleSystem {
	public static CCNode node() {
		return node_2();
	}

	public static CSParticleExplosionPoison node_2() {
		return new CSParticleExplosionPoison();
	}

	public static CSParticleExplosionPoison node(int particles) {
		return new CSParticleExplosionPoison(particles);
	}

	protected CSParticleExplosionPoison() {
		this(20);
	}
	
	/**
	 * Start size equals the radius and speed variance is double it; radius 40 gives start size 40
	 * and speed variance 80, the same variance the constructor sets.
	 */
	public void setRadius(float radius) {
		float tempRadius = radius;
		setStartSize(tempRadius);
		setSpeedVar(tempRadius * 2f);
	}

	protected CSParticleExplosionPoison(int particles) {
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
		setStartSize(150.0f);
		setStartSizeVar(70);

		setEndSize(70.0f);
		setEndSizeVar(17);

		// emits per second
		emissionRate = totalParticles / life;

		// color of particles
		startColor.r = 1.0f;
		startColor.g = 0.2f;
		startColor.b = 1.0f;
		startColor.a = 1.0f;
		// The start colour is magenta, with red and blue varying by 0.5 and alpha by a full 1.0,
		// so some particles begin far fainter than others.
		startColorVar.r = 0.5f;
		startColorVar.g = 0.1f;
		startColorVar.b = 0.5f;
		startColorVar.a = 1f;
		endColor.r = 0.0f;
		endColor.g = 0.0f;
		endColor.b = 0f;
		endColor.a = 0f;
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
