/*
 * Shows an ion attack as a charge light at the source, then a beam sprite stretched from the
 * source toward the bullet while it flies, then a nova burst at the destination on impact, after
 * which the beam fades and narrows.
 */
package kr.co.meldator.colonysweepers.view.bullet;

import kr.co.meldator.colonysweepers.model.CSBullet;
import kr.co.meldator.colonysweepers.particle.CSParticleIonAttackLight;
import kr.co.meldator.colonysweepers.particle.ParticleNova;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

public class BulletIon extends BulletDefault {

	CCNode pLight;
	private boolean inBoom;

	CCSprite line;
	private boolean inFlying;

	public BulletIon(CSBullet bullet) {

		this.bullet = bullet;

		pLight = CSParticleIonAttackLight.createNode();
		pLight.setAnchorPoint(.5f, .5f);
		pLight.setPosition(bullet.source.x, bullet.source.y);
		addChild(pLight, 1);

	}

	@Override
	public void updateBullet(CSBullet bullet) {
		super.updateBullet(bullet);

		switch (bullet.state) {
		case PREPARE:
			pLight.setPosition(bullet.source.x, bullet.source.y);
			break;
		case FLYING:
			if (!inFlying) {
				inFlying = true;
				// The beam is created once, on the first FLYING update, and the BOMB updates use
				// the same sprite.
				line = CCSprite.sprite("w2/map/bullet/ion.png");
				line.setAnchorPoint(.5f, 0f);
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

				CCNode pNova = ParticleNova.node_2();
				pNova.setAnchorPoint(.5f, .5f);
				pNova.setPosition(bullet.destination.x, bullet.destination.y);

				addChild(pNova, 2);

			}
			// With t = curBombFrame / bombTime, opacity falls as 255 - 255·t² and width as 1 - t²;
			// at t = 0.5 these come to about 191 and 0.75.
			line.setOpacity((int) (255 - ((bullet.curBombFrame / bullet.type.bombTime) * 255) * (bullet.curBombFrame / bullet.type.bombTime)));
			line.setScaleX(1 - ((bullet.curBombFrame / bullet.type.bombTime)) * (bullet.curBombFrame / bullet.type.bombTime));

			break;
		}
	}
}
