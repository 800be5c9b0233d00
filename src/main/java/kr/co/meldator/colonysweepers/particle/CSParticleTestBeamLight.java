/*
 * Builds a self-removing emitter of stationary, non-additive 100-unit fire sprites at the screen
 * centre that runs for 3 s. Speed, gravity and both accelerations are zero, so each particle stays
 * where it spawned for its fixed 0.2 s life while its colour runs from dark grey toward black. The
 * factories lead into the protected constructors, which set every property once, and the default
 * capacity is 10.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

public class CSParticleTestBeamLight extends CCQuadParticleSystem{

	public static CCNode node() {
		return node_2();
	}

	public static CSParticleTestBeamLight node_2() {
		return new CSParticleTestBeamLight();
	}

	public static CSParticleTestBeamLight node(int number_of_particles) {
		return new CSParticleTestBeamLight(number_of_particles);
	}

	protected CSParticleTestBeamLight() {
		this(10);
	}

	protected CSParticleTestBeamLight(int number_of_particles) {
		super(number_of_particles);

		setPositionType(1);
		setAutoRemoveOnFinish(true);
		setBlendAdditive(false);

		// duration
		this.duration = 3.f;

		// gravity
		setEmitterMode(kCCParticleModeGravity);

		// gravity
		setGravity(CGPoint.ccp(0.f, 0.f));

		// speed of particles
		setRadialAccel(0);
		setRadialAccelVar(0);
		setTangentialAccel(0);
		setTangentialAccelVar(0);
		setSpeed(0.f);
		// With zero speed, the angle and its 360 variance below have no visible effect on motion.
		setSpeedVar(0.f);
		
		
		this.angle = 0.f;
		this.angleVar = 360.f;

		
		CGSize winSize = CCDirector.sharedDirector().winSize();
		setPosition(CGPoint.ccp(winSize.width / 2.f, winSize.height / 2.f));
		this.posVar = CGPoint.ccp(0.0f, 0.0f);

		// life of particles
		this.life = 0.2f;
		// Emission rate below is 10 / 0.2 = 50 per second; with each particle living exactly 0.2
		// s, about 10 are alive at once, which matches the capacity.
		this.lifeVar = 0.0f;

		// size, in pixels
		setStartSize(100.0f);
		setStartSizeVar(0.0f);
		setEndSize(100.0f);
		// Equal start and end sizes with no variance keep every sprite at 100 units for its whole
		// life.
		setEndSizeVar(0.0f);

		// spin of particles
		setStartSpin(0.00f);
		setStartSpinVar(0.00f);
		setEndSpin(0.00f);
		setEndSpinVar(0.0f);

		// emits per second
		this.emissionRate = this.totalParticles / this.life;

		// color of particles
		this.startColor.r = 0.2f;		this.startColor.g = 0.2f;		this.startColor.b = 0.2f;	this.startColor.a = 0.0f;
		this.startColorVar.r = 0.0f;	this.startColorVar.g = 0.0f;	this.startColorVar.b = 0.0f;this.startColorVar.a = 0.0f;
		this.endColor.r = 0.0f;			this.endColor.g = 0.0f;			this.endColor.b = 0.0f;		this.endColor.a = 0.0f;
		this.endColorVar.r = 0.0f;		this.endColorVar.g = 0.0f;		this.endColorVar.b = 0.0f;	this.endColorVar.a = 0.0f;

		// texture
		setTexture(CCTextureCache.sharedTextureCache().addImage(
				"particle/fire.png"));

		// additive
		setBlendAdditive(false);
	}
	/**
	 * Blending is set only through setBlendAdditive; this getter returns null and the setter
	 * ignores its argument.
	 */
	public ccBlendFunc getBlendFunc() {
		return null;
	}

	public void setBlendFunc(ccBlendFunc blendFunc) {
	}
}
