/*
 * Builds a 0.5 s one-shot blast of very large particles, 350 pixels at the start, on the explosion
 * texture. The particles drift slowly outward, shrink and turn from pale orange to a faint red,
 * and the node then removes itself. The constructor sets every parameter in one pass. The
 * factories differ only in pool size: 24 by default, or a caller-chosen n.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

public class CSParticleLongHowitzer extends CCQuadParticleSystem
{

    public static CCNode node()
    {
        return CSParticleLongHowitzer.node_2();
    }
	
    public static CSParticleLongHowitzer node_2() {
        return new CSParticleLongHowitzer();
    }
    
    /**
     * Creates the system with a caller-chosen pool size n in place of 24.
     */
    public static CSParticleLongHowitzer node(int n) {    	
        return new CSParticleLongHowitzer(n);
    }
    protected CSParticleLongHowitzer(){
        this(24);
    }
    protected CSParticleLongHowitzer(int n){
        super(n);

    	this.setPositionType(1);

	// With a finite duration and auto-remove on, the node detaches itself once its last particle
	// dies.
	setAutoRemoveOnFinish(true);
    // additive
    this.setBlendAdditive(true);

    // duration
    this.duration =0.5f;

	// emitter mode: gravity
	setEmitterMode(0);

    // Gravity Mode: gravity
    setGravity(CGPoint.ccp(0,0));

    // Gravity Mode: radial acceleration
    setRadialAccel(0);
    setRadialAccelVar(0);

    // Gravity Mode: speed of particles
    setSpeed(0);
    // A speed of 0 ± 30 px/s with no acceleration gives a slow random drift, at most about 17
    // pixels (30 × 0.582) over a particle's life.
    setSpeedVar(30);

    // angle
    this.angle = 0;
    this.angleVar = 360;

    // emitter position
    CGSize winSize = CCDirector.sharedDirector().winSize();
    this.setPosition(CGPoint.ccp(winSize.width/2, winSize.height/2));
    // With zero spawn spread, every particle starts on the emitter.
    this.posVar = CGPoint.zero();

    // life of particles

    this.life = 0.582f;
    // A fixed 0.582 s life gives 24 / 0.582, about 41 particles per second, so the 0.5 s emission
    // produces about 20 particles.
    this.lifeVar = 0.0f;

    // size, in pixels
    this.setStartSize(350.0f);
    this.setStartSizeVar(70.0f);
    this.setEndSize(70);
    // Start size is 350 ± 70 (280 to 420 pixels), shrinking to 70 ± 17 (53 to 87 pixels).
    this.setEndSizeVar(17.0f);

    // spin of particles
    this.setStartSpin(0.0f);
    this.setStartSpinVar(0.0f);
    this.setEndSpin(0.0f);
    // All spin values are zero, so the particles never rotate.
    this.setEndSpinVar(0.0f);

    // emits per second
    this.emissionRate = this.totalParticles/this.life;

    // color of particles
    this.startColor.r = 1.0f;
    this.startColor.g = 0.80f;
    this.startColor.b = 0.58f;
    // Particles start as a pale orange at half opacity.
    this.startColor.a = 0.5f;
    this.startColorVar.r = 0.0f;
    this.startColorVar.g = 0.0f;
    this.startColorVar.b = 0.0f;
    this.startColorVar.a = 0.0f;
    this.endColor.r = 1.0f;
    this.endColor.g = 0.09f;
    this.endColor.b = 0.0f;
    // Particles end as red at alpha 0.1, so the blast fades out as it shrinks.
    this.endColor.a = 0.1f;
    this.endColorVar.r = 0.0f;
    this.endColorVar.g = 0.0f;
    this.endColorVar.b = 0.0f;
    this.endColorVar.a = 0.0f;

    // texture
    this.setTexture(CCTextureCache.sharedTextureCache().addImage("particle/explosion2.png"));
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
