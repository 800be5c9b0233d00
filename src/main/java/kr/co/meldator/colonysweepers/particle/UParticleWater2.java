package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

/**
 * Water splash particle effect.
 */
public class UParticleWater2 extends CCQuadParticleSystem
{
	/**
	 * creates a particle system emitter with the default number of particles
	 */
	public static CCNode node()
	{
		// Typed as CCNode; setRadius needs node_2 or node(int).
		return node_2();
	}

	/**
	 * creates a particle system emitter with 30 particles
	 */
	public static UParticleWater2 node_2()
	{
		return new UParticleWater2();
	}

	/**
	 * creates a particle system emitter with the number of particles
	 */
	public static UParticleWater2 node(int particles)
	{
		return new UParticleWater2(particles);
	}

	protected UParticleWater2()
	{
		this(30);
	}
	
	/**
	 * Replaces the speed spread of 348 and the start size of 20. For r = 20, speeds range from 598
	 * to 678.
	 */
	public void setRadius(float r) {
		setStartSize(r);
		setSpeedVar(2 * r);
	}

	protected UParticleWater2(int particles)
	{
		super(particles);

		this.setPositionType(1);
		this.setAutoRemoveOnFinish(true);
		
		this.setBlendAdditive(false);

		// Time in seconds for which the emitter will be active
		duration = 0.1f;
		this.setEmitterMode(0);
		// Particles fall downwards
		this.setGravity(CGPoint.ccp(0, -2881));
		// Acceleration towards or away from the center
		this.setRadialAccel(0);
		this.setRadialAccelVar(0);

		// Acceleration of circular motion
		this.setTangentialAccel(0);
		this.setTangentialAccelVar(0);

		// Particles are launched upward against gravity of 2881. At the base speed, a particle is
		// still rising when its 0.2 s base life ends, roughly 70 units above its start.
		this.setSpeed(638);
		this.setSpeedVar(348);

		// The angle (in degrees) of the emitted particles
		angle = 90;
		// Emission stays within 10 degrees of straight up.
		angleVar = 10;

		// Center of the screen
		CGSize screenSize = CCDirector.sharedDirector().winSize();
		setPosition(CGPoint.ccp(screenSize.width / 2, screenSize.height / 2));

		posVar = CGPoint.ccp(0, 10);
		// Life of each particle in seconds
		life = .2f;
		lifeVar = .1f;

		// Particle sizes in pixels
		this.setStartSize(20);
		this.setStartSizeVar(20);
		this.setEndSize(2);
		this.setEndSizeVar(0);

		// Spin of the particles in degrees
		this.setStartSpin(0);
		this.setStartSpinVar(0);
		this.setEndSpin(0);
		this.setEndSpinVar(0);

		// 30 / 0.2 gives 150 per second, so the 0.1 s duration emits about 15 particles.
		emissionRate = totalParticles / life; // Number of particles per second
												// emitted

		// Start color of the particles
		startColor.r = 0;
		startColor.g = 1;
		startColor.b = 0.26f;
		startColor.a = 0.62f;

		// Each start channel varies by up to 0.5 either way per particle.
		startColorVar.r = 0.5f;
		startColorVar.g = 0.5f;
		startColorVar.b = 0.5f;
		startColorVar.a = 0.5f;

		// End color of the particles
		endColor.r = 0;
		endColor.g = 0.46f;
		endColor.b = 0.62f;
		endColor.a = 0.46f;

		endColorVar.r = 0.5f;
		endColorVar.g = 0.5f;
		endColorVar.b = 0.5f;
		endColorVar.a = 0.5f;

		this.setTexture(CCTextureCache.sharedTextureCache().addImage(
				"particle/fire2.png"));

	}

	@Override
	public ccBlendFunc getBlendFunc()
	{
		// Callers reading the blend function get null.
		return null;
	}

	@Override
	public void setBlendFunc(ccBlendFunc blendFunc)
	{
	}

}
