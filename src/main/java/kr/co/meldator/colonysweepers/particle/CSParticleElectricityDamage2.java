/*
 * Makes a brief electric flash: two additive sprites at the window center that grow from about 80
 * to 150 pixels while fading to transparent black, over a 0.2 s emission. The factories reach the
 * protected constructor, which fixes every setting once. setRadius can retune size and motion
 * afterward, and the emitter removes itself once emission ends and its particles die.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

public class CSParticleElectricityDamage2 extends CCQuadParticleSystem {

	public static CCNode node() {
		return node_2();
	}
	public static CSParticleElectricityDamage2 node_2() {
		return new CSParticleElectricityDamage2();
	}
	public static CSParticleElectricityDamage2 node(int p) {	
		return new CSParticleElectricityDamage2(p);
	}
	protected CSParticleElectricityDamage2() {
		this(2);
	}

	/**
	 * With zero base speed and angle, r = 30 gives start size 30 and speed from −60 to 60 along
	 * the horizontal.
	 */
	public void setRadius(float r)
	{
		this.setStartSize(r);
		this.setSpeedVar(r * 2);
	}
	
	protected CSParticleElectricityDamage2(int p) {
		super(p);

		//포지션 타입
		this.setPositionType(1);
		
		// auto removal on finish
		this.setAutoRemoveOnFinish(true);
		
		// additive blending
		this.setBlendAdditive(true);
		
		//기간
		duration = 0.2f;

		//비산 모드
		this.setEmitterMode(0);

		//비산 모드 중력
		this.setGravity(CGPoint.ccp(0.0f, 0.0f));
		
		//비산 모드 인력
		setRadialAccel(0.0f);
		setRadialAccelVar(0.0f);

		//비산 모드 접선
		setTangentialAccel(0.0f);
		setTangentialAccelVar(0.0f);

		//물체의 비산 속도
		this.setSpeed(0.0f);
		this.setSpeedVar(0.0f);

		//에미터 가변
		angle = 0.0f;
		angleVar = 0.0f;
		
		// pos
		CGSize winSize = CCDirector.sharedDirector().winSize();
		this.setPosition(CGPoint.ccp(winSize.width/2,winSize.height/2));
		
		this.posVar = CGPoint.ccp(0, 0);
		
		// The rate below is 2 / 0.3 ≈ 6.7 per second; over the 0.2 s duration that is about 1.3,
		// so one or two particles, each outliving the emission window.
		this.life = 0.3f;
		this.lifeVar = 0.1f;
		
		this.setStartSize(80f);
		this.setStartSizeVar(20f);
		this.setEndSize(150f);
		this.setEndSizeVar(20f);
		
		// emits per frame
		emissionRate = totalParticles / life;

		//color of particles
		startColor.r=1.0f;
		startColor.g=1.0f;
		startColor.b=1.0f;
		startColor.a=1.0f;
		// Red and blue can fall as low as 0.5 and green to 0.9, so each spark's tint varies.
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
		// Loaded through the shared texture cache, so repeated emitters reuse one image.
		this.setTexture( CCTextureCache.sharedTextureCache().addImage("particle/electricity5.png"));

	}

	@Override
	public void setBlendFunc(ccBlendFunc blendFunc)
	{}
	
	@Override
	public ccBlendFunc getBlendFunc()
	{
		return null;
	}
	
}
