/*
 * Shows the enhancement screen with two bottom tabs that switch between a composition page and a
 * gemming page. The tab menu is handed to CSW1LBottom.initEnhancement, and the pressed tab's tag
 * becomes status. Choosing a tab slides that page to the origin over half a second and calls its
 * setData, while the other page, if visible, slides out: gemming to the right, composition to the
 * left. Touch events go only to the page that status selects.
 */
package kr.co.meldator.colonysweepers.layer.w1;

import android.view.MotionEvent;

import kr.co.meldator.colonysweepers.R;
import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.layer.w1.enhancement.CSW1LComposition;
import kr.co.meldator.colonysweepers.layer.w1.enhancement.CSW1LGemming;
import kr.co.meldator.colonysweepers.play.CSWorld1PlayManager;

import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;

public class CSW1LEnhancement extends CCLayer {
	/**
	 * 0 selects composition and 1 selects gemming; it also picks which page receives touches.
	 */
	private int status = 0;
	CSWorld1PlayManager pm;
	CCLayer parent;
	CSW1LComposition composition;
	CSW1LGemming gemming;

	CCMenuItemImage[] btn;
	CCMenu menu;

	public CSW1LEnhancement(CCLayer parentLayer,
			CSWorld1PlayManager pm) {
		this.pm = pm;
		this.parent = parentLayer;

		final CCSprite bg = CCSprite.sprite("w1/enhancement/bg.jpg");
		bg.setAnchorPoint(0, 0);
		bg.setPosition(0, 0);
		this.addChild(bg);

		// bottom 불러오는부분
		String[] menuString = { "composition", "gemming" };

		btn = new CCMenuItemImage[2];

		for (int i = 0; i < btn.length; i++) {
			btn[i] = CCMenuItemImage.item("w/bottom/enhancement/"
					+ menuString[i] + "_off.png", "w/bottom/enhancement/"
					+ menuString[i] + "_on.png", this, "onBtnClick");
			btn[i].setAnchorPoint(0, 0);
			btn[i].setTag(i);
		}

		for (int i = 0; i < btn.length; i++) {
			// The two tabs sit at x 360 and 680, 320 units apart.
			btn[i].setPosition(320 * i + 360, 0);
		}

		menu = CCMenu.menu(btn);
		menu.setPosition(0, 0);

		CSW1LBottom.initEnhancement(menu);

		btn[0].selected();

		// bottom 끝
		// 조합, 보석 장착 화면 시작

		composition = new CSW1LComposition(parentLayer, pm);
		// Composition starts at the origin as the first page, while gemming waits one screen width
		// to the right.
		addChild(composition);

		gemming = new CSW1LGemming(parentLayer, pm);
		gemming.setPosition(CSContext.winWidth, 0);
		addChild(gemming);

		intoEnhancement();
	}

	public void intoEnhancement() {

	}

	public void onBtnClick(Object sender) {
		if(CSContext.isSound())
			SoundEngine.sharedEngine().playEffect(
				CCDirector.sharedDirector().getActivity(), R.raw.btn_bottom);

		for (int i = 0; i < btn.length; i++) {
			btn[i].unselected();
		}
		// The pressed item's tag is both its index in btn and the new status.
		btn[((CCMenuItemImage) sender).getTag()].selected();
		status = ((CCMenuItemImage) sender).getTag();

		switch (((CCMenuItemImage) sender).getTag()) {
		case 0:
			composition.runAction(CCMoveTo.action(0.5f, CGPoint.make(0, 0)));
			composition.setVisible(true);
			// Reloads the page's contents each time its tab is chosen.
			composition.setData();

			// The outgoing page moves only if visible; pages are never hidden here, so after
			// sliding they stay visible off screen.
			if (gemming != null && gemming.getVisible()) {
				gemming.runAction(CCMoveTo.action(0.5f,
						CGPoint.make(CSContext.winWidth, 0)));
			}
			break;
		case 1:
			gemming.runAction(CCMoveTo.action(0.5f, CGPoint.make(0, 0)));
			gemming.setVisible(true);
			gemming.setData();

			if (composition != null && composition.getVisible()) {
				// Composition leaves to the left while gemming leaves to the right, so each page
				// exits toward its own side.
				composition.runAction(CCMoveTo.action(0.5f,
						CGPoint.make(-CSContext.winWidth, 0)));
			}

			break;
		default:
			break;
		}
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		switch (status) {
		case 0:
			composition.ccTouchesBegan(event);
			break;
		case 1:
			gemming.ccTouchesBegan(event);
			break;
		default:
			break;
		}

		// Always reports the touch as handled, whatever the page does with it.
		return true;
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		switch (status) {
		case 0:
			composition.ccTouchesMoved(event);
			break;
		case 1:
			gemming.ccTouchesMoved(event);
			break;
		default:
			break;
		}

		return true;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		switch (status) {
		case 0:
			composition.ccTouchesEnded(event);
			break;
		case 1:
			gemming.ccTouchesEnded(event);
			break;
		default:
			break;
		}

		return true;
	}
}
