/*
 * Builds a short, self-removing burst of 30 particles by default, thrown out in all directions at
 * about 225 pixels per second. Radial and tangential acceleration pull them back and curl their
 * paths, while they shrink toward 50 pixels and shift from red to transparent yellow. The
 * constructor fixes every emitter setting, and setRadius can retune the size and the speed spread
 * afterwards.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

public class CSParticleRailGunExplosion extends CCQuadParticleSystem {

	/** returns a new particle system. */
	public static CCNode node() {
        return createParticle();
    }
    /** creates a new particle system. */
	public static CSParticleRailGunExplosion createParticle() {
        return new CSParticleRailGunExplosion();
    }
	/** returns a new particle system with the given number of particles. */
	static public CSParticleRailGunExplosion node(int p) {
		return new CSParticleRailGunExplosion(p);
	}

	protected CSParticleRailGunExplosion() {
        this(30);
    }

	/**
	 * Overrides the constructor's start size and speed variance, so r = 40 gives a 40-pixel start
	 * size and a speed spread of 80 instead of 7.
	 */
	public void setRadius(float r) {
		setStartSize(r);
		setSpeedVar(2*r);
	}
	
	/** Initializes the indicated number of particles */
	protected CSParticleRailGunExplosion(int p) {
		super(p);
		this.setPositionType(1);
		setAutoRemoveOnFinish(true);
		
		// Overwritten by the window-centre position set further down, which is where the emitter
		// sits until it is moved.
		this.setPosition(0, 0);
		this.setAnchorPoint(.5f, .5f);
		
		this.setBlendAdditive(true);

	
		// duration
		duration = 0.5F;
		// Emitter mode
		setEmitterMode(0);

		setGravity(CGPoint.ccp(0, 0));
		// Negative radial acceleration pulls particles back toward the emitter, and the negative
		// tangential value bends their paths.
		setRadialAccel(-380f);
		setRadialAccelVar(0);
		setTangentialAccel(-100);
		setTangentialAccelVar(0);
		
		setSpeed(225);
		
		setSpeedVar(7);
		
		
		// angle
		angle = 0;
		angleVar = 360;
		// emitter position
		CGSize winSize = CCDirector.sharedDirector().winSize();
		setPosition( CGPoint.ccp(winSize.width/2,winSize.height/2) );
		posVar = CGPoint.ccp(3, 3);
		

		// life of particles
		life = 0.461f;
		// Life ranges from 0.161 to 0.761 s, but the emission rate uses only the base 0.461, so 30
		// particles give about 65 per second.
		lifeVar = 0.3f;

		// size, in pixels
		setStartSize(100f);
		setStartSizeVar(50f);
		setEndSize(50);
		setEndSizeVar(0);
		setStartSpin(0);
		setStartSpinVar(0);
		setEndSpin(0);
		setEndSpinVar(0);
        
		// emits per second
		emissionRate= totalParticles / life;
		// color of particles
		startColor.r = 1.0f;
        startColor.g = 0.0f;
        startColor.b = 0.0f;
        startColor.a = 1.0f;

		startColorVar.r = 0.0f;
		startColorVar.g = 0.0f;
		startColorVar.b = 0.0f;
		startColorVar.a = 0.0f;
		
		endColor.r = 1.0f;
		endColor.g = 1.0f;
		endColor.b = 0.0f;
		endColor.a = 0.0f;
		
		endColorVar.r = 0.0f;
		endColorVar.g = 0.0f;
		endColorVar.b = 0.0f;
		endColorVar.a = 0.0f;

		
		// texture
		setTexture( CCTextureCache.sharedTextureCache().addImage("particle/fire.png"));

	}
	
	@Override
	public ccBlendFunc getBlendFunc() {
		return null;
	}

	@Override
	public void setBlendFunc(ccBlendFunc blendFunc) {
		
	}



	

	
}
