/*
 * Builds a one-shot gray smoke puff. By default 100 particles burst from the window center in all
 * directions at speed 80, grow from 20 to 60 pixels, and fade from opaque gray toward transparent
 * white over 0.8 seconds, using normal rather than additive blending. Static factories return the
 * system with the default or a caller-given pool size. setRadius lets a caller rescale the puff
 * after construction, overriding the start size and speed spread set in the constructor.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

public class CSParticleRailGunSmoke1 extends CCQuadParticleSystem{

	public static CCNode  node()  { return create(); }
	public static CSParticleRailGunSmoke1 create()
	{
		return new CSParticleRailGunSmoke1();
	}

	public static CSParticleRailGunSmoke1 node(int N)
	{
		return new CSParticleRailGunSmoke1(N);
	}
	
	// //Init

	protected CSParticleRailGunSmoke1()
	{
		this(100);
	}
	
	// 반지름에 맞춰 시작 크기와 속도 편차를 변경
	public void setRadius(float radius) {
		setStartSize(radius);
		setSpeedVar(radius * 2.0f);
	};
	
	protected CSParticleRailGunSmoke1(int N)
	{
		super(N);
		setPositionType(1);
		setAutoRemoveOnFinish(true);
		setPosition(0, 0);
		setAnchorPoint(0.5f, 0.5f);
		setBlendAdditive(false);
				
		// duration
		duration = 0.1f;
		
		// Gravity Mode
		setEmitterMode(0);
		
		// Gravity Mode: gravity
		setGravity(CGPoint.ccp(0,0));

		// Gravity Mode: radial
		setRadialAccel(0);
		setRadialAccelVar(0);
	
		// Gravity Mode: speed of particles
		setSpeed(80);
		setSpeedVar(0);
		
		// angle
		angle = 0;
		// An angle of 0 with a variance of 360 spreads emission directions over the whole circle,
		// which gives a round puff.
		angleVar = 360;
		
		// emitter position
		CGSize winSize = CCDirector.sharedDirector().winSize();
		setPosition(CGPoint.ccp(winSize.width/2, winSize.height/2));
		posVar = CGPoint.zero();
		
		// life of particles
		life = 0.8f;
		// With 100 particles and a life of 0.8, the derived emission rate is 100 / 0.8 = 125 per
		// second.
		lifeVar = 0;
		
		// size, in pixels
		setStartSize(20.0f);
		setStartSizeVar(0.0f);
		setEndSize(60.0f);
		setEndSizeVar(0.0f);
				
        // emits per second
		emissionRate = totalParticles/life;
		
        // color of particles
		startColor.r = 0.3f;
		startColor.g = 0.3f;
		startColor.b = 0.3f;
		startColor.a = 1.0f;
		startColorVar.r = 0.0f;
		startColorVar.g = 0.0f;
		startColorVar.b = 0.0f;
		startColorVar.a = 0.2f;
		endColor.r = 1f;
		endColor.g = 1f;
		endColor.b = 1f;
		endColor.a = 0f;
		endColorVar.r = 0f;
		endColorVar.g = 0f;
		endColorVar.b = 0f;
		endColorVar.a = 0.01f;
		setTexture(CCTextureCache.sharedTextureCache().addImage("particle/fire.png"));
	}
	
	/**
	 * The blend accessors are no-ops that return null, so blending stays as
	 * setBlendAdditive(false) left it above.
	 */
	public void setBlendFunc(ccBlendFunc blendFunc) {};
	public ccBlendFunc getBlendFunc() { return null; };
}
