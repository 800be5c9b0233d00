/*
 * Builds and updates the top HUD strip of the w2 play screen: pause and item buttons, power and
 * metal readouts, next-enemy info, an enemy respawn bar, a timer or round counter, and HP gauges.
 * Every element hangs off the standard node, which the constructor parks 118 units above the
 * screen's top edge; startAnimation slides it down and then chains to startAnimation2, which
 * brings the two corner buttons in from off-screen. After that the owner pushes state in through
 * setTopValues, printProgress, displayNextEnemy and either setTime or printRemainRound. The last
 * two share one digit-sprite array, so only the most recent of them is on screen.
 */
package kr.co.meldator.colonysweepers.layer.w2.ui;


import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.layer.w2.ui.top.NodeUiHp;
import kr.co.meldator.colonysweepers.map.CS_MAP_MODE;
import kr.co.meldator.colonysweepers.model.CSW2MEnemy;
import kr.co.meldator.colonysweepers.play.CSW2UIModel;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;

public class CSW2Top extends CCNode {
	CCMenuItemImage pause;
	CCMenuItemImage item;

	CCNode bg;
	CCSprite power_bar;
	CCSprite power_bar_minus;
	CCSprite power_icon;
	CCLabel power_total;
	CCLabel power_plus;
	CCLabel metal_total;
	CCLabel metal_plus;
	CCLabel enemy_info;
	CCLabel enemy_info_count;
	CCSprite enemy_bar;

	/**
	 * Five digit sprites shared by setTime and printRemainRound; each call removes the previous
	 * five from their parent before building new ones.
	 */
	CCSprite[] count;

	boolean isPowerMinus = false;

	CCMenuItemImage btnNextWave;

	CCLabel modeLabel;
	float maxHp = 0;
	float nowHp = 0;
	CCSprite enemy_thumnail;
	/**
	 * Root of the whole HUD; all children are placed relative to its top edge, which is why their
	 * y offsets are zero or negative.
	 */
	CCNode standard = CCNode.node();

	NodeUiHp shipHp;
	NodeUiHp colonyHp;
	NodeUiHp pMetal;
	NodeUiHp pPower;

	CS_MAP_MODE mode;

