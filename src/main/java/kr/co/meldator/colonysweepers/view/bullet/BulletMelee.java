/*
 * Shows a melee hit for one CSBullet. Nothing is drawn while FLYING; on the first BOMB update the
 * carrier node jumps to the bullet's source, takes the bullet's angle and gets two attack
 * particles at its origin.
 */
package kr.co.meldator.colonysweepers.view.bullet;

import kr.co.meldator.colonysweepers.model.CSBullet;
import kr.co.meldator.colonysweepers.particle.CSParticleEnermyAttack1;
import kr.co.meldator.colonysweepers.particle.CSParticleEnermyAttack3;

import org.cocos2d.nodes.CCNode;

/** 총알발사 이펙트 */
public class BulletMelee extends BulletDefault {

	boolean isBoom = false;
	/**
	 * Created with the field, so the constructor can place it before any update arrives.
	 */
	CCNode node = CCNode.node();
	
	public BulletMelee(CSBullet bullet) {
		this.node.setPosition(bullet.point.x, bullet.point.y);
		this.node.setRotation(bullet.angle);
		addChild(node);
	}
	
	@Override
	public void updateBullet(CSBullet bullet) {
		super.updateBullet(bullet);

		switch (bullet.state) {
		case FLYING:
			break;
		case BOMB:
			// isBoom keeps later BOMB updates from moving the node again or adding more particles.
			if (!isBoom) {
				this.node.setPosition(bullet.source.x, bullet.source.y);
				this.node.setRotation(bullet.angle);
				isBoom = true;

				CSParticleEnermyAttack1 muzzle1 = CSParticleEnermyAttack1.node_2();
				muzzle1.setPosition(0, 0);
				muzzle1.setAnchorPoint(0.5f, 0.5f);
				node.addChild(muzzle1);

				CSParticleEnermyAttack3 muzzle2 = CSParticleEnermyAttack3.node_2();
				muzzle2.setPosition(0, 0);
				muzzle2.setAnchorPoint(0.5f, 0.5f);
				node.addChild(muzzle2);
			}
			break;
		default:
			break;
		}
	}

}
