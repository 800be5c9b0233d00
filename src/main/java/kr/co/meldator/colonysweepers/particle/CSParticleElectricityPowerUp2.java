/*
 * Builds a short burst of electricity sprites that stay in place, grow slightly and fade to
 * transparent black over a life of 0.3±0.2 seconds. The static factories create instances and the
 * constructor fixes the emitter settings. setRadius can then retune start size and speed spread.
 * Blend-function calls made from outside are ignored.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccBlendFunc;

public class CSParticleElectricityPowerUp2 extends CCQuadParticleSystem
{
	/**
	 * Returns the default three-particle system, typed as a plain node.
	 */
	public static CCNode node()
	{
		return node_2();
	}

	public static CSParticleElectricityPowerUp2 node_2()
	{
		return new CSParticleElectricityPowerUp2();
	}

	public static CSParticleElectricityPowerUp2 node(int i)
	{
		return new CSParticleElectricityPowerUp2(i);
	}

	protected CSParticleElectricityPowerUp2()
	{
		this(3);
	}

	/**
	 * Replaces the constructor's start size with r and lets speeds vary by ±2r. For example, r =
	 * 30 gives size 30 and speeds from -60 to 60, so particles that otherwise stay still begin to
	 * spread.
	 */
	public void setRadius(float r)
	{
		setStartSize(r);
		setSpeedVar(r * 2.0F);
	}

	protected CSParticleElectricityPowerUp2(int num)
	{
		super(num);
		
		setPositionType(1);
		setAutoRemoveOnFinish(true);
		setBlendAdditive(true);

		duration = 0.5f;
		setEmitterMode(0);

		setGravity(CGPoint.make(0.0f, 0.0f));

		setAnchorPoint(0.5f, 0.5f);
		
		setRadialAccel(0.0f);
		setRadialAccelVar(0.0f);
		setTangentialAccel(0.0f);
		setTangentialAccelVar(0.0f);

		setSpeed(0.0f);
		setSpeedVar(0.0f);

		angle = 0.0f;
		angleVar = 0.0f;
		
		life = 0.3f;
		lifeVar = 0.2f;

		setStartSize(50.0f);
		setStartSizeVar(20.0f);
		setEndSize(60.0f);
		setEndSizeVar(20.0f);
		
		// With the default three particles and a life of 0.3 seconds, this gives 3 / 0.3 = 10
		// particles per second.
		emissionRate = totalParticles / life;

		startColor.r = 1.0f;
		startColor.g = 1.0f;
		startColor.b = 1.0f;
		startColor.a = 1.0f;
		startColorVar.r = 0.5f;
		startColorVar.g = 0.1f;
		startColorVar.b = 0.5f;
		// Alpha varies by ±1 around 1, so some particles start partly see-through.
		startColorVar.a = 1.0f;

		endColor.r = 0.0f;
		endColor.g = 0.0f;
		endColor.b = 0.0f;
		endColor.a = 0.0f;
		endColorVar.r = 0.0f;
		endColorVar.g = 0.0f;
		endColorVar.b = 0.0f;
		endColorVar.a = 1.0f;

		setTexture(CCTextureCache.sharedTextureCache().addImage("particle/electricity2.png"));
	}
	
	/**
	 * Ignores any blend function passed in, so blending stays as setBlendAdditive chose it in the
	 * constructor.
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
