// Engine stand-in (cocos2d-android-1 is served by no registry): a full-screen node that can take touches and keys.
package org.cocos2d.layers;

import android.view.KeyEvent;
import android.view.MotionEvent;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

public class CCLayer extends CCNode {
	private boolean touchEnabled;
	private boolean keyEnabled;

	public CCLayer() {
		isRelativeAnchorPoint_ = false;
		super.setAnchorPoint(0.5f, 0.5f);
		super.setContentSize(CCDirector.sharedDirector().winSize());
	}

	/** While running, a touch-enabled layer gets every touch no menu claims. */
	public void setIsTouchEnabled(boolean enabled) {
		touchEnabled = enabled;
	}

	public boolean isTouchEnabled() {
		return touchEnabled;
	}

	/** While running, a key-enabled layer is offered key presses. */
	public void setIsKeyEnabled(boolean enabled) {
		keyEnabled = enabled;
	}

	public boolean isKeyEnabled() {
		return keyEnabled;
	}

	public boolean ccTouchesBegan(MotionEvent event) {
		return false;
	}

	public boolean ccTouchesMoved(MotionEvent event) {
		return false;
	}

	public boolean ccTouchesEnded(MotionEvent event) {
		return false;
	}

	public boolean ccKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
}
