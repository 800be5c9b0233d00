/*
 * Draws a plasma shot as a small node tree that follows the bullet model's state. The constructor
 * plays the shot sound when sound is on. After the base class update, each updateBullet call
 * builds a muzzle flash and a particle shell on the first PREPARE or FLYING frame, then only moves
 * the shell on later frames. On the first BOMB frame the shell is swapped for a rotated node
 * holding two explosion particles, with a landing sound. The two flags keep each one-time setup
 * from repeating while the bullet stays in a state.
 */
package kr.co.meldator.colonysweepers.view.bullet;

import kr.co.meldator.colonysweepers.R;
import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.model.CSBullet;
import kr.co.meldator.colonysweepers.particle.CSParticlePlasmaBullet;
import kr.co.meldator.colonysweepers.particle.CSParticlePlasmaExplosion;
import kr.co.meldator.colonysweepers.particle.CSParticlePlasmaExplosion2;
import kr.co.meldator.colonysweepers.particle.CSParticleTowerExplosion;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.sound.SoundEngine;

public class BulletPlasma extends BulletDefault {
	/**
	 * Set on the first BOMB update so the shell removal, explosion and sound run only once.
	 */
	private boolean isFirstBomb;
	/**
	 * PREPARE and FLYING share one branch, so the shell is built on whichever of the two arrives
	 * first.
	 */
	private boolean isFirstFlying;
	/**
	 * Holds the flying particle at its own origin, so moving this node carries the particle with
	 * it.
	 */
	private CCNode shell;

	BulletPlasma(CSBullet bullet) {
		this.bullet = bullet;
		if (CSContext.isSound()) {
			SoundEngine.sharedEngine().playEffect(
					CCDirector.sharedDirector().getActivity(),
					R.raw.bulletshoot);
		}
	}

	public void updateBullet(CSBullet bullet) {
		super.updateBullet(bullet);
		switch (bullet.state) {
		case PREPARE:
		case FLYING:
			if (!isFirstFlying) {
				isFirstFlying = true;

				// init muzzle.
				CSParticleTowerExplosion muzzleFire = CSParticleTowerExplosion
						.node_2();
				// The muzzle flash goes straight onto this view at the firing point and is never
				// moved.
				muzzleFire.setPosition(bullet.point.x, bullet.point.y);
				addChild(muzzleFire);

				/* init shell ball */
				shell = CCNode.node();
				shell.setAnchorPoint(0.5f, 0.5f);
				shell.setPosition(bullet.point.x, bullet.point.y);
				// Rotation is set once from the angle at the first frame; later frames only change
				// position.
				shell.setRotation(bullet.angle);
				CCNode p = CSParticlePlasmaBullet.createParticle();
				p.setAnchorPoint(0.5f, 0.5f);
				p.setPosition(0, 0);
				shell.addChild(p);

				addChild(shell);
			} else {
				shell.setPosition(bullet.point.x, bullet.point.y);
			}
			break;
		case BOMB:
			if (!isFirstBomb) {
				isFirstBomb = true;
				// Cleanup also stops the shell's actions and scheduled updates before the
				// explosion takes its place.
				shell.removeFromParentAndCleanup(true);
				CCNode bomb = CCNode.node();
				bomb.setAnchorPoint(0.5f, 0.5f);
				bomb.setPosition(bullet.point.x, bullet.point.y);
				bomb.setRotation(bullet.angle);
				CCNode p = CSParticlePlasmaExplosion.createParticle();
				p.setAnchorPoint(0.5f, 0.5f);
				p.setPosition(0, 0);
				// Both explosion particles sit at the bomb node's origin, so they share its
				// position and rotation.
				bomb.addChild(p);
				p = CSParticlePlasmaExplosion2.createParticle();
				p.setAnchorPoint(0.5f, 0.5f);
				p.setPosition(0, 0);
				bomb.addChild(p);
				addChild(bomb);
				if (CSContext.isSound()) {
					SoundEngine
							.sharedEngine()
							.playEffect(
									CCDirector.sharedDirector().getActivity(),
									R.raw.bullet_cannonball_land);
				}
			}
			break;
		}
	}
}
