/*
 * Builds a tower card detail panel with a background, the card frame, level and name labels, a row
 * of six tab buttons and six stacked pages of label rows, one page per tab. The constructor
 * creates every node once with blank values, and init then fills them from a CSUDTowerCard,
 * rebuilding the illustration and the type icons each time. The lInfo table of value labels,
 * indexed by page and row, is the state init writes into. Tab clicks go to menuClick, which shows
 * only the page whose index equals the clicked button's tag. The close button hides the layer, and
 * the overridden setVisible also switches off tab touches.
 */
package kr.co.meldator.colonysweepers.layer.w1.card;

import android.util.Log;

import java.util.ArrayList;

import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.object.CSW2OTower;
import kr.co.meldator.colonysweepers.userdata.CSUDTowerCard;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

public class CSW1LCardDetail extends CCLayer {
	CCLayer parent;
	/**
	 * Every visual element hangs under this single node rather than directly under the layer.
	 */
	CCNode node;
	CCSprite cardFront; 
	CCSprite cardIlust;
	CCLabel lLevel;
	CCLabel lName;
	CCLabel lExp;
	CCMenuItemImage[] menus;
	CCMenu menu;
	ArrayList<CCSprite> icon;
	
	CCNode[] infoLayer;
	CCLabel[][] lInfo;
	
	/**
	 * Row count per page, which must match the length of the matching text row. The largest, 11,
	 * sets the second dimension of the label arrays.
	 */
	int[] infoSize = {7, 6, 11, 3, 8, 7};

	/**
	 * Row labels per page, in tab order: build costs, defense, attack, production, buff and
	 * destroy bomb. The buff page has blank labels because init writes whole sentences into its
	 * value labels instead.
	 */
	String[][] text = {
							{"건설시간 :", "건설소모전력 :", "건설소모병력 :", "건설소모물자 :", "동작소모전력 :", "공격소모전력 :", "공격소모물자 :"},
							{"HP :", "물리방어력 :", "열방어력 :", "파동방어력 :", "독성방어력 :", "둔화방어력 :"},
							{"총 공격력 :", "물리공격력 :", "열공격력 :", "파동공격력 :", "독성공격력 :", "둔화공격력 :", "공격속도 :", "공격거리 :", "오차범위 :", "연속사격 :", "폭발범위 :"},
							{"전력생산량 :", "전력저장량 :", "물자생산가속 :"},
							{" ", " ", " "," "," "," "," "," "},
							{"총 공격력 :", "물리공격력 :", "열공격력 :", "파동공격력 :", "독성공격력 :", "둔화공격력 :", "폭발범위 :"}
														};

