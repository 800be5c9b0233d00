/*
 * Builds a brief additive yellow-orange glow. The factories reach the protected constructor, which
 * sets every emitter field and loads the fire texture; setRadius may be called afterwards to
 * rescale the glow. The default pool holds two particles, each living 0.05 seconds at 100 pixels.
 * The emitter runs for 0.2 seconds and then the node detaches itself.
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
 * 발칸의 데미지 이펙트.
 */
public class CSParticleMachinGunLight extends CCQuadParticleSystem {

	public static CCNode node() {

		return CSParticleMachinGunLight.node_2();
	}

	public static CSParticleMachinGunLight node_2 () {
		return new CSParticleMachinGunLight();
	}
	
	/**
	 * Sets the start size to r and the speed spread to 2r, so r = 40 gives 40-pixel particles with
	 * speeds from -80 to 80. Because the base speed is 0 and angleVar is 360, all of the
	 * particles' motion comes from this spread. The end size stays at 100.
	 */
	public void setRadius(float r)
	{ setStartSize(r);
	setSpeedVar(2*r);
	} 

	protected CSParticleMachinGunLight() { this(2); }

	protected CSParticleMachinGunLight(int p){
		super(p);

		setPositionType(1);
		setAutoRemoveOnFinish(true);

		// additive
		setBlendAdditive(true);

		// duration
		duration = 0.2f;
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
		setSpeed(0f);
		setSpeedVar(0f);

		// angle
		angle = 0;
		angleVar = 360f;

		// emitter position
		CGSize winSize = CCDirector.sharedDirector().winSize();
		this.setPosition( CGPoint.ccp(winSize.width/2, winSize.height/3) );
		posVar = CGPoint.ccp(0,0);

		// life of particles
		life = 0.05f;
		lifeVar = 0.0f;

		// size, in pixels
		setStartSize(100.0f);
		setStartSizeVar(0.0f);
		setEndSize(100.0f);
		setEndSizeVar(0.0f);

		// spin of particles
		setStartSpin(0.0f);
		setStartSpinVar(0.0f);
		setEndSpin(0.0f);
		setEndSpinVar(0.0f);


		// emits per second
		emissionRate = totalParticles/life;

		// color of particles
		startColor.r = 1.0f;
		startColor.g = 0.7f;
		startColor.b = 0.0f;
		startColor.a = 1.0f;
		startColorVar.r = 0.0f;
		startColorVar.g = 0.0f;
		startColorVar.b = 0.0f;
		startColorVar.a = 0.0f;
		endColor.r = 0.7f;
		endColor.g = 0.4f;
		endColor.b = 0.0f;
		endColor.a = 1.0f;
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
