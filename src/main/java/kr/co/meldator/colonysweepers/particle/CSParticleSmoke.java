/*
 * Configures an endless, slowly rising column of dark smoke puffs at the window centre. The static
 * factories lead to a protected constructor that fixes every setting for a capacity of 30 by
 * default or a given count. A duration of -1 keeps the emitter running until it is stopped or
 * removed, so the owner must end it. Blending is switched to non-additive last, after the texture
 * is set.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

public class CSParticleSmoke extends CCQuadParticleSystem {

    /** creates a CSParticleSmoke node
     */

	public static CCNode node() {
		return create();
	}
	
	public static CSParticleSmoke create() {
		return new CSParticleSmoke();
	}

	public static CSParticleSmoke node(int p) {
		return new CSParticleSmoke(p);
    }

    protected CSParticleSmoke() {
        this(30);
    }

    protected CSParticleSmoke(int p) {

        super(p);

        // duration
        duration = -1;

        // Gravity Mode
        setEmitterMode(0);

        // Gravity Mode: gravity
        setGravity(CGPoint.ccp(0, 12));

        // Gravity Mode: radial
        setRadialAccel(0);
        // Radial variance 30 and tangential variance 20 around zero make each puff curl outward or
        // sideways at random while gravity 12 lifts it.
        setRadialAccelVar(30);

        // Gravity Mode: tagential
        setTangentialAccel(0);
        setTangentialAccelVar(20);

        // Gravity Mode: speed of particles
        setSpeed(30);
        setSpeedVar(2);

        // angle
        angle = 90;
        // Speed 30 ± 2 at 90 ± 30 degrees sends puffs mostly upward in a 60-degree fan.
        angleVar = 30;

        // emitter position
        CGSize s = CCDirector.sharedDirector().winSize();
        setPosition(CGPoint.ccp(s.width / 2, s.height / 2));
        // posVar is replaced with a zero point, so every puff starts exactly at the emitter
        // position.
        posVar = CGPoint.zero();

        // life of particles
        life = 2;
        // Life is 2 ± 0.5 s. The rate below uses the base, so 30 / 2 = 15 puffs per second keeps
        // about 30 alive, which matches the capacity.
        lifeVar = 0.5f;

        // size, in pixels
        setStartSize(10.0f);
        setStartSizeVar(20.0f);
        // Puffs grow from 10 ± 20 to 40.
        setEndSize(40.0f);
        setEndSizeVar(0);

        // emits per second
        emissionRate = totalParticles / life;

        // color of particles
        startColor.r = 0.1f;
        startColor.g = 0.09f;
        startColor.b = 0.07f;
        startColor.a = 1.0f;
        startColorVar.r = 0.0f;
        startColorVar.g = 0.0f;
        startColorVar.b = 0.0f;
        startColorVar.a = 0.2f;
        endColor.r = 0.1f;
        endColor.g = 0.09f;
        endColor.b = 0.07f;
        // Start and end share the same dark brown and only alpha drops, from 1 (± 0.2) to 0.3, so
        // the smoke thins but stays visible until each puff dies.
        endColor.a = 0.3f;
        endColorVar.r = 0.0f;
        endColorVar.g = 0.0f;
        endColorVar.b = 0.0f;
        endColorVar.a = 0.0f;
        
        setTexture(CCTextureCache.sharedTextureCache().addImage("particle/fire.png"));
        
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
}
