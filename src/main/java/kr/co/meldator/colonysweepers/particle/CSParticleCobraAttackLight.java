/*
 * Builds a one-second glow of five stationary 100 pixel particles at the window centre, emitted
 * non-additively with the fire texture. Zero speed and zero acceleration keep each particle at its
 * spawn point for its fixed 0.2 second life while its colour settles to black. node, node_2 or
 * node(int) create it.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

public class CSParticleCobraAttackLight extends CCQuadParticleSystem 
{
	public static CCNode node() {
		return node_2();
	}

	public static CSParticleCobraAttackLight node_2() {
		return new CSParticleCobraAttackLight();
	}

	public static CSParticleCobraAttackLight node(int particles) {
		return new CSParticleCobraAttackLight(particles);
	}

	/**
	 * Blending comes from setBlendAdditive(false); the getter returns null and the setter ignores
	 * its argument.
	 */
	public ccBlendFunc getBlendFunc() {
		return null;
	}
	
	public void setBlendFunc(ccBlendFunc blendFunc) {
	}
	
	protected CSParticleCobraAttackLight() {
		this(5);
	}
	
	protected CSParticleCobraAttackLight(int nNumberOfParticles) {
		super(nNumberOfParticles);
		setPositionType(1);
		setAutoRemoveOnFinish(true);
		setBlendAdditive(false);
		
		duration = 1f;
		setEmitterMode(0);

		setGravity(CGPoint.ccp(0, 0));

		setRadialAccel(0);
		setRadialAccelVar(0);

		setTangentialAccel(0);
		setTangentialAccelVar(0);
		// Speed 0 with no gravity or acceleration means particles never move from where they
		// spawn, so the angle settings below have no visible effect.
		setSpeed(0);
		setSpeedVar(0);

		angle = 0;	
		angleVar = 360;

		// Source position
		CGSize winSize = CCDirector.sharedDirector().winSize();
		setPosition(CGPoint.ccp(winSize.width/2.0f, winSize.height/2.0f));
		// Zero position variance puts each particle on the emitter's own point.
		posVar = CGPoint.ccp(0, 0);

		life = 0.2f;
		lifeVar = 0.0f;
		
		// size, in pixels
		setStartSize(100);
		setStartSizeVar(0);
		setEndSize(100);
		setEndSizeVar(0);

		setStartSpin(360 * 0f);
		setStartSpinVar(0);
		setEndSpin(0);
		setEndSpinVar(0);
		
		// 5 / 0.2 = 25 per second; with a 0.2 second life about 5 are alive at once, and about 25
		// are emitted over the 1 second duration.
		emissionRate = totalParticles / life;

		startColor.r = 0.2f;
		startColor.g = 0;
		startColor.b = 0.2f;
		startColor.a = 0;
		startColorVar.r = 0.05f;
		startColorVar.g = 0;
		startColorVar.b = 0;
		startColorVar.a = 0;
		endColor.r = 0;
		endColor.g = 0;
		endColor.b = 0;
		endColor.a = 0;
		endColorVar.r = 0;
		endColorVar.g = 0;
		endColorVar.b = 0;
		endColorVar.a = 0;
		setTexture(CCTextureCache.sharedTextureCache().addImage("particle/fire.png") );

		setBlendAdditive(false);
	}
}
