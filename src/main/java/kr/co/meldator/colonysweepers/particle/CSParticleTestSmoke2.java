/*
 * Builds a self-removing, non-additive smoke plume at the screen centre whose grey puffs drift
 * upward and swell to 100 units while fading to transparent black. An upward gravity of 12, a
 * starting speed of 30 plus or minus 2 aimed at 90 plus or minus 30 degrees, and random radial and
 * tangential acceleration give each puff a slightly different curving path. The factories lead
 * into the protected constructors with a default capacity of 30.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

public class CSParticleTestSmoke2 extends CCQuadParticleSystem{
	public static CCNode node() {
		return node_2();
	}

	public static CSParticleTestSmoke2 node_2() {
		return new CSParticleTestSmoke2();
	}

	public static CSParticleTestSmoke2 node(int number_of_particles) {
		return new CSParticleTestSmoke2(number_of_particles);
	}
	
	protected CSParticleTestSmoke2() {
		this(30);
	}

	protected CSParticleTestSmoke2(int number_of_particles) {
		super(number_of_particles);

		setPositionType(1);
		setAutoRemoveOnFinish(true);
		setBlendAdditive(false);
		
		// duration
		this.duration = 0.7f;

		// gravity
		setEmitterMode(kCCParticleModeGravity);

		// gravity
		setGravity(CGPoint.ccp(0,12));

		// speed of particles
		setRadialAccel(0);
		// Base radial and tangential accelerations are 0, so the variances alone set each
		// particle's push: up to 30 away from or toward the emitter and up to 20 sideways.
		setRadialAccelVar(30);
		setTangentialAccel(0);
		setTangentialAccelVar(20);

		setSpeed(30);
		setSpeedVar(2);

		this.angle = 90;
		// Directions span 60 to 120 degrees, a cone centred on straight up.
		this.angleVar = 30;

		CGSize winSize = CCDirector.sharedDirector().winSize();
		setPosition(CGPoint.ccp(winSize.width / 2.f, winSize.height / 2.f));
		this.posVar = CGPoint.zero();

		// life of particles
		this.life = 2.f;
		// Emission rate below is 30 / 2 = 15 per second, so the 0.7 s duration emits about 10
		// puffs, each living 1.5 to 2.5 s.
		this.lifeVar = 0.5f;

		// size, in pixels
		setStartSize(40.0f);
		// Sizes start between 20 and 60 units and all grow to 100.
		setStartSizeVar(20.0f);
		setEndSize(100.0f);
		setEndSizeVar(0.0f);

		// emits per second
		this.emissionRate = this.totalParticles / this.life;

		// color of particles
		this.startColor.r = 0.3f;		this.startColor.g = 0.3f;	this.startColor.b = 0.3f;	this.startColor.a = 1.f;
		this.startColorVar.r = 0.0f;	this.startColorVar.g = 0.0f;this.startColorVar.b = 0.0f;this.startColorVar.a = 0.0f;
		this.endColor.r = 0.0f;			this.endColor.g = 0.0f;		this.endColor.b = 0.0f;		this.endColor.a = 0.0f;
		this.endColorVar.r = 0.0f;		this.endColorVar.g = 0.0f;	this.endColorVar.b = 0.0f;	this.endColorVar.a = 0.0f;

		// texture
		setTexture(CCTextureCache.sharedTextureCache().addImage("particle/fire.png"));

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
