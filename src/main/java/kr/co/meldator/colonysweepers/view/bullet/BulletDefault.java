/*
 * Base view for bullets: it keeps the latest model bullet and gives subclasses shared or empty
 * hooks they can override.
 */
package kr.co.meldator.colonysweepers.view.bullet;

import kr.co.meldator.colonysweepers.model.CSBullet;

import org.cocos2d.nodes.CCNode;

public class BulletDefault extends CCNode {
	protected CSBullet bullet;
	CCNode circle;
	private boolean firstBomb;
	protected boolean atFirst = true; // 첫번째것 사용 유무

	public BulletDefault() {
		// 초기화
		atFirst = true;
	}

	/* 포탄 업데이트 */
	public void updateBullet(CSBullet bullet) {
		// Subclasses call this first, so the protected bullet field always holds the model passed
		// on the latest update.
		this.bullet = bullet;
		switch (bullet.state) {
		/* 발사진행중 */
		case FLYING:
			if (atFirst) {
				// atFirst drops to false on the first FLYING update and nothing here sets it back
				// to true.
				atFirst = false;
			}
			break;

		/* 발사 완료 */
		case BOMB:
			break;
		default:
			break;
		}
	}

	/* 폭발 */
	public void boom() {
	}

	/* 원모양 제거 */
	public void endCircle() {
		circle.removeSelf();
	}
}
