/*
 * Renders a long howitzer shell's effects: a muzzle explosion and firing sound when the view is
 * built, then, on the first BOMB update, a landing sound with explosion, debris and smoke
 * particles at the bullet's current point. Sounds play only when sound is enabled in the game
 * context.
 */
package kr.co.meldator.colonysweepers.view.bullet;

import kr.co.meldator.colonysweepers.R;
import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.model.CSBullet;
import kr.co.meldator.colonysweepers.particle.CSParticleLongHowitzer;
import kr.co.meldator.colonysweepers.particle.CSParticleTestDebris;
import kr.co.meldator.colonysweepers.particle.CSParticleTestSmoke2;
import kr.co.meldator.colonysweepers.particle.CSParticleTowerExplosion;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.sound.SoundEngine;

public class BulletLongHowitzer extends BulletDefault {
	
	boolean isBoom;

	public BulletLongHowitzer(CSBullet bullet) {
		this.bullet = bullet;
		CSParticleTowerExplosion muzzle = CSParticleTowerExplosion.node_2();
		muzzle.setPosition(bullet.point.x, bullet.point.y);
		// Drawn at z order 2, above the landing particles, which are added at the default order.
		addChild(muzzle,2);

		if (CSContext.isSound()) {
			SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.bulletshoot);
		}
	}
	
	@Override
	public void updateBullet(CSBullet bullet) {
		super.updateBullet(bullet);
		switch (bullet.state) {
		case BOMB:
			// The flag keeps later BOMB updates from replaying the sound and stacking more
			// particles.
			if (!isBoom) {
				isBoom = true;
				if (CSContext.isSound()) {
					SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.bullet_cannonball_land);
				}
				CSParticleLongHowitzer longHowitzer = CSParticleLongHowitzer.node_2();
				longHowitzer.setPosition(bullet.point.x, bullet.point.y);
				addChild(longHowitzer);

				CSParticleTestDebris debris = CSParticleTestDebris.node_2();
				debris.setPosition(bullet.point.x, bullet.point.y);
				addChild(debris);

				CSParticleTestSmoke2 smoke = CSParticleTestSmoke2.node_2();
				smoke.setPosition(bullet.point.x, bullet.point.y);
				addChild(smoke);
			}

			break;
		}
	}

}
