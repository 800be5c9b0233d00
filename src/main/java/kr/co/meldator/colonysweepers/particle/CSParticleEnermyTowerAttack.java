/*
 * Draws a swirl of dark egg sprites, one by default, using normal blending. Each particle gets a
 * random tangential acceleration within ±250 and spins from 180 back to 0 degrees. Its colour
 * shifts from near-black towards a translucent purple. Emission lasts 0.7 seconds, and lifetime
 * comes only from its ±0.3 variance around zero.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

public class CSParticleEnermyTowerAttack extends CCQuadParticleSystem 
{
	public static CCNode node()
	{
		return node_2();
	}

	public static CSParticleEnermyTowerAttack node_2()
	{
		return new CSParticleEnermyTowerAttack();
	}

	public static CSParticleEnermyTowerAttack node(int i)
	{
		return new CSParticleEnermyTowerAttack(i);
	}

	protected CSParticleEnermyTowerAttack()
	{
		this(1);
	}

	protected CSParticleEnermyTowerAttack(int num)
	{
		super(num);

		//
		// Emitter
		//
		
		setPositionType(1);
		setAutoRemoveOnFinish(true);
		setBlendAdditive(false);

		duration = 0.7f;
		
		setEmitterMode(0);

		setGravity(CGPoint.make(0, 0));
		
		setRadialAccel(0.0f);
		setRadialAccelVar(0.0f);
		setTangentialAccel(0.0f);
		// With a base acceleration of 0, each particle gets its own tangential acceleration
		// somewhere between -250 and 250.
		setTangentialAccelVar(250.0f);

		setSpeed(0.0f);
		setSpeedVar(0.0f);

		angle = 0.0f;
		angleVar = 0.0f;

		CGSize s = CCDirector.sharedDirector().winSize();
		setPosition(CGPoint.make(s.width/2, s.height/2));

		posVar = CGPoint.zero();

		// The base life is zero, so each particle's lifetime comes only from lifeVar.
		life = 0.0f;
		lifeVar = 0.3f;

		setStartSize(30.0f);
		setStartSizeVar(0.0f);

		setEndSize(30.0f);
		setEndSizeVar(0.0f);

		// Spin runs from 180 to 0 degrees over each lifetime, half a turn backwards.
		setStartSpin(180.0f);
		setStartSpinVar(0.0f);

		setEndSpin(0.0f);
		setEndSpinVar(0.0f);

		emissionRate = totalParticles / life;

		startColor.r = 0.1f;
		startColor.g = 0.1f;
		startColor.b = 0.1f;
		startColor.a = 1.0f;
		startColorVar.r = 0.0f;
		startColorVar.g = 0.0f;
		startColorVar.b = 0.0f;
		// Start alpha varies 1±0.52, so some particles begin partly transparent.
		startColorVar.a = 0.52f;

		endColor.r = 0.35f;
		endColor.g = 0.2f;
		endColor.b = 0.5f;
		endColor.a = 0.19f;
		endColorVar.r = 0.1f;
		endColorVar.g = 0.02f;
		endColorVar.b = 0.3f;
		endColorVar.a = 0.01f;

		setTexture(CCTextureCache.sharedTextureCache().addImage("particle/egg.png"));
		
		// Applied again after setTexture so that normal blending is the last blend setting made.
		setBlendAdditive(false);
	}
	
	/**
	 * Ignores any blend function passed in and keeps the constructor's normal blending.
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
