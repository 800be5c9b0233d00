/*
 * Builds a small ejected-casing effect. By default a single cartridge-textured particle flies off
 * at 50 px/s in a narrow range of directions, rotates from a random spin and fades from opaque
 * white to transparent black, and then the node removes itself. Both factories use the
 * one-particle default. setRadius can rescale size and speed spread after construction.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

public class CSParticleMachinGunCartridge extends CCQuadParticleSystem
{

    public static CCNode node()
    {
        return CSParticleMachinGunCartridge.node_2();
    }
	
    public static CSParticleMachinGunCartridge node_2() {
        return new CSParticleMachinGunCartridge();
    }
    
    protected CSParticleMachinGunCartridge(){
        this(1);
    }
    
    /**
     * Sets the start size to the radius and the speed variance to twice the radius. For example,
     * radius 10 gives 10-pixel casings at 50 ± 20 px/s (30 to 70).
     */
    public void setRadius(float radius){
    	this.setStartSize(radius);
    	this.setSpeedVar(radius*2);
    }
    
    protected CSParticleMachinGunCartridge(int n){
        super(n);

    	this.setPositionType(1);

	    // The 0.1 s duration and auto-remove detach the node once the casing has expired.
	    setAutoRemoveOnFinish(true);
    // additive
    this.setBlendAdditive(false);

    // duration
    this.duration = 0.10f;

	// emitter mode: gravity
	setEmitterMode(0);

    // Gravity Mode: gravity
    setGravity(CGPoint.ccp(0,0));

    // Gravity Mode: radial acceleration
    setRadialAccel(0);
    setRadialAccelVar(0);

    // Gravity Mode: tangential acceleration
    setTangentialAccel(0);
    setTangentialAccelVar(0);

    // Gravity Mode: speed of particles
    setSpeed(50);
    // A fixed speed of 50 px/s with no gravity or acceleration moves the casing in a straight
    // line.
    setSpeedVar(0);

    // angle
    this.angle = 10;
    // An angle of 10 ± 30 degrees gives directions from -20 to 40, a shallow spread toward the
    // right of the emitter.
    this.angleVar = 30;

    // emitter position
    CGSize winSize = CCDirector.sharedDirector().winSize();
    this.setPosition(CGPoint.ccp(winSize.width/2, winSize.height/2));
    this.posVar = CGPoint.zero();

    // life of particles

    this.life = 0.0f;
    // The life is entirely variance, 0 ± 1.344 s, so each casing lasts a different time, up to
    // about 1.3 s.
    this.lifeVar = 1.344f;

    // size, in pixels
    this.setStartSize(20.0f);
    this.setStartSizeVar(16.0f);
    this.setEndSize(16.0f);
    // Start size is 20 ± 16 (4 to 36 pixels) and end size is 16 ± 14 (2 to 30 pixels), so a casing
    // may either grow or shrink.
    this.setEndSizeVar(14.0f);

    // spin of particles
    this.setStartSpin(0.0f);
    // The start spin varies by ± 3600 degrees and the end spin is 0, so each casing turns back to
    // 0 over its life, up to ten full turns.
    this.setStartSpinVar(3600);
    this.setEndSpin(0.0f);
    this.setEndSpinVar(0.0f);

    // emits per second
    this.emissionRate = this.totalParticles/this.life;

    // color of particles
    this.startColor.r = 1.0f;
    this.startColor.g = 1.0f;
    this.startColor.b = 1.0f;
    // The casing starts as opaque white.
    this.startColor.a = 1.0f;
    this.startColorVar.r = 0.0f;
    this.startColorVar.g = 0.0f;
    this.startColorVar.b = 0.0f;
    this.startColorVar.a = 0.0f;
    this.endColor.r = 0.0f;
    this.endColor.g = 0.0f;
    this.endColor.b = 0.0f;
    // All end components are zero, so the casing darkens and fades to transparent.
    this.endColor.a = 0.0f;
    this.endColorVar.r = 0.0f;
    this.endColorVar.g = 0.0f;
    this.endColorVar.b = 0.0f;
    this.endColorVar.a = 0.0f;

    // texture
    this.setTexture(CCTextureCache.sharedTextureCache().addImage("particle/cartridge.png"));
	}

	/**
	 * Returns null, and setBlendFunc discards its argument, so blending comes from the
	 * non-additive flag set in the constructor.
	 */
	@Override
	public ccBlendFunc getBlendFunc() {
		return null;
	}

	@Override
	public void setBlendFunc(ccBlendFunc blendFunc) {
	}

}
