/*
 * Builds a self-removing puff of grey additive fire sprites at the screen centre that spreads out
 * for 1 s and fades to nearly transparent black. Particles live a fixed 0.724 s and travel at 75
 * plus or minus 59 units per second with no gravity. setRadius rescales the puff after
 * construction, and the factories lead into the protected constructors with a default capacity of
 * 30. Position type is left at the base class default.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

public class CSParticleTestSmoke extends CCQuadParticleSystem{

	public static CCNode node() {
		return node_2();
	}

	public static CSParticleTestSmoke node_2() {
		return new CSParticleTestSmoke();
	}

	public static CSParticleTestSmoke node(int number_of_particles) {
		return new CSParticleTestSmoke(number_of_particles);
	}
	
	protected CSParticleTestSmoke() {
		this(30);
	}
	
	/**
	 * Overwrites the start size and speed spread set in the constructor, so call it only after
	 * creation: radius 10 gives start size 30 and speed 75 plus or minus 60, that is 15 to 135
	 * units per second.
	 */
	public void setRadius(float radius){
		setStartSize(radius * 3);
		setSpeedVar(radius * 6);
	}

	protected CSParticleTestSmoke(int number_of_particles) {
		super(number_of_particles);

		setAutoRemoveOnFinish(true);
		setBlendAdditive(true);
		
		// duration
		this.duration = 1.f;

		// gravity
		setEmitterMode(kCCParticleModeGravity);

		// gravity
		setGravity(CGPoint.ccp(0,0));

		// speed of particles
		setRadialAccel(0);
		// Tangential acceleration is not set here and keeps whatever the base class holds.
		setRadialAccelVar(0);

		setSpeed(75);
		setSpeedVar(59);

		this.angle = 105;
		// A variance of 350 around 105 covers nearly every direction.
		this.angleVar = 350;

		CGSize winSize = CCDirector.sharedDirector().winSize();
		setPosition(CGPoint.ccp(winSize.width / 2.f, winSize.height / 2.f));
		this.posVar = CGPoint.zero();

		// life of particles
		this.life = 0.724f;
		// Emission rate below is 30 / 0.724, about 41.4 per second.
		this.lifeVar = 0.f;

		// size, in pixels
		setStartSize(60.0f);
		setStartSizeVar(80.0f);
		setEndSize(50.0f);
		setEndSizeVar(0.0f);

		// emits per second
		this.emissionRate = this.totalParticles / this.life;

		// color of particles
		this.startColor.r = 0.65f;		this.startColor.g = 0.65f;	this.startColor.b = 0.65f;	this.startColor.a = 1.f;
		this.startColorVar.r = 0.0f;	this.startColorVar.g = 0.0f;this.startColorVar.b = 0.0f;this.startColorVar.a = 0.0f;
		this.endColor.r = 0.0f;			this.endColor.g = 0.0f;		this.endColor.b = 0.0f;		this.endColor.a = 0.01f;
		// End alpha is 0.01 plus or minus 0.2, so final opacity differs from particle to particle,
		// while RGB always ends at black.
		this.endColorVar.r = 0.0f;		this.endColorVar.g = 0.0f;	this.endColorVar.b = 0.0f;	this.endColorVar.a = 0.2f;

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
