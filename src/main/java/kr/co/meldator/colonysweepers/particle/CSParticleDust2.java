/*
 * Creates a soft puff of white smoke from up to 10 stationary particles at the window center that
 * grow from about 200 to 280 pixels and fade toward partial transparency. The factories reach the
 * protected constructor, which sets every value once with normal blending. The emitter removes
 * itself after its 0.8 s emission and particle lives end.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

public class CSParticleDust2 extends CCQuadParticleSystem {

	public static CCNode node() {
		return node_2();
	}
	public static CSParticleDust2 node_2() {
		return new CSParticleDust2();
	}
	public static CSParticleDust2 node(int p) {	
		return new CSParticleDust2(p);
	}
	protected CSParticleDust2() {
		this(10);
	}

	protected CSParticleDust2(int p) {
		super(p);
	
		// position type: relative
		this.setPositionType(1);
		//auto removal on finish
		this.setAutoRemoveOnFinish(true);
		
		//duration
		duration = 0.8f;
		
		// Gravity Mode
		setEmitterMode(0);

		//
		// Gravity Mode: gravity
		//
		setGravity(CGPoint.ccp(0.0f, 0.0f));
		
		// Gravity Mode: radial
		setRadialAccel(0.0f);
		setRadialAccelVar(0.0f);

		// Gravity Mode: tangential
		setTangentialAccel(0.0f);
		setTangentialAccelVar(0.0f);

		// Gravity Mode: speed of particles
		setSpeed(0);
		// Zero speed and zero angle spread leave each particle where it spawns, so the effect
		// comes only from growth and fading.
		setSpeedVar(0);

		// emitter variables
		angle = 0.0f;
		angleVar = 0.0f;
		
		// pos
		CGSize winSize = CCDirector.sharedDirector().winSize();
		this.setPosition(CGPoint.ccp(winSize.width/2,winSize.height/2));
		
		this.life = 0.8f;
		this.lifeVar = 0;
		
		this.setStartSize(200f);
		this.setStartSizeVar(0.1f);
		this.setEndSize(280f);
		this.setEndSizeVar(0.1f);
		
		// 10 / 0.8 = 12.5 per second, so over the 0.8 s duration roughly all 10 particles are
		// issued.
		this.emissionRate = totalParticles/life;

		//color of particles
		startColor.r=1.0f;
		startColor.g=1.0f;
		startColor.b=1.0f;
		startColor.a=1.0f;
		startColorVar.r = 0.0f;
		startColorVar.g = 0.0f;
		startColorVar.b = 0.0f;
		// Alpha variance 1.0 lets start alpha fall to 0, and end alpha 0.3 ± 0.3 spans 0 to 0.6,
		// so puffs differ in opacity.
		startColorVar.a = 1.0f;
		endColor.r=1.0f;
		endColor.g=1.0f;
		endColor.b=1.0f;
		endColor.a=0.30f;
		endColorVar.r = 0.0f;
		endColorVar.g = 0.0f;
		endColorVar.b = 0.0f;
		endColorVar.a = 0.30f;
		
		this.setTexture( CCTextureCache.sharedTextureCache().addImage("particle/smoke3.png"));
		
		this.setBlendAdditive(false);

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
