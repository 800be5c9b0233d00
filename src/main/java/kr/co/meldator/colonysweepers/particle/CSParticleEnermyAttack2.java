/*
 * Shows one expanding flash at the window centre. A single white sprite grows from 50 to 300 over
 * 0.2 seconds and fades towards nearly transparent black, while the emitter runs for 0.3 seconds.
 * The factories give the one-particle default, and setRadius can retune it after construction.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

public class CSParticleEnermyAttack2 extends CCQuadParticleSystem
{
	public static CCNode node()
	{
		return node_2();
	}

	public static CSParticleEnermyAttack2 node_2()
	{
		return new CSParticleEnermyAttack2();
	}

	protected CSParticleEnermyAttack2()
	{
		this(1);
	}

	/**
	 * Sets the start size to r and the speed variance to 2r. With the constructor's zero speed,
	 * this lets the particle drift; for example, r = 50 gives speeds within ±100.
	 */
	public void setRadius(float r)
	{
		setStartSize(r);
		setSpeedVar(r * 2.0F);
	}

	protected CSParticleEnermyAttack2(int num)
	{
		super(num);
		
		setPositionType(1);
		setAutoRemoveOnFinish(true);
		setBlendAdditive(true);

		duration = 0.3f;
		
		setEmitterMode(0);

		setGravity(CGPoint.make(0, 0));
		
		setRadialAccel(0.0f);
		setRadialAccelVar(0.0f);

		setSpeed(0.0f);
		setSpeedVar(0.0f);

		angle = 0.0f;
		angleVar = 0.0f;

		// position
		CGSize s = CCDirector.sharedDirector().winSize();
		setPosition(CGPoint.make(s.width/2, s.height/2));
		// Zero variance keeps the particle exactly at the emitter position.
		posVar.x = 0.0f;
		posVar.y = 0.0f;

		life = 0.2f;
		lifeVar = 0.0f;

		setStartSize(50.0f);
		setStartSizeVar(0.0f);

		setEndSize(300.0f);
		setEndSizeVar(0.0f);

		// 1 / 0.2 = 5 per second. With only one slot, a new particle can appear only after the
		// previous one dies.
		emissionRate = totalParticles / life;

		startColor.r = 1.0f; // clear white
		startColor.g = 1.0f;
		startColor.b = 1.0f;
		startColor.a = 1.0f;
		startColorVar.r = 0.0f;
		startColorVar.g = 0.0f;
		startColorVar.b = 0.0f;
		startColorVar.a = 1.0f;

		endColor.r = 0.0f; // transparency
		endColor.g = 0.0f;
		endColor.b = 0.0f;
		endColor.a = 0.1f;
		endColorVar.r = 0.0f;
		endColorVar.g = 0.0f;
		endColorVar.b = 0.0f;
		endColorVar.a = 0.0f;

		setTexture(CCTextureCache.sharedTextureCache().addImage("particle/ex.png"));
	}
	
	/**
	 * The given blend function is ignored and getBlendFunc below reports null. The additive choice
	 * above is therefore the only blending setting.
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
