/*
 * Shows a centred confirmation dialog that asks whether to start a battle on a planet. Its yes/no
 * buttons call btnBattleYes/btnBattleNo on the given layer, and a row of icons shows the current
 * tower deck. init must be called before showing so that the planet name and the icons match the
 * current data. setVisibleAndTouch keeps the menu's touch handling in step with visibility, so a
 * hidden dialog does not take taps.
 */
package kr.co.meldator.colonysweepers.w1node.map;

import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.layer.w1.CSIconTower;
import kr.co.meldator.colonysweepers.model.CSW1MPlanet;
import kr.co.meldator.colonysweepers.userdata.CSUDTowerCard;
import kr.co.meldator.colonysweepers.userdata.CSUserDataManager;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

public class CSSBattleQuestion extends CCNode
{
	CCSprite bg;
	CCLabel name;
	CCMenuItemImage yes,no;
	CCMenu menu;
	CSIconTower[] tower;
	public CSSBattleQuestion(CCLayer layer)
	{
		bg = CCSprite.sprite("w1/map/ui/battle/bg.png");
    	bg.setAnchorPoint(0,0);
    	// Centres the background on the device by subtracting half its own size from the screen's
    	// midpoint.
    	bg.setPosition(CSContext.deviceWidth/2 - bg.getContentSizeRef().width/2, CSContext.deviceHeight/2 - bg.getContentSizeRef().height/2);
    	addChild(bg);
    	
    	yes = CCMenuItemImage.item("universe/battle_question_yes_off.png", "universe/battle_question_yes_on.png", layer, "btnBattleYes");
    	// Yes is anchored by its right edge and No by its left, both at the background's midline,
    	// so the two meet side by side at the centre.
    	yes.setAnchorPoint(1,0);
    	yes.setPosition(bg.getContentSizeRef().width/2, 30);
    	
    	no = CCMenuItemImage.item("universe/battle_question_no_off.png", "universe/battle_question_no_on.png", layer, "btnBattleNo");
    	no.setAnchorPoint(0,0);
    	no.setPosition(bg.getContentSizeRef().width/2, 30);
    	
		menu = CCMenu.menu(yes,no);
		menu.setAnchorPoint(0,0);
		menu.setPosition(0, 0);
		bg.addChild(menu);
		
    	 // Placeholder sentence; init replaces it with the same question for the chosen planet's
    	 // name.
    	 name = CCLabel.makeLabel("엘리라 에서 전투를 시작하시겠습니까?", CSContext.getMainFontPath(),30f);
         name.setAnchorPoint(0.5f, 0.0f);
         name.setPosition(bg.getContentSizeRef().width/2, 100);
         bg.addChild(name);
         
         CCSprite title_bg = CCSprite.sprite("w1/map/ui/battle/title_bg.png");
         title_bg.setPosition(17, 327);
         title_bg.setAnchorPoint(0,0);
         bg.addChild(title_bg);
         
         CCSprite title = CCSprite.sprite("w1/map/ui/battle/title.png");
         title.setPosition(456, 327);
         title.setAnchorPoint(0,0);
         bg.addChild(title);
	}
	
	public void init(CSW1MPlanet planet)
	{
		name.setString(planet.staticData.getName()+" 에서 전투를 시작하시겠습니까?");
		CSUDTowerCard[] array;
		array = CSUserDataManager.getInsetance().getDeckArray();
		// Icons from an earlier init are detached and cleaned up first, so repeated calls do not
		// stack icons on the background.
		if(tower!=null)
		{
			for(int i=0;i<9;i++)
			{
				if(tower[i]!=null)
				{
					tower[i].removeFromParentAndCleanup(true);
					tower[i] = null;
				}
			}
			tower=null;
		}
		// One icon per deck slot; an empty slot gets the no-argument icon so that every position
		// is filled.
		tower = new CSIconTower[array.length];
		for(int i=0;i<array.length;i++)
		{
			if(array[i]!=null)
			{
				tower[i] = new CSIconTower(array[i],CSUserDataManager.getInsetance().getTowerCardIndex(array[i]));
			}
			else
				tower[i]=new CSIconTower();
			// Icons step 118 px from x=17, so slot 2 sits at x=253.
			tower[i].setPosition(17+(i*118), 163);
			bg.addChild(tower[i]);
		}
	}
	
	public void setVisibleAndTouch(boolean visible)
	{
		setVisible(visible);
		menu.setIsTouchEnabled(visible);
	}
	
	public void setTouch(boolean touch)
	{
		menu.setIsTouchEnabled(touch);
	}
}
