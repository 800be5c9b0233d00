/*
 * Floating combat text. A critical hit builds the number from digit sprites that grow from 0.8 to
 * full scale over one second. A normal hit or an exp gain uses a font label that rises 30 units
 * over half a second. In each case release removes the node when its action ends.
 */
package kr.co.meldator.colonysweepers.layer.w2.map;

import java.util.ArrayList;

import kr.co.meldator.colonysweepers.global.CSContext;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class LabelDamage extends CCNode {

	CCLabel label;
	CCNode node;
	ArrayList<CCSprite> number;

	boolean temp = true;

	public LabelDamage(float damage, boolean critical) {
		if (temp) {
			if (critical) {
				node = CCNode.node();
				addChild(node);
				node.setScale(0.8f);
				number = new ArrayList<CCSprite>();

				int tmp = (int) damage;
				int mod = 10;
				float x = 0;
				// Digits are taken least significant first, each placed left of the one before, so
				// 305 reads 3, 0, 5 from left to right. x ends at minus the total width, and
				// shifting by -x/2 centres the number. Damage below 1 truncates to 0 and gives no
				// digits.
				while (tmp != 0) {
					int i = tmp % mod;
					tmp /= mod;
					CCSprite c = CCSprite.sprite("w2/number/number_" + i + ".png");
					x -= c.getContentSize().width;
					c.setAnchorPoint(0, 0.5f);
					c.setPosition(x, 0);
					node.addChild(c);
					number.add(c);
				}
				for (CCSprite s : number)
					s.setPosition(s.getPosition().x - x / 2, 0);

				startCritical();
			} else {
				label = CCLabel.makeLabel(Integer.toString((int) damage), CSContext.getMainFontPath(), 20);
				label.setPosition(0, 0);
				label.setAnchorPoint(0.5f, 0.5f);
				addChild(label);
				start();
			}
		}
	}

	public LabelDamage(int exp) {
		if (temp) {
			label = CCLabel.makeLabel("+exp " + Integer.toString(exp), CSContext.getMainFontPath(), 20);
			label.setPosition(0, 0);
			label.setAnchorPoint(0.5f, 0.5f);
			addChild(label);

			start();
		}
	}

	/**
	 * CCCallFunc finds this by the name "release", so renaming it breaks both animation endings.
	 */
	public void release() {
		if (node != null)
			node.removeSelf();
		removeFromParentAndCleanup(true);
	}

	public void startCritical() {
		if (temp) {
			CCScaleTo move = CCScaleTo.action(1, 1);
			CCSequence action = CCSequence.actions(move, CCCallFunc.action(this, "release"));
			node.runAction(action);
		}
	}

	public void start() {
		if (temp) {
			CCMoveBy move = CCMoveBy.action(0.5f, CGPoint.ccp(0, 30));
			CCSequence action = CCSequence.actions(move, CCCallFunc.action(this, "release"));
			label.runAction(action);
		}
	}
}
