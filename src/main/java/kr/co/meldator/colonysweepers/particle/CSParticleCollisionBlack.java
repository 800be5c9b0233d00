/*
 * Builds a brief dark-brown splash: over half a second the emitter throws tiny particles, 5 pixels
 * shrinking to 3, in any direction from the window centre at about 150 pixels per second. Each
 * lives only 0.1 second, and its alpha rises from 0.3 to 0.9 while the colour stays the same.
 * Auto-removal detaches the system after emission ends and its particles are gone.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

public class CSParticleCollisionBlack extends CCQuadParticleSystem 
{
	public static CCNode node() {
		return node_2();
	}

	public static CSParticleCollisionBlack node_2() {
		return new CSParticleCollisionBlack();
	}

	public static CSParticleCollisionBlack node(int particles) {
		return new CSParticleCollisionBlack(particles);
	}

	/**
	 * Blending comes from setBlendAdditive(false); this returns null and setBlendFunc ignores its
	 * argument.
	 */
	public ccBlendFunc getBlendFunc() {
		return null;
	}
	
	public void setBlendFunc(ccBlendFunc blendFunc) {
	}
	
	protected CSParticleCollisionBlack() {
		this(30);
	}
	
	protected CSParticleCollisionBlack(int nNumberOfParticles) {
		super(nNumberOfParticles);
		setPositionType(1);
		setAutoRemoveOnFinish(true);
		setBlendAdditive(false);
		
		duration = 0.5f;
		setEmitterMode(0);

		setGravity(CGPoint.ccp(0, 0));

		setRadialAccel(0);
		setRadialAccelVar(0);
		setSpeed(150);
		// Speed is 150 ± 20, so 130 to 170 pixels per second.
		setSpeedVar(20);

		angle = 22;	
		// 22 ± 360 covers more than a full turn, so the base angle of 22 does not bias the
		// direction.
		angleVar = 360;

		// Source position
		CGSize winSize = CCDirector.sharedDirector().winSize();
		setPosition(CGPoint.ccp(winSize.width/2.0f, winSize.height/2.0f));
		posVar = CGPoint.zero();

		life = 0.1f;
		lifeVar = 0.0f;
		
		// size, in pixels
		setStartSize(5);
		setStartSizeVar(0);
		setEndSize(3);
		setEndSizeVar(0);
		
		// 30 / 0.1 = 300 per second; about 30 alive at once and roughly 150 emitted over 0.5
		// seconds.
		emissionRate = totalParticles / life;

		startColor.r = 0.1f;
		startColor.g = 0.09f;
		startColor.b = 0.07f;
		startColor.a = 0.3f;
		startColorVar.r = 0;
		startColorVar.g = 0;
		startColorVar.b = 0;
		startColorVar.a = 0;
		endColor.r = 0.1f;
		endColor.g = 0.09f;
		endColor.b = 0.07f;
		endColor.a = 0.9f;
		endColorVar.r = 0f;
		endColorVar.g = 0f;
		endColorVar.b = 0f;
		endColorVar.a = 0f;
		setTexture(CCTextureCache.sharedTextureCache().addImage("particle/fire.png") );
	}
}
