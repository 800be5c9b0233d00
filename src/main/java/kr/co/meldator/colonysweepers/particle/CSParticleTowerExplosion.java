/*
 * Builds a brief upward spray of fire-textured particles around the node's own origin. They shrink
 * from 57 to 10 and shift from orange to transparent red, with additive blending. Emission lasts
 * only 0.05 s, after which the emitter removes itself from its parent once finished. The static
 * factories wrap the protected constructors. setRadius changes the start size and speed spread
 * afterwards.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccBlendFunc;

public class CSParticleTowerExplosion extends CCQuadParticleSystem {

    protected CSParticleTowerExplosion() {
        // Default pool of 30 particles.
        this(30);
    }

    /** creates a particle emitter */
    public static CCNode node() {
        return CSParticleTowerExplosion.node_2();
    }

    /** creates a particle emitter */
    public static CSParticleTowerExplosion node_2() {
        return new CSParticleTowerExplosion();
    }

    /** creates a particle emitter with X particles */
    public static CSParticleTowerExplosion node(int n) {
        return new CSParticleTowerExplosion(n);
    }


    /**
     * Sets the start size to radius and the speed variance to 2 × radius. Radius 30 gives start
     * size 30 and variance 60, so speeds then span -10 to 110 around the base 50.
     */
    public void setRadius(float radius){
        super.setStartSize(radius);
        super.setSpeedVar(radius*2);
    }


    /** initializes a particle system with p particles */
    protected CSParticleTowerExplosion(int p) {

        super(p);

        setPositionType(1);
        setAutoRemoveOnFinish(true);
        setBlendAdditive(true);

        // Emission stops after 0.05 s, so only particles emitted in that window appear.
        duration = 0.05f;
        setEmitterMode(0); // gravity mode
        setGravity(CGPoint.ccp(0, 0));
        setRadialAccel(0.0f);
        setRadialAccelVar(0.0f);
        // Speed 50 ± 50 at a fixed 90° angle sends every particle straight up at 0 to 100 units
        // per second.
        setSpeed(50.0f);
        setSpeedVar(50.0f);
        angle = 90.0f;
        angleVar = 0f;

        CCDirector.sharedDirector().winSize();
        // Unlike the window-centered effects, this emitter sits at its own origin, so the burst
        // appears wherever the caller places the node. Spawn points spread ±15 on each axis around
        // it.
        this.setPosition(CGPoint.ccp(0,0));
        posVar.x = 15;
        posVar.y = 15;
        life = 0.0f;
        lifeVar = 0.724f;
        this.setStartSize(57.0f);
        this.setStartSizeVar(0.0f);
        this.setEndSize(10f);
        this.setEndSizeVar(0.0f);
        emissionRate = totalParticles / life;

        // colors of the explosion
        startColor.r = 1.0f;
        startColor.g = 0.52f;
        startColor.b = 0.31f;
        startColor.a = 1.0f;
        startColorVar.r = 0.0f;
        startColorVar.g = 0.0f;
        startColorVar.b = 0.0f;
        startColorVar.a = 0.0f;

        // Particles fade to a transparent dark red; no channel varies at the end.
        endColor.r = 0.81f;
        endColor.g = 0.1f;
        endColor.b = 0;
        endColor.a = 0.0f;
        endColorVar.r = 0;
        endColorVar.g = 0.0f;
        endColorVar.b = 0;
        endColorVar.a = 0.0f;


        setTexture(CCTextureCache.sharedTextureCache().
                addImage("particle/fire.png"));
    }

    @Override
    public ccBlendFunc getBlendFunc() {
        return null;
    }

    @Override
    public void setBlendFunc(ccBlendFunc blendFunc) {

    }
}
