/*
 * Produces a brief flash of large, motionless particles, five by default, with every setting fixed
 * in the constructor. The factories lead to the int constructor, which disables all motion, gives
 * each particle a fixed 0.2 s life and 100-pixel size, and derives a high emission rate from those
 * values. The fire texture comes from the shared cache. The blend accessors are overridden to
 * ignore input and return null.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

public class CSParticleGasAttackLight extends CCQuadParticleSystem {
	
	public static CCNode node() {
		return newInstance();
	}
	
	public static CSParticleGasAttackLight newInstance() {
		return new CSParticleGasAttackLight();
	}
	
	public static CSParticleGasAttackLight node(int p) {
		return new CSParticleGasAttackLight(p);
	}
	
	/**
	 * Uses a default of five particles.
	 */
	protected CSParticleGasAttackLight() { this(5); }
	
	protected CSParticleGasAttackLight(int p) {
    super(p);
    
    // relative position, removed when finished
    setPositionType(1);
    setAutoRemoveOnFinish(true);

    // blending
    setBlendAdditive(false);
    
    // Duration
    duration = 1.0f;
    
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
    // Speed, its variance, gravity and both accelerations are all zero, so particles stay where
    // they spawn and the 360-degree angle spread below changes nothing visible.
    setSpeedVar(0);
    
	// angle
	angle = 0;
	angleVar = 360;
    
	// emitter position
    CGSize winSize = CCDirector.sharedDirector().winSize();
    // Centres the emitter on the window, which needs the director to be initialised first.
    setPosition( CGPoint.ccp(winSize.width/2, winSize.height/2) );
    posVar = CGPoint.ccp(0,0);
    
	// life of particles
    life = 0.2f;
    // Each particle lives exactly 0.2 s because lifeVar is zero.
    lifeVar = 0;
    
    // size, in pixels
    setStartSize(100);
    setStartSizeVar(0.0f);
    setEndSize(100.0f);
    // Size stays at 100 pixels from birth to death.
    setEndSizeVar(0.0f);
    
    // spin of particles
    setStartSpin(0);
    setStartSpinVar(0);
    setEndSpin(0);
    setEndSpinVar(0);
    
    // emission rate
    emissionRate = totalParticles / life;

    // color of particles
    startColor.r = 0.2f;
    startColor.g = 0.0f;
    startColor.b = 0.2f;
    startColor.a = 0.0f;
    // Only red varies, by ±0.05, giving a slight tint difference between particles.
    startColorVar.r = 0.05f;
    startColorVar.g = 0.0f;
    startColorVar.b = 0.0f;
    startColorVar.a = 0.0f;
    endColor.r = 0.0f;
    endColor.g = 0.0f;
    endColor.b = 0.0f;
    endColor.a = 0.0f;
    endColorVar.r = 0.0f;
    endColorVar.g = 0.0f;
    endColorVar.b = 0.0f;
    endColorVar.a = 0.0f;
    
	// texture    
	setTexture( CCTextureCache.sharedTextureCache().addImage("particle/fire.png" ));
	
	// Non-additive blending is applied again as the final step, after the texture is assigned.
	setBlendAdditive(false);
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
