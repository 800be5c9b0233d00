/*
 * Draws a water shot with no map layer to hand. The constructor adds a muzzle spray, plays a sound
 * when enabled, and starts a one-unit-tall trail at the source. On each update the trail moves to
 * the bullet point and grows with the distance flown. On the first BOMB update the trail is
 * dropped and both the burst and the puddle particles are added to this node.
 */
package kr.co.meldator.colonysweepers.view.bullet;

import kr.co.meldator.colonysweepers.R;
import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.model.CSBullet;
import kr.co.meldator.colonysweepers.particle.UParticleWater;
import kr.co.meldator.colonysweepers.particle.UParticleWater2;
import kr.co.meldator.colonysweepers.particle.UParticleWaterExplosion;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGRect;

public class BulletStickyAir extends BulletDefault {

	CCSprite shell;
	float shellHeight;
	CGRect shellRect;
	/**
	 * Keeps the BOMB branch from adding its particles more than once while the model stays in that
	 * state.
	 */
	boolean isBoom;

	public BulletStickyAir(CSBullet bullet) {
		this.bullet = bullet;
		CCNode node;
		// FIRE
		node = UParticleWater2.node_2();
		node.setRotation(bullet.angle);
		node.setPosition(bullet.point.x, bullet.point.y);
		addChild(node, 2);
		if (CSContext.isSound()) {
			SoundEngine.sharedEngine().playEffect(
					CCDirector.sharedDirector().getActivity(),
					R.raw.bullet_germ);
		}

		// SHELL
		shell = new CCSprite("particle/water_bullet.png");
		// Pinned at its top centre, so changing the rect height keeps the sprite's top edge at the
		// bullet point.
		shell.setAnchorPoint(0.5f, 1f);
		shell.setPosition(bullet.source.x, bullet.source.y);
		shell.setRotation(bullet.angle);
		shellHeight = shell.getContentSizeRef().height;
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
				// Stops at the full texture height; past that, the rect keeps whatever height it
				// last got.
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
				// The trail is removed with cleanup before the splash appears.
				shell.removeFromParentAndCleanup(true);
				CCNode nodeExp = UParticleWaterExplosion.node_2();
				nodeExp.setPosition(bullet.point.x, bullet.point.y);
				addChild(nodeExp);

				CCNode node = UParticleWater.node_2();
				node.setPosition(bullet.point.x, bullet.point.y);
				// Unlike the map-layer variant, the puddle is a child of this node.
				addChild(node);

			}
			break;
		default:
			break;
		}
	}

}
