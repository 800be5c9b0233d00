/*
 * Builds the continuous additive flame behind a missile. The factories call the protected
 * constructor, which sets every emitter field and loads the explosion texture, and setRadius can
 * resize the flame later. The duration is negative, which in cocos2d means the emitter never stops
 * on its own; auto-removal detaches the node only after it is stopped. Fifty particles start with
 * no speed and are pulled down and slightly left by gravity, while radial acceleration draws them
 * toward the emitter.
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
 * 미사일의 불꽃.
 */
public class CSParticleMissileFire extends CCQuadParticleSystem {

	public static CCNode node() {

		return CSParticleMissileFire.node_2();
	}

	public static CSParticleMissileFire node_2 () {
		return new CSParticleMissileFire();
	}

	public static CSParticleMissileFire node( int p) {
		return new CSParticleMissileFire(p);
	}

	protected CSParticleMissileFire() { this(50); }

	/**
	 * The start size becomes r and the speed spread 2r. With angle 90 and angleVar 0, the added
	 * speed points only up or down, so r = 20 gives speeds from -40 to 40 along the vertical.
	 */
	public void setRadius(float r)
	{ setStartSize(r);
	setSpeedVar(2*r);
	}

	protected CSParticleMissileFire(int p){
		super(p);

		setPositionType(1);
		setAutoRemoveOnFinish(true);

		// additive
		setBlendAdditive(true);

		// duration
		duration = -1f;
		// Emitter mode: Gravity Mode
		setEmitterMode(0);

		// Gravity Mode: gravity
		setGravity(CGPoint.ccp(-40,-3000));

		// Gravity Mode: radial acceleration
		setRadialAccel(-92f);
		setRadialAccelVar(13f);

		// Gravity Mode: tangential acceleration
		setTangentialAccel(0);
		setTangentialAccelVar(0);
		// Gravity Mode: speed of particles
		setSpeed(0f);
		setSpeedVar(0f);

		// angle
		angle = 90;
		angleVar = 0.f;

		// emitter position
		CGSize winSize = CCDirector.sharedDirector().winSize();
		this.setPosition( CGPoint.ccp(winSize.width/2, winSize.height/2) );
		posVar = CGPoint.ccp(-7,7);

		// life of particles
		life = 0.197f;
		lifeVar = 0.1f;

		// size, in pixels
		setStartSize(30.0f);
		setStartSizeVar(15.0f);
		setEndSize(10.0f);
		setEndSizeVar(0.0f);

		// spin of particles
		setStartSpin(47.0f);
		setStartSpinVar(0.0f);
		setEndSpin(47.0f);
		setEndSpinVar(-521.0f);


		// emits per second
		emissionRate = totalParticles/life;

		// color of particles
		startColor.r = 0.52f;
		startColor.g = 0.35f;
		startColor.b = 0.0f;
		startColor.a = 0.39f;
		startColorVar.r = 0.0f;
		startColorVar.g = 0.0f;
		startColorVar.b = 0.0f;
		startColorVar.a = 0.f;
		endColor.r = 1.f;
		endColor.g = 0.22f;
		endColor.b = 0.f;
		endColor.a = 0.0f;
		endColorVar.r = 0.0f;
		endColorVar.g = 0.0f;
		endColorVar.b = 0.0f;
		endColorVar.a = 0.0f;

		// texture
		setTexture(CCTextureCache.sharedTextureCache().addImage("particle/explosion2.png"));

	}

	@Override
	public ccBlendFunc getBlendFunc() {
		return null;
	}


	@Override
	public void setBlendFunc(ccBlendFunc blendFunc) {
	}
}
