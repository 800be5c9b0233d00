/*
 * Shows a cannon shot. The constructor adds a muzzle blast and a trail sprite, and plays a firing
 * sound when sound is on. updateBullet moves and lengthens the trail while FLYING. On the first
 * BOMB update it removes the trail, plays an impact sound, and spawns hit and debris particles at
 * the bullet point.
 */
package kr.co.meldator.colonysweepers.view.bullet;

import kr.co.meldator.colonysweepers.R;
import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.model.CSBullet;
import kr.co.meldator.colonysweepers.particle.CSParticleDirectAttackSmallHit;
import kr.co.meldator.colonysweepers.particle.CSParticleTestDebris;
import kr.co.meldator.colonysweepers.particle.CSParticleTowerExplosion;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGRect;

public class BulletVulcan extends BulletDefault {

	CCSprite shell;
	float shellHeight;
	CGRect shellRect;
	/**
	 * Guards the BOMB branch, so the impact sound and particles happen once.
	 */
	boolean isBoom;

	public BulletVulcan(CSBullet bullet) {
		this.bullet = bullet;

		// CANNON
		CSParticleTowerExplosion nodeExp2 = CSParticleTowerExplosion.node_2();
		nodeExp2.setPosition(bullet.point.x, bullet.point.y);
		// Z-order 2 draws the blast above the trail, which is added at 1.
		addChild(nodeExp2, 2);
		if (CSContext.isSound()) {
			SoundEngine.sharedEngine().playEffect(
					CCDirector.sharedDirector().getActivity(),
					R.raw.bullet_sniper);
		}

		shell = new CCSprite("particle/bullet4.png");
		// Top-centre anchor, so the trail hangs from the bullet point and is rotated to the shot's
		// angle.
		shell.setAnchorPoint(0.5f, 1f);
		shell.setPosition(bullet.source.x, bullet.source.y);
		shell.setRotation(bullet.angle);
		shellHeight = shell.getContentSizeRef().height;
		// One unit tall at first; updateBullet grows it with the distance flown.
		shellRect = CGRect.make(0f, 0f, shell.getContentSizeRef().width, 1);
		shell.setTextureRect(shellRect);
		addChild(shell, 1);
	}

	@Override
	public void updateBullet(CSBullet bullet) {
		super.updateBullet(bullet);
		switch (bullet.state) {
		case FLYING:
			if (shell != null) {
				shell.setPosition(bullet.point.x, bullet.point.y);
				float pass = bullet.source.getDistanceWidth(bullet.point);
				// The slice height equals the distance travelled until it reaches the texture
				// height. After that the rect stops changing: with shellHeight 30, pass 12 gives
				// 12, and pass 35 leaves it as it was.
				if (pass < shellHeight) {
					shellRect.set(0f, 0f, shell.getContentSizeRef().width,
							pass);
					shell.setTextureRect(shellRect);
				}
			}
			break;
		case BOMB:
			if (!isBoom) {
				isBoom = true;
				// Removed with cleanup, so no trail stays on screen under the impact particles.
				shell.removeFromParentAndCleanup(true);
				if (CSContext.isSound()) {
					SoundEngine.sharedEngine().playEffect(
							CCDirector.sharedDirector().getActivity(),
							R.raw.bullet_armor);
				}
				CSParticleDirectAttackSmallHit nodeExp = CSParticleDirectAttackSmallHit
						.node_2();
				nodeExp.setPosition(bullet.point.x, bullet.point.y);
				addChild(nodeExp);

				CSParticleTestDebris nodeExp3 = CSParticleTestDebris.node_2();
				nodeExp3.setPosition(bullet.point.x, bullet.point.y);
				addChild(nodeExp3);
			}
			break;
		default:
			break;
		}
	}
}
