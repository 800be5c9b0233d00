/*
 * Renders a three-phase strike driven by bullet.state. PREPARE gathers particles at the source,
 * FLYING moves a crosshair with the bullet's point, and BOMB drops a rod sprite onto the
 * destination with impact particles. Each phase builds its nodes on the first update that sees it,
 * guarded by its own flag, and later updates in that phase only move nodes or add particles. The
 * periodic charging particles go to the map layer passed to the constructor, not to this view.
 */
package kr.co.meldator.colonysweepers.view.bullet;

import kr.co.meldator.colonysweepers.model.CSBullet;
import kr.co.meldator.colonysweepers.particle.CSParticleExplosion;
import kr.co.meldator.colonysweepers.particle.CSParticleGodAttack;
import kr.co.meldator.colonysweepers.particle.CSParticleGodAttack2;
import kr.co.meldator.colonysweepers.particle.CSParticleGodAttack3;
import kr.co.meldator.colonysweepers.particle.CSParticleGodWhite;
import kr.co.meldator.colonysweepers.particle.CopyOfCSParticleAttackJH;

import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class BulletGod extends BulletDefault
{
  CCNode muzzle;

  CCSprite cross, rod;

  boolean isPrepare, isFlying, isBoom;

  /**
   * Counts the updates spent in PREPARE and drives the periodic white particles.
   */
  int p;

  CCLayer layerMap;

  public BulletGod(CSBullet bullet, CCLayer layerMap)
  {
    super();

    this.bullet = bullet;

    this.layerMap = layerMap;
  }

  public void updateBullet(CSBullet bullet)
  {
    super.updateBullet(bullet);

    switch (bullet.state)
    {
    case PREPARE:
      if (!isPrepare)
      {
        isPrepare = true;

        muzzle = CCNode.node();
        muzzle.setPosition(bullet.source.x, bullet.source.y);
        muzzle.addChild(CSParticleGodAttack.newInstance());
        muzzle.addChild(CopyOfCSParticleAttackJH.node_2());
        addChild(muzzle);
      }

      p++;
      // Every fifth PREPARE update adds a white particle whose argument rises by one each time: p
      // = 5 passes 1, p = 10 passes 2.
      if (p % 5 == 0)
      {
        CCNode transformParticle = CSParticleGodWhite.node(p / 5);
        transformParticle.setPosition(bullet.source.x, bullet.source.y);
        layerMap.addChild(transformParticle);
      }
      break;
    case FLYING:
      if (!isFlying)
      {
        isFlying = true;

        cross = new CCSprite("particle/god_crosshair.png");
        cross.setAnchorPoint(.5f, .5f);
        cross.setRotation(bullet.angle);
        cross.setOpacity(150);
        addChild(cross);
      }

      // This runs on every FLYING update, so the crosshair tracks the bullet's point while keeping
      // its first rotation.
      cross.setPosition(bullet.point.x, bullet.point.y);
      break;
    case BOMB:
      if (!isBoom)
      {
        isBoom = true;

        cross.removeSelf();

        float sizeRate = 1.f;
        try {
          // Scales the impact particles by the ratio of the model's target range to the weapon's
          // base range, so 200 over 100 gives 2. If any link in that chain is null, the catch
          // leaves the rate at 1.
          sizeRate = bullet.model.getTargetRange() / bullet.model.object.getWeapon().targetRange;
        } catch (NullPointerException e) {
          // keep the default size when the weapon is not available
        }

        CCNode crossNode = CCNode.node();
        crossNode.setAnchorPoint(.5f, .5f);
        crossNode.setPosition(bullet.destination.x, bullet.destination.y);

        CSParticleGodAttack2 attack = CSParticleGodAttack2.newInstance();
        attack.setSizeRate(sizeRate);
        crossNode.addChild(attack);

        CSParticleExplosion explosion = CSParticleExplosion.node_2();
        explosion.setSizeRate(sizeRate);
        crossNode.addChild(explosion);

        CSParticleGodAttack3 afterglow = CSParticleGodAttack3.newInstance();
        afterglow.setSizeRate(sizeRate);
        crossNode.addChild(afterglow);

        addChild(crossNode);

        rod = new CCSprite("particle/god_bullet.png");
        rod.setAnchorPoint(.5f, 0);
        // The rod starts 500 units above the target and is anchored at its bottom centre, so after
        // the 500-unit drop its bottom edge rests on the destination. It shrinks from scale 2 to 1
        // during the 0.1 s drop, then fades out over one second.
        rod.setPosition(bullet.destination.x, bullet.destination.y + 500);
        rod.setScale(2.f);

        CCSpawn spawn = CCSpawn.actions(CCMoveBy.action(.1f, CGPoint.make(0, -500)), CCScaleTo.action(.1f, 1));
        CCSequence action = CCSequence.actions(spawn, CCFadeOut.action(1));
        rod.runAction(action);

        addChild(rod);
      }
      break;
    default:
      break;
    }
  }
}
