/*
 * Shows a single ring flash at the node origin that grows from 200 to 500 pixels in 0.3 s while
 * turning from grey to transparent orange, with additive blending. The constructor fixes every
 * setting. setSizeRate rescales only the final size. The blend accessors are overridden to ignore
 * input and return null.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccBlendFunc;

public class CSParticleGodAttack3 extends CCQuadParticleSystem {
	
	public static CCNode node() {
		return newInstance();
	}
	
	public static CSParticleGodAttack3 newInstance() {
		return new CSParticleGodAttack3();
	}
	
	public static CSParticleGodAttack3 node(int p) {
		return new CSParticleGodAttack3(p);
	}
	
	/**
	 * Uses a default of one particle.
	 */
	protected CSParticleGodAttack3() { this(1); }
	
	protected CSParticleGodAttack3(int p) {
    super(p);
    
    // relative position, removed when finished
    setPositionType(1);
    setAutoRemoveOnFinish(true);
    
    // Duration
    duration = 0.5f;
    
    // Gravity Mode = 0
    setEmitterMode(0);
    
    // Gravity Mode: gravity
    setGravity( CGPoint.ccp(0, 0) );
    
    // Gravity Mode: radial acceleration
    setRadialAccel(0);
    setRadialAccelVar(0);
    
    // Gravity Mode: tangential acceleration
    setTangentialAccel(0);
    setTangentialAccelVar(0);
    
    // Gravity Mode: speed of particles
    setSpeed(0);
    setSpeedVar(0);
    
	// angle
	angle = 0;
	angleVar = 0;
    
	// emitter position
    setPosition( CGPoint.ccp(0,0) );
    posVar = CGPoint.zero();
    
	// life of particles
    life = 0.3f;
    // Each ring lives exactly 0.3 s.
    lifeVar = 0;
    
    // size, in pixels
    setStartSize(200.0f);
    setStartSizeVar(0.0f);
    setEndSize(500.0f);
    // The ring grows from 200 to 500 pixels with no variance.
    setEndSizeVar(0.0f);
    
    // emission rate
    emissionRate = totalParticles / life;

    // color of particles
    startColor.r = 0.8f;
    startColor.g = 0.8f;
    startColor.b = 0.8f;
    startColor.a = 1.0f;
    startColorVar.r = 0.0f;
    startColorVar.g = 0.0f;
    startColorVar.b = 0.0f;
    startColorVar.a = 0.0f;
    endColor.r = 1.0f;
    endColor.g = 0.5f;
    endColor.b = 0.0f;
    // Colour fades toward transparent orange.
    endColor.a = 0.0f;
    endColorVar.r = 0.0f;
    endColorVar.g = 0.0f;
    endColorVar.b = 0.0f;
    endColorVar.a = 0.0f;
    
	// texture    
	setTexture( CCTextureCache.sharedTextureCache().addImage("particle/ring.png" ));
	
	setBlendAdditive(true);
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
	  // Scales only the end size. r = 0.6 gives 300, still growing from the fixed 200 start. r =
	  // 0.4 keeps the ring at 200, and anything lower makes it shrink.
	  setEndSize( 500 * r );

  }
}
