/*
 * Draws one upgradeable stat row: a title with its value, a row of level icons and a plus button
 * whose callback "onClickPlus" is installed on the target layer, with the given id as the button's
 * tag. Levels are split into numNow, the saved count drawn with now icons, and numUpgrade, the
 * pending count drawn with upgrade icons placed right after them. initValue or init set up both
 * counts; each upgrade call adds one pending level and turns the labels red, reset drops the
 * pending levels and save folds them into numNow. A row built with id -1 draws only a disabled
 * background and title, and initValue, init, reset, save, remainPointIsZero and the upgrade
 * methods return early for it.
 */
package kr.co.meldator.colonysweepers.layer.w1;

import java.util.ArrayList;
import java.util.Formatter;

import kr.co.meldator.colonysweepers.global.CSContext;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.ccColor3B;

// CSW1LCard에서 강화 버튼을 포함한 항목에 대한 클래스
public class CSW1LCardPoint extends CCNode {
	// 게이지 위에 놓이는 레이블의 높이
	private static final int LABEL_GRAPH_GAP = 35;
	/**
	 * Set only by init to mark an attack-speed row; reset reads it when restoring labelValue.
	 */
	boolean isAttackSpeed;
	/**
	 * numNow is the saved level and numUpgrade the levels added since the last save or reset;
	 * their sum is the level shown in labelNum and the one isMax checks against 30.
	 */
	int numNow = 0, numUpgrade = 0;
	/**
	 * numValue is the saved first value, where -1 hides labelValue; numValue2 is the saved second
	 * value that reset writes back into labelValue2.
	 */
	float numValue = 0, numValue2 = 0;
	boolean isEnable = true;
	/**
	 * Gold for gem rows and blue otherwise; used for saved values, while pending upgrades switch
	 * the labels to red.
	 */
	ccColor3B defaultColor;
	CCLabel title, labelValue, labelValue2, labelNum;
	CCMenuItemImage btn;
	/**
	 * Sprites inside nodeProgress for saved and pending levels, kept so they can be removed when
	 * the row is redrawn.
	 */
	ArrayList<CCSprite> now, upgrade;
	CCNode nodeProgress;
	CCLabel info;

	//CSW1LCardPoint(강화 버튼 생성자)
	//CCLayer target 강화 버튼에 대한 콜백 함수를 설치할 부모 레이어
	//int id 가 -1 이면 비활성화된 항목으로 만든다
	public CSW1LCardPoint(CCLayer target, int id, String label, boolean isGem) {
		if (isGem) {
			defaultColor = new ccColor3B(255, 192, 32);
		} else {
			defaultColor = new ccColor3B(122, 152, 251);
		}

		// Any id other than -1 builds the full row and becomes the plus button's tag.
		if (id != -1) {
			isEnable = true;
		} else {
			isEnable = false;
		}

		if (isEnable) {
			CCSprite bg = CCSprite.sprite("w1/info/upgrade/progress_bg.png");
			bg.setAnchorPoint(0f, 0f);
			addChild(bg);

			title = CCLabel.makeLabel(label, CSContext.getMainFontPath(), 20);
			title.setAnchorPoint(0, 0);
			title.setPosition(0, LABEL_GRAPH_GAP);
			addChild(title);

			// Shows 0 here because numValue is still 0; initValue or init later replace the text
			// with a two-decimal value.
			labelValue = CCLabel.makeLabel(
					Integer.toString((int) numValue), CSContext.getMainFontPath(),
					20);
			// Placed 20 units past the title's measured width, so it follows titles of any length.
			labelValue.setPosition(title.getContentSizeRef().width + 20,
					LABEL_GRAPH_GAP);
			labelValue.setAnchorPoint(0, 0);
			labelValue.setColor(defaultColor);
			addChild(labelValue);

			labelNum = CCLabel.makeLabel("0", CSContext.getMainFontPath(), 20);
			// Level number centered at x 518, just left of the plus button at 564.
			labelNum.setPosition(518, 7);
			labelNum.setAnchorPoint(0.5f, 0f);
			addChild(labelNum);

			btn = CCMenuItemImage.item("w1/info/upgrade/plus_off.png",
					"w1/info/upgrade/plus_on.png",
					"w1/info/upgrade/plus_disable.png", target, "onClickPlus");
			btn.setPosition(564, -5);
			btn.setAnchorPoint(0, 0);
			btn.setTag(id);

			CCMenu menu = CCMenu.menu(btn);
			menu.setPosition(0, 0);
			addChild(menu);

			now = new ArrayList<CCSprite>();
			upgrade = new ArrayList<CCSprite>();
			nodeProgress = CCNode.node();
			// Level icons are laid out inside this node from its own origin, offset 10 and 9 into
			// the background.
			nodeProgress.setPosition(10, 9);
			addChild(nodeProgress);
		} else {
			CCSprite bg = CCSprite
					.sprite("w1/info/upgrade/progress_bg_disable.png");
			bg.setAnchorPoint(0f, 0f);
			addChild(bg);

			title = CCLabel.makeLabel(label, CSContext.getMainFontPath(), 20);
			title.setAnchorPoint(0, 0);
			title.setPosition(0, LABEL_GRAPH_GAP);
			addChild(title);
		}
	}

