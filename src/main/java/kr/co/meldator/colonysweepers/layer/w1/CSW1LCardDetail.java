/*
 * Shows the detail screen for one tower card: a large card face with a grade frame, illustration,
 * gem, level digits and experience bar, beside a right-hand panel that is either a
 * point-allocation editor or a set of tabbed stat panels. Every entry point goes through
 * init(CSUDTowerCard), which stores the card and its tower object in data and obj; every later
 * builder reads these two fields. It then picks the point editor when the card has unspent points,
 * and the info tabs otherwise. The two other entry points wrap init in an animated entrance,
 * either a two-stage orbit flip that reveals a drawn card or a small card that flies and scales
 * onto the card face, and both keep the root node hidden until their last callback. In the editor,
 * plus presses arrive through onClickPlus, which recomputes the pressed row and spends one point;
 * confirm writes every row back into the card data and persists it, while reset and cancel discard
 * the pending allocation.
 */
package kr.co.meldator.colonysweepers.layer.w1;


import java.util.ArrayList;
import java.util.Formatter;

import kr.co.meldator.colonysweepers.R;
import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.layer.CSW1LBase;
import kr.co.meldator.colonysweepers.layer.LayerCommon;
import kr.co.meldator.colonysweepers.layer.w1.common.CSW1SCard;
import kr.co.meldator.colonysweepers.object.CSObjectManager;
import kr.co.meldator.colonysweepers.object.CSW2OTower;
import kr.co.meldator.colonysweepers.object.CS_BULLET_TRAJECTORY;
import kr.co.meldator.colonysweepers.object.CS_TOWER_GRADE;
import kr.co.meldator.colonysweepers.object.CS_TOWER_TYPE;
import kr.co.meldator.colonysweepers.object.CS_WEAPON_ATTACK_TYPE;
import kr.co.meldator.colonysweepers.particle.CSParticleCardOpen;
import kr.co.meldator.colonysweepers.userdata.CSUDTowerCard;
import kr.co.meldator.colonysweepers.userdata.CSUserDataManager;

import org.cocos2d.actions.camera.CCOrbitCamera;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;

/**
 * Children of node follow a fixed z order: the right-hand panel (nodeTemp) sits at -1 and
 * cardFront at 1, so the card face always draws over the panel background. Anything attached to
 * cardFront is discarded whenever setBg replaces it.
 */
public class CSW1LCardDetail extends CCLayer{

	/**
	 * Gem thumbnail attached to cardFront. init removes it and recreates it; it stays null when
	 * the card has no gem.
	 */
	private CCSprite gem;
	/**
	 * Digit sprites for the level, one or two of them, drawn on cardFront. init removes the
	 * previous set before drawing the new one.
	 */
	private ArrayList<CCSprite> 
	cardLevel;
	/**
	 * Level, name and experience labels are created once in the constructor. Later cards only
	 * change their strings, so their positions and fonts stay fixed.
	 */
	private CCLabel 
	lLevel,
	lName,
	lExp;
	/**
	 * Gray applied in the buff tab to bonus rows whose increase works out to exactly zero.
	 */
	private final ccColor3B disableTextColor = new ccColor3B(150,150,150); 
	/**
	 * Experience bar. init crops its texture rect to a width proportional to the experience rate,
	 * rather than scaling the sprite.
	 */
	private CCSprite 
	sExp;

	/**
	 * cardIlust and cardFront make up the big card face. result_bg, result and random are the
	 * pieces of the reveal animation and hang under buyNode.
	 */
	CCSprite
	cardIlust,
	result_bg,
	result,
	random,
	cardFront;

	/**
	 * Small card that initMove flies onto the card face; moveAnimation removes it and sets it back
	 * to null.
	 */
	CSW1SCard
	resultCard;

	/**
	 * node is the root container. nodeTemp holds the whole right-hand panel and is thrown away and
	 * rebuilt by initPoints and initInfo. buyNode carries the reveal animation. The four tab
	 * panels are built lazily as children of nodeTemp and cached until initInfo clears them.
	 */
	CCNode 
	node,
	nodeTemp,
	buyNode,
	nodeDefense,
	nodeAttack,
	nodeProduction,
	nodeBuff
	;

	/**
	 * menuUpgrade is indexed by tag: 0 reset, 1 confirm, 2 cancel. btnTabs holds the four info
	 * tabs in the same order as onTabsClick's switch.
	 */
	CCMenuItemImage 
	menuUpgrade[],
	btnTabs[]
	;
	CCMenu 
	menuClose;

	/**
	 * Points still unspent in the current editing session. It starts from data.getPoint(), drops
	 * by one per plus press, and is written back to data only on confirm.
	 */
	int remainPoint = 0;
	CCLabel remainPointLabel;

	/**
	 * Editor rows in display order. A row's list index is the number that upgrade() and save()
	 * switch on, so the three per-type switches must add, recompute and store rows in the same
	 * order.
	 */
	ArrayList<CSW1LCardPoint> upgradeList;

	/**
	 * The card being shown, set by init. Every builder and handler below reads it, so none of them
	 * can run before the first init.
	 */
	CSUDTowerCard 
	data;

	/**
	 * Tower object of data, cached by init. Its towerType selects the editor layout, and its grade
	 * selects frames and sounds.
	 */
	CSW2OTower 
	obj;

	/**
	 * Receives onCardDetailClosed with the current card when close runs.
	 */
	CSW1LBase parent;
	/**
	 * x positions of the label, icon and value columns used by initStringLeft and initStringRight.
	 * Values are in node coordinates.
	 */
	float
	leftStringX = 549,

	leftIcon1 = 741,	// power icon 위치
	leftIcon2 = 802,	// mineral icon 위치

	leftValueX = 764,	//power value 위치
	leftValueX2 = 825,	// mineral value 위치

	rightStringX = 875,	// 오른쪽 라벨 위치
	rightIcon = 1073,	// power icon 위치
	rightValueX = 1096	//power value 위치
	;

	/**
	 * Source of localized texts, looked up by script number throughout the panels.
	 */
	private final CSObjectManager objectManager;

	/**
	 * Color that replaces a value's normal color when a gem raises that stat.
	 */
	ccColor3B gemSupportColor; 

	/**
	 * Baselines of the summary rows, 26 units apart going down from 481. A row index advances only
	 * when its row is drawn, so optional rows that are absent let later rows move up.
	 */
	float topY[] = {
			481,
			455,
			429,
			403,
			377
	};

	/**
	 * Sprites that init detaches and drops at the start of every card.
	 */
	ArrayList<CCSprite> icon;

	/**
	 * Builds the parts that persist across cards: the root node, a placeholder card face, and the
	 * level, name and experience widgets. Their text is replaced on each init. The constructor
	 * does not touch data, so no card is required until init is called.
	 */
	public CSW1LCardDetail(CSW1LBase parent){
		this.parent = parent;
		node = CCNode.node();
		// Every child coordinate in this class is relative to this (31,40) offset, including the
		// target point that the entrance animations compute.
		node.setPosition(31,40);
		addChild(node);
		objectManager = CSObjectManager.getInsetance();
		gemSupportColor = new ccColor3B(0xFF, 0xC0, 0x20);
		// Placeholder frame so that cardFront is never null; setBg replaces it on every init.
		cardFront = CCSprite.sprite("w/card/bg_images/normal_big.png");
		cardFront.setAnchorPoint(0,0);
		cardFront.setPosition(41,34);
		node.addChild(cardFront,1);
		
		lLevel =CCLabel.makeLabel("LV.1",CSContext.getOrbitronFontPath(), 24);
		lLevel.setPosition(618, 510);
		lLevel.setAnchorPoint(0.5f,0);
		node.addChild(lLevel);
		
		// Language code 0 gets the larger 40-point name font; every other language uses 30.
		if(CSContext.languageCode == 0)
			lName =CCLabel.makeLabel("Tower Name",CSContext.getMainFontPath(), 40);
		else
			lName =CCLabel.makeLabel("Tower Name",CSContext.getMainFontPath(), 30);
		
		lName.setPosition(722, 570);
		lName.setAnchorPoint(0.5f,0);
		node.addChild(lName);

		sExp = CCSprite.sprite("w1/info/card/exp.png");
		sExp.setAnchorPoint(0,0);
		sExp.setPosition(743, 516);
		node.addChild(sExp);
		
		lExp =CCLabel.makeLabel("EXP",CSContext.getMainFontPath(), 24);
		lExp.setPosition(1135, 513);
		lExp.setAnchorPoint(0.5f,0);
		node.addChild(lExp);

		icon = new ArrayList<CCSprite>();

		// detailInfoFontSize is a blank final field, so this branch is its only assignment: 26 for
		// language 0, 20 otherwise. The tab builders use it for row captions.
		if(CSContext.languageCode == 0)
			detailInfoFontSize = 26;
		else
			detailInfoFontSize = 20;
	}


