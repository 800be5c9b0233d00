/*
 * Shows a one-shot additive glow: five stationary 300-pixel quads appear at an offset of (38, -41)
 * from the node. They keep their size for about 1.2 seconds while shifting from a pale warm tone
 * to fully transparent red, and the node removes itself when done. The factories and the
 * no-argument constructor route to the int constructor, which sets every property. setRadius may
 * adjust size and speed spread after construction.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccBlendFunc;

public class CopyOfCSParticleAttackJH extends CCQuadParticleSystem
{
	/**
	 * Factory typed as CCNode that builds the five-particle default through node_2.
	 */
	public static CCNode	node()
	{
		return node_2();
	}

	public static CopyOfCSParticleAttackJH node_2()
	{
		return new CopyOfCSParticleAttackJH();
	}

	public static CopyOfCSParticleAttackJH node( int particles )
	{
		return new CopyOfCSParticleAttackJH( particles );
	}

	protected CopyOfCSParticleAttackJH()
	{
		this( 5 );
	}

	/**
	 * With the empty setter below, no blend function object is stored here; additive blending is
	 * set in the constructor instead.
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

	/**
	 * Overwrites the start size and speed variance chosen in the constructor, so it only matters
	 * when called after construction; speed variance becomes twice the radius, e.g. radius 12
	 * gives 24.
	 */
	public void setRadius( float radius )
	{
		setStartSize( radius * 0.00f );
		setSpeedVar( radius * 2 );
	}

	protected CopyOfCSParticleAttackJH( int particles )
	{
		// Duration 1.2 and life 1.197 below keep each particle alive for almost the whole run of
		// the emitter.
		super( particles );

		// position type
		setPositionType( 1 );

		// auto remove on finish
		setAutoRemoveOnFinish( true );

		// additive
		setBlendAdditive( true );

		// duration
		duration = 1.200000f;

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
		setSpeed( 0.000000f );
		// Speed and its variance are both zero, so particles stay where they spawn and the angle
		// below has no visible effect unless setRadius later raises the variance.
		setSpeedVar( 0.000000f );

		// angle
		angle = 0.000000f;
		angleVar = 0.000000f;

		// emitter position
		setPosition( CGPoint.ccp( 38.000000f, -41.000000f ) );

		// life of particles
		life = 1.197f;
		// emissionRate below is 5 / 1.197, about 4.18 per second, so the five particles appear one
		// by one over the run.
		lifeVar = 0.000000f;

		// size, in pixels
		setStartSize( 300.000000f );
		setStartSizeVar( 0.000000f );
		setEndSize( 300.000000f );
		setEndSizeVar( 0.000000f );

		// emits per second
		emissionRate = totalParticles / life;

		// color of particles
		startColor.r = 1.000000f;
		startColor.g = 0.770000f;
		startColor.b = 0.640000f;
		startColor.a = 1.000000f;

		startColorVar.r = 0.000000f;
		startColorVar.g = 0.000000f;
		startColorVar.b = 0.000000f;
		startColorVar.a = 0.000000f;

		endColor.r = 1.000000f;
		endColor.g = 0.000000f;
		endColor.b = 0.000000f;
		endColor.a = 0.000000f;

		// End red varies by 0.25 either way, while alpha goes from 1 at the start to 0 at the end,
		// so each quad fades out over its life.
		endColorVar.r = 0.250000f;
		endColorVar.g = 0.000000f;
		endColorVar.b = 0.000000f;
		endColorVar.a = 0.000000f;

		// Loaded once through the shared cache and reused by later emitters.
		setTexture( CCTextureCache.sharedTextureCache().addImage( "particle/light_sample.png" ) );

	}
}
