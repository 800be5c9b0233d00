/*
 * Scatters green ring particles outward in every direction from the window centre with additive
 * blending. Each particle shrinks to nothing over 1.5 s, and there are 20 particles by default.
 * The constructor fixes every setting. setRadius can afterwards scale the start size and speed
 * spread together, replacing the constructor's values. The blend accessors are overridden to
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

public class CSParticleGasPoisoning extends CCQuadParticleSystem {
	
	public static CCNode node() {
		return newInstance();
	}
	
	public static CSParticleGasPoisoning newInstance() {
		return new CSParticleGasPoisoning();
	}
	
	public static CSParticleGasPoisoning node(int p) {
		return new CSParticleGasPoisoning(p);
	}
	
	/**
	 * Uses a default of 20 particles.
	 */
	protected CSParticleGasPoisoning() { this(20); }
	
	/**
	 * Links spread to size: start size becomes r and speed variance becomes 2r. For example, r =
	 * 25 gives 25-pixel particles moving up to 50 per second, replacing the constructor's 40 and
	 * 50.
	 */
	public void setRadius(float r) {
		setStartSize(r);
		setSpeedVar(r * 2);
	}
	
	protected CSParticleGasPoisoning(int p) {
    super(p);
    
    // additive
    setBlendAdditive(true);
    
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
    // Speed is 0 ± 50, so each particle moves at up to 50 per second in a direction taken from the
    // angle spread below.
    setSpeedVar(50);
    
	// angle
	angle = 360;
	// 360 ± 360 covers every direction.
	angleVar = 360;
    
	// emitter position
    CGSize winSize = CCDirector.sharedDirector().winSize();
    // Centres the emitter on the window, which needs the director to be initialised first.
    setPosition( CGPoint.ccp(winSize.width/2, winSize.height/2) );
    posVar = CGPoint.ccp(0,0);
    
	// life of particles
    life = 1.5f;
    lifeVar = 0;
    
    // size, in pixels
    setStartSize(40.0f);
    setStartSizeVar(30.0f);
    setEndSize(0.0f);
    // Particles shrink from 40 ± 30 pixels to zero.
    setEndSizeVar(0.0f);
    
    // emission rate
    emissionRate = totalParticles / life;

    // color of particles
    startColor.r = 0.27f;
    startColor.g = 0.9f;
    startColor.b = 0.27f;
    startColor.a = 1.0f;
    startColorVar.r = 0.0f;
    startColorVar.g = 0.0f;
    startColorVar.b = 0.0f;
    startColorVar.a = 0.0f;
    endColor.r = 0.1f;
    endColor.g = 0.34f;
    endColor.b = 0.1f;
    endColor.a = 1.0f;
    endColorVar.r = 0.0f;
    endColorVar.g = 0.0f;
    endColorVar.b = 0.0f;
    // An alpha variance of 1 lets each particle end anywhere from transparent to opaque, rather
    // than at one fixed alpha.
    endColorVar.a = 1.0f;
    
	// texture    
	setTexture( CCTextureCache.sharedTextureCache().addImage("particle/ring3.png" ));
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
