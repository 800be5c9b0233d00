/*
 * Builds a short puff of trailing smoke. The factories call the protected constructor, which sets
 * every emitter field and loads the fire texture, and setRadius may resize the puff afterwards.
 * Blending is normal rather than additive, so the grey puff covers what lies behind it instead of
 * brightening it. By default two particles move downward at 100 pixels per second, stay 60 pixels
 * wide, and fade from light grey to transparent black over 0.4 seconds; then the node detaches.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

/*
 * 미사일 꼬리 연기.
 */
public class CSParticleMissileSmoke extends CCQuadParticleSystem {

	public static CCNode node() {

		return CSParticleMissileSmoke.node_2();
	}

	public static CSParticleMissileSmoke node_2 () {
		return new CSParticleMissileSmoke();
	}

	public static CSParticleMissileSmoke node( int p) {
		return new CSParticleMissileSmoke(p);
	}

	protected CSParticleMissileSmoke() { this(2); }
	
	/**
	 * The start size becomes r while the end size stays at 60. The 2r speed spread is applied
	 * around the base speed of 100, so r = 30 gives speeds from 40 to 160 pixels per second.
	 */
	public void setRadius(float r)
	{ setStartSize(r);
	setSpeedVar(2*r);
	}

	protected CSParticleMissileSmoke(int p){
		super(p);

		setPositionType(1);
		setAutoRemoveOnFinish(true);

		// additive
		setBlendAdditive(false);

		// duration
		duration = 0.3f;
		// Emitter mode: Gravity Mode
		setEmitterMode(0);

		// Gravity Mode: gravity
		setGravity(CGPoint.ccp(0,0));

		// Gravity Mode: radial acceleration
		setRadialAccel(0);
		setRadialAccelVar(0);

		// Gravity Mode: tangential acceleration
		setTangentialAccel(0);
		setTangentialAccelVar(0);
		// Gravity Mode: speed of particles
		setSpeed(100f);
		setSpeedVar(0f);

		// angle
		angle = 270;
		// 270 degrees points straight down, and the 10-degree spread tilts each puff up to 10
		// degrees either side. At 100 pixels per second, a 0.4-second life carries each puff about
		// 40 pixels.
		angleVar = 10f;

		// emitter position
		CGSize winSize = CCDirector.sharedDirector().winSize();
		this.setPosition( CGPoint.ccp(winSize.width/2, winSize.height/2) );
		posVar = CGPoint.ccp(00,0);

		// life of particles
		life = 0.4f;
		lifeVar = 0.0f;

		// size, in pixels
		setStartSize(60.0f);
		setStartSizeVar(0.0f);
		setEndSize(60.0f);
		setEndSizeVar(0.0f);


		// emits per second
		emissionRate = totalParticles/life;

		// color of particles
		startColor.r = 0.9f;
		startColor.g = 0.9f;
		startColor.b = 0.9f;
		startColor.a = 1.0f;
		startColorVar.r = 0.0f;
		startColorVar.g = 0.0f;
		startColorVar.b = 0.0f;
		startColorVar.a = 0.0f;
		endColor.r = 0.f;
		endColor.g = 0.f;
		endColor.b = 0.f;
		endColor.a = 0.0f;
		endColorVar.r = 0.0f;
		endColorVar.g = 0.0f;
		endColorVar.b = 0.0f;
		endColorVar.a = 0.0f;

		// texture
		setTexture(CCTextureCache.sharedTextureCache().addImage("particle/fire.png"));

	}

	@Override
	public ccBlendFunc getBlendFunc() {
		return null;
	}


	@Override
	public void setBlendFunc(ccBlendFunc blendFunc) {
	}
}
