/*
 * Sets up a cocos2d quad particle emitter that, for 1.5 seconds, throws orange particles outward
 * in every direction from points scattered around the emitter, shrinking them and dimming them
 * toward brown. The static factories build it through the protected constructors, where every
 * emitter setting is fixed. setRadius may be called afterwards to replace the start size and speed
 * spread.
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
 * 화재효과발생, 시작과 끝의 color를 다르게 부여
 */
public class CSParticleHeatDamage extends CCQuadParticleSystem
{

	public static CCNode node() {
		return createNode();
	}
	
	public static CSParticleHeatDamage createNode() {
		return new CSParticleHeatDamage();
	}

	public static CSParticleHeatDamage node(int particles) {
		return new CSParticleHeatDamage(particles);
	}
 
	protected CSParticleHeatDamage() {
		this(30);
	}
	
	/**
	 * Overwrites the constructor's start size 55 and speed variance 0. For example, radius 20
	 * gives start size 20 and speeds of 72±40 (32 to 112 px/s), while the start size variance of
	 * 30 still applies.
	 */
	public void setRadius(float radius){
		this.setStartSize(radius);
		this.setSpeedVar(radius*2);
	}
	
	protected CSParticleHeatDamage(int number) {
		super(number);

		// position type 1: relative
		this.setPositionType(1);
		// Once emission ends and the last particle dies, the library detaches the node, so each
		// instance serves one burst.
		this.setAutoRemoveOnFinish(true);
		this.setBlendAdditive(true);

		// duration
		duration = 1.5f;

		// Emitter mode 0: gravity
		this.setEmitterMode(0);

		//Gravity Mode
		this.setGravity(CGPoint.ccp(0, 0));

		// Radial Accel
		this.setRadialAccel(0);
		this.setRadialAccelVar(0);

		// Tangential Accel
		this.setTangentialAccel(0);
		this.setTangentialAccelVar(0);

		// Speed
		this.setSpeed(72);
		this.setSpeedVar(0);

		// angle
		angle = 0;
		angleVar = 360;

		// Position		
		CGSize winSize = CCDirector.sharedDirector().winSize();
		this.setPosition(CGPoint.ccp(winSize.width/2 , winSize.height/2 ));
				
		// Each particle spawns up to 30 px from the emitter on each axis.
		posVar = CGPoint.ccp(30, 30);


		// life of particles
		life = 0.1f;
		lifeVar = 0.4f;

		// size, in pixels
		this.setStartSize(55);  //초기 구 사이즈
		this.setStartSizeVar(30); 
		this.setEndSize(10);   //소멸시 사이즈
		this.setEndSizeVar(0); 


		// emits per second
		emissionRate = totalParticles / life;

		// color of particles
		startColor.r = 1.0f;
		startColor.g = 0.7f;
		startColor.b = 0.0f;
		startColor.a = 0.7f;
		startColorVar.r = 0.0f;
		startColorVar.g = 0.0f;
		startColorVar.b = 0.0f;
		startColorVar.a = 0.31f;  //초기 투명도
		endColor.r = 0.31f;
		endColor.g = 0.2f;
		endColor.b = 0.0f;
		endColor.a = 0.3f;
		endColorVar.r = 0.0f;
		endColorVar.g = 0.0f;
		endColorVar.b = 0.0f;
		endColorVar.a = 0.0f;

		// texture
		setTexture(CCTextureCache.sharedTextureCache().addImage("particle/fire.png"));
		
	}
	/**
	 * Returns null, and setBlendFunc below ignores its argument; the blend mode is chosen by
	 * setBlendAdditive in the constructor.
	 */
	@Override
	public ccBlendFunc getBlendFunc(){
		return null;
		
	}
	@Override
	public void setBlendFunc(ccBlendFunc newBlendFunc){
				
	}
}
