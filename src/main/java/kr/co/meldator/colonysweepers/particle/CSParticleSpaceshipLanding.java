/*
 * Configures an endless ring of soft white puffs spreading outward in every direction from the
 * window centre. The factories build it with 300 particles by default or a given count. The
 * protected constructor sets everything, and setRadius can change start size and speed spread
 * afterwards. A duration of -1 keeps it emitting until stopped or removed, so the owner must end
 * it.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

public class CSParticleSpaceshipLanding extends CCQuadParticleSystem {

	public static CCNode node() {
		return create();
	}
	
	public static CSParticleSpaceshipLanding create() {
		return new CSParticleSpaceshipLanding();
	}

	public static CSParticleSpaceshipLanding node(int p) {
		return new CSParticleSpaceshipLanding(p);
	}

	protected CSParticleSpaceshipLanding() {
		this(300);
	}
	
	/**
	 * For example, radius 30 gives start size 30 and speed variance 60, so with the base speed of
	 * 100 outward speeds range from 40 to 160.
	 */
	public void setRadius(float radius){
		this.setStartSize(radius);
		this.setSpeedVar(radius*2);
	}
	

	protected CSParticleSpaceshipLanding(int p) {

		super(p);

		
		// additive
		this.setBlendAdditive(true);

		// duration
		duration = -1.0f;

		// Gravity Mode
		setEmitterMode(0);

		// Gravity Mode: gravity
		setGravity(CGPoint.ccp(0, 0));

		// Gravity Mode: radial
		setRadialAccel(0);
		setRadialAccelVar(0);

		// Gravity Mode: speed of particles
		setSpeed(100);
		setSpeedVar(0f);

		// angle
		angle = 0;
		// Angle 0 ± 360 with speed 100 and no gravity or acceleration sends each puff straight out
		// in a random direction. Over its 1.7 s life a puff travels 170 units.
		angleVar = 360;

		// emitter position
		CGSize winSize = CCDirector.sharedDirector().winSize();
		this.setPosition(CGPoint.ccp(winSize.width / 2,
				winSize.height / 2));
		posVar = CGPoint.zero();

		// life of particles
		life = 1.7f;
		// The rate below is 300 / 1.7 ≈ 176 per second, which keeps about 300 puffs alive.
		lifeVar = 0f;

		// size, in pixels
		this.setStartSize(40f);
		this.setStartSizeVar(0f);
		// Puffs grow from 40 to 110.
		this.setEndSize(110f);
		this.setEndSizeVar(0);

		// emits per second
		emissionRate = totalParticles / life;

		// color of particles
		startColor.r = 1.0f;
		startColor.g = 1.0f;
		startColor.b = 1.0f;
		startColor.a = 0.0f;
		startColorVar.r = 0.0f;
		startColorVar.g = 0.0f;
		startColorVar.b = 0.0f;
		startColorVar.a = 0.1f;
		endColor.r = 1.0f;
		endColor.g = 1.0f;
		endColor.b = 1.0f;
		// Colour stays white throughout while alpha rises from 0 (± 0.1) to 0.15, so the puffs
		// fade in rather than out.
		endColor.a = 0.15f;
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
