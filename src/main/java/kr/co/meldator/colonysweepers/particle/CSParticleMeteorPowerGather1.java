/*
 * Builds a 1.2-second additive glow at screen centre using a round red texture. The factories lead
 * to the protected constructor, which sets every emitter field, and setRadius then rescales the
 * glow with a factor of three. The particles stay still, shrink from about 200 to 150 pixels over
 * their 1.2-second life, and move toward black before the node removes itself.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

/**
 * 메테오의 살상 중심 이펙트 1
 */
public class CSParticleMeteorPowerGather1 extends CCQuadParticleSystem {

	public static CCNode node() {

		return CSParticleMeteorPowerGather1.node_2();
	}

	public static CSParticleMeteorPowerGather1 node_2 () {
		return new CSParticleMeteorPowerGather1();
	}

	public static CSParticleMeteorPowerGather1 node( int p) {
		return new CSParticleMeteorPowerGather1(p);
	}

	protected CSParticleMeteorPowerGather1() { this(20); }

	/**
	 * Uses three times the given radius for both values, so r = 40 yields 120-pixel particles and
	 * a speed spread of 240. That means speeds between -240 and 240 in any direction, which turns
	 * the otherwise motionless glow into an outward scatter.
	 */
	public void setRadius(float r)
	{
		setStartSize(r*3);
	setSpeedVar(2*r*3);
	}

	protected CSParticleMeteorPowerGather1(int p){
		super(p);

		setPositionType(1);
		setAutoRemoveOnFinish(true);
		setAutoRemoveOnFinish(true);

		// additive
		setBlendAdditive(true);

		// duration
		duration = 1.2f;
		// Emitter mode: Gravity Mode
		setEmitterMode(0);

		// Gravity Mode: gravity
		setGravity(CGPoint.ccp(0,0));

		// Gravity Mode: radial acceleration
		setRadialAccel(0);
		setRadialAccelVar(0);

		// Gravity Mode: tangential acceleration
		setTangentialAccel( 0 );
		setTangentialAccelVar( 0 );
		// Gravity Mode: speed of particles
		setSpeed(0f);
		// Zero base speed and zero spread keep particles where they spawn, unless setRadius later
		// sets a spread.
		setSpeedVar(0f);

		// angle
		angle = 0;
		angleVar = 360f;

		// emitter position
		CGSize winSize = CCDirector.sharedDirector().winSize();
		this.setPosition( CGPoint.ccp(winSize.width/2, winSize.height/2) );
		posVar = CGPoint.zero();

		// life of particles
		life = 1.2f;
		lifeVar = 0.0f;

		// size, in pixels
		setStartSize(200.0f);
		setStartSizeVar(5.0f);
		setEndSize(150.0f);
		setEndSizeVar(5.0f);

		// spin of particles
		setStartSpin(0.0f);
		setStartSpinVar(0.0f);
		setEndSpin(0.0f);
		setEndSpinVar(0.0f);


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
		endColor.a = 0.f;
		endColorVar.r = 0.0f;
		endColorVar.g = 0.0f;
		endColorVar.b = 0.0f;
		endColorVar.a = 1.0f;

		// texture
		setTexture(CCTextureCache.sharedTextureCache().addImage("particle/round_red.png"));

	}

	@Override
	public ccBlendFunc getBlendFunc() {
		return null;
	}


	@Override
	public void setBlendFunc(ccBlendFunc blendFunc) {
	}
}
