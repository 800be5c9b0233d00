/*
 * Builds a one-shot spray of 20 particles by default. The particles fan out upward from a slightly
 * jittered point, fall back under downward gravity and shrink to nothing. Once the spray ends, the
 * node removes itself. setRadius, called after construction, rescales both particle size and the
 * spread of speeds.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

public class CSParticleLaserHit extends CCQuadParticleSystem
{

    public static CCNode node()
    {
        return CSParticleLaserHit.node_2();
    }
	
    public static CSParticleLaserHit node_2() {
        return new CSParticleLaserHit();
    }
    
    /**
     * Lets the caller set the pool size n in place of the default 20.
     */
    public static CSParticleLaserHit node(int n) {    	
        return new CSParticleLaserHit(n);
    }
    protected CSParticleLaserHit(){
        this(20);
    }
    
    /**
     * Uses the value as the start size and doubles it for the speed variance. For example, radius
     * 25 gives 25-pixel particles moving at 60 ± 50 px/s. This replaces the constructor's values.
     */
    public void setRadius(float radius){
    	this.setStartSize(radius);
    	this.setSpeedVar(radius*2);
    }
    
    protected CSParticleLaserHit(int n){
        super(n);

        this.setPositionType(1);

	    // The finite 0.7 s duration, together with auto-remove, makes the node detach itself once
	    // emission stops and the last particle dies.
	    setAutoRemoveOnFinish(true);
    // additive
    this.setBlendAdditive(true);

    // duration
    this.duration = 0.7f;

	// emitter mode: gravity
	setEmitterMode(0);

    // Gravity Mode: gravity
    setGravity(CGPoint.ccp(0,-197));

    // Gravity Mode: radial acceleration
    setRadialAccel(0);
    // The gravity of (0, -197) set above is the only acceleration, because radial acceleration is
    // zero.
    setRadialAccelVar(0);

    // Gravity Mode: speed of particles
    setSpeed(60);
    // A speed of 60 ± 70 gives launch speeds from -10 to 130 px/s. A negative speed sends a
    // particle opposite to its chosen angle.
    setSpeedVar(70);

    // angle
    this.angle = 91;
    // An angle of 91 ± 62 degrees covers roughly 29 to 153 degrees, an upward fan, and gravity
    // then brings the particles back down.
    this.angleVar = 62;

    // emitter position
    CGSize winSize = CCDirector.sharedDirector().winSize();
    this.setPosition(CGPoint.ccp(winSize.width/2, winSize.height/2));
    this.posVar.x = 5;
    // Each spawn point jitters by up to 5 pixels on each axis.
    this.posVar.y = 5;

    // life of particles
    this.life = 0.147f;
    // The base life of 0.147 s makes the emission rate 20 / 0.147, about 136 per second, so the
    // small pool fills almost at once.
    this.lifeVar = 0.855f;

    // size, in pixels
    this.setStartSize(50.0f);
    this.setStartSizeVar(0.0f);
    this.setEndSize(0.0f);
    // Particles shrink from 50 pixels to 0.
    this.setEndSizeVar(0.0f);

    // emits per second
    this.emissionRate = this.totalParticles/this.life;

    // color of particles
    this.startColor.r = 0.4f;
    this.startColor.g = 0.0f;
    this.startColor.b = 1.0f;
    this.startColor.a = 1.0f;
    this.startColorVar.r = 0.0f;
    this.startColorVar.g = 0.0f;
    this.startColorVar.b = 0.0f;
    // An alpha variance of 1 lets start opacity differ from particle to particle.
    this.startColorVar.a = 1.0f;
    this.endColor.r = 0.0f;
    this.endColor.g = 0.0f;
    this.endColor.b = 0.7f;
    // Particles end as an opaque dark blue.
    this.endColor.a = 1.0f;
    this.endColorVar.r = 0.0f;
    this.endColorVar.g = 0.0f;
    this.endColorVar.b = 0.0f;
    this.endColorVar.a = 0.0f;

    // texture
    this.setTexture(CCTextureCache.sharedTextureCache().addImage("particle/fire.png"));
	}

	/**
	 * Returns null, and setBlendFunc discards its argument, so blending comes from the additive
	 * flag set in the constructor.
	 */
	@Override
	public ccBlendFunc getBlendFunc() {
		return null;
	}

	@Override
	public void setBlendFunc(ccBlendFunc blendFunc) {
	}

}
