/*
 * Builds a short burst of fire-textured particles that fly out in all directions from the middle
 * of the window, growing from 50 to 100 and fading from orange to transparent black. The static
 * factories call the protected constructors, which set the emitter properties once. setRadius and
 * setSizeRate then let a caller rescale the burst. Each one overwrites values the constructor set,
 * so they only matter when called after construction.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

public class CSParticleThor2 extends CCQuadParticleSystem {

    protected CSParticleThor2() {
        // The no-argument form uses a pool of 70 particles.
        this(70);
    }

    /** creates a particle emitter */
    public static CCNode node() {
        return CSParticleThor2.node_2();
    }

    /** creates a particle emitter */
    public static CSParticleThor2 node_2() {
        return new CSParticleThor2();
    }

    /** creates a particle emitter with X particles */
    public static CSParticleThor2 node(int n) {
        return new CSParticleThor2(n);
    }


    /**
     * Sets the start size to radius and the speed variance to twice radius. For example, radius 20
     * gives start size 20 and speed variance 40, replacing the constructor's 50 and 20.
     */
    public void setRadius(float radius){
        super.setStartSize(radius);
        super.setSpeedVar(radius*2);
    }


    /** initializes a particle system with p particles */
    protected CSParticleThor2(int p) {

        super(p);

        this.setBlendAdditive(false);

        duration = 0.7f;
        setEmitterMode(0); // gravity mode
        setGravity(CGPoint.ccp(0, 0));
        setRadialAccel(0.0f);
        setRadialAccelVar(0.0f);
        setSpeed(120.0f);
        setSpeedVar(20.0f);
        angle = 360.0f;
        angleVar = 360.0f;

        CGSize winSize = CCDirector.sharedDirector().winSize();
        this.setPosition(CGPoint.ccp(winSize.width / 2, winSize.height / 2));
        posVar = CGPoint.ccp(40, 40);
        life = 0.5f;
        lifeVar = 0.0f;
        this.setStartSize(50.0f);
        this.setStartSizeVar(0.0f);
        this.setEndSize(100f);
        this.setEndSizeVar(0.0f);
        // Spreads the whole pool over one particle life: with the default pool, 70 / 0.5 = 140
        // particles per second, so about the full pool is alive at once.
        emissionRate = totalParticles / life;

        // color of thor
        startColor.r = 1.0f;
        startColor.g = 0.8f;
        startColor.b = 0.5f;
        startColor.a = 1.0f;
        startColorVar.r = 0.0f;
        startColorVar.g = 0.0f;
        startColorVar.b = 0.0f;
        startColorVar.a = 0.5f;

        endColor.r = 0.0f;
        endColor.g = 0.0f;
        endColor.b = 0;
        endColor.a = 0.0f;
        endColorVar.r = 0;
        endColorVar.g = 0.0f;
        endColorVar.b = 0;
        endColorVar.a = 0.0f;

        setTexture(CCTextureCache.sharedTextureCache().addImage("particle/fire.png"));
    }


    /**
     * Scales speed and end size by the same 550 factor, so sizeRate 0.5 gives speed 275 and end
     * size 275; start size and speed variance keep their earlier values.
     */
    public void setSizeRate(float sizeRate) {

        setSpeed(550.0f*sizeRate);
        setEndSize(550.0f*sizeRate);
    }

    @Override
    public ccBlendFunc getBlendFunc() {
        return null;
    }

    /**
     * Ignores its argument, so the blend mode cannot be changed through this setter.
     */
    @Override
    public void setBlendFunc(ccBlendFunc blendFunc) {

    }
}