	public boolean isEnable() {
		return isEnable;
	}

	//첫 번째 값 옆에 아이콘과 두 번째 값을 보여주는 함수
	//float value2 두 번째 값
	//boolean isPower 파워 아이콘과 재료 아이콘 중 무엇을 쓸지 판단하기 위한 변수
	public void addInitValue2AndIsPower(float value2, boolean isPower) {
		// Uses labelValue, which exists only on rows built with an id other than -1; the icon goes
		// 20 units past labelValue's current right edge, so labelValue's text and position at call
		// time decide where it lands.
		CCSprite iconPower;
		if (isPower) {
			iconPower = CCSprite.sprite("w1/info/card/icon_power.png");
		} else {
			iconPower = CCSprite.sprite("w1/info/card/icon_metrial.png");
		}

		iconPower.setAnchorPoint(0, 0);
		iconPower.setPosition(
				labelValue.getPositionRef().x + labelValue.getContentSizeRef().width
						+ 20, LABEL_GRAPH_GAP + 2);
		addChild(iconPower);

		numValue2 = value2;
		// The label is built only on the first call, showing value2 to two decimals, e.g. 1.5
		// becomes 1.50.
		if (labelValue2 == null) {
			labelValue2 = CCLabel.makeLabel(
					new Formatter().format("%.02f", value2).toString(),
					CSContext.getMainFontPath(), 20);
		}

		// Placed 7 units past the icon's right edge.
		labelValue2.setPosition(
				iconPower.getPositionRef().x
						+ iconPower.getContentSizeRef().width + 7, LABEL_GRAPH_GAP);
		labelValue2.setAnchorPoint(0, 0);
		labelValue2.setColor(defaultColor);
		addChild(labelValue2);
	}

	//isPower에 맞게 파워 또는 재료 아이콘을 제목 옆에 붙이는 함수
	public void addIconAndIsPower(boolean isPower) {
		CCSprite iconPower;
		if (isPower) {
			iconPower = CCSprite.sprite("w1/info/card/icon_power.png");
		} else {
			iconPower = CCSprite.sprite("w1/info/card/icon_metrial.png");
		}

		iconPower.setAnchorPoint(0, 0);
		// The icon takes labelValue's slot 20 units after the title, and labelValue then moves 7
		// units past the icon.
		iconPower.setPosition(
				title.getContentSizeRef().width + 20, LABEL_GRAPH_GAP + 2);
		addChild(iconPower);

		labelValue.setPosition(
				iconPower.getPositionRef().x + iconPower.getContentSizeRef().width
						+ 7, LABEL_GRAPH_GAP);
	}

