/*
 * Builds an expanding ring flash: one stationary ring-textured particle at the middle of the
 * window. It grows from 200 to 500 and shifts from yellow to transparent orange over half a
 * second, with additive blending. The static factories call the protected constructors, which set
 * these properties. setSizeRate can then rescale the end size and speed.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

public class CSParticleThor3 extends CCQuadParticleSystem {

    protected CSParticleThor3() {
        // One particle by default, so each emitter shows a single ring.
        this(1);
    }

    /** creates a particle emitter */
    public static CCNode node() {
        return CSParticleThor3.node_2();
    }

    /** creates a particle emitter */
    public static CSParticleThor3 node_2() {
        return new CSParticleThor3();
    }

    /** creates a particle emitter with X particles */
    public static CSParticleThor3 node(int n) {
        return new CSParticleThor3(n);
    }

    /** initializes a particle system with p particles */
    protected CSParticleThor3(int p) {

        super(p);


        duration = 0.5f;
        setEmitterMode(0); // gravity mode
        setGravity(CGPoint.ccp(0, 0));
        setRadialAccel(0.0f);
        setRadialAccelVar(0.0f);
        setTangentialAccel(0.0f);
        setTangentialAccelVar(0.0f);
        // Zero speed, angle and position variance keep each particle where it spawns; only its
        // size and color change over its life.
        setSpeed(0.0f);
        setSpeedVar(0.0f);
        angle = 0.0f;
        angleVar = 0.0f;

        CGSize winSize = CCDirector.sharedDirector().winSize();
        this.setPosition(CGPoint.ccp(winSize.width / 2, winSize.height / 2));
        posVar = CGPoint.zero();
        life = 0.5f;
        lifeVar = 0.0f;
        this.setStartSize(200.0f);
        this.setStartSizeVar(0.0f);
        this.setEndSize(500.0f);
        this.setEndSizeVar(0.0f);
        // With the default single particle, 1 / 0.5 = 2 emissions per second, so one ring is
        // emitted within the 0.5 s duration.
        emissionRate = totalParticles / life;

        // color of thor
        startColor.r = 1.0f;
        startColor.g = 1.0f;
        startColor.b = 0.0f;
        startColor.a = 1.0f;
        startColorVar.r = 0.0f;
        startColorVar.g = 0.0f;
        startColorVar.b = 0.0f;
        startColorVar.a = 0.0f;

        endColor.r = 1.0f;
        endColor.g = 0.5f;
        endColor.b = 0;
        endColor.a = 0.0f;
        endColorVar.r = 0;
        endColorVar.g = 0.0f;
        endColorVar.b = 0;
        endColorVar.a = 0.0f;

        setTexture(CCTextureCache.sharedTextureCache().addImage("particle/ring.png"));
        setBlendAdditive(true);
    }


    /**
     * Also gives the ring speed 550 × sizeRate, and with angle and its variance at zero every
     * particle moves the same way. sizeRate 1 gives end size 550, just above the constructor's
     * 500.
     */
    public void setSizeRate(float sizeRate) {

        setSpeed(550.0f*sizeRate);
        setEndSize(550.0f*sizeRate);
    }

    /**
     * Returns null; blending is chosen by the setBlendAdditive call in the constructor.
     */
    @Override
    public ccBlendFunc getBlendFunc() {
        return null;
    }

    /**
     * Ignores its argument, so this setter leaves the blend mode unchanged.
     */
    @Override
    public void setBlendFunc(ccBlendFunc blendFunc) {

    }
}
