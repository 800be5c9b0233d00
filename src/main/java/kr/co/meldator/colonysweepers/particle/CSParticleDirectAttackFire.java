/*
 * Builds a brief upward flame burst: large orange sprites shot from the window center that shrink
 * almost to nothing within 0.2 s. The factories all reach the protected constructor, which fixes
 * every emitter value once with additive blending. The emitter removes itself once emission stops
 * and its particles die.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

public class CSParticleDirectAttackFire extends CCQuadParticleSystem {

	public static CCNode node() {
		return node_2();
	}
	public static CSParticleDirectAttackFire node_2() {
		return new CSParticleDirectAttackFire();
	}
	public static CSParticleDirectAttackFire node(int p) {
		return new CSParticleDirectAttackFire(p);
	}
	protected CSParticleDirectAttackFire() {
		this(30);
	}
	
	protected CSParticleDirectAttackFire(int p) {
		
		super(p);

		// position type: relative
		this.setPositionType(1);
		// auto removal on finish
		this.setAutoRemoveOnFinish(true);
		this.setBlendAdditive(true);

		// duration
		duration = 0.03f;
		
		// Emitter mode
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
		setSpeed(612.0f);
		// Each particle's speed falls between 612 − 177 = 435 and 612 + 177 = 789.
		setSpeedVar(177.0f);
		

		// emitter variables
		angle = 90.0f;
		// Angle 90 ± 10 keeps directions within the 80 to 100 degree cone, upward in cocos2d's
		// y-up space.
		angleVar = 10.0f;
		
		// pos
		CGSize winSize = CCDirector.sharedDirector().winSize();

		// Centers the emitter, e.g. (240, 160) on a 480×320 window; a caller wanting another spot
		// must reposition it after creation.
		this.setPosition(CGPoint.ccp(winSize.width/2,winSize.height/2));
		posVar = CGPoint.zero();
		
		// life of particles 
		life = 0.2f;
		// With a fixed 0.2 s life the rate below is 30 / 0.2 = 150 per second, so the 0.03 s
		// duration emits only about 4 or 5 of the 30 slots.
		lifeVar = 0.0f;

		// size, in pixels
		this.setStartSize(170.0f);
		
		this.setStartSizeVar(40.0f);
		this.setEndSize(1.0f);
		this.setEndSizeVar(0.0f);

		this.setStartSpin(0.0f);
		this.setStartSpinVar(0.0f);
		this.setEndSpin(0.0f);
		this.setEndSpinVar(0.0f);

		// emits per frame
		emissionRate = totalParticles / life;

		// color of particles
		startColor.r = 1.0f;
		startColor.g = 0.7f;
		startColor.b = 0.2f;
		startColor.a = 1.0f;
		startColorVar.r = 0.2f;
		startColorVar.g = 0.0f;
		startColorVar.b = 0;
		startColorVar.a = 0.2f;
		endColor.r = 1.0f;
		endColor.g = 0.7f;
		endColor.b = 0.5f;
		endColor.a = 1.0f;
		endColorVar.r = 0;
		endColorVar.g = 0;
		endColorVar.b = 0;
		endColorVar.a = 0;
		this.setTexture(CCTextureCache.sharedTextureCache().addImage("particle/fire.png"));

		// additive
		this.setBlendAdditive(true);

	}
	/**
	 * Empty override: a blend function passed in is dropped, and getBlendFunc returns null.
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
