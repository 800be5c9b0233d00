/*
 * Builds a smoke plume, 40 particles by default, emitted for 2 seconds from 80 pixels below the
 * parent's origin and pushed straight down at speed 70 ± 30. Particles grow toward 131 pixels and
 * darken from light gray to nearly transparent black with normal blending. The system removes
 * itself when it finishes. setRadius rescales the start size and speed spread after construction,
 * and factories return an instance with the default or a caller-given pool size.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccBlendFunc;

public class CSParticleRocketWhite2 extends CCQuadParticleSystem{

	public static CCNode  node()  { return create(); }
	public static CSParticleRocketWhite2 create()
	{
		return new CSParticleRocketWhite2();
	}

	public static CSParticleRocketWhite2 node(int N)
	{
		return new CSParticleRocketWhite2(N);
	}
	
	// //Init

	protected CSParticleRocketWhite2()
	{
		this(40);
	}
	
	// 반지름에 맞춰 시작 크기와 속도 편차를 변경
	public void setRadius(float radius) {
		setStartSize(radius);
		setSpeedVar(radius * 2.0f);
	};
	
	protected CSParticleRocketWhite2(int N)
	{
		super(N);
		setPositionType(1);
		setAutoRemoveOnFinish(true);
		setBlendAdditive(false);
		
		// duration
		duration = 2.0f;
		
		// Gravity Mode
		setEmitterMode(0);
		
		// Gravity Mode: gravity
		setGravity(CGPoint.ccp(0,0));

		// Gravity Mode: radial
		setRadialAccel(0); 
		// Radial acceleration varies by ±30 around 0, so some particles speed away from the
		// emitter and others are pulled back toward it.
		setRadialAccelVar(30);
	
		// Gravity Mode: speed of particles
		setSpeed(70);
		setSpeedVar(30);
		
		// angle
		angle = 270;
		// An angle of 270 points straight down in the engine's y-up coordinates.
		angleVar = 0;
		
		// emitter position
		CCDirector.sharedDirector().winSize();
		setPosition(0, -80);
		posVar.x = 0;
		posVar.y = 0;
		
		// life of particles
		life = 0.8f;
		// emissionRate uses only the base life of 0.8, so the rate is 40 / 0.8 = 50 particles per
		// second whatever lifeVar is.
		lifeVar = 1f;
		
		// size, in pixels
		setStartSize(70f);
		setStartSizeVar(50.0f);
		setEndSize(131f);
		setEndSizeVar(0.0f);
				
        // emits per second
		emissionRate = totalParticles/life;
		
        // color of particles
		startColor.r = 0.8f;
		startColor.g = 0.8f;
		startColor.b = 0.8f;
		startColor.a = 1f;
		startColorVar.r = 0.0f;
		startColorVar.g = 0.0f;
		startColorVar.b = 0.0f;
		startColorVar.a = 0.0f;
		endColor.r = 0f;
		endColor.g = 0f;
		endColor.b = 0f;
		endColor.a = 0.01f;
		endColorVar.r = 0.0f;
		endColorVar.g = 0.0f;
		endColorVar.b = 0.0f;
		endColorVar.a = 0.2f;
		setTexture(CCTextureCache.sharedTextureCache().addImage("particle/fire.png"));
	}
	
	/**
	 * The blend accessors are no-ops that return null, so blending is fixed by
	 * setBlendAdditive(false) above.
	 */
	public void setBlendFunc(ccBlendFunc blendFunc) {};
	public ccBlendFunc getBlendFunc() { return null; };
}
