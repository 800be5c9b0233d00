/*
 * Draws a rocket shot. On creation it places a holder node at the source with a muzzle light and
 * plays a launch sound when sound is enabled. Each FLYING update moves and turns that node to the
 * bullet's point and angle and hangs a fire emitter on it once and a smoke emitter every time. On
 * the first BOMB update it drops the fire emitter and plays an impact sound chosen by bullet type.
 * It then spawns that type's explosion with debris, plus smoke for every type except napalm.
 */
package kr.co.meldator.colonysweepers.view.bullet;

import kr.co.meldator.colonysweepers.R;
import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.model.CSBullet;
import kr.co.meldator.colonysweepers.object.CS_BULLET_TYPE;
import kr.co.meldator.colonysweepers.particle.CSParticleExplosion;
import kr.co.meldator.colonysweepers.particle.CSParticleExplosionGas;
import kr.co.meldator.colonysweepers.particle.CSParticleExplosionPoison;
import kr.co.meldator.colonysweepers.particle.CSParticleHeatDamage;
import kr.co.meldator.colonysweepers.particle.CSParticleHeatExplosion;
import kr.co.meldator.colonysweepers.particle.CSParticleMissileFire;
import kr.co.meldator.colonysweepers.particle.CSParticleMissileSmoke;
import kr.co.meldator.colonysweepers.particle.CSParticleMuzzleLight;
import kr.co.meldator.colonysweepers.particle.CSParticleTestDebris;
import kr.co.meldator.colonysweepers.particle.CSParticleTestSmoke2;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.sound.SoundEngine;

public class BulletRocket extends BulletDefault {
	CCNode node;
	CSParticleMissileFire missileFire;

	boolean isFlying;
	boolean isBoom;

	public BulletRocket(CSBullet bullet) {
		this.bullet = bullet;

		// Trail emitters are added to this node at (0,0), so moving and rotating it carries the
		// whole trail along.
		node = CCNode.node();
		node.setPosition(bullet.source.x, bullet.source.y);
		node.setRotation(bullet.angle);
		addChild(node);

		isBoom = false;
		// True means the fire emitter is not yet attached; the first FLYING update clears it.
		isFlying = true;
		
		CSParticleMuzzleLight muzzle = CSParticleMuzzleLight.createParticle();
		muzzle.setPosition(bullet.source.x, bullet.source.y);
		muzzle.setAnchorPoint(0.5f, 0.5f);
		addChild(muzzle);

		if (CSContext.isSound()) {
			SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.bullet_rocket);
		}

	}

	/**
	 * Left empty; the explosion effects come from the BOMB case of updateBullet instead.
	 */
	@Override
	public void boom() {
	}

	@Override
	public void updateBullet(CSBullet bullet) {
		super.updateBullet(bullet);

		switch (bullet.state) {
		case FLYING:
			node.setPosition(bullet.point.x, bullet.point.y);
			node.setRotation(bullet.angle);

			if (isFlying) {
				isFlying = false;

				missileFire = CSParticleMissileFire.node_2();
				missileFire.setPosition(0, 0);
				missileFire.setAnchorPoint(0.5f, 0.5f);
				node.addChild(missileFire);
			}

			{
				// A fresh smoke emitter is attached on every FLYING update, not only the first.
				CSParticleMissileSmoke missileSmoke = CSParticleMissileSmoke.node_2();
				missileSmoke.setPosition(0, 0);
				missileSmoke.setAnchorPoint(0.5f, 0.5f);
				node.addChild(missileSmoke);

			}

			break;
		case BOMB:
			if (!isBoom) {
				isBoom = true;
				// Needs a FLYING update to have run first, since missileFire is only created
				// there.
				missileFire.removeSelf();
				missileFire = null;
				
				if (CSContext.isSound()) {
					// Only the sound depends on this switch; for example ROCKET_TOXIC plays
					// bullet_germ, and any type not listed plays bullet_cannonball_land.
					switch (bullet.type) {
						case ROCKET_NAPALM: 
							SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.bullet_napalm);
							break;
						case ROCKET_TOXIC:
							SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.bullet_germ);
							break;
						case ROCKET_SLOW:
							SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.bullet_slowdown);
							break;
						default:
							SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.bullet_cannonball_land);
							break;
					}
				}

				
				// Napalm gets the heat damage and heat explosion pair, toxic a poison burst, slow
				// a gas burst, and all other types a plain explosion.
				switch (bullet.type) {
				case ROCKET_NAPALM:
				{
					CSParticleHeatDamage heatDamage = CSParticleHeatDamage.createNode();
					heatDamage.setPosition(bullet.point.x, bullet.point.y);
					addChild(heatDamage);

					CSParticleHeatExplosion heatExplosion = CSParticleHeatExplosion.createNode();
					heatExplosion.setPosition(bullet.point.x, bullet.point.y);
					addChild(heatExplosion);
				}
					break;
				case ROCKET_TOXIC:
				{
					CSParticleExplosionPoison poisonExplosion = CSParticleExplosionPoison.node_2();
					poisonExplosion.setPosition(bullet.point.x, bullet.point.y);
					addChild(poisonExplosion);
				}
					break;
				case ROCKET_SLOW:
				{
					CSParticleExplosionGas gasExplosion = CSParticleExplosionGas.node_2();
					gasExplosion.setPosition(bullet.point.x, bullet.point.y);
					addChild(gasExplosion);
				}
					break;
				default:
				{
					CSParticleExplosion explosion = CSParticleExplosion.node_2();
					explosion.setPosition(bullet.point.x, bullet.point.y);
					addChild(explosion);
				}
					break;
				}

				{
					// Debris is added for every rocket type.
					CSParticleTestDebris debris = CSParticleTestDebris.node_2();
					debris.setPosition(bullet.point.x, bullet.point.y);
					addChild(debris);
				}

				// Napalm is left out here because its heat effects take the place of the smoke.
				if (bullet.type != CS_BULLET_TYPE.ROCKET_NAPALM) {
					CSParticleTestSmoke2 smoke = CSParticleTestSmoke2.node_2();
					smoke.setPosition(bullet.point.x, bullet.point.y);
					addChild(smoke);
				}

			}
			break;

		default:
			break;
		}
	}
}
