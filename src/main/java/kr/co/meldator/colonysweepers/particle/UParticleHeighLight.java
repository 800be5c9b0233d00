package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

/**
 * Short highlight flash particle effect.
 */
public class UParticleHeighLight extends CCQuadParticleSystem
{
	/**
	 * creates a particle system emitter with the default number of particles
	 */
	public static CCNode node()
	{
		// Typed as CCNode, so a caller needing the concrete class must use node_2 or node(int).
		return node_2();
	}

	/**
	 * creates a particle system emitter with 3 particles
	 */
	public static UParticleHeighLight node_2()
	{
		return new UParticleHeighLight();
	}

	/**
	 * creates a particle system emitter with the number of particles
	 */
	public static UParticleHeighLight node(int particles)
	{
		return new UParticleHeighLight(particles);
	}

	protected UParticleHeighLight()
	{
		this(3);
	}

	protected UParticleHeighLight(int particles)
	{
		super(particles);

		setPositionType(1);
		// Once emission ends and every particle has died, the node removes itself from its parent,
		// so a finished instance is not replayed.
		setAutoRemoveOnFinish(true);

		setPosition(0, 0);

		setBlendAdditive(true);

		// Time in seconds for which the emitter will be active
		duration = 0.2f;
		setEmitterMode(0);
		setGravity(CGPoint.ccp(0, 0));
		// Acceleration towards or away from the center
		setRadialAccel(0);
		setRadialAccelVar(0);

		// Acceleration of circular motion
		setTangentialAccel(0);
		setTangentialAccelVar(0);

		// Speed, gravity and both accelerations are zero, so particles stay where they spawn and
		// the angle spread has no visible effect.
		setSpeed(0);
		setSpeedVar(0);

		// The angle (in degrees) of the emitted particles
		angle = 0;
		angleVar = 360;

		// Center of the screen
		CGSize screenSize = CCDirector.sharedDirector().winSize();
		// Centred using the window size read at construction; callers move it by setting the
		// position afterwards.
		setPosition(CGPoint.ccp(screenSize.width / 2, screenSize.height / 2));

		posVar = CGPoint.zero();
		// Life of each particle in seconds
		life = .197f;
		lifeVar = 0;

		setStartSize(170);
		setStartSizeVar(0);
		setEndSize(170);
		setEndSizeVar(0);

		setStartSpin(0);
		setStartSpinVar(0);
		setEndSpin(0);
		setEndSpinVar(0);

		// Must come after life is assigned. With 3 particles and a life of 0.197 s this is about
		// 15.2 per second, so roughly 3 are emitted in the 0.2 s duration.
		emissionRate = totalParticles / life; // Number of particles per second
		// emitted

		// Start color of the particles
		startColor.r = 1f;
		startColor.g = 1f;
		startColor.b = 0.58f;
		startColor.a = 0.6f;

		startColorVar.r = 0;
		startColorVar.g = 0;
		startColorVar.b = 0;
		startColorVar.a = 0;

		// End color of the particles
		endColor.r = 0.76f;
		endColor.g = 0.6f;
		endColor.b = 0;
		endColor.a = 0;

		endColorVar.r = 0;
		endColorVar.g = 0;
		endColorVar.b = 0;
		endColorVar.a = 0;

		setTexture(CCTextureCache.sharedTextureCache().addImage(
				"particle/light_sample.png"));

		// Overrides the additive setting made earlier; the last call decides the blend mode.
		setBlendAdditive(false);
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
