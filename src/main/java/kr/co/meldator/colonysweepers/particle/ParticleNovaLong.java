/*
 * Runs an additive stream of blue quads outward in every direction from the screen centre, each
 * shrinking from 100 to 10 pixels on the way out. Its values match ParticleNova except that
 * duration is -1, so emission goes on until the emitter is stopped. The int constructor sets every
 * property, and the factories and the no-argument constructor choose only the count, 30 by
 * default.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

public class ParticleNovaLong extends CCQuadParticleSystem
{
	public static CCNode	node()
	{
		return node_2();
	}

	public static ParticleNovaLong node_2()
	{
		return new ParticleNovaLong();
	}

	public static ParticleNovaLong node( int particles )
	{
		return new ParticleNovaLong( particles );
	}

	protected ParticleNovaLong()
	{
		this( 30 );
	}

	/**
	 * Along with the empty setter below, the class holds no blend function object; additive
	 * blending is set in the constructor.
	 */
	@Override
	public ccBlendFunc getBlendFunc()
	{
		return null;
	}

	@Override
	public void setBlendFunc( ccBlendFunc blendFunc )
	{

	}

	protected ParticleNovaLong( int particles )
	{
		// Because duration below is -1, the system does not finish on its own, so auto-removal
		// waits until it is stopped.
		super( particles );

		// position type
		setPositionType( 1 );

		// auto remove on finish
		setAutoRemoveOnFinish( true );

		// additive
		setBlendAdditive( true );

		// duration
		duration = -1f;

		// Emitter mode: Gravity Mode
		setEmitterMode( kCCParticleModeGravity );

		// Gravity Mode: gravity
		setGravity( CGPoint.ccp( 0.000000f, 0.000000f ) );

		// Gravity mode: radial
		setRadialAccel( 0.000000f );
		setRadialAccelVar( 0.000000f );
		setTangentialAccel( 0.000000f );
		setTangentialAccelVar( 0.000000f );

		// Gravity mode: speed of particles
		setSpeed( 200.000000f );
		// A single speed of 200 pixels per second, so particles released together move outward as
		// one ring.
		setSpeedVar( 000.000000f );

		// angle
		angle = 0.000000f;
		// A variance of 360 around angle 0 sends particles in every direction.
		angleVar = 360.000000f;

		// emitter position
		CGSize winSize = CCDirector.sharedDirector().winSize();
		// Centre of the window when the emitter is built, e.g. 1280 by 720 gives (640, 360);
		// posVar is zero, so all particles start there.
		setPosition( CGPoint.ccp( winSize.width / 2, winSize.height / 2 ) );
		posVar = CGPoint.zero();

		// life of particles
		life = 0.000000f;
		// emissionRate below divides totalParticles by life, which is why it comes after these two
		// fields.
		lifeVar = 0.3f;

		// size, in pixels
		setStartSize( 100.000000f );
		setStartSizeVar( 00.000000f );
		setEndSize( 10.00000000f );
		setEndSizeVar( 00.000000f );

		// emits per second
		emissionRate = totalParticles / life;

		// color of particles
		startColor.r = 0f;
		startColor.g = 0.43f;
		startColor.b = 1.0f;
		startColor.a = 1.0f;

		// Only blue has a start variance, of up to 1 around 1.0.
		startColorVar.r = 0.000000f;
		startColorVar.g = 0.000000f;
		startColorVar.b = 1.000000f;
		startColorVar.a = 0.000000f;

		endColor.r = 0.8f;
		endColor.g = 0.8f;
		endColor.b = 1.0f;
		endColor.a = 1.0f;

		endColorVar.r = 0.000000f;
		endColorVar.g = 0.000000f;
		endColorVar.b = 0.000000f;
		endColorVar.a = 0.000000f;

		// Fetched through the shared texture cache, so repeated emitters reuse one loaded image.
		setTexture( CCTextureCache.sharedTextureCache().addImage( "particle/fire.png" ) );
	}
}
