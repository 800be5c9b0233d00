package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

/**
 * Water explosion particle effect.
 */
public class UParticleWaterExplosion extends CCQuadParticleSystem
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
	public static UParticleWaterExplosion node_2()
	{
		return new UParticleWaterExplosion();
	}

	/**
	 * creates a particle system emitter with the number of particles
	 */
	public static UParticleWaterExplosion node(int particles)
	{
		return new UParticleWaterExplosion(particles);
	}

	protected UParticleWaterExplosion()
	{
		this(20);
	}
	
	/**
	 * Replaces the speed spread of 217 and the start size of 20. For r = 20, speeds range from 46
	 * to 126.
	 */
	public void setRadius(float r) {
		setStartSize(r);
		setSpeedVar(2 * r);
	}

	protected UParticleWaterExplosion(int particles)
	{
		super(particles);

		this.setPositionType(1);
		this.setAutoRemoveOnFinish(true);
		
		this.setBlendAdditive(true);

		// Time in seconds for which the emitter will be active
		duration = 0.3f;
		this.setEmitterMode(0);
		this.setGravity(CGPoint.ccp(0, 0));
		// Acceleration towards or away from the center
		this.setRadialAccel(0);
		// With a zero base, each particle gets a random radial acceleration between -250 and 250,
		// pulling some inward and pushing others outward.
		this.setRadialAccelVar(250);

		// Acceleration of circular motion
		this.setTangentialAccel(0);
		this.setTangentialAccelVar(0);

		this.setSpeed(86);
		// Speeds range from -131 to 303, so some particles travel opposite to their emission
		// angle.
		this.setSpeedVar(217);

		// The angle (in degrees) of the emitted particles
		angle = 360;
		// 360 ± 360 covers every direction.
		angleVar = 360;

		// Center of the screen
		CGSize screenSize = CCDirector.sharedDirector().winSize();
		setPosition(CGPoint.ccp(screenSize.width / 2, screenSize.height / 2));

		// Particles spawn within 10 units of the centre on each axis.
		posVar = CGPoint.ccp(10, 10);
		// Life of each particle in seconds
		life = .2f;
		lifeVar = .1f;

		// Particle sizes in pixels
		this.setStartSize(20);
		this.setStartSizeVar(20);
		this.setEndSize(2);
		this.setEndSizeVar(0);

		// 20 / 0.2 gives 100 per second; the 0.3 s duration asks for about 30, more than the
		// 20-particle pool holds at once.
		emissionRate = totalParticles / life; // Number of particles per second
												// emitted

		// Start color of the particles
		startColor.r = 0;
		startColor.g = 1;
		startColor.b = 0.27f;
		startColor.a = 0.62f;

		startColorVar.r = 0.4f;
		startColorVar.g = 0.6f;
		startColorVar.b = 0.4f;
		startColorVar.a = 0.5f;

		// End color of the particles
		endColor.r = 0;
		endColor.g = 0.68f;
		endColor.b = 0.47f;
		endColor.a = 0.46f;

		endColorVar.r = 0.4f;
		endColorVar.g = 0.4f;
		endColorVar.b = 0.59f;
		endColorVar.a = 1;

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
