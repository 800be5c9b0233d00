/*
 * Draws a beam shot: on the first FLYING update it builds a beam sprite, a muzzle flash and a
 * particle light at the source. Later FLYING updates stretch the beam and move the light to the
 * bullet's current point. On the first BOMB update it sets the beam to the full distance, spawns a
 * nova at the destination and fades, collapses and removes the beam parts.
 */
package kr.co.meldator.colonysweepers.view.bullet;

import kr.co.meldator.colonysweepers.model.CSBullet;
import kr.co.meldator.colonysweepers.particle.ParticleNova;
import kr.co.meldator.colonysweepers.particle.ParticleNovaLong;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

public class BulletRainbow extends BulletDefault {
	/**
	 * Set on the first FLYING update so the beam parts are built once; inBoom guards the BOMB
	 * effects the same way.
	 */
	private boolean inFlying;
	private boolean inBoom;
	CCNode pLight ;
	CCSprite line;
	CCNode muzzle;

	public BulletRainbow(CSBullet bullet) {
		this.bullet = bullet;
	}

	@Override
	public void updateBullet(CSBullet bullet) {
		super.updateBullet(bullet);

		switch (bullet.state) {
		case PREPARE:

			// pLight is made on the first FLYING update.
			if (pLight != null) pLight.setPosition(bullet.source.x, bullet.source.y);

			break;
		case FLYING:
			if (!inFlying) {
				inFlying = true;
				line = CCSprite.sprite("particle/rainbow_beam.png");
				// A bottom-centre anchor makes the sprite pivot and stretch from the source, so
				// rotation and Y scaling extend the beam outward.
				line.setAnchorPoint(0.5f, 0f);
				line.setPosition(bullet.source.x, bullet.source.y);
				line.setRotation(bullet.angle);
				line.setOpacity(200);
				addChild(line, 0);

				muzzle = CCSprite.sprite("particle/beam_shot.png");
				muzzle.setAnchorPoint(0.5f, 0.5f);
				muzzle.setRotation(bullet.angle);
				muzzle.setPosition(bullet.source.x, bullet.source.y);

				addChild(muzzle, 1);
				
				pLight = ParticleNovaLong.node_2();
				pLight.setAnchorPoint(0.5f, 0.5f);
				pLight.setRotation(bullet.angle);
				addChild(pLight, 2);
			}
			// Runs on every FLYING update, so the beam length follows bullet.point as it moves.
			line.setScaleY(bullet.source.getDistanceWidth(bullet.point));
			pLight.setPosition(bullet.point.x, bullet.point.y);

			break;
		case BOMB:
			// Relies on a FLYING update having run first, since line, muzzle and pLight are only
			// created there.
			if (!inBoom) {
				inBoom = true;
				line.setScaleY(bullet.distance);
				
				CCNode pNova = ParticleNova.node_2();
				pNova.setAnchorPoint(0.5f, 0.5f);
				pNova.setPosition(bullet.destination.x, bullet.destination.y);
				
				addChild(pNova, 2);
				muzzle.runAction(CCSequence.actions(CCFadeOut.action(0.5f),
						CCCallFunc.action(muzzle, "removeSelf")));
				// Scaling X to 0 over 0.3 seconds while keeping the Y scale narrows the beam to
				// nothing before it removes itself.
				line.runAction(CCSequence.actions(
						CCScaleTo.action(0.3f, 0, line.getScaleY()),
						CCCallFunc.action(line, "removeSelf")));
				pLight.runAction(CCSequence.actions(CCDelayTime.action(0.5f), CCCallFunc.action(pLight, "removeSelf")));
			}
			break;

		default:
			break;
		}
	}

}
