package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

/**
 * Small hit spark pulled down by gravity, with a default capacity of 20.
 */
public class CSParticleDirectAttackSmallHit extends CCQuadParticleSystem {


	public static CCNode node() {
		return node_2();
	}
	public static CSParticleDirectAttackSmallHit node_2() {
		return new CSParticleDirectAttackSmallHit();
	}
	public static CSParticleDirectAttackSmallHit node(int p) {
		return new CSParticleDirectAttackSmallHit(p);
	}
	protected CSParticleDirectAttackSmallHit() {
		this(20);
	}
	

	/**
	 * r = 10 gives start size 10 and speed variance 20, replacing the constructor's 40 and 130.
	 */
	public void setRadius(float r)
	{
		setStartSize(r);
		setSpeedVar(r * 2);
	}
	
	protected CSParticleDirectAttackSmallHit(int p) {
		super(p);

		// position type: relative
		this.setPositionType(1);
		//auto removal on finish
		this.setAutoRemoveOnFinish(true);
		this.setBlendAdditive(false);
		
		// duration
		duration = 0.01f;

		// Gravity Mode
		setEmitterMode(0);

		//
		// Gravity Mode: gravity
		//
		setGravity(CGPoint.ccp(0.0f, -197.0f));
		
		// Gravity Mode: radial
		setRadialAccel(0.0f);
		setRadialAccelVar(0.0f);

		// Gravity Mode: speed of particles
		setSpeed(400f);
		setSpeedVar(130.0f);

		// emitter variables
		angle = 360.0f;
		// 360 plus or minus 360 covers every direction.
		angleVar = 360f;
		
		// pos
		CGSize winSize = CCDirector.sharedDirector().winSize();
		this.setPosition(CGPoint.ccp(winSize.width/2,winSize.height/2));
		this.posVar.x = 0;
		this.posVar.y = 0;
		
		this.life = 0.00f;
		this.lifeVar = 0.3f;

		// size, in pixels
		this.setStartSize(40f);
		this.setStartSizeVar(27f);
		this.setEndSize(0f);
		this.setEndSizeVar(0.0f);
		// Reads life, which is 0 here. Float division then gives Infinity instead of throwing, so
		// this must stay after the life assignment.
		this.emissionRate = totalParticles / life;

		// 입자의 색
		//입자의 시작 색, R, G, B, A
		startColor.r = 1.0f;
		startColor.g = 1.0f;
		startColor.b = 0.0f;
		startColor.a = 1.0f;
		
		//입자의 시작 색이 임의로 변경될 수 있는 최대치를 가짐
		startColorVar.r = 0.2f;
		startColorVar.g = 0.0f;
		startColorVar.b = 0;
		startColorVar.a = 0.2f;
		
		endColor.r = 1.0f;
		endColor.g = 0.0f;
		endColor.b = 0.0f;
		endColor.a = 0.00f;
		
		endColorVar.r = 0;
		endColorVar.g = 0;
		endColorVar.b = 0;
		endColorVar.a = 0;
		
		this.setTexture(CCTextureCache.sharedTextureCache().addImage("particle/fire.png"));
	}
	/**
	 * No-op, so blend changes made through this method are ignored.
	 */
	@Override
	public void setBlendFunc(ccBlendFunc blendFunc)
	{}
	/**
	 * Always returns null; callers must not dereference the result.
	 */
	@Override
	public ccBlendFunc getBlendFunc()
	{
		return null;
	} 

}
