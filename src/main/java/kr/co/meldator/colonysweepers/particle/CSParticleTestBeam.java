/*
 * Builds a quad particle emitter that fires a column of large white laser sprites straight up from
 * a point right of and above the screen centre. The static factories all lead into the protected
 * constructors, where every emitter property is set once, and the default constructor asks for a
 * capacity of 40. Callers take the returned node and add it to a scene themselves.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

public class CSParticleTestBeam extends CCQuadParticleSystem {

	/**
	 * Returns the emitter typed as a plain node, for callers that only need to add it to the scene
	 * graph.
	 */
	public static CCNode node() {
		return node_2();
	}

	public static CSParticleTestBeam node_2() {
		return new CSParticleTestBeam();
	}

	/**
	 * The capacity becomes totalParticles, which also scales the emission rate worked out in the
	 * constructor.
	 */
	public static CSParticleTestBeam node(int number_of_particles) {
		return new CSParticleTestBeam(number_of_particles);
	}

	protected CSParticleTestBeam() {
		this(40);
	}

	protected CSParticleTestBeam(int number_of_particles) {
		super(number_of_particles);

		// duration
		this.duration = 1.50f;

		// gravity
		setEmitterMode(kCCParticleModeGravity);

		// gravity
		setGravity(CGPoint.ccp(0, 100));

		// speed of particles
		setRadialAccel(0);
		setRadialAccelVar(0);
		setTangentialAccel(0);
		setTangentialAccelVar(0);
		setSpeed(1000);
		setSpeedVar(0);

		// Angle 90 with no variance sends every particle straight up at speed 1000, and the upward
		// gravity of 100 keeps pushing them the same way.
		this.angle = 90;
		this.angleVar = 0;

		CGSize winSize = CCDirector.sharedDirector().winSize();
		// Divisors below 2 put the emitter right of and above centre; on a 480 by 320 window this
		// gives about (259.5, 188.2).
		setPosition(CGPoint.ccp(winSize.width / 1.85f, winSize.height / 1.7f));
		this.posVar = CGPoint.zero();

		// life of particles
		this.life = 1.f;
		// Life must be set before the emission rate below, which divides capacity by it: 40
		// particles over a 1 s life gives 40 per second.
		this.lifeVar = 0;

		// size, in pixels
		setStartSize(170.0f);
		setStartSizeVar(0.0f);
		setEndSize(170.0f);
		setEndSizeVar(0.0f);

		// emits per second
		this.emissionRate = this.totalParticles / this.life;

		// color of particles
		this.startColor.r = 1.0f;
		this.startColor.g = 1.0f;
		this.startColor.b = 1.0f;
		this.startColor.a = 1.0f;
		this.startColorVar.r = 0.3f;
		this.startColorVar.g = 0.3f;
		this.startColorVar.b = 0.3f;
		this.startColorVar.a = 1.0f;
		this.endColor.r = 1.0f;
		this.endColor.g = 1.0f;
		this.endColor.b = 1.0f;
		this.endColor.a = 0.3f;
		this.endColorVar.r = 1.0f;
		this.endColorVar.g = 1.0f;
		this.endColorVar.b = 1.0f;
		this.endColorVar.a = 0.3f;

		// texture
		setTexture(CCTextureCache.sharedTextureCache()
				.addImage("particle/big_laser.png"));

		// additive
		setBlendAdditive(true);
	}

	/**
	 * Blending is chosen only through setBlendAdditive in the constructor; this getter returns
	 * null and the setter below ignores its argument.
	 */
	public ccBlendFunc getBlendFunc() {
		return null;
	}

	public void setBlendFunc(ccBlendFunc blendFunc) {
	}
}
