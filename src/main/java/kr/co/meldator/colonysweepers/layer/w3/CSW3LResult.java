/*
 * Builds the post-battle result screen from a CSW2BattleResult. The constructor picks the victory
 * or defeat art, places a grade badge, fills the planet panel with stat labels and gives each deck
 * card a slot with a level label and an experience bar, then schedules exp. exp grows every bar
 * from its before-rate toward its after-rate, a step per tick, until all are done. The touch
 * handlers tell a tap on a card from a drag; a tap opens a card detail layer on the parent layer,
 * and closing it rebuilds the card sprites from the current deck.
 */
package kr.co.meldator.colonysweepers.layer.w3;

import android.util.Log;
import android.view.MotionEvent;

import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.layer.CSW1LBase;
import kr.co.meldator.colonysweepers.layer.w1.CSW1LCardDetail;
import kr.co.meldator.colonysweepers.layer.w1.common.CSW1SCard;
import kr.co.meldator.colonysweepers.play.CSW2BattleResult;
import kr.co.meldator.colonysweepers.play.CS_BATTLE_RESULT_GRADE;
import kr.co.meldator.colonysweepers.userdata.CSUDTowerCard;
import kr.co.meldator.colonysweepers.userdata.CSUserDataManager;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;

public class CSW3LResult extends CSW1LBase {
	/**
	 * Index into tower of the last card tapped; stays -1 until a touch begins on a card, and
	 * ccTouchesEnded opens a detail only when it is set.
	 */
	int selectedCard = -1;

	CCMenu menu, menuClose;
	CCLayer parent;
	CCSprite card, planet;
	CSW1LCardDetail detail;

	
	/**
	 * The previous and current touch points; ccTouchesMoved shifts end into start before each new
	 * sample, so the pair always spans a single move event.
	 */
	float startX, startY, endX, endY;
	boolean isClick = false;
	
	/**
	 * Delegates to the battle result; true exactly when the victory art was chosen in the
	 * constructor.
	 */
	public boolean isWin() {
		return result.isVictory();
	}
	
	CCSprite[] cardBar;
	CCSprite[] cardBg;
	
	CSW1SCard[] tower;
	CSW2BattleResult result;
	
	/**
	 * Progress added to every card's before-rate, growing by 0.05 per exp call; isAnimationFinish
	 * is set once no bar has target left to reach.
	 */
	float count = 0;
	boolean isAnimationFinish = false;
	