	public CSW2Top(CCLayer parent, CS_MAP_MODE mode) {

		// Starts 118 units above the visible top so the strip is hidden until startAnimation moves
		// it to winHeight.
		standard.setPosition(0, CSContext.winHeight + 118);
		addChild(standard);

		this.mode = mode;
		// The parent receives taps through the selector names btnPause and btnItem. The button is
		// shifted one width left of x=0 so it stays hidden until startAnimation2 moves it to 0.
		pause = CCMenuItemImage.item("w2/top/pause_off.png",
				"w2/top/pause_on.png", parent, "btnPause");
		pause.setAnchorPoint(0, 1);
		pause.setPosition(-pause.getContentSizeRef().width, 0);

		item = CCMenuItemImage.item("w2/top/item_off.png",
				"w2/top/item_on.png", "w2/top/item_disable.png", parent,
				"btnItem");
		item.setAnchorPoint(1, 1);
		// Anchored at its top-right and pushed one width past the right edge, so it is off-screen
		// until startAnimation2 moves it to winWidth.
		item.setPosition(CSContext.winWidth + item.getContentSizeRef().width, 0);

		CCMenu menu = CCMenu.menu(pause, item);
		menu.setPosition(0, 0);
		standard.addChild(menu, 1);

		// 배경
		bg = CCNode.node();
		bg.setPosition(0, 0);
		standard.addChild(bg);

		CCSprite bgLeft = CCSprite.sprite("w2/top/bg_left.png");
		bgLeft.setAnchorPoint(0, 1);
		bgLeft.setPosition(104, 0);
		bg.addChild(bgLeft);

		CCSprite bgRight = CCSprite.sprite("w2/top/bg_right.png");
		bgRight.setAnchorPoint(0, 1);
		bgRight.setPosition(730, 0);
		bg.addChild(bgRight);

		CCSprite bgCore = CCSprite.sprite("w2/top/bg_core.png");
		bgCore.setAnchorPoint(0, 1);
		bgCore.setPosition(515, 0);
		bg.addChild(bgCore);

		CCSprite bgBottom = CCSprite.sprite("w2/top/bg_bottom.png");
		bgBottom.setAnchorPoint(0, 1);
		bgBottom.setPosition(540, -75);
		bg.addChild(bgBottom);

		// 파워진행도
		CCSprite power_bg = CCSprite.sprite("w2/top/progress_power.png");
		power_bg.setPosition(132, -57);
		power_bg.setAnchorPoint(0, 0);
		bg.addChild(power_bg);

		power_bar = CCSprite.sprite("w2/top/power_bg.png");
		power_bar.setPosition(11, 0);
		power_bar.setAnchorPoint(0, 0);
		power_bg.addChild(power_bar);

		power_bar_minus = CCSprite.sprite("w2/top/power_minus.png");
		power_bar_minus.setPosition(6, 0);
		power_bar_minus.setAnchorPoint(0, 0);
		power_bg.addChild(power_bar_minus);
		// Kept hidden; only power_bar is resized by setTopValues.
		power_bar_minus.setVisible(false);

		power_icon = CCSprite.sprite("w2/top/power_icon.png");
		power_icon.setPosition(9, 4);
		power_icon.setAnchorPoint(0, 0);
		power_bg.addChild(power_icon);

		// Placeholder text, replaced the first time setTopValues runs with changePower set.
		power_total = CCLabel.makeLabel("5000 / 5000", CSContext
				.getMainFontPath(), 18);
		power_total.setAnchorPoint(0.5f, 0);
		power_total.setPosition(92, 11);
		power_bg.addChild(power_total);

		power_plus = CCLabel.makeLabel("+50", CSContext.getMainFontPath(), 18);
		power_plus.setAnchorPoint(0.5f, 0);
		power_plus.setColor(ccColor3B.ccc3(255, 202, 53));
		power_plus.setPosition(187, 11);
		power_bg.addChild(power_plus);

		// 메탈진행도
		CCSprite metal_bg = CCSprite.sprite("w2/top/progress_metal.png");
		metal_bg.setPosition(341, -57);
		metal_bg.setAnchorPoint(0, 0);
		bg.addChild(metal_bg);

		CCSprite metal_bg2 = CCSprite.sprite("w2/top/metal_bg.png");
		metal_bg2.setPosition(15, 0);
		metal_bg2.setAnchorPoint(0, 0);
		metal_bg.addChild(metal_bg2);

		CCSprite metal_icon = CCSprite.sprite("w2/top/metal_icon.png");
		metal_icon.setPosition(12, 4);
		metal_icon.setAnchorPoint(0, 0);
		metal_bg.addChild(metal_icon);

		metal_total = CCLabel.makeLabel("15000", CSContext.getMainFontPath(),
				18);
		metal_total.setAnchorPoint(0.5f, 0);
		metal_total.setPosition(73, 11);
		metal_bg.addChild(metal_total);

		metal_plus = CCLabel.makeLabel("+50", CSContext.getMainFontPath(), 18);
		metal_plus.setAnchorPoint(0, 0);
		metal_plus.setColor(ccColor3B.ccc3(48, 176, 255));
		metal_plus.setPosition(115, 11);
		metal_bg.addChild(metal_plus);

		// 적유닛정보
		enemy_info = CCLabel.makeLabel(" ", CSContext.getMainFontPath(), 18);
		enemy_info.setPosition(800, -59);
		enemy_info.setAnchorPoint(0.5f, 0);
		bg.addChild(enemy_info);

		enemy_info_count = CCLabel.makeLabel(" ", CSContext.getMainFontPath(),
				18);
		enemy_info_count.setPosition(897, -59);
		enemy_info_count.setAnchorPoint(0.5f, 0);
		bg.addChild(enemy_info_count);

		// 적유닛진행도
		CCSprite enemy_bg = CCSprite.sprite("w2/top/progress_enemy.png");
		enemy_bg.setPosition(924, -56);
		enemy_bg.setAnchorPoint(0, 0);
		bg.addChild(enemy_bg);

		enemy_bar = CCSprite.sprite("w2/top/enemy_bg.png");
		enemy_bar.setPosition(15, 0);
		enemy_bar.setAnchorPoint(0, 0);
		enemy_bg.addChild(enemy_bar);

		CCSprite enemy_icon = CCSprite.sprite("w2/top/enemy_icon.png");
		enemy_icon.setPosition(40, 4);
		enemy_icon.setAnchorPoint(0, 0);
		enemy_bg.addChild(enemy_icon);

		// 웨이브 진행 버튼
		if (mode == CS_MAP_MODE.HOLD_OUT_WAVE) {
			btnNextWave = CCMenuItemImage.item("w2/ui/top/nextwave_on.png",
					"w2/ui/top/nextwave_off.png",
					"w2/ui/top/nextwave_off.png", parent, "onClickNextWave");
			btnNextWave.setAnchorPoint(0, 0);
			btnNextWave.setIsEnabled(false);
			CCMenu menuNextWave = CCMenu.menu(btnNextWave);
			menuNextWave.setPosition(1074, -54);

			bg.addChild(menuNextWave);
		} else {
			// This local sprite shadows the field, so btnNextWave stays null in other modes and
			// setTopValues skips its enable step.
			CCSprite btnNextWave = CCSprite
					.sprite("w2/ui/top/nextwave_disable.png");
			btnNextWave.setAnchorPoint(0, 0);
			btnNextWave.setPosition(1074, -54);

			bg.addChild(btnNextWave);
		}

		modeLabel = CCLabel.makeLabel(mode.toString(), CSContext
				.getMainFontPath(), 24);
		modeLabel.setPosition(640, -96);
		modeLabel.setAnchorPoint(0.5f, 0.5f);
		bg.addChild(modeLabel);
	}

