/*
 * Builds a ranking screen from sprites and passes touches to its ranking list. The background sits
 * lowest, the list and title at z 1, and the planet name and label at z 3 above the planet art.
 * Two arrows on a side panel blink, and two concentric rings spin and pulse forever. The three
 * touch handlers forward each event to the list, the only child kept in a field.
 */
package kr.co.meldator.colonysweepers.layer.social.test;

import android.view.MotionEvent;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCRotateBy;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;

public class LayerRankingTemp extends CCLayer {
	RankingList list;
	public LayerRankingTemp(CCLayer p){
		{
			CCSprite temp = CCSprite.sprite("w1/info_planet/bg.png");
			temp.setPosition(0, 0);
			temp.setAnchorPoint(0, 0);
			addChild(temp);
		}

		list = new RankingList();
		
		addChild(list,1);

		CCSprite title = CCSprite.sprite("w_social/ranking/title.png");
		title.setAnchorPoint(0, 0);
		title.setPosition(0, 539);
		addChild(title,1);

		{
			CCSprite temp = CCSprite.sprite("w_social/ranking/image/ganimede.png");
			temp.setAnchorPoint(0, 0);
			temp.setPosition(640, 110);
			addChild(temp);

			CCSprite temp2 = CCSprite.sprite("w_social/ranking/wheal.png");
			temp2.setAnchorPoint(0, 0);
			temp2.setPosition(0, 123);
			this.addChild(temp2);
			{
				// The one-second CCAnimate is spread over both frames, so each arrow shows off
				// then on for about half a second, and CCRepeatForever loops it.
				CCAnimation aniUp = CCAnimation.animation("up");
				aniUp.addFrame("w_social/ranking/up_off.png");
				aniUp.addFrame("w_social/ranking/up_on.png");
				CCSprite up = CCSprite.sprite("w_social/ranking/up_on.png");
				up.setAnchorPoint(0, 0);
				up.setPosition(27, 301);
				// Added to temp2 rather than the layer, so the arrow's position is relative to
				// that panel's bottom-left corner.
				temp2.addChild(up);
				up.runAction(CCRepeatForever.action(CCAnimate.action(1, aniUp, false)));
			}

			{
				CCAnimation aniUp = CCAnimation.animation("down");
				aniUp.addFrame("w_social/ranking/down_off.png");
				aniUp.addFrame("w_social/ranking/down_on.png");
				CCSprite up = CCSprite.sprite("w_social/ranking/down_on.png");
				up.setAnchorPoint(0, 0);
				up.setPosition(27, 99);
				temp2.addChild(up);
				up.runAction(CCRepeatForever.action(CCAnimate.action(1, aniUp, false)));
			}

			{
				CCSprite name = CCSprite.sprite("w_social/ranking/name/ganimede.png");
				name.setAnchorPoint(0, 0);
				name.setPosition(771, 160);
				addChild(name,3);

				CCSprite planet = CCSprite.sprite("w_social/ranking/planet_label.png");
				planet.setAnchorPoint(0, 0);
				planet.setPosition(687,265);
				addChild(planet,3);
			}

			CCSprite inner = CCSprite.sprite("w_social/ranking/planet_inner.png");
			// Both rings are centre-anchored at the same point, so rotating and scaling happen
			// about their shared centre.
			inner.setAnchorPoint(0.5f, 0.5f);
			inner.setPosition(992, 392);
			addChild(inner);
			// 30 degrees per second, so a full turn takes 12 seconds.
			inner.runAction(CCRepeatForever.action(CCRotateBy.action(1, 30)));

			CCSprite outter = CCSprite.sprite("w_social/ranking/planet_outter.png");
			outter.setAnchorPoint(0.5f, 0.5f);
			outter.setPosition(992, 392);
			addChild(outter);
			outter.runAction(CCRepeatForever.action(CCSequence.actions(CCScaleTo.action(1, 1.2f),CCScaleTo.action(1, 1))));
		}

		
	}
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		
		// Returns true so the touch counts as handled whatever the list does.
		list.ccTouchesBegan(event);
		return true;
	}
	
	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		list.ccTouchesMoved(event);
		return true;
	}
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		list.ccTouchesEnded(event);
		return true;
	}
}
