/*
 * Builds a one-second puff of grey smoke as a cocos2d quad particle system whose settings are all
 * fixed in the constructor. The static factories all lead to the int constructor, which sets
 * motion, lifetime, size and colour in turn, then loads the fire texture from the shared cache.
 * The emission rate is derived from the particle count and lifetime, so both must be set before
 * it. The blend-function accessors are overridden, so blending here is chosen through
 * setBlendAdditive calls.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

public class CSParticleFireSmoke extends CCQuadParticleSystem {
	
	/**
	 * Returns the same object as newInstance(), but typed as CCNode; use newInstance() or
	 * node(int) when the subclass type is needed.
	 */
	public static CCNode node() {
		return newInstance();
	}
	
	public static CSParticleFireSmoke newInstance() {
		return new CSParticleFireSmoke();
	}
	
	public static CSParticleFireSmoke node(int p) {
		return new CSParticleFireSmoke(p);
	}
	
	/**
	 * Uses a default of 30 particles.
	 */
	protected CSParticleFireSmoke() { this(30); }
	
	protected CSParticleFireSmoke(int p) {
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
    setGravity( CGPoint.ccp(0, 12) );
    
    // Gravity Mode: radial acceleration
    setRadialAccel(0);
    setRadialAccelVar(30);
    
    // Gravity Mode: tangential acceleration
    setTangentialAccel(0);
    setTangentialAccelVar(20);
    
    // Gravity Mode: speed of particles
    setSpeed(30);
    setSpeedVar(2);
    
	// angle
	angle = 60;
	// Emission direction is 60 ± 30, i.e. between 30 and 90 degrees. Speed 30 ± 2 gives 28 to 32
	// per second, and gravity (0, 12) lifts the particles further.
	angleVar = 30;
    
	// emitter position
    CGSize winSize = CCDirector.sharedDirector().winSize();
    // Centres the emitter on the window, which needs the director to be initialised first; callers
    // can move it afterwards with setPosition.
    setPosition( CGPoint.ccp(winSize.width/2, winSize.height/2) );
    posVar = CGPoint.ccp(0,0);
    
	// life of particles
    life = 2;
    // Lives range from 1.5 to 2.5 s.
    lifeVar = 0.5f;
    
    // size, in pixels
    setStartSize(10.0f);
    setStartSizeVar(20.0f);
    setEndSize(40.0f);
    setEndSizeVar(0.0f);
    
    // spin of particles
    setStartSpin(0);
    setStartSpinVar(0);
    setEndSpin(0);
    setEndSpinVar(0);
    
    // emission rate
    emissionRate = totalParticles / life;

    // color of particles
    startColor.r = 0.6f;
    startColor.g = 0.6f;
    startColor.b = 0.6f;
    startColor.a = 1.0f;
    startColorVar.r = 0.0f;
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
    // Returns null instead of a blend function, so any caller reading it must handle null.
    return null;
  }
}
