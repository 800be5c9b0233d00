package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

/**
 * Expanding ring spark particle effect.
 */
public class UParticleSpark1 extends CCQuadParticleSystem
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
	 * creates a particle system emitter with 20 particles
	 */
	public static UParticleSpark1 node_2()
	{
		return new UParticleSpark1();
	}

	/**
	 * creates a particle system emitter with the number of particles
	 */
	public static UParticleSpark1 node(int particles)
	{
		return new UParticleSpark1(particles);
	}

	protected UParticleSpark1()
	{
		this(20);
	}
	
	/**
	 * Replaces the start size of 10 and spreads speed around the base of 50. For r = 10, speeds
	 * range from 30 to 70.
	 */
	public void setRadius(float r) {
		setStartSize(r);
		setSpeedVar(2 * r);
	}

	protected UParticleSpark1(int particles)
	{
		super(particles);

		this.setPositionType(1);
		this.setAutoRemoveOnFinish(true);

		this.setBlendAdditive(true);

		// Time in seconds for which the emitter will be active
		duration = 0.4f;
		this.setEmitterMode(0);
		this.setGravity(CGPoint.ccp(0, 0));
		// Acceleration towards or away from the center
		this.setRadialAccel(0);
		this.setRadialAccelVar(0);

		// Acceleration of circular motion
		this.setTangentialAccel(1000);
		this.setTangentialAccelVar(0);

		this.setSpeed(50);
		this.setSpeedVar(0);

		// The angle (in degrees) of the emitted particles
		angle = 360;
		angleVar = 360;

		// Center of the screen
		CGSize screenSize = CCDirector.sharedDirector().winSize();
		setPosition(CGPoint.ccp(screenSize.width / 2, screenSize.height / 2));

		posVar = CGPoint.ccp(0, 0);
		// Life of each particle in seconds
		life = 0.197f;
		lifeVar = 0;

		// Particle sizes in pixels
		this.setStartSize(10);
		this.setStartSizeVar(0);
		// Particles grow from 10 to 400 over their 0.197 s life.
		this.setEndSize(400);
		this.setEndSizeVar(0);

		// 20 / 0.197 gives about 101.5 per second, roughly 40 requested during the 0.4 s duration.
		emissionRate = totalParticles / life; // Number of particles per second
												// emitted

		// Start color of the particles
		startColor.r = 1;
		startColor.g = 0.7f;
		startColor.b = 0.2f;
		startColor.a = 1f;

		startColorVar.r = 0;
		startColorVar.g = 0;
		startColorVar.b = 0;
		startColorVar.a = 0;

		// End color of the particles
		endColor.r = 0;
		// Every end channel is zero, so particles fade to fully transparent.
		endColor.g = 0;
		endColor.b = 0;
		endColor.a = 0;

		endColorVar.r = 0;
		endColorVar.g = 0;
		endColorVar.b = 0;
		endColorVar.a = 0;

		this.setTexture(CCTextureCache.sharedTextureCache().addImage(
				"particle/ring3.png"));

	}

	@Override
	public ccBlendFunc getBlendFunc()
	{
		return null;
	}

	@Override
	public void setBlendFunc(ccBlendFunc blendFunc)
	{
	}

}
