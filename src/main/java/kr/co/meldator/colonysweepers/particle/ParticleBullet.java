/*
 * Emits a two-second additive trail of reddish quads that shoot straight down from 80 pixels below
 * the node's origin. The quads shrink to nothing, and the node removes itself when the emitter
 * finishes. The factories and the no-argument constructor, which asks for 50 particles, all reach
 * the int constructor, where each property is set once. Blend-function access is overridden to
 * hold nothing.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccBlendFunc;

public class ParticleBullet extends CCQuadParticleSystem
{
	public static CCNode	node()
	{
		return node_2();
	}

	public static ParticleBullet node_2()
	{
		return new ParticleBullet();
	}

	public static ParticleBullet node( int particles )
	{
		return new ParticleBullet( particles );
	}

	protected ParticleBullet()
	{
		this( 50 );
	}

	/**
	 * Paired with the empty setter below, this class stores no blend function object; its blending
	 * comes from the additive flag in the constructor.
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

	protected ParticleBullet( int particles )
	{
		super( particles );

		// position type
		setPositionType( 1 );

		// auto remove on finish
		setAutoRemoveOnFinish( true );

		// additive
		setBlendAdditive( true );

		// duration
		duration = 2.000000f;

		// Emitter mode: Gravity Mode
		setEmitterMode( kCCParticleModeGravity );

		// Gravity Mode: gravity
		setGravity( CGPoint.ccp( 0.000000f, 0.000000f ) );

		// Gravity mode: radial
		setRadialAccel( 0.000000f );
		setRadialAccelVar( 0.000000f );

		// Gravity mode: speed of particles
		setSpeed( 200.000000f );
		// 200 plus or minus 50 gives speeds of 150 to 250 pixels per second.
		setSpeedVar( 50.000000f );

		// angle
		angle = 270.000000f;
		// 270 degrees with no variance points every particle straight down.
		angleVar = 0.0000000f;

		// emitter position
		CCDirector.sharedDirector().winSize();
		// Offset from the node's own position rather than a screen point; posVar spreads spawn
		// points up to 10 pixels each way on both axes.
		setPosition( 0, -80 );
		posVar = CGPoint.ccp( 10, 10 );

		// life of particles
		life = 0.600000f;
		// Life ranges from 0.1 to 1.1 seconds; emissionRate below is 50 / 0.6, about 83 per
		// second.
		lifeVar = 0.5f;

		// size, in pixels
		setStartSize( 100.000000f );
		// Start sizes from 70 to 130 pixels shrink to 0 by the end of each particle's life.
		setStartSizeVar( 30.000000f );
		setEndSize( 0.00000000f );
		setEndSizeVar( 00.000000f );

		// emits per second
		emissionRate = totalParticles / life;

		// color of particles
		startColor.r = 0.76f;
		startColor.g = 0.25f;
		startColor.b = 0.12f;
		startColor.a = 1.0f;

		startColorVar.r = 0.000000f;
		startColorVar.g = 0.000000f;
		startColorVar.b = 0.000000f;
		startColorVar.a = 0.000000f;

		endColor.r = 0.5f;
		endColor.g = 0.1f;
		endColor.b = 0.1f;
		endColor.a = 1.0f;

		// End red lands anywhere from 0.2 to 0.8 and green and blue from 0.05 to 0.15, while alpha
		// stays at 1.
		endColorVar.r = 0.30000000f;
		endColorVar.g = 0.05f;
		endColorVar.b = 0.05f;
		endColorVar.a = 0.000000f;

		setTexture( CCTextureCache.sharedTextureCache().addImage( "particle/fire.png" ) );
	}
}
