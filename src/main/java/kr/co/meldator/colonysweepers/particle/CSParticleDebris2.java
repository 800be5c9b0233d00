/*
 * Builds a short cocos2d burst of gray debris flakes that fly out in every direction, spin, and
 * fade toward half-transparent black. The factories all reach the protected constructor, which
 * sets every emitter value once. setRadius can be called afterward to retune start size and speed
 * spread. The emitter starts at its own origin and removes itself once emission ends and its
 * particles die.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccBlendFunc;

public class CSParticleDebris2 extends CCQuadParticleSystem {

	
	public static CCNode node() {
		return node_2();
	}
	public static CSParticleDebris2 node_2() {		
		return new CSParticleDebris2();
	}
	public static CSParticleDebris2 node(int p) {
		return new CSParticleDebris2(p);
	}
	protected CSParticleDebris2() {
		this(20);
	}
	

	/**
	 * Overwrites two constructor values: r = 15 gives start size 15 instead of 40 and speed 250 ±
	 * 30 instead of a fixed 250, while the start size variance of 30 still applies.
	 */
	public void setRadius(float r)
	{
		setStartSize(r);
		setSpeedVar(r * 2);
	}
	
	protected CSParticleDebris2(int p) {
		super(p);

		// position type: relative
		setPositionType(1);
		// auto removal on finish
		setAutoRemoveOnFinish(true);
		setBlendAdditive(false);

		// duration
		duration = 0.07f;

		// Gravity Mode
		setEmitterMode(0);

		//
		// Gravity Mode: gravity
		//
		setGravity(CGPoint.ccp(0.0f, 0.0f));
		
		// Gravity Mode: radial
		setRadialAccel(0.0f);
		setRadialAccelVar(0.0f);

		// Gravity Mode: tangential
		setTangentialAccel(0.0f);
		setTangentialAccelVar(0.0f);

		// Gravity Mode: speed of particles
		setSpeed(250f);
		setSpeedVar(0);

		// emitter variables
		angle = 0.0f;
		angleVar = 360.0f;
		
		// pos
		CCDirector.sharedDirector().winSize();
		setPosition(0.0f, 0.0f);
		posVar = CGPoint.zero();

		// life of particles
		life = 0.15f;
		// Life also sets the rate below: 20 / 0.15 ≈ 133 particles per second, so the 0.07 s
		// duration emits only about 9 of the 20 slots.
		lifeVar = 0.2f;

		// size, in pixels
		setStartSize(40);
		setStartSizeVar(30);
		setEndSize(20);
		setEndSizeVar(0.0f);

		setStartSpin(0.0f);
		setStartSpinVar(600.0f);
		setEndSpin(0.0f);
		setEndSpinVar(0.0f);

		// emits per frame
		emissionRate = totalParticles / life;

		// color of particles
		startColor.r = 0.8f;
		startColor.g = 0.8f;
		startColor.b = 0.8f;
		startColor.a = 1.0f;
		startColorVar.r = 0.0f;
		startColorVar.g = 0.0f;
		startColorVar.b = 0.0f;
		startColorVar.a = 0.0f;
		endColor.r = 0.0f;
		endColor.g = 0.0f;
		endColor.b = 0.0f;
		endColor.a = 0.5f;
		endColorVar.r = 0.0f;
		endColorVar.g = 0.0f;
		endColorVar.b = 0.0f;
		endColorVar.a = 0.0f;
		setTexture(CCTextureCache.sharedTextureCache().addImage("particle/ball_debris.png"));
	}
	
	/**
	 * Empty override, so a blend function passed in is dropped; getBlendFunc below returns null.
	 */
	@Override
	public void setBlendFunc(ccBlendFunc blendFunc)
	{}
	
	@Override
	public ccBlendFunc getBlendFunc()
	{
		return null;
	}
	
   
	
}
