/*
 * Configures a half-second cocos2d particle burst in which large particles leave one fixed point
 * in random directions at 40 px/s. Each particle lives exactly one second, turning from dim amber
 * into fully transparent red, and the node detaches itself when finished. Factories call the
 * protected constructors, which default to 30 particles and fix every setting. setRadius can
 * rescale the start size and speed spread afterwards.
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
 * 폭발 효과, 시작과 끝의 color를 다르게 부여
 */
public class CSParticleHeatExplosion extends CCQuadParticleSystem
{
	public static CCNode node() {
		return createNode();
	}
	
	public static CSParticleHeatExplosion createNode() {
		return new CSParticleHeatExplosion();
	}
	
	public static CSParticleHeatExplosion node(int particles) {
		return new CSParticleHeatExplosion(particles);
	}
	 
	protected CSParticleHeatExplosion() {
		this(30);
	}
	
	/**
	 * Scales both values by three. For example, radius 10 gives start size 30 and speed variance
	 * 60, so speeds range from -20 to 100 px/s around the base 40. The constructor's start size
	 * variance of 100 is kept.
	 */
	public void setRadius(float radius){
		this.setStartSize(radius*3);
		this.setSpeedVar(radius*3*2);
	}
		
	protected CSParticleHeatExplosion(int number) {
		super(number);

		// position type 1: relative
		this.setPositionType(1);
		this.setAutoRemoveOnFinish(true);
		this.setBlendAdditive(true);

		// duration
		duration = 0.5f;

		// Emitter mode 0: gravity
		this.setEmitterMode(0);

		//Gravity Mode
		this.setGravity(CGPoint.ccp(0, 0));

		// Radial Accel
		this.setRadialAccel(0);
		this.setRadialAccelVar(0);

		// Speed
		this.setSpeed(40);
		this.setSpeedVar(0);

		// angle
		angle = 0;
		angleVar = 360;

		// Position		
		CGSize winSize = CCDirector.sharedDirector().winSize();
		this.setPosition(CGPoint.ccp(winSize.width/2 , winSize.height/2 ));
				
		// With zero position variance, every particle starts exactly at the emitter position.
		posVar = CGPoint.zero();


		// life of particles
		life = 1f;
		lifeVar = 0f;

		// size, in pixels
		this.setStartSize(100);  //초기 구 사이즈
		this.setStartSizeVar(100); 
		this.setEndSize(100);   //소멸시 사이즈
		this.setEndSizeVar(100); 
		
		//spin of particles
		this.setStartSpin(0);
		this.setStartSpinVar(0);
		this.setEndSpin(0);
		this.setEndSpinVar(0);

		// emits per second
		emissionRate = totalParticles / life;

		// color of particles
		startColor.r = 0.34f;
		startColor.g = 0.26f;
		startColor.b = 0.0f;
		startColor.a = 0.4f;
		startColorVar.r = 0.0f;
		startColorVar.g = 0.0f;
		startColorVar.b = 0.0f;
		startColorVar.a = 0.0f;
		endColor.r = 1.0f;
		endColor.g = 0.0f;
		endColor.b = 0.0f;
		endColor.a = 0.0f;
		endColorVar.r = 0.0f;
		endColorVar.g = 0.0f;
		endColorVar.b = 0.0f;
		endColorVar.a = 0.0f;

		// texture
		setTexture(CCTextureCache.sharedTextureCache().addImage("particle/explosion2.png"));
		
	}
	
	/**
	 * Returns null, and setBlendFunc below discards what it is given; blending is set through
	 * setBlendAdditive(true) in the constructor.
	 */
	@Override
	public ccBlendFunc getBlendFunc(){
		return null;
		
	}
	@Override
	public void setBlendFunc(ccBlendFunc newBlendFunc){
				
	}
	
		
}
