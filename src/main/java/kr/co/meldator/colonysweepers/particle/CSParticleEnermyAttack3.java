/*
 * Produces a fiery burst of up to twenty sprites that leave the window centre at 300 pixels per
 * second in any direction. They shrink from 60±25 to 1 while shifting from orange towards
 * half-transparent red. Emission lasts 0.1 seconds and each particle lives 0.266 seconds.
 * setRadius can retune start size and speed spread after construction.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

public class CSParticleEnermyAttack3 extends CCQuadParticleSystem
{
	public static CCNode node()
	{
		return node_2();
	}

	public static CSParticleEnermyAttack3 node_2()
	{
		return new CSParticleEnermyAttack3();
	}

	public static CSParticleEnermyAttack3 node(int i)
	{
		return new CSParticleEnermyAttack3(i);
	}

	protected CSParticleEnermyAttack3()
	{
		this(20);
	}

	/**
	 * Replaces the start size with r and sets the speed variance to 2r around the base speed of
	 * 300. For example, r = 40 gives speeds from 220 to 380.
	 */
	public void setRadius(float r)
	{
		setStartSize(r);
		setSpeedVar(r * 2.0F);
	}

	protected CSParticleEnermyAttack3(int num)
	{
		// Position type and auto-removal are not set here, so both keep the base class defaults.
		super(num);
		
		setBlendAdditive(true);

		duration = 0.1f;
		
		setEmitterMode(0);

		setGravity(CGPoint.make(0, 0));
		
		setRadialAccel(0.0f);
		setRadialAccelVar(0.0f);
		setTangentialAccel(0.0f);
		setTangentialAccelVar(0.0f);

		setSpeed(300.0f);
		setSpeedVar(0.0f);

		angle = 0.0f;
		// A 360-degree variance lets a particle leave in any direction.
		angleVar = 360.0f;

		CGSize s = CCDirector.sharedDirector().winSize();
		setPosition(CGPoint.make(s.width/2, s.height/2));

		posVar = CGPoint.zero();

		life = 0.266f;
		lifeVar = 0.0f;

		setStartSize(60.0f);
		setStartSizeVar(25.0f);
		
		setEndSize(1.0f);
		setEndSizeVar(0.0f);

		setStartSpin(0.0f);
		setStartSpinVar(0.0f);
		setEndSpin(0.0f);
		setEndSpinVar(0.0f);

		// 20 / 0.266 gives about 75 particles per second.
		emissionRate = totalParticles / life;

		startColor.r = 0.8f;
		startColor.g = 0.5f;
		startColor.b = 0.0f;
		startColor.a = 1.0f;
		startColorVar.r = 0.3f;
		startColorVar.g = 0.3f;
		startColorVar.b = 0.3f;
		startColorVar.a = 1.0f;
		
		endColor.r = 1.0f;
		endColor.g = 0.0f;
		endColor.b = 0.0f;
		endColor.a = 0.5f;
		endColorVar.r = 0.0f;
		endColorVar.g = 0.0f;
		endColorVar.b = 0.0f;
		endColorVar.a = 0.0f;

		setTexture(CCTextureCache.sharedTextureCache().addImage("particle/fire2.png"));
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