	public void displayNextEnemy(CSW2MEnemy enemy, int numOfEnemy) {
		// A null enemy leaves the previous level, count and thumbnail on screen.
		if (enemy != null) {
			enemy_info.setString("Lv." + enemy.level);
			enemy_info_count.setString("X " + numOfEnemy);

			// Drops the old thumbnail first so repeated calls never stack images.
			if (enemy_thumnail != null) {
				enemy_thumnail.removeSelf();
				enemy_thumnail = null;
			}

			// Uses the first entry of the enemy's thumbnail image list.
			enemy_thumnail = CCSprite.sprite(enemy.staticData
					.getThumbnailImage().get(0), "thumnbnail"
					+ enemy.object.getName());
			enemy_thumnail.setAnchorPoint(0.5f, 0.5f);
			enemy_thumnail.setPosition(848, -40);
			enemy_thumnail.setScale(0.6f);
			bg.addChild(enemy_thumnail);
		}
	}

	public void setTime(int time) {

		// Clears whatever setTime or printRemainRound drew last.
		if (count != null) {
			for (int i = 0; i < count.length; i++)
				count[i].removeSelf();
			count = null;
		}

		count = new CCSprite[5];

		for (int i = 0; i < 5; i++) {
			switch (i) {
			case 0:
				// Builds mm:ss from seconds; for time 125 the digits are 125/60/10=0, 125/60%10=2,
				// the separator, 125%60/10=0 and 125%60%10=5, showing 02:05.
				count[i] = CCSprite.sprite("w2/top/num/" + time / 60 / 10
						+ ".png");
				count[i].setPosition(578, -4);
				break;
			case 1:
				count[i] = CCSprite.sprite("w2/top/num/" + time / 60 % 10
						+ ".png");
				count[i].setPosition(600, -4);
				break;
			case 2:
				count[i] = CCSprite.sprite("w2/top/num/comma.png");
				count[i].setPosition(623, -4);
				break;
			case 3:
				count[i] = CCSprite.sprite("w2/top/num/" + time % 60 / 10
						+ ".png");
				count[i].setPosition(645, -4);
				break;
			case 4:
				count[i] = CCSprite.sprite("w2/top/num/" + time % 60 % 10
						+ ".png");
				count[i].setPosition(667, -4);
				break;
			}

			count[i].setAnchorPoint(0, 1);
			bg.addChild(count[i]);
		}
	}

	public void printRemainRound(int cur, int max) {

		if (count != null) {
			for (int i = 0; i < count.length; i++)
				count[i].removeSelf();
			count = null;
		}

		count = new CCSprite[5];

		for (int i = 0; i < 5; i++) {
			switch (i) {
			case 0:
				// Shows two digits each for cur and max; for cur 3 and max 12 the sprites are 0,
				// 3, slash, 1, 2.
				count[i] = CCSprite.sprite("w2/top/num/" + cur / 10 + ".png");
				count[i].setPosition(583, -4);
				break;
			case 1:
				count[i] = CCSprite.sprite("w2/top/num/" + cur % 10 + ".png");
				count[i].setPosition(605, -4);
				break;
			case 2:
				count[i] = CCSprite.sprite("w2/top/num/slash.png");
				count[i].setPosition(628, -4);
				break;
			case 3:
				count[i] = CCSprite.sprite("w2/top/num/" + max / 10 + ".png");
				count[i].setPosition(650, -4);
				break;
			case 4:
				count[i] = CCSprite.sprite("w2/top/num/" + max % 10 + ".png");
				count[i].setPosition(672, -4);
				break;
			}

			count[i].setAnchorPoint(0, 1);
			bg.addChild(count[i]);
		}
	}