	public CSW3LResult(CSW2BattleResult battleResult, CCLayer parentLayer) {
		parent = parentLayer;
		result = battleResult;
		
		if(result.isVictory()){
			CCSprite bg = CCSprite.sprite("w3/bg_victory.jpg");
			bg.setPosition(0, 0);
			bg.setAnchorPoint(0, 0);
			addChild(bg);

			CCSprite title = CCSprite.sprite("w3/title_victory.png");
			title.setPosition(471, 536);
			title.setAnchorPoint(0, 0);
			addChild(title);
		}else{
			CCSprite bg = CCSprite.sprite("w3/bg_defeat.jpg");
			bg.setPosition(0, 0);
			bg.setAnchorPoint(0, 0);
			addChild(bg);
			
			CCSprite title = CCSprite.sprite("w3/title_defeat.png");
			title.setPosition(471, 536);
			title.setAnchorPoint(0, 0);
			addChild(title);
		}

		
		planet = CCSprite.sprite("w3/planet_panel_bg.png");
		planet.setAnchorPoint(0, 0);
		planet.setPosition(26, 382);
		addChild(planet);

		card = CCSprite.sprite("w3/card_panel_bg.png");
		card.setAnchorPoint(0, 0);
		card.setPosition(25, 149);
		addChild(card);
		
		
		// Starts as the gold sprite so rank is never null; NONE keeps it but hides it, while each
		// other listed grade replaces it with a new sprite.
		CCSprite rank = CCSprite.sprite("w1/info_planet/gold.png");
		switch(result.grade()){
		case NONE:
			rank.setVisible(false);
			break;
		case BRONZE:
			rank = CCSprite.sprite("w1/info_planet/bronze.png");
			break;
		case SILVER:
			rank = CCSprite.sprite("w1/info_planet/silver.png");
			break;
		case GOLD:
			rank = CCSprite.sprite("w1/info_planet/gold.png");
			break;
		case DIAMOND:
			rank = CCSprite.sprite("w1/info_planet/diamond.png");
			break;
		}
		rank.setAnchorPoint(0, 0);
		rank.setPosition(388, 544);
		addChild(rank);
		
		
		CCLabel planet_name = CCLabel.makeLabel(result.planetName(), CSContext.getMainFontPath(), 30);
		planet_name.setAnchorPoint(0.5f, 0);
		planet_name.setPosition(92, 167);
		planet.addChild(planet_name);
		
		CCLabel time = CCLabel.makeLabel(CSContext.getTimeToString(result.playTime()), CSContext.getMainFontPath(), 34);
		time.setAnchorPoint(0.5f, 0);
		time.setPosition(148, 102);
		planet.addChild(time);
		
		CCLabel exp = CCLabel.makeLabel(Integer.toString(result.battleExpTotal()), CSContext.getMainFontPath(), 34);
		exp.setAnchorPoint(0.5f, 0);
		exp.setPosition(148, 34);
		planet.addChild(exp);


		CCLabel gold_total = CCLabel.makeLabel(Integer.toString(result.totalPoint()), CSContext.getMainFontPath(), 27);
		gold_total.setAnchorPoint(0, 0);
		gold_total.setPosition(344, 104);
		planet.addChild(gold_total);
		
		CCLabel gold_tower = CCLabel.makeLabel(Integer.toString(result.battlePoint()), CSContext.getMainFontPath(), 19);
		gold_tower.setAnchorPoint(0, 0);
		gold_tower.setPosition(337, 39);
		planet.addChild(gold_tower);
		
		CCLabel gold_bonous = CCLabel.makeLabel(Integer.toString(result.bonusPoint()), CSContext.getMainFontPath(), 19);
		gold_bonous.setAnchorPoint(0, 0);
		gold_bonous.setPosition(456, 39);
		planet.addChild(gold_bonous);
		
		
		CCLabel title = CCLabel.makeLabel("Ship HP", CSContext.getMainFontPath(), 17);
		title.setColor(ccColor3B.ccc3(122, 152, 251));
		title.setAnchorPoint(0.5f, 0);
		title.setPosition(686, 108);
		planet.addChild(title);
		
		CCLabel title2 = CCLabel.makeLabel("Waves", CSContext.getMainFontPath(), 17);
		title2.setColor(ccColor3B.ccc3(122, 152, 251));
		title2.setAnchorPoint(0.5f, 0);
		title2.setPosition(686, 83);
		planet.addChild(title2);
		
		CCLabel title3 = CCLabel.makeLabel("Monsters killed", CSContext.getMainFontPath(), 17);
		title3.setColor(ccColor3B.ccc3(122, 152, 251));
		title3.setAnchorPoint(0.5f, 0);
		title3.setPosition(686, 58);
		planet.addChild(title3);
		
		CCLabel title4 = CCLabel.makeLabel("Largest damage", CSContext.getMainFontPath(), 17);
		title4.setColor(ccColor3B.ccc3(122, 152, 251));
		title4.setAnchorPoint(0.5f, 0);
		title4.setPosition(686, 33);
		planet.addChild(title4);
		
		CCLabel title5 = CCLabel.makeLabel("Electricity produced", CSContext.getMainFontPath(), 17);
		title5.setColor(ccColor3B.ccc3(122, 152, 251));
		title5.setAnchorPoint(0.5f, 0);
		title5.setPosition(992, 108);
		planet.addChild(title5);
		
		CCLabel title6 = CCLabel.makeLabel("Metal produced", CSContext.getMainFontPath(), 17);
		title6.setColor(ccColor3B.ccc3(122, 152, 251));
		title6.setAnchorPoint(0.5f, 0);
		title6.setPosition(992, 83);
		planet.addChild(title6);
		
		CCLabel title7 = CCLabel.makeLabel("Towers constructed", CSContext.getMainFontPath(), 17);
		title7.setColor(ccColor3B.ccc3(122, 152, 251));
		title7.setAnchorPoint(0.5f, 0);
		title7.setPosition(992, 58);
		planet.addChild(title7);
		
		CCLabel title8 = CCLabel.makeLabel("Towers destructed", CSContext.getMainFontPath(), 17);
		title8.setColor(ccColor3B.ccc3(122, 152, 251));
		title8.setAnchorPoint(0.5f, 0);
		title8.setPosition(992, 33);
		planet.addChild(title8);

		// The rate is a fraction; it is scaled and truncated, so 0.756 shows as "75%".
		CCLabel ShipHP = CCLabel.makeLabel((int)(result.shipHPRate() * 100f) + "%", CSContext.getMainFontPath(), 17);
		ShipHP.setAnchorPoint(0.5f, 0);
		ShipHP.setPosition(838, 108);
		planet.addChild(ShipHP);
		
		CCLabel Waves = CCLabel.makeLabel(Integer.toString(result.waves()), CSContext.getMainFontPath(), 17);
		Waves.setAnchorPoint(0.5f, 0);
		Waves.setPosition(838, 83);
		planet.addChild(Waves);
		

		CCLabel Monsters = CCLabel.makeLabel(Integer.toString(result.killEnemy()), CSContext.getMainFontPath(), 17);
		Monsters.setAnchorPoint(0.5f, 0);
		Monsters.setPosition(838, 58);
		planet.addChild(Monsters);

		CCLabel LargestDamage = CCLabel.makeLabel(Integer.toString(result.largestDamage()), CSContext.getMainFontPath(), 17);
		LargestDamage.setAnchorPoint(0.5f, 0);
		LargestDamage.setPosition(838, 33);
		planet.addChild(LargestDamage);
		
		CCLabel electricity_produced = CCLabel.makeLabel(Integer.toString(result.powerProduct()), CSContext.getMainFontPath(), 17);
		electricity_produced.setAnchorPoint(0.5f, 0);
		electricity_produced.setPosition(1142, 108);
		planet.addChild(electricity_produced);
		
		CCLabel metal_produced = CCLabel.makeLabel(Integer.toString(result.materialProduct()), CSContext.getMainFontPath(), 17);
		metal_produced.setAnchorPoint(0.5f, 0);
		metal_produced.setPosition(1142, 83);
		planet.addChild(metal_produced);

		CCLabel towers_constructed = CCLabel.makeLabel(Integer.toString(result.constructTower()), CSContext.getMainFontPath(), 17);
		towers_constructed.setAnchorPoint(0.5f, 0);
		towers_constructed.setPosition(1142, 58);
		planet.addChild(towers_constructed);
		
		CCLabel towers_destructed = CCLabel.makeLabel(Integer.toString(result.destructTower()), CSContext.getMainFontPath(), 17);
		towers_destructed.setAnchorPoint(0.5f, 0);
		towers_destructed.setPosition(1142, 33);
		planet.addChild(towers_destructed);
		
		
		// Every per-card array is sized to the deck, so index i means the same deck slot in
		// cardBg, tower, cardBar and in result's per-card queries; null deck entries leave null at
		// that index everywhere.
		CSUDTowerCard[] userCard = CSUserDataManager.getInsetance().getDeckArray();

		cardBg = new CCSprite[userCard.length];
		
		tower = new CSW1SCard[userCard.length];
		CCLabel[] labelLv = new CCLabel[userCard.length];
		
		cardBar = new CCSprite[userCard.length];
		CGRect[] bar = new CGRect[userCard.length];
		
		
		for( int i=0; i<userCard.length; i++) {
			if (userCard[i] != null) {
				cardBg[i] = CCSprite.sprite("w3/card_bg.png");
				cardBg[i].setAnchorPoint(0, 0);
				// Slots are spaced 134 px apart, so slot 0 sits at x 13 and slot 2 at x 281.
				cardBg[i].setPosition(13 + i*134, 24);
				card.addChild(cardBg[i]);
				

				tower[i] = new CSW1SCard(userCard[i], true);
				tower[i].setPosition(55, 108);
				cardBg[i].addChild(tower[i]);
				
				labelLv[i] = CCLabel.makeLabel(result.currentLevel(i) +" Lv", CSContext.getMainFontPath(), 23);
				labelLv[i].setAnchorPoint(0.5f, 0);
				labelLv[i].setPosition(52, 9);
				cardBg[i].addChild(labelLv[i]);
				
				cardBar[i] = CCSprite.sprite("w3/card_bar.png");
				cardBar[i].setAnchorPoint(0, 0);
				cardBar[i].setPosition(112, 5);
				// The bar is flipped and then clipped by setTextureRect to a height proportional
				// to the rate, so it starts showing the before-rate fill, e.g. 0.4 of a 164 px bar
				// gives 65.6 px.
				cardBar[i].setFlipY(true);
				cardBg[i].addChild(cardBar[i]);
				
				Log.i("TRACE", "be:" + result.beforeExpRate(i) + ",af" + result.afterExpRate(i));
				
				bar[i] = CGRect.make(0, 0, cardBar[i].getContentSizeRef().width, result.beforeExpRate(i) * cardBar[i].getContentSizeRef().height);
				cardBar[i].setTextureRect(bar[i]);
				
				// A rate of 1 or more means at least one level was gained; the whole part is
				// passed on, so 2.3 gives levelUp(2).
				if (result.afterExpRate(i) >= 1.0f) {					
					tower[i].levelUp((int)result.afterExpRate(i));
				}

			}
		}
		
		Log.i("TRACE", "CSW3LResult Finish");
		
		
		// From here exp runs on every scheduler tick until the layer is unscheduled.
		this.schedule("exp");
	}
	
	
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		// Both points are seeded with the touch so the first move is measured from here; the cards
		// are hit-tested in order and the first one touched wins.
		isClick = false;
		