	//값과 레벨 게이지를 초기화하는 함수
	public void initValue(int numNow, int numUpgrade, float numValue) {
		if (!isEnable) {
			return;
		}

		this.numNow = numNow;
		this.numUpgrade = numUpgrade;
		this.numValue = numValue;

		// -1 means there is no value to show; the label is hidden but still formatted and
		// positioned below.
		if (this.numValue == -1) {
			labelValue.setVisible(false);
		}

		labelNum.setString(Integer.toString(this.numNow));
		labelNum.setColor(defaultColor);
		labelValue.setString(new Formatter().format(
				"%.02f", numValue).toString());
		// Moves labelValue to 30 units past the title, replacing any position set earlier by
		// addIconAndIsPower.
		labelValue.setPosition(title.getContentSizeRef().width + 30,
				LABEL_GRAPH_GAP);

		// One now icon per saved level, each shifted by its own width: with numNow 3 the icons sit
		// at 0, w and 2w.
		for (int i = 0; i < this.numNow; i++) {
			CCSprite temp = CCSprite.sprite("w1/info/upgrade/icon_now.png");
			temp.setAnchorPoint(0f, 0f);
			temp.setPosition(temp.getContentSizeRef().width * i, 0);
			nodeProgress.addChild(temp);
			now.add(temp);
		}

		// Pending icons continue the same row from slot numNow, e.g. numNow 3 and numUpgrade 2
		// fill slots 3 and 4.
		for (int i = this.numNow; i < this.numNow + this.numUpgrade; i++) {
			CCSprite temp = CCSprite
					.sprite("w1/info/upgrade/icon_upgrade.png");
			temp.setAnchorPoint(0f, 0f);
			temp.setPosition(temp.getContentSizeRef().width * i, 0);
			nodeProgress.addChild(temp);
			upgrade.add(temp);
		}

		// Disables the button if the starting levels already total 30.
		isMax();
	}

	//공격속도를 초기화 하는 함수
	public void init(int numNow, int numUpgrade, float numValue) {
		if (!isEnable) {
			return;
		}
		// The only step that differs from initValue: marks the row as attack speed.
		isAttackSpeed = true;
		this.numNow = numNow;
		this.numUpgrade = numUpgrade;
		this.numValue = numValue;

		if (this.numValue == -1) {
			labelValue.setVisible(false);
		}

		labelNum.setString(Integer.toString(this.numNow));
		labelNum.setColor(defaultColor);
		labelValue.setString(new Formatter().format(
				"%.02f", numValue).toString()
				);
		labelValue.setPosition(title.getContentSizeRef().width + 30,
				LABEL_GRAPH_GAP);

		for (int i = 0; i < this.numNow; i++) {
			CCSprite temp = CCSprite.sprite("w1/info/upgrade/icon_now.png");
			temp.setAnchorPoint(0f, 0f);
			temp.setPosition(temp.getContentSizeRef().width * i, 0);
			nodeProgress.addChild(temp);
			now.add(temp);
		}

		for (int i = this.numNow; i < this.numNow + this.numUpgrade; i++) {
			CCSprite temp = CCSprite
					.sprite("w1/info/upgrade/icon_upgrade.png");
			temp.setAnchorPoint(0f, 0f);
			temp.setPosition(temp.getContentSizeRef().width * i, 0);
			nodeProgress.addChild(temp);
			upgrade.add(temp);
		}

		isMax();
	}

	//저장되지 않은 강화를 취소하고 표시를 되돌리는 함수
	public void reset() {
		if (!isEnable) {
			return;
		}

		// Removes only the pending icons; the saved now icons stay.
		for (int i = 0; i < upgrade.size(); i++) {
			upgrade.get(i).removeSelf();
		}

		upgrade = null;
		numUpgrade = 0;
		upgrade = new ArrayList<CCSprite>();

		// Turns the button back on below level 30, which also undoes remainPointIsZero; at 30 or
		// more its state is left as it was.
		if (numNow < 30) {
			btn.setIsEnabled(true);
		}

		// Restores labels to the saved level and values in defaultColor, undoing the red set by
		// upgrade.
		labelNum.setString(Integer.toString(numNow));
		labelNum.setColor(defaultColor);

		if (isAttackSpeed) {
			labelValue.setString(new Formatter().format(
					"%.02f", numValue).toString()
					);
		} else {
			labelValue.setString(new Formatter().format(
					"%.02f", numValue).toString()
					);
		}

		labelValue.setColor(defaultColor);

		if (labelValue2 != null) {
			labelValue2.setString(new Formatter().format(
					"%.02f", numValue2).toString()
					);
			labelValue2.setColor(defaultColor);
		}
	}

