/*
 * Builds an endlessly running, additive-blended swirl of bluish particles. Particles launch from
 * one point in every direction at 210 px/s, and strong inward radial and tangential acceleration
 * pull them back and around the emitter. The static factories only construct the object. The
 * constructor sets every parameter in one pass and loads the shared fire texture last.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

public class CSParticleLaserCollision extends CCQuadParticleSystem
{

    /**
     * Returns the default 30-particle system typed as a plain node, by delegating to node_2.
     */
    public static CCNode node()
    {
        return CSParticleLaserCollision.node_2();
    }
	
    public static CSParticleLaserCollision node_2() {
        return new CSParticleLaserCollision();
    }
    
    /**
     * Uses a caller-chosen pool size n in place of 30. Because the emission rate is computed from
     * the pool size, n also sets how fast particles are emitted.
     */
    public static CSParticleLaserCollision node(int n) {    	
        return new CSParticleLaserCollision(n);
    }
    protected CSParticleLaserCollision(){
        this(30);
    }
    protected CSParticleLaserCollision(int n){
        // Allocates room for n particles. The duration of -1 set below is the library's infinite
        // value, so the system keeps emitting until it is removed.
        super(n);

    // additive
    this.setBlendAdditive(true);

    // duration
    this.duration = -1;

	// emitter mode: gravity
	setEmitterMode(0);

    // Gravity Mode: gravity
    setGravity(CGPoint.ccp(0,0));

    // Gravity Mode: radial acceleration
    setRadialAccel(-1000);
    // A negative radial acceleration pulls each particle toward the emitter. Against the 210 px/s
    // launch, 1000 px/s² turns the outward motion around after about 0.21 s (210 / 1000).
    setRadialAccelVar(0);

    // Gravity Mode: tangential acceleration
    setTangentialAccel(-160);
    // Tangential acceleration bends the paths sideways, so the inward return becomes a swirl
    // instead of a straight bounce back.
    setTangentialAccelVar(0);

    // Gravity Mode: speed of particles
    setSpeed(210);
    setSpeedVar(0);

    // angle
    this.angle = 0;
    // Angle 0 with a variance of 360 spreads launch directions over the full circle.
    this.angleVar = 360;

    // emitter position
    CGSize winSize = CCDirector.sharedDirector().winSize();
    // Places the emitter at the window centre reported by the shared director. The zero spread
    // below makes every particle spawn exactly there.
    this.setPosition(CGPoint.ccp(winSize.width/2, winSize.height/2));
    this.posVar.x = 0;
    this.posVar.y = 0;

    // life of particles
    this.life = 0.461f;
    // The base life of 0.461 s also drives the emission rate below: with the default 30 particles,
    // 30 / 0.461 gives about 65 particles per second.
    this.lifeVar = 0.855f;

    // size, in pixels
    this.setStartSize(90.0f);
    this.setStartSizeVar(0.0f);
    this.setEndSize(70);
    // Particles shrink from 90 to 70 pixels, with no per-particle variation.
    this.setEndSizeVar(0.0f);

    // emits per second
    this.emissionRate = this.totalParticles/this.life;

    // color of particles
    this.startColor.r = 0.35f;
    this.startColor.g = 0.27f;
    this.startColor.b = 1.0f;
    // Colour components run from 0 to 1. The start colour is a violet-blue at alpha 0.8.
    this.startColor.a = 0.8f;
    this.startColorVar.r = 0.0f;
    this.startColorVar.g = 0.0f;
    this.startColorVar.b = 0.0f;
    this.startColorVar.a = 0.0f;
    this.endColor.r = 0.0f;
    this.endColor.g = 0.8f;
    this.endColor.b = 1.0f;
    // Particles fade toward cyan at alpha 0.2. Because all variances are zero, every particle
    // follows the same colour ramp.
    this.endColor.a = 0.2f;
    this.endColorVar.r = 0.0f;
    this.endColorVar.g = 0.0f;
    this.endColorVar.b = 0.0f;
    this.endColorVar.a = 0.0f;

    // texture
    this.setTexture(CCTextureCache.sharedTextureCache().addImage("particle/fire.png"));
	}

	/**
	 * Returns null, and setBlendFunc discards its argument. The blend setting applied by this
	 * class is therefore the additive flag set in the constructor.
	 */
	@Override
	public ccBlendFunc getBlendFunc() {
		return null;
	}

	@Override
	public void setBlendFunc(ccBlendFunc blendFunc) {
	}
}