		endX = event.getX();
		endY = event.getY();

		startX = endX;
		startY = endY;
		
		for (int j=0; j<tower.length; j++) {
			if (tower[j] == null) continue;
			if(tower[j].getData() != null && tower[j].isTouched(event)){
				isClick = true;
				selectedCard = j;
				break;
			}
		}
		return true;
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		startX = endX;
		startY = endY;

		endX = event.getX();
		endY = event.getY();
		
		float _x = endX - startX;
		float _y = startY - endY;
		
		// The Manhattan distance covers one move event, not the whole drag, e.g. dx 15 and dy 8
		// give 23, which exceeds 20 and cancels the tap.
		if(isClick && Math.abs(_x) + Math.abs(_y) > 20){
		    isClick = false;
		}
		return true;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {

		if(isClick && selectedCard != -1){
			
			// Any overlay left from an earlier tap is removed first so repeated taps do not stack
			// menus on the parent.
			if(menuClose != null){
				menuClose.removeSelf();
				menuClose = null;
			}
			
			if(menu != null){
				menu.removeSelf();
				menu = null;
			}

			// A gray image scaled to the window size, with a no-op handler, covers the screen at z
			// 25, below the detail at 30 and the close button at 35.
			CCMenuItemImage icon = CCMenuItemImage.item("w/gray.png", "w/gray.png", this, "onClickNull");
			icon.setPosition(0, 0);
			icon.setAnchorPoint(0, 0);
			icon.setScaleX(CSContext.winWidth);
			icon.setScaleY(CSContext.winHeight);
			menu = CCMenu.menu(icon);
			menu.setPosition(0, 0);
			parent.addChild(menu, 25);
			
			// The detail layer is created once and kept; each later tap only refills it with the
			// tapped card's data.
			if(detail == null){
				detail = new CSW1LCardDetail(this);
				parent.addChild(detail, 30);
			}
			
			detail.init(tower[selectedCard].getData());
			
			CCMenuItemImage close = CCMenuItemImage.item("w1/info/card/close_off.png", "w1/info/card/close_on.png", this, "btnClose");
			close.setPosition(1147, 604);
			close.setAnchorPoint(0, 0);
			menuClose = CCMenu.menu(close);
			menuClose.setPosition(0, 0);
			parent.addChild(menuClose, 35);

		}
		
		return true;
	}
	
