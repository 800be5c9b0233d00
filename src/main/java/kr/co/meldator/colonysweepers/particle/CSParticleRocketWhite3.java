/*
 * Configures a one-shot emitter of warm, fading particles that spray in every direction and drift
 * upward. The protected int constructor passes the capacity to the superclass and fixes every
 * emission setting: gravity mode, speeds, angles, sizes, colours and texture. node() and create()
 * both reach it through the no-argument constructor with a capacity of 40, while node(int) chooses
 * the capacity. setRadius can retune start size and speed spread afterwards.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccBlendFunc;

public class CSParticleRocketWhite3 extends CCQuadParticleSystem {

	/**
	 * creates a CSParticleRocketWhite3 node
	 */
	public static CCNode node() {
		return create();
	}
	
	public static CSParticleRocketWhite3 create() {
		return new CSParticleRocketWhite3();
	}

	public static CSParticleRocketWhite3 node(int p) {
		return new CSParticleRocketWhite3(p);
	}

	protected CSParticleRocketWhite3() {
		this(40);
	}
	
	/**
	 * This overwrites two values the constructor set, so call it after creation. For example,
	 * radius 15 gives start size 15 and speed variance 30, replacing 70 and 30.
	 */
	public void setRadius(float radius){
		this.setStartSize(radius);
		this.setSpeedVar(radius*2);
	}
	

	protected CSParticleRocketWhite3(int p) {

		super(p);

		this.setPositionType(1);
		// With the 2-second duration, the node detaches itself from its parent once emission ends
		// and its particles have died, so callers need not remove it.
		setAutoRemoveOnFinish(true);
		// additive
		this.setBlendAdditive(false);

		// duration
		duration = 2.0f;

		// Gravity Mode
		setEmitterMode(0);

		// Gravity Mode: gravity
		setGravity(CGPoint.ccp(0, 50));

		// Gravity Mode: radial
		setRadialAccel(0);
		setRadialAccelVar(30);

		// Gravity Mode: speed of particles
		setSpeed(50);
		setSpeedVar(30);

		// angle
		angle = 270.0f;
		// A variance of 360 around 270 degrees spreads launch directions over the whole circle, so
		// the upward gravity of 50 gives the cloud its overall drift.
		angleVar = 360.0f;

		// emitter position
		CCDirector.sharedDirector().winSize();
		this.setPosition(0, -80);
		posVar.x = 0;
		// Each spawn point is jittered vertically by up to 5 units either way around the fixed
		// offset 80 below the parent's origin.
		posVar.y = 5;

		// life of particles
		life = 1;
		// Life is 1 ± 1 s. The rate below uses only the base life, so the default 40 particles / 1
		// s gives 40 per second.
		lifeVar = 1;

		// size, in pixels
		this.setStartSize(70.0f);
		this.setStartSizeVar(50.0f);
		// Particles grow from 70 ± 50 (20 to 120) to exactly 131, since the end variance is zero.
		this.setEndSize(131.0f);
		this.setEndSizeVar(0);

		// emits per second
		emissionRate = totalParticles / life;

		// color of particles
		startColor.r = 0.8f;
		startColor.g = 0.7f;
		startColor.b = 0.6f;
		startColor.a = 1.0f;
		startColorVar.r = 0.0f;
		startColorVar.g = 0.0f;
		startColorVar.b = 0.0f;
		startColorVar.a = 0.0f;
		endColor.r = 0.0f;
		endColor.g = 0.0f;
		endColor.b = 0.0f;
		endColor.a = 0.01f;
		endColorVar.r = 0.0f;
		endColorVar.g = 0.0f;
		endColorVar.b = 0.0f;
		endColorVar.a = 0.2f;
		// The texture comes from the shared cache, so building many emitters loads the image only
		// once.
		this.setTexture(CCTextureCache.sharedTextureCache().addImage(
				"particle/fire.png"));
	}

	@Override
	public ccBlendFunc getBlendFunc() {
		return null;
	}

	@Override
	public void setBlendFunc(ccBlendFunc blendFunc) {
		
	}
}
