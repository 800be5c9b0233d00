/*
 * Builds a multiplayer login screen on a space background, with shared layer setup, top and bottom
 * bars and a login popup, and routes its few active inputs to other scenes. Any key press returns
 * to MainScene, and onClickLogin moves to MultiSceneTemp; the remaining click and card handlers do
 * nothing.
 */
package kr.co.meldator.colonysweepers.layer;

import android.view.KeyEvent;

import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.layer.w1.CSW1LBottom;
import kr.co.meldator.colonysweepers.layer.w1.CSW1LTop;
import kr.co.meldator.colonysweepers.scene.MainScene;
import kr.co.meldator.colonysweepers.scene.MultiSceneTemp;
import kr.co.meldator.colonysweepers.userdata.CSUDTowerCard;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;

/**
 * 멀티를 위한 로그인 씬..
 * 
 */
public class LayerMultyLogin extends CSW1LBase {

	CSW1LTop top;
	CSW1LBottom bottom;

	public LayerMultyLogin() {
		this.setIsKeyEnabled(true);
		this.setScale(CSContext.scale);

		// 배경 이미지.
		CCSprite spr_bg = CCSprite.sprite("w1/space_background.jpg");
		spr_bg.setAnchorPoint(0, 0);
		// Added first at z 0, so the bars at z 20 draw over it.
		addChild(spr_bg);

		// 공통 초기화..
		LayerCommon.initLayer(this);

		// 페이지 별 이벤트.
		top = new CSW1LTop(this);
		this.addChild(top, 20);

		bottom = new CSW1LBottom(this);
		this.addChild(bottom, 20);

		// 로그인 팝업 초기화.....
		LayerCommon.initLoginPopup(this);

	}

	@Override
	public boolean ccKeyDown(int keyCode, KeyEvent event) {
		// Every key, not only back, replaces the scene with a new MainScene and reports the key as
		// handled.
		CCDirector.sharedDirector().replaceScene(new MainScene());
		return true;
	}

	public void onClickLogin(Object sendor) {
		CCDirector.sharedDirector().replaceScene(new MultiSceneTemp());

	}

	public void onClickSign(Object sendor) {
	}

	public void btnNull(Object sendor) {
	}

	public void gotoUniverse(Object sendor) {
	}

	public void onClickBottom(Object select) {

	}

	@Override
	public void onCardDetailClosed(CSUDTowerCard cardData) {

	}

	public void btnStart(Object sendor) {
	}

	public void btnNext(Object sendor) {

	}
}
