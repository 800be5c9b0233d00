/*
 * Animates a lightning strike in three stages driven by the model's state. PREPARE adds two spark
 * particles near the source, FLYING grows a bolt upward from the source, and BOMB drops a bolt
 * onto the destination and ends with a flash dot there. Each stage builds its sprites once,
 * guarded by its own flag, then shows 100 more units of texture per update. Finished sprites fade
 * out and are removed by callbacks that cocos2d calls by method name.
 */
package kr.co.meldator.colonysweepers.view.bullet;

import kr.co.meldator.colonysweepers.model.CSBullet;
import kr.co.meldator.colonysweepers.particle.CSParticleThunderbolt3;
import kr.co.meldator.colonysweepers.particle.CSParticleThunderbolt4;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGRect;

public class BulletThunder extends BulletDefault {

	private CCSprite thunderUp;
	private CCSprite thunderDown;
	private CGRect tuRect;
	private float tuHeight;
	private CGRect tdRect;
	private float tdHeight;
	/**
	 * Each flag marks that its stage's nodes exist, so repeated updates in the same state add
	 * nothing new.
	 */
	private boolean isPrepare;
	private boolean isFlying;
	private boolean isBoom;
	
	/**
	 * Height added to a bolt's shown texture slice on each update.
	 */
	private static final float HEIGHT_INCREASE=100f;

	public BulletThunder(CSBullet bullet) {
		this.bullet = bullet;
	}

	@Override
	public void updateBullet(CSBullet bullet) {
		super.updateBullet(bullet);
		switch (bullet.state) {
		case PREPARE:
			if (!isPrepare) {
				isPrepare = true;
				CSParticleThunderbolt3 particle3 = CSParticleThunderbolt3
						.node_2();
				particle3
						.setPosition(bullet.source.x + 17, bullet.source.y - 17);
				addChild(particle3);

				CSParticleThunderbolt4 particle4 = CSParticleThunderbolt4
						.node_2();
				particle4
						.setPosition(bullet.source.x + 17, bullet.source.y - 17);
				addChild(particle4);
			}
			break;
		case FLYING:
			if (!isFlying) {
				isFlying = true;
				thunderUp = CCSprite.sprite("particle/thunderbolt1.png");
				thunderUp.setAnchorPoint(0.5f, 0f);
				thunderUp.setPosition(bullet.source.x, bullet.source.y);
				addChild(thunderUp);
				tuHeight = thunderUp.getContentSizeRef().height;
				// Zero height: the bolt starts hidden and the growth step below reveals it.
				tuRect = CGRect.make(0, 0, thunderUp.getContentSizeRef().width, 0);
			}
			// grow the upward bolt each frame until it is fully shown
			if (tuRect.size.height < tuHeight) {
				// Example: with tuHeight 250 the height goes 0, 100, 200; then 200+100 ≥ 250
				// clamps it to 250 and starts the fade. After that the outer check fails, so the
				// fade is started only once.
				if (tuRect.size.height + HEIGHT_INCREASE >= tuHeight) {
					tuRect.size.set(tuRect.size.width,
							tuHeight);
					thunderUp.setTextureRect(tuRect);
					thunderUp.runAction(CCSequence.actions(
							CCFadeOut.action(0.5f),
							CCCallFunc.action(this, "endUp")));
				} else {
					tuRect.size.set(tuRect.size.width,
							tuRect.size.height+HEIGHT_INCREASE);
					thunderUp.setTextureRect(tuRect);
				}
			}

			break;
		case BOMB:
			
			if (!isBoom) {
				isBoom = true;
				thunderDown = CCSprite.sprite("particle/thunderbolt5.png");
				thunderDown.setAnchorPoint(0.5f, 1f);
				// With a top anchor at destination.y + height − 50, the fully shown bolt reaches
				// down to 50 below the destination.
				thunderDown.setPosition(bullet.destination.x,
						bullet.destination.y
								+ thunderDown.getContentSizeRef().height - 50);
				addChild(thunderDown);
				tdHeight = thunderDown.getContentSizeRef().height;
				tdRect = CGRect.make(0, 0, thunderDown.getContentSizeRef().width, 0);
			}
			
			// Upward growth goes on in BOMB too, so a bolt still unfinished when BOMB begins still
			// completes and fades.
			if (tuRect.size.height < tuHeight) {
				if (tuRect.size.height+HEIGHT_INCREASE >= tuHeight) {
					tuRect.size.set(tuRect.size.width, tuHeight);
					thunderUp.setTextureRect(tuRect);
					thunderUp.runAction(CCSequence.actions(
							CCFadeOut.action(0.5f),
							CCCallFunc.action(this, "endUp")));
				} else {
					tuRect.size.set(tuRect.size.width, tuRect.size.height+HEIGHT_INCREASE);
					thunderUp.setTextureRect(tuRect);
				}
			}
			if (tdRect.size.height < tdHeight) {
				if (tdRect.size.height+HEIGHT_INCREASE >= tdHeight) {
					tdRect.size.set(tdRect.size.width, tdHeight);
					thunderDown.setTextureRect(tdRect);
					thunderDown.runAction(CCSequence.actions(
							CCFadeOut.action(0.5f),
							CCCallFunc.action(this, "endDown")));
					
					// The impact dot appears only once the falling bolt is fully shown, and it
					// fades over 0.8 s.
					thunderDot = CCSprite.sprite("particle/thunderbolt2.png");
					thunderDot.setAnchorPoint(0.5f, 0.5f);
					thunderDot.setPosition(bullet.destination.x,
							bullet.destination.y);
					addChild(thunderDot);
					thunderDot.runAction(CCSequence.actions(
							CCFadeOut.action(0.8f),
							CCCallFunc.action(this, "dotEnd")));
					
				} else {
					tdRect.size.set(tdRect.size.width,
							tdRect.size.height+HEIGHT_INCREASE);
					thunderDown.setTextureRect(tdRect);
				}
			}
			

			break;
		default:
			break;
		}
	}

	/**
	 * Created in BOMB and removed by dotEnd.
	 */
	CCSprite thunderDot;

	/**
	 * CCCallFunc calls this, endDown and dotEnd by name after a fade, so they must stay public
	 * with names matching those strings.
	 */
	public void endUp() {
		thunderUp.removeSelf();
	}
	public void endDown() {
		thunderDown.removeSelf();
	}
	public void dotEnd() {
		thunderDot.removeSelf();
	}
}