	public void printProgress(int nowPower, int maxPower, int nowMetal,
			int maxMetal) {

		// Each gauge is created and attached on the first call only; later calls just update its
		// values.
		if (pPower == null) {
			pPower = new NodeUiHp(2);
			pPower.setPosition(763, -150);
			standard.addChild(pPower);
			pPower.setHp(nowPower, maxPower);
		} else {
			pPower.setHp(nowPower, maxPower);
		}
		if (pMetal == null) {
			pMetal = new NodeUiHp(3);
			pMetal.setPosition(763, -210);
			standard.addChild(pMetal);
			pMetal.setHp(nowMetal, maxMetal);
		} else {
			pMetal.setHp(nowMetal, maxMetal);
		}

	}

	public void setTopValues(int metal, float metalRate) {
	}

	public void setTopValues(CSW2UIModel uiModel) {

		// Each section runs only when its change flag is set, so unchanged readouts keep their
		// previous text.
		if (uiModel.changeMetal) {
			/**
			 * 메탈 상태
			 */
			String metalText = String.format("%.1f", uiModel
					.getMetalIncrement());
			metal_plus.setString("+" + metalText);
			metal_total.setString("" + (int) uiModel.getMetalAvailable());
		}

		if (uiModel.changePower) {
			/**
			 * 파워 상태
			 */
			int max = (int) uiModel.getPowerMax();
			// All power values are truncated to ints before display and before the bar ratio is
			// computed.
			int current = (int) uiModel.getPowerProgress();
			int plus = (int) uiModel.getPowerIncrement();

			// A non-negative increment gets an explicit plus sign; a negative one already carries
			// its minus sign.
			if (plus >= 0) {
				power_plus.setString("+" + plus);
				isPowerMinus = false;
			} else {
				power_plus.setString("" + plus);
				isPowerMinus = true;
			}

			power_total.setString(current + "/" + max);

			// The bar shows the power fraction over 158 units; for 2500 of 5000 the rate is 0.5
			// and the texture rect is 79 wide and 41 high.
			float rate = (float) current / (float) max;
			float barWidth = 158.0f * rate;
			CGRect rect = CGRect.make(0, 0, barWidth, 41);

			power_bar.setTextureRect(rect);
		}

		if (uiModel.changeShipInfo) {
			// The ship and colony gauges are created lazily on the first call whose flag is set.
			if (shipHp == null) {
				shipHp = new NodeUiHp(0);
				shipHp.setPosition(131, -150);
				standard.addChild(shipHp);
				shipHp.setHp(uiModel.ship.getHp(), uiModel.ship.getMaxHp());
			} else {
				shipHp.setHp(uiModel.ship.getHp(), uiModel.ship.getMaxHp());
			}
		}

		if (uiModel.changeColonyInfo) {
			if (colonyHp == null) {
				colonyHp = new NodeUiHp(1);
				colonyHp.setPosition(763, -150);
				standard.addChild(colonyHp);
				colonyHp.setHp(uiModel.colony.getHp(), uiModel.colony
						.getMaxHp());
			} else {
				colonyHp.setHp(uiModel.colony.getHp(), uiModel.colony
						.getMaxHp());
			}
		}

		// Only non-null in HOLD_OUT_WAVE mode, so the mode check below repeats the constructor's
		// condition.
		if (btnNextWave != null) {
			// 다음웨이브 버튼 혹은 적리젠바 작업
			if (mode == CS_MAP_MODE.HOLD_OUT_WAVE
					&& uiModel.colony.getRespawnRate() >= 0.5f)
				btnNextWave.setIsEnabled(true);
			else
				btnNextWave.setIsEnabled(false);
		}

		// Runs on every call regardless of flags; a respawn rate of 0.25 gives a bar 39.5 wide out
		// of 158.
		CGRect rect = CGRect.make(0, 0, 158 * uiModel.colony.getRespawnRate(),
				41);
		enemy_bar.setTextureRect(rect);

	}

	public void startAnimation() {
		// The CCCallFunc fires only after the 0.3 s drop finishes, so the corner buttons slide in
		// after the strip has settled.
		standard.runAction(CCSequence.actions(CCMoveTo.action(0.3f, CGPoint
				.make(0, CSContext.winHeight)), CCCallFunc.action(this,
				"startAnimation2")));
	}

	public void startAnimation2() {
		// Moves both buttons to their resting corners, undoing the one-width offsets set in the
		// constructor.
		pause.runAction(CCMoveTo.action(0.3f, CGPoint.make(0, 0)));
		item.runAction(CCMoveTo.action(0.3f, CGPoint.make(CSContext.winWidth,
				0)));
	}

}
