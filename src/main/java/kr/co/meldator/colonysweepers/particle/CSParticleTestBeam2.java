/*
 * Builds a self-removing radius-mode emitter at the screen centre that draws a blue-to-orange fire
 * ring closing inward. Particles spawn 100 units from the emitter and move in to 25.05 over a life
 * of 0.7 s plus or minus 0.4 s, growing from near zero size to 60. The factories lead into the
 * protected constructors, which set every property once, and the default capacity is 50.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

public class CSParticleTestBeam2 extends CCQuadParticleSystem{

	public static CCNode node() {
		return node_2();
	}

	public static CSParticleTestBeam2 node_2() {
		return new CSParticleTestBeam2();
	}

	public static CSParticleTestBeam2 node(int number_of_particles) {
		return new CSParticleTestBeam2(number_of_particles);
	}
	
	protected CSParticleTestBeam2() {
		this(50);
	}

	protected CSParticleTestBeam2(int number_of_particles) {
		super(number_of_particles);

		setPositionType(1);
		// Auto-removal detaches the node from its parent once the 2 s emission has ended and its
		// last particle has died, so callers need not remove it.
		setAutoRemoveOnFinish(true);

		
		// duration
		this.duration = 2.f;

		// radius mode
		setEmitterMode(kCCParticleModeRadius);

		// radius
		setStartRadius(100.f);
		setStartRadiusVar(0.f);
		setEndRadius(25.05f);

		this.angle = 81;
		// A variance of 360 around 81 covers the whole circle, so spawn points spread around the
		// full ring.
		this.angleVar = 360;

		CGSize winSize = CCDirector.sharedDirector().winSize();
		setPosition(CGPoint.ccp(winSize.width / 2.f, winSize.height / 2.f));
		this.posVar = CGPoint.zero();

		// life of particles
		this.life = 0.7f;
		// Emission rate below is 50 / 0.7, about 71.4 per second, taken from this base life so the
		// pool of 50 refills about as fast as particles die.
		this.lifeVar = .4f;

		// size, in pixels
		setStartSize(0.0f);
		setStartSizeVar(30.0f);
		setEndSize(60.0f);
		setEndSizeVar(0.0f);

		// emits per second
		this.emissionRate = this.totalParticles / this.life;

		// color of particles
		this.startColor.r = 0.0f;			this.startColor.g = 0.18f;			this.startColor.b = 1.0f;			this.startColor.a = 0.74f;
		this.startColorVar.r = 0.0f;		this.startColorVar.g = 0.0f;		this.startColorVar.b = 0.0f;		this.startColorVar.a = 0.0f;
		this.endColor.r = 1.0f;				this.endColor.g = 0.46f;			this.endColor.b = 0.0f;				this.endColor.a = 1.0f;
		this.endColorVar.r = 0.0f;			this.endColorVar.g = 0.0f;			this.endColorVar.b = 0.0f;			this.endColorVar.a = 0.0f;

		
		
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
