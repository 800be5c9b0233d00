/*
 * Shows a crossbow arrow that follows the model bullet and is replaced by smoke on impact. The
 * arrow sprite is created the first time FLYING is seen and is moved to the bullet's point on
 * every later call. BOMB removes the arrow and leaves a smoke particle in its place.
 */
package kr.co.meldator.colonysweepers.view.bullet;

import kr.co.meldator.colonysweepers.model.CSBullet;
import kr.co.meldator.colonysweepers.particle.CSParticleMissileSmoke;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

public class BulletCrossbow extends BulletDefault {

	CCSprite spBullet;
	boolean isPrepare;
	boolean isFlying;
	boolean isBoom;

	public BulletCrossbow(CSBullet bullet) {
		this.bullet = bullet;
	}

	@Override
	public void updateBullet(CSBullet bullet) {
		super.updateBullet(bullet);
		switch (bullet.state) {
		/* 발사준비 */
		case PREPARE:
			if (!isPrepare) {
				isPrepare = true;
			}
			break;

		/* 발사진행중 */
		case FLYING:
			if (!isFlying) {
				isFlying = true;
				spBullet = new CCSprite("particle/arrow01.png");
				spBullet.setAnchorPoint(0.5f, 0.5f);
				// Rotation is set only here, so the arrow keeps its launch angle while only its
				// position follows the bullet.
				spBullet.setRotation(bullet.angle);
				addChild(spBullet);
			}
			spBullet.setPosition(bullet.point.x, bullet.point.y);
			break;

		/* 발사 완료 */
		case BOMB:
			if (!isBoom) {
				isBoom = true;
				// spBullet only exists once FLYING has been handled, so this step relies on the
				// model passing through FLYING before BOMB.
				spBullet.removeSelf();
				CCNode node = CCNode.node();
				node.setAnchorPoint(0.5f, 0.5f);
				node.setPosition(bullet.point.x, bullet.point.y);
				node.setRotation(bullet.angle);

				// The smoke sits at the origin of a wrapper node that is placed and rotated like
				// the arrow, so it takes on the impact point and angle.
				CCNode particleSmoke = CSParticleMissileSmoke.node_2();
				particleSmoke.setAnchorPoint(0.5f, 0.5f);
				particleSmoke.setPosition(0, 0);
				node.addChild(particleSmoke);

				addChild(node);
			}
			break;
		default:
			break;
		}
	}
}
