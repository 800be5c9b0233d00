/*
 * Shows one expanding ring: a single motionless particle at the emitter grows from 200 to 500 px
 * over one second. While growing, it fades from warm orange to transparent black. The node
 * detaches after the 1.5-second duration once that particle is gone. Factories use the protected
 * constructors, which default to one particle, and setSizeRate can afterwards rescale only the end
 * size.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

public class CSParticleInfernoFire4 extends CCQuadParticleSystem
{

	public static CCNode node() {
		return createNode();
	}
	
	public static CSParticleInfernoFire4 createNode() {
		return new CSParticleInfernoFire4();
	}
	
	public static CSParticleInfernoFire4 node(int particles) {
		return new CSParticleInfernoFire4(particles);
	}
	
 
	protected CSParticleInfernoFire4() {
		// With totalParticles 1, at most one ring is alive at a time.
		this(1);
	}
	
	protected CSParticleInfernoFire4(int number) 
	{
		super(number);
		
		// position type 1: relative
		this.setPositionType(1);
		this.setAutoRemoveOnFinish(true);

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
		this.setSpeed(0);
		this.setSpeedVar(0);

		// angle
		angle = 0;
		angleVar = 0;

		// Position		
		CGSize winSize = CCDirector.sharedDirector().winSize();
		this.setPosition(CGPoint.ccp(winSize.width/2 , winSize.height/2 ));
				
		posVar = CGPoint.zero();


		// life of particles
		life = 1f;
		lifeVar = 0.0f;

		// size, in pixels
		this.setStartSize(200);  //초기 구 사이즈
		this.setStartSizeVar(0); 
		this.setEndSize(500);   //소멸시 사이즈
		this.setEndSizeVar(0); 


		// emits per second
		emissionRate = totalParticles / life;

		// color of particles
		startColor.r = 1.0f;  
		startColor.g = 0.5f;
		startColor.b = 0.3f; 
		startColor.a = 1.0f; 
		startColorVar.r = 0.0f;
		startColorVar.g = 0.0f;
		startColorVar.b = 0.0f;
		startColorVar.a = 0.0f;
		endColor.r = 0.0f;
		endColor.g = 0.0f;
		endColor.b = 0.0f; 
		endColor.a = 0.0f;
		endColorVar.r = 0.0f;
		endColorVar.g = 0.0f;
		endColorVar.b = 0.0f;
		endColorVar.a = 0.0f;

		// texture
		setTexture(CCTextureCache.sharedTextureCache().addImage("particle/ring.png"));

		// Additive blending brightens whatever lies beneath the ring.
		this.setBlendAdditive(true);

	}
	@Override
	public ccBlendFunc getBlendFunc(){
		return null;
		
	}
	@Override
	public void setBlendFunc(ccBlendFunc newBlendFunc){
				
	}
	/**
	 * Only the end size changes. Rate 0.4 gives 200 px, equal to the start size, so the ring stops
	 * growing, and smaller rates make it shrink.
	 */
	public void setSizeRate(float radius) {
		this.setEndSize(500*radius);
	}
	
}
