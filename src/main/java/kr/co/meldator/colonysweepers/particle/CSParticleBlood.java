package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

/**
 * Purple burst spread over all directions (angle variance 360) using particle/fire2.png, with 30
 * particles by default.
 */
public class CSParticleBlood extends CCQuadParticleSystem {
    /** Creates and initializes the particle system.
     */
    public static CCNode node() {
        return CSParticleBlood.node_2();
    }
    public static CSParticleBlood node_2() {
        return new CSParticleBlood();
    }
    /** Creates the particle system with the specified number of particles */
    public static CSParticleBlood node(int p) {
        return new CSParticleBlood( p );
    }
    protected CSParticleBlood() {
        this(30);
    }

    protected CSParticleBlood(int p) {
        super(p);

        //
        // Set general.
        //

        // Set position type.
        setPositionType(1);
        setAutoRemoveOnFinish(true);

        // Set blend mode.
        setBlendAdditive(false);

        //
        // Set emitter.
        //

        // set the duration of the emitter (in seconds)
        duration = 0.16f;

        setEmitterMode(0);

        //
        // Set particles.
        //

        // gravity
        setGravity(CGPoint.ccp(0, 0));

        // set the radial acceleration
        setRadialAccel(0);

        // set the variance of the radial acceleration
        setRadialAccelVar(0);

        // set the tangential acceleration
        setTangentialAccel(+4);

        // set the variance of the tangential acceleration
        setTangentialAccelVar(0);

        // speed of particles
        setSpeed(+220.000000f);

        // set the variance of the speed
        setSpeedVar(+7.000000f);
        angle = 0;
        angleVar = 360;

        // set the position of the emitter
        CGSize winSize = CCDirector.sharedDirector().winSize();
        // Starts at the window centre read at construction, e.g. 800x480 gives (400, 240); callers
        // must reposition it.
        setPosition( CGPoint.ccp(winSize.width/2, winSize.height/2) );

        // set the variance of the source position
        posVar = CGPoint.zero();

        // set the particle life span
        life =  0.300000f;

        // set the variance of the particle life
        lifeVar =  0.110000f;

        setStartSize(50.000000f);
        setStartSizeVar(+30.000000f);
        setEndSize(0.000000f);
        setEndSizeVar(0.000000f);
        // Reads life, so it must follow it: 30 / 0.3 s is 100 per second, so the 0.16 s duration
        // emits about 16 of the 30.
        emissionRate = totalParticles/life;
        startColor.r = 0.500000f;
        startColor.g = 0.000000f;
        startColor.b = 0.700000f;
        startColor.a = 1.000000f;
        startColorVar.r = 0.000000f;
        startColorVar.g = 0.000000f;
        startColorVar.b = 0.000000f;
        startColorVar.a = 0.000000f;
        endColor.r = 0.100000f;
        endColor.g = 0.000000f;
        endColor.b = 0.300000f;
        endColor.a = 0.000000f;
        endColorVar.r = 0.000000f;
        endColorVar.g = 0.000000f;
        endColorVar.b = 0.000000f;
        endColorVar.a = 0.000000f;
        setTexture( CCTextureCache.sharedTextureCache().addImage( "particle/fire2.png") );
    }

    /**
     * Replaces the speed variance of 7 set in the constructor, e.g. radius 50 gives size 50 and
     * variance 100.
     */
    public void setRadius(float radius) {
        setStartSize(radius);
        setSpeedVar(radius * 2);
    }

    /**
     * Always null; blending is fixed by setBlendAdditive(false) in the constructor.
     */
    public ccBlendFunc getBlendFunc() {
        return null;
    }

    public void setBlendFunc(ccBlendFunc bf) {
        // Do nothing
    }
}
