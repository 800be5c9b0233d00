/*
 * Builds a short, self-removing burst of spinning debris sprites at the screen centre that scatter
 * in every direction and fade from grey to transparent black. Emission lasts only 0.07 s, so the
 * effect is a single puff rather than a stream. setRadius lets the caller scale the burst after
 * construction, and the factories lead into the protected constructors with a default capacity of
 * 20.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

public class CSParticleTestDebris extends CCQuadParticleSystem{
	public static CCNode node() {
		return node_2();
	}

	public static CSParticleTestDebris node_2() {
		return new CSParticleTestDebris();
	}

	public static CSParticleTestDebris node(int number_of_particles) {
		return new CSParticleTestDebris(number_of_particles);
	}
	
	protected CSParticleTestDebris() {
		this(20);
	}

	/**
	 * Overwrites the start size and speed spread set in the constructor, so it must be called
	 * after the node is created: radius 10 gives start size 10 and speed 100 plus or minus 20,
	 * that is 80 to 120 units per second.
	 */
	public void setRadius(float radius){
		setStartSize(radius);
		setSpeedVar(radius * 2);
	}
	
	protected CSParticleTestDebris(int number_of_particles) {
		super(number_of_particles);

		setPositionType(1);
		setAutoRemoveOnFinish(true);
		setBlendAdditive(false);
		
		// duration
		this.duration = 0.07f;

		// gravity
		setEmitterMode(kCCParticleModeGravity);

		// gravity
		setGravity(CGPoint.ccp(0,0));

		// speed of particles
		setRadialAccel(0);
		setRadialAccelVar(0);
		setTangentialAccel(0);
		setTangentialAccelVar(0);

		setSpeed(100);
		// Speed has no spread until setRadius widens it.
		setSpeedVar(0);

		this.angle = 0;
		// Angle 0 with variance 360 sends particles in every direction.
		this.angleVar = 360;

		CGSize winSize = CCDirector.sharedDirector().winSize();
		setPosition(CGPoint.ccp(winSize.width / 2.f, winSize.height / 2.f));
		this.posVar = CGPoint.zero();

		// life of particles
		this.life = 0.f;
		this.lifeVar = 1.344f;

		// size, in pixels
		setStartSize(30.0f);
		setStartSizeVar(20.0f);
		setEndSize(10.0f);
		setEndSizeVar(0.0f);

		// spin of particles
		setStartSpin(0.0f);
		// Each particle starts with a random spin of up to 600 degrees either way and turns back
		// to 0 by the end of its life.
		setStartSpinVar(600.0f);
		setEndSpin(0.0f);
		setEndSpinVar(0.0f);

		// emits per second
		this.emissionRate = this.totalParticles / this.life;

		// color of particles
		this.startColor.r = 0.7f;		this.startColor.g = 0.7f;	this.startColor.b = 0.7f;	this.startColor.a = 0.7f;
		// Colours go from 70% grey at 0.7 alpha to fully transparent black with no variance, so
		// every piece fades the same way.
		this.startColorVar.r = 0.0f;	this.startColorVar.g = 0.0f;this.startColorVar.b = 0.0f;this.startColorVar.a = 0.0f;
		this.endColor.r = 0.0f;			this.endColor.g = 0.0f;		this.endColor.b = 0.0f;		this.endColor.a = 0.0f;
		this.endColorVar.r = 0.0f;		this.endColorVar.g = 0.0f;	this.endColorVar.b = 0.0f;	this.endColorVar.a = 0.0f;

		// texture
		setTexture(CCTextureCache.sharedTextureCache().addImage("particle/ball_debris.png"));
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
