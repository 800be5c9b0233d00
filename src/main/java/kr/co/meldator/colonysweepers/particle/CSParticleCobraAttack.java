/*
 * Builds a one-second stream of magenta-to-black particles that launch upward from the window
 * centre and are pushed outward by radial acceleration while they grow and unwind their spin.
 * Factories create it with 30 particles or a caller-chosen count, and setSizeRate may then scale
 * speed and end size together.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

public class CSParticleCobraAttack extends CCQuadParticleSystem 
{
	public static CCNode node() {
		return node_2();
	}

	public static CSParticleCobraAttack node_2() {
		return new CSParticleCobraAttack();
	}

	public static CSParticleCobraAttack node(int particles) {
		return new CSParticleCobraAttack(particles);
	}

	/**
	 * Blending comes from setBlendAdditive(false); this returns null and setBlendFunc does
	 * nothing.
	 */
	public ccBlendFunc getBlendFunc() {
		return null;
	}
	
	public void setBlendFunc(ccBlendFunc blendFunc) {
	}
	
	protected CSParticleCobraAttack() {
		this(30);
	}
	
	protected CSParticleCobraAttack(int nNumberOfParticles) {
		super(nNumberOfParticles);
		setPositionType(1);
		setAutoRemoveOnFinish(true);
		setBlendAdditive(false);
		
		duration = 1f;
		setEmitterMode(0);

		setGravity(CGPoint.ccp(0, 0));

		// Positive radial acceleration of 197.3 speeds particles away from the emitter as they
		// travel.
		setRadialAccel(197.3f);
		setRadialAccelVar(0);

		setTangentialAccel(0);
		setTangentialAccelVar(0);
		setSpeed(220);
		setSpeedVar(0);

		// 90 ± 10 degrees aims particles upward within a 20 degree cone.
		angle = 90;	
		angleVar = 10;

		// Source position
		CGSize winSize = CCDirector.sharedDirector().winSize();
		setPosition(CGPoint.ccp(winSize.width/2.0f, winSize.height/2.0f));
		posVar = CGPoint.zero();

		life = 0.7f;
		lifeVar = 0.06f;
		
		// size, in pixels
		setStartSize(10);
		setStartSizeVar(3);
		setEndSize(80);
		setEndSizeVar(0);

		// Each particle turns from -133 degrees to 0 over its life.
		setStartSpin(-133f);
		setStartSpinVar(0);
		setEndSpin(0);
		setEndSpinVar(0);
		
		// 30 / 0.7 ≈ 42.9 particles per second keeps about 30 alive at once.
		emissionRate = totalParticles / life;

		startColor.r = 1;
		startColor.g = 0;
		startColor.b = 1;
		startColor.a = 1;
		startColorVar.r = 0.77f;
		startColorVar.g = 0;
		startColorVar.b = 0;
		startColorVar.a = 0;
		endColor.r = 0;
		endColor.g = 0;
		endColor.b = 0;
		endColor.a = 0;
		endColorVar.r = 0;
		endColorVar.g = 0;
		endColorVar.b = 0;
		endColorVar.a = 0;
		setTexture(CCTextureCache.sharedTextureCache().addImage("particle/fire.png") );

		setBlendAdditive(false);
	}
	
	/**
	 * Replaces the constructor's speed and end size; rate 0.5 gives speed 110 and end size 50, and
	 * rate 1 gives end size 100 rather than the constructor's 80.
	 */
	public void setSizeRate(float rate){
		
		setSpeed(220 * rate);
		setEndSize(100 * rate);
	}
}
