/*
 * Builds a bright additive glow of large quads, 20 particles by default, emitted for 2 seconds at
 * (35, -120) in the parent's space with ±7 pixels of jitter. Particles have zero speed and zero
 * radial and tangential acceleration. Each lives 0.1 seconds and moves from a yellow-white tint to
 * a yellow-green one at full opacity. setRadius rescales the start size and speed spread after
 * construction, factories return an instance with the default or a caller-given pool size, and the
 * system removes itself when it finishes.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

public class CSParticleRocketFire2 extends CCQuadParticleSystem{

	public static CCNode  node()  { return create(); }
	public static CSParticleRocketFire2 create()
	{
		return new CSParticleRocketFire2();
	}

	public static CSParticleRocketFire2 node(int N)
	{
		return new CSParticleRocketFire2(N);
	}
	
	// //Init

	protected CSParticleRocketFire2()
	{
		this(20);
	}
	
	// 반지름에 맞춰 시작 크기와 속도 편차를 변경
	public void setRadius(float radius) {
		setStartSize(radius);
		// Example: setRadius(100) sets a start size of 100 and a speed variance of 200. With a
		// base speed of 0, particles then move at speeds between -200 and 200, where the
		// constructor's speed variance is 0.
		setSpeedVar(radius * 2.0f);
	};
	
	protected CSParticleRocketFire2(int N)
	{
		super(N);
		setPositionType(1);
		setAutoRemoveOnFinish(true);
		setBlendAdditive(true);
		
		// duration
		duration = 2.0f;
		
		// Gravity Mode
		setEmitterMode(0);
		
		// Gravity Mode: radial
		setRadialAccel(0); 
		setRadialAccelVar(0);
		
		// Gravity Mode: tangential
		setTangentialAccel(0);
		setTangentialAccelVar(0);
	
		// Gravity Mode: speed of particles
		setSpeed(0);
		setSpeedVar(0);
		
		// angle
		angle = 0;
		angleVar = 0;
		
		CGSize winSize = CCDirector.sharedDirector().winSize();
		// Gravity Mode: gravity
		setGravity(CGPoint.ccp(winSize.width/2, winSize.height/2));
		// emitter position
		setPosition(35, -120);
		posVar = CGPoint.ccp(7, 7);
		
		// life of particles
		life = 0.1f;
		// With 20 particles and a life of 0.1, the derived emission rate is 20 / 0.1 = 200 per
		// second, which replaces the whole pool every tenth of a second.
		lifeVar = 0;
		
		// size, in pixels
		setStartSize(300.0f);
		// A start size of 300 ± 200 gives quads from 100 to 500 pixels, all moving toward 300
		// pixels by the end of their life.
		setStartSizeVar(200.0f);
		setEndSize(300.0f);
		setEndSizeVar(0.0f);
				
        // emits per second
		emissionRate = totalParticles/life;
		
        // color of particles
		startColor.r = 1.0f;
		startColor.g = 1.0f;
		startColor.b = 0.55f;
		startColor.a = 1f;
		startColorVar.r = 0.0f;
		startColorVar.g = 0.0f;
		startColorVar.b = 0.0f;
		startColorVar.a = 0.0f;
		endColor.r = 0.81f;
		endColor.g = 0.92f;
		endColor.b = 0.09f;
		endColor.a = 1f;
		endColorVar.r = 0.0f;
		endColorVar.g = 0.0f;
		endColorVar.b = 0.0f;
		endColorVar.a = 0.0f;
		setTexture(CCTextureCache.sharedTextureCache().addImage("particle/fire5.png"));
	}
	
	/**
	 * The blend accessors are no-ops that return null, so blending is fixed by
	 * setBlendAdditive(true) above.
	 */
	public void setBlendFunc(ccBlendFunc blendFunc) {};
	public ccBlendFunc getBlendFunc() { return null; };
}
