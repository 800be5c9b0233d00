/*
 * Draws a water shot for one bullet model. The constructor places a muzzle spray, plays a sound
 * when sound is on, and starts a trail sprite at the source. Then updateBullet follows the model's
 * state on each call: it moves and stretches the trail while FLYING, and on the first BOMB update
 * swaps the trail for a splash. The splash puddle is put on the map layer, not on this node.
 */
package kr.co.meldator.colonysweepers.view.bullet;

import kr.co.meldator.colonysweepers.R;
import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.model.CSBullet;
import kr.co.meldator.colonysweepers.particle.UParticleWater;
import kr.co.meldator.colonysweepers.particle.UParticleWater2;
import kr.co.meldator.colonysweepers.particle.UParticleWaterExplosion;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGRect;

public class BulletSticky extends BulletDefault {

	CCLayer layerMap;
	CCSprite shell;
	float shellHeight;
	/**
	 * The shown slice of the trail texture; its height follows how far the bullet has gone.
	 */
	CGRect shellRect;
	/**
	 * Set on the first BOMB update, so the splash is built only once even if the model stays in
	 * BOMB over several calls.
	 */
	boolean isBoom;
	
	public BulletSticky(CSBullet bullet,CCLayer layerMap) {
		this.bullet=bullet;
		this.layerMap=layerMap;
		CCNode node;
		//FIRE
		node = UParticleWater2.node_2();
		node.setRotation(bullet.angle);
		node.setPosition(bullet.point.x, bullet.point.y);
		addChild(node, 2);
		if(CSContext.isSound()){
			SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(),
					R.raw.bullet_germ);
		}
		
		//SHELL
		shell=new CCSprite("particle/water_bullet.png");
		// Anchored at its top centre, so the sprite stays pinned at its position while its shown
		// height changes.
		shell.setAnchorPoint(0.5f, 1f);
		shell.setPosition(bullet.source.x, bullet.source.y);
		shell.setRotation(bullet.angle);
		shellHeight=shell.getContentSizeRef().height;
		// Starts one unit tall, so almost none of the trail shows at the source.
		shellRect = CGRect.make(0f, 0f, shell.getContentSizeRef().width, 1);
		shell.setTextureRect(shellRect);
		addChild(shell,1);
	}

	@Override
	public void updateBullet(CSBullet bullet) {
		super.updateBullet(bullet);
		switch (bullet.state) {
		case FLYING:
			if (shell != null) {
				shell.setPosition(bullet.point.x, bullet.point.y);
				float pass = bullet.source.getDistanceWidth(bullet.point);
				// Example: with shellHeight 40 and pass 15, the slice becomes 15 tall; once pass
				// reaches 40 the rect is no longer changed and keeps its last height.
				if(pass<shellHeight){
					shellRect.set(0f, 0f, shell.getContentSizeRef().width, pass);
					shell.setTextureRect(shellRect);
				}
			}
			break;
		case BOMB:
			if(!isBoom){
				isBoom=true;
				shell.removeFromParentAndCleanup(true);
				CCNode nodeExp = UParticleWaterExplosion.node_2();
				nodeExp.setPosition(bullet.point.x, bullet.point.y);
				addChild(nodeExp);
				
				CCNode node = UParticleWater.node_2();
				node.setPosition(bullet.point.x, bullet.point.y);
				// Goes to layerMap at z-order 0 instead of to this node, so it sits in the map's
				// node tree.
				layerMap.addChild(node,0);
			}
			break;
		default:
			break;
		}
	}

}
