/*
 * Draws a catapult projectile. The constructor only plays the launch sound; the first FLYING or
 * PREPARE update creates a black cannonball sprite, and later updates only move it. The first BOMB
 * update removes the ball and leaves a smoke particle and a landing sound at the impact point.
 */
package kr.co.meldator.colonysweepers.view.bullet;

import kr.co.meldator.colonysweepers.R;
import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.model.CSBullet;
import kr.co.meldator.colonysweepers.particle.CSParticleMissileSmoke;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;

public class BulletCatapult extends BulletDefault {
	/**
	 * Each flag makes the setup in its branch run only once.
	 */
	private boolean isFirstFlying, isFirstBomb; 
	private CCNode shell;
	
	/**
	 * Nothing is drawn until the first updateBullet call.
	 */
	BulletCatapult(CSBullet bullet) {
		this.bullet = bullet;
		if (CSContext.isSound()) {
			SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector()
					.getActivity(), R.raw.bulletshoot);
		}
	}

	@Override
	public void updateBullet(CSBullet bullet) {
		super.updateBullet(bullet);
		switch (bullet.state) {
		
			case FLYING:
			case PREPARE:
				if (!isFirstFlying) {
					isFirstFlying = true;
					shell = CCSprite.sprite("particle/cannonball_black.png");
	                shell.setAnchorPoint(0.5F, 0.5F);
	                shell.setPosition(bullet.point.x, bullet.point.y);
					shell.setRotation(bullet.angle);
					addChild(shell);
				} else {
	                shell.setPosition(bullet.point.x, bullet.point.y);
				}
				break;
			case BOMB:
				if (!isFirstBomb) {
					isFirstBomb = true;
					// Expects shell to have been created by an earlier FLYING or PREPARE update.
					shell.removeFromParentAndCleanup(true);
					
					// The smoke sits at (0, 0) inside a node that is placed and rotated at the
					// impact point, so the particle takes that node's position and angle.
					CCNode bomb = CCNode.node();
					bomb.setAnchorPoint(0.5F, 0.5F);
	                bomb.setPosition(bullet.point.x, bullet.point.y);
	                bomb.setRotation(bullet.angle);
					
	                CCNode p = CSParticleMissileSmoke.node_2();
	                p.setAnchorPoint(0.5F, 0.5F);
	                p.setPosition(0, 0);
	                bomb.addChild(p);
	                
					addChild(bomb);
					if (CSContext.isSound()) {
						SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.bullet_cannonball_land);
					}
				}
				break;
		}
	}
}
