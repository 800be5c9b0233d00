/*
 * Shows a sonic attack particle at the bullet's point, turned to its angle and scaled by a range
 * ratio once in the constructor; updates add nothing beyond the base class.
 */
package kr.co.meldator.colonysweepers.view.bullet;

import kr.co.meldator.colonysweepers.model.CSBullet;
import kr.co.meldator.colonysweepers.particle.CSParticleSonicAttack;

import org.cocos2d.nodes.CCNode;

public class BulletSonicWave extends BulletDefault {
	CCNode node;

	boolean isBoom;

	public BulletSonicWave(CSBullet bullet) {
		node = CCNode.node();
		node.setPosition(bullet.point.x, bullet.point.y);
		node.setRotation(bullet.angle);
		addChild(node);

		// 사거리에 맞추어 크기를 변경
		float sizeRate = 1;

		try {
			// The rate is the model's target range over the weapon's, so twice the weapon's range
			// gives 2; a NullPointerException in the chain keeps it at 1.
			sizeRate = bullet.model.getTargetRange()
					/ bullet.model.object.getWeapon().targetRange;
		} catch (NullPointerException e) {
		}

		CSParticleSonicAttack sonicAttack = CSParticleSonicAttack.create();
		sonicAttack.setSizeRate(sizeRate);
		sonicAttack.setPosition(0, 0);
		node.addChild(sonicAttack);

		isBoom = false;
	}

	@Override
	public void updateBullet(CSBullet bullet) {
		super.updateBullet(bullet);

		// Only a default case, so every state is left to the base class.
		switch (bullet.state) {
		default:
			break;
		}
	}

}
