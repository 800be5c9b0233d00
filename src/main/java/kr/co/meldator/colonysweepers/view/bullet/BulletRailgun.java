/*
 * Draws a railgun shot from the bullet's state; the constructor only stores the bullet. The first
 * PREPARE update adds a charge light near the source. The first FLYING update adds a beam sprite
 * at the source and angle, and each FLYING update stretches it toward the current point. The first
 * BOMB update sets the beam to the full distance and adds explosion and smoke particles at the
 * destination. Every BOMB update then fades and narrows the beam.
 */
package kr.co.meldator.colonysweepers.view.bullet;

import kr.co.meldator.colonysweepers.model.CSBullet;
import kr.co.meldator.colonysweepers.particle.CSParticleRailGunExplosion;
import kr.co.meldator.colonysweepers.particle.CSParticleRailGunLight;
import kr.co.meldator.colonysweepers.particle.CSParticleRailGunSmoke1;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

public class BulletRailgun extends BulletDefault {
	private boolean inBoom;
	private boolean inFlying;
	/**
	 * Each flag lets its state's setup run once, however many frames the bullet spends in that
	 * state.
	 */
	private boolean inPrepare;
	CCSprite line;
	CCNode pLight;

	public BulletRailgun(CSBullet bullet) {
		this.bullet = bullet;
	}

	@Override
	public void updateBullet(CSBullet bullet) {
		super.updateBullet(bullet);
		
		switch (bullet.state) {
		case PREPARE:
			if (!inPrepare) {
				inPrepare = true;
				pLight = CSParticleRailGunLight.create();
				pLight.setAnchorPoint(0, 0f);
				// The light is anchored at its lower-left corner and offset 40 right and 40 down
				// from the source.
				pLight.setPosition(bullet.source.x + 40, bullet.source.y - 40);
				addChild(pLight, 1);
			}
			break;
		case FLYING:
			if (!inFlying) {
				inFlying = true;
				line = CCSprite.sprite("particle/railgun_bullet.png");
				line.setAnchorPoint(0.5f, 0.0f);
				line.setPosition(bullet.source.x, bullet.source.y);
				line.setRotation(bullet.angle);
				addChild(line, 0);
			}
			line.setScaleY(bullet.source.getDistanceWidth(bullet.point));
			break;
		case BOMB:
			if (!inBoom) {
				inBoom = true;
				line.setScaleY(bullet.distance);
				CCNode explosion = CSParticleRailGunExplosion.createParticle();
				CCNode smoke = CSParticleRailGunSmoke1.create();
				explosion.setPosition(bullet.destination.x,
						bullet.destination.y);
				smoke.setPosition(bullet.destination.x, bullet.destination.y);
				// Z-order 2 keeps the explosion and smoke above the beam at 0 and the light at 1.
				addChild(explosion, 2);
				addChild(smoke, 2);
			}

			// Both values fall linearly: with curBombFrame at a quarter of bombTime, opacity drops
			// by about 64 to about 191 and width is 0.75, unlike the quantum cannon's squared
			// curve.
			line.setOpacity((int) (255.0f - bullet.curBombFrame * 255 / bullet.type.bombTime));
			line.setScaleX(1 - (bullet.curBombFrame / bullet.type.bombTime));
			break;
		}

	}

}
