/*
 * Draws a spinning storm that grows in during PREPARE, follows the bullet while FLYING and fades
 * out on DESTROY. The single storm sprite is created on the first PREPARE call and is reused by
 * every later state.
 */
package kr.co.meldator.colonysweepers.view.bullet;

import kr.co.meldator.colonysweepers.model.CSBullet;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCRotateBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCSprite;

public class BulletDesertStorm extends BulletDefault {
	private boolean isPrepare;
	private boolean isFlying;
	private boolean isBoom;
	private CCSprite storm;
	private static final float HEIGHT_INCREASE = 100f;

	public BulletDesertStorm(CSBullet bullet) {
		this.bullet = bullet;
	}

	@Override
	public void updateBullet(CSBullet bullet) {
		super.updateBullet(bullet);

		switch (bullet.state) {
		/* 발사준비 */
		case PREPARE:
			if (!isPrepare) {
				isPrepare = true;
				storm = CCSprite.sprite("particle/storm.png");
				// The spin repeats forever at one full turn per second, independent of the
				// bullet's movement.
				storm.runAction(CCRepeatForever.action(CCRotateBy.action(1f, 360f)));
				storm.setAnchorPoint(0.5f, 0.5f);
				storm.setPosition(bullet.source.x, bullet.source.y);
				addChild(storm);
			}
			storm.setScale(bullet.curPrepareFrame / bullet.type.prepareTime);
			// Opacity rises with the prepare frame; for example, frame 5 of a prepare time of 10
			// gives 5 * 255 / 10 = 127.
			storm.setOpacity((int) (bullet.curPrepareFrame * 0xFF / bullet.type.prepareTime));
			break;

		/* 발사진행중 */
		case FLYING:
			if (!isFlying) {
				isFlying = true;
			}
			storm.setPosition(bullet.point.x, bullet.point.y);
			break;

		/* 발사 완료 */
		case BOMB:
			if (!isBoom) {
				isBoom = true;
				storm.setPosition(bullet.point.x, bullet.point.y);
			}
			break;

		/* 소멸 */
		case DESTROY:
			// storm is only created during PREPARE, so the null check covers a bullet that reaches
			// DESTROY without having been prepared.
			if (storm != null) {
				// The sequence removes the storm sprite itself once the 0.5 second fade ends.
				storm.runAction(CCSequence.actions(CCFadeOut.action(0.5f), CCCallFunc.action(storm, "removeSelf")));
			}
			break;

		default:
			break;
		}
	}
}