	/**
	 * Passes straight to CCLayer. init shows the layer through this method and close hides it.
	 */
	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
	}

	/**
	 * Builds the point-allocation editor into a fresh nodeTemp: a background, a title bar holding
	 * the remaining point count, and three action buttons, followed by the upgrade rows. It reads
	 * data.getPoint() and obj.towerType, so data must already be set. Any open tab panels are lost
	 * with the old nodeTemp, and the cached references stay non-null until initInfo clears them.
	 */
	public void initPoints()
	{
		//////////////point 바 초기화//////////
		if(nodeTemp!=null)
		{
			nodeTemp.removeSelf();
			nodeTemp=null;
		}
		nodeTemp =CCNode.node();
		nodeTemp.setPosition(0,0);
		// Added at z -1 so that cardFront, at z 1 on the same node, stays in front.
		node.addChild(nodeTemp,-1);

		CCSprite bg = CCSprite.sprite("w/info/card/bg2.png");
		bg.setAnchorPoint(0,0);
		bg.setPosition(0,0);
		nodeTemp.addChild(bg);

		CCSprite titleBg;

		titleBg = CCSprite.sprite("w1/info/upgrade/title_bg.png");
		titleBg.setAnchorPoint(0,0.5f);
		titleBg.setPosition(904,458);
		nodeTemp.addChild(titleBg);
		CCLabel
		title = CCLabel.makeLabel(objectManager.getScript(487),CSContext.getMainFontPath() , 25);
		title.setPosition(titleBg.getContentSizeRef().width/2,titleBg.getContentSizeRef().height/2);
		title.setAnchorPoint(0.5f, 0.5f);
		titleBg.addChild(title);

		// The session starts with nothing spent, and remainPoint equals the stored pool.
		remainPoint =data.getPoint();
		remainPointLabel = CCLabel.makeLabel(Integer.toString(data.getPoint()),CSContext.getMainFontPath() , 25);
		remainPointLabel.setPosition(268, titleBg.getContentSizeRef().height/2);
		remainPointLabel.setAnchorPoint(0.5f, 0.5f);
		remainPointLabel.setColor(ccColor3B.ccc3(122,152,251));
		titleBg.addChild(remainPointLabel);

		// Buttons sit side by side, with each x equal to its width times its index. With a button
		// width of w they land at 0, w and 2w inside the menu placed at (646,20).
		menuUpgrade = new CCMenuItemImage[3];
		String[] tempString={ 
				objectManager.getScript(484),// reset
				objectManager.getScript(485),// confirm
				objectManager.getScript(486),// cancel
		};
		for (int i = 0; i < menuUpgrade.length; i++) {
			menuUpgrade[i] =CCMenuItemImage.item("w1/info/upgrade/btn_off.png", "w1/info/upgrade/btn_on.png" , "w1/info/upgrade/btn_disable.png" , this, "onClickPointMenu");
			menuUpgrade[i].setTag(i);
			menuUpgrade[i].setPosition(menuUpgrade[i].getContentSizeRef().width*i, 0);
			menuUpgrade[i].setAnchorPoint(0, 0);
			CCLabel tempLabel = CCLabel.makeLabel(tempString[i],CSContext.getMainFontPath(),25);
			tempLabel.setPosition(menuUpgrade[i].getContentSizeRef().width/2, menuUpgrade[i].getContentSizeRef().height/2);
			tempLabel.setAnchorPoint(0.5f, 0.5f);
			menuUpgrade[i].addChild(tempLabel);

			// Reset and confirm start disabled because nothing is pending. Cancel stays enabled
			// and leaves the editor through initInfo.
			if(i<2)
				menuUpgrade[i].setIsEnabled(false);
		}
		CCMenu menuPoint =CCMenu.menu(menuUpgrade);
		menuPoint.setPosition(646, 20);
		nodeTemp.addChild(menuPoint);

		initUpgradeList();
	}

	/**
	 * The button tag selects the action. Any press first disables reset and confirm and enables
	 * cancel, so after a reset or a confirm another plus press is needed before confirm becomes
	 * available again.
	 */
	public void onClickPointMenu(Object sendor){
		int i =((CCMenuItemImage)sendor).getTag();
		menuUpgrade[0].setIsEnabled(false);
		menuUpgrade[1].setIsEnabled(false);
		menuUpgrade[2].setIsEnabled(true);
		if(i==0){		// reset
			// Reset restores the count and the blue color and tells each row to drop its pending
			// upgrades. data itself is not touched.
			remainPoint =data.getPoint();
			remainPointLabel.setString(Integer.toString(remainPoint));
			remainPointLabel.setColor(ccColor3B.ccc3(122,152,251));
			for (int j = 0; j < upgradeList.size(); j++) {
				upgradeList.get(j).reset();
			}
		}
		// Order matters here. Each row saves first, and then save() reads getSavePoint from the
		// rows into data. The pool is then reduced to what is left, and the whole user data set is
		// persisted. For example, with 5 points and 2 presses, data ends up holding 3 points.
		if(i==1){	// confirm
			for (int j = 0; j < upgradeList.size(); j++) {
				upgradeList.get(j).save();
			}
			save();
			data.setPoint(remainPoint);
			CSUserDataManager.getInsetance().save();			
		}
		// Cancel swaps the editor for the tabbed info view without writing any row. The point pool
		// in data keeps its stored value.
		if(i==2)	// "취소"
		{
			initInfo();
		}
	}
	/**
	 * The sender's tag is used as the row index for upgrade. A press makes reset and confirm
	 * available and cancel unavailable, spends one point and turns the count red. When the count
	 * lands exactly on zero, every row is told through remainPointIsZero; with 1 point left, one
	 * press reaches that case.
	 */
	public void onClickPlus(Object sendor){
		int i =((CCMenuItemImage)sendor).getTag();
		upgrade(i);
		menuUpgrade[0].setIsEnabled(true);
		menuUpgrade[1].setIsEnabled(true);
		menuUpgrade[2].setIsEnabled(false);
		remainPoint--;
		remainPointLabel.setString(Integer.toString(remainPoint));
		remainPointLabel.setColor(ccColor3B.ccc3(245,106,91));
		if(remainPoint==0){
			for (int j = 0; j < upgradeList.size(); j++) {
				upgradeList.get(j).remainPointIsZero();
			}
		}
	}
	/**
	 * Builds the editor rows for the tower type. The construction cost row always comes first at
	 * index 0. Where a stat does not apply, the row is still added, but it is constructed with -1
	 * instead of its index and shows the value without gem scaling, so later indices keep their
	 * positions. Row counts are 6 for production, 3 for wall, 5 for support, 2 for destruct and 6
	 * for attack; any other type gets an empty list.
	 */
	private void initUpgradeList(){
		upgradeList = new ArrayList<CSW1LCardPoint>();
		switch(obj.towerType){
		case PRODUCTION:{

			// The construction row shows power cost as its main value with a power icon, and
			// material cost as a second value flagged as not power. Both come from the calculators
			// for the card's current construction points.
			CSW1LCardPoint temp8 =new CSW1LCardPoint(this, 0, CSObjectManager.getInsetance().getScript(11) /*"건설비용"*/, false);
			temp8.initValue(data.getpConstruct(), 0, data.calculateBuildPowerConsumption(data.getpConstruct()));
			temp8.addIconAndIsPower(true);
			temp8.addInitValue2AndIsPower(data.calculateBuildMaterialConsumption(data.getpConstruct()), false);
			nodeTemp.addChild(temp8);
			upgradeList.add(temp8);

			CSW1LCardPoint temp0;
			// The last constructor argument flags a gem boost, which is true when the gem HP rate
			// exceeds 1. The shown value includes that rate: with a calculated max HP of 200 and a
			// gem rate of 1.1, the row starts at 220.
			if(data.getGemHpIncreaseRate()>1)
				temp0 = new CSW1LCardPoint(this,1,CSObjectManager.getInsetance().getScript(14) /*"Hp"*/,true);
			else
				temp0 = new CSW1LCardPoint(this,1,CSObjectManager.getInsetance().getScript(14) /*"Hp"*/,false);
			temp0.initValue(data.getpHp(),0, data.calculateMaxHP(data.getpHp())*data.getGemHpIncreaseRate());
			nodeTemp.addChild(temp0);
			upgradeList.add(temp0);

			// Armor is upgradable only when the tower's armor sums to more than zero. Otherwise
			// the row gets -1 and the raw defense, and save() skips it unless the row reports
			// isEnable().
			if(obj.getArmor().sumOfDefense>0){
				CSW1LCardPoint temp1;
				if(data.getGemArmorIncreaseRate()>1)
					temp1 = new CSW1LCardPoint(this,2,CSObjectManager.getInsetance().getScript(21) /*"방어"*/,true);
				else
					temp1 = new CSW1LCardPoint(this,2,CSObjectManager.getInsetance().getScript(21) /*"방어"*/,false);
				temp1.initValue(data.getpArmor(), 0,data.calculateDefense(data.getpArmor())*data.getGemArmorIncreaseRate());
				nodeTemp.addChild(temp1);
				upgradeList.add(temp1);
			} else
			{
				CSW1LCardPoint temp1 = new CSW1LCardPoint(this,-1,CSObjectManager.getInsetance().getScript(21) /*"방어"*/,false);
				temp1.initValue(data.getpArmor(), 0, data.calculateDefense(data.getpArmor()));
				nodeTemp.addChild(temp1);
				upgradeList.add(temp1);	
			}
			
			// The production, storage and metal rows follow the same pattern: a positive base
			// value in obj.ocProduction gives the row its index, and otherwise the row gets -1.
			if(obj.ocProduction.powerProduction>0){
				CSW1LCardPoint temp4 =new CSW1LCardPoint(this,3,CSObjectManager.getInsetance().getScript(17) /*"발전량"*/,false);
				temp4.initValue(data.getpPower(), 0, data.calculatePowerProduction(data.getpPower()));
				nodeTemp.addChild(temp4);
				upgradeList.add(temp4);
			} else
			{
				CSW1LCardPoint temp4 =new CSW1LCardPoint(this,-1,CSObjectManager.getInsetance().getScript(17) /*"발전량"*/,false);
				temp4.initValue(data.getpPower(), 0, data.calculatePowerProduction(data.getpPower()));
				nodeTemp.addChild(temp4);
				upgradeList.add(temp4);
			}
			
			if(obj.ocProduction.powerStorage>0){
				CSW1LCardPoint temp10 =new CSW1LCardPoint(this,4,CSObjectManager.getInsetance().getScript(18) /*"저장량"*/,false);
				temp10.initValue(data.getpStorage(), 0, data.calculatePowerStorage(data.getpStorage()));
				nodeTemp.addChild(temp10);
				upgradeList.add(temp10);
			} else
			{
				CSW1LCardPoint temp10 =new CSW1LCardPoint(this,-1,CSObjectManager.getInsetance().getScript(18) /*"저장량"*/,false);
				temp10.initValue(data.getpStorage(), 0, data.calculatePowerStorage(data.getpStorage()));
				nodeTemp.addChild(temp10);
				upgradeList.add(temp10);
			}
			
			// The metal row is set up with init rather than initValue, and upgrade() updates it
			// with upgradeAttackSpeed. This is the same pair the attack-speed row uses.
			if(obj.ocProduction.metalProductionRate>0){
				CSW1LCardPoint temp5 =new CSW1LCardPoint(this,5,CSObjectManager.getInsetance().getScript(19) /*"생산량"*/,false);
				temp5.init(data.getpMetal(), 0, data.calculateMetalProductionRate(data.getpMetal()));
				nodeTemp.addChild(temp5);
				upgradeList.add(temp5);
			} else
			{
				CSW1LCardPoint temp5 =new CSW1LCardPoint(this,-1,CSObjectManager.getInsetance().getScript(19) /*"생산량"*/,false);
				temp5.init(data.getpMetal(), 0, data.calculateMetalProductionRate(data.getpMetal()));
				nodeTemp.addChild(temp5);
				upgradeList.add(temp5);
			}

		}break;
		case WALL:{

			CSW1LCardPoint temp8 =new CSW1LCardPoint(this,0,CSObjectManager.getInsetance().getScript(11) /*"건설비용"*/,false);
			temp8.initValue(data.getpConstruct(), 0,data.calculateBuildPowerConsumption(data.getpConstruct()));
			temp8.addIconAndIsPower(true);
			temp8.addInitValue2AndIsPower(data.calculateBuildMaterialConsumption(data.getpConstruct()), false);
			nodeTemp.addChild(temp8);
			upgradeList.add(temp8);

			CSW1LCardPoint temp0;
			if(data.getGemHpIncreaseRate()>1)
				temp0 = new CSW1LCardPoint(this,1,CSObjectManager.getInsetance().getScript(14) /*"Hp"*/,true);
			else
				temp0 = new CSW1LCardPoint(this,1,CSObjectManager.getInsetance().getScript(14) /*"Hp"*/,false);
			temp0.initValue(data.getpHp(),0, data.calculateMaxHP(data.getpHp())*data.getGemHpIncreaseRate());
			nodeTemp.addChild(temp0);
			upgradeList.add(temp0);

			if(obj.getArmor().sumOfDefense>0){
				CSW1LCardPoint temp1;
				if(data.getGemArmorIncreaseRate()>1)
					temp1 = new CSW1LCardPoint(this,2,CSObjectManager.getInsetance().getScript(21) /*"방어"*/,true);
				else
					temp1 = new CSW1LCardPoint(this,2,CSObjectManager.getInsetance().getScript(21) /*"방어"*/,false);
				temp1.initValue(data.getpArmor(), 0,data.calculateDefense(data.getpArmor())*data.getGemArmorIncreaseRate());
				nodeTemp.addChild(temp1);
				upgradeList.add(temp1);
			} else
			{
				CSW1LCardPoint temp1 = new CSW1LCardPoint(this,-1,CSObjectManager.getInsetance().getScript(21) /*"방어"*/,false);
				temp1.initValue(data.getpArmor(), 0, data.calculateDefense(data.getpArmor()));
				nodeTemp.addChild(temp1);
				upgradeList.add(temp1);
			}

		}break;
		case SUPPORT:{

			CSW1LCardPoint temp8 =new CSW1LCardPoint(this,0,CSObjectManager.getInsetance().getScript(11) /*"건설비용"*/,false);
			temp8.initValue(data.getpConstruct(), 0,data.calculateBuildPowerConsumption(data.getpConstruct()));
			temp8.addIconAndIsPower(true);
			temp8.addInitValue2AndIsPower(data.calculateBuildMaterialConsumption(data.getpConstruct()), false);
			nodeTemp.addChild(temp8);
			upgradeList.add(temp8);

			CSW1LCardPoint temp0;
			if(data.getGemHpIncreaseRate()>1)
				temp0 = new CSW1LCardPoint(this,1,CSObjectManager.getInsetance().getScript(14) /*"Hp"*/,true);
			else
				temp0 = new CSW1LCardPoint(this,1,CSObjectManager.getInsetance().getScript(14) /*"Hp"*/,false);
			temp0.initValue(data.getpHp(),0, data.calculateMaxHP(data.getpHp())*data.getGemHpIncreaseRate());
			nodeTemp.addChild(temp0);
			upgradeList.add(temp0);

			if(obj.getArmor().sumOfDefense>0){
				CSW1LCardPoint temp1;
				if(data.getGemArmorIncreaseRate()>1)
					temp1 = new CSW1LCardPoint(this,2,CSObjectManager.getInsetance().getScript(21) /*"방어"*/,true);
				else
					temp1 = new CSW1LCardPoint(this,2,CSObjectManager.getInsetance().getScript(21) /*"방어"*/,false);
				temp1.initValue(data.getpArmor(), 0,data.calculateDefense(data.getpArmor())*data.getGemArmorIncreaseRate());
				nodeTemp.addChild(temp1);
				upgradeList.add(temp1);
			} else
			{
				CSW1LCardPoint temp1 = new CSW1LCardPoint(this,-1,CSObjectManager.getInsetance().getScript(21) /*"방어"*/,false);
				temp1.initValue(data.getpArmor(), 0, data.calculateDefense(data.getpArmor()));
				nodeTemp.addChild(temp1);
				upgradeList.add(temp1);	
			}

			// The support rows are buff range at index 3 and buff strength at index 4. Strength is
			// given -1 as its value, both here and in upgrade(), instead of a calculated figure.
			CSW1LCardPoint temp4 = new CSW1LCardPoint(this,3,CSObjectManager.getInsetance().getScript(436) /*"지원범위"*/,false);
			temp4.initValue(data.getpBuffRange(),0, data.calculateBuffRange(data.getpBuffRange()));
			nodeTemp.addChild(temp4);
			upgradeList.add(temp4);

			CSW1LCardPoint temp5 = new CSW1LCardPoint(this,4,CSObjectManager.getInsetance().getScript(437) /*"지원강함"*/,false);
			temp5.initValue(data.getpBuffStrength(),0, -1);
			nodeTemp.addChild(temp5);
			upgradeList.add(temp5);

		}break;
		case DESTRUCT:{
			CSW1LCardPoint temp8 =new CSW1LCardPoint(this,0,CSObjectManager.getInsetance().getScript(11) /*"건설비용"*/,false);
			temp8.initValue(data.getpConstruct(), 0,data.calculateBuildPowerConsumption(data.getpConstruct()));
			temp8.addIconAndIsPower(true);
			temp8.addInitValue2AndIsPower(data.calculateBuildMaterialConsumption(data.getpConstruct()), false);
			nodeTemp.addChild(temp8);
			upgradeList.add(temp8);

			// For destruct towers, index 1 is destroy damage rather than HP, and save() maps index
			// 1 to setpDestroyDamage for this type.
			CSW1LCardPoint temp1;
			if(data.getGemDamageIncreaseRate()>1)
				temp1 = new CSW1LCardPoint(this,1, CSObjectManager.getInsetance().getScript(20) /*"공격력"*/,true);
			else
				temp1 = new CSW1LCardPoint(this,1, CSObjectManager.getInsetance().getScript(20) /*"공격력"*/,false);
			temp1.initValue(data.getpDestroyDamage(), 0,data.calculateDestroyDamage(data.getpDestroyDamage())*data.getGemDamageIncreaseRate());
			nodeTemp.addChild(temp1);
			upgradeList.add(temp1);
		}break;
		case ATTACK:{

			CSW1LCardPoint temp8 =new CSW1LCardPoint(this,0,CSObjectManager.getInsetance().getScript(11) /*"건설비용"*/,false);
			temp8.initValue(data.getpConstruct(), 0, data.calculateBuildPowerConsumption(data.getpConstruct()));
			temp8.addIconAndIsPower(true);
			temp8.addInitValue2AndIsPower(data.calculateBuildMaterialConsumption(data.getpConstruct()), false);
			nodeTemp.addChild(temp8);
			upgradeList.add(temp8);

			CSW1LCardPoint temp0;
			if(data.getGemHpIncreaseRate()>1)
				temp0 = new CSW1LCardPoint(this,1,CSObjectManager.getInsetance().getScript(14) /*"Hp"*/,true);
			else
				temp0 = new CSW1LCardPoint(this,1,CSObjectManager.getInsetance().getScript(14) /*"Hp"*/,false);
			temp0.initValue(data.getpHp(), 0,data.calculateMaxHP(data.getpHp())*data.getGemHpIncreaseRate());
			nodeTemp.addChild(temp0);
			upgradeList.add(temp0);

			if(obj.getArmor().sumOfDefense>0){
				CSW1LCardPoint temp1;
				if(data.getGemArmorIncreaseRate()>1)
					temp1 = new CSW1LCardPoint(this,2,CSObjectManager.getInsetance().getScript(21) /*"방어"*/,true);
				else
					temp1 = new CSW1LCardPoint(this,2,CSObjectManager.getInsetance().getScript(21) /*"방어"*/,false);
				temp1.initValue(data.getpArmor(), 0 ,data.calculateDefense(data.getpArmor())*data.getGemArmorIncreaseRate());
				nodeTemp.addChild(temp1);
				upgradeList.add(temp1);
			} else
			{
				CSW1LCardPoint temp1 = new CSW1LCardPoint(this,-1, CSObjectManager.getInsetance().getScript(21) /*"방어"*/,false);
				temp1.initValue(data.getpArmor(), 0 , data.calculateDefense(data.getpArmor()));
				nodeTemp.addChild(temp1);
				upgradeList.add(temp1);
			}

			CSW1LCardPoint temp4;
			if(data.getGemDamageIncreaseRate()>1)
				temp4 = new CSW1LCardPoint(this,3, CSObjectManager.getInsetance().getScript(20) /*"공격력"*/,true);
			else
				temp4 = new CSW1LCardPoint(this,3, CSObjectManager.getInsetance().getScript(20) /*"공격력"*/,false);
			// Damage is scaled by the gem damage rate in the same way HP is scaled by the gem HP
			// rate.
			temp4.initValue(data.getpDamage(), 0 ,data.calculateDamage(data.getpDamage())*data.getGemDamageIncreaseRate());
			nodeTemp.addChild(temp4);
			upgradeList.add(temp4);

			// For attack delay a gem helps when its rate is below 1, so the flag test is reversed.
			// The row shows 30 divided by the scaled delay: a delay of 15 with rate 1 gives 2.0,
			// and with rate 0.75 gives 30/11.25, about 2.67.
			CSW1LCardPoint temp7;
			if(data.getGemAttackDelayIncreaseRate()<1)
				temp7 = new CSW1LCardPoint(this,4, CSObjectManager.getInsetance().getScript(16) /*"공격속도"*/,true);
			else
				temp7 = new CSW1LCardPoint(this,4, CSObjectManager.getInsetance().getScript(16) /*"공격속도"*/,false);
			temp7.init(data.getpAttackSpeed(), 0 ,30/((data.calculateAttackDelay(data.getpAttackSpeed()))*data.getGemAttackDelayIncreaseRate()));
			nodeTemp.addChild(temp7);
			upgradeList.add(temp7);

			// Range is upgradable only when the weapon's target range is under 9999. Otherwise the
			// row gets -1 and the unscaled range.
			if(obj.getWeapon().targetRange<9999){
				CSW1LCardPoint temp6;
				if(data.getGemTargetRangeIncreaseRate()>1)
					temp6 = new CSW1LCardPoint(this,5, CSObjectManager.getInsetance().getScript(15)/*"공격범위"*/,true);
				else
					temp6 = new CSW1LCardPoint(this,5, CSObjectManager.getInsetance().getScript(15)/*"공격범위"*/,false);
				temp6.initValue(data.getpAttackRange(), 0, data.calculateTargetRange(data.getpAttackRange())*data.getGemTargetRangeIncreaseRate());
				nodeTemp.addChild(temp6);
				upgradeList.add(temp6);
			} else
			{
				CSW1LCardPoint temp6 = new CSW1LCardPoint(this,-1, CSObjectManager.getInsetance().getScript(15)/*"공격범위"*/,false);
				temp6.initValue(data.getpAttackRange(), 0, data.calculateTargetRange(data.getpAttackRange()));
				nodeTemp.addChild(temp6);
				upgradeList.add(temp6);
			}
		}break;
		}
		// Rows stack downward 62 units apart: index 0 at y 388, index 1 at 326, and so on down to
		// index 5 at 78.
		for (int i = 0; i < upgradeList.size(); i++) {
			upgradeList.get(i).setPosition(563, 388-(62*i));
		}
	}
	/**
	 * Recomputes the pressed row's value for that row's current upgrade count, using the same
	 * calculator and gem multiplier as initUpgradeList, so the figure stays on the same scale as
	 * the starting value. An index that matches no branch changes nothing here, although
	 * onClickPlus still spends the point.
	 */
	private void upgrade(int i){
		switch(obj.towerType){
		case PRODUCTION:{
			// Index 0 is the construction row in every type. Both the power and the material cost
			// are recomputed and passed together.
			if(i==0){
				upgradeList.get(i).upgradeConstructionCost(
						data.calculateBuildPowerConsumption(upgradeList.get(i).getUpgradeCount()),
						data.calculateBuildMaterialConsumption(upgradeList.get(i).getUpgradeCount())
						);
			} else {
				if(i==1)
					upgradeList.get(i).upgrade(data.calculateMaxHP((upgradeList.get(i).getUpgradeCount()))*data.getGemHpIncreaseRate());
				if(i==2)
					upgradeList.get(i).upgrade(data.calculateDefense(upgradeList.get(i).getUpgradeCount())*data.getGemArmorIncreaseRate());
				if(i==3)
					upgradeList.get(i).upgrade(data.calculatePowerProduction(upgradeList.get(i).getUpgradeCount()));
				if(i==4)
					upgradeList.get(i).upgrade(data.calculatePowerStorage(upgradeList.get(i).getUpgradeCount()));
				// Metal production goes through upgradeAttackSpeed, matching the init call used
				// when the row was built.
				if(i==5)
					upgradeList.get(i).upgradeAttackSpeed(data.calculateMetalProductionRate(upgradeList.get(i).getUpgradeCount()));
			}
		}break;
		case WALL:{
			if(i==0){
				upgradeList.get(i).upgradeConstructionCost(
						data.calculateBuildPowerConsumption(upgradeList.get(i).getUpgradeCount()),
						data.calculateBuildMaterialConsumption(upgradeList.get(i).getUpgradeCount())
						);
			} else {
				if(i==1)
					upgradeList.get(i).upgrade(data.calculateMaxHP((upgradeList.get(i).getUpgradeCount()))*data.getGemHpIncreaseRate());
				if(i==2)
					upgradeList.get(i).upgrade(data.calculateDefense(upgradeList.get(i).getUpgradeCount())*data.getGemArmorIncreaseRate());
			}
		}break;
		case SUPPORT:{
			if(i==0){
				upgradeList.get(i).upgradeConstructionCost(
						data.calculateBuildPowerConsumption(upgradeList.get(i).getUpgradeCount()),
						data.calculateBuildMaterialConsumption(upgradeList.get(i).getUpgradeCount())
						);
			} else {
				if(i==1)
					upgradeList.get(i).upgrade(data.calculateMaxHP((upgradeList.get(i).getUpgradeCount()))*data.getGemHpIncreaseRate());
				if(i==2)
					upgradeList.get(i).upgrade(data.calculateDefense(upgradeList.get(i).getUpgradeCount())*data.getGemArmorIncreaseRate());
				if(i==3)
					upgradeList.get(i).upgrade(data.calculateBuffRange(upgradeList.get(i).getUpgradeCount()));
				// Buff strength passes -1 again, just as it did when the row was created.
				if(i==4)
					upgradeList.get(i).upgrade(-1);
			}
		}break;
		case DESTRUCT:{
			if(i==0){
				upgradeList.get(i).upgradeConstructionCost(
						data.calculateBuildPowerConsumption(upgradeList.get(i).getUpgradeCount()),
						data.calculateBuildMaterialConsumption(upgradeList.get(i).getUpgradeCount())
						);
			} else {
				if(i==1)
					upgradeList.get(i).upgrade(data.calculateDestroyDamage((upgradeList.get(i).getUpgradeCount()))*data.getGemDamageIncreaseRate());
			}
		}break;
		case ATTACK:{
			if(i==0){
				upgradeList.get(i).upgradeConstructionCost(
						data.calculateBuildPowerConsumption(upgradeList.get(i).getUpgradeCount()),
						data.calculateBuildMaterialConsumption(upgradeList.get(i).getUpgradeCount())
						);
			} else {
				if(i==1)
					upgradeList.get(i).upgrade(data.calculateMaxHP((upgradeList.get(i).getUpgradeCount()))*data.getGemHpIncreaseRate());
				if(i==2)
					upgradeList.get(i).upgrade(data.calculateDefense(upgradeList.get(i).getUpgradeCount())*data.getGemArmorIncreaseRate());
				if(i==3)
					upgradeList.get(i).upgrade(data.calculateDamage((upgradeList.get(i).getUpgradeCount()))*data.getGemDamageIncreaseRate());
				if(i==4)
				{
					// Uses the same 30 divided by (delay times gem rate) expression as the row's
					// initial value, so a count of 0 reproduces that value.
					upgradeList.get(i).upgradeAttackSpeed(30/((data.calculateAttackDelay(upgradeList.get(i).getUpgradeCount()))*data.getGemAttackDelayIncreaseRate()));
				}
				if(i==5)
					upgradeList.get(i).upgrade((data.calculateTargetRange(upgradeList.get(i).getUpgradeCount()))*data.getGemTargetRangeIncreaseRate());
			}
		}break;
		}
	}
	/**
	 * Copies each row's save point into the matching data field, by the row indices that
	 * initUpgradeList assigned. Armor, and production's power, storage and metal rows, are written
	 * only when the row reports isEnable(). Other rows are written unconditionally, and tower
	 * types outside the switch write nothing. This only changes data in memory; the confirm
	 * handler persists it afterwards.
	 */
	public void save (){
		switch(obj.towerType){
		case PRODUCTION:{
			data.setpConstruct(upgradeList.get(0).getSavePoint());
			data.setpHp(upgradeList.get(1).getSavePoint());
			if(upgradeList.get(2).isEnable())
				data.setpArmor(upgradeList.get(2).getSavePoint());
			if(upgradeList.get(3).isEnable())
				data.setpPower(upgradeList.get(3).getSavePoint());
			if(upgradeList.get(4).isEnable())
				data.setpStorage(upgradeList.get(4).getSavePoint());
			if(upgradeList.get(5).isEnable())
				data.setpMetal(upgradeList.get(5).getSavePoint());
		}
		break;
		case WALL:{
			data.setpConstruct(upgradeList.get(0).getSavePoint());
			data.setpHp(upgradeList.get(1).getSavePoint());
			if(upgradeList.get(2).isEnable())
				data.setpArmor(upgradeList.get(2).getSavePoint());
		}break;
		case SUPPORT:{
			data.setpConstruct(upgradeList.get(0).getSavePoint());
			data.setpHp(upgradeList.get(1).getSavePoint());
			if(upgradeList.get(2).isEnable())
				data.setpArmor(upgradeList.get(2).getSavePoint());
			data.setpBuffRange(upgradeList.get(3).getSavePoint());
			data.setpBuffStrength(upgradeList.get(4).getSavePoint());
		}break;
		case DESTRUCT:{
			data.setpConstruct(upgradeList.get(0).getSavePoint());
			data.setpDestroyDamage(upgradeList.get(1).getSavePoint());
		}break;
		case ATTACK:{
			data.setpConstruct(upgradeList.get(0).getSavePoint());
			data.setpHp(upgradeList.get(1).getSavePoint());
			if(upgradeList.get(2).isEnable())
				data.setpArmor(upgradeList.get(2).getSavePoint());
			data.setpDamage(upgradeList.get(3).getSavePoint());
			data.setpAttackSpeed(upgradeList.get(4).getSavePoint());
			data.setpAttackRange(upgradeList.get(5).getSavePoint());
		}break;
		}
	}
	/**
	 * Replaces the card frame with the one for the tower's grade; an unlisted grade falls back to
	 * the normal frame. Removing the old cardFront also removes everything attached to it, so init
	 * must call this before it attaches the illustration, gem and digits.
	 */
	private void setBg(){
		if(cardFront!=null){
			cardFront.removeSelf();
			cardFront=null;
		}
		switch(data.getTowerObject().grade){
		case LEGEND:
			cardFront = CCSprite.sprite("w/card/bg_images/legend_big.png");
			break;
		case UNIQUE:
			cardFront = CCSprite.sprite("w/card/bg_images/unique_big.png");
			break;
		case ELITE:
			cardFront = CCSprite.sprite("w/card/bg_images/elite_big.png");
			break;
		case RARE:
			cardFront = CCSprite.sprite("w/card/bg_images/rare_big.png");
			break;
		case NORMAL:
			cardFront = CCSprite.sprite("w/card/bg_images/normal_big.png");
			break;
		default:
			cardFront = CCSprite.sprite("w/card/bg_images/normal_big.png");
			break;
		}
		cardFront.setAnchorPoint(0,0);
		cardFront.setPosition(41,34);
		node.addChild(cardFront,1);
	}
	/**
	 * Same as init(towerCard), plus an optional entrance. With isRandom, a cover sprite chosen by
	 * randomIndex turns away over two orbit steps to reveal the card, and the root node stays
	 * hidden until animFinishAndSetVisible runs. randomIndex indexes a four-entry array, so it
	 * must lie in 0..3. Without isRandom the node is shown at once, unless isMove is set, in which
	 * case it stays hidden.
	 */
	public void init(CSUDTowerCard towerCard, int randomIndex, boolean isRandom, boolean isMove){
		
		init(towerCard);
		node.setVisible(false);
		// 애니메이션 
		if(isRandom){
			// A reveal already in progress is discarded so that only one buyNode exists.
			if(buyNode!=null){
				buyNode.removeSelf();
				buyNode=null;
			}
			//// 애니메이션 시작
			buyNode = CCNode.node();
			// Centered in the window in this layer's coordinates; animationFinish later moves it
			// onto the card face position.
			buyNode.setPosition(CSContext.winWidth/2, CSContext.winHeight/2);
			addChild(buyNode);

			////////////////////////////////////////////////////////// 애니메이션 배경 과 상품 이미지
			switch(towerCard.getTowerObject().grade){
			case LEGEND:
				result_bg = CCSprite.sprite("w/card/bg_images/legend_big.png");
				break;
			case UNIQUE:
				result_bg = CCSprite.sprite("w/card/bg_images/unique_big.png");
				break;
			case ELITE:
				result_bg = CCSprite.sprite("w/card/bg_images/elite_big.png");
				break;
			case RARE:
				result_bg = CCSprite.sprite("w/card/bg_images/rare_big.png");
				break;
			case NORMAL:
				result_bg = CCSprite.sprite("w/card/bg_images/normal_big.png");
				break;
			default:
				result_bg = CCSprite.sprite("w/card/bg_images/normal_big.png");
			break;
			}
			result_bg.setAnchorPoint(0.5f,0.5f);
			result_bg.setPosition(0, 0);
			// The frame and illustration are mirrored and the cover is not. The cover is removed
			// at the halfway point, so only the mirrored face is seen during the second quarter
			// turn.
			result_bg.setFlipX(true);
			buyNode.addChild(result_bg);

			result = CCSprite.sprite("illust/"+towerCard.id+".jpg");
			result.setAnchorPoint(0,0);
			result.setPosition(26,82);
			result.setFlipX(true);
			result_bg.addChild(result,-1);

			String name[] = {
					"bronze",
					"silver",
					"gold",
					"diamond"
			};
			// For example, randomIndex 2 selects "w/card/random/gold_big.png".
			String path = "w/card/random/"+name[randomIndex]+"_big.png";
			random = CCSprite.sprite(path);
			random.setAnchorPoint(0.5f,0.5f);
			random.setPosition(0, 0);
			buyNode.addChild(random);

			// One second, rotating the Z angle from 0 by 90 so that the node ends edge-on;
			// animationHalf then takes over.
			CCOrbitCamera anim1;
			anim1 = CCOrbitCamera.action(1, 1, 0, 0, 90, 0, 0);

			CCSequence action1 = CCSequence.actions(anim1, CCCallFuncN.action(this, "animationHalf"));
			buyNode.runAction(action1);

		} else{
			if(!isMove){
				node.setVisible(true);
			}
		}
	}
	/**
	 * Builds the card hidden, then flies a small card from (x, y) in this layer's coordinates to
	 * the centre of cardFront. That centre is node position plus cardFront position plus half its
	 * size, so (31+41+w/2, 40+34+h/2). The card is scaled by the width and height ratios to match
	 * the big face. The move and the scale both last one second and run together, then
	 * moveAnimation swaps in the real card.
	 */
	public void initMove(CSUDTowerCard towerCard, float x, float y){
		init(towerCard);
		resultCard = new CSW1SCard(towerCard);
		resultCard.setPosition(x, y);
		addChild(resultCard);
		node.setVisible(false);

		CCMoveTo move =CCMoveTo.action(1,
				CGPoint.make(
						node.getPositionRef().x+cardFront.getPositionRef().x+cardFront.getContentSizeRef().width/2,
						node.getPositionRef().y+cardFront.getPositionRef().y+cardFront.getContentSizeRef().height/2)
				);
		CCScaleTo sc =CCScaleTo.action(1, cardFront.getContentSizeRef().width/resultCard.getSize().width, cardFront.getContentSizeRef().height/resultCard.getSize().height);
		resultCard.runAction(CCSequence.actions(CCSpawn.actions(move,sc), CCCallFunc.action(this, "moveAnimation")));
		if(CSContext.isSound())
			SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.random_spin);
	}
	/**
	 * Drops the flying card and shows the full detail card that has been waiting hidden
	 * underneath.
	 */
	public void moveAnimation(){
		resultCard.removeSelf();
		resultCard=null;
		node.setVisible(true);
	}
	/**
	 * The cover is removed while the node is edge-on. A second quarter turn, from 90 by 90, then
	 * brings the mirrored face into view before animationFinish runs.
	 */
	public void animationHalf(Object sender){
		random.removeSelf();
		CCOrbitCamera  anim1 = CCOrbitCamera.action(1, 1, 0, 90, 90, 0, 0);
		CCSequence action1 = CCSequence.actions(anim1, CCCallFuncN.action(this, "animationFinish"));
		buyNode.runAction(action1);

	}
	/**
	 * Plays the grade's reveal sound when sound is on. UNIQUE and any other grade not listed play
	 * nothing. A particle burst then starts at the window centre, and after a 0.5 second pause
	 * buyNode moves to the card face centre, computed the same way as in initMove, before
	 * animFinishAndSetVisible runs.
	 */
	public void animationFinish(Object sender){
		if(CSContext.isSound()){
			switch(data.getTowerObject().grade){
			case LEGEND:
				SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.random_legend);
				break;
			case ELITE:
				SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.random_elite);
				break;
			case RARE:
				SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.random_rare);
				break;
			case NORMAL:
				SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.random_normal);
				break;
			}
		}
		CSParticleCardOpen open = CSParticleCardOpen.node_2();
		open.setPosition(CSContext.winWidth/2, CSContext.winHeight/2);
		addChild(open);
		CCMoveTo move =CCMoveTo.action(1,
				CGPoint.make(
						node.getPositionRef().x+cardFront.getPositionRef().x+cardFront.getContentSizeRef().width/2,
						node.getPositionRef().y+cardFront.getPositionRef().y+cardFront.getContentSizeRef().height/2)
				);
		buyNode.runAction(CCSequence.actions(CCDelayTime.action(0.5f), move, CCCallFuncN.action(this, "animFinishAndSetVisible")));

	}
	/**
	 * Removes the reveal pieces and shows the real card, which sits at the position buyNode has
	 * just reached.
	 */
	public void animFinishAndSetVisible(Object sendor){
		buyNode.removeSelf();
		buyNode = null;
		node.setVisible(true);
	}
	/**
	 * Loads a card into the screen. Order matters: data and obj must be set before setBg reads the
	 * grade, and setBg must run before the illustration, gem and level digits are attached to the
	 * new cardFront. The panel choice happens next, and the close button is added last.
	 */
	public void init(CSUDTowerCard towerCard){
		if(CSContext.isSound())
			SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(),R.raw.btn_other);
		data =towerCard;
		obj = data.getTowerObject();
		setBg();
		setVisible(true);

		// Removed here and created again at the end, so each init leaves exactly one close menu on
		// node.
		if(menuClose!=null)
		{
			menuClose.removeSelf();
			menuClose = null;
		}

		if(cardIlust!=null){
			cardIlust.removeFromParentAndCleanup(true);
			cardIlust=null;
		}
		// Illustration path comes from the card id. It is added at z -1 at (26,82) so that the
		// frame is drawn over its edges.
		cardIlust = CCSprite.sprite("illust/"+data.id+".jpg");
		cardIlust.setAnchorPoint(0,0);
		cardIlust.setPosition(26,82);
		cardFront.addChild(cardIlust,-1);

		if(gem!=null){
			gem.removeSelf();
			gem=null;
		}
		// The gem sprite is built from the gem's first thumbnail image, under a key made from the
		// gem's name. It sits at (291,62) on the card face.
		if(data.getGem()!=null){
			gem = CCSprite.sprite(data.getGem().getThumbnailImage().get(0), "gemThumbnail"+data.getGem().getName());
			gem.setPosition(291, 62);
			gem.setAnchorPoint(0,0);
			cardFront.addChild(gem);
		}

		if(cardLevel!=null){
			for (int i = 0; i < cardLevel.size(); i++) {
				cardLevel.get(i).removeSelf();
			}
			cardLevel=null;
		}
		cardLevel = new ArrayList<CCSprite>();	// 레벨 
		// Two-digit levels are split into tens and units. Level 12 draws num_1 at x 18 and num_2
		// at x 62, while level 7 draws a single num_7 at x 43, between those two slots.
		if(data.getLevel()>9){
			int digit1=data.getLevel()/10;
			CCSprite temp = CCSprite.sprite("w/card/big/num_"+digit1+".png");
			cardFront.addChild(temp);
			temp.setAnchorPoint(0,0);
			temp.setPosition(18,441);
			cardLevel.add(temp);

			int digit2=data.getLevel()%10;
			CCSprite temp2 = CCSprite.sprite("w/card/big/num_"+digit2+".png");
			cardFront.addChild(temp2);
			temp2.setAnchorPoint(0,0);
			temp2.setPosition(62,441);
			cardLevel.add(temp2);
		} else{
			int digit1=data.getLevel();
			CCSprite temp = CCSprite.sprite("w/card/big/num_"+digit1+".png");
			cardFront.addChild(temp);
			temp.setAnchorPoint(0,0);
			temp.setPosition(43,441);
			cardLevel.add(temp);
		}
		lLevel.setString("LV."+data.getLevel());
		lName.setString(obj.getName());

		CGRect ex;
		// Below level 15 the label shows exp/max and the bar is cropped to 326 times the rate; a
		// rate of 0.25 gives 81.5 units. From level 15 on, the label reads MAX and the bar width
		// is 0.
		if(data.getLevel()<15){
			lExp.setString (data.getExp()+"/"+data.getMaxExp ());
			ex = CGRect.make(0, 0, 326*data.getExpRate(), sExp.getContentSizeRef().height);
		}else{
			lExp.setString ("MAX");
			ex = CGRect.make(0, 0, 0, sExp.getContentSizeRef().height);
		}
		sExp.setTextureRect(ex);

		// Removes the head entry until the list is empty, cleaning up each sprite along with its
		// parent link.
		while (!icon.isEmpty()) {
			icon.get(0).removeFromParentAndCleanup(true);
			icon.remove(0);
		}

		// A card with unspent points opens in the editor; otherwise it opens on the info tabs with
		// the defense tab selected.
		if(data.hasPoint()){
			initPoints();
		}else
			initInfo();

		CCMenuItemImage close;
		close = CCMenuItemImage.item("w1/info/card/close_off.png","w1/info/card/close_on.png",this, "btnClose");
		close.setPosition(1116,564);
		close.setAnchorPoint(0,0);
		menuClose = CCMenu.menu(close);
		menuClose.setPosition(0,0);
		node.addChild(menuClose);
	}
	
	/**
	 * Creates the four info tabs at x 592, 732, 872 and 1012 and adds them to nodeTemp, so
	 * nodeTemp must already exist. The defense tab is always enabled. The attack, production and
	 * support tabs are disabled and their captions grayed when the card info says the card lacks
	 * that capability.
	 */
	public void initBtns()
	{
		btnTabs = new CCMenuItemImage[4];
		CCLabel[] btnTabsLabel = new CCLabel[4];

		String[] s = {
				CSObjectManager.getInsetance().getScript(438),	// 방어
				CSObjectManager.getInsetance().getScript(62),	// 공격
				CSObjectManager.getInsetance().getScript(61),	// 생산
				CSObjectManager.getInsetance().getScript(63)	// 지원
		};
		for (int i = 0; i < 4; i++) {
			btnTabs[i] = CCMenuItemImage.item("w/info/card/btn_off.png", "w/info/card/btn_on.png", this, "onTabsClick");
			btnTabs[i].setTag(i);
			btnTabs[i].setAnchorPoint(0,0);
			btnTabs[i].setPosition(592+(i*140),436);
			
			if(CSContext.languageCode==0)
				btnTabsLabel[i] = CCLabel.makeLabel(s[i] ,  CSContext.getMainFontPath(), 32);
			else
				btnTabsLabel[i] = CCLabel.makeLabel(s[i] ,  CSContext.getMainFontPath(), 22);

			btnTabsLabel[i].setAnchorPoint(0.5f,0.5f);
			btnTabsLabel[i].setPosition(btnTabs[i].getContentSizeRef().width/2,btnTabs[i].getContentSizeRef().height/2);
			btnTabs[i].addChild(btnTabsLabel[i]);
		}
		if(!data.getTowerCardInfo().isAttackable()){// 공격마크가 없으면
			btnTabs[1].setIsEnabled(false);
			btnTabsLabel[1].setColor(ccColor3B.ccGRAY);
		}
		if(!data.getTowerCardInfo().isProductable())
		{
			btnTabs[2].setIsEnabled(false);
			btnTabsLabel[2].setColor(ccColor3B.ccGRAY);
		}
		if(!data.getTowerCardInfo().isBuffable())
		{
			btnTabs[3].setIsEnabled(false);
			btnTabsLabel[3].setColor(ccColor3B.ccGRAY);
		}
		CCMenu menu = CCMenu.menu(btnTabs);
		menu.setPosition(0,0);
		
		nodeTemp.addChild(menu);
	}
	/**
	 * Hides every panel that has been built, deselects all tabs, then selects the pressed one and
	 * shows its panel. Each panel is built on its first show and reused afterwards, until initInfo
	 * rebuilds nodeTemp.
	 */
	public void onTabsClick(Object sendor)
	{
		if(nodeDefense!=null)
			nodeDefense.setVisible(false);
		if(nodeAttack!=null)
			nodeAttack.setVisible(false);
		if(nodeProduction!=null)
			nodeProduction.setVisible(false);
		if(nodeBuff!=null)
			nodeBuff.setVisible(false);
		
		for (int i = 0; i < 4; i++) {
			btnTabs[i].unselected();
		}
		int tag = ((CCMenuItemImage) sendor).getTag();
		btnTabs[tag].selected();
		switch (tag) {
		case 0:		// 방어
			visibleTabDefense();
			break;
		case 1:		// 공격
			visibleTabAttack();
			break;
		case 2:		// 생산
			visibleTabProduction();
			break;
		case 3:		// 지원
			visibleTabBuff();
			break;

		default:
			break;
		}
	}
	/**
	 * detailInfoFontSize sizes captions and valueFontSize sizes numeric values in the tab panels.
	 */
	private final int detailInfoFontSize;
	private final int valueFontSize = 24;
	/**
	 * Builds the defense panel once: construction cost (power and material), operating cost, HP,
	 * total defense with its five type values, and destroy damage. Each zero value is shown as
	 * "-". The gem color replaces the usual color where a gem raises that stat.
	 */
	private void visibleTabDefense()
	{
		if(nodeDefense ==null)
		{
			nodeDefense = CCNode.node();
			nodeDefense.setPosition(540, 18);
			nodeTemp.addChild(nodeDefense);
			
			
			CCSprite bg = CCSprite.sprite("w/info/card/defence_panel.png");
			bg.setAnchorPoint(0,0);
			nodeDefense.addChild(bg);
			
			String[] s = {
					CSObjectManager.getInsetance().getScript(11),	// 건축비용
					CSObjectManager.getInsetance().getScript(12),	// 가동비용
					CSObjectManager.getInsetance().getScript(14),	// HP
					CSObjectManager.getInsetance().getScript(21),	// 방어력
					CSObjectManager.getInsetance().getScript(34)	// 파괴력
			};
			
			int i=0;
			float x, y;
			x=0;
			y=0;
			
			CCLabel temp;
			CCLabel label;
			
			////빌드 비용
			temp = CCLabel.makeLabel(s[i] ,  CSContext.getMainFontPath(), detailInfoFontSize);
			temp.setAnchorPoint(0.5f,0);
			temp.setPosition(x+136, y+368);
			nodeDefense.addChild(temp);
			i++;
			
			label = CCLabel.makeLabel(Integer.toString(data.getBuildPowerConsumption()) ,  CSContext.getNumberFontPath(), valueFontSize);
			label.setAnchorPoint(0.5f, 0);
			label.setPosition(x+360,y+370);
			nodeDefense.addChild(label);
			
			CCLabel label2 = CCLabel.makeLabel(Integer.toString(data.getBuildMaterialConsumption()) ,  CSContext.getNumberFontPath(), valueFontSize);
			label2.setAnchorPoint(0.5f, 0);
			label2.setPosition(x+545,y+370);
			nodeDefense.addChild(label2);
			
			// The zero test compares the finished text with "0", so it applies after integer
			// conversion.
			if(label.getString().equals("0"))
				label.setString("-");
			if(label2.getString().equals("0"))
				label2.setString("-");

			
			///////// 운영비용
			temp = CCLabel.makeLabel(s[i] ,  CSContext.getMainFontPath(), detailInfoFontSize);
			temp.setAnchorPoint(0.5f,0);
			temp.setPosition(x+136, y+330);
			nodeDefense.addChild(temp);
			i++;
			// The value carries the text of script 489 as a suffix. The dash test uses the
			// truncated integer, so an operating cost of 0.4 also shows "-".
			label = CCLabel.makeLabel(Integer.toString((int)obj.operatingPowerConsumption)+objectManager.getScript(489) ,  CSContext.getNumberFontPath(), valueFontSize);
			label.setAnchorPoint(0.5f, 0);
			label.setPosition(x+440,y+332);
			nodeDefense.addChild(label);

			if((int)obj.operatingPowerConsumption==0)
				label.setString("-");
			/////////체력
			temp = CCLabel.makeLabel(s[i] ,  CSContext.getMainFontPath(), detailInfoFontSize);
			temp.setAnchorPoint(0.5f,0);
			temp.setPosition(x+136, y+282);
			nodeDefense.addChild(temp);
			i++;
			label = CCLabel.makeLabel(Integer.toString((int)data.getMaxHP()) ,  CSContext.getNumberFontPath(), valueFontSize);
			label.setAnchorPoint(0.5f, 0);
			label.setPosition(x+440,y+284);
			nodeDefense.addChild(label);
			
			if(label.getString().equals("0"))
				label.setString("-");
			
			if(data.getGemHpIncreaseRate()>1)///			보석 증가치
				label.setColor(gemSupportColor);
			
			/////////방어력
			temp = CCLabel.makeLabel(s[i] ,  CSContext.getMainFontPath(), detailInfoFontSize);
			temp.setAnchorPoint(0.5f,0);
			temp.setPosition(x+99, y+244);
			nodeDefense.addChild(temp);
			i++;
			// The total is the sum of the already truncated parts. Defenses of 3.6 and 2.6 give
			// 3+2=5, not 6, which keeps the total equal to the sum of the five figures shown
			// beside it.
			label = CCLabel.makeLabel(Integer.toString(
					(int)data.getPhysicalDefense()+
					(int)data.getHeatDefense()+
					(int)data.getWaveDefense()+
					(int)data.getToxicDefense()+
					(int)data.getSlowdownDefense())
					,  CSContext.getNumberFontPath(),28);
			label.setAnchorPoint(0.5f, 0);
			label.setPosition(x+156,y+125	);
			label.setColor(ccColor3B.ccc3(119,186,255));
			nodeDefense.addChild(label);
			
			if(label.getString().equals("0"))
				label.setString("-");
			
			// The gem color overrides the blue set above, and the same rule repeats for each of
			// the five type values.
			if(data.getGemArmorIncreaseRate()>1)///			보석 증가치
				label.setColor(gemSupportColor);
			
						//	// 5가지 방어력
			label = CCLabel.makeLabel(Integer.toString((int)data.getPhysicalDefense()),CSContext.getNumberFontPath(), 22);
			label.setAnchorPoint(0.5f, 0);
			label.setPosition(x+511,y+247);
			label.setColor(ccColor3B.ccc3(119,186,255));
			nodeDefense.addChild(label);
			
			if(label.getString().equals("0"))
				label.setString("-");
			
			if(data.getGemArmorIncreaseRate()>1)///			보석 증가치
				label.setColor(gemSupportColor);
			
			label = CCLabel.makeLabel(Integer.toString((int)data.getHeatDefense()),CSContext.getNumberFontPath(), 22);
			label.setAnchorPoint(0.5f, 0);
			label.setPosition(x+511,y+214);	
			label.setColor(ccColor3B.ccc3(119,186,255));
			nodeDefense.addChild(label);
			
			if(label.getString().equals("0"))
				label.setString("-");
			
			if(data.getGemArmorIncreaseRate()>1)///			보석 증가치
				label.setColor(gemSupportColor);
			
			label = CCLabel.makeLabel(Integer.toString((int)data.getWaveDefense()),CSContext.getNumberFontPath(), 22);
			label.setAnchorPoint(0.5f, 0);
			label.setPosition(x+511,y+181	);
			label.setColor(ccColor3B.ccc3(119,186,255));
			nodeDefense.addChild(label);
			if(label.getString().equals("0"))
				label.setString("-");
			
			if(data.getGemArmorIncreaseRate()>1)///			보석 증가치
				label.setColor(gemSupportColor);
			
			label = CCLabel.makeLabel(Integer.toString((int)data.getToxicDefense()),CSContext.getNumberFontPath(), 22);
			label.setAnchorPoint(0.5f, 0);
			label.setPosition(x+511,y+148);	
			label.setColor(ccColor3B.ccc3(119,186,255));
			nodeDefense.addChild(label);
			if(label.getString().equals("0"))
				label.setString("-");
			
			if(data.getGemArmorIncreaseRate()>1)///			보석 증가치
				label.setColor(gemSupportColor);
			
			label = CCLabel.makeLabel(Integer.toString((int)data.getSlowdownDefense()),CSContext.getNumberFontPath(), 22);
			label.setAnchorPoint(0.5f, 0);
			label.setPosition(x+511,y+116);	
			label.setColor(ccColor3B.ccc3(119,186,255));
			nodeDefense.addChild(label);
			if(label.getString().equals("0"))
				label.setString("-");
			
			if(data.getGemArmorIncreaseRate()>1)///			보석 증가치
				label.setColor(gemSupportColor);
			
			//////////파괴력
			temp = CCLabel.makeLabel(s[i] ,  CSContext.getMainFontPath(), detailInfoFontSize);
			temp.setAnchorPoint(0.5f,0);
			temp.setPosition(x+136, y+55);
			nodeDefense.addChild(temp);
			
			// Destroy damage has a value only for bombable cards; every other card shows "-" in
			// that slot.
			if(data.getTowerCardInfo().isBombable())
			{
				label = CCLabel.makeLabel(Integer.toString((int)data.getDestroyDamage()) ,  CSContext.getNumberFontPath(), valueFontSize);
				
				if(label.getString().equals("0"))
					label.setString("-");
				
				if(data.getGemDamageIncreaseRate()>1)///			보석 증가치
					label.setColor(gemSupportColor);
			}
			else{
				label = CCLabel.makeLabel("-" ,  CSContext.getNumberFontPath(), valueFontSize);
			}
			label.setAnchorPoint(0.5f, 0);
			label.setPosition(x+452,y+57);
			nodeDefense.addChild(label);
		}
		nodeDefense.setVisible(true);
	}
	/**
	 * Builds the attack panel once: attack costs, speed, range, total damage with its five type
	 * shares, and a bottom strip of captions and icons for barrel angle, attack type, trajectory,
	 * and air and land targeting.
	 */
	private void visibleTabAttack()
	{
		if(nodeAttack ==null)
		{
			nodeAttack = CCNode.node();
			nodeAttack.setPosition(540, 18);
			nodeTemp.addChild(nodeAttack);
			
			CCSprite bg = CCSprite.sprite("w/info/card/attack_panel.png");
			bg.setAnchorPoint(0,0);
			nodeAttack.addChild(bg);
			String[] s = {
					CSObjectManager.getInsetance().getScript(13),	// 공격비용
					CSObjectManager.getInsetance().getScript(16),	// 공격속도
					CSObjectManager.getInsetance().getScript(15),	// 공격범위
					CSObjectManager.getInsetance().getScript(20)	// 공격력
			};
			int i=0;
			float x, y;
			x=0; y=0;
			
			CCLabel temp;
			CCLabel label;
			
			//공격 비용
			temp = CCLabel.makeLabel(s[i] ,  CSContext.getMainFontPath(), detailInfoFontSize);
			temp.setAnchorPoint(0.5f,0);
			temp.setPosition(x+136, y+368);
			nodeAttack.addChild(temp);
			i++;
			// Both costs get script 488 as a suffix. The dash tests compare the raw values with
			// zero instead of comparing the text.
			label = CCLabel.makeLabel(Integer.toString((int)(obj.ocAttackCost.attackPowerConsumption))+CSObjectManager.getInsetance().getScript(488) ,  CSContext.getNumberFontPath(), valueFontSize);
			label.setAnchorPoint(0.5f, 0);
			label.setPosition(x+360,y+370);
			nodeAttack.addChild(label);
			CCLabel label2 = CCLabel.makeLabel(Integer.toString((int)(obj.ocAttackCost.attackMaterialConsumption))+CSObjectManager.getInsetance().getScript(488) ,  CSContext.getNumberFontPath(), valueFontSize);
			label2.setAnchorPoint(0.5f, 0);
			label2.setPosition(x+545,y+370);
			nodeAttack.addChild(label2);
			
			if(obj.ocAttackCost.attackPowerConsumption==0)
				label.setString("-");
			
			if(obj.ocAttackCost.attackMaterialConsumption==0)
				label2.setString("-");
			
			// 공격 속도
			temp = CCLabel.makeLabel(s[i],  CSContext.getMainFontPath(), detailInfoFontSize);
			temp.setAnchorPoint(0.5f,0);
			temp.setPosition(x+136, y+330);
			nodeAttack.addChild(temp);
			i++;
			// Shows 30 divided by the attack delay with two decimals, so a delay of 12 prints
			// "2.50". The Formatter uses the default locale, so the decimal separator follows the
			// device. The gem color applies when the gem rate is below 1, meaning a shorter delay.
			label = CCLabel.makeLabel(new Formatter().format("%.02f",30/data.getAttackDelay())+ CSObjectManager.getInsetance().getScript(489),  CSContext.getNumberFontPath(), valueFontSize);
			label.setAnchorPoint(0.5f, 0);
			label.setPosition(x+451,y+332);
			nodeAttack.addChild(label);
			
			
			if(data.getGemAttackDelayIncreaseRate()<1)///			보석 증가치
				label.setColor(gemSupportColor);
			
			//공격 범위
			temp = CCLabel.makeLabel(s[i] ,  CSContext.getMainFontPath(), detailInfoFontSize);
			temp.setAnchorPoint(0.5f,0);
			temp.setPosition(x+136, y+292);
			nodeAttack.addChild(temp);
			i++;
			label = CCLabel.makeLabel(Integer.toString((int)data.getTargetRange())+"", CSContext.getNumberFontPath(), 24);
			label.setAnchorPoint(0.5f, 0);
			label.setPosition(x+451,y+294);
			nodeAttack.addChild(label);
			
			if(data.getGemTargetRangeIncreaseRate()>1)///			보석 증가치
				label.setColor(gemSupportColor);
			
			//////////공격력
			temp = CCLabel.makeLabel(s[i] ,  CSContext.getMainFontPath(), detailInfoFontSize);
			temp.setAnchorPoint(0.5f,0);
			temp.setPosition(x+99, y+244);
			nodeAttack.addChild(temp);
			i++;
			// Each type's share is the damage times its ratio, truncated separately, and the total
			// adds those truncated shares. A damage of 10 split 0.25 across four types shows 2
			// each and a total of 8.
			label = CCLabel.makeLabel(Integer.toString(
					(int)(data.getDamage()*obj.getWeapon().physicalDamageRatio)+
					(int)(data.getDamage()*obj.getWeapon().heatDamageRatio)+
					(int)(data.getDamage()*obj.getWeapon().waveDamageRatio)+
					(int)(data.getDamage()*obj.getWeapon().toxicDamageRatio)+
					(int)(data.getDamage()*obj.getWeapon().slowdownDamageRatio))
					,  CSContext.getNumberFontPath(),28);
			label.setAnchorPoint(0.5f, 0);
			label.setPosition(x+156,y+125	);
			label.setColor(ccColor3B.ccc3(221,111,116));
			nodeAttack.addChild(label);
			
			if(label.getString().equals("0"))
				label.setString("-");
			
			if(data.getGemDamageIncreaseRate()>1)///			보석 증가치
				label.setColor(gemSupportColor);
			
			label = CCLabel.makeLabel(Integer.toString((int)(data.getDamage()*obj.getWeapon().physicalDamageRatio)),CSContext.getNumberFontPath(), 22);
			label.setAnchorPoint(0.5f, 0);
			label.setPosition(x+511,y+247	);
			label.setColor(ccColor3B.ccc3(221,111,116));
			nodeAttack.addChild(label);
			
			if(label.getString().equals("0"))
				label.setString("-");
			
			if(data.getGemDamageIncreaseRate()>1)///			보석 증가치
				label.setColor(gemSupportColor);
			
			label = CCLabel.makeLabel(Integer.toString((int)(data.getDamage()*obj.getWeapon().heatDamageRatio)),CSContext.getNumberFontPath(), 22);
			label.setAnchorPoint(0.5f, 0);
			label.setPosition(x+511,y+214);	
			label.setColor(ccColor3B.ccc3(221,111,116));
			nodeAttack.addChild(label);
			
			if(label.getString().equals("0"))
				label.setString("-");
			
			if(data.getGemDamageIncreaseRate()>1)///			보석 증가치
				label.setColor(gemSupportColor);
			
			
			label = CCLabel.makeLabel(Integer.toString((int)(data.getDamage()*obj.getWeapon().waveDamageRatio)),CSContext.getNumberFontPath(), 22);
			label.setAnchorPoint(0.5f, 0);
			label.setPosition(x+511,y+181	);
			label.setColor(ccColor3B.ccc3(221,111,116));
			nodeAttack.addChild(label);
			
			if(label.getString().equals("0"))
				label.setString("-");
			
			if(data.getGemDamageIncreaseRate()>1)///			보석 증가치
				label.setColor(gemSupportColor);
			
			
			label = CCLabel.makeLabel(Integer.toString((int)(data.getDamage()*obj.getWeapon().toxicDamageRatio)),CSContext.getNumberFontPath(), 22);
			label.setAnchorPoint(0.5f, 0);
			label.setPosition(x+511,y+148);	
			label.setColor(ccColor3B.ccc3(221,111,116));
			nodeAttack.addChild(label);
			if(label.getString().equals("0"))
				label.setString("-");
			
			if(data.getGemDamageIncreaseRate()>1)///			보석 증가치
				label.setColor(gemSupportColor);
			
			
			label = CCLabel.makeLabel(Integer.toString((int)(data.getDamage()*obj.getWeapon().slowdownDamageRatio)),CSContext.getNumberFontPath(), 22);
			label.setAnchorPoint(0.5f, 0);
			label.setPosition(x+511,y+116);	
			
			
			label.setColor(ccColor3B.ccc3(221,111,116));
			nodeAttack.addChild(label);
			
			if(label.getString().equals("0"))
				label.setString("-");
			
			if(data.getGemDamageIncreaseRate()>1)///			보석 증가치
				label.setColor(gemSupportColor);
			
			// Bottom strip captions use scripts 583 to 587 and are centered above icons at x 63,
			// 197, 332, 465 and 600. The first slot shows the barrel rotation angle as a number
			// instead of an icon.
			label = CCLabel.makeLabel(objectManager.getScript(583), CSContext.getMainFontPath(), 16);
			label.setAnchorPoint(0.5f, 0);
			label.setPosition(x+63,y +68);	
			nodeAttack.addChild(label);
			CCLabel lAngle =CCLabel.makeLabel(Integer.toString((int)obj.barrelRotationAngle), CSContext.getMainFontPath(), 18);
			lAngle.setPosition(x+63, y+26);
			lAngle.setAnchorPoint(0.5f, 0);
			nodeAttack.addChild(lAngle);
			
			label = CCLabel.makeLabel(objectManager.getScript(584), CSContext.getMainFontPath(), 16);
			label.setAnchorPoint(0.5f, 0);
			label.setPosition(x+197,y +68	);
			nodeAttack.addChild(label);
			CCSprite icon;
			// BOMB and DESTROY_BOMB share the bomb icon; any attack type not listed gets the
			// "none" image.
			switch(obj.ocWeapon.attackType){ 
				case PERSONAL:{
					icon = CCSprite.sprite("w1/info/card/icon_attack_person.png");
				}break;
				case BOMB:
				case DESTROY_BOMB:{
					icon = CCSprite.sprite("w1/info/card/icon_attack_bomb.png");
				}break;
				case LASER:{
					icon = CCSprite.sprite("w1/info/card/icon_attack_pierece.png");
				}break;
				case WAVE:{
					icon = CCSprite.sprite("w1/info/card/icon_attack_wave.png");
				}break;
				default:{
					icon = CCSprite.sprite("w1/info/card/type_attack_none.png");
				}break;
				
			}
			icon.setAnchorPoint(0.5f,0.5f);
			icon.setPosition(x+197,y +35);
			nodeAttack.addChild(icon);
			
			label = CCLabel.makeLabel(objectManager.getScript(585), CSContext.getMainFontPath(), 16);
			label.setAnchorPoint(0.5f, 0);
			label.setPosition(x+332,y +68);	
			nodeAttack.addChild(label);
			
			// Cleared so that a trajectory with no matching case leaves icon null and the slot
			// stays empty. Without this, the attack-type sprite, which is already a child, would
			// be added a second time.
			icon = null;
			switch(obj.ocWeapon.bulletTrajectory){
			case DIRECT:{
				icon = CCSprite.sprite("w1/info/card/icon_way_direct.png");
			}break;
			case ANGLE:{
				icon = CCSprite.sprite("w1/info/card/icon_way_angle.png");
			}break;
			case GUIDED:{
				icon = CCSprite.sprite("w1/info/card/icon_way_instruction.png");
			}break;
			}
			if(icon!=null){
				icon.setAnchorPoint(0.5f,0.5f);
			icon.setPosition(x+332,y +35);
			nodeAttack.addChild(icon);
			}
			
			label = CCLabel.makeLabel(objectManager.getScript(586),  CSContext.getMainFontPath(), 16);
			label.setAnchorPoint(0.5f, 0);
			label.setPosition(x+465,y +68);	
			nodeAttack.addChild(label);
			
			// The air and land slots always get either the "can" or the "cannot" image.
			if(obj.ocWeapon.airAttack)
			icon = CCSprite.sprite("w1/info/card/icon_air_can.png");
			else
			icon = CCSprite.sprite("w1/info/card/icon_air_cannot.png");
			
			if(icon!=null){
				icon.setAnchorPoint(0.5f,0.5f);
				icon.setPosition(x+463,y +35);
				nodeAttack.addChild(icon);
				}
			
			label =CCLabel.makeLabel(objectManager.getScript(587), CSContext.getMainFontPath(), 16);
			label.setAnchorPoint(0.5f, 0);
			label.setPosition(x+600,y +68);	
			nodeAttack.addChild(label);
			if(obj.ocWeapon.landAttack)
				icon = CCSprite.sprite("w1/info/card/icon_land_can.png");
			else
				icon = CCSprite.sprite("w1/info/card/icon_land_cannot.png");
			
			if(icon!=null){
				icon.setAnchorPoint(0.5f,0.5f);
				icon.setPosition(x+599,y +35);
				nodeAttack.addChild(icon);
				}
		}
		nodeAttack.setVisible(true);
	}
	/**
	 * Builds the production panel once, placed higher than the other panels at y 264: power and
	 * metal output, power storage, and collection area width.
	 */
	private void visibleTabProduction()
	{
		if(nodeProduction ==null)
		{
			nodeProduction = CCNode.node();
			nodeProduction.setPosition(540, 264);
			nodeTemp.addChild(nodeProduction);
			
			CCSprite bg = CCSprite.sprite("w/info/card/production_panel.png");
			bg.setAnchorPoint(0,0);
			nodeProduction.addChild(bg);
			String[] s = {
					CSObjectManager.getInsetance().getScript(439),	// 발전량
					CSObjectManager.getInsetance().getScript(18),	// 저장량
					CSObjectManager.getInsetance().getScript(440)	// 채집범위
			};
			int i=0;
			float x ,y;
			x=0; y=0;
			
			
			//발전량
			CCLabel temp;
			temp = CCLabel.makeLabel(s[i],  CSContext.getMainFontPath(), detailInfoFontSize);
			temp.setAnchorPoint(0.5f,0);
			temp.setPosition(x+136, y+112);
			nodeProduction.addChild(temp);
			i++;
			CCLabel label = CCLabel.makeLabel(Integer.toString((int)(data.getPowerProduction()))+objectManager.getScript(489),  CSContext.getNumberFontPath(), valueFontSize);
			label.setAnchorPoint(0.5f, 0);
			label.setPosition(x+360,y+114);
			nodeProduction.addChild(label);
			// Metal output is shown with two decimals, so a rate of 0.5 reads "0.50" followed by
			// the script 489 suffix.
			CCLabel label2 = CCLabel.makeLabel(new Formatter().format("%.02f",data.getMetalProductionRate())+objectManager.getScript(489),  CSContext.getNumberFontPath(), valueFontSize);
			label2.setAnchorPoint(0.5f, 0);
			label2.setPosition(x+545,y+114);
			nodeProduction.addChild(label2);
			
			if(data.getPowerProduction()==0)
				label.setString("-");

			if(data.getMetalProductionRate()==0)
				label2.setString("-");
			
			
			
			
			//파워 저장량
			temp = CCLabel.makeLabel(s[i],  CSContext.getMainFontPath(), detailInfoFontSize);
			temp.setAnchorPoint(0.5f,0);
			temp.setPosition(x+136, y+64);
			nodeProduction.addChild(temp);
			i++;
			label = CCLabel.makeLabel(Integer.toString((int)(data.getPowerStorage())),  CSContext.getNumberFontPath(), valueFontSize);
			label.setAnchorPoint(0.5f, 0);
			label.setPosition(x+450,y+67);
			nodeProduction.addChild(label);
			
			if(data.getPowerStorage()==0)
				label.setString("-");
			
			//파워 범위
			temp = CCLabel.makeLabel(s[i],  CSContext.getMainFontPath(), detailInfoFontSize);
			temp.setAnchorPoint(0.5f,0);
			temp.setPosition(x+136, y+16);
			nodeProduction.addChild(temp);
			// Area width is shown only when it is positive; otherwise "-".
			if(obj.ocProduction.powerArea.width>0)
				label = CCLabel.makeLabel(Integer.toString(obj.ocProduction.powerArea.width),  CSContext.getNumberFontPath(), valueFontSize);
			else {
				label = CCLabel.makeLabel("-",  CSContext.getNumberFontPath(), valueFontSize);
			}
			label.setAnchorPoint(0.5f, 0);
			label.setPosition(x+450,y+19);
			nodeProduction.addChild(label);
		}
		nodeProduction.setVisible(true);
	}
	/**
	 * Builds the buff panel once: buff range followed by seven bonus rows. Each bonus is
	 * round((rate - 1) * 100) with a "+" and "%", so a rate of 1.15 shows "+15%". A bonus that is
	 * exactly zero is grayed.
	 */
	private void visibleTabBuff()
	{
		if(nodeBuff ==null)
		{
			nodeBuff = CCNode.node();
			nodeBuff.setPosition(540, 18);
			nodeTemp.addChild(nodeBuff);
			
			CCSprite bg = CCSprite.sprite("w/info/card/buff_panel.png");
			bg.setAnchorPoint(0,0);
			nodeBuff.addChild(bg);
			
			int i=0;
			String[] s = {
					CSObjectManager.getInsetance().getScript(436),	// 범위
					CSObjectManager.getInsetance().getScript(14),	// HP
					CSObjectManager.getInsetance().getScript(21),	// 방어력
					CSObjectManager.getInsetance().getScript(20),	// 공격력
					CSObjectManager.getInsetance().getScript(441),	// 공격속도
					CSObjectManager.getInsetance().getScript(15),	// 공격범위
					CSObjectManager.getInsetance().getScript(22),	// 크리티컬
					CSObjectManager.getInsetance().getScript(442)	// 성장 속도
					
			};
			float x =0 ,y=0;
			
			//범위
			CCLabel temp;
			temp = CCLabel.makeLabel(s[i],  CSContext.getMainFontPath(), detailInfoFontSize);
			temp.setAnchorPoint(0.5f,0);
			temp.setPosition(x+134, y+366);
			nodeBuff.addChild(temp);
			i++;
			CCLabel label = CCLabel.makeLabel(String.valueOf((int)data.getBuffRange()),  CSContext.getNumberFontPath(), valueFontSize);
			label.setAnchorPoint(0.5f, 0);
			label.setPosition(x+452,y+366);
			nodeBuff.addChild(label);
			
			////////
			temp = CCLabel.makeLabel(s[i],  CSContext.getMainFontPath(), detailInfoFontSize);
			temp.setAnchorPoint(0.5f,0);
			temp.setPosition(x+134, y+300);
			nodeBuff.addChild(temp);
			i++;
			label = CCLabel.makeLabel("+"+String.valueOf(Math.round((data.getHpIncreaseRate()-1)*100))+"%",  CSContext.getNumberFontPath(), valueFontSize);
			if(data.getHpIncreaseRate()-1==0)
				label.setColor(disableTextColor);
			label.setAnchorPoint(0.5f, 0);
			label.setPosition(x+452,y+301);
			nodeBuff.addChild(label);
			
			////////
			temp = CCLabel.makeLabel(s[i],  CSContext.getMainFontPath(), detailInfoFontSize);
			temp.setAnchorPoint(0.5f,0);
			temp.setPosition(x+134, y+261);
			nodeBuff.addChild(temp);
			i++;
			label = CCLabel.makeLabel("+"+String.valueOf(Math.round((data.getArmorIncreaseRate()-1)*100))+"%",  CSContext.getNumberFontPath(), valueFontSize);
			if(data.getArmorIncreaseRate()-1==0)
				label.setColor(disableTextColor);
			label.setAnchorPoint(0.5f, 0);
			label.setPosition(x+452,y+262);
			nodeBuff.addChild(label);
			
			///////////////////
			temp = CCLabel.makeLabel(s[i],  CSContext.getMainFontPath(), detailInfoFontSize);
			temp.setAnchorPoint(0.5f,0);
			temp.setPosition(x+134, y+192);
			nodeBuff.addChild(temp);
			i++;
			label = CCLabel.makeLabel("+"+String.valueOf(Math.round((data.getDamageIncreaseRate()-1)*100))+"%",  CSContext.getNumberFontPath(), valueFontSize);
			if(data.getDamageIncreaseRate()-1==0)
				label.setColor(disableTextColor);
			label.setAnchorPoint(0.5f, 0);
			label.setPosition(x+452,y+193);
			nodeBuff.addChild(label);
			
			
			
			////////////
			temp = CCLabel.makeLabel(s[i],  CSContext.getMainFontPath(), detailInfoFontSize);
			temp.setAnchorPoint(0.5f,0);
			temp.setPosition(x+134, y+153);
			nodeBuff.addChild(temp);
			i++;
			// Attack delay is inverted before conversion, because a lower delay means faster
			// attacks. A rate of 0.8 gives 1/0.8 - 1 = 0.25, shown as "+25%".
			label = CCLabel.makeLabel("+"+String.valueOf(Math.round((1/data.getAttackDelayIncreaseRate()-1)*100))+"%",  CSContext.getNumberFontPath(), valueFontSize);
			if(1/data.getAttackDelayIncreaseRate()-1==0)
				label.setColor(disableTextColor);
			label.setAnchorPoint(0.5f, 0);
			label.setPosition(x+452,y+154);
			nodeBuff.addChild(label);
		
			///////////
			temp = CCLabel.makeLabel(s[i],  CSContext.getMainFontPath(), detailInfoFontSize);
			temp.setAnchorPoint(0.5f,0);
			temp.setPosition(x+134, y+114);
			nodeBuff.addChild(temp);
			i++;
			label = CCLabel.makeLabel("+"+String.valueOf(Math.round((data.getTargetRangeIncreaseRate()-1)*100))+"%",  CSContext.getNumberFontPath(), valueFontSize);
			if(data.getTargetRangeIncreaseRate()-1==0)
				label.setColor(disableTextColor);
			label.setAnchorPoint(0.5f, 0);
			label.setPosition(x+452,y+115);
			nodeBuff.addChild(label);
			////////////
			temp = CCLabel.makeLabel(s[i],  CSContext.getMainFontPath(), detailInfoFontSize);
			temp.setAnchorPoint(0.5f,0);
			temp.setPosition(x+134, y+75);
			nodeBuff.addChild(temp);
			i++;
			// Critical is stored as an increase, not as a multiplier, so it is scaled directly.
			// 0.05 shows "+5%", and exactly 0 is grayed.
			label = CCLabel.makeLabel("+"+String.valueOf(Math.round(data.getCriticalIncreaseRate()*100))+"%",  CSContext.getNumberFontPath(), valueFontSize);
			if(data.getCriticalIncreaseRate()==0)
				label.setColor(disableTextColor);
			label.setAnchorPoint(0.5f, 0);
			label.setPosition(x+452,y+76);
			nodeBuff.addChild(label);
			
			
			//성장 시뮬레이션
			temp = CCLabel.makeLabel(s[i],  CSContext.getMainFontPath(), detailInfoFontSize);
			temp.setAnchorPoint(0.5f,0);
			temp.setPosition(x+134, y+13);
			nodeBuff.addChild(temp);
			i++;
			label = CCLabel.makeLabel("+"+String.valueOf(Math.round((data.getGrowthAccelerationRate()-1)*100))+"%",  CSContext.getNumberFontPath(), valueFontSize);
			if(data.getGrowthAccelerationRate()-1==0)
				label.setColor(disableTextColor);
			label.setAnchorPoint(0.5f, 0);
			label.setPosition(x+452,y+14);
			nodeBuff.addChild(label);
		}
		nodeBuff.setVisible(true);
	}
	/**
	 * Rebuilds the right-hand panel as the tabbed info view. nodeTemp is replaced first, and the
	 * tabs are then added to it. The cached panels are dropped because they belonged to the old
	 * nodeTemp; without this, visibleTabDefense would reuse a panel hanging from a detached node.
	 * Finally tab 0 is selected and the defense panel is built.
	 */
	public void initInfo()
	{
		//////////////info 바 초기화
		if(nodeTemp!=null)
		{
			nodeTemp.removeSelf();
			nodeTemp=null;
		}

		nodeTemp = CCNode.node();
		nodeTemp.setPosition(0, 0);
		node.addChild(nodeTemp,-1);

		CCSprite bg = CCSprite.sprite("w/info/card/bg.png");
		bg.setAnchorPoint(0,0);
		bg.setPosition(0,0);
		nodeTemp.addChild(bg);

		initBtns();
		
		if(nodeDefense != null)
		{
			nodeDefense.removeSelf();
			nodeDefense = null;
		}
		if(nodeAttack != null)
		{
			nodeAttack.removeSelf();
			nodeAttack= null;
		}
		if(nodeProduction != null)
		{
			nodeProduction.removeSelf();
			nodeProduction= null;
		}
		if(nodeBuff != null)
		{
			nodeBuff.removeSelf();
			nodeBuff= null;
		}
		
		btnTabs[0].selected();
		visibleTabDefense();
	}
	/**
	 * Draws the left summary column at the topY baselines: construction cost (power and material
	 * icons), operating cost, then attack cost when attackable, HP, and destroy damage when
	 * bombable. The index moves past a row only once that row is drawn, so a card that cannot
	 * attack puts HP at topY[2] (429) and destroy damage at topY[3] (403).
	 */
	private void initStringLeft(){
		CCLabel temp;
		CCLabel label;
		
		String[] s = {
				"Building resource",
				"Operating resource",
				"Attack resource",
				CSObjectManager.getInsetance().getScript(14),
				"Destory damage",
		};

		int i;
		// The first two captions are drawn by this loop, and i is then reset to 0 so the values
		// line up with them.
		for (i = 0; i < 2; i++) {
			temp = CCLabel.makeLabel(s[i], CSContext.getMainFontPath(), 16);
			temp.setAnchorPoint(0,0);
			temp.setPosition(leftStringX, topY[i]);
			nodeTemp.addChild(temp);
		}
		i=0;
		CCSprite sprite;
		
		// 건설 power
		sprite = CCSprite.sprite("w1/info/card/icon_power.png");
		sprite.setAnchorPoint(0,0);
		sprite.setPosition(leftIcon1, topY[i]);
		nodeTemp.addChild(sprite);

		label = CCLabel.makeLabel(Integer.toString((int)obj.buildPowerConsumption), CSContext.getMainFontPath(), 14);
		label.setAnchorPoint(0,0);
		label.setColor(ccColor3B.ccc3(215,100,90));
		label.setPosition(leftValueX, topY[i]);
		nodeTemp.addChild(label);
		
		// 건설 mineral
		sprite = CCSprite.sprite("w1/info/card/icon_metrial.png");
		sprite.setAnchorPoint(0,0);
		sprite.setPosition(leftIcon2, topY[i]);
		nodeTemp.addChild(sprite);

		label = CCLabel.makeLabel(Integer.toString((int)obj.buildMaterialConsumption), CSContext.getMainFontPath(), 14);
		label.setAnchorPoint(0,0);
		label.setColor(ccColor3B.ccc3(215,100,90));
		label.setPosition(leftValueX2, topY[i]);
		nodeTemp.addChild(label);
		
		i=1;
		// 운영 power
		sprite = CCSprite.sprite("w1/info/card/icon_power.png");
		sprite.setAnchorPoint(0,0);
		sprite.setPosition(leftIcon1, topY[i]);
		nodeTemp.addChild(sprite);

		label = CCLabel.makeLabel(Integer.toString((int)obj.operatingPowerConsumption)+" per sec", CSContext.getMainFontPath(), 14);
		label.setAnchorPoint(0,0);
		label.setColor(ccColor3B.ccc3(215,100,90));
		label.setPosition(leftValueX, topY[i]);
		nodeTemp.addChild(label);
		
		
		i=2;
		if(data.getTowerCardInfo().isAttackable()){
			// 공격 시 power
			temp = CCLabel.makeLabel("Attack resource", CSContext.getMainFontPath(), 16);
			temp.setAnchorPoint(0,0);
			temp.setPosition(leftStringX,topY[i]);
			nodeTemp.addChild(temp);
			sprite = CCSprite.sprite("w1/info/card/icon_power.png");
			sprite.setAnchorPoint(0,0);
			sprite.setPosition(leftIcon1, topY[i]);
			nodeTemp.addChild(sprite);

			label = CCLabel.makeLabel(Integer.toString((int)obj.ocAttackCost.attackPowerConsumption)+" per hit", CSContext.getMainFontPath(), 14);
			label.setAnchorPoint(0,0);
			label.setColor(ccColor3B.ccc3(215,100,90));
			label.setPosition(leftValueX, topY[i]);
			nodeTemp.addChild(label);
			
			i++;
		}
		
		// 체력
		temp = CCLabel.makeLabel(CSObjectManager.getInsetance().getScript(14), CSContext.getMainFontPath(), 16);
		temp.setAnchorPoint(0,0);
		temp.setPosition(leftStringX,topY[i]);
		nodeTemp.addChild(temp);
		label = CCLabel.makeLabel(Integer.toString((int)data.getMaxHP()), CSContext.getMainFontPath(), 14);
		label.setAnchorPoint(0,0);
		label.setColor(ccColor3B.ccc3(215,100,90));
		label.setPosition(leftValueX, topY[i]);
		nodeTemp.addChild(label);
		
		i++;
		// 파괴력
		if(data.getTowerCardInfo().isBombable()){
			temp = CCLabel.makeLabel("Destory damage", CSContext.getMainFontPath(), 16);
			temp.setAnchorPoint(0,0);
			temp.setPosition(leftStringX,topY[i]);
			nodeTemp.addChild(temp);
			label = CCLabel.makeLabel(Integer.toString((int)obj.ocDestroyBomb.damage), CSContext.getMainFontPath(), 14);
			label.setAnchorPoint(0,0);
			label.setColor(ccColor3B.ccc3(215,100,90));
			label.setPosition(leftValueX, topY[i]);
			nodeTemp.addChild(label);
			i++;
		}
	}
	/**
	 * Draws the right summary column. Power output, storage and metal output each take a row only
	 * when positive, followed by range and attack speed for cards that can attack. A card with
	 * only storage that can attack gets storage at 481, range at 455 and speed at 429.
	 */
	private void initStringRight(){
		CCLabel temp;
		CCLabel label;

		int i = 0;
		CCSprite sprite;
		
		// 발전량
		if(obj.ocProduction.powerProduction>0){	// 발전량
			
			temp = CCLabel.makeLabel("Power producing", CSContext.getMainFontPath(), 18);
			temp.setAnchorPoint(0,0);
			temp.setPosition(rightStringX, topY[i]);
			nodeTemp.addChild(temp);
			sprite = CCSprite.sprite("w1/info/card/icon_power.png");
			sprite.setAnchorPoint(0,0);
			sprite.setPosition(rightIcon, topY[i]);
			nodeTemp.addChild(sprite);
			label = CCLabel.makeLabel(Integer.toString((int)obj.ocProduction.powerProduction)+" per sec", CSContext.getMainFontPath(), 14);
			label.setAnchorPoint(0,0);
			label.setColor(ccColor3B.ccc3(215,100,90));
			label.setPosition(rightValueX, topY[i]);
			nodeTemp.addChild(label);
			i++;
		} 
		// 저장량
		if(obj.ocProduction.powerStorage>0){
			temp = CCLabel.makeLabel("Power storage", CSContext.getMainFontPath(), 18);
			temp.setAnchorPoint(0,0);
			temp.setPosition(rightStringX,topY[i]);
			nodeTemp.addChild(temp);
			sprite = CCSprite.sprite("w1/info/card/icon_power.png");
			sprite.setAnchorPoint(0,0);
			sprite.setPosition(rightIcon, topY[i]);
			nodeTemp.addChild(sprite);
			label = CCLabel.makeLabel(Integer.toString((int)obj.ocProduction.powerStorage), CSContext.getMainFontPath(), 14);
			label.setAnchorPoint(0,0);
			label.setColor(ccColor3B.ccc3(215,100,90));
			label.setPosition(rightValueX, topY[i]);
			nodeTemp.addChild(label);
			i++;
		} 
		// 생산량
		if(obj.ocProduction.metalProductionRate>0){
			
			temp = CCLabel.makeLabel("Metal producing", CSContext.getMainFontPath(), 18);
			temp.setAnchorPoint(0,0);
			temp.setPosition(rightStringX, topY[i]);
			nodeTemp.addChild(temp);
			sprite = CCSprite.sprite("w1/info/card/icon_power.png");
			sprite.setAnchorPoint(0,0);
			sprite.setPosition(rightIcon, topY[i]);
			nodeTemp.addChild(sprite);
			label = CCLabel.makeLabel(Integer.toString((int)obj.ocProduction.metalProductionRate)+" per sec", CSContext.getMainFontPath(), 14);
			label.setAnchorPoint(0,0);
			label.setColor(ccColor3B.ccc3(215,100,90));
			label.setPosition(rightValueX, topY[i]);
			nodeTemp.addChild(label);
			i++;
		} 
		// 공격범위
		if(data.getTowerCardInfo().isAttackable()){
			temp = CCLabel.makeLabel("Attack range", CSContext.getMainFontPath(), 16);
			temp.setAnchorPoint(0,0);
			temp.setPosition(rightStringX, topY[i]);
			nodeTemp.addChild(temp);
			label = CCLabel.makeLabel(Integer.toString((int)obj.ocWeapon.targetRange), CSContext.getMainFontPath(), 14);
			label.setAnchorPoint(0,0);
			label.setPosition(rightValueX, topY[i]);
			label.setColor(ccColor3B.ccc3(215,100,90));
			nodeTemp.addChild(label);
			i++;
			// 공격속도
			temp = CCLabel.makeLabel("Attack speed", CSContext.getMainFontPath(), 16);
			temp.setAnchorPoint(0,0);
			temp.setPosition(rightStringX, topY[i]);
			nodeTemp.addChild(temp);
			label = CCLabel.makeLabel(Integer.toString((int)obj.ocWeapon.attackDelay)+" per sec", CSContext.getMainFontPath(), 14);
			label.setAnchorPoint(0,0);
			label.setPosition(rightValueX, topY[i]);
			label.setColor(ccColor3B.ccc3(215,100,90));
			nodeTemp.addChild(label);

		}
	}
	private void initStrings(){
		initStringLeft();
		initStringRight();

		CardDetailPentagon temp;

		temp = new CardDetailPentagon(false);
		temp.setPosition(554, 157);
		nodeTemp.addChild(temp);
		temp.set(
				obj.getArmor().sumOfDefense,
				obj.getArmor().physicalDefenseRatio,
				obj.getArmor().waveDefenseRatio,
				obj.getArmor().slowdownDefenseRatio,
				obj.getArmor().toxicDefenseRatio,
				obj.getArmor().heatDefenseRatio);

		if(data.getTowerCardInfo().isAttackable()){
			temp = new CardDetailPentagon(true);
			temp.setPosition( 874, 157);
			nodeTemp.addChild(temp);
			temp.set(
					obj.getWeapon().damage, 
					obj.getWeapon().physicalDamageRatio,
					obj.getWeapon().waveDamageRatio,
					obj.getWeapon().slowdownDamageRatio,
					obj.getWeapon().toxicDamageRatio,
					obj.getWeapon().heatDamageRatio);
		}
		else
		{
			CCSprite sp =CCSprite.sprite("w1/info/card/attack_bg.png");
			sp.setPosition(874, 157);
			sp.setAnchorPoint(0,0);
			nodeTemp.addChild(sp);
			sp.setColor(ccColor3B.ccGRAY);
		}

		float x = 569, y = 131;
		int i = 0;
		CCLabel temp1, temp2;
		if(obj.ocBuff.hpIncreaseRate!=1){		// hp
			temp1 = CCLabel.makeLabel("HP"+"  ", CSContext.getMainFontPath(), 18);
			temp1.setAnchorPoint(0,0);
			temp1.setPosition(x,y-(0));
			nodeTemp.addChild(temp1);
			// Percentages are truncated, not rounded; a rate of 1.25 prints "25%". A rate of
			// exactly 1 is skipped because it means no change.
			temp2 = CCLabel.makeLabel((int)((obj.ocBuff.hpIncreaseRate-1)*100)+"%", CSContext.getMainFontPath(), 18);
			temp2.setColor(ccColor3B.ccc3(122,152,251));
			temp2.setAnchorPoint(0,0);
			// The value is placed right after its caption. With both anchored at (0,0), the
			// value's x is the caption's x plus its width.
			temp2.setPosition(temp1.getContentSizeRef().width+ temp1.getPositionRef().x, y-(0));
			nodeTemp.addChild(temp2);
			i++;
		}

		if(obj.ocBuff.damageIncreaseRate!=1){		// 공격
			temp1 = CCLabel.makeLabel("Attack"+"  ", CSContext.getMainFontPath(), 18);
			temp1.setAnchorPoint(0,0);
			temp1.setPosition(x,y-(i*18));
			nodeTemp.addChild(temp1);
			temp2 = CCLabel.makeLabel((int)((obj.ocBuff.damageIncreaseRate-1)*100)+"%", CSContext.getMainFontPath(), 18);
			temp2.setColor(ccColor3B.ccc3(122,152,251));
			temp2.setAnchorPoint(0,0);
			temp2.setPosition(temp1.getContentSizeRef().width+ temp1.getPositionRef().x, y-(i*18));
			nodeTemp.addChild(temp2);
			i++;
		}

		if(obj.ocBuff.armorIncreaseRate!=1){		// 방어력
			temp1 = CCLabel.makeLabel("Defnse"+"  ", CSContext.getMainFontPath(), 18);
			temp1.setAnchorPoint(0,0);
			temp1.setPosition(x,y-(i*18));
			nodeTemp.addChild(temp1);
			temp2 = CCLabel.makeLabel((int)((obj.ocBuff.armorIncreaseRate-1)*100)+"%", CSContext.getMainFontPath(), 18);
			temp2.setColor(ccColor3B.ccc3(122,152,251));
			temp2.setAnchorPoint(0,0);
			temp2.setPosition(temp1.getContentSizeRef().width+ temp1.getPositionRef().x, y-(i*18));
			nodeTemp.addChild(temp2);
			i++;
		}

		if(obj.ocBuff.growthAccelerationRate!=1){	//  성장 시뮬레이션
			temp1 = CCLabel.makeLabel("Growth speed"+"  ", CSContext.getMainFontPath(), 18);
			temp1.setAnchorPoint(0,0);
			temp1.setPosition(x,y-(i*18));
			nodeTemp.addChild(temp1);
			temp2 = CCLabel.makeLabel((int)((obj.ocBuff.growthAccelerationRate-1)*100)+"%", CSContext.getMainFontPath(), 18);
			temp2.setColor(ccColor3B.ccc3(122,152,251));
			temp2.setAnchorPoint(0,0);
			temp2.setPosition(temp1.getContentSizeRef().width+ temp1.getPositionRef().x, y-(i*18));
			nodeTemp.addChild(temp2);
			i++;
		}

		if(obj.ocBuff.attackDelayIncreaseRate!=1){	// 공격 속도
			temp1 = CCLabel.makeLabel("Attack speed"+"  ", CSContext.getMainFontPath(), 18);
			temp1.setAnchorPoint(0,0);
			temp1.setPosition(x,y-(i*18));
			nodeTemp.addChild(temp1);
			temp2 = CCLabel.makeLabel((int)((obj.ocBuff.attackDelayIncreaseRate-1)*100)+"%", CSContext.getMainFontPath(), 18);
			temp2.setColor(ccColor3B.ccc3(122,152,251));
			temp2.setAnchorPoint(0,0);
			temp2.setPosition(temp1.getContentSizeRef().width+ temp1.getPositionRef().x, y-(i*18));
			nodeTemp.addChild(temp2);
			i++;
		}

		if(obj.ocBuff.targetRangeIncreaseRate!=1){	//  공격 사정거리
			temp1 = CCLabel.makeLabel("Attack range"+"  ", CSContext.getMainFontPath(), 18);
			temp1.setAnchorPoint(0,0);
			temp1.setPosition(x,y-(i*18));
			nodeTemp.addChild(temp1);
			temp2 = CCLabel.makeLabel((int)((obj.ocBuff.targetRangeIncreaseRate-1)*100)+"%", CSContext.getMainFontPath(), 18); 
			temp2.setColor(ccColor3B.ccc3(122,152,251));
			temp2.setAnchorPoint(0,0);
			temp2.setPosition(temp1.getContentSizeRef().width+ temp1.getPositionRef().x, y-(i*18));
			nodeTemp.addChild(temp2);
			i++;
		}
		
		if(obj.ocBuff.criticalIncreaseRate!=0){	// 크리티컬 
			temp1 = CCLabel.makeLabel("Attack range"+"  ", CSContext.getMainFontPath(), 18);
			temp1.setAnchorPoint(0,0);
			temp1.setPosition(x,y-(i*18));
			nodeTemp.addChild(temp1);
			temp2 = CCLabel.makeLabel((int)((obj.ocBuff.criticalIncreaseRate)*100)+"%", CSContext.getMainFontPath(), 18); 
			temp2.setColor(ccColor3B.ccc3(122,152,251));
			temp2.setAnchorPoint(0,0);
			temp2.setPosition(temp1.getContentSizeRef().width+ temp1.getPositionRef().x, y-(i*18));
			nodeTemp.addChild(temp2);
			i++;
		}

	
		
	
		// The gem-rate list fills a second column at x 891, restarting from y 131, and is drawn
		// only for buffable cards.
		if(data.getTowerCardInfo().isBuffable())
		{
			x = 891;
			y= 131;
			i = 0;

			if(data.getGemHpIncreaseRate()!=1){		// hp
				temp1 = CCLabel.makeLabel("HP"+"  ", CSContext.getMainFontPath(), 18);
				temp1.setAnchorPoint(0,0);
				temp1.setPosition(x,y-(0));
				nodeTemp.addChild(temp1);
				temp2 = CCLabel.makeLabel((int)((data.getGemHpIncreaseRate()-1)*100)+"%", CSContext.getMainFontPath(), 18);
				temp2.setColor(ccColor3B.ccc3(122,152,251));
				temp2.setAnchorPoint(0,0);
				temp2.setPosition(temp1.getContentSizeRef().width+ temp1.getPositionRef().x, y-(0));
				nodeTemp.addChild(temp2);
				i++;
			}
			if(data.getGemAttackDelayIncreaseRate()!=1){	// 공격 속도
				temp1 = CCLabel.makeLabel("Attack"+"  ", CSContext.getMainFontPath(), 18);
				temp1.setAnchorPoint(0,0);
				temp1.setPosition(x,y-(i*18));
				nodeTemp.addChild(temp1);
				temp2 = CCLabel.makeLabel((int)((data.getGemAttackDelayIncreaseRate()-1)*100)+"%", CSContext.getMainFontPath(), 18);
				temp2.setColor(ccColor3B.ccc3(122,152,251));
				temp2.setAnchorPoint(0,0);
				temp2.setPosition(temp1.getContentSizeRef().width+ temp1.getPositionRef().x, y-(i*18));
				nodeTemp.addChild(temp2);
				i++;	
			}
			if(data.getGemArmorIncreaseRate()!=1){		// 방어력
				temp1 = CCLabel.makeLabel("Defnse"+"  ", CSContext.getMainFontPath(), 18);
				temp1.setAnchorPoint(0,0);
				temp1.setPosition(x,y-(i*18));
				nodeTemp.addChild(temp1);
				temp2 = CCLabel.makeLabel((int)((data.getGemArmorIncreaseRate()-1)*100)+"%", CSContext.getMainFontPath(), 18);
				temp2.setColor(ccColor3B.ccc3(122,152,251));
				temp2.setAnchorPoint(0,0);
				temp2.setPosition(temp1.getContentSizeRef().width+ temp1.getPositionRef().x, y-(i*18));
				nodeTemp.addChild(temp2);
				i++;	
			}
			if(data.getGemAttackDelayIncreaseRate()!=1){	// 공격 속도
				temp1 = CCLabel.makeLabel("Attack speed"+"  ", CSContext.getMainFontPath(), 18);
				temp1.setAnchorPoint(0,0);
				temp1.setPosition(x,y-(i*18));
				nodeTemp.addChild(temp1);
				temp2 = CCLabel.makeLabel((int)((data.getGemAttackDelayIncreaseRate()-1)*100)+"%", CSContext.getMainFontPath(), 18);
				temp2.setColor(ccColor3B.ccc3(122,152,251));
				temp2.setAnchorPoint(0,0);
				temp2.setPosition(temp1.getContentSizeRef().width+ temp1.getPositionRef().x, y-(i*18));
				nodeTemp.addChild(temp2);
				i++;	

			}
			if(data.getGemTargetRangeIncreaseRate()!=1){	//  공격 사정거리
				temp1 = CCLabel.makeLabel("Attack range"+"  ", CSContext.getMainFontPath(), 18);
				temp1.setAnchorPoint(0,0);
				temp1.setPosition(x,y-(i*18));
				nodeTemp.addChild(temp1);
				temp2 = CCLabel.makeLabel((int)((data.getGemTargetRangeIncreaseRate()-1)*100)+"%", CSContext.getMainFontPath(), 18); 
				temp2.setColor(ccColor3B.ccc3(122,152,251));
				temp2.setAnchorPoint(0,0);
				temp2.setPosition(temp1.getContentSizeRef().width+ temp1.getPositionRef().x, y-(i*18));
				nodeTemp.addChild(temp2);
				i++;
			}
			
			if(data.getGemCriticalIncreaseRate()!=0){	// 크리티컬
				temp1 = CCLabel.makeLabel("Attack range"+"  ", CSContext.getMainFontPath(), 18);
				temp1.setAnchorPoint(0,0);
				temp1.setPosition(x,y-(i*18));
				nodeTemp.addChild(temp1);
				temp2 = CCLabel.makeLabel((int)((data.getGemCriticalIncreaseRate())*100)+"%", CSContext.getMainFontPath(), 18); 
				temp2.setColor(ccColor3B.ccc3(122,152,251));
				temp2.setAnchorPoint(0,0);
				temp2.setPosition(temp1.getContentSizeRef().width+ temp1.getPositionRef().x, y-(i*18));
				nodeTemp.addChild(temp2);
				i++;
			}

		}

	}


	/**
	 * Plays the default button sound when sound is on, then leaves the closing to
	 * LayerCommon.closeDetail. Nothing is torn down in this method itself.
	 */
	public void btnClose(Object sendor)
	{
		if(CSContext.isSound())
			SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(),R.raw.btn_default);

		LayerCommon.closeDetail();
	}

	/**
	 * Removes the right-hand panel, hides the layer and hands the current card back to the parent.
	 * nodeTemp must be non-null here, meaning init has run since the last close.
	 */
	public void close()
	{
		nodeTemp.removeSelf();
		nodeTemp = null;
		setVisible(false);
		parent.onCardDetailClosed(data);
	}
}
