package kr.co.meldator.colonysweepers.view.bullet;

import kr.co.meldator.colonysweepers.model.CSBullet;
import kr.co.meldator.colonysweepers.particle.CSParticleThor2;
import kr.co.meldator.colonysweepers.particle.CSParticleThor3;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCNode;

/**
 * Lightning view whose particles hang off a separate node on the map layer, not off this node.
 */
public class BulletThor extends BulletDefault {

	CCNode node;
	boolean isBoom;

	public BulletThor(CSBullet bullet, CCLayer layerMap) {
		node = CCNode.node();
		node.setPosition(bullet.point.x, bullet.point.y);
		node.setRotation(bullet.angle);
		layerMap.addChild(node);
		// The node leaves the map once its particles are done: 0.7 s of explosion plus 0.5 s of particle life.
		node.runAction(CCSequence.actions(CCDelayTime.action(1.2f), CCCallFunc.action(node, "removeSelf")));

		// scale effects by the current range relative to the weapon's base range
		float sr = 1;
		// If the model, its object or its weapon is null, sr stays 1. For example, a range of 150
		// against a base of 100 gives 1.5.
		try {
			sr = bullet.model.getTargetRange() / bullet.model.object.getWeapon().targetRange;
		} catch (NullPointerException e) {
		}


		CSParticleThor2 nodeExp2 = CSParticleThor2.node_2();
		nodeExp2.setSizeRate(sr);
		nodeExp2.setPosition(0f, 0f);
		node.addChild(nodeExp2);

		CSParticleThor3 nodeExp3 = CSParticleThor3.node_2();
		nodeExp3.setSizeRate(sr);
		nodeExp3.setPosition(0f, 0f);
		node.addChild(nodeExp3);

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
		default:
			break;
		}
	}

}
