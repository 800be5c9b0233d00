/*
 * Builds a one-shot burst of blue-to-orange fire sprites at the screen centre that fly outward in
 * every direction and shrink to nothing. Gravity mode is used with zero gravity and zero radial
 * and tangential acceleration, so each particle moves in a straight line at 160 plus or minus 30
 * units per second. The node removes itself when finished; the factories lead into the protected
 * constructors and default to 30 particles.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

public class CSParticleTestBeamHit extends CCQuadParticleSystem{
	public static CCNode node() {
		return node_2();
	}

	public static CSParticleTestBeamHit node_2() {
		return new CSParticleTestBeamHit();
	}

	public static CSParticleTestBeamHit node(int number_of_particles) {
		return new CSParticleTestBeamHit(number_of_particles);
	}
	
	protected CSParticleTestBeamHit() {
		this(30);
	}

	protected CSParticleTestBeamHit(int number_of_particles) {
		super(number_of_particles);

		setPositionType(1);
		setAutoRemoveOnFinish(true);
		setBlendAdditive(true);

		// duration
		this.duration = 2.f;

		// gravity
		setEmitterMode(kCCParticleModeGravity);

		// gravity
		setGravity(CGPoint.ccp(0.f, 0.f));
		
		
		// speed of particles
		setRadialAccel(0);
		setRadialAccelVar(0);
		setTangentialAccel(0);
		setTangentialAccelVar(0);
		setSpeed(160);
		setSpeedVar(30);


		this.angle = 360.f;
		// An angle of 360 with variance 360 gives directions from 0 to 720 degrees, which wraps to
		// the full circle.
		this.angleVar = 360.f;

		CGSize winSize = CCDirector.sharedDirector().winSize();
		setPosition(CGPoint.ccp(winSize.width / 2.f, winSize.height / 2.f));
		this.posVar = CGPoint.ccp(0.0f, 0.0f);

		// life of particles
		this.life = 0.0f;
		this.lifeVar = 0.5f;

		// size, in pixels
		setStartSize(104.0f);
		setStartSizeVar(40.0f);
		setEndSize(0.0f);
		// Start size 104 plus or minus 40 gives 64 to 144 units, and the end size of 0 makes every
		// particle shrink away over its life.
		setEndSizeVar(0.0f);

		// spin of particles
		setStartSpin(0.00f);
		// All spin values are zero, so the sprites never rotate.
		setStartSpinVar(0.00f);
		setEndSpin(0.00f);
		setEndSpinVar(0.0f);

		// emits per second
		this.emissionRate = this.totalParticles / this.life;

		// color of particles
		this.startColor.r = 0.2f;		this.startColor.g = 0.6f;		this.startColor.b = 1.0f;		this.startColor.a = 1.0f;
		// Zero variances give every particle the same colour ramp, from light blue (0.2, 0.6, 1.0)
		// to orange (1.0, 0.46, 0.0), fully opaque throughout.
		this.startColorVar.r = 0.0f;	this.startColorVar.g = 0.0f;	this.startColorVar.b = 0.0f;	this.startColorVar.a = 0.0f;
		this.endColor.r = 1.0f;			this.endColor.g = 0.46f;		this.endColor.b = 0.0f;			this.endColor.a = 1.0f;
		this.endColorVar.r = 0.0f;		this.endColorVar.g = 0.0f;		this.endColorVar.b = 0.0f;		this.endColorVar.a = 0.0f;

		
		
		// texture
		setTexture(CCTextureCache.sharedTextureCache().addImage(
				"particle/fire.png"));


		// additive
		setBlendAdditive(true);
	}
	
	/**
	 * Blending is set only through setBlendAdditive; this getter returns null and the setter
	 * ignores its argument.
	 */
	public ccBlendFunc getBlendFunc() {
		return null;
	}

	public void setBlendFunc(ccBlendFunc blendFunc) {
	}
}
