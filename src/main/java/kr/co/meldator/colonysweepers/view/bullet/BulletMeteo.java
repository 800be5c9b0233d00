/*
 * Draws a meteor strike for one CSBullet. On the first PREPARE update, gathering and spark
 * particles appear at the source. On the first BOMB update, a meteor sprite fades in, offset from
 * the destination by mForce's components. Each further BOMB update moves it by mForce and makes
 * the step longer, until it passes the destination; it then snaps there, leaves dust and an
 * explosion, and is removed.
 */
package kr.co.meldator.colonysweepers.view.bullet;

import kr.co.meldator.colonysweepers.model.CSBullet;
import kr.co.meldator.colonysweepers.particle.CSParticleDust2;
import kr.co.meldator.colonysweepers.particle.CSParticleMeteorExplosion;
import kr.co.meldator.colonysweepers.particle.CSParticleMeteorPowerGather1;
import kr.co.meldator.colonysweepers.particle.CSParticleMeteorPowerGather2;
import kr.co.meldator.colonysweepers.particle.CSParticleMeteorSpark;
import kr.co.meldator.colonysweepers.util.CSVector;

import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.nodes.CCSprite;

/** 총알발사 이펙트 */
public class BulletMeteo extends BulletDefault {

	private static final float HEIGHT_INCREASE = 100f;

	private boolean isPrepare;
	private boolean isFlying;
	private boolean isBoom;

	private CSVector mForce;
	private CCSprite meteo;

	private boolean reached;

	/**
	 * Growth factor for the fall speed; it starts at 1 for each instance and rises by 0.2 before
	 * each step.
	 */
	private float k;

	public BulletMeteo(CSBullet bullet) {
		this.bullet = bullet;
		k = 1f;
	}

	@Override
	public void updateBullet(CSBullet bullet) {
		super.updateBullet(bullet);

		switch (bullet.state) {
		case PREPARE:
			if (!isPrepare) {
				isPrepare = true;

				CSParticleMeteorPowerGather2 gather2 = CSParticleMeteorPowerGather2
						.node_2();
				gather2.setPosition(bullet.source.x, bullet.source.y);
				addChild(gather2);

				CSParticleMeteorPowerGather1 gather1 = CSParticleMeteorPowerGather1
						.node_2();
				gather1.setPosition(bullet.source.x, bullet.source.y);
				addChild(gather1);

				CSParticleMeteorSpark spark = CSParticleMeteorSpark.node_2();
				spark.setPosition(bullet.source.x, bullet.source.y);
				addChild(spark);
			}
			break;

		case FLYING:
			if (!isFlying) {
				isFlying = true;
			}
			break;

		case BOMB:

			if (!isBoom) {
				isBoom = true;

				mForce = new CSVector(500f, 315f, 0f);

				meteo = CCSprite.sprite("particle/meteorites.png");
				// Bottom-centre anchor, so the meteor's lower end is the part that lands on the
				// destination.
				meteo.setAnchorPoint(.5f, 0f);
				meteo.setPosition(bullet.destination.x + mForce.x,
						bullet.destination.y + mForce.y);
				meteo.setRotation(45f);
				addChild(meteo);
				meteo.runAction(CCFadeIn.action(.5f));

				// From here on mForce is reused as the per-update step: its direction stays at 135
				// degrees and its length changes below.
				mForce.setAngle(135f);
				mForce.setScalar(1f);
			}

			// keep falling while the meteor has not passed the destination
			if (!(meteo.getPositionRef().x < bullet.destination.x)
					&& !(meteo.getPositionRef().y < bullet.destination.y)) {
				meteo.setPosition(meteo.getPositionRef().x + mForce.x,
						meteo.getPositionRef().y + mForce.y);
				// The left operand assigns first, so k = 1.2 gives a length of 1.44, then 1.4
				// gives 1.96; the meteor speeds up on each update.
				mForce.setScalar((k += .2f) * k);
			} else {
				reached = true;

				meteo.setPosition(bullet.destination.x, bullet.destination.y);

				CSParticleDust2 dust = CSParticleDust2.node_2();
				dust.setPosition(bullet.destination.x, bullet.destination.y);
				addChild(dust);

				CSParticleMeteorExplosion explosion = CSParticleMeteorExplosion
						.node_2();
				explosion.setPosition(bullet.destination.x,
						bullet.destination.y);
				addChild(explosion);
			}

			if (reached) {
				meteo.removeSelf();
			}

			break;
		default:
			break;
		}
	}
}
