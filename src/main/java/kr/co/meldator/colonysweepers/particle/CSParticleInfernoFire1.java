/*
 * Builds a two-second additive fire emitter that scatters orange particles in all directions from
 * around a point. Each particle grows from 50 to 110 px over half a second while reddening and
 * fading, and the node detaches once done. Factories go through the protected constructors, which
 * default to 50 particles. Afterwards, setRadius may replace the start size and speed spread, and
 * setSizeRate the base speed and end size; the two setters touch different values.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

public class CSParticleInfernoFire1 extends CCQuadParticleSystem
{
	public static CCNode node() {
		return createNode();
	}
	
	public static CSParticleInfernoFire1 createNode() {
		return new CSParticleInfernoFire1();
	}
	
	public static CSParticleInfernoFire1 node(int particles) {
		return new CSParticleInfernoFire1(particles);
	}
	 
	protected CSParticleInfernoFire1() {
		this(50);
	}

	/**
	 * Radius 20 gives start size 20 and speeds of 120±40 px/s, overriding the constructor's 50 px
	 * and ±20.
	 */
	public void setRadius(float radius){
		this.setStartSize(radius);
		this.setSpeedVar(radius*2);
	}
	/**
	 * Writes one value to both base speed and end size. Rate 0.5 gives 200 px/s and 200 px,
	 * replacing the 120 and 110 set below.
	 */
	public void setSizeRate(float radius) {
		this.setSpeed(400*radius);
		this.setEndSize(400*radius);
	}
	
	protected CSParticleInfernoFire1(int number) 
	{
		super(number);

		// position type 1: relative
		this.setPositionType(1);
		this.setAutoRemoveOnFinish(true);
		this.setBlendAdditive(true);

		// duration
		duration = 2.0f;

		// Emitter mode 0: gravity
		this.setEmitterMode(0);

		//Gravity Mode
		this.setGravity(CGPoint.ccp(0, 0));

		// Radial Accel
		this.setRadialAccel(0);
		this.setRadialAccelVar(0);

		// Speed
		this.setSpeed(120);
		this.setSpeedVar(20);

		// angle
		angle = 360;
		angleVar = 360;

		// Position		
		CGSize winSize = CCDirector.sharedDirector().winSize();
		this.setPosition(CGPoint.ccp(winSize.width/2 , winSize.height/2 ));
				
		posVar = CGPoint.ccp(40, 40);


		// life of particles
		life = 0.5f;
		lifeVar = 0.0f;

		// size, in pixels
		this.setStartSize(50);  //초기 구 사이즈
		this.setStartSizeVar(0); 
		this.setEndSize(110);   //소멸시 사이즈
		this.setEndSizeVar(0); 


		// emits per second
		emissionRate = totalParticles / life;

		// color of particles
		startColor.r = 1.0f;
		startColor.g = 0.4f;
		startColor.b = 0.0f;
		startColor.a = 1.0f;
		startColorVar.r = 0.1f;
		startColorVar.g = 0.1f;
		startColorVar.b = 0.1f;
		startColorVar.a = 0.1f;
		endColor.r = 1.0f;
		endColor.g = 0.0f;
		endColor.b = 0.0f;
		endColor.a = 0.15f;
		endColorVar.r = 0.0f;
		endColorVar.g = 0.0f;
		endColorVar.b = 0.0f;
		endColorVar.a = 0.0f;

		// texture
		setTexture(CCTextureCache.sharedTextureCache().addImage("particle/fire.png"));
		
	}
	/**
	 * Returns null, and setBlendFunc ignores its argument; the additive flag set above decides
	 * blending.
	 */
	@Override
	public ccBlendFunc getBlendFunc(){
		return null;
		
	}
	@Override
	public void setBlendFunc(ccBlendFunc newBlendFunc){
				
	}
}
