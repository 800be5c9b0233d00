/*
 * Shows an enemy fireball as particles hung on one wrapper node. The constructor places and
 * rotates that node at the source. FLYING moves and turns it to the bullet on every call, and
 * attaches the fireball particle on the first call only. BOMB moves the node to the destination
 * once, drops the fireball and attaches three impact particles. Because every particle sits at the
 * node's origin, moving or rotating the node carries them all with it.
 */
package kr.co.meldator.colonysweepers.view.bullet;

import android.util.Log;

import kr.co.meldator.colonysweepers.model.CSBullet;
import kr.co.meldator.colonysweepers.particle.CSParticleEnermyAttack1;
import kr.co.meldator.colonysweepers.particle.CSParticleEnermyFireAttack;
import kr.co.meldator.colonysweepers.particle.CSParticleEnermyFireBall;
import kr.co.meldator.colonysweepers.particle.CSParticleTestSmoke2;

import org.cocos2d.nodes.CCNode;

public class BulletFire extends BulletDefault {

	boolean isFlying;
	boolean isBoom;

	CCNode node;
	CSParticleEnermyFireBall e1;
	public BulletFire(CSBullet bullet) {
		this.isBoom=false;
		// isFlying starts true and here means the fireball particle has not been attached yet; the
		// FLYING branch clears it after attaching.
		this.isFlying=true;
		Log.i("TRACE","inFire");
		this.bullet=bullet;
		node=CCNode.node();
		node.setPosition(bullet.source.x,bullet.source.y);
		node.setRotation(bullet.angle);
		addChild(node);
		
	}
	@Override
	public void updateBullet(CSBullet bullet) {
	
		super.updateBullet(bullet);
	
		switch (bullet.state) {
		
		/*발사진행중*/
		case FLYING:
			node.setPosition(bullet.point.x, bullet.point.y);
			node.setRotation(bullet.angle);
			
			if (isFlying) {
				Log.i("TRACE","inFireFlying");
				isFlying=false;
				
				e1 = CSParticleEnermyFireBall.node_2();
				e1.setPosition(0,0);
				e1.setAnchorPoint(0.5f, 0.5f);
				node.addChild(e1);
				Log.i("TRACE", "point:"+bullet.point.x+","+bullet.point.y);
			}
			
			break;
		
		/*발사 완료*/
		case BOMB:
			if (!isBoom) {
				Log.i("TRACE","inBoom");
				// On impact the node snaps to the destination rather than staying at the last
				// flying point.
				node.setPosition(bullet.destination.x,bullet.destination.y);
				node.setRotation(bullet.angle);
				isBoom=true;
				// e1 is still null when BOMB arrives without an earlier FLYING update, so the
				// removal is skipped in that case.
				if(e1!=null){
					e1.removeSelf();
					e1=null;
				}
				
				
				CSParticleEnermyAttack1 e = CSParticleEnermyAttack1.node_2();
				e.setPosition(0, 0);
				e.setAnchorPoint(0.5f, 0.5f);
				node.addChild(e);
				
				CSParticleEnermyFireAttack e2 = CSParticleEnermyFireAttack.node_2();
				e2.setPosition(0, 0);
				e2.setAnchorPoint(0.5f, 0.5f);
				node.addChild(e2);
				CSParticleTestSmoke2 e3 = CSParticleTestSmoke2.node_2();
				e3.setPosition(0, 0);
				e3.setAnchorPoint(0.5f, 0.5f);
				node.addChild(e3);
			}
			break;

		default:
			break;
		}
	}
}
