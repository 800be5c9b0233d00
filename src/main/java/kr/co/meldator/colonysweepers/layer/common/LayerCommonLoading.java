/*
 * Full-screen loading overlay with a dimmed background, a spinning circle, and a pulsing image and
 * message. It is built only through Builder, whose show starts the animations and attaches the
 * layer to the parent; hide stops them and detaches it. The action objects are created once in the
 * constructor and reused by each show.
 */
package kr.co.meldator.colonysweepers.layer.common;

import kr.co.meldator.colonysweepers.global.CSContext;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.actions.interval.CCFadeTo;
import org.cocos2d.actions.interval.CCRotateBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;

public class LayerCommonLoading extends CCLayer {
	/**
	 * Z order used when no z was set through Builder.setZ.
	 */
	private static final int ATTACH_Z = 999;

	private CCLayer parent;
	private int z;

	CCSprite background;
	CCSprite circle;
	CCSprite loading;
	CCLabel text;

	private CCAction actBackground;
	private CCAction actCircle;
	private CCAction actLoading;
	private CCAction actText;

	private LayerCommonLoading(CCLayer parent) {
		this.parent = parent;
		z = -1;

		background = CCSprite.sprite("w/gray.png");
		background.setScaleX(CSContext.winWidth);
		background.setScaleY(CSContext.winHeight);
		background.setAnchorPoint(0f, 0f);
		background.setPosition(0f, 0f);
		addChild(background);

		circle = CCSprite.sprite("w/loading/circle.png");
		circle.setPosition(808, 360);
		circle.setAnchorPoint(0.5f, 0.5f);
		addChild(circle);
		loading = CCSprite.sprite("w/loading/loading.png");
		loading.setPosition(450, 335);
		loading.setAnchorPoint(0f, 0f);
		addChild(loading);
		
		text = CCLabel.makeLabel(" ", CSContext.getMainFontPath(), 30);
		text.setPosition(CSContext.winWidth/2, 250);
		text.setAnchorPoint(0.5f, 0.5f);
		addChild(text);
		
		actBackground = CCFadeIn.action(0.3f);
		// The circle turns half a turn per second, repeating; the image and label fade between
		// full opacity and 150 every half second.
		actCircle = CCRepeatForever.action(CCRotateBy.action(1f, -180f));
		actLoading = CCRepeatForever.action(CCSequence.actions(CCFadeTo.action(0.5f, 255), CCFadeTo.action(0.5f, 150)));
		actText = CCRepeatForever.action(CCSequence.actions(CCFadeTo.action(0.5f, 255), CCFadeTo.action(0.5f, 150)));
	}

	private void startAnimation() {
		background.runAction(actBackground);
		circle.runAction(actCircle);
		loading.runAction(actLoading);
		text.runAction(actText);
	}

	private void stopAnimation() {
		background.stopAction(actBackground);
		circle.stopAction(actCircle);
		loading.stopAction(actLoading);
		text.stopAction(actText);
	}

	public void show() {
		startAnimation();
		// Any negative z, not only the initial -1, falls back to ATTACH_Z, while z 0 is used as
		// given.
		if (z > -1) {
			parent.addChild(this, z);
		} else {
			parent.addChild(this, ATTACH_Z);
		}
	}
	
	/**
	 * Can be called while the overlay is shown; the label updates in place.
	 */
	public void setMessage(String msg) {
		text.setString(msg);
	}

	public void hide() {
		stopAnimation();
		removeSelf();
	}

	public static class Builder {
		private LayerCommonLoading instance;

		public Builder(CCLayer parent) {
			instance = new LayerCommonLoading(parent);
		}
		
		/**
		 * Replaces the parent given to the constructor; it only takes effect if called before
		 * show.
		 */
		public Builder setParent(CCLayer parent) {
			instance.parent = parent;
			return this;
		}

		public Builder setZ(int z) {
			instance.z = z;
			return this;
		}

		public Builder setMessage(String msg) {
			instance.setMessage(msg);
			return this;
		}

		public LayerCommonLoading show() {
			instance.show();
			return instance;
		}
	}
}