	/**
	 * Needs menu and menuClose to be set, which holds only after ccTouchesEnded opened a detail;
	 * it hides the detail and removes both menus.
	 */
	public void btnClose(Object sendor){
		detail.close();
		menu.removeSelf();
		menu = null;
		menuClose.removeSelf();
		menuClose = null;
	}
	
	/**
	 * Target for the gray overlay item so taps on it do nothing.
	 */
	public void onClickNull(Object sendor){}

	
	
	/**
	 * Redraws every experience bar for the current count; dt is not used, so the speed depends on
	 * how often the scheduler calls this.
	 */
	public void exp(float dt){
		
		if (isAnimationFinish) return;
		
		count += 0.05f;

		boolean temp = true;
		
		float n = 0;
		
		for( int i=0; i<cardBar.length; i++) {
			if (cardBar[i] == null) continue;			
			
			// While the target is still ahead of before plus count, the bar is drawn at that
			// moving value and temp is cleared; otherwise the bar snaps to its final rate.
			if (result.afterExpRate(i) >= result.beforeExpRate(i) + count) {
				temp = false;
				
				// keep only the fractional part of the rate for the bar height
				n = result.beforeExpRate(i) + count;
				while(true) {
					if (n < 1.0f) 
						break;
					n -= 1.0f;
				}
				
				// The height uses a fixed 164 px; before 0.8 with count 0.35 gives 1.15, wrapped
				// to 0.15, i.e. 24.6 px, so the bar empties and refills at each level gained.
				CGRect bar = CGRect.make(0, 0, cardBar[i].getContentSizeRef().width, n * 164);
				cardBar[i].setTextureRect(bar);
			} else {
				// Snaps to the final fill, e.g. an after-rate of 2.3 wraps to 0.3, giving 49.2 px.
				n = result.afterExpRate(i);
				while(true) {
					if (n < 1.0f) 
						break;
					n -= 1.0f;
				}
				CGRect bar = CGRect.make(0, 0, cardBar[i].getContentSizeRef().width, n * 164);
				cardBar[i].setTextureRect(bar);
			}
		}
		
		// After this, exp returns at once on later ticks, though it stays scheduled.
		if (temp) {			
			isAnimationFinish = true;
		}		
	}

	
	/**
	 * Called when the detail layer closes; every occupied slot drops its old card sprite and gets
	 * a new one built from a fresh deck array, so changes made in the detail show here. Unlike in
	 * the constructor, levelUp is not called on the new sprites.
	 */
	@Override
	public void onCardDetailClosed(CSUDTowerCard cardData) {

		CSUDTowerCard[] userCard = CSUserDataManager.getInsetance().getDeckArray();

		for( int i=0; i<cardBg.length; i++) {
			if (cardBg[i] != null) {				
				tower[i].removeSelf();
				tower[i] = new CSW1SCard(userCard[i], true);
				tower[i].setPosition(55, 108);
				cardBg[i].addChild(tower[i]);				
			}
		}
	}
}
