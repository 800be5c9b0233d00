/*
 * Builds a one-shot 0.1 s burst of particles that leave one point in all directions at 55 px/s. An
 * inward radial pull slows them while they shrink and shift from red-orange to yellow. When the
 * burst is over, the node removes itself. The factories only construct the object, and the
 * constructor configures everything, loading the shared fire texture last.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

public class CSParticleLaserCollisionYellow extends CCQuadParticleSystem
{

    public static CCNode node()
    {
        return CSParticleLaserCollisionYellow.node_2();
    }
	
    public static CSParticleLaserCollisionYellow node_2() {
        return new CSParticleLaserCollisionYellow();
    }
    
    /**
     * Lets the caller set the pool size n in place of the default 30.
     */
    public static CSParticleLaserCollisionYellow node(int n) {    	
        return new CSParticleLaserCollisionYellow(n);
    }
    protected CSParticleLaserCollisionYellow(){
        this(30);
    }
    protected CSParticleLaserCollisionYellow(int n){
        super(n);

    	this.setPositionType(1);

	// The finite duration set below ends emission after 0.1 s. With auto-remove on, the node then
	// detaches itself once its last particle dies, so each burst needs a new instance.
	setAutoRemoveOnFinish(true);
    // additive
    this.setBlendAdditive(true);

    // duration
    this.duration = 0.1f;

	// emitter mode: gravity
	setEmitterMode(0);

    // Gravity Mode: gravity
    setGravity(CGPoint.ccp(0,0));

    // Gravity Mode: radial acceleration
    setRadialAccel(-118);
    // An inward acceleration of 118 px/s² stops the 55 px/s outward motion after about 0.47 s (55
    // / 118), close to the 0.5 s particle life.
    setRadialAccelVar(0);

    // Gravity Mode: speed of particles
    setSpeed(55);
    setSpeedVar(0);

    // angle
    this.angle = 0;
    this.angleVar = 360;

    // emitter position
    CGSize winSize = CCDirector.sharedDirector().winSize();
    this.setPosition(CGPoint.ccp(winSize.width/2, winSize.height/2));
    // With zero spawn spread, every particle starts on the emitter point.
    this.posVar.x = 0;
    this.posVar.y = 0;

    // life of particles

    this.life = 0.50f;
    // A fixed 0.5 s life gives 30 / 0.5 = 60 particles per second with the default pool, so the
    // 0.1 s burst emits about 6 particles.
    this.lifeVar = 0.0f;

    // size, in pixels
    this.setStartSize(80.0f);
    // Start size is 80 ± 30, so particles begin between 50 and 110 pixels and all shrink to 14.
    this.setStartSizeVar(30.0f);
    this.setEndSize(14);
    this.setEndSizeVar(0.0f);

    // emits per second
    this.emissionRate = this.totalParticles/this.life;

    // color of particles
    this.startColor.r = 0.93f;
    this.startColor.g = 0.09f;
    this.startColor.b = 0.0f;
    // Particles start as an opaque red-orange.
    this.startColor.a = 1.0f;
    this.startColorVar.r = 0.0f;
    this.startColorVar.g = 0.0f;
    this.startColorVar.b = 0.0f;
    this.startColorVar.a = 0.0f;
    this.endColor.r = 1.0f;
    this.endColor.g = 1.0f;
    this.endColor.b = 0.22f;
    // Particles end as an opaque yellow, so the burst shifts hue instead of fading. It disappears
    // as particles shrink and expire.
    this.endColor.a = 1.0f;
    this.endColorVar.r = 0.0f;
    this.endColorVar.g = 0.0f;
    this.endColorVar.b = 0.0f;
    this.endColorVar.a = 0.0f;

    // texture
    setTexture(CCTextureCache.sharedTextureCache().addImage("particle/fire.png"));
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
