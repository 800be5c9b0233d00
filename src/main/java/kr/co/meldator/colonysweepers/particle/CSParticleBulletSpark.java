/*
 * Builds a tiny burst of small black particles: node or node_2 create a 15-particle system, the
 * constructor configures a 0.1 second non-additive emission from the window centre with the fire3
 * texture, and setRadius can later change start size and speed spread. Particles keep a fixed 4
 * pixel size and fly outward at 100 pixels per second in any direction.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

public class CSParticleBulletSpark extends CCQuadParticleSystem 
{
	/** creates a system with a fixed number of particles */

	public static CCNode node() {
		// Returns the same kind of instance as node_2, typed only as a CCNode.
		return node_2();
	}

	public static CSParticleBulletSpark node_2() {
		return new CSParticleBulletSpark();
	}

	/**
	 * Blending comes from setBlendAdditive(false) in the constructor; this getter returns null and
	 * the setter ignores what it is given.
	 */
	@Override
	public ccBlendFunc getBlendFunc() 
	{
		return null;
	}

	@Override
	public void setBlendFunc(ccBlendFunc blendFunc) 
	{
	}

	protected CSParticleBulletSpark()
	{
		this(15);
	}
	
	/**
	 * Because the constructor sets speed variance 0, calling this is what adds speed spread; rd =
	 * 3 makes the start size 3 and the variance 6.
	 */
	public void setRadius(float rd)
	{
		this.setStartSize(rd);
		this.setSpeedVar(rd * 2);
	}
	
	protected CSParticleBulletSpark(int nNumberOfParticles)
	{
		super(nNumberOfParticles);

		// duration
		duration = 0.1f;

		
		this.setPositionType(1);

		
		this.setAutoRemoveOnFinish(true);
	
		this.setBlendAdditive(false);
		
		//particle에 bluradd 가들어가게 하는곳 .

		this.setEmitterMode(0);

		// Gravity Mode: gravity
		this.setGravity(CGPoint.ccp(0, 0));

		// Gravity Mode: radial acceleration
		this.setRadialAccel(0);
		this.setRadialAccelVar(0);

		
		// Gravity Mode: speed of particles
		this.setSpeed(100);
		this.setSpeedVar(0);

		// initial Angle
		this.angle = 0;
		// Direction is 0 ± 360 degrees, so particles may leave in any direction.
		this.angleVar = 360;

		// Source position
		CGSize winSize = CCDirector.sharedDirector().winSize();
		setPosition(CGPoint.ccp(winSize.width/2.0f, winSize.height/2.0f));


		this.posVar.x = 0;
		this.posVar.y = 0;

		// life of particles
		this.life = 0.15f;
		this.lifeVar = 0.1f;
		
		// size, in pixels
		this.setStartSize(4.0f);
		this.setStartSizeVar(0);
		this.setEndSize(4.0f);
		this.setEndSizeVar(0);

		// emits per second
		this.emissionRate = totalParticles / life;

		// color of particles
		this.startColor.r = 0x00 / 255;
		this.startColor.g = 0x00 / 255;
		this.startColor.b = 0x00 / 255;
		this.startColor.a = 1.0f;
		this.startColorVar.r = 0.0f;
		this.startColorVar.g = 0.0f;
		this.startColorVar.b = 0.0f;
		this.startColorVar.a = 0.0f;
		this.endColor.r = 0x00 / 255;
		this.endColor.g = 0x00 / 255;
		this.endColor.b = 0x00 / 255;
		this.endColor.a = 1.0f;
		this.endColorVar.r = 0.0f;
		this.endColorVar.g = 0.0f;
		this.endColorVar.b = 0.0f;
		this.endColorVar.a = 0.0f;
		
		// The shared texture cache loads the image once per path and hands the cached texture to
		// later systems that ask for it.
		this.setTexture(CCTextureCache.sharedTextureCache().addImage("particle/fire3.png") );
		
	}
}
