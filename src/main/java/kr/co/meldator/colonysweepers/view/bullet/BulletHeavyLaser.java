/*
 * Draws a light laser shot as a texture that is uncovered from zero length as the bullet moves
 * away from its source. A rotated holder node follows the bullet point and carries the laser
 * sprite, while a muzzle flash stays at the firing point on this view. Reaching BOMB calls boom,
 * which acts only once: it drops the sprite and puts a yellow collision particle at the holder's
 * position.
 */
package kr.co.meldator.colonysweepers.view.bullet;

import kr.co.meldator.colonysweepers.R;
import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.model.CSBullet;
import kr.co.meldator.colonysweepers.particle.CSParticleLaserCollisionYellow;
import kr.co.meldator.colonysweepers.particle.CSParticleMuzzleLight;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGRect;

public class BulletHeavyLaser extends BulletDefault
{
  CCNode node;

  CCSprite ball;

  float width, height;
  /**
   * Visible part of the laser texture; only its height changes between updates.
   */
  CGRect rect;

  boolean isBoom;

  public BulletHeavyLaser(CSBullet bullet)
  {
    super();

    this.bullet = bullet;

    node = CCNode.node();
    node.setPosition(bullet.point.x, bullet.point.y);
    node.setRotation(bullet.angle);
    addChild(node);

    CCNode particle;

    particle = CSParticleMuzzleLight.createParticle();
    particle.setPosition(bullet.point.x, bullet.point.y);
    particle.setRotation(bullet.angle);
    particle.setAnchorPoint(.5f, .5f);
    addChild(particle);

    ball = new CCSprite("w2/map/bullet/laser2.png");
    ball.setAnchorPoint(.5f, .5f);
    ball.setPosition(0, 0);
    node.addChild(ball);

    width = ball.getContentSizeRef().width;
    height = ball.getContentSizeRef().height;

    // start with an empty texture rect; it grows while the bullet flies
    rect = CGRect.make(0, 0, width, 0);
    ball.setTextureRect(rect);

    isBoom = false;

    if (CSContext.isSound())
      SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.bullet_light_laser);
  }

  public void updateBullet(CSBullet bullet)
  {
    super.updateBullet(bullet);

    switch (bullet.state)
    {
    case FLYING:
      node.setPosition(bullet.point.x, bullet.point.y);

      // Shows as much of the texture as the distance flown, capped at the full texture height.
      // With a 64-unit texture, a distance of 20 shows 20 units and a distance of 100 shows all
      // 64.
      if (height >= bullet.source.getDistanceWidth(bullet.point))
      {
        rect = CGRect.make(0, 0, width, bullet.source.getDistanceWidth(bullet.point));
        ball.setTextureRect(rect);
      }
      else
      {
        rect = CGRect.make(0, 0, width, height);
        ball.setTextureRect(rect);
      }
      break;
    case BOMB:
      boom();
      break;
    default:
      break;
    }
  }

  @Override
  public void boom()
  {
    if (!isBoom)
    {
      isBoom = true;

      ball.removeSelf();
      ball = null;

      CCNode particle = CSParticleLaserCollisionYellow.node_2();
      particle.setPosition(0, 0);
      particle.setAnchorPoint(.5f, .5f);
      node.addChild(particle);
    }
  }
}
