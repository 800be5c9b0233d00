/*
 * Emits a short puff of smoke from three normally blended sprites. They move downward at 100
 * pixels per second, within ±10 degrees of straight down, and keep size 40 while fading from
 * purple to transparent. Emission lasts 0.3 seconds and each particle lives 0.4 seconds.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

public class CSParticleEnermyAttackSmoke extends CCQuadParticleSystem 
{
	public static CCNode node()
	{
		return node_2();
	}

	public static CSParticleEnermyAttackSmoke node_2()
	{
		return new CSParticleEnermyAttackSmoke();
	}

	public static CSParticleEnermyAttackSmoke node(int i)
	{
		return new CSParticleEnermyAttackSmoke(i);
	}

	protected CSParticleEnermyAttackSmoke()
	{
		this(3);
	}
	
	/**
	 * Sets the start size to r while the end size stays 40, so r = 20 makes particles grow from 20
	 * to 40. Speed variance becomes 2r, so r = 20 gives speeds from 60 to 140.
	 */
	public void setRadius(float r)
	{
		setStartSize(r);
		setSpeedVar(r * 2.0F);
	}

	protected CSParticleEnermyAttackSmoke(int num)
	{
		super(num);
		
		setPositionType(1);
		setAutoRemoveOnFinish(true);
		// Normal rather than additive blending lets the dark colour cover what lies beneath
		// instead of brightening it.
		setBlendAdditive(false);


		duration = 0.3f;
		
		setEmitterMode(0);

		setGravity(CGPoint.make(0, 0));
		
		setRadialAccel(0.0f);
		setRadialAccelVar(0.0f);
		setTangentialAccel(0.0f);
		setTangentialAccelVar(0.0f);

		setSpeed(100.0f);
		setSpeedVar(0.0f);

		// 270 degrees points straight down in cocos2d's y-up coordinates.
		angle = 270.0f;
		angleVar = 10.0f;

		CGSize s = CCDirector.sharedDirector().winSize();
		setPosition(CGPoint.make(s.width/2, s.height/2));

		posVar = CGPoint.make(0, 0);

		life = 0.4f;
		lifeVar = 0.0f;

		setStartSize(40.0f);
		setStartSizeVar(0.0f);
		setEndSize(40.0f);
		setEndSizeVar(0.0f);

		// 3 / 0.4 = 7.5 particles per second.
		emissionRate = totalParticles / life;

		startColor.r = 0.4f;
		startColor.g = 0.2f;
		startColor.b = 0.4f;
		startColor.a = 1.0f;
		startColorVar.r = 0.0f;
		startColorVar.g = 0.0f;
		startColorVar.b = 0.0f;
		startColorVar.a = 0.0f;

		endColor.r = 0.0f;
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
	 * Ignores any blend function passed in, so blending stays non-additive.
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
