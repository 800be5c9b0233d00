/*
 * Keeps a fireball burning until it is stopped. Twenty sprites by default appear at the emitter,
 * drift in any direction at speeds within ±16 and fall under a downward gravity of 250. They
 * shrink from 65±75 to 10 and fade from orange to transparent red over 0.987 seconds. setRadius
 * can change start size and speed spread after construction.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

public class CSParticleEnermyFireBall extends CCQuadParticleSystem
{
	public static CCNode node()
	{
		return node_2();
	}

	public static CSParticleEnermyFireBall node_2()
	{
		return new CSParticleEnermyFireBall();
	}

	public static CSParticleEnermyFireBall node(int i)
	{
		return new CSParticleEnermyFireBall(i);
	}

	protected CSParticleEnermyFireBall()
	{
		this(20);
	}

	/**
	 * For example, r = 20 gives a start size of 20 and speeds within ±40, a wider drift than the
	 * constructor's ±16.
	 */
	public void setRadius(float r)
	{
		setStartSize(r);
		setSpeedVar(r * 2.0F);
	}

	protected CSParticleEnermyFireBall(int num)
	{
		super(num);
		
		setPositionType(1);
		// Because the duration set below never runs out, removal on finish can only follow once
		// emission is stopped and the last particles die.
		setAutoRemoveOnFinish(true);
		setBlendAdditive(true);
		
		// emits forever
		duration = -1.0f;

		setEmitterMode(0);

		// A negative y value pulls particles down, so the flame trails below the emitter.
		setGravity(CGPoint.make(0, -250));
		
		setRadialAccel(0.0f);
		setRadialAccelVar(0.0f);
		setTangentialAccel(0.0f);
		setTangentialAccelVar(0.0f);

		setSpeed(0.0f);
		setSpeedVar(16.0f);

		angle = 0.0f;
		angleVar = 360.0f;

		CGSize s = CCDirector.sharedDirector().winSize();
		setPosition(CGPoint.make(s.width/2, s.height/2));

		posVar = CGPoint.make(0, 0);

		life = 0.987f;
		lifeVar = 0.0f;

		setStartSize(65.0f);
		setStartSizeVar(75.0f);
		setEndSize(10.0f);
		setEndSizeVar(0.0f);

		setStartSpin(0.0f);
		setStartSpinVar(0.0f);
		setEndSpin(0.0f);
		setEndSpinVar(0.0f);

		// 20 / 0.987 gives about 20.3 particles per second, roughly enough to refill all twenty
		// slots once per lifetime.
		emissionRate = totalParticles / life;

		startColor.r = 0.8f;
		startColor.g = 0.42f;
		startColor.b = 0.0f;
		startColor.a = 1.0f;
		startColorVar.r = 0.0f;
		startColorVar.g = 0.0f;
		startColorVar.b = 0.0f;
		startColorVar.a = 0.0f;

		endColor.r = 1.0f;
		endColor.g = 0.0f;
		endColor.b = 0.0f;
		endColor.a = 0.0f;
		endColorVar.r = 0.0f;
		endColorVar.g = 0.0f;
		endColorVar.b = 0.0f;
		endColorVar.a = 0.0f;

		setTexture(CCTextureCache.sharedTextureCache().addImage("particle/fire.png"));
	}
	
	/**
	 * Ignores any blend function passed in, so blending stays additive.
	 */
	@Override
	public void setBlendFunc(ccBlendFunc _blendFunc)
	{
		// nothing
	}

	@Override
	public ccBlendFunc getBlendFunc()
	{
		return null;
	}



}
