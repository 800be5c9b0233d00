/*
 * Spawns an inferno fire effect of four particle emitters, scaled to the bullet's range, on a
 * separate node placed directly on the map layer at the bullet's position and angle. Because the
 * node belongs to the map layer rather than to this view, it outlives the bullet view and removes
 * itself on a timed action. updateBullet adds nothing to the base behaviour.
 */
package kr.co.meldator.colonysweepers.view.bullet;

import kr.co.meldator.colonysweepers.model.CSBullet;
import kr.co.meldator.colonysweepers.particle.CSParticleInfernoFire1;
import kr.co.meldator.colonysweepers.particle.CSParticleInfernoFire2;
import kr.co.meldator.colonysweepers.particle.CSParticleInfernoFire3;
import kr.co.meldator.colonysweepers.particle.CSParticleInfernoFire4;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCNode;

public class BulletInferno extends BulletDefault {

	CCNode node;
	boolean isBoom;

	public BulletInferno(CSBullet bullet, CCLayer layerMap) {

		node = CCNode.node();
		node.setPosition(bullet.point.x, bullet.point.y);
		node.setRotation(bullet.angle);
		layerMap.addChild(node);
		// The node leaves the map once its particles are done: 2 s of fire plus 0.5 s of particle life.
		node.runAction(CCSequence.actions(CCDelayTime.action(2.5f), CCCallFunc.action(node, "removeSelf")));

		float sizeRate = 1f;
		// Scales the fire by the bullet's current range over the weapon's base range, so 150 over
		// 100 gives 1.5; if any link in that chain is null, the rate stays 1.
		try {
			sizeRate = bullet.model.getTargetRange() / bullet.model.object.getWeapon().targetRange;
		} catch (NullPointerException e) {
		}

		CSParticleInfernoFire1 fire1 = CSParticleInfernoFire1.createNode();
		fire1.setSizeRate(sizeRate);
		fire1.setPosition(0, 0);
		node.addChild(fire1);
		CSParticleInfernoFire2 fire2 = CSParticleInfernoFire2.createNode();
		fire2.setSizeRate(sizeRate);
		fire2.setPosition(0, 0);
		node.addChild(fire2);
		CSParticleInfernoFire3 fire3 = CSParticleInfernoFire3.createNode();
		fire3.setSizeRate(sizeRate);
		fire3.setPosition(0, 0);
		node.addChild(fire3);
		CSParticleInfernoFire4 fire4 = CSParticleInfernoFire4.createNode();
		fire4.setSizeRate(sizeRate);
		fire4.setPosition(0, 0);
		node.addChild(fire4);

		isBoom = false;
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
