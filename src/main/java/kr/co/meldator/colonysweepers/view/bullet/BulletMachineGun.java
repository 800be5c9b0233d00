/*
 * Draws a machine-gun shot for one CSBullet. The constructor places muzzle light, cartridge and
 * fire particles at the firing point, and plays the shot sound when sound is on. An attack
 * particle rides on a child node, and updateBullet moves that node during FLYING. On impact,
 * either the BOMB state adds a small hit or boom() adds a spark; both check and set the same
 * isBoom flag, so at most one impact effect is ever shown.
 */
package kr.co.meldator.colonysweepers.view.bullet;

import kr.co.meldator.colonysweepers.R;
import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.model.CSBullet;
import kr.co.meldator.colonysweepers.particle.CSParticleAttackFire1;
import kr.co.meldator.colonysweepers.particle.CSParticleBulletSpark;
import kr.co.meldator.colonysweepers.particle.CSParticleMachinGunAttack;
import kr.co.meldator.colonysweepers.particle.CSParticleMachinGunCartridge;
import kr.co.meldator.colonysweepers.particle.CSParticleMachinGunLight;
import kr.co.meldator.colonysweepers.particle.CSParticleSmallHit;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.sound.SoundEngine;

/** 총알발사 이펙트 */
public class BulletMachineGun extends BulletDefault {

	/**
	 * Carrier for the attack particle; moving this one node moves its children with it.
	 */
	CCNode node;
	/**
	 * Shared by updateBullet's BOMB case and boom(), so only one impact effect is ever added.
	 */
	boolean isBoom;
	
	
	public BulletMachineGun(CSBullet bullet) {
		this.bullet = bullet;

		node = CCNode.node();
		node.setPosition(bullet.point.x, bullet.point.y);
		node.setRotation(bullet.angle);
		addChild(node);
		
		isBoom = false;

		// Added to this view rather than the carrier, so it stays at the firing point while the
		// bullet moves.
		CSParticleMachinGunLight pLight = CSParticleMachinGunLight.node_2();
		pLight.setPosition(bullet.point.x, bullet.point.y);
		pLight.setRotation(bullet.angle);
		addChild(pLight);

		CSParticleMachinGunAttack pAttack	= 
				CSParticleMachinGunAttack.node_2();
		// Placed at the carrier's origin, so the particle sits on the bullet and takes the
		// rotation the carrier got at construction.
		pAttack.setPosition(0,0);
		pAttack.setAnchorPoint(0.5f, 0.5f);
		node.addChild(pAttack);

		CSParticleMachinGunCartridge pCartidge	=
				CSParticleMachinGunCartridge.node_2();
		pCartidge.setPosition(bullet.point.x, bullet.point.y);
		pCartidge.setRotation(bullet.angle);
		addChild(pCartidge);

		CSParticleAttackFire1 pFire = CSParticleAttackFire1.node_2();
		pFire.setPosition(bullet.point.x, bullet.point.y);
		pFire.setRotation(bullet.angle);
		addChild(pFire);

		if (CSContext.isSound()) {
			SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector()
							.getActivity(), R.raw.bullet_machine_gun);
		}
	}

	@Override
	public void updateBullet(CSBullet bullet) {
		super.updateBullet(bullet);

		switch (bullet.state) {
		case FLYING:
			node.setPosition(bullet.point.x, bullet.point.y);
			break;
		case BOMB:
			if (!isBoom) {				
				isBoom = true;

				CSParticleSmallHit smallHit = CSParticleSmallHit.create();
				smallHit.setPosition(bullet.point.x, bullet.point.y);
				addChild(smallHit);
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void boom() {
		if (!isBoom) {				
			isBoom = true;

			CSParticleBulletSpark spark = CSParticleBulletSpark.node_2();
			spark.setPosition(bullet.point.x, bullet.point.y);
			addChild(spark);
		}
	}
}
