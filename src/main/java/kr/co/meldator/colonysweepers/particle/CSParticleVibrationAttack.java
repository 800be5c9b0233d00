/*
 * Builds a short pulse of grey ring2-textured particles with additive blending, starting at the
 * middle of the window. The particles rise straight up at 50 units per second, grow from 40±20 to
 * 60 and fade to transparent black over 0.3 s. The static factories go through the protected
 * constructors. setRadius can change the start size and speed spread afterwards.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

public class CSParticleVibrationAttack extends CCQuadParticleSystem {

    protected CSParticleVibrationAttack() {
        // Default pool of five particles.
        this(5);
    }

    /** creates a particle emitter */
    public static CCNode node() {
        return CSParticleVibrationAttack.node_2();
    }

    /** creates a particle emitter */
    public static CSParticleVibrationAttack node_2() {
        return new CSParticleVibrationAttack();
    }

    /**
     * Sets start size to radius and speed variance to 2 × radius. Radius 25 gives variance 50, so
     * speeds span 0 to 100 around the base 50.
     */
    public void setRadius(float radius){
        super.setStartSize(radius);
        super.setSpeedVar(radius*2);
    }


    /** initializes a particle system with p particles */
    protected CSParticleVibrationAttack(int p) {

        super(p);

        this.setBlendAdditive(true);

        // Emission stops after 0.2 s, but each particle lives 0.3 s, so the last ones fade out
        // about 0.1 s after emission ends.
        duration = 0.2f;
        setEmitterMode(0); // gravity mode
        setGravity(CGPoint.ccp(0, 0));
        setRadialAccel(0.0f);
        setRadialAccelVar(0.0f);
        setSpeed(50.0f);
        setSpeedVar(0.0f);
        angle = 90.0f;
        angleVar = 0.0f;

        CGSize winSize = CCDirector.sharedDirector().winSize();
        this.setPosition(CGPoint.ccp(winSize.width / 2, winSize.height / 2));
        posVar.x = 0;
        posVar.y = 0;
        life = 0.3f;
        lifeVar = 0.0f;
        this.setStartSize(40.0f);
        this.setStartSizeVar(20.0f);
        this.setEndSize(60f);
        this.setEndSizeVar(0.0f);
        // 5 / 0.3 ≈ 16.7 particles per second with the default pool, so about three are emitted
        // during the 0.2 s duration.
        emissionRate = totalParticles / life;

        // colors of the vibration attack
        startColor.r = 0.5f;
        startColor.g = 0.5f;
        startColor.b = 0.5f;
        startColor.a = 1.0f;
        startColorVar.r = 0.0f;
        startColorVar.g = 0.0f;
        startColorVar.b = 0.0f;
        startColorVar.a = 0.0f;

        endColor.r = 0.0f;
        endColor.g = 0.0f;
        endColor.b = 0;
        endColor.a = 0.0f;
        endColorVar.r = 0;
        endColorVar.g = 0.0f;
        endColorVar.b = 0;
        endColorVar.a = 0.0f;


        setTexture(CCTextureCache.sharedTextureCache()
                .addImage("particle/ring2.png"));
    }

    @Override
    public ccBlendFunc getBlendFunc() {
        return null;
    }

    @Override
    public void setBlendFunc(ccBlendFunc blendFunc) {

    }
}
