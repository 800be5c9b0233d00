/*
 * Emits a 0.1-second additive flash of dim red-orange quads from the node's own origin. The quads
 * scatter in every direction while each swells toward 500 pixels and fades to transparent red, and
 * the node then removes itself. All settings live in the int constructor, which the factories and
 * the no-argument constructor (30 particles) reach. setRadius can override start size and speed
 * spread afterward.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccBlendFunc;

public class UParticleEnermyFire2 extends CCQuadParticleSystem
{
	public static CCNode	node()
	{
		return node_2();
	}

	public static UParticleEnermyFire2 node_2()
	{
		return new UParticleEnermyFire2();
	}

	public static UParticleEnermyFire2 node( int particles )
	{
		return new UParticleEnermyFire2( particles );
	}

	protected UParticleEnermyFire2()
	{
		this( 30 );
	}

	/**
	 * Together with the empty setter below, no blend function object is stored; the constructor's
	 * additive flag sets blending.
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
		// Start size equals the radius and speed variance twice it, e.g. radius 20 gives start
		// size 20 and speeds of 150 plus or minus 40, so 110 to 190.
		setStartSize( radius * 1 );
		setSpeedVar( radius * 2 );
	}

	protected UParticleEnermyFire2( int particles )
	{
		super( particles );

		// position type
		setPositionType( 1 );

		// auto remove on finish
		setAutoRemoveOnFinish( true );

		// additive
		setBlendAdditive( true );

		// duration
		duration = 0.1f;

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
		setSpeed( 150.000000f );
		// 150 plus or minus 32 gives 118 to 182 pixels per second, in any direction allowed by the
		// full-circle angle below.
		setSpeedVar( 32.0f );

		// angle
		angle = 0;
		angleVar = 360;

		// emitter position
		CCDirector.sharedDirector().winSize();
		// The node's own origin, with no spawn spread.
		setPosition( 0f, 0f );
		posVar = CGPoint.ccp( 0, 0 );

		// life of particles
		life = 0.0f;
		// Life has a base of 0 and a variance of 1.045; emissionRate below divides by the base
		// life only, so it must come after this.
		lifeVar = 1.045f;

		// size, in pixels
		setStartSize( 40.0f );
		setStartSizeVar( 60.0f );
		// Every particle ends at 500 pixels whatever its start of 40 plus or minus 60, so the
		// quads balloon sharply.
		setEndSize( 500.0f );
		setEndSizeVar( 0.0f );

		setStartSpin( 0.0f );
		setStartSpinVar( 0.0f );
		setEndSpin( 0.0f );
		setEndSpinVar( 0.0f );

		// emits per second
		emissionRate = totalParticles / life;

		// color of particles
		startColor.r = 0.8f;
		startColor.g = 0.2f;
		startColor.b = 0.0f;
		// Alpha starts at 0.4 and ends at 0, so the flash is faint from its first frame.
		startColor.a = 0.4f;

		startColorVar.r = 0.0f;
		startColorVar.g = 0.0f;
		startColorVar.b = 0.0f;
		startColorVar.a = 0.0f;

		endColor.r = 0.8f;
		endColor.g = 0.0f;
		endColor.b = 0.0f;
		endColor.a = 0.0f;

		endColorVar.r = 0.0f;
		endColorVar.g = 0.0f;
		endColorVar.b = 0.0f;
		endColorVar.a = 0.0f;

		// The shared cache hands back the fire texture if it is already loaded.
		setTexture( CCTextureCache.sharedTextureCache().addImage( "particle/fire.png" ) );
	}
}
