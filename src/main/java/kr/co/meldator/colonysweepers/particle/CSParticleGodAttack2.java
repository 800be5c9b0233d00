/*
 * Throws large red fire particles outward in every direction from the node origin. Negative radial
 * acceleration drags them back as they fade to yellow and shrink, and blending is additive. The
 * default is 30 particles. setRadius and setSizeRate both write the start size after construction,
 * so whichever runs last decides it. The blend accessors are overridden to ignore input and return
 * null.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccBlendFunc;

public class CSParticleGodAttack2 extends CCQuadParticleSystem {
	
	public static CCNode node() {
		return newInstance();
	}
	
	public static CSParticleGodAttack2 newInstance() {
		return new CSParticleGodAttack2();
	}
	
	public static CSParticleGodAttack2 node(int p) {
		return new CSParticleGodAttack2(p);
	}
	
	/**
	 * Uses a default of 30 particles.
	 */
	protected CSParticleGodAttack2() { this(30); }
	
	/**
	 * Sets start size to r and speed variance to 2r. For example, r = 100 gives 100-pixel
	 * particles and ±200 speed variance, replacing the constructor's 400 and 7.
	 */
	public void setRadius(float r) {
		setStartSize(r);
		setSpeedVar(r * 2);
	}
	
	protected CSParticleGodAttack2(int p) {
    super(p);
    
    // relative position, removed when finished
    setPositionType(1);
    setAutoRemoveOnFinish(true);

    // additive
    setBlendAdditive(true);
    
    // Duration
    duration = 1.2f;
    
    // Gravity Mode = 0
    setEmitterMode(0);
    
    // Gravity Mode: gravity
    setGravity( CGPoint.ccp(0, 0) );
    
    // Gravity Mode: radial acceleration
    setRadialAccel(-380);
    // Acceleration of -380 toward the emitter, against a 400 launch speed, would take about 1.05 s
    // to cancel the outward motion. That is longer than the longest life of 0.611 s, so particles
    // slow down but do not fall back.
    setRadialAccelVar(0);
    
    // Gravity Mode: tangential acceleration
    setTangentialAccel(0);
    setTangentialAccelVar(0);
    
    // Gravity Mode: speed of particles
    setSpeed(400);
    setSpeedVar(7);
    
	// angle
	angle = 0;
	angleVar = 360;
    
	// emitter position
    setPosition( CGPoint.ccp(0,0) );
    // Spawn points jitter by up to 3 pixels on each axis around the origin.
    posVar = CGPoint.ccp(3,3);
    
	// life of particles
    life = 0.361f;
    // Lives range from 0.111 to 0.611 s.
    lifeVar = 0.25f;
    
    // size, in pixels
    setStartSize(400.0f);
    setStartSizeVar(50.0f);
    setEndSize(70.0f);
    // Particles shrink from 400 ± 50 pixels to 70.
    setEndSizeVar(0.0f);
    
    // spin of particles
    setStartSpin(0);
    setStartSpinVar(0);
    setEndSpin(0);
    setEndSpinVar(0);
    
    // emission rate
    emissionRate = totalParticles / life;

    // color of particles
    startColor.r = 1.0f;
    startColor.g = 0.0f;
    startColor.b = 0.0f;
    startColor.a = 1.0f;
    startColorVar.r = 0.0f;
    startColorVar.g = 0.0f;
    startColorVar.b = 0.0f;
    startColorVar.a = 0.0f;
    endColor.r = 1.0f;
    endColor.g = 1.0f;
    endColor.b = 0.0f;
    // Red fades toward transparent yellow.
    endColor.a = 0.0f;
    endColorVar.r = 0.0f;
    endColorVar.g = 0.0f;
    endColorVar.b = 0.0f;
    endColorVar.a = 0.0f;
    
	// texture    
	setTexture( CCTextureCache.sharedTextureCache().addImage("particle/fire.png" ));
  }
  
  @Override
  public void setBlendFunc(ccBlendFunc blendFunc) {
    // Discards the argument, so blending cannot be changed through this method.
    return ;
  }
  
  @Override
  public ccBlendFunc getBlendFunc() {
    // Returns null instead of a blend function, so callers must handle null.
    return null;
  }

  /** 감소율... 1 - 0 */ 
  public void setSizeRate( float r ){
	  // Scales launch speed and start size together from 400. r = 0.5 gives 200 and 200, and r = 1
	  // restores the constructor values. The end size of 70 is untouched, so at r = 0.1 particles
	  // start at 40 pixels and grow instead of shrinking.
	  setSpeed( 400 * r );
	  setStartSize( 400 * r );

  }
  
}
