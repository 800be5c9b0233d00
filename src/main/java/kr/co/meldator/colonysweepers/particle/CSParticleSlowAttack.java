/*
 * Configures a short additive burst of greenish particles fired upward against strong downward
 * gravity. The factories lead to a protected constructor that fixes all emission settings for a
 * given capacity, which node() and create() set to 10. setRadius retunes start size and speed
 * spread after construction. Emission lasts 0.7 seconds, and no auto-removal is set here, so the
 * owner decides when to detach the node.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

public class CSParticleSlowAttack extends CCQuadParticleSystem {

	/**
	 * creates a CSParticleSlowAttack node
	 */
	public static CCNode node() {
		return create();
	}
	
	public static CSParticleSlowAttack create() {
		return new CSParticleSlowAttack();
	}

	public static CSParticleSlowAttack node(int p) {
		return new CSParticleSlowAttack(p);
	}

	protected CSParticleSlowAttack() {
		this(10);
	}
	
	/**
	 * For example, radius 8 gives start size 8 and speed variance 16, replacing 20 and 217.
	 */
	public void setRadius(float radius){
		this.setStartSize(radius);
		this.setSpeedVar(radius*2);
	}
	

	protected CSParticleSlowAttack(int p) {

		super(p);

		// additive
		this.setBlendAdditive(true);

		// duration
		duration = 0.7f;

		// Gravity Mode
		setEmitterMode(0);

		// Gravity Mode: gravity
		setGravity(CGPoint.ccp(0, -2900));

		// Gravity Mode: radial
		setRadialAccel(0);
		setRadialAccelVar(0);

		// Gravity Mode: speed of particles
		setSpeed(400);
		// Particles launch at 400 ± 217 roughly straight up against gravity -2900. At the base
		// speed a particle peaks after 400/2900 ≈ 0.14 s, inside its 0.2 s life, so most particles
		// rise and begin falling before they vanish.
		setSpeedVar(217);

		// angle
		angle = 90;
		angleVar = 10;

		// emitter position
		CGSize winSize = CCDirector.sharedDirector().winSize();
		this.setPosition(CGPoint.ccp(winSize.width / 0,
				winSize.height / 0));
		posVar.x = 0;
		posVar.y = 0;

		// life of particles
		life = 0.2f;
		// With life fixed at 0.2 s, emissionRate = 10 / 0.2 = 50 particles per second at the
		// default capacity.
		lifeVar = 0;

		// size, in pixels
		this.setStartSize(20.0f);
		// Particles shrink from 20 ± 10 to 5.
		this.setStartSizeVar(10.0f);
		this.setEndSize(5.0f);
		this.setEndSizeVar(0);

		// emits per second
		emissionRate = totalParticles / life;

		// color of particles
		startColor.r = 0.0f;
		startColor.g = 0.64f;
		startColor.b = 0.26f;
		startColor.a = 0.62f;
		startColorVar.r = 0.0f;
		startColorVar.g = 0.46f;
		startColorVar.b = 0.62f;
		startColorVar.a = 0.46f;
		endColor.r = 0.0f;
		endColor.g = 0.0f;
		endColor.b = 0.0f;
		endColor.a = 0.0f;
		endColorVar.r = 0.0f;
		endColorVar.g = 0.0f;
		endColorVar.b = 0.0f;
		// The start colour varies per particle in green, blue and alpha. The all-zero end colour
		// fades every particle to transparent black.
		endColorVar.a = 0.0f;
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
