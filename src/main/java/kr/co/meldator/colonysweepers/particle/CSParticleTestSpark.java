/*
 * Builds a very brief, self-removing additive spark flash of orange fire sprites that fly out in
 * every direction at 70 units per second and shrink from 200 to 40 units. Emission lasts 0.05 s,
 * so the effect is a single burst, and a gravity of (1, 1) adds only a faint diagonal drift.
 * setRadius rescales the burst after construction, and the factories lead into the protected
 * constructors with a default capacity of 30.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

public class CSParticleTestSpark extends CCQuadParticleSystem{
	public static CCNode node() {
		return node_2();
	}

	public static CSParticleTestSpark node_2() {
		return new CSParticleTestSpark();
	}

	public static CSParticleTestSpark node(int number_of_particles) {
		return new CSParticleTestSpark(number_of_particles);
	}
	
	protected CSParticleTestSpark() {
		this(30);
	}
	
	/**
	 * Overwrites the start size and speed spread set in the constructor, so call it after
	 * creation: radius 10 gives start size 30 and speed 70 plus or minus 60, that is 10 to 130
	 * units per second, while end size stays 40.
	 */
	public void setRadius(float radius){
		setStartSize(radius * 3);
		setSpeedVar(radius * 6);
	}

	protected CSParticleTestSpark(int number_of_particles) {
		super(number_of_particles);

		setPositionType(1);
		setAutoRemoveOnFinish(true);
		setBlendAdditive(true);
		
		// duration
		this.duration = 0.05f;

		// gravity
		setEmitterMode(kCCParticleModeGravity);

		// gravity
		setGravity(CGPoint.ccp(1,1));

		// speed of particles
		setRadialAccel(0);
		// Tangential acceleration is not set here and keeps whatever the base class holds.
		setRadialAccelVar(0);

		setSpeed(70);
		setSpeedVar(0);

		this.angle = 360;
		// An angle of 360 with variance 360 spans 0 to 720 degrees, which wraps to the full
		// circle.
		this.angleVar = 360;

		CGSize winSize = CCDirector.sharedDirector().winSize();
		setPosition(CGPoint.ccp(winSize.width / 4.f, winSize.height / 0.f));
		this.posVar = CGPoint.zero();

		// life of particles
		this.life = 0.f;
		this.lifeVar = 1.2f;

		// size, in pixels
		setStartSize(200.0f);
		setStartSizeVar(0.0f);
		setEndSize(40.0f);
		setEndSizeVar(0.0f);

		// emits per second
		this.emissionRate = this.totalParticles / this.life;

		// color of particles
		this.startColor.r = 1.0f;		this.startColor.g = 0.4f;	this.startColor.b = 0.2f;	this.startColor.a = 1.f;
		// Start RGB varies by up to 0.2 either way around (1.0, 0.4, 0.2) and start alpha by up to
		// 1.0, while the end colour is opaque black with no variance, so sparks darken rather than
		// fade.
		this.startColorVar.r = 0.2f;	this.startColorVar.g = 0.2f;this.startColorVar.b = 0.2f;this.startColorVar.a = 1.f;
		this.endColor.r = 0.0f;			this.endColor.g = 0.0f;		this.endColor.b = 0.0f;		this.endColor.a = 1.f;
		this.endColorVar.r = 0.0f;		this.endColorVar.g = 0.0f;	this.endColorVar.b = 0.0f;	this.endColorVar.a = 0.0f;

		// texture
		setTexture(CCTextureCache.sharedTextureCache().addImage("particle/fire.png"));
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
