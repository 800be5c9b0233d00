/*
 * Draws the coil weapon as electricity effects driven by the model bullet's state. Each update
 * passes the bullet to the base class first, then reacts once per state through the boolean
 * latches. Entering FLYING spawns charge particles near the source and a fading bolt stretched
 * toward the target. BOMB spawns damage particles at the destination. The bolt is kept in a field
 * so the fade callback can remove it.
 */
package kr.co.meldator.colonysweepers.view.bullet;

import kr.co.meldator.colonysweepers.model.CSBullet;
import kr.co.meldator.colonysweepers.particle.CSParticleElectricityDamage1;
import kr.co.meldator.colonysweepers.particle.CSParticleElectricityDamage2;
import kr.co.meldator.colonysweepers.particle.CSParticleElectricityPowerUp1;
import kr.co.meldator.colonysweepers.particle.CSParticleElectricityPowerUp2;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCSprite;

public class BulletCoil extends BulletDefault {

	private boolean isPrepare;
	private boolean isFlying;
	private boolean isBoom;
	private CCSprite electric;
	private static final float HEIGHT_INCREASE = 100f;
	
	public BulletCoil(CSBullet bullet) {
		this.bullet=bullet;
	}

	@Override
	public void updateBullet(CSBullet bullet) {
		super.updateBullet(bullet);
		switch (bullet.state) {
		/* 발사준비 */
		case PREPARE:
			if (!isPrepare) {
				isPrepare = true;
			}
			break;

		/* 발사진행중 */
		case FLYING:
			if (!isFlying) {
				isFlying = true;
				CSParticleElectricityPowerUp1 powerUp1 = CSParticleElectricityPowerUp1.node_2();
				// The three start particles sit 10 units to the right of the source, while the
				// bolt itself starts exactly at the source.
				powerUp1.setPosition(bullet.source.x + 10, bullet.source.y);
				addChild(powerUp1);
				
				CSParticleElectricityPowerUp2 powerUp2 = CSParticleElectricityPowerUp2.node_2();
				powerUp2.setPosition(bullet.source.x + 10, bullet.source.y);
				addChild(powerUp2);
				
				CSParticleElectricityDamage1 particleElectricityDamage1 = CSParticleElectricityDamage1.node_2();
				particleElectricityDamage1.setPosition(bullet.source.x + 10, bullet.source.y);
				addChild(particleElectricityDamage1);
				
				electric = CCSprite.sprite("particle/electricity3.png");
				// Anchoring at the bottom centre makes the bolt grow outward from the source, so
				// rotation pivots around the firing point.
				electric.setAnchorPoint(0.5f, 0f);
				electric.setPosition(bullet.source.x, bullet.source.y);
				// Vertical scale follows the shot length; for example, a distance of 261 gives a
				// scale of 0.5.
				electric.setScaleY(bullet.distance / 522f);
				electric.setRotation(bullet.angle);
				addChild(electric);
				// CCCallFunc invokes endElectricity by its name once the 0.5 second fade ends, so
				// that method must stay public and keep its name.
				electric.runAction(CCSequence.actions(CCFadeOut.action(0.5f), CCCallFunc.action(this, "endElectricity")));
			}
			break;

		/* 발사 완료 */
		case BOMB:
			if (!isBoom) {
				isBoom = true;
				CSParticleElectricityDamage1 particleElectricityDamage1 = CSParticleElectricityDamage1.node_2();
				particleElectricityDamage1.setPosition(bullet.destination.x, bullet.destination.y);
				addChild(particleElectricityDamage1);
				
				CSParticleElectricityDamage2 particleElectricityDamage2 = CSParticleElectricityDamage2.node_2();
				particleElectricityDamage2.setPosition(bullet.destination.x, bullet.destination.y);
				addChild(particleElectricityDamage2);
			}
			break;
		default:
			break;
		}
	}
	
	public void endElectricity() {
		electric.removeSelf();
	}
}
