/*
 * Builds a poison attack effect entirely in the constructor. A node placed at the bullet's point
 * and angle holds a cobra attack particle scaled to the weapon's range and a light particle, and a
 * sound plays when sound is on. updateBullet adds nothing beyond the base class update, so the
 * effect stays where it was created.
 */
package kr.co.meldator.colonysweepers.view.bullet;

import kr.co.meldator.colonysweepers.R;
import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.model.CSBullet;
import kr.co.meldator.colonysweepers.particle.CSParticleCobraAttack;
import kr.co.meldator.colonysweepers.particle.CSParticleCobraAttackLight;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.sound.SoundEngine;

public class BulletPoision extends BulletDefault {
	/**
	 * Rotated container; both particles sit at its origin so they inherit its position and angle.
	 */
	CCNode node;
	boolean isBoom;

	public BulletPoision(CSBullet bullet) {
		node = CCNode.node();
		node.setPosition(bullet.point.x, bullet.point.y);
		node.setRotation(bullet.angle);
		addChild(node);
		isBoom = false;

		// sizeRate is the model's target range divided by the weapon's base target range, so 200
		// over 100 gives 2; a NullPointerException anywhere in that chain leaves it at 1.
		float sizeRate = 1;
		try {
			sizeRate = bullet.model.getTargetRange()
					/ bullet.model.object.getWeapon().targetRange;
		} catch (NullPointerException e) {
			// keep the default size when model or weapon is missing
		}
		{
			CSParticleCobraAttack p = CSParticleCobraAttack.node_2();
			p.setSizeRate(sizeRate);
			p.setPosition(0, 0);
			node.addChild(p);
		}

		{
			CSParticleCobraAttackLight p = CSParticleCobraAttackLight.node_2();
			p.setPosition(0, 0);
			p.setAnchorPoint(0.5f, 0.5f);
			node.addChild(p);
		}

		if (CSContext.isSound()) {
			SoundEngine.sharedEngine().playEffect(
					CCDirector.sharedDirector().getActivity(),
					R.raw.bullet_poison_ball_bomb);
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
			break;
		case BOMB:
			break;
		}
	}

}
