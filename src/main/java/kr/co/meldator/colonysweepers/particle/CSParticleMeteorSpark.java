/*
 * Builds a single expanding ring of light at screen centre: by default one particle grows from
 * about 50 to 250 pixels in half a second and ends white. The factories lead to the protected
 * constructor, which sets every emitter field and loads its texture, and setRadius can change the
 * ring's start size afterwards. The node detaches itself once both the half-second duration and
 * the particle's life are over.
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
 * 원형 라인 빛이 퍼지는 이펙트.
 */
public class CSParticleMeteorSpark extends CCQuadParticleSystem {

	public static CCNode node() {

		return CSParticleMeteorSpark.node_2();
	}

	public static CSParticleMeteorSpark node_2 () {
		return new CSParticleMeteorSpark();
	}

	public static CSParticleMeteorSpark node( int p) {
		return new CSParticleMeteorSpark(p);
	}

	/**
	 * A pool of one means only one ring can exist at a time.
	 */
	protected CSParticleMeteorSpark() { this(1); }
	
	/**
	 * The start size becomes r while the end size stays at 250, so r = 100 makes the ring grow
	 * from 100 to 250. The 2r speed spread lets the ring drift off centre at up to 2r pixels per
	 * second.
	 */
	public void setRadius(float r)
	{ setStartSize(r);
	setSpeedVar(2*r);
	}

	protected CSParticleMeteorSpark(int p){
		super(p);

		setPositionType(1);
		setAutoRemoveOnFinish(true);

		// additive
		setBlendAdditive(true);

		// duration
		duration = 0.5f;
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
		this.setPosition( CGPoint.ccp(winSize.width/2, winSize.height/2) );
		posVar = CGPoint.ccp(0,0);

		// life of particles
		life = 0.5f;
		lifeVar = 0.0f;

		// size, in pixels
		setStartSize(50.0f);
		setStartSizeVar(10.0f);
		setEndSize(250.0f);
		setEndSizeVar(0.0f);

		// emits per second
		emissionRate = totalParticles/life;

		// color of particles
		startColor.r = 1.0f;
		startColor.g = 1.0f;
		startColor.b = 1.0f;
		startColor.a = 1.0f;
		startColorVar.r = 0.5f;
		startColorVar.g = 0.1f;
		startColorVar.b = 0.5f;
		startColorVar.a = 1.0f;
		endColor.r = 1.f;
		endColor.g = 1.f;
		endColor.b = 1.f;
		endColor.a = 1.f;
		endColorVar.r = 0.0f;
		endColorVar.g = 0.0f;
		endColorVar.b = 0.0f;
		endColorVar.a = 1.0f;

		// texture
		setTexture(CCTextureCache.sharedTextureCache().addImage("particle/powerout.png"));

	}

	@Override
	public ccBlendFunc getBlendFunc() {
		return null;
	}


	@Override
	public void setBlendFunc(ccBlendFunc blendFunc) {
	}
}
