/*
 * Builds a thunderbolt-textured flash fixed at the middle of the window that removes itself from
 * its parent when its one-second run finishes. It has a three-particle default pool and a shorter
 * particle life than the single-particle variant. Particles do not move and vary only in size
 * (150±32 to 200±20) and color, with additive blending. The static factories wrap the protected
 * constructors. setRadius can then change the start size and speed spread.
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

    Emits particles like a thunder-bolt
 */
public class CSParticleThunderbolt4 extends CCQuadParticleSystem {

  protected CSParticleThunderbolt4() {
    // Default pool of three particles.
    this(3);
  }

  /** creates a particle emitter */
  public static CCNode node() {
    return CSParticleThunderbolt4.node_2();
  }

  /** creates a particle emitter */
  public static CSParticleThunderbolt4 node_2() {
    return new CSParticleThunderbolt4();
  }

  /** creates a particle emitter with X particles */
  public static CSParticleThunderbolt4 node(int n) {
    return new CSParticleThunderbolt4(n);
  }

  /**
   * Replaces the start size 150 with radius and the speed variance 0 with 2 × radius. Radius 30
   * lets particles move at up to 60 in random directions, since the angle spans the full circle.
   */
  public void setRadius(float radius){
      super.setStartSize(radius);
      super.setSpeedVar(radius*2);
  }



  /** initializes a particle system with p particles */
  protected CSParticleThunderbolt4(int p) {

    super(p);

    setPositionType(1);
    setAutoRemoveOnFinish(true);
    setBlendAdditive(true);


    duration = 1.0f;
    setEmitterMode(0); // gravity mode
    setGravity(CGPoint.ccp(0, 0));
    setRadialAccel(0.0f);
    setRadialAccelVar(0.0f);
    setTangentialAccel(0.0f);
    setTangentialAccelVar(0.0f);
    setSpeed(0.0f);
    setSpeedVar(0.0f);
    angle = 360.0f;
    angleVar = 360.0f;

    CGSize winSize = CCDirector.sharedDirector().winSize();
    this.setPosition(CGPoint.ccp(winSize.width / 2, winSize.height / 2));
    posVar = CGPoint.ccp(0, 0);
    life = 0.5f;
    lifeVar = 0.2f;
    this.setStartSize(150.0f);
    this.setStartSizeVar(32.0f);
    this.setEndSize(200f);
    this.setEndSizeVar(20.0f);
    // 3 / 0.5 = 6 particles per second with the default pool; each life ranges from 0.3 to 0.7 s
    // because of the ±0.2 variance.
    emissionRate = totalParticles / life;

    // colors of the bolt
    startColor.r = 1.0f;
    startColor.g = 1.0f;
    startColor.b = 1.0f;
    startColor.a = 1.0f;
    // Start channels vary around white by these amounts, giving each bolt its own tint and
    // opacity.
    startColorVar.r = 0.5f;
    startColorVar.g = 0.1f;
    startColorVar.b = 0.5f;
    startColorVar.a = 1.0f;

    endColor.r = 0.0f;
    endColor.g = 0.0f;
    endColor.b = 0;
    endColor.a = 0.0f;
    endColorVar.r = 0;
    endColorVar.g = 0.0f;
    endColorVar.b = 0;
    // End alpha varies by up to ±1 around 0, so particles do not all finish fully transparent.
    endColorVar.a = 1.0f;


      setTexture(CCTextureCache.sharedTextureCache().addImage("particle/thunderbolt3.png"));
  }

    @Override
    public ccBlendFunc getBlendFunc() {
        return null;
    }

    @Override
    public void setBlendFunc(ccBlendFunc blendFunc) {

    }
}
