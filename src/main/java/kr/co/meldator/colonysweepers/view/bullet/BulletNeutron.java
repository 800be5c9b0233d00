/*
 * Draws a green neutron cannonball for one CSBullet. The first FLYING update plays the launch
 * sound when sound is on and spawns dust, a muzzle blast, two back smokes and the ball sprite at
 * the bullet's point. Every FLYING update then spins the ball and moves it to the point. The first
 * BOMB update removes the ball, plays the landing sound and leaves dust and a green explosion at
 * the bullet's current point.
 */
package kr.co.meldator.colonysweepers.view.bullet;

import kr.co.meldator.colonysweepers.R;
import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.model.CSBullet;
import kr.co.meldator.colonysweepers.particle.CSParticleBackSmoke;
import kr.co.meldator.colonysweepers.particle.CSParticleBackSmoke2;
import kr.co.meldator.colonysweepers.particle.CSParticleDust1;
import kr.co.meldator.colonysweepers.particle.CSParticleExplosionGreen;
import kr.co.meldator.colonysweepers.particle.CSParticleTowerExplosion;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;

/** 중성자포탄 */
public class BulletNeutron extends BulletDefault {

	CCSprite ball;
	boolean isFlying;
	boolean isBoom;
	CCNode node;
	
	public BulletNeutron(CSBullet bullet) {
		this.bullet = bullet;
	}

	@Override
	public void updateBullet(CSBullet bullet) {
		super.updateBullet(bullet);

		switch (bullet.state) {
		case FLYING:

			if (!isFlying) {
				isFlying = true;

				if(CSContext.isSound()) {
					SoundEngine.sharedEngine().playEffect(CCDirector
							.sharedDirector().getActivity(), R.raw.bulletshoot);
				}
				
				CSParticleDust1 dust = CSParticleDust1.node_2();
				dust.setAnchorPoint(0.5f, 0.5f);
				dust.setPosition(bullet.point.x, bullet
						.point.y);
				dust.setRotation(bullet.angle);
				addChild(dust);

				CSParticleTowerExplosion muzzle = CSParticleTowerExplosion
						.node_2();
				muzzle.setPosition(bullet.point.x, bullet.point.y);
				// Z order 2 draws the blast above the particles added here at the default order.
				addChild(muzzle, 2);

				CSParticleBackSmoke backSmoke = CSParticleBackSmoke.node_2();
				backSmoke.setAnchorPoint(0.5f, 0.5f);
				// Both smokes start 100 units below the firing point on the y axis.
				backSmoke.setPosition(bullet.point.x, bullet.point.y - 100);
				addChild(backSmoke);

				CSParticleBackSmoke2 backSmoke2 = CSParticleBackSmoke2.node_2();
				backSmoke2.setAnchorPoint(0.5f, 0.5f);
				backSmoke2.setPosition(bullet.point.x, bullet.point.y - 100);
				addChild(backSmoke2);

				ball = new CCSprite("particle/cannonball_green.png");
				ball.setAnchorPoint(0.5f, 0.5f);
				ball.setPosition(bullet.point.x, bullet.point.y);
				ball.setRotation(bullet.angle);
				// Z order 150 keeps the ball above every effect this view adds.
				addChild(ball, 150);
			}

			// Adds 6 degrees per update, so 60 updates make one full turn.
			ball.setRotation(ball.getRotation() + 6f);
			ball.setPosition(bullet.point.x,
					bullet.point.y);

			break;

		case BOMB:
			if (!isBoom) {
				// ball is null if no FLYING update created it, and this check keeps BOMB from
				// using it then.
				if (ball != null) {
					ball.removeSelf();
					ball = null;
				}

				isBoom = true;

				if(CSContext.isSound()) {
					SoundEngine.sharedEngine().playEffect(CCDirector
							.sharedDirector().getActivity(), R.raw.bullet_cannonball_land);
				}
				
				CSParticleDust1 landDust = CSParticleDust1.node_2();
				landDust.setPosition(bullet.point.x, bullet.point.y);
				landDust.setAnchorPoint(0.5f, 0.5f);
				addChild(landDust);

				CSParticleExplosionGreen explosion = CSParticleExplosionGreen
						.node_2();
				explosion.setPosition(bullet.point.x, bullet.point.y);
				explosion.setAnchorPoint(0.5f, 0.5f);
				addChild(explosion);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Empty, so boom() adds no effect here; the impact is drawn only by the BOMB state.
	 */
	@Override
	public void boom() {
	}

}
