package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

/**
 * Spark burst particle effect.
 */
public class UParticleSpark extends CCQuadParticleSystem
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
	public static UParticleSpark node_2()
	{
		return new UParticleSpark();
	}

	/**
	 * creates a particle system emitter with the number of particles
	 */
	public static UParticleSpark node(int particles)
	{
		return new UParticleSpark(particles);
	}

	protected UParticleSpark()
	{
		this(30);
	}
	
	/**
	 * Replaces the constructor's start size of 31 and speed spread of 288.1, and only affects
	 * particles emitted afterwards. For r = 20, speeds become 300 ± 40.
	 */
	public void setRadius(float r) {
		setStartSize(r);
		setSpeedVar(2 * r);
	}

	protected UParticleSpark(int particles)
	{
		super(particles);

		setPositionType(1);
		setAutoRemoveOnFinish(true);

		setBlendAdditive(true);

		// Time in seconds for which the emitter will be active
		duration = 0.5f;
		setEmitterMode(0);
		setGravity(CGPoint.ccp(0, 0));
		// Acceleration towards or away from the center
		setRadialAccel(0);
		setRadialAccelVar(0);

		// Acceleration of circular motion
		setTangentialAccel(0);
		setTangentialAccelVar(0);

		setSpeed(300);
		// Speeds range from 11.9 to 588.1, so no particle moves against its emission angle.
		setSpeedVar(288.1f);

		// The angle (in degrees) of the emitted particles
		angle = 0;
		angleVar = 360;

		// Center of the screen
		CGSize screenSize = CCDirector.sharedDirector().winSize();
		setPosition(CGPoint.ccp(screenSize.width / 2, screenSize.height / 2));

		posVar = CGPoint.ccp(0, 0);
		// Life of each particle in seconds
		life =  0.4f;
		lifeVar = 0.2f;

		// Particle sizes in pixels
		setStartSize(31);
		setStartSizeVar(64);
		// Particles shrink to nothing by the end of their life.
		setEndSize(0);
		setEndSizeVar(0);

		// Spin of the particles in degrees
		setStartSpin(0);
		setStartSpinVar(0);
		setEndSpin(0);
		setEndSpinVar(0);

		// 30 / 0.4 gives 75 per second, so the 0.5 s duration asks for about 37, more than the
		// 30-particle pool holds at once.
		emissionRate = totalParticles / life; // Number of particles per second
												// emitted

		// Start color of the particles
		startColor.r = 1;
		startColor.g = 0.2f;
		startColor.b = 0;
		startColor.a = 0.5f;

		startColorVar.r = 0;
		startColorVar.g = 0;
		startColorVar.b = 0;
		startColorVar.a = 0;

		// End color of the particles
		endColor.r = 1;
		endColor.g = 0.2f;
		endColor.b = 0;
		endColor.a = 0;

		endColorVar.r = 0;
		endColorVar.g = 0;
		endColorVar.b = 0;
		endColorVar.a = 0;

		setTexture(CCTextureCache.sharedTextureCache().addImage(
				"particle/fire.png"));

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
