/*
 * Emits expanding rings at the node origin with additive blending, two particles by default, all
 * configured in the constructor. Nothing moves: each ring stays in place and grows from 100 to 300
 * pixels over half a second. Colour runs from pink toward a per-ring random red and alpha. The
 * blend accessors are overridden to ignore input and return null.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccBlendFunc;

public class CSParticleGodAttack extends CCQuadParticleSystem {
	
	public static CCNode node() {
		return newInstance();
	}
	
	public static CSParticleGodAttack newInstance() {
		return new CSParticleGodAttack();
	}
	
	public static CSParticleGodAttack node(int p) {
		return new CSParticleGodAttack(p);
	}
	
	/**
	 * Uses a default of two particles.
	 */
	protected CSParticleGodAttack() { this(2); }
	
	protected CSParticleGodAttack(int p) {
    super(p);
    
    // relative position, removed when finished
    setPositionType(1);
    setAutoRemoveOnFinish(true);
    
    // Duration
    duration = 1.24f;
    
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
    life = 0.5f;
    lifeVar = 0;
    
    // size, in pixels
    setStartSize(100.0f);
    setStartSizeVar(0.0f);
    setEndSize(300.0f);
    // Each ring grows from 100 to 300 pixels over a fixed 0.5 s.
    setEndSizeVar(0.0f);
    
    // emission rate
    emissionRate = totalParticles / life;

    // color of particles
    startColor.r = 1.0f;
    startColor.g = 0.5f;
    startColor.b = 0.5f;
    startColor.a = 1.0f;
    startColorVar.r = 0.0f;
    startColorVar.g = 0.0f;
    startColorVar.b = 0.0f;
    startColorVar.a = 0.0f;
    endColor.r = 0.0f;
    endColor.g = 0.0f;
    endColor.b = 0.0f;
    endColor.a = 0.0f;
    // The end colour is transparent black, but red and alpha variances of 1 give each ring a
    // random final red and opacity.
    endColorVar.r = 1.0f;
    endColorVar.g = 0.0f;
    endColorVar.b = 0.0f;
    endColorVar.a = 1.0f;
    
	// texture    
	setTexture( CCTextureCache.sharedTextureCache().addImage("particle/ring.png" ));
	
	// Additive blending is applied as the final step, after the texture.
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
}
