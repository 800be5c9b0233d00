/*
 * Draws a flamethrower shot. The constructor puts a smoke particle at the bullet's point and plays
 * the flame sound when sound is on. Each FLYING update then adds more fire.
 */
package kr.co.meldator.colonysweepers.view.bullet;

import kr.co.meldator.colonysweepers.R;
import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.model.CSBullet;
import kr.co.meldator.colonysweepers.particle.CSParticleFireAttack;
import kr.co.meldator.colonysweepers.particle.CSParticleFireSmoke;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.sound.SoundEngine;

public class BulletFlameThrower extends BulletDefault {
	
	boolean isBoom;
	CCNode node;
	
	public BulletFlameThrower(CSBullet bullet) {
		this.bullet=bullet;
		node=CCNode.node();
		node.setPosition(bullet.point.x,bullet.point.y);
		node.setRotation(bullet.angle);
		addChild(node);
		isBoom=false;
		
		// The smoke sits at the origin of the wrapper node, which carries the bullet's start point
		// and angle.
		CSParticleFireSmoke e = CSParticleFireSmoke.newInstance();
		e.setPosition(0,0);
		e.setAnchorPoint(0f,0f);
		node.addChild(e);
		
		if(CSContext.isSound()){
			SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.bullet_fire_thrawer);	
		}
	}
	@Override
	public void updateBullet(CSBullet bullet) {
	
		super.updateBullet(bullet);
	
		switch (bullet.state) {
		
		/* 발사 진행중 */
			case FLYING:
				// There is no once-only flag here, so every FLYING update adds another fire
				// particle at the bullet's current point, leaving a trail.
				CSParticleFireAttack fireAttack = CSParticleFireAttack.node_2();
				fireAttack.setPosition(bullet.point.x, bullet.point.y);
				fireAttack.setRotation(bullet.angle);
				fireAttack.setAnchorPoint(0f, 0f);
				addChild(fireAttack);
			break;

		default:
			break;
		}
	}	
	/**
	 * Left empty, so calling boom on this bullet adds no effect.
	 */
	@Override
	public void boom() {
	}
}
