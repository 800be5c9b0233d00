/*
 * Draws an enemy laser as a stretched sprite, plus a smoke particle inside a node set at the
 * bullet's point and angle. During FLYING the node follows the bullet's point and angle, and the
 * sprite rotates and stretches to bullet.distance. During BOMB the sprite fades as the bomb frames
 * run out. Only on the first BOMB update, hit and smoke particles appear at the bullet's point.
 * DESTROY removes the sprite and nulls it, which the null checks in the other branches rely on.
 */
package kr.co.meldator.colonysweepers.view.bullet;

import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.model.CSBullet;
import kr.co.meldator.colonysweepers.particle.CSParticleEnermyAttackSmoke;
import kr.co.meldator.colonysweepers.particle.CSParticleLaserHit;
import kr.co.meldator.colonysweepers.particle.CSParticleTestSmoke2;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

public class BulletPoisonLaser extends BulletDefault {
	/**
	 * Guards the hit particles so they are added once, however many BOMB frames follow.
	 */
	boolean isBoom = false;
	private CCSprite sprite;
	CCNode node;

	public BulletPoisonLaser(CSBullet bullet) {
		this.bullet = bullet;
		this.node = CCNode.node ();
		this.node.setPosition(bullet.point.x, bullet.point.y);
		this.node.setRotation(bullet.angle);
		addChild (this.node);

		if (CSContext.isSound()) {
		}
		sprite = CCSprite.sprite ("w2/map/bullet/enermy_bullet.png");
		// A bottom-centre anchor makes scaling in Y lengthen the beam away from its start in the
		// rotated direction.
		sprite.setAnchorPoint (0.5f, 0.0f);
		sprite.setPosition(bullet.point.x, bullet.point.y);
		addChild (sprite);
		
		CSParticleEnermyAttackSmoke p = CSParticleEnermyAttackSmoke.node_2 ();
		p.setPosition (0, 0);
		p.setAnchorPoint (0.5f, 0.5f);
		this.node.addChild (p);
	}

	@Override
	public void boom() {
	}

	@Override
	public void updateBullet(CSBullet bullet) {
		super.updateBullet(bullet);
		
		switch (bullet.state) {
		case FLYING:
			this.node.setPosition(bullet.point.x, bullet.point.y);
			this.node.setRotation(bullet.angle);
			if (sprite != null) {
				sprite.setRotation(bullet.angle);
				sprite.setScaleY(bullet.distance);
			}
			break;

		case BOMB:
			if (sprite != null) {
				// Opacity falls linearly with the bomb frame: when curBombFrame over bombTime is
				// 0.25, it is 255 times 0.75, truncated to 191.
				sprite.setOpacity((int) (255 * (1.0f - bullet.curBombFrame
						/ bullet.type.bombTime)));
				sprite.setScaleY(bullet.distance);
			}
			if (!isBoom) {
				isBoom = true;
				// laser shoot top explosion
				{
					// Hit particles go onto this view rather than the moving node, so they stay
					// where the laser struck.
					CSParticleLaserHit p = CSParticleLaserHit.node_2 ();
					p.setPosition (bullet.point.x, bullet.point.y);
					addChild (p);
				}

				{
					CSParticleTestSmoke2 p = CSParticleTestSmoke2.node_2 ();
					p.setPosition (bullet.point.x, bullet.point.y);
					addChild (p);
				}
			}
			break;

		case DESTROY:
			if (sprite != null) {
				sprite.removeSelf();
				sprite = null;
			}
			break;
		}
	}

}