	/**
	 * Creates the layout once, with placeholder or blank strings. Nothing shows real data until
	 * init is called.
	 */
	public CSW1LCardDetail(CCLayer parent)
	{
		
		this.parent = parent;
		 
		node = CCNode.node();
		this.addChild(node);
		
		CCSprite bg;

		bg = CCSprite.sprite("w1/card/detail/bg.png"); 
		bg.setAnchorPoint(0, 0);
		bg.setPosition(0, 0);
		node.addChild(bg);
		
		cardFront = CCSprite.sprite("w1/card/detail/card_front.png");
		cardFront.setAnchorPoint(0, 0);
		cardFront.setPosition(30, 30);
		node.addChild(cardFront, 1);
		
		lLevel = CCLabel.makeLabel("LV.1", CSContext.getMainFontPath(), 25);
		lLevel.setPosition(488, 540);
		lLevel.setAnchorPoint(0, 0);
		node.addChild(lLevel);
		
		lName = CCLabel.makeLabel("Tower Name", CSContext.getMainFontPath(), 25);
		lName.setPosition(600, 540);
		lName.setAnchorPoint(0, 0);
		node.addChild(lName);
		
		// Six tabs. Each tab's tag is its array index, which menuClick uses to pick the page to
		// show.
		menus = new CCMenuItemImage[6];
		
		for(int i = 0; i < menus.length; i++)
		{
			// The string "menuClick" names the handler method, so renaming that method breaks the
			// tab callback.
			menus[i] = CCMenuItemImage.item("w1/card/detail/btn_off.png", "w1/card/detail/btn_on.png", "w1/card/detail/btn_disable.png", this, "menuClick");
			menus[i].setTag(i);
			menus[i].setAnchorPoint(0,0);
			// Tabs sit side by side. With a button width w, tab 3 starts at x = 3w relative to the
			// menu.
			menus[i].setPosition(menus[i].getContentSizeRef().width * i, 00);
		}
		 
		menu = CCMenu.menu(menus);
		menu.setPosition(488, 367);
		node.addChild(menu);
		 
		CCLabel lExp = CCLabel.makeLabel("EXP", CSContext.getMainFontPath(), 25);
		lExp.setPosition(488, 500);
		lExp.setAnchorPoint(0, 0);
		node.addChild(lExp);
		 
		CCLabel info = CCLabel.makeLabel("INFO.", CSContext.getMainFontPath(), 25);
		info.setPosition(488, 460);
		info.setAnchorPoint(0, 0);
		node.addChild(info);
		
		// The close button calls btnClose by name. Its menu sits at the origin, so the item's own
		// position (1083, 520) is absolute within the node.
		CCMenuItemImage close = CCMenuItemImage.item("w1/card/detail/close_off.png", "w1/card/detail/close_on.png", this, "btnClose");
		close.setPosition(1083, 520);
		close.setAnchorPoint(0, 0);
		
		CCMenu menuClose = CCMenu.menu(close);
		menuClose.setPosition(00, 00);
		node.addChild(menuClose);
		
		icon = new ArrayList<CCSprite>();
		
		// Every page shares the tab menu's origin (488, 367) and starts hidden until a tab selects
		// it.
		infoLayer = new CCNode[6];
		for(int i = 0; i < 6; i++)
		{
			infoLayer[i] = CCNode.node();
			infoLayer[i].setPosition(488, 367);
			infoLayer[i].setVisible(false);
			node.addChild(infoLayer[i]);
		}
		
		// Rows are anchored top-left and spaced 40 down, so row 3 sits at y = -120. Value labels
		// are offset 200 to the right of their captions. Entries past infoSize stay null.
		CCLabel[][] lText = new CCLabel[6][11];
		lInfo = new CCLabel[6][11];
		for(int i = 0 ; i < 6; i++)
		{
			for(int j = 0 ; j < infoSize[i]; j++)
			{
				lText[i][j] = CCLabel.makeLabel(text[i][j], CSContext.getMainFontPath(), 25);
				lText[i][j].setAnchorPoint(0, 1);
				lText[i][j].setPosition(0, -j*40);
				infoLayer[i].addChild(lText[i][j]);
				
				lInfo[i][j] = CCLabel.makeLabel(" ", CSContext.getMainFontPath(), 25);
				lInfo[i][j].setAnchorPoint(0, 1);
				lInfo[i][j].setPosition(200, -j*40);
				infoLayer[i].addChild(lInfo[i][j]);
			}
		}
		
		CCSprite test = CCSprite.sprite("test.jpg");
		test.setAnchorPoint(0, 0);
		test.setPosition(30, 30);
		node.addChild(test, 3);
		test.setVisible(false);
		
	}

