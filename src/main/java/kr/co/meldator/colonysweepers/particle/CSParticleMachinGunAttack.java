/*
 * Builds a 0.1 s muzzle effect on the bullet texture with non-additive blending. Its particles
 * have no launch speed, keep a constant 30-pixel size and fade from opaque white to transparent,
 * after which the node removes itself. The factories default to a pool of 7. The constructor sets
 * every parameter and sets the non-additive blend a second time after loading the texture.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

public class CSParticleMachinGunAttack extends CCQuadParticleSystem
{

    public static CCNode node()
    {
        return CSParticleMachinGunAttack.node_2();
    }
	
    public static CSParticleMachinGunAttack node_2() {
        return new CSParticleMachinGunAttack();
    }
    
    /**
     * Creates the system with a caller-chosen pool size n in place of 7.
     */
    public static CSParticleMachinGunAttack node(int n) {    	
        return new CSParticleMachinGunAttack(n);
    }
    protected CSParticleMachinGunAttack(){
        this(7);
    }
    protected CSParticleMachinGunAttack(int n){
        super(n);

    	this.setPositionType(1);

	// Auto-remove, together with the 0.1 s duration, detaches the node once its particles expire.
	setAutoRemoveOnFinish(true);
    // additive
    this.setBlendAdditive(false);

    // duration
    this.duration = 0.10f;

	// emitter mode: gravity
	setEmitterMode(0);

    // Gravity Mode: gravity
    setGravity(CGPoint.ccp(0,0));

    // Gravity Mode: radial acceleration
    setRadialAccel(0);
    // Radial acceleration varies by ± 60 per particle while speed and tangential acceleration are
    // zero, so any movement can only come from this term.
    setRadialAccelVar(60);

    // Gravity Mode: tangential acceleration
    setTangentialAccel(0);
    setTangentialAccelVar(0);

    // Gravity Mode: speed of particles
    setSpeed(0);
    setSpeedVar(0);

    // angle
    this.angle = 90;
    // An angle of 90 ± 1 degrees aims launches straight up, but with zero speed it adds no
    // velocity of its own.
    this.angleVar = 1;

    // emitter position
    CGSize winSize = CCDirector.sharedDirector().winSize();
    this.setPosition(CGPoint.ccp(winSize.width/2, winSize.height/2));
    // With zero spawn spread, every particle appears on the emitter.
    this.posVar = CGPoint.ccp(0, 0);

    // life of particles

    this.life = 0.5f;
    // A fixed 0.5 s life gives 7 / 0.5 = 14 particles per second, so the 0.1 s duration emits only
    // one or two particles.
    this.lifeVar = 0.0f;

    // size, in pixels
    this.setStartSize(30);
    this.setStartSizeVar(0.0f);
    this.setEndSize(30);
    // Start and end sizes are both 30, so the size never changes.
    this.setEndSizeVar(0.0f);

    // spin of particles
    this.setStartSpin(0.0f);
    this.setStartSpinVar(0.0f);
    this.setEndSpin(0.0f);
    // With no spin, the bullet texture keeps its orientation.
    this.setEndSpinVar(0.0f);

    // emits per second
    this.emissionRate = this.totalParticles/this.life;

    // color of particles
    this.startColor.r = 1.0f;
    this.startColor.g = 1.0f;
    this.startColor.b = 1.0f;
    // Particles start as opaque white.
    this.startColor.a = 1.0f;
    this.startColorVar.r = 0.0f;
    this.startColorVar.g = 0.0f;
    this.startColorVar.b = 0.0f;
    this.startColorVar.a = 0.0f;
    this.endColor.r = 1.0f;
    this.endColor.g = 1.0f;
    this.endColor.b = 1.0f;
    // Only alpha differs between the start and end colours, so each particle fades evenly to
    // transparent over its 0.5 s life.
    this.endColor.a = 0.0f;
    this.endColorVar.r = 0.0f;
    this.endColorVar.g = 0.0f;
    this.endColorVar.b = 0.0f;
    this.endColorVar.a = 0.0f;

    // texture
    this.setTexture(CCTextureCache.sharedTextureCache().addImage("particle/bullet2.png"));

        // additive
     this.setBlendAdditive(false);
	}

	/**
	 * Returns null, and setBlendFunc discards its argument, so blending comes from the
	 * setBlendAdditive calls in the constructor.
	 */
	@Override
	public ccBlendFunc getBlendFunc() {
		return null;
	}

	@Override
	public void setBlendFunc(ccBlendFunc blendFunc) {
	}

}
