/*
 * Draws a missile for one CSBullet across its states. PREPARE builds a muzzle node of smoke and
 * bullet particles at the source once, and turns it to the bullet's angle on every update. FLYING
 * builds the missile sprite and a flame tail once, then moves both to the bullet's point on each
 * update. BOMB removes the sprite and tail and puts a debris and explosion group at the
 * destination.
 */
package kr.co.meldator.colonysweepers.view.bullet;

import kr.co.meldator.colonysweepers.model.CSBullet;
import kr.co.meldator.colonysweepers.particle.CSParticleDebris2;
import kr.co.meldator.colonysweepers.particle.CSParticleExplosion2;
import kr.co.meldator.colonysweepers.particle.CSParticleRocketDebris;
import kr.co.meldator.colonysweepers.particle.CSParticleRocketFire2;
import kr.co.meldator.colonysweepers.particle.CSParticleRocketWhite2;
import kr.co.meldator.colonysweepers.particle.CSParticleRocketWhite3;
import kr.co.meldator.colonysweepers.particle.ParticleBullet;
import kr.co.meldator.colonysweepers.particle.UParticleEnermyFire2;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

/** 미사일 생성 */
public class BulletMissile extends BulletDefault {

	CCSprite spBullet;
	CCNode muzzle;
	CCNode tail;

	boolean isFlying;
	boolean isPrepare;
	boolean isBoom;

	public BulletMissile(CSBullet bullet) {
		this.bullet = bullet;
	}

	@Override
	public void updateBullet(CSBullet bullet) {
		super.updateBullet(bullet);

		// BOMB uses spBullet and tail, so it expects a FLYING update to have come before it.
		switch (bullet.state) {
		case PREPARE:

			if (!isPrepare) {
				isPrepare = true;

				muzzle = CCNode.node();
				muzzle.setAnchorPoint(0.5f, 0.5f);
				muzzle.setPosition(bullet.source.x, bullet.source.y);
				muzzle.addChild(CSParticleRocketWhite3.create());
				muzzle.addChild(CSParticleRocketWhite2.create());
				muzzle.addChild(ParticleBullet.node_2());
				addChild(muzzle);
			}

			// Outside the guard, so the muzzle keeps aiming as the bullet's angle changes while
			// preparing.
			muzzle.setRotation(bullet.angle);
			break;
		case FLYING:

			if (!isFlying) {
				isFlying = true;
				spBullet = new CCSprite("particle/missile.png");
				spBullet.setAnchorPoint(.5f, .5f);
				// Rotation is set only here; later FLYING updates change the position but not the
				// angle.
				spBullet.setRotation(bullet.angle);
				addChild(spBullet);

				tail = CCNode.node();
				tail.setAnchorPoint(0.5f, 0.5f);
				tail.setRotation(bullet.angle);
				tail.addChild(CSParticleRocketWhite2.create());
				tail.addChild(CSParticleRocketFire2.create());
				tail.addChild(ParticleBullet.node_2());
				addChild(tail);
			}

			spBullet.setPosition(bullet.point.x, bullet.point.y);
			tail.setPosition(bullet.point.x, bullet.point.y);

			break;
		case BOMB:
			if (!isBoom) {
				isBoom = true;

				spBullet.removeSelf();
				tail.removeSelf();

				// Grouping the four effects under one node places them all with a single position.
				CCNode wrapper = CCNode.node();
				wrapper.setAnchorPoint(0.5f, 0.5f);
				wrapper.setPosition(bullet.destination.x, bullet.destination.y);
				wrapper.addChild(CSParticleDebris2.node_2());
				wrapper.addChild(CSParticleExplosion2.node_2());
				wrapper.addChild(CSParticleRocketDebris.create());
				wrapper.addChild(UParticleEnermyFire2.node_2());
				this.addChild(wrapper);
			}
			break;
		default:
			break;
		}
	}
}
