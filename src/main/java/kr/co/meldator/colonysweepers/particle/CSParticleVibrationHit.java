/*
 * Builds an expanding grey ring pulse at the middle of the window. Ring-textured particles stay in
 * place while growing from 10 to 100 and fading to transparent black over 0.3 s, with additive
 * blending. The static factories build instances through the protected constructors, which set
 * these properties once.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

public class CSParticleVibrationHit extends CCQuadParticleSystem {

  protected CSParticleVibrationHit() {
    // Default pool of two particles.
    this(2);
  }

  /** creates a particle emitter */
  public static CCNode node() {
    return CSParticleVibrationHit.node_2();
  }

  /** creates a particle emitter */
  public static CSParticleVibrationHit node_2() {
    return new CSParticleVibrationHit();
  }

  /** creates a particle emitter with X particles */
  public static CSParticleVibrationHit node(int n) {
    return new CSParticleVibrationHit(n);
  }



  /** initializes a particle system with p particles */
  protected CSParticleVibrationHit(int p) {

    super(p);



    duration = 0.3f;
    setEmitterMode(0); // gravity mode
    setGravity(CGPoint.ccp(0, 0));
    setRadialAccel(0.0f);
    setRadialAccelVar(0.0f);
    setTangentialAccel(0.0f);
    setTangentialAccelVar(0.0f);
    // Zero speed, angle and position variance keep every ring centered where it spawns.
    setSpeed(0.0f);
    setSpeedVar(0.0f);
    angle = 0.0f;
    angleVar = 0.0f;

    CGSize winSize = CCDirector.sharedDirector().winSize();
    this.setPosition(CGPoint.ccp(winSize.width / 2, winSize.height / 2));
    posVar = CGPoint.zero();
    life = 0.3f;
    lifeVar = 0.0f;
    this.setStartSize(10.0f);
    this.setStartSizeVar(0.0f);
    this.setEndSize(100f);
    this.setEndSizeVar(0.0f);
    // 2 / 0.3 ≈ 6.7 particles per second with the default pool, so about two rings are emitted
    // during the 0.3 s duration.
    emissionRate = totalParticles / life;

    // colors of the vibration hit
    startColor.r = 0.5f;
    startColor.g = 0.5f;
    startColor.b = 0.5f;
    startColor.a = 1.0f;
    startColorVar.r = 0.0f;
    startColorVar.g = 0.0f;
    startColorVar.b = 0.0f;
    startColorVar.a = 0.0f;

    endColor.r = 0.0f;
    endColor.g = 0.0f;
    endColor.b = 0;
    endColor.a = 0.0f;
    endColorVar.r = 0;
    endColorVar.g = 0.0f;
    endColorVar.b = 0;
    endColorVar.a = 0.0f;


      setTexture(CCTextureCache.sharedTextureCache().addImage("particle/ring.png"));
      setBlendAdditive(true);
  }

    @Override
    public ccBlendFunc getBlendFunc() {
        return null;
    }

    @Override
    public void setBlendFunc(ccBlendFunc blendFunc) {

    }
}
