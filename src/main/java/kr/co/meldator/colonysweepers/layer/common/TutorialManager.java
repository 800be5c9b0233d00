/*
 * Builds the on-screen pieces of one tutorial prompt inside a node the caller supplies, and runs a
 * reflected callback when the prompt is dismissed. Either setImageOnlyBox or setImage draws a
 * stretched frame around text laid out by TextManager. setImage also adds a pulsing circle and a
 * link sprite whose side depends on the flip flags. Both methods remember the node they drew into,
 * so onClickTutorial can remove it before it invokes the stored method on the play manager.
 */
package kr.co.meldator.colonysweepers.layer.common;

import android.util.Log;

import java.lang.reflect.Method;

import kr.co.meldator.colonysweepers.play.CSWorld2PlayManager;
import kr.co.meldator.colonysweepers.play.CS_TUTORIAL_TYPE;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

public class TutorialManager {
	public CS_TUTORIAL_TYPE type;
	String				text;
	Method				call;
	CCNode				node;
	CCLayer				layer;
	CSWorld2PlayManager	pm;

	public TutorialManager(CS_TUTORIAL_TYPE tutorialType, String sentence, Method callback, CCLayer layer, CSWorld2PlayManager pm) {
		this.type = tutorialType;
		this.text = sentence;
		this.call = callback;
		this.layer = layer;
		this.pm = pm;
	}

	public float[] setImageOnlyBox(CCNode node, float width, float height)
	{
		this.node = node;
		CCNode nine = CCNode.node();
		node.addChild(nine);
		nine.setPosition(0, 0);

		CCNode textNode = CCNode.node();
		textNode.setPosition(65f, -62f);
		nine.addChild(textNode, 1);

		// The two returned values size the frame: the first sets its stretched width and the
		// second its stretched height.
		float[] size = TextManager.getInstance().setText(text, textNode);

		float x = size[0] + 50f;
		float y = size[1];

		setNine(nine, x, y);

		// The button's selector is sent to the layer given to the constructor, not to this object.
		CCMenuItemImage btn = CCMenuItemImage.item("w/tutorial/btn_off.png", "w/tutorial/btn_on.png", layer, "onClickTutorial");
		btn.setAnchorPoint(1f, 1f);
		CCMenu menu = CCMenu.menu(btn);
		menu.setPosition(73f + x, -55f);
		nine.addChild(menu);

		// Reports the outer size of the box. For example, returned values of 200 and 40 give 330
		// by 164.
		float[] returnSize = new float[2];
		returnSize[0] = size[0] + 130f;
		returnSize[1] = size[1] + 124f;

		return returnSize;
	}

	public void setImage(boolean haveX, CCNode node, boolean flipX, boolean flipY, float width, float height) {
		this.node = node;
		CCSprite circle = CCSprite.sprite("w/tutorial/circle.png");
		node.addChild(circle, 1);
		// The circle pulses: it shrinks to 0.8 over one second, snaps back to full size, and
		// repeats.
		circle.runAction(CCRepeatForever.action(CCSequence.actions(CCScaleTo.action(1f, 0.8f), CCScaleTo.action(0f, 1f))));

		CCSprite link = CCSprite.sprite("w/tutorial/link.png");
		node.addChild(link);

		CCNode nine = CCNode.node();
		node.addChild(nine);

		CCNode textNode = CCNode.node();
		textNode.setPosition(65f, -62f);
		nine.addChild(textNode, 1);

		float[] size = TextManager.getInstance().setText(text, textNode);

		float x = 0f;
		if (haveX)
			x = size[0] + 50f;
		else
			x = size[0];

		float y = size[1];

		setNine(nine, x, y);

		// With neither flag set, the link sits at (-99, -99) anchored at its lower-left corner,
		// and the frame starts at (134, 30).
		float anX = 0f;
		float anY = 0f;
		float posX = -99;
		float posY = -99;
		float poXX = 134f;
		float poYY = 30f;

		if (flipX) {
			posX = 99f;
			// Moves the frame left by its own width. For example, x = 150 puts it at -400.
			poXX = -250f - x;
			link.setFlipX(true);
			anX = 1f;
		}
		if (flipY) {
			posY = 99f;
			// Shifts the frame up by its stretched height plus 96. For example, y = 40 gives 136.
			poYY = 96f + y;
			link.setFlipY(true);
			anY = 1f;
		}
		link.setAnchorPoint(anX, anY);
		link.setPosition(posX, posY);
		nine.setPosition(poXX, poYY);

		if (haveX) {
			CCMenuItemImage btn = CCMenuItemImage.item("w/tutorial/btn_off.png", "w/tutorial/btn_on.png", layer, "onClickTutorial");
			btn.setAnchorPoint(1f, 1f);
			CCMenu menu = CCMenu.menu(btn);
			menu.setPosition(73f + x, -55f);
			nine.addChild(menu);
		}
	}

