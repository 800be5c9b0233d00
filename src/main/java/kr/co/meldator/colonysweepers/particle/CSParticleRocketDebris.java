/*
 * Builds a one-shot spray of spinning debris with the rocket_debris texture. By default 15
 * particles fly out at speed 150 in every direction from within ±15 pixels of the node's position,
 * turn from a random start spin back to 0, move toward 20 pixels, and fade from gray to
 * transparent black. Emission lasts 0.15 seconds, after which the system removes itself. setRadius
 * lets a caller rescale the start size and speed spread after construction.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccBlendFunc;

public class CSParticleRocketDebris extends CCQuadParticleSystem{

	public static CCNode  node()  { return create(); }
	public static CSParticleRocketDebris create()
	{
		return new CSParticleRocketDebris();
	}

	public static CSParticleRocketDebris node(int N)
	{
		return new CSParticleRocketDebris(N);
	}
	
	// //Init

	protected CSParticleRocketDebris()
	{
		this(15);
	}
	
	// 반지름에 맞춰 시작 크기와 속도 편차를 변경
	public void setRadius(float radius) {
		setStartSize(radius);
		setSpeedVar(radius * 2.0f);
	};
	
	protected CSParticleRocketDebris(int N)
	{
		super(N);
		setPositionType(1);
		setAutoRemoveOnFinish(true);
		setBlendAdditive(false);
		
		// duration
		duration = 0.15f;
		
		// Gravity Mode
		setEmitterMode(0);
		
		// Gravity Mode: gravity
		setGravity(CGPoint.ccp(0,0));

		// Gravity Mode: radial
		setRadialAccel(0); 
		setRadialAccelVar(0);
		
		// Gravity Mode: tangential
		setTangentialAccel(0);
		setTangentialAccelVar(0);
	
		// Gravity Mode: speed of particles
		setSpeed(150);
		setSpeedVar(0);
		
		// angle
		angle = 0;
		angleVar = 360;
		
		// emitter position
		CCDirector.sharedDirector().winSize();
		// The node sits at (0, 0) in its parent's space rather than at the window center, so the
		// caller places the debris by positioning the node or its parent.
		setPosition(0, 0);
		posVar = CGPoint.ccp(15, 15);
		
		// life of particles
		life = 0;
		lifeVar = 1.344f;
		
		// size, in pixels
		setStartSize(50.0f);
		setStartSizeVar(30.0f);
		setEndSize(20.0f);
		setEndSizeVar(0.0f);
		
		// spin of particles
		setStartSpin(500);
		// Start spin is 500 ± 1200 degrees and end spin is 0, so each piece's rotation moves from
		// a different random angle to 0 over its life.
		setStartSpinVar(1200);
		setEndSpin(0);
		setEndSpinVar(0);
				
        // emits per second
		emissionRate = totalParticles/life;
		
        // color of particles
		startColor.r = 0.6f;
		startColor.g = 0.6f;
		startColor.b = 0.6f;
		startColor.a = 1f;
		startColorVar.r = 0.0f;
		startColorVar.g = 0.0f;
		startColorVar.b = 0.0f;
		startColorVar.a = 0.0f;
		endColor.r = 0f;
		endColor.g = 0f;
		endColor.b = 0f;
		endColor.a = 0f;
		endColorVar.r = 0f;
		endColorVar.g = 0f;
		endColorVar.b = 0f;
		endColorVar.a = 0f;
		setTexture(CCTextureCache.sharedTextureCache().addImage("particle/rocket_debris.png"));
	}
	
	/**
	 * The blend accessors are no-ops that return null, so blending is fixed by
	 * setBlendAdditive(false) above.
	 */
	public void setBlendFunc(ccBlendFunc blendFunc) {};
	public ccBlendFunc getBlendFunc() { return null; };
}
