/*
 * Builds a short orange muzzle flash. The static factories call the protected constructor, which
 * sets every emitter field in one pass and then loads the fire texture from the shared texture
 * cache. The emitter runs for 0.1 seconds, pushes particles upward with strong gravity, and
 * shrinks them from 30 to 3 pixels while they move toward transparent red.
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
 * 발칸의 총구 섬광.
 */
public class CSParticleMachinGunFire extends CCQuadParticleSystem {

	/**
	 * Returns the flash typed as a plain node, for callers that only add it to a scene; it goes
	 * through node_2 so that both factories share one construction path.
	 */
	public static CCNode node() {

		return CSParticleMachinGunFire.node_2();
	}

	public static CSParticleMachinGunFire node_2 () {
		return new CSParticleMachinGunFire();
	}

	/**
	 * Lets the caller choose the particle pool size; the no-argument path uses 20.
	 */
	public static CSParticleMachinGunFire node( int p) {
		return new CSParticleMachinGunFire(p);
	}
	protected CSParticleMachinGunFire() { this(20); }

	protected CSParticleMachinGunFire(int p){
		super(p);

		setPositionType(1);
		// Once the duration ends and the last particle dies, the library detaches the node from
		// its parent, so callers need not remove it.
		setAutoRemoveOnFinish(true);

		// additive
		setBlendAdditive(false);

		// duration
		duration = 0.1f;
		// Emitter mode: Gravity Mode
		setEmitterMode(0);

		// Gravity Mode: gravity
		setGravity(CGPoint.ccp(0,3000));

		// Gravity Mode: radial acceleration
		setRadialAccel(0);
		setRadialAccelVar(0);

		// Gravity Mode: speed of particles
		setSpeed(0f);
		setSpeedVar(0f);

		// angle
		angle = 360f;
		angleVar = 360f;

		// emitter position
		CGSize winSize = CCDirector.sharedDirector().winSize();
		// The starting spot is mid-width and a little above mid-height: an 800x480 screen gives
		// (400, 266.7). posVar then jitters each spawn by up to 3 pixels across and 8 pixels up or
		// down.
		this.setPosition( CGPoint.ccp(winSize.width/2, winSize.height/1.8f) );
		posVar = CGPoint.ccp(3,8);

		// life of particles
		life = 0;
		lifeVar = 0.1f;

		// size, in pixels
		setStartSize(30.0f);
		setStartSizeVar(0.0f);
		setEndSize(3.0f);
		setEndSizeVar(0.0f);

		// emits per second
		emissionRate = totalParticles/life;

		// color of particles
		startColor.r = 1.0f;
		startColor.g = 0.5f;
		startColor.b = 0.0f;
		startColor.a = 0.5f;
		startColorVar.r = 0.2f;
		startColorVar.g = 0.0f;
		startColorVar.b = 0.0f;
		startColorVar.a = 0.2f;
		endColor.r = 1.0f;
		endColor.g = 0.0f;
		endColor.b = 0.0f;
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
