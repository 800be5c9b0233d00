/*
 * Configures a short, self-removing shock-wave effect in which wave-textured particles grow from
 * nothing to a large size while rising and fading out. The factories build it with 30 particles by
 * default or a given capacity. The protected constructor fixes every setting, and setSizeRate
 * rescales speed and end size afterwards. Emission lasts 0.5 s, and auto-removal detaches the node
 * once its particles die.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccBlendFunc;

public class CSParticleSonicAttack extends CCQuadParticleSystem {

    /** creates a CSParticleSonicAttack node
     */

	public static CCNode node() {
		return create();
	}
	
	public static CSParticleSonicAttack create() {
		return new CSParticleSonicAttack();
	}

	public static CSParticleSonicAttack node(int p) {
		return new CSParticleSonicAttack(p);
    }

    protected CSParticleSonicAttack() {
        this(30);
    }

    protected CSParticleSonicAttack(int p) {

        super(p);

		this.setPositionType(1);
		setAutoRemoveOnFinish(true);
		// additive
		this.setBlendAdditive(false);

        // duration
        duration = 0.5f;

        // Gravity Mode
        setEmitterMode(0);

        // Gravity Mode: gravity
        setGravity(CGPoint.ccp(2, 2));

        // Gravity Mode: radial
        setRadialAccel(0);
        setRadialAccelVar(0);

        // Gravity Mode: tagential
        setTangentialAccel(0);
        setTangentialAccelVar(0);

        // Gravity Mode: speed of particles
        setSpeed(200);
        // Speed is exactly 200 at exactly 90 degrees with no variance, so every particle follows
        // the same path straight up. Gravity (2, 2) adds only a slight diagonal drift.
        setSpeedVar(0);

        // angle
        angle = 90;
        angleVar = 0;

        // emitter position
        CCDirector.sharedDirector().winSize();
        // The emitter sits at the parent's origin, and a zero posVar keeps every particle on that
        // point.
        setPosition(0,0);
        posVar = CGPoint.zero();

        // life of particles
        life = 0f;
        // Lifetime comes only from the variance of 1 around a base of 0.
        lifeVar = 1f;

        // size, in pixels
        setStartSize(0.0f);
        setStartSizeVar(0.0f);
        // Every particle starts at size 0 and grows to 250; setSizeRate later replaces this end
        // size.
        setEndSize(250.0f);
        setEndSizeVar(0);
        
        setStartSpin(0.0f);
        setStartSpinVar(0.0f);
        setEndSpin(0.0f);
        // All spin values are zero, so the wave texture never rotates.
        setEndSpinVar(0.0f);

        // emits per second
        emissionRate = totalParticles / life;

        // color of particles
        startColor.r = 0.81f;
        startColor.g = 0.81f;
        startColor.b = 0.5f;
        // The start is a pale yellow at alpha 0.2, fading to fully transparent black.
        startColor.a = 0.2f;
        startColorVar.r = 0.0f;
        startColorVar.g = 0.0f;
        startColorVar.b = 0.0f;
        startColorVar.a = 0.0f;
        endColor.r = 0.0f;
        endColor.g = 0.0f;
        endColor.b = 0.0f;
        endColor.a = 0.0f;
        endColorVar.r = 0.0f;
        endColorVar.g = 0.0f;
        endColorVar.b = 0.0f;
        endColorVar.a = 0.0f;
        
        setTexture(CCTextureCache.sharedTextureCache().addImage("particle/wave.png"));
        
		// additive
		this.setBlendAdditive(false);
    }

	@Override
	public ccBlendFunc getBlendFunc() {
		return null;
	}

	@Override
	public void setBlendFunc(ccBlendFunc blendFunc) {
		
	}
	
	/**
	 * Speed and end size are recomputed from fixed bases rather than current values, so repeated
	 * calls do not compound. Rate 1 gives speed 160 and end size 300, and rate 0.5 gives 80 and
	 * 150. Start size and other settings stay unchanged.
	 */
	public void setSizeRate(float rate){

        setSpeed(200*0.8f*rate);
        setEndSize(250*1.2f*rate);
	}
	
}
