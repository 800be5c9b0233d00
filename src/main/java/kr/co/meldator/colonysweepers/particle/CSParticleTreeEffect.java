/*
 * Builds a continuous glow of faint green, fire-textured particles at one seventh of the window
 * width and height. The particles spread outward while gravity pulls them left and up, with
 * additive blending. The static factories wrap the protected constructors. setRadius can then
 * rescale the start size, at three times the given value, together with the speed spread.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

public class CSParticleTreeEffect extends CCQuadParticleSystem {

    protected CSParticleTreeEffect() {
        // Default pool of five particles.
        this(5);
    }

    /** creates a particle emitter */
    public static CCNode node() {
        return CSParticleTreeEffect.node_2();
    }

    /** creates a particle emitter */
    public static CSParticleTreeEffect node_2() {
        return new CSParticleTreeEffect();
    }

    /**
     * Triples radius before use: radius 10 gives start size 30, equal to the constructor's value,
     * and speed variance 60.
     */
    public void setRadius(float radius){
        float radiusStart = radius*3;
        super.setStartSize(radiusStart);
        super.setSpeedVar(radiusStart*2);
    }


    /** creates a particle emitter with X particles */
    public static CSParticleTreeEffect node(int n) {
        return new CSParticleTreeEffect(n);
    }


    /** initializes a particle system with p particles */
    protected CSParticleTreeEffect(int p) {

        super(p);

        setAutoRemoveOnFinish(true);
        setBlendAdditive(true);

        // -1 is the cocos2d marker for an emitter that never stops on its own.
        duration = -1;
        setEmitterMode(0); // gravity mode
        // Gravity pulls each particle 30 to the left and 50 up per second squared, so the glow
        // drifts up and to the left.
        setGravity(CGPoint.ccp(-30, 50));
        // Radial acceleration -1 with a variance of magnitude 1 ranges from -2 to 0, a slight pull
        // back toward the emitter.
        setRadialAccel(-1.0f);
        setRadialAccelVar(-1.0f);
        setSpeed(50.0f);
        setSpeedVar(0.0f);
        angle = 0.0f;
        angleVar = 360f;

        CGSize winSize = CCDirector.sharedDirector().winSize();
        // On a 480×320 window this places the emitter at about (68.6, 45.7).
        this.setPosition(CGPoint.ccp(winSize.width / 7, winSize.height /7));
        posVar = CGPoint.zero();
        life = 0.9f;
        lifeVar = 0.155f;
        this.setStartSize(30.0f);
        this.setStartSizeVar(20.0f);
        this.setEndSize(40f);
        // End size 40 ± 50 against start size 30 ± 20 means some particles grow while others
        // shrink.
        this.setEndSizeVar(50.0f);
        // 5 / 0.9 ≈ 5.6 particles per second with the default pool, keeping about five alive.
        emissionRate = totalParticles / life;

        // colors of the tree effect
        startColor.r = 0.22f;
        startColor.g = 1.0f;
        startColor.b = 0.66f;
        startColor.a = 0.2f;
        startColorVar.r = 0.0f;
        startColorVar.g = 0.0f;
        startColorVar.b = 0.0f;
        startColorVar.a = 0.0f;

        endColor.r = 0.5f;
        endColor.g = 0.72f;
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
