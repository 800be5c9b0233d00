/*
 * Builds a continuous white glow, 30 particles by default, rising at speed 30 ± 10 from within ±7
 * pixels of the window center. Particles move from about 35 to 30 pixels and fade from
 * half-transparent white to a dim gray. Because the duration is infinite and the constructor sets
 * no auto-removal, the emitter keeps running until a caller stops or removes it. setRadius
 * rescales the start size and speed spread after construction, and factories return an instance
 * with the default or a caller-given pool size.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

public class CSParticleRocketWhite extends CCQuadParticleSystem{

	public static CCNode  node()  { return create(); }
	public static CSParticleRocketWhite create()
	{
		return new CSParticleRocketWhite();
	}

	public static CSParticleRocketWhite node(int N)
	{
		return new CSParticleRocketWhite(N);
	}
	
	// //Init

	protected CSParticleRocketWhite()
	{
		this(30);
	}
	
	// 반지름에 맞춰 시작 크기와 속도 편차를 변경
	public void setRadius(float radius) {
		setStartSize(radius);
		setSpeedVar(radius * 2.0f);
	};
	
	protected CSParticleRocketWhite(int N)
	{
		super(N);
		
		setBlendAdditive(true);
		
		// duration (infinite)
		duration = -1.0f;
		
		// Gravity Mode
		setEmitterMode(0);
		
		// Gravity Mode: gravity
		setGravity(CGPoint.ccp(0,0));

		// Gravity Mode: radial
		setRadialAccel(0); 
		setRadialAccelVar(0);
	
		// Gravity Mode: speed of particles
		setSpeed(30);
		setSpeedVar(10);
		
		// angle
		angle = 90;
		angleVar = 0;
		
		// emitter position
		CGSize winSize = CCDirector.sharedDirector().winSize();
		setPosition(CGPoint.ccp(winSize.width/2, winSize.height/2));
		// The existing posVar point is changed in place, giving ±7 pixels of jitter on each axis.
		posVar.x = 7;
		posVar.y = 7;
		
		// life of particles
		life = 0.6f;
		// With 30 particles and a 0.6-second life, the emission rate is 30 / 0.6 = 50 per second,
		// so the pool stays full while the emitter runs.
		lifeVar = 0;
		
		// size, in pixels
		setStartSize(35f);
		setStartSizeVar(4.0f);
		setEndSize(30f);
		setEndSizeVar(0.0f);
				
        // emits per second
		emissionRate = totalParticles/life;
		
        // color of particles
		startColor.r = 1.0f;
		startColor.g = 1.0f;
		startColor.b = 1.0f;
		startColor.a = 0.5f;
		startColorVar.r = 0.0f;
		startColorVar.g = 0.0f;
		startColorVar.b = 0.0f;
		startColorVar.a = 0.0f;
		endColor.r = 0.16f;
		endColor.g = 0.16f;
		endColor.b = 0.16f;
		endColor.a = 0.1f;
		endColorVar.r = 0.0f;
		endColorVar.g = 0.0f;
		endColorVar.b = 0.0f;
		endColorVar.a = 0.0f;
		setTexture(CCTextureCache.sharedTextureCache().addImage("particle/fire.png"));
	}
	
	/**
	 * The blend accessors are no-ops that return null, so blending is fixed by
	 * setBlendAdditive(true) above.
	 */
	public void setBlendFunc(ccBlendFunc blendFunc) {};
	public ccBlendFunc getBlendFunc() { return null; };
}
