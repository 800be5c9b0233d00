/*
 * Draws a gas-thrower shot. The constructor places a holder node at the bullet's source, turned to
 * the bullet's angle, with a light particle on it, and plays the firing sound when sound is
 * enabled. While the bullet state is FLYING, each updateBullet call leaves a new gas particle at
 * the bullet's current point, so the calls build a trail. boom adds a yellow collision burst to
 * the holder only on its first call.
 */
package kr.co.meldator.colonysweepers.view.bullet;

import kr.co.meldator.colonysweepers.R;
import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.model.CSBullet;
import kr.co.meldator.colonysweepers.particle.CSParticleGasAttack;
import kr.co.meldator.colonysweepers.particle.CSParticleGasAttackLight;
import kr.co.meldator.colonysweepers.particle.CSParticleLaserCollisionYellow;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.sound.SoundEngine;

public class BulletGasThrower extends BulletDefault
{
  CCNode node;

  boolean isBoom;

  public BulletGasThrower(CSBullet bullet)
  {
    super();

    this.bullet = bullet;

    node = CCNode.node();
    node.setPosition(bullet.source.x, bullet.source.y);
    node.setRotation(bullet.angle);
    addChild(node);

    isBoom = false;

    if (CSContext.isSound())
      SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.bullet_gas_thrawer);

    CCNode particle;

    particle = CSParticleGasAttackLight.newInstance();
    particle.setPosition(0, 0);
    particle.setAnchorPoint(.5f, .5f);
    node.addChild(particle);
  }

  public void updateBullet(CSBullet bullet)
  {
    super.updateBullet(bullet);

    switch (bullet.state)
    {
    case FLYING:
    {
      CSParticleGasAttack particle = CSParticleGasAttack.newInstance();
      particle.setPosition(bullet.point.x, bullet.point.y);
      particle.setAnchorPoint(.5f, .5f);
      particle.setRotation(bullet.angle);
      // The particle is added to this view rather than to the holder, so it sits at the absolute
      // point and is not offset by the holder's position or rotation.
      addChild(particle);
    }
    break;
    default:
      break;
    }
  }

  public void boom()
  {
    if (!isBoom)
    {
      isBoom = true;

      CCNode particle = CSParticleLaserCollisionYellow.node_2();
      particle.setPosition(0, 0);
      particle.setAnchorPoint(.5f, .5f);
      node.addChild(particle);
    }
  }
}
