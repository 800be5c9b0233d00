/*
 * Configures a tiny yellow-to-red spark burst that flies out in every direction and removes
 * itself. The factories create it with a default capacity of 10 or a given one, and the protected
 * constructor sets all emission parameters. setRadius may then override start size and speed
 * spread. Emission runs for only 0.01 s, and auto-removal detaches the node once its particles are
 * gone.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

public class CSParticleSmallHit extends CCQuadParticleSystem {

	/**
	 * creates a CSParticleSmallHit node
	 */
	public static CCNode node() {
		return create();
	}
	
	public static CSParticleSmallHit create() {
		return new CSParticleSmallHit();
	}

	public static CSParticleSmallHit node(int p) {
		return new CSParticleSmallHit(p);
	}

	protected CSParticleSmallHit() {
		this(10);
	}
	
	/**
	 * For example, radius 6 gives start size 6 and speed variance 12, replacing 20 and 20.
	 */
	public void setRadius(float radius){
		this.setStartSize(radius);
		this.setSpeedVar(radius*2);
	}
	

	protected CSParticleSmallHit(int p) {

		super(p);

		this.setPositionType(1);
		// Auto-removal lets the owner add this hit effect and forget it, because the short
		// duration ends emission almost at once.
		setAutoRemoveOnFinish(true);
		// additive
		this.setBlendAdditive(false);

		// duration
		duration = 0.01f;

		// Gravity Mode
		setEmitterMode(0);

		// Gravity Mode: gravity
		setGravity(CGPoint.ccp(0, -197));

		// Gravity Mode: radial
		setRadialAccel(0);
		setRadialAccelVar(0);

		// Gravity Mode: speed of particles
		setSpeed(200);
		// Speed is 200 ± 20 in any direction (angle 360 ± 360), with a mild downward gravity of
		// 197, so the sparks fan out and sag slightly.
		setSpeedVar(20);

		// angle
		angle = 360;
		angleVar = 360;

		// emitter position
		CGSize winSize = CCDirector.sharedDirector().winSize();
		// The emitter sits at the window centre when built, so callers that place the hit
		// elsewhere must set the position afterwards.
		this.setPosition(CGPoint.ccp(winSize.width / 2,
				winSize.height / 2));
		posVar.x = 0;
		posVar.y = 0;

		// life of particles
		life = 0;
		// Lifetime comes only from the 0.2 variance around a base of 0.
		lifeVar = 0.2f;

		// size, in pixels
		this.setStartSize(20.0f);
		this.setStartSizeVar(3.0f);
		// Sparks shrink from 20 ± 3 down to nothing.
		this.setEndSize(0.0f);
		this.setEndSizeVar(0);

		// emits per second
		emissionRate = totalParticles / life;

		// color of particles
		startColor.r = 1.0f;
		startColor.g = 1.0f;
		startColor.b = 0.0f;
		startColor.a = 1.0f;
		startColorVar.r = 0.2f;
		startColorVar.g = 0.0f;
		startColorVar.b = 0.0f;
		startColorVar.a = 0.2f;
		// Colour moves from yellow, with red and alpha each varying by 0.2, toward transparent
		// red.
		endColor.r = 1.0f;
		endColor.g = 0.0f;
		endColor.b = 0.0f;
		endColor.a = 0.0f;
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
