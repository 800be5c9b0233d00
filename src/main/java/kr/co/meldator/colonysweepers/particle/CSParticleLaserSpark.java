/*
 * Builds a 0.5 s burst of at most 5 additive sparks. The sparks scatter from one point at random
 * speeds and are dragged back by strong inward radial acceleration, and their start and end
 * colours vary widely. node and node_2 both use the 5-particle default. setRadius can rescale size
 * and speed spread afterwards.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

public class CSParticleLaserSpark extends CCQuadParticleSystem
{

    public static CCNode node()
    {
        return CSParticleLaserSpark.node_2();
    }
	
    public static CSParticleLaserSpark node_2() {
        return new CSParticleLaserSpark();
    }
    
    protected CSParticleLaserSpark(){
        this(5);
    }
    
    /**
     * Sets the start size to the radius and the speed variance to twice the radius. For example,
     * radius 15 gives 15-pixel sparks at 0 ± 30 px/s, replacing the constructor's 40 pixels and ±
     * 100.
     */
    public void setRadius(float radius){
    	this.setStartSize(radius);
    	this.setSpeedVar(radius*2);
    }
    
    protected CSParticleLaserSpark(int n){
        // The 0.5 s duration below is finite, so emission stops after half a second.
        super(n);

    // additive
    this.setBlendAdditive(true);

    // duration
    this.duration = 0.5f;

	// emitter mode: gravity
	setEmitterMode(0);

    // Gravity Mode: gravity
    setGravity(CGPoint.ccp(0,0));

    // Gravity Mode: radial acceleration
    setRadialAccel(-500);
    // An inward pull of 500 px/s² stops even a 100 px/s launch from moving outward after 0.2 s.
    setRadialAccelVar(0);

    // Gravity Mode: speed of particles
    setSpeed(0);
    // A base speed of 0 with variance 100 gives each spark a speed between -100 and 100 px/s, so
    // its direction depends on both the angle and the sign of the speed.
    setSpeedVar(100);

    // angle
    this.angle = 360;
    // An angle of 360 ± 360 spans the full circle.
    this.angleVar = 360;

    // emitter position
    CGSize winSize = CCDirector.sharedDirector().winSize();
    this.setPosition(CGPoint.ccp(winSize.width/2, winSize.height/2));
    this.posVar.x = 0;
    this.posVar.y = 0;

    // life of particles
    this.life = 0.0f;
    // The life is entirely variance, 0 ± 0.592 s.
    this.lifeVar = 0.592f;

    // size, in pixels
    this.setStartSize(40.0f);
    this.setStartSizeVar(20.0f);
    this.setEndSize(10.0f);
    // Sparks start at 40 ± 20 pixels and all shrink to 10.
    this.setEndSizeVar(0.0f);

    // emits per second
    this.emissionRate = this.totalParticles/this.life;

    // color of particles
    this.startColor.r = 0.48f;
    this.startColor.g = 0.63f;
    this.startColor.b = 0.55f;
    this.startColor.a = 0.64f;
    this.startColorVar.r = 0.90f;
    this.startColorVar.g = 1.0f;
    this.startColorVar.b = 0.68f;
    // Large start variances, up to 1.0 on green, make each spark's start colour nearly random
    // around a muted base.
    this.startColorVar.a = 0.78f;
    this.endColor.r = 0.81f;
    this.endColor.g = 0.92f;
    this.endColor.b = 0.09f;
    this.endColor.a = 0.84f;
    this.endColorVar.r = 0.42f;
    this.endColorVar.g = 0.98f;
    this.endColorVar.b = 0.98f;
    // The end colour is randomised in the same way, so each spark drifts between two random
    // colours.
    this.endColorVar.a = 0.74f;

    // texture
    this.setTexture(CCTextureCache.sharedTextureCache().addImage("particle/fire.png"));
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
