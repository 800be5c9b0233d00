/*
 * Shows an enemy poison ball. The constructor builds a node at the bullet's point and angle that
 * holds two enemy tower attack particles, and plays a launch sound. After the base update,
 * updateBullet moves the node while FLYING. On the first BOMB update it removes the node with
 * cleanup, drops the reference and plays the bomb sound. No impact effect is added.
 */
package kr.co.meldator.colonysweepers.view.bullet;

import kr.co.meldator.colonysweepers.R;
import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.model.CSBullet;
import kr.co.meldator.colonysweepers.particle.CSParticleEnermyTowerAttack;
import kr.co.meldator.colonysweepers.particle.CSParticleEnermyTowerAttack2;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.sound.SoundEngine;

public class BulletPoisonBall extends BulletDefault {
	CCNode node;
	/**
	 * Guards the BOMB branch so the node is removed and the bomb sound plays only once.
	 */
	boolean isBoom;

	public BulletPoisonBall(CSBullet bullet) {
		this.bullet = bullet;
		
		node = CCNode.node ();
		node.setPosition(bullet.point.x, bullet.point.y);
		node.setRotation(bullet.angle);
		addChild(node);
		isBoom = false;
		
		{
			CSParticleEnermyTowerAttack2 p = CSParticleEnermyTowerAttack2.node_2 ();
			p.setPosition(0, 0);
			p.setAnchorPoint(0, 0);
			node.addChild(p);
		}
		
		{
			CSParticleEnermyTowerAttack p = CSParticleEnermyTowerAttack.node_2 ();
			p.setPosition(0, 0);
			p.setAnchorPoint(0, 0);
			node.addChild(p);	
		}
		
		if (CSContext.isSound()) {
			SoundEngine.sharedEngine().playEffect(
					CCDirector.sharedDirector().getActivity(),
					R.raw.bullet_poison_ball);
		}
	}

	@Override
	public void boom() {
	}

	@Override
	public void updateBullet(CSBullet bullet) {
		super.updateBullet(bullet);
		switch (bullet.state) {
		case FLYING:
			// Only the position follows the bullet; the rotation stays at the launch angle.
			node.setPosition(bullet.point.x, bullet.point.y);
			break;
		case BOMB:
			if (!isBoom) {
				node.removeFromParentAndCleanup(true);
				// Cleared after removal so this view no longer holds the detached node.
				node = null;
				if (CSContext.isSound()) {
					SoundEngine.sharedEngine().playEffect(
							CCDirector.sharedDirector().getActivity(),
							R.raw.bullet_poison_ball_bomb);
				}
				isBoom = true;
			}
			break;
		}
	}

}
