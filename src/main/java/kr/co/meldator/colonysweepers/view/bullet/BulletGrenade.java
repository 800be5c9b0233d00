/*
 * Shows a grenade as a spinning ball sprite that follows the bullet while FLYING. On BOMB the ball
 * is replaced by one sound and four particle effects at the impact point. The explosion is driven
 * only by updateBullet: the isBoom flag makes the BOMB branch run once, and boom is left empty so
 * outside calls add nothing.
 */
package kr.co.meldator.colonysweepers.view.bullet;

import kr.co.meldator.colonysweepers.R;
import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.model.CSBullet;
import kr.co.meldator.colonysweepers.particle.CSParticleExplosion;
import kr.co.meldator.colonysweepers.particle.CSParticleTestDebris;
import kr.co.meldator.colonysweepers.particle.CSParticleTestSmoke2;
import kr.co.meldator.colonysweepers.particle.CSParticleTestSpark;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;

public class BulletGrenade extends BulletDefault
{
  CCNode node;

  CCSprite ball;

  boolean isBoom;

  public BulletGrenade(CSBullet bullet)
  {
    super();

    this.bullet = bullet;

    isBoom = false;

    ball = new CCSprite("particle/grenade.png");
    ball.setAnchorPoint(.5f, .5f);
    ball.setPosition(bullet.point.x, bullet.point.y);
    // Z-order 150 keeps the ball drawn above children added at the default order, such as the
    // explosion particles.
    addChild(ball, 150);
  }

  public void updateBullet(CSBullet bullet)
  {
    super.updateBullet(bullet);

    switch (bullet.state)
    {
    case FLYING:
      // Each FLYING update turns the ball 30 degrees, so twelve updates make a full turn.
      ball.setRotation(ball.getRotation() + 30);
      ball.setPosition(bullet.point.x, bullet.point.y);
      break;
    case BOMB:
      if (!isBoom)
      {
        // The null check and reset keep the ball from being removed a second time.
        if (ball != null)
        {
          ball.removeSelf();
          ball = null;
        }

        isBoom = true;

        if (CSContext.isSound())
          SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.bullet_cannonball_land);

        CSParticleExplosion explosion = CSParticleExplosion.node_2();
        explosion.setPosition(bullet.point.x, bullet.point.y);
        addChild(explosion);

        CSParticleTestSpark spark = CSParticleTestSpark.node_2();
        spark.setPosition(bullet.point.x, bullet.point.y);
        addChild(spark);

        CSParticleTestDebris debris = CSParticleTestDebris.node_2();
        debris.setPosition(bullet.point.x, bullet.point.y);
        addChild(debris);

        CSParticleTestSmoke2 smoke = CSParticleTestSmoke2.node_2();
        smoke.setPosition(bullet.point.x, bullet.point.y);
        addChild(smoke);
      }

      break;
    default:
      break;
    }
  }

  @Override
  public void boom()
  {
  }
}
