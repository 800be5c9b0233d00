/*
 * Builds a short purple gas burst from three particles by default, all configured in the
 * constructor. The factories lead to the int constructor. It sets gravity-mode motion, lifetime,
 * size and colour, then derives the emission rate and loads the fire texture through the shared
 * cache. The blend accessors are overridden to ignore input and return null, so blending is set by
 * the setBlendAdditive calls.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

public class CSParticleGasAttack extends CCQuadParticleSystem {
	
	public static CCNode node() {
		return newInstance();
	}
	
	public static CSParticleGasAttack newInstance() {
		return new CSParticleGasAttack();
	}
	
	public static CSParticleGasAttack node(int p) {
		return new CSParticleGasAttack(p);
	}
	
	/**
	 * Uses a default of three particles, so only a few puffs are ever on screen at once.
	 */
	protected CSParticleGasAttack() { this(3); }
	
	protected CSParticleGasAttack(int p) {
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
    setGravity( CGPoint.ccp(0, 60) );
    
    // Gravity Mode: radial acceleration
    setRadialAccel(0);
    setRadialAccelVar(0);
    
    // Gravity Mode: tangential acceleration
    setTangentialAccel(0);
    setTangentialAccelVar(0);
    
    // Gravity Mode: speed of particles
    setSpeed(0);
    // The angle is fixed at 0 with no variance, so the ±40 speed spread sends each particle left
    // or right along the horizontal at up to 40 per second. Gravity (0, 60) carries all of them
    // upward.
    setSpeedVar(40);
    
	// angle
	angle = 0;
	angleVar = 0;
    
	// emitter position
    CGSize winSize = CCDirector.sharedDirector().winSize();
    // Centres the emitter on the window, which needs the director to be initialised first.
    setPosition( CGPoint.ccp(winSize.width/2, winSize.height/2) );
    posVar = CGPoint.zero();
    
	// life of particles
    life = 0.9f;
    lifeVar = 0;
    
    // size, in pixels
    setStartSize(10.0f);
    setStartSizeVar(10.0f);
    setEndSize(60.0f);
    // Particles grow from 10 ± 10 to 60 ± 20 pixels over their fixed 0.9 s life.
    setEndSizeVar(20.0f);
    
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
    startColor.b = 1.0f;
    startColor.a = 1.0f;
    startColorVar.r = 0.77f;
    startColorVar.g = 0.0f;
    startColorVar.b = 0.77f;
    // Red and blue vary by ±0.77 and alpha by ±1 around opaque magenta, so brightness and opacity
    // differ from particle to particle. All of them end at transparent black.
    startColorVar.a = 1.0f;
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
