/*
 * A pop-up node that draws the tower info background with four labels for level, name, power and
 * material, all filled in by setInfo. The background's bottom-left corner sits at the node origin,
 * so the owning panel positions the node by that corner. The name label is tinted according to
 * which of five grade words it holds.
 */
package kr.co.meldator.colonysweepers.layer.w2.ui;

import kr.co.meldator.colonysweepers.global.CSContext;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.ccColor3B;

public class CSW2PanelBuildInfo extends CCNode {

	CCLabel level, name, power, material;

	public CSW2PanelBuildInfo() {
		CCSprite sprite = CCSprite.sprite("battle/ui/panel_tower_bg.png");
		sprite.setAnchorPoint(0, 0);
		addChild(sprite);

		level = CCLabel.makeLabel("Lv 1", CSContext.getMainFontPath(), 22);
		level.setAnchorPoint(0.5f, 0f);
		level.setPosition(100, 94);
		addChild(level);

		name = CCLabel.makeLabel(" ", CSContext.getMainFontPath(), 25);
		name.setAnchorPoint(0.5f, 0f);
		name.setPosition(100, 58);
		addChild(name);

		power = CCLabel.makeLabel(" ", CSContext.getNumberFontPath(), 22);
		power.setAnchorPoint(.5f, 0f);
		power.setPosition(69, 20);
		addChild(power);

		material = CCLabel.makeLabel(" ", CSContext.getNumberFontPath(), 22);
		material.setAnchorPoint(.5f, 0f);
		material.setPosition(167, 20);
		addChild(material);

	}

	/**
	 * data must have at least four entries, in the order level, power, material, name. A name that
	 * matches none of the five grade words keeps the previous colour.
	 */
	public void setInfo(String[] data) {
		level.setString("Lv" + data[0]);
		power.setString(data[1]);
		material.setString(data[2]);
		name.setString(data[3]);

		if (data[3].equals("ELITE")) {
			name.setColor(ccColor3B.ccc3(2, 206, 184));
		} else if (data[3].equals("LEGEND")) {
			name.setColor(ccColor3B.ccc3(216, 199, 6));
		} else if (data[3].equals("NORMAL")) {
			name.setColor(ccColor3B.ccc3(0, 138, 187));
		} else if (data[3].equals("RARE")) {
			name.setColor(ccColor3B.ccc3(183, 133, 51));
		} else if (data[3].equals("UNIQUE")) {
			name.setColor(ccColor3B.ccc3(218, 36, 152));
		}

	}
}
