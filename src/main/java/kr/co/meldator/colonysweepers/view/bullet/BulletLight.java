/*
 * Draws a laser shot as a sprite on a rotated node that follows the bullet, with a muzzle particle
 * at the firing point and a yellow collision burst once the bullet reaches its BOMB state. The
 * beam's texture rectangle starts at zero height and lengthens with the distance travelled until
 * it shows the whole texture.
 */
package kr.co.meldator.colonysweepers.view.bullet;

import kr.co.meldator.colonysweepers.R;
import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.model.CSBullet;
import kr.co.meldator.colonysweepers.particle.CSParticleLaserCollisionYellow;
import kr.co.meldator.colonysweepers.particle.CSParticleMuzzleLight;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGRect;

public class BulletLight extends BulletDefault {

	CCNode node;
	CCSprite ball;
	float width, height;
	CGRect rect;
	boolean isBoom;

	public BulletLight(CSBullet bullet) {

		this.bullet = bullet;

		node = CCNode.node();
		node.setPosition(bullet.point.x, bullet.point.y);
		node.setRotation(bullet.angle);
		addChild(node);

		CSParticleMuzzleLight muzzle = CSParticleMuzzleLight.createParticle();
		muzzle.setPosition(bullet.point.x, bullet.point.y);
		muzzle.setRotation(bullet.angle);
		muzzle.setAnchorPoint(0.5f, 0.5f);
		addChild(muzzle);

		ball = new CCSprite("w2/map/bullet/laser.png");
		ball.setAnchorPoint(0.5f, 0.5f);
		ball.setPosition(0, 0);
		node.addChild(ball);

		width = ball.getContentSizeRef().width;
		height = ball.getContentSizeRef().height;
		// A zero height hides the sprite until the first FLYING update sizes it.
		rect = CGRect.make(0, 0, width, 0);
		ball.setTextureRect(rect);

		isBoom = false;

		if (CSContext.isSound()) {
			SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.bullet_light_laser);
		}
	}

	@Override
	public void updateBullet(CSBullet bullet) {
		super.updateBullet(bullet);
		switch (bullet.state) {
		case FLYING:
			node.setPosition(bullet.point.x, bullet.point.y);
			// Clips the visible texture height to the distance from the source, capped at the
			// texture's own height; with a 64-pixel texture, a distance of 20 shows 20 and a
			// distance of 100 shows 64.
			if (height >= bullet.source.getDistanceWidth(bullet.point)) {
				rect = CGRect.make(0, 0, width, bullet.source.getDistanceWidth(bullet.point));
				ball.setTextureRect(rect);
			} else {
				rect = CGRect.make(0, 0, width, height);
				ball.setTextureRect(rect);
			}
			break;
		case BOMB:
			boom();
			break;
		}
	}

	@Override
	public void boom() {
		// The guard makes the burst spawn only once even though BOMB updates repeat, and adding it
		// to node places it where the beam was.
		if (!isBoom) {
			isBoom = true;
			ball.removeSelf();
			ball = null;
			CSParticleLaserCollisionYellow boom = CSParticleLaserCollisionYellow.node_2();
			boom.setPosition(0, 0);
			boom.setAnchorPoint(.5f, .5f);
			node.addChild(boom);

		}
	}

}
