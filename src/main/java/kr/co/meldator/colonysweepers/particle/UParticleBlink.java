/*
 * Creates a two-second additive flicker of orange quads scattered around the screen centre. Each
 * quad grows from a small size to 100 pixels within 0.4 seconds while fading to half alpha, and
 * the node then removes itself. The particles hardly move, since speed is zero with only a small
 * variance unless setRadius raises it. The int constructor sets everything, and the factories and
 * the no-argument constructor pick the count, 17 by default.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

public class UParticleBlink extends CCQuadParticleSystem
{
	public static CCNode	node()
	{
		return node_2();
	}

	public static UParticleBlink node_2()
	{
		return new UParticleBlink();
	}

	public static UParticleBlink node( int particles )
	{
		return new UParticleBlink( particles );
	}

	protected UParticleBlink()
	{
		this( 17 );
	}

	/**
	 * Like the empty setter below, this keeps no blend function object; the constructor's additive
	 * flag sets blending.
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

	public void setRadius( float radius )
	{
		// Replaces the size and speed spread chosen in the constructor: start size equals the
		// radius and speed variance is twice it, e.g. radius 15 gives size 15 and speeds of up to
		// 30 pixels per second in either direction.
		setStartSize( radius * 1 );
		setSpeedVar( radius * 2 );
	}

	protected UParticleBlink( int particles )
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
		setRadialAccel( 0 );
		setRadialAccelVar( 0 );
		setTangentialAccel( 0 );
		setTangentialAccelVar( 0 );

		// Gravity mode: speed of particles
		setSpeed( 0.000000f );
		// Base speed 0 with a variance of 0.1 keeps particles almost still where they spawn.
		setSpeedVar( 0.10000f );

		// angle
		angle = 0;
		angleVar = 360;

		// emitter position
		CGSize winSize = CCDirector.sharedDirector().winSize();
		setPosition( CGPoint.ccp( winSize.width / 2, winSize.height / 2 ) );
		// Spawn points spread up to 40 pixels sideways and 80 pixels vertically around the centre
		// computed above.
		posVar = CGPoint.ccp( 40, 80 );

		// life of particles
		life = 0.40f;
		// A fixed life of 0.4 makes emissionRate below 17 / 0.4 = 42.5 per second.
		lifeVar = 0.0f;

		// size, in pixels
		setStartSize( 4.0f );
		// Start size 4 varies by 18 either way, but every particle ends at 100 pixels, so all of
		// them swell over their 0.4 seconds.
		setStartSizeVar( 18.0f );
		setEndSize( 100.0f );
		setEndSizeVar( 0.0f );

		// All spin values are zero, so the quads never rotate.
		setStartSpin( 0.0f );
		setStartSpinVar( 0.0f );
		setEndSpin( 0.0f );
		setEndSpinVar( 0.0f );

		// emits per second
		emissionRate = totalParticles / life;

		// color of particles
		startColor.r = 1.0f;
		startColor.g = 0.7f;
		startColor.b = 0.0f;
		startColor.a = 1.0f;

		startColorVar.r = 0.0f;
		startColorVar.g = 0.0f;
		startColorVar.b = 0.0f;
		startColorVar.a = 0.0f;

		// The colour moves from orange (1, 0.7, 0) to a deeper orange at half alpha, with no
		// variance at either end.
		endColor.r = 1;
		endColor.g = 0.460000f;
		endColor.b = 0.f;
		endColor.a = 0.5f;

		endColorVar.r = 0.0f;
		endColorVar.g = 0.0f;
		endColorVar.b = 0.0f;
		endColorVar.a = 0.0f;

		setTexture( CCTextureCache.sharedTextureCache().addImage( "particle/fire.png" ) );
	}
}