	/**
	 * Tab touch follows the layer's visibility, so a hidden panel does not react to taps on its
	 * tabs.
	 */
	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		menu.setIsTouchEnabled(visible);
	}
	
	/**
	 * Must run after construction, each time a card is shown. It replaces the illustration and
	 * icons, rewrites every value label and then resets to the first tab.
	 */
	public void init(CSUDTowerCard data){

		
		CSW2OTower tower = data.getTowerObject();
		 
		// The previous illustration is removed first so that repeated calls don't stack sprites.
		if(cardIlust != null){
			cardIlust.removeFromParentAndCleanup(true);
			cardIlust = null;	
		}
		
		// The image path comes from the card id; for example, id 12 loads "illust/12.jpg".
		cardIlust = CCSprite.sprite("illust/" + data.id + ".jpg");
		cardIlust.setAnchorPoint(0 ,0);
		cardIlust.setPosition(58, 263);
		node.addChild(cardIlust);
		
		lLevel.setString("LV." + data.getLevel());
		lName.setString(tower.getName());
		
		// index stays 0, so every previous icon is removed
		int i = 0;
		while(i < icon.size())
		{
			icon.get(i).removeFromParentAndCleanup(true);
			icon.remove(i);
		}
		
		i = 0;
		// The attack-type icon takes list slot 0 at x = 588. BOMB and DESTROY_BOMB share one
		// image.
		switch (tower.ocWeapon.attackType) {
		case NONE:
			icon.add( CCSprite.sprite("w1/card/detail/type_attack_none.png") );
			break;
		case PERSONAL:
			icon.add( CCSprite.sprite("w1/card/detail/type_attack_person.png") );
			break;
		case BOMB:
		case DESTROY_BOMB:
			icon.add( CCSprite.sprite("w1/card/detail/type_attack_bomb.png") );
			break;
		case LASER:
			icon.add( CCSprite.sprite("w1/card/detail/type_attack_pierece.png") );
			break;
		case WAVE:
			icon.add( CCSprite.sprite("w1/card/detail/type_attack_wave.png") );
			break;
		default:
			break;
		}
		icon.get(i).setAnchorPoint(0, 0);
		icon.get(i).setPosition(588, 424);
		node.addChild(icon.get(i));
		i++;
		
		// Later icons are packed left to right at x = i*65 + 588, and i advances only when an icon
		// is added, so there are no gaps. For example, the second icon lands at 653.
		switch (tower.ocWeapon.bulletTrajectory) {
		case DIRECT:
			icon.add( CCSprite.sprite("w1/card/detail/type_way_direct.png") );
			icon.get(i).setAnchorPoint(0, 0);
			icon.get(i).setPosition(i*65 + 588, 424);
			node.addChild(icon.get(i));
			i++;
			break;
		case ANGLE:
			icon.add( CCSprite.sprite("w1/card/detail/type_way_angle.png") );
			icon.get(i).setAnchorPoint(0, 0);
			icon.get(i).setPosition(i*65 + 588, 424);
			node.addChild(icon.get(i));
			i++;
			break;
		case GUIDED:
			icon.add( CCSprite.sprite("w1/card/detail/type_way_instruction.png") );
			icon.get(i).setAnchorPoint(0, 0);
			icon.get(i).setPosition(i*65 + 588, 424);
			node.addChild(icon.get(i));
			i++;
			break;
		default:
			break;
		}
		
		// Tabs 0 and 1 stay enabled. Tabs 2 to 5 are disabled here and re-enabled from the card's
		// capability flags. Icons follow the order production, bomb, buff, while the tab indices
		// are 3, 5 and 4.
		menus[2].setIsEnabled(false);
		menus[3].setIsEnabled(false);
		menus[4].setIsEnabled(false);
		menus[5].setIsEnabled(false);
		
		if( data.getTowerCardInfo().isAttackable() ) {
			menus[2].setIsEnabled(true);
		}
		
		if( data.getTowerCardInfo().isProductable() ) {
			menus[3].setIsEnabled(true);
			icon.add( CCSprite.sprite("w1/card/detail/type_mode_production.png") );
			icon.get(i).setAnchorPoint(0, 0);
			icon.get(i).setPosition(i*65+588, 424);
			node.addChild(icon.get(i));
			i++;
		}
		
		if( data.getTowerCardInfo().isBombable() ) {
			menus[5].setIsEnabled(true);
			icon.add( CCSprite.sprite("w1/card/detail/type_mode_bomb.png") );
			icon.get(i).setAnchorPoint(0, 0);
			icon.get(i).setPosition(i*65+588, 424);
			node.addChild(icon.get(i));
			i++;
		}
		
		if( data.getTowerCardInfo().isBuffable() ) {
			menus[4].setIsEnabled(true);
			icon.add( CCSprite.sprite("w1/card/detail/type_mode_buff.png") );
			icon.get(i).setAnchorPoint(0, 0);
			icon.get(i).setPosition(i*65+588, 424);
			node.addChild(icon.get(i));
			i++;
		}
		
		//건설
		CSUDTowerCard.CSTowerCardInfo cardInfo = data.getTowerCardInfo();
		 
		 // Build costs are truncated to int. Rows 0 and 2 are not written, so they keep the blank
		 // string from the constructor.
		 lInfo[0][1].setString( ""+(int)(tower.buildPowerConsumption) ); 
		 lInfo[0][3].setString( ""+(int)(tower.buildMaterialConsumption) );
		 lInfo[0][4].setString( ""+(int)(tower.operatingPowerConsumption) );
		 lInfo[0][5].setString(""+(int)(tower.getAttackCost().attackPowerConsumption));
		 lInfo[0][6].setString(""+(int)(tower.getAttackCost().attackMaterialConsumption));
		 
		 //방어
		 if(cardInfo.getMaxHP() == tower.ocArmor.maxHP)	lInfo[1][0].setString(""+tower.ocArmor.maxHP);
		 else lInfo[1][0].setString(""+tower.ocArmor.maxHP+"+"+(int)(cardInfo.getMaxHP() - tower.ocArmor.maxHP));
		 
		 // Each defense row shows the tower's base armor value, and when the card's value differs
		 // it appends the bonus. For example, base 10 and card 13 give "10+3". Row 3 is not
		 // written.
		 if(cardInfo.getPhysicalDefenses() == tower.ocArmor.physicalDefense) lInfo[1][1].setString(""+(int)(tower.ocArmor.physicalDefense));
		 else lInfo[1][1].setString(""+(int)(tower.ocArmor.physicalDefense)+"+"+(int)(cardInfo.getPhysicalDefenses()-tower.ocArmor.physicalDefense));
		 
		 if(cardInfo.getHeatDefenses() == tower.ocArmor.heatDefense) lInfo[1][2].setString(""+(int)(tower.ocArmor.heatDefense));
		 else lInfo[1][2].setString(""+(int)(tower.ocArmor.heatDefense)+"+"+(int)(cardInfo.getHeatDefenses()-tower.ocArmor.heatDefense));
		 
		 if(cardInfo.getToxicDefenses() == tower.ocArmor.toxicDefense) lInfo[1][4].setString(""+(int)(tower.ocArmor.toxicDefense));
		 else lInfo[1][4].setString(""+(int)(tower.ocArmor.toxicDefense)+"+"+(int)(cardInfo.getToxicDefenses()-tower.ocArmor.toxicDefense));
		 
		 if(cardInfo.getSlowdownDefenses() == tower.ocArmor.slowdownDefense) lInfo[1][5].setString(""+(int)(tower.ocArmor.slowdownDefense));
		 else lInfo[1][5].setString(""+(int)(tower.ocArmor.slowdownDefense)+"+"+(int)(cardInfo.getSlowdownDefenses()-tower.ocArmor.slowdownDefense));
				 
		 
		 //공격
		 if(cardInfo.getDamage() == cardInfo.getODamage()) lInfo[2][0].setString(""+(int)(cardInfo.getODamage()));
		 else lInfo[2][0].setString(""+(int)(cardInfo.getODamage())+"+"+(int)(cardInfo.getDamage() - cardInfo.getODamage()));
		 
		 // Attack rows compare the card's current value with its O-prefixed counterpart. For
		 // example, 20 and 25 give "20+5", and equal values show just "20".
		 if(cardInfo.getPhysicalDamage() == cardInfo.getOPhysicalDamage()) lInfo[2][1].setString(""+(int)(cardInfo.getOPhysicalDamage()));
		 else lInfo[2][1].setString(""+(int)(cardInfo.getOPhysicalDamage())+"+"+(int)(cardInfo.getPhysicalDamage() - cardInfo.getOPhysicalDamage()));
		 
		 if(cardInfo.getHeatDamage() == cardInfo.getOHeatDamage()) lInfo[2][2].setString(""+(int)(cardInfo.getOHeatDamage()));
		 else lInfo[2][2].setString(""+(int)(cardInfo.getOHeatDamage())+"+"+(int)(cardInfo.getHeatDamage() - cardInfo.getOHeatDamage()));
		 
		 if(cardInfo.getWaveDamage() == cardInfo.getOWaveDamage()) lInfo[2][3].setString(""+(int)(cardInfo.getOWaveDamage()));
		 else lInfo[2][3].setString(""+(int)(cardInfo.getOWaveDamage())+"+"+(int)(cardInfo.getWaveDamage() - cardInfo.getOWaveDamage()));

		 if(cardInfo.getToxicDamage() == cardInfo.getOToxicDamage()) lInfo[2][4].setString(""+(int)(cardInfo.getOToxicDamage()));
		 else lInfo[2][4].setString(""+(int)(cardInfo.getOToxicDamage())+"+"+(int)(cardInfo.getToxicDamage() - cardInfo.getOToxicDamage()));
		 
		 if(cardInfo.getSlowdownDamage() == cardInfo.getOSlowdownDamage()) lInfo[2][5].setString(""+(int)(cardInfo.getOSlowdownDamage()));
		 else lInfo[2][5].setString(""+(int)(cardInfo.getOSlowdownDamage())+"+"+(int)(cardInfo.getSlowdownDamage() - cardInfo.getOSlowdownDamage()));

		 // A three-way sign check: a positive difference appends "+d" and a negative one appends
		 // "-" with the magnitude. For example, O = 3.0 and current 1.0 give "3-2". Each part is
		 // truncated to int separately.
		 if(cardInfo.getAttackDelay() - cardInfo.getOAttackDelay() > 0.f ) lInfo[2][6].setString(""+(int)(cardInfo.getOAttackDelay())+"+"+(int)(cardInfo.getAttackDelay() - cardInfo.getOAttackDelay()));
		 else if(cardInfo.getAttackDelay() - cardInfo.getOAttackDelay() < 0.f ) lInfo[2][6].setString(""+(int)(cardInfo.getOAttackDelay())+"-"+(int)(cardInfo.getOAttackDelay() - cardInfo.getAttackDelay()));
		 else lInfo[2][6].setString(""+(int)(cardInfo.getOAttackDelay()));
		 
		 if(cardInfo.getTargetRange() - cardInfo.getOTargetORange() > 0.f ) lInfo[2][7].setString(""+(int)(cardInfo.getOTargetORange())+"+"+(int)(cardInfo.getTargetRange() - cardInfo.getOTargetORange()));
		 else if(cardInfo.getTargetRange() - cardInfo.getOTargetORange() < 0.f ) lInfo[2][7].setString(""+(int)(cardInfo.getOTargetORange())+"-"+(int)(cardInfo.getOTargetORange() - cardInfo.getTargetRange()));
		 else lInfo[2][7].setString(""+(int)(cardInfo.getOTargetORange()));
		 
		 if(cardInfo.getHitTargetRange() - cardInfo.getOHitTargetORange() > 0.f ) lInfo[2][8].setString(""+(int)(cardInfo.getOHitTargetORange())+"+"+(int)(cardInfo.getHitTargetRange() - cardInfo.getOHitTargetORange()));
		 else if(cardInfo.getHitTargetRange() - cardInfo.getOHitTargetORange() < 0.f ) lInfo[2][8].setString(""+(int)(cardInfo.getOHitTargetORange())+"-"+(int)(cardInfo.getOHitTargetORange() - cardInfo.getHitTargetRange()));
		 else lInfo[2][8].setString(""+(int)(cardInfo.getOHitTargetORange()));
		 
		 // These two rows come straight from the tower's weapon, with no bonus comparison.
		 lInfo[2][9].setString(""+(int)(tower.ocWeapon.consecutiveShotCount));
		 lInfo[2][10].setString(""+(int)( tower.ocWeapon.bulletType.bombRange));
		 
		 //생산
		if(cardInfo.getPowerProduction() - cardInfo.getOPowerProduction() > 0.f ) lInfo[3][0].setString(""+(int)(cardInfo.getOPowerProduction())+"+"+(int)(cardInfo.getPowerProduction() - cardInfo.getOPowerProduction()));
		 else if(cardInfo.getPowerProduction() - cardInfo.getOPowerProduction() < 0.f ) lInfo[3][0].setString(""+(int)(cardInfo.getOPowerProduction())+"-"+(int)(cardInfo.getOPowerProduction() - cardInfo.getPowerProduction()));
		 else lInfo[3][0].setString(""+(int)(cardInfo.getOPowerProduction()));
		 
		 // Production rows use the same three-way sign formatting as attack delay and range.
		 if(cardInfo.getPowerStorage() - cardInfo.getOPowerStorage() > 0.f ) lInfo[3][1].setString(""+(int)(cardInfo.getOPowerStorage())+"+"+(int)(cardInfo.getPowerStorage() - cardInfo.getOPowerStorage()));
		 else if(cardInfo.getPowerStorage() - cardInfo.getOPowerStorage() < 0.f ) lInfo[3][1].setString(""+(int)(cardInfo.getOPowerStorage())+"-"+(int)(cardInfo.getOPowerStorage() - cardInfo.getPowerStorage()));
		 else lInfo[3][1].setString(""+(int)(cardInfo.getOPowerStorage()));
		 
		 if(cardInfo.getMaterialProductionRate() - cardInfo.getOMaterialProductionRate() > 0.f ) lInfo[3][2].setString(""+(int)(cardInfo.getOMaterialProductionRate())+"+"+(int)(cardInfo.getMaterialProductionRate() - cardInfo.getOMaterialProductionRate()));
		 else if(cardInfo.getMaterialProductionRate() - cardInfo.getOMaterialProductionRate() < 0.f ) lInfo[3][2].setString(""+(int)(cardInfo.getOMaterialProductionRate())+"-"+(int)(cardInfo.getOMaterialProductionRate() - cardInfo.getMaterialProductionRate()));
		 else lInfo[3][2].setString(""+(int)(cardInfo.getOMaterialProductionRate()));
		 
		 
		 //버프
		lInfo[4][0].setString("버프 범위 : "+(int)(cardInfo.getBuffRange()));
		
		// Clears rows 1 to 7 left from a previous card. yCount then fills rows consecutively, one
		// for each buff that is active, so no blank lines appear between entries. Seven possible
		// buffs fit the seven free rows.
		for(int k = 1; k < infoSize[4]; k++)
			lInfo[4][k].setString(" ");
		int yCount = 0;
		// The rates are multipliers where 1.0 means no buff. The percentage is (rate - 1) * 100
		// truncated, so 1.25 shows 25.
		if(tower.ocBuff.damageIncreaseRate != 1.0f ) {
			yCount++;
			lInfo[4][yCount].setString("공격력 "+(int)((tower.ocBuff.damageIncreaseRate - 1)*100)+" % 증가");
		}
		
		if(tower.ocBuff.hpIncreaseRate != 1.0f ) {
			yCount++;
			lInfo[4][yCount].setString("체력 "+(int)((tower.ocBuff.hpIncreaseRate - 1)*100)+" % 증가");
		}
		
		if(tower.ocBuff.armorIncreaseRate != 1.0f ) {
			yCount++;
			lInfo[4][yCount].setString("방어력 "+(int)((tower.ocBuff.armorIncreaseRate - 1)*100)+" % 증가");
		}
		
		if(tower.ocBuff.attackDelayIncreaseRate != 1.0f ) {
			yCount++;
			lInfo[4][yCount].setString("공격속도 "+(int)((tower.ocBuff.attackDelayIncreaseRate - 1)*100)+" % 증가");
		}
		
		if(tower.ocBuff.targetRangeIncreaseRate != 1.0f ) {
			yCount++;
			lInfo[4][yCount].setString("공격범위 "+(int)((tower.ocBuff.targetRangeIncreaseRate - 1)*100)+" % 증가");
		}
		
		// The critical rate is additive and its neutral value is 0, so it is multiplied by 100
		// directly. For example, 0.1 shows 10.
		if(tower.ocBuff.criticalIncreaseRate != 0.f ) {
			yCount++;
			lInfo[4][yCount].setString("크리티컬 "+(int)(tower.ocBuff.criticalIncreaseRate*100)+" % 증가");
		}
		
		if(tower.ocBuff.growthAccelerationRate != 1.0f ) {
			yCount++;
			lInfo[4][yCount].setString("성장속도 "+(int)((tower.ocBuff.growthAccelerationRate - 1)*100)+" % 증가");
		}
		
		//폭탄
		lInfo[5][0].setString(""+(int)(tower.getDestroyBomb().damage));
		// Each damage type's share is its ratio times the bomb's total damage; for example, 0.4 ×
		// 50 shows 20. Row 3 is not written.
		lInfo[5][1].setString(""+(int)(tower.getDestroyBomb().physicalDamageRatio * tower.getDestroyBomb().damage));
		lInfo[5][2].setString(""+(int)(tower.getDestroyBomb().heatDamageRatio * tower.getDestroyBomb().damage));
		lInfo[5][4].setString(""+(int)(tower.getDestroyBomb().toxicDamageRatio * tower.getDestroyBomb().damage));
		lInfo[5][5].setString(""+(int)(tower.getDestroyBomb().slowdownDamageRatio * tower.getDestroyBomb().damage));
		lInfo[5][6].setString(""+(int)(tower.getDestroyBomb().bulletType.bombRange));
		
		infoLayer[0].setVisible(true);
		// Reuses the tab handler with the first tab as the sender. This selects that tab and hides
		// every other page, so each init opens on page 0.
		menuClick(menus[0]);
	}
	
	/**
	 * The sender's tag, 0 to 5 from the constructor, indexes both menus and infoLayer. Everything
	 * is unselected and hidden first, so exactly one tab and one page end up active. The sender
	 * must be a CCMenuItemImage for the cast.
	 */
	public void menuClick(Object sender)
	{
		Log.i("TRACE", "click:"+((CCMenuItemImage)sender).getTag());
		
		for(int i = 0; i < 6; i++)
		{
			menus[i].unselected();
			infoLayer[i].setVisible(false);
		}
		menus[((CCMenuItemImage) sender).getTag()].selected();
		infoLayer[((CCMenuItemImage) sender).getTag()].setVisible(true);
	}
	/**
	 * The layer is only hidden, not removed, so the same instance can be reused by calling init
	 * with another card. Hiding goes through the overridden setVisible, which also disables tab
	 * touches.
	 */
	public void btnClose(Object sender)
	{
		setVisible(false);
	}
}
