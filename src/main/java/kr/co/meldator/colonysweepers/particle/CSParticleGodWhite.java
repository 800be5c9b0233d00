/*
 * Sprays near-white particles in all directions from the node origin with normal blending, 50 by
 * default. Each particle grows from nothing to 200 pixels while fading out. The constructor fixes
 * every setting. setRadius can later give particles a nonzero start size and a wider speed spread.
 * The blend accessors are overridden to ignore input and return null.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccBlendFunc;

public class CSParticleGodWhite extends CCQuadParticleSystem {
	
	public static CCNode node() {
		return newInstance();
	}
	
	public static CSParticleGodWhite newInstance() {
		return new CSParticleGodWhite();
	}
	
	public static CSParticleGodWhite node(int p) {
		return new CSParticleGodWhite(p);
	}
	
	/**
	 * Uses a default of 50 particles.
	 */
	protected CSParticleGodWhite() { this(50); }
	
	/**
	 * Sets start size to r in place of 0, and speed variance to 2r in place of 30. For example, r
	 * = 10 gives 10-pixel particles moving at 70 ± 20, i.e. 50 to 90 per second.
	 */
	public void setRadius(float r) {
		setStartSize(r);
		setSpeedVar(r * 2);
	}
	
	protected CSParticleGodWhite(int p) {
    super(p);
    
    // relative position, removed when finished
    setPositionType(1);
    setAutoRemoveOnFinish(true);

    // blending
    setBlendAdditive(false);
    
    // Duration
    duration = 0.8f;
    
    // Gravity Mode = 0
    setEmitterMode(0);
    
    // Gravity Mode: gravity
    setGravity( CGPoint.ccp(0, 0) );
    
    // Gravity Mode: radial acceleration
    setRadialAccel(0);
    // Radial acceleration of 0 ± 30 makes each particle drift randomly toward or away from the
    // emitter.
    setRadialAccelVar(30);
    
    // Gravity Mode: speed of particles
    setSpeed(70);
    // Speeds range from 40 to 100 per second.
    setSpeedVar(30);
    
	// angle
	angle = 360;
	angleVar = 360;
    
	// emitter position
    setPosition( CGPoint.ccp(0,0) );
    posVar.x = 0;
    posVar.y = 0;
    
	// life of particles
    life = 1;
    // Lives range from 0.6 to 1.4 s.
    lifeVar = 0.4f;
    
    // size, in pixels
    setStartSize(0);
    setStartSizeVar(0);
    setEndSize(200.0f);
    setEndSizeVar(0.0f);
    
    // emission rate
    emissionRate = totalParticles / life;

    // color of particles
    startColor.r = 0.9f;
    startColor.g = 0.9f;
    startColor.b = 0.9f;
    startColor.a = 1.0f;
    // Each colour channel varies ±0.1 around 0.9, giving whites from 0.8 to 1.0.
    startColorVar.r = 0.1f;
    startColorVar.g = 0.1f;
    startColorVar.b = 0.1f;
    startColorVar.a = 0.0f;
    endColor.r = 0.0f;
    endColor.g = 0.0f;
    endColor.b = 0.0f;
    endColor.a = 0.0f;
    endColorVar.r = 0.0f;
    endColorVar.g = 0.0f;
    endColorVar.b = 0.0f;
    // End alpha varies by up to 0.2, so some particles keep faint opacity when they die.
    endColorVar.a = 0.2f;
    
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
}
