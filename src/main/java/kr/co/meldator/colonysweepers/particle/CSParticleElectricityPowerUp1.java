/*
 * Makes a short electric glow of up to three additive sprites that sit still, grow slightly from
 * about 50 to 60 pixels, and fade to transparent black. The constructor sets no position, so the
 * caller places the node. setRadius can retune size and motion afterward, and the emitter removes
 * itself after its 0.5 s emission ends and its particles die.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccBlendFunc;

public class CSParticleElectricityPowerUp1 extends CCQuadParticleSystem {

	public static CCNode node() {
		return node_2();
	}
	public static CSParticleElectricityPowerUp1 node_2() {
		return new CSParticleElectricityPowerUp1();
	}
	public static CSParticleElectricityPowerUp1 node(int p) {	
		return new CSParticleElectricityPowerUp1(p);
	}
	protected CSParticleElectricityPowerUp1() {
		this(3);
	}

	/**
	 * Base speed and angle are zero, so r = 20 gives start size 20 and speed from −40 to 40 along
	 * the horizontal.
	 */
	public void setRadius(float r)
	{
		this.setStartSize(r);
		this.setSpeedVar(r * 2);
	}
	
	protected CSParticleElectricityPowerUp1(int p) {
		super(p);

		//포지션 타입
		this.setPositionType(1);
		
		// auto removal on finish
		this.setAutoRemoveOnFinish(true);
		
		// additive blending
		this.setBlendAdditive(true);
		
		//기간
		duration = 0.5f;

		//비산 모드
		this.setEmitterMode(0);

		//비산 모드 중력
		this.setGravity(CGPoint.ccp(0.0f, 0.0f));
		
		this.setAnchorPoint(0.5f, 0.5f);
		//비산 모드 인력
		this.setRadialAccel(0.0f);
		this.setRadialAccelVar(0.0f);

		//비산 모드 접선
		this.setTangentialAccel(0.0f);
		this.setTangentialAccelVar(0.0f);

		//물체의 비산 속도
		this.setSpeed(0.0f);
		this.setSpeedVar(0.0f);

		//에미터 가변
		this.angle = 0.0f;
		this.angleVar = 0.0f;
		
		// The rate below is 3 / 0.3 = 10 per second; over 0.5 s that is about 5 emissions, but
		// only 3 can be alive at once, each living 0.1 to 0.5 s.
		this.life = 0.3f;
		this.lifeVar = 0.2f;
		
		this.setStartSize(50f);
		this.setStartSizeVar(20f);
		this.setEndSize(60f);
		this.setEndSizeVar(20f);
		
		// emits per frame
		emissionRate = totalParticles / life;

		//color of particles
		startColor.r=1.0f;
		startColor.g=1.0f;
		startColor.b=1.0f;
		startColor.a=1.0f;
		startColorVar.r = 0.5f;
		startColorVar.g = 0.1f;
		startColorVar.b = 0.5f;
		startColorVar.a = 1.00f;
		
		endColor.r=0.0f;
		endColor.g=0.0f;
		endColor.b=0.0f;
		endColor.a=0.00f;
		endColorVar.r = 0.0f;
		endColorVar.g = 0.0f;
		endColorVar.b = 0.0f;
		endColorVar.a = 1.00f;
		this.setTexture( CCTextureCache.sharedTextureCache().addImage("particle/electricity.png"));

	}

	/**
	 * Empty override; getBlendFunc below returns null.
	 */
	@Override
	public void setBlendFunc(ccBlendFunc blendFunc)
	{}
	
	@Override
	public ccBlendFunc getBlendFunc()
	{
		return null;
	}
	
}
