/*
 * Makes a fire burst of up to twenty sprites that scatter from the window centre in any direction
 * at speeds within ±120. They shrink from 100±75 to 5 and turn from orange to transparent red.
 * Each lifetime is set entirely by its ±0.987 variance around zero, and emission runs for 0.5
 * seconds. setRadius can change size and speed spread after construction.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

public class CSParticleEnermyFireAttack extends CCQuadParticleSystem
{
	public static CCNode node()
	{
		return node_2();
	}

	public static CSParticleEnermyFireAttack node_2()
	{
		return new CSParticleEnermyFireAttack();
	}

	public static CSParticleEnermyFireAttack node(int i)
	{
		return new CSParticleEnermyFireAttack(i);
	}

	protected CSParticleEnermyFireAttack()
	{
		this(20);
	}

	/**
	 * The start size becomes r and the speed variance becomes 2r. For example, r = 60 gives size
	 * 60 and speeds within ±120, the same spread as the constructor.
	 */
	public void setRadius(float r)
	{
		setStartSize(r);
		setSpeedVar(r * 2.0F);
	}

	protected CSParticleEnermyFireAttack(int num)
	{
		super(num);
		
		setPositionType(1);
		setAutoRemoveOnFinish(true);
		setBlendAdditive(true);

		duration = 0.5f;
		
		setEmitterMode(0);

		setGravity(CGPoint.make(0, 0));
		
		setRadialAccel(0.0f);
		setRadialAccelVar(0.0f);
		setTangentialAccel(0.0f);
		setTangentialAccelVar(0.0f);

		setSpeed(0.0f);
		// A base speed of 0 with a ±120 variance, combined with a full-circle angle spread, sends
		// particles both ways along every direction.
		setSpeedVar(120.0f);

		angle = 0.0f;
		angleVar = 360.0f;

		CGSize s = CCDirector.sharedDirector().winSize();
		setPosition(CGPoint.make(s.width/2, s.height/2));

		posVar = CGPoint.make(0, 0);

		// The base life is zero, so each particle's lifetime comes only from lifeVar.
		life = 0.0f;
		lifeVar = 0.987f;

		setStartSize(100.0f);
		setStartSizeVar(75.0f);
		setEndSize(5.0f);
		setEndSizeVar(0.0f);

		setStartSpin(0.0f);
		setStartSpinVar(0.0f);
		setEndSpin(0.0f);
		setEndSpinVar(0.0f);

		emissionRate = totalParticles / life;

		startColor.r = 0.6f;
		startColor.g = 0.4f;
		startColor.b = 0.0f;
		startColor.a = 1.0f;
		startColorVar.r = 0.0f;
		startColorVar.g = 0.0f;
		startColorVar.b = 0.0f;
		startColorVar.a = 0.0f;
		
		endColor.r = 1.0f;
		endColor.g = 0.1f;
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