	/**
	 * Disables the plus button when no points remain; reset turns it back on while the level is
	 * under 30.
	 */
	public void remainPointIsZero() {
		if (!isEnable) {
			return;
		}

		btn.setIsEnabled(false);
	}

	public int getUpgradeCount() {
		// The level the next press would reach: numNow 5 with 2 pending gives 8.
		return numNow + numUpgrade + 1;
	}

	public int getSavePoint() {
		// Only the saved level; pending levels are not counted until save.
		return numNow;
	}

	//강화 버튼을 눌렀을 때, UI 업데이트를 하기 위한 함수
	private void upgrade() {
		if (!isEnable) {
			return;
		}
		// Adds one pending level, then rebuilds every upgrade icon from numNow rather than
		// appending a single sprite.
		numUpgrade++;
		// upgrade만큼 지우고 추가함

		for (int i = 0; i < upgrade.size(); i++) {
			upgrade.get(i).removeSelf();
		}

		upgrade = null;
		upgrade = new ArrayList<CCSprite>();

		for (int i = numNow; i < numNow + numUpgrade; i++) {
			CCSprite temp = CCSprite
					.sprite("w1/info/upgrade/icon_upgrade.png");
			temp.setAnchorPoint(0f, 0f);
			temp.setPosition(temp.getContentSizeRef().width * i, 0);
			nodeProgress.addChild(temp);
			upgrade.add(temp);
		}

		labelNum.setString(Integer.toString(numNow + numUpgrade));
		// Red marks the row as changed but not yet saved; reset sets these labels back to
		// defaultColor.
		labelNum.setColor(ccColor3B.ccc3(245, 106, 91));
		labelValue.setColor(ccColor3B.ccc3(245, 106, 91));

		if (labelValue2 != null) {
			labelValue2.setColor(ccColor3B.ccc3(245, 106, 91));
		}

		// Stops further presses once saved plus pending levels reach 30.
		isMax();
	}

	//레벨이 30에 도달하면 강화 버튼을 비활성화
	private void isMax() {
		if (!isEnable) {
			return;
		}

		// Disables only at exactly 30 total levels; nothing in this method turns the button back
		// on.
		if (numNow + numUpgrade == 30) {
			btn.setIsEnabled(false);
		}
	}

	//강화 버튼을 눌렀을 경우 값 업데이트를 위한 함수.
	public void upgrade(float value) {
		if (!isEnable) {
			return;
		}
		// The caller supplies the new value; this rebuilds the icons and shows the value with two
		// decimals.
		upgrade();
		labelValue.setString(new Formatter().format("%.02f", value)
				.toString());
	}

	//두 번째 값도 같이 업해야 할 경우에 쓰이는 함수
	public void upgradeConstructionCost(float value, float value2) {
		if (!isEnable) {
			return;
		}
		// Uses labelValue2, which exists only after addInitValue2AndIsPower has been called on
		// this row.
		upgrade();
		labelValue.setString(new Formatter().format("%.02f", value)
				.toString());
		labelValue2.setString(new Formatter().format("%.02f", value2)
				.toString());
	}

	/**
	 * Behaves the same as upgrade(float).
	 */
	public void upgradeAttackSpeed(float value) {
		if (!isEnable) {
			return;
		}
		upgrade();
		labelValue.setString(new Formatter().format("%.02f", value)
				.toString());
	}

	public void save() {
		if (!isEnable) {
			return;
		}
		// Moves pending levels into the saved count; the labels and their colors are left as they
		// are.
		numNow += numUpgrade;
		numUpgrade = 0;

		for (int i = 0; i < now.size(); i++) {
			now.get(i).removeSelf();
		}

		now = null;
		now = new ArrayList<CCSprite>();

		// Redraws one now icon per saved level, covering the slots the pending icons used.
		for (int i = 0; i < numNow; i++) {
			CCSprite temp = CCSprite.sprite("w1/info/upgrade/icon_now.png");
			temp.setAnchorPoint(0f, 0f);
			temp.setPosition(temp.getContentSizeRef().width * i, 0);
			nodeProgress.addChild(temp);
			now.add(temp);
		}
	}
}
