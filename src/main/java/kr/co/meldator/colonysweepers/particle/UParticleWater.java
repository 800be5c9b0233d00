package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

/**
 * Water particle effect.
 */
public class UParticleWater extends CCQuadParticleSystem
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
	public static UParticleWater node_2()
	{
		return new UParticleWater();
	}

	/**
	 * creates a particle system emitter with the number of particles
	 */
	public static UParticleWater node(int particles)
	{
		return new UParticleWater(particles);
	}

	protected UParticleWater()
	{
		this(30);
	}
	
	/**
	 * The base speed is 0, so the spread alone sets speed. For r = 15, speeds fall between -30 and
	 * 30. This also replaces the start size of 60.
	 */
	public void setRadius(float r) {
		setStartSize(r);
		setSpeedVar(2 * r);
	}

	protected UParticleWater(int particles)
	{
		super(particles);

		this.setPositionType(1);
		this.setAutoRemoveOnFinish(true);
		
		this.setBlendAdditive(false);

		// Time in seconds for which the emitter will be active
		duration = 0.4f;
		this.setEmitterMode(0);
		this.setGravity(CGPoint.ccp(0, 0));
		// Acceleration towards or away from the center
		this.setRadialAccel(0);
		this.setRadialAccelVar(0);

		// Acceleration of circular motion
		this.setTangentialAccel(0);
		this.setTangentialAccelVar(0);

		// Speed, gravity and accelerations are zero, so particles stay at their spawn point.
		this.setSpeed(0);
		this.setSpeedVar(0);

		// The angle (in degrees) of the emitted particles
		angle = 0;
		angleVar = 360;

		// Center of the screen
		CGSize screenSize = CCDirector.sharedDirector().winSize();
		setPosition(CGPoint.ccp(screenSize.width / 2, screenSize.height / 2));

		// Particles spawn within 30 units of the centre on each axis.
		posVar = CGPoint.ccp(30, 30);
		// Life of each particle in seconds
		life = .329f;
		// Lifetimes reach up to 5.0 s around the 0.329 s base.
		lifeVar = 4.671f;

		// Particle sizes in pixels
		this.setStartSize(60);
		this.setStartSizeVar(60);
		this.setEndSize(80);
		this.setEndSizeVar(80);

		// Spin of the particles in degrees
		this.setStartSpin(0);
		this.setStartSpinVar(0);
		this.setEndSpin(0);
		this.setEndSpinVar(0);

		// Uses only the base life: 30 / 0.329 gives about 91.2 per second. Long-lived particles
		// keep pool slots occupied during the 0.4 s duration.
		emissionRate = totalParticles / life; // Number of particles per second
												// emitted

		// Start color of the particles
		startColor.r = 0;
		startColor.g = 0.2f;
		startColor.b = 0;
		startColor.a = 0.3f;

		startColorVar.r = 0;
		startColorVar.g = 0;
		startColorVar.b = 0;
		startColorVar.a = 0;

		// End color of the particles
		endColor.r = 0;
		endColor.g = 0;
		endColor.b = 0;
		endColor.a = 0;

		endColorVar.r = 0;
		endColorVar.g = 0;
		endColorVar.b = 0;
		endColorVar.a = 0;

		this.setTexture(CCTextureCache.sharedTextureCache().addImage(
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
