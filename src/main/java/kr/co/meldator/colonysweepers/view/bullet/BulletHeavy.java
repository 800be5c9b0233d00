/*
 * Draws a heavy laser beam that stays hidden until impact. A bitmap sprite anchored at its bottom
 * centre starts with zero height, beside a gathering particle at the bullet point. On the first
 * BOMB update the beam is stretched by its distance to the source and a collision particle is
 * added. Later BOMB updates narrow the beam and shrink the gather radius together as curBombFrame
 * nears bombTime, and DESTROY removes both particles.
 */
package kr.co.meldator.colonysweepers.view.bullet;

import android.graphics.Bitmap;

import kr.co.meldator.colonysweepers.model.CSBullet;
import kr.co.meldator.colonysweepers.particle.CSParticleLaserCollision;
import kr.co.meldator.colonysweepers.particle.CSParticleLaserGather;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

public class BulletHeavy extends BulletDefault
{
  CCNode node;

  CSParticleLaserGather start;

  CSParticleLaserCollision end;

  CCSprite sprite;

  boolean isBoom;

  public BulletHeavy(CSBullet bullet, Bitmap image)
  {
    super();

    isBoom = false;

    node = CCNode.node();
    node.setPosition(0, 0);
    addChild(node);

    sprite = CCSprite.sprite(image, "heavyLaser");
    sprite.setAnchorPoint(.5f, 0);
    sprite.setPosition(bullet.point.x, bullet.point.y);
    sprite.setRotation(bullet.angle);
    node.addChild(sprite);
    sprite.setScaleY(0);

    start = CSParticleLaserGather.node_2();
    start.setPosition(bullet.point.x, bullet.point.y);
    node.addChild(start, 150);
  }

  public void updateBullet(CSBullet bullet)
  {
    super.updateBullet(bullet);

    switch (bullet.state)
    {
    case BOMB:
      if (!isBoom)
      {
        isBoom = true;

        sprite.setScaleY(bullet.point.getDistanceWidth(bullet.source));
        end = CSParticleLaserCollision.node_2();
        end.setPosition(bullet.point.x, bullet.point.y);
        node.addChild(end, 150);
      }
      else
      {
        // Both factors use 1 - curBombFrame / bombTime. When that ratio is 0.25, the width scale
        // is 0.75 and the start radius is 26.25.
        sprite.setScaleX(1 - (bullet.curBombFrame / bullet.type.bombTime));
        start.setStartRadius(35f * (1 - (bullet.curBombFrame / bullet.type.bombTime)));
      }
      break;
    case DESTROY:
      start.removeFromParentAndCleanup(true);
      end.removeFromParentAndCleanup(true);
      break;
    default:
      break;
    }
  }
}
