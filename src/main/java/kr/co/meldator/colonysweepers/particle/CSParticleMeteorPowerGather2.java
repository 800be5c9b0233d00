/*
 * Builds a one-second additive spark bloom at screen centre. The factories reach the protected
 * constructor, which sets every emitter field and loads the round spark texture, and setRadius can
 * resize the bloom later. By default ten particles spawn at one point and hold still. Over roughly
 * 0.8 seconds they grow from about 80 to 250 pixels and move toward black, and then the node
 * detaches.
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
 * 메테오의 살상 중심 이펙트 2
 */
public class CSParticleMeteorPowerGather2 extends CCQuadParticleSystem {

	public static CCNode node() {

		return CSParticleMeteorPowerGather2.node_2();
	}

	public static CSParticleMeteorPowerGather2 node_2 () {
		return new CSParticleMeteorPowerGather2();
	}

	public static CSParticleMeteorPowerGather2 node( int p) {
		return new CSParticleMeteorPowerGather2(p);
	}

	protected CSParticleMeteorPowerGather2() { this(10); }
	
	/**
	 * Sets the start size to r and the speed spread to 2r. Because angle and angleVar are both 0
	 * here, any speed this adds moves particles only along the horizontal axis. For example, r =
	 * 50 gives speeds from -100 to 100, to the left or right.
	 */
	public void setRadius(float r)
	{ setStartSize(r);
	setSpeedVar(2*r);
	}

	protected CSParticleMeteorPowerGather2(int p){
		super(p);

		setPositionType(1);
		setAutoRemoveOnFinish(true);

		// additive
		setBlendAdditive(true);

		// duration
		duration = 1f;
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
		// With angleVar also at 0, every particle shares one direction; this matters only once
		// setRadius adds speed.
		angleVar = 0f;

		// emitter position
		CGSize winSize = CCDirector.sharedDirector().winSize();
		this.setPosition( CGPoint.ccp(winSize.width/2, winSize.height/2) );
		posVar = CGPoint.ccp(0,0);

		// life of particles
		life = 0.8f;
		lifeVar = 0.1f;

		// size, in pixels
		setStartSize(80.0f);
		setStartSizeVar(20.0f);
		setEndSize(250.0f);
		setEndSizeVar(20.0f);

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
		endColor.r = 0.f;
		endColor.g = 0.f;
		endColor.b = 0.f;
		endColor.a = 0.0f;
		endColorVar.r = 0.0f;
		endColorVar.g = 0.0f;
		endColorVar.b = 0.0f;
		endColorVar.a = 1.0f;

		// texture
		setTexture(CCTextureCache.sharedTextureCache().addImage("particle/round_spark.png"));

	}

	@Override
	public ccBlendFunc getBlendFunc() {
		return null;
	}


	@Override
	public void setBlendFunc(ccBlendFunc blendFunc) {
	}
}
