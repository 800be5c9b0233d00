/*
 * Builds an additive particle fountain centred on the screen that keeps running, firing
 * translucent greenish quads upward that fade toward white. The static factories and the
 * no-argument constructor all lead to the int constructor. That constructor sets every emitter
 * property in one pass and loads the fire texture from the shared cache. Blend-function access is
 * overridden to hold nothing.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

public class CSParticleWater extends CCQuadParticleSystem
{
	/**
	 * Returns the 30-particle default typed as CCNode; node_2 gives the same kind of object with
	 * its concrete type.
	 */
	public static CCNode	node()
	{
		return node_2();
	}

	public static CSParticleWater node_2()
	{
		return new CSParticleWater();
	}

	public static CSParticleWater node( int particles )
	{
		return new CSParticleWater( particles );
	}

	protected CSParticleWater()
	{
		this( 30 );
	}

	/**
	 * Together with the empty setter below, the class keeps no blend function object of its own;
	 * the additive flag in the constructor is the only blend setting it makes.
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

	protected CSParticleWater( int particles )
	{
		// After the base class sizes the pool, the lines below replace its settings; duration -1
		// is the cocos2d value for an emitter that runs until stopped.
		super( particles );

		// additive
		setBlendAdditive( true );

		// duration
		duration = -1;

		// Emitter mode: Gravity Mode
		setEmitterMode( kCCParticleModeGravity );

		// Gravity Mode: gravity
		setGravity( CGPoint.ccp( 0.000000f, 0.000000f ) );

		// Gravity mode: radial
		setRadialAccel( 0.000000f );
		setRadialAccelVar( 0.000000f );

		// Gravity mode: speed of particles
		setSpeed( 300.000000f );
		setSpeedVar( 10.000000f );

		// angle
		angle = 90.000000f;
		// Angle 90 plus or minus 13 degrees sends particles upward within 77 to 103 degrees, at
		// 290 to 310 pixels per second.
		angleVar = 13.000000f;

		// emitter position
		CGSize winSize = CCDirector.sharedDirector().winSize();
		// Centre of the window at construction time, e.g. 480 by 320 gives (240, 160); posVar then
		// spreads spawn points up to 20 pixels up or down only.
		setPosition( CGPoint.ccp( winSize.width / 2, winSize.height / 2 ) );
		posVar.x = 0;
		posVar.y = 20;

		// life of particles
		life = 0.500000f;
		// emissionRate below divides totalParticles by this life, so life must be set first; 30
		// particles over 0.5 seconds give 60 emits per second.
		lifeVar = 0.050000f;

		// size, in pixels
		setStartSize( 30.000000f );
		setStartSizeVar( 30.000000f );
		setEndSize( 40.000000f );
		setEndSizeVar( 40.000000f );

		// emits per second
		emissionRate = totalParticles / life;

		// color of particles
		startColor.r = 0.000000f;
		startColor.g = 0.680000f;
		startColor.b = 0.300000f;
		startColor.a = 0.300000f;

		startColorVar.r = 0.000000f;
		startColorVar.g = 0.000000f;
		startColorVar.b = 0.000000f;
		startColorVar.a = 0.000000f;

		endColor.r = 1.000000f;
		endColor.g = 1.000000f;
		endColor.b = 1.000000f;
		endColor.a = 0.600000f;

		endColorVar.r = 0.000000f;
		endColorVar.g = 0.000000f;
		endColorVar.b = 0.000000f;
		endColorVar.a = 0.000000f;

		// The shared cache loads the image once and hands the same texture to later emitters.
		setTexture( CCTextureCache.sharedTextureCache().addImage( "particle/fire.png" ) );

	}
}
