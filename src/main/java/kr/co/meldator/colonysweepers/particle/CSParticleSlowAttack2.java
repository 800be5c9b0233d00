/*
 * Configures a very brief additive spray of green streaks shot upward at high speed. create() and
 * node() reach the protected int constructor through the no-argument one, which supplies a
 * capacity of 30. setRadius can later override start size and speed spread. Emission lasts only
 * 0.1 s, so at 150 particles per second about 15 leave per burst.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

public class CSParticleSlowAttack2 extends CCQuadParticleSystem {

	/**
	 * creates a CSParticleSlowAttack2 node
	 */
	public static CCNode node() {
		return create();
	}
	
	public static CSParticleSlowAttack2 create() {
		return new CSParticleSlowAttack2();
	}
	

	protected CSParticleSlowAttack2() {
		this(30);
	}
	
	/**
	 * For example, radius 4 gives start size 4 and speed variance 8, replacing 2 and 100.
	 */
	public void setRadius(float radius){
		this.setStartSize(radius);
		this.setSpeedVar(radius*2);
	}
	

	protected CSParticleSlowAttack2(int p) {

		super(p);

		// additive
		this.setBlendAdditive(true);

		// duration
		duration = 0.1f;

		// Gravity Mode
		setEmitterMode(0);

		// Gravity Mode: gravity
		setGravity(CGPoint.ccp(0, -2500));

		// Gravity Mode: radial
		setRadialAccel(0);
		setRadialAccelVar(0);

		// Gravity Mode: speed of particles
		setSpeed(1000);
		// Speed is 1000 ± 100 at 90 ± 2 degrees against gravity -2500. A base-speed particle would
		// need 0.4 s to stop rising, the longest life allowed, so particles are still moving
		// upward when they die.
		setSpeedVar(100);

		// angle
		angle = 90;
		angleVar = 2;

		// emitter position
		CGSize winSize = CCDirector.sharedDirector().winSize();
		this.setPosition(CGPoint.ccp(winSize.width / 0,
				winSize.height / 0));
		posVar.x = 0;
		posVar.y = 0;

		// life of particles
		life = 0.2f;
		// Life spans 0 to 0.4 s. The rate below uses only the 0.2 base, giving 30 / 0.2 = 150 per
		// second.
		lifeVar = 0.2f;

		// size, in pixels
		this.setStartSize(2.0f);
		// Particles grow over their life, from 2 ± 8 to 12.
		this.setStartSizeVar(8.0f);
		this.setEndSize(12.0f);
		this.setEndSizeVar(0);

		// emits per second
		emissionRate = totalParticles / life;

		// color of particles
		startColor.r = 0.0f;
		startColor.g = 0.64f;
		startColor.b = 0.26f;
		startColor.a = 1.0f;
		startColorVar.r = 0.0f;
		startColorVar.g = 0.0f;
		startColorVar.b = 0.0f;
		startColorVar.a = 0.0f;
		endColor.r = 0.0f;
		endColor.g = 0.46f;
		endColor.b = 0.62f;
		// The end alpha of 0.46 means particles shift toward a half-transparent blue-green and
		// never fully fade before dying.
		endColor.a = 0.46f;
		endColorVar.r = 0.0f;
		endColorVar.g = 0.0f;
		endColorVar.b = 0.0f;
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
