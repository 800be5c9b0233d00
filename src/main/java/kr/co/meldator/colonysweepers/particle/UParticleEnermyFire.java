/*
 * Throws a half-second additive burst of orange quads outward in every direction from the screen
 * centre. Each quad grows toward 150 pixels as it fades to transparent, and the node removes
 * itself when finished. The int constructor sets all properties, while the factories and the
 * no-argument constructor only choose a count, 20 by default. setRadius may then override the
 * start size and speed spread.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

public class UParticleEnermyFire extends CCQuadParticleSystem
{
	public static CCNode	node()
	{
		return node_2();
	}

	public static UParticleEnermyFire node_2()
	{
		return new UParticleEnermyFire();
	}

	public static UParticleEnermyFire node( int particles )
	{
		return new UParticleEnermyFire( particles );
	}

	protected UParticleEnermyFire()
	{
		this( 20 );
	}

	/**
	 * As with the empty setter below, no blend function object is kept; the additive flag in the
	 * constructor governs blending.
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
		// Start size becomes the radius and speed variance twice the radius, e.g. radius 30 gives
		// start size 30 and speeds of 100 plus or minus 60, so 40 to 160.
		setStartSize( radius * 1 );
		setSpeedVar( radius * 2 );
	}

	protected UParticleEnermyFire( int particles )
	{
		super( particles );

		// position type
		setPositionType( 1 );

		// auto remove on finish
		setAutoRemoveOnFinish( true );

		// additive
		setBlendAdditive( true );

		// duration
		duration = 0.5f;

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
		setSpeed( 100.000000f );
		// 100 plus or minus 120 spans -20 to 220 pixels per second; a negative speed sends a
		// particle the opposite way from its angle, which the full-circle angle below already
		// covers.
		setSpeedVar( 120.0f );

		// angle
		angle = 0;
		angleVar = 360;

		// emitter position
		CGSize winSize = CCDirector.sharedDirector().winSize();
		// Centre of the window at construction, and a zero posVar spawns every particle at that
		// point.
		setPosition( CGPoint.ccp( winSize.width / 2, winSize.height / 2 ) );
		posVar = CGPoint.ccp( 0, 0 );

		// life of particles
		life = 0f;
		// emissionRate below is computed from life, so life is set first.
		lifeVar = 0.5f;

		// size, in pixels
		setStartSize( 50.0f );
		// Start size 50 varies by 75 either way, yet every particle ends at 150 pixels.
		setStartSizeVar( 75.0f );
		setEndSize( 150.0f );
		setEndSizeVar( 0.0f );

		setStartSpin( 0.0f );
		setStartSpinVar( 0.0f );
		setEndSpin( 0.0f );
		setEndSpinVar( 0.0f );

		// emits per second
		emissionRate = totalParticles / life;

		// color of particles
		startColor.r = 0.6f;
		startColor.g = 0.4f;
		startColor.b = 0.0f;
		startColor.a = 1;

		startColorVar.r = 0.0f;
		startColorVar.g = 0.0f;
		startColorVar.b = 0.0f;
		startColorVar.a = 0.0f;

		// Alpha falls from 1 to 0 while red and green rise a little, so each quad turns brighter
		// orange as it fades.
		endColor.r = 0.8f;
		endColor.g = 0.5f;
		endColor.b = 0.0f;
		endColor.a = 0.0f;

		endColorVar.r = 0.0f;
		endColorVar.g = 0.0f;
		endColorVar.b = 0.0f;
		endColorVar.a = 0.0f;

		// Loaded through the shared cache, so repeated bursts reuse one texture.
		setTexture( CCTextureCache.sharedTextureCache().addImage( "particle/fire.png" ) );
	}
}
