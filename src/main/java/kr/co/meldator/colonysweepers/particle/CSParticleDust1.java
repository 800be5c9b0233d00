package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccBlendFunc;

/**
 * Expanding ring pulse with a default capacity of 3. No position is set, so it stays where the
 * caller puts it.
 */
public class CSParticleDust1 extends CCQuadParticleSystem {

	public static CCNode node() {
		return node_2();
	}
	public static CSParticleDust1 node_2() {
		return new CSParticleDust1();
	}
	public static CSParticleDust1 node(int p) {	
		return new CSParticleDust1(p);
	}
	protected CSParticleDust1() {
		this(3);
	}

	protected CSParticleDust1(int p) {
		super(p);
		
		// position type: relative
		this.setPositionType(1);
		//auto removal on finish
		this.setAutoRemoveOnFinish(true);
		
		// duration
		duration = 0.8f;

		// Emitter mode
		setEmitterMode(0);
		
		//gravity
		setGravity(CGPoint.ccp(0.0f, 0.0f));
		
		//방사_가속도 / 분산_방사형_가속도
		setRadialAccel(0.0f);
		setRadialAccelVar(0.0f);

		//접선_가속도
		setTangentialAccel(0.0f);
		setTangentialAccelVar(0.0f);

		//속도
		setSpeed(0.0f);
		setSpeedVar(0.0f);

		//방출기 가변
		//각도
		angle = 0.0f;
		//각도 변화
		angleVar = 0.0f;
		
		//그것으로 입자 생명 설정
		life = 0.5f;
		lifeVar = 0;
		
		//픽셀로 크기를 시작
		setStartSize(150f);
		setStartSizeVar(0.1f);
		setEndSize(300f);
		setEndSizeVar(0.1f);
		
		//프레임마다 입자 생성레이트
		emissionRate = totalParticles / life;
		
		//시작 색 R.G.B
		startColor.r = 1.0f;
		startColor.g = 1.0f;
		startColor.b = 1.0f;
		startColor.a = 1.0f;
		//입자의 시작 색이 임의로 변경될 수 있는 최대치를 가짐
		startColorVar.r = 0.0f;
		startColorVar.g = 0.0f;
		startColorVar.b = 0.0f;
		startColorVar.a = 0.0f;
		
		endColor.r = 1.0f;
		endColor.g = 0.5f;
		endColor.b = 0.0f;
		endColor.a = 0.0f;
		endColorVar.r = 0.0f;
		endColorVar.g = 0.0f;
		endColorVar.b = 0.0f;
		endColorVar.a = 0f;
		
		this.setTexture( CCTextureCache.sharedTextureCache().addImage("particle/ring.png"));

		this.setBlendAdditive(true);	
	}
	
	
	/**
	 * No-op; the additive blend set in the constructor cannot be replaced here.
	 */
	@Override
	public void setBlendFunc(ccBlendFunc blendFunc)
	{}
	
	/**
	 * Always returns null.
	 */
	@Override
	public ccBlendFunc getBlendFunc()
	{
		return null;
	}
	
}