	/**
	 * Draws a nine-part frame from the node's origin, with every part anchored top-left so that it
	 * extends right and down. The middle column is scaled across by x and the middle row down by
	 * y, and the right and bottom parts are offset by those same amounts past the corner sizes.
	 */
	private void setNine(CCNode node, float x, float y) {
		CCSprite left_top = CCSprite.sprite("w/tutorial/left_top.png");
		left_top.setAnchorPoint(0f, 1f);
		left_top.setPosition(0f, 0f);
		node.addChild(left_top);

		CCSprite top = CCSprite.sprite("w/tutorial/top.png");
		top.setAnchorPoint(0f, 1f);
		top.setPosition(left_top.getContentSizeRef().width, 0f);
		top.setScaleX(x);
		node.addChild(top);

		CCSprite right_top = CCSprite.sprite("w/tutorial/right_top.png");
		right_top.setAnchorPoint(0f, 1f);
		right_top.setPosition(left_top.getContentSizeRef().width + x, 0f);
		node.addChild(right_top);

		CCSprite left = CCSprite.sprite("w/tutorial/left.png");
		left.setAnchorPoint(0f, 1f);
		left.setPosition(0f, -left_top.getContentSizeRef().height);
		left.setScaleY(y);
		node.addChild(left);

		CCSprite center = CCSprite.sprite("w/tutorial/center.png");
		center.setAnchorPoint(0f, 1f);
		center.setPosition(left.getContentSizeRef().width, -top.getContentSizeRef().height);
		center.setScaleX(x);
		center.setScaleY(y);
		node.addChild(center);

		CCSprite right = CCSprite.sprite("w/tutorial/right.png");
		right.setAnchorPoint(0f, 1f);
		right.setPosition(left.getContentSizeRef().width + x, -right_top.getContentSizeRef().height);
		right.setScaleY(y);
		node.addChild(right);

		CCSprite left_bottom = CCSprite.sprite("w/tutorial/left_bottom.png");
		left_bottom.setAnchorPoint(0f, 1f);
		left_bottom.setPosition(0f, -(left_top.getContentSizeRef().height + y));
		node.addChild(left_bottom);

		CCSprite bottom = CCSprite.sprite("w/tutorial/bottom.png");
		bottom.setAnchorPoint(0f, 1f);
		bottom.setPosition(left_bottom.getContentSizeRef().width, -(top.getContentSizeRef().height + y));
		bottom.setScaleX(x);
		node.addChild(bottom);

		CCSprite right_bottom = CCSprite.sprite("w/tutorial/right_bottom.png");
		right_bottom.setAnchorPoint(0f, 1f);
		right_bottom.setPosition(left_bottom.getContentSizeRef().width + x, -(right_top.getContentSizeRef().height + y));
		node.addChild(right_bottom);
	}

	/**
	 * Removes the drawn prompt only once. A second call finds node null and skips the removal, but
	 * it still invokes the callback.
	 */
	public void onClickTutorial() {
		Log.i("TRACE", "onClickTutorial");
		if (node != null) {
			node.removeSelf();
			node = null;
		}

		try {
			// Any failure of the reflected call, including an exception thrown inside it, is
			// caught and only printed.
			call.invoke(pm);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
