/*
 * Builds an endlessly running additive ring effect in radius mode. Particles appear on a circle
 * around the emitter and live 0.47 s, growing from 30 to 70 pixels and turning from blue to a
 * fading pale cyan. setRadius can resize the circle after construction; the constructor fixes
 * every other parameter.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

public class CSParticleLaserGather extends CCQuadParticleSystem
{

    public static CCNode node()
    {
        return CSParticleLaserGather.node_2();
    }
	
    public static CSParticleLaserGather node_2() {
        return new CSParticleLaserGather();
    }
    
    /**
     * Creates the system with a caller-chosen pool size n in place of 30.
     */
    public static CSParticleLaserGather node(int n) {    	
        return new CSParticleLaserGather(n);
    }
    protected CSParticleLaserGather(){
        this(30);
    }
    
    /**
     * Replaces the 35-pixel start radius set in the constructor, which is the distance from the
     * emitter at which new particles appear.
     */
    public void setRadius(float radius){
    	this.setStartRadius(radius);
    }
    
    protected CSParticleLaserGather(int n){
        // The duration of -1 below is the library's infinite value, so the ring runs until the
        // node is removed.
        super(n);

    // additive
    this.setBlendAdditive(true);

    // duration
    this.duration = -1;

	// emitter mode: radius
	setEmitterMode(1);

    // Radius Mode: start radius

    this.setStartRadius(35.0f);

    // angle
    this.angle = 0;
    // In radius mode, the angle chooses where on the circle a particle starts. A variance of 360
    // spreads particles around the whole ring.
    this.angleVar = 360;

    // emitter position
    CGSize winSize = CCDirector.sharedDirector().winSize();
    this.setPosition(CGPoint.ccp(winSize.width/2, winSize.height/2));
    this.posVar.x = 0;
    // With zero spawn spread, the ring stays centred exactly on the emitter.
    this.posVar.y = 0;

    // life of particles

    this.life = 0.47f;
    // A fixed 0.47 s life gives 30 / 0.47, about 64 particles per second with the default pool,
    // which replaces particles about as fast as they expire.
    this.lifeVar = 0.0f;

    // size, in pixels
    this.setStartSize(30.0f);
    this.setStartSizeVar(0.0f);
    this.setEndSize(70.0f);
    // Particles grow from 30 to 70 pixels, with no variation.
    this.setEndSizeVar(0.0f);

    // emits per second
    this.emissionRate = this.totalParticles/this.life;

    // color of particles
    this.startColor.r = 0.0f;
    this.startColor.g = 0.5f;
    this.startColor.b = 1.0f;
    // Particles start as an opaque blue.
    this.startColor.a = 1.0f;
    this.startColorVar.r = 0.0f;
    this.startColorVar.g = 0.0f;
    this.startColorVar.b = 0.0f;
    this.startColorVar.a = 0.0f;
    this.endColor.r = 0.5f;
    this.endColor.g = 1.0f;
    this.endColor.b = 1.0f;
    // Particles end as a pale cyan at alpha 0.2, so each one fades as it grows.
    this.endColor.a = 0.2f;
    this.endColorVar.r = 0.0f;
    this.endColorVar.g = 0.0f;
    this.endColorVar.b = 0.0f;
    this.endColorVar.a = 0.0f;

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
