package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

/**
 * Short additive fire burst using particle/fire.png, with 30 particles unless a count is given.
 */
public class CSParticleAttackFire1 extends CCQuadParticleSystem {

    /** Creates and initializes the particle system.
     */
    public static CCNode node() {
        return CSParticleAttackFire1.node_2();
    }
    /**
     * Same object as node(), but typed as this class so setRadius can be called without a cast.
     */
    public static CSParticleAttackFire1 node_2() {
        return new CSParticleAttackFire1();
    }
    /** Creates the particle system with the specified number of particles */
    public static CSParticleAttackFire1 node(int p) {
        return new CSParticleAttackFire1( p );
    }
    protected CSParticleAttackFire1() {
        this(30);
    }

    protected CSParticleAttackFire1(int p) {
        super(p);

        //
        // Set general.
        //

        // Set position type.
        setPositionType(1);
        setAutoRemoveOnFinish(true);

        // Set blend mode.
        setBlendAdditive(true);

        //
        // Set emitter.
        //

        // set the duration of the emitter (in seconds)
        duration = 0.01f;

        setEmitterMode(0);

        //
        // Set particles.
        //

        // gravity
        setGravity(CGPoint.ccp(1, +2565));

        // set the radial acceleration
        setRadialAccel(0);

        // set the variance of the radial acceleration
        setRadialAccelVar(0);

        // speed of particles
        setSpeed(0);

        // set the variance of the speed
        setSpeedVar(+400);

        // set the angle of the emitter and its variance
        angle = 90;
        angleVar = 30;

        // set the position of the emitter
        CGSize winSize = CCDirector.sharedDirector().winSize();
        // Starts at the window centre read at construction, e.g. a 480x320 window gives (240,
        // 160); move it after creation to place it elsewhere.
        setPosition( CGPoint.ccp(winSize.width/2, winSize.height/2) );

        // set the variance of the source position
        posVar = CGPoint.ccp(0,0);

        // set the particle life span
        life =  0F;

        // set the variance of the particle life
        lifeVar =  0.197f;

        setStartSize(+120.0f);
        setStartSizeVar(+3.0f);
        setEndSize(1.000000f);
        setEndSizeVar(0.000000f);
        // Reads life, so it must stay after life is assigned; with life 0 this float division
        // gives positive infinity rather than throwing.
        emissionRate = totalParticles/life;
        startColor.r = 1.0f;
        startColor.g = 0.5f;
        startColor.b = 0.0f;
        startColor.a = 1.0f;
        startColorVar.r = 0.2f;
        startColorVar.g = 0.0f;
        startColorVar.b = 0.0f;
        startColorVar.a = 0.2f;
        endColor.r = 1.0f;
        endColor.g = 0.5f;
        endColor.b = 0.5f;
        endColor.a = 1.0f;
        endColorVar.r = 0.0f;
        endColorVar.g = 0.0f;
        endColorVar.b = 0.0f;
        endColorVar.a = 0.0f;
        setTexture( CCTextureCache.sharedTextureCache().addImage( "particle/fire.png") );
    }

    /**
     * Start size becomes radius and speed variance twice radius, e.g. 40 gives size 40 and
     * variance 80; the start size variance keeps its constructor value.
     */
    public void setRadius(float radius) {
        setStartSize(radius);
        setSpeedVar(radius * 2);
    }

    /**
     * Always null; blending is set only through setBlendAdditive in the constructor.
     */
    public ccBlendFunc getBlendFunc() {
        return null;
    }

    public void setBlendFunc(ccBlendFunc bf) {
        // Do nothing
    }
}
