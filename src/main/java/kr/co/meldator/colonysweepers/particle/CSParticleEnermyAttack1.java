/*
 * Creates a 0.1-second flash of large light sprites, ten by default. Over a 0.2-second life they
 * shrink from 200 to 1 and turn from pale yellow to red. The factories build instances, the
 * constructor sets every value, and setRadius can retune size and speed spread afterwards.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

public class CSParticleEnermyAttack1 extends CCQuadParticleSystem
{
	public static CCNode node()
	{
		return node_2();
	}

	public static CSParticleEnermyAttack1 node_2()
	{
		return new CSParticleEnermyAttack1();
	}

	public static CSParticleEnermyAttack1 node(int i)
	{
		return new CSParticleEnermyAttack1(i);
	}

	protected CSParticleEnermyAttack1()
	{
		this(10);
	}

	/**
	 * Replaces the start size with r and the speed variance with 2r. For example, r = 100 gives
	 * size 100 and speeds within ±200, narrower than the constructor's ±1000.
	 */
	public void setRadius(float r)
	{
		setStartSize(r);
		setSpeedVar(r * 2.0F);
	}

	protected CSParticleEnermyAttack1(int num)
	{
		super(num);
		
		setPositionType(1);
		setAutoRemoveOnFinish(true);
		setBlendAdditive(true);

		duration = 0.1f;
		
		setEmitterMode(0);

		setRadialAccel(0.0f);
		setRadialAccelVar(0.0f);
		setTangentialAccel(0.0f);
		setTangentialAccelVar(0.0f);

		setSpeed(0.0f);
		// A base speed of 0 with a variance of 1000 gives each particle a speed between -1000 and
		// 1000 along the fixed 45-degree angle. Particles therefore fly both ways along one
		// diagonal.
		setSpeedVar(1000.0f);

		angle = 45.0f;
		angleVar = 0.0f;

		CGSize s = CCDirector.sharedDirector().winSize();
		setPosition(CGPoint.make(s.width/2, s.height/2));
		// Gravity equals the half-window position, for example (400, 240) on an 800x480 window,
		// which pulls every particle up and to the right.
		setGravity(CGPoint.make(s.width/2, s.height/2));

		posVar = CGPoint.zero();

		life = 0.2f;
		lifeVar = 0.0f;

		setStartSize(200.0f);
		setStartSizeVar(0.0f);
		setEndSize(1.0f);
		setEndSizeVar(0.0f);

		// 10 / 0.2 = 50 particles per second.
		emissionRate = totalParticles / life;

		startColor.r = 1.0f;
		startColor.g = 1.0f;
		startColor.b = 0.58f;
		startColor.a = 1.0f;
		startColorVar.r = 1.0f;
		startColorVar.g = 0.0f;
		startColorVar.b = 0.0f;
		startColorVar.a = 0.0f;

		endColor.r = 1.0f;
		endColor.g = 0.0f;
		endColor.b = 0.0f;
		endColor.a = 1.0f;
		endColorVar.r = 0.0f;
		endColorVar.g = 0.0f;
		endColorVar.b = 0.0f;
		endColorVar.a = 0.0f;

		setTexture(CCTextureCache.sharedTextureCache().addImage("particle/light.png"));
	}
	
	/**
	 * Ignores any blend function passed in, so blending stays additive as set in the constructor.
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
