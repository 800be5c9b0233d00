/*
 * Draws a beam weapon. A charge particle sits at the bullet's source from construction and is
 * placed there again during PREPARE. The first FLYING update adds a beam sprite anchored at its
 * bottom centre at the source and angle, and every FLYING update stretches it toward the current
 * point. The first BOMB update sets the beam to the full distance and adds a hit particle at the
 * destination; each BOMB update then fades and narrows the beam. Z-orders 0, 1 and 2 stack the
 * beam under the charge light, and the charge light under the hit.
 */
package kr.co.meldator.colonysweepers.view.bullet;

import kr.co.meldator.colonysweepers.model.CSBullet;
import kr.co.meldator.colonysweepers.particle.CSParticleTestBeam2;
import kr.co.meldator.colonysweepers.particle.CSParticleTestBeamHit;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

public class BulletQuantumCannon extends BulletDefault {
	private boolean inBoom;
	private boolean inFlying;
	CCSprite line;
	CCNode pLight;

	public BulletQuantumCannon(CSBullet bullet) {
		this.bullet = bullet;
		pLight = CSParticleTestBeam2.node_2();
		pLight.setAnchorPoint(0.5f, 0.5f);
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
				line = CCSprite.sprite("w2/map/bullet/big_laser.png");
				line.setAnchorPoint(0.5f, 0.0f);
				line.setPosition(bullet.source.x, bullet.source.y);
				line.setRotation(bullet.angle);
				addChild(line, 0);
			}
			// Recomputed on every FLYING update from the source and the current point, so the beam
			// tracks the advancing point.
			line.setScaleY(bullet.source.getDistanceWidth(bullet.point));
			break;
		case BOMB:
			if (!inBoom) {
				inBoom = true;
				line.setScaleY(bullet.distance);
				CCNode pNova = CSParticleTestBeamHit.node_2();
				pNova.setAnchorPoint(0.5f, 0.5f);
				pNova.setPosition(bullet.destination.x, bullet.destination.y);
				addChild(pNova, 2);
			}
			// With r as curBombFrame over bombTime, opacity is 255 times (1 minus r squared) and
			// width is 1 minus r squared, so r of 0.5 gives 191 and 0.75; the fade starts slowly
			// and then speeds up.
			line.setOpacity((int) (255.0f - (bullet.curBombFrame / bullet.type.bombTime)
					* 255.0f * (bullet.curBombFrame / bullet.type.bombTime)));
			line.setScaleX(1.0f - (bullet.curBombFrame / bullet.type.bombTime)
					* (bullet.curBombFrame / bullet.type.bombTime));
			break;
		}
	}
}
