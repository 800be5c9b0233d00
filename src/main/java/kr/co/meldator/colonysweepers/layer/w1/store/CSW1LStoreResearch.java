/*
 * Builds the world 1 research store panel. It shows the ship's current stats and six upgrade rows,
 * each with a step bar, a buy button and a price tag. set() reads the upgrade levels from user
 * data, turns each level into the item id of the next upgrade, fills the price tags and buttons,
 * and redraws the lit step sprites. A touch selects a button on touch-down and fires onBtnClick
 * only if released inside that same button, which opens a purchase or refusal popup. The popup's
 * yes handler buys the item and calls set() again to refresh everything.
 */
package kr.co.meldator.colonysweepers.layer.w1.store;

import android.util.Log;
import android.view.MotionEvent;

import java.util.ArrayList;

import kr.co.meldator.colonysweepers.R;
import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.layer.LayerCommon;
import kr.co.meldator.colonysweepers.layer.LayerPopup;
import kr.co.meldator.colonysweepers.layer.LayerWorld1;
import kr.co.meldator.colonysweepers.layer.common.MoneyExpress;
import kr.co.meldator.colonysweepers.object.CSOItem;
import kr.co.meldator.colonysweepers.object.CSObjectManager;
import kr.co.meldator.colonysweepers.object.CS_ITEM_PRICE_UNIT;
import kr.co.meldator.colonysweepers.play.CSWorld1PlayManager;
import kr.co.meldator.colonysweepers.play.CS_ITEM_PURCHASE_ANSWER;
import kr.co.meldator.colonysweepers.userdata.CSUDShip;
import kr.co.meldator.colonysweepers.userdata.CSUserDataManager;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;

public class CSW1LStoreResearch extends CCLayer 
{
	/**
	 * Row indices shared by the arrays in set(), iconNames, btns and price, so index i always
	 * refers to the same research line, top row first.
	 */
	private final int HP = 0;
	private final int POWER = 1;
	private final int STORAGE = 2;
	private final int METAL = 3;
	private final int DECK = 4;
	private final int INVEN = 5;
	CCLabel lHp;
	CCLabel lMetal;
	CCLabel lPower;
	CCLabel lStorage;
	/**
	 * Both arrays hold six entries, one per row, indexed by the constants above.
	 */
	CSW1LStoreResearchBtn btns[];
	CSW1LStoreResearchPrice price[];
	CCNode stepNode[];
	/**
	 * Lit step sprites added by set(), one list per row, kept so the next set() call can remove
	 * them before redrawing.
	 */
	ArrayList<ArrayList<CCSprite>> step;
	/**
	 * -1 means no button was pressed at touch-down.
	 */
	int selectedBtn = -1;
	CCLayer parent;
	LayerPopup popup;
	/**
	 * Used only for the six row name labels.
	 */
	private float fontSize;
	CSWorld1PlayManager pm;
	
	public CSW1LStoreResearch(CCLayer parent, CSWorld1PlayManager pm)
	{
		super();
		this.pm = pm;
		this.parent = parent;
		
		CCSprite bg = CCSprite.sprite("w1/store/research/bg.png");
		bg.setAnchorPoint(0, 0);
		bg.setPosition(48, 150);
		this.addChild(bg);
		
		CCSprite title_bg = CCSprite.sprite("w1/store/research/title_bg.png");
		title_bg.setPosition(25, 419);
		title_bg.setAnchorPoint(0, 0);
		bg.addChild(title_bg);
		
		CCLabel title = CCLabel.makeLabel("Research", CSContext.getMainFontPath(), 30f);
		title.setAnchorPoint(.5f, .5f);
		title.setPosition(title_bg.getContentSizeRef().width/2,title_bg.getContentSizeRef().height/2);
		title_bg.addChild(title);
		
		CCSprite ship = CCSprite.sprite(CSUserDataManager.getInsetance().getShip().getObject().getGameImage().get(1), "researchShip");
		ship.setPosition(72, 157);
		ship.setAnchorPoint(0, 0);
		bg.addChild(ship);
		
		// Language code 0 gets a 21 point row font; every other language gets 20.
		switch(CSContext.languageCode)
		{
		case 0:
			fontSize = 21f;
			break;
		default:
			fontSize = 20f;
			break;
		}
		
		// Stats are shown truncated to whole numbers; set() rewrites these labels with the same
		// expressions after a purchase.
		lHp = CCLabel.makeLabel(String.valueOf((int)CSUserDataManager.getInsetance().getShip().getMaxHP()), CSContext.getNumberFontPath(), 20f);
		lHp.setAnchorPoint(.5f, 0);
		lHp.setPosition(106, 99);
		lHp.setColor(new ccColor3B(255,192,32));
		bg.addChild(lHp);
		
		lMetal = CCLabel.makeLabel(String.valueOf((int)CSUserDataManager.getInsetance().getShip().getBasicMetal()), CSContext.getNumberFontPath(), 20f);
		lMetal.setAnchorPoint(.5f, 0);
		lMetal.setPosition(211, 99);
		lMetal.setColor(new ccColor3B(255,192,32));
		bg.addChild(lMetal);
		
		lPower = CCLabel.makeLabel(String.valueOf((int)CSUserDataManager.getInsetance().getShip().getPowerProduction()), CSContext.getNumberFontPath(), 20f);
		lPower.setAnchorPoint(.5f, 0);
		lPower.setPosition(106, 47);
		lPower.setColor(new ccColor3B(255,192,32));
		bg.addChild(lPower);
		
		lStorage = CCLabel.makeLabel(String.valueOf((int)CSUserDataManager.getInsetance().getShip().getPowerStorage()), CSContext.getNumberFontPath(), 20f);
		lStorage.setAnchorPoint(.5f, 0);
		lStorage.setPosition(211, 47);
		lStorage.setColor(new ccColor3B(255,192,32));
		bg.addChild(lStorage);
		
		btns = new CSW1LStoreResearchBtn[6];
		price = new CSW1LStoreResearchPrice[6];
		
		for(int i=0; i<btns.length;i++)
		{
			btns[i] = new CSW1LStoreResearchBtn();
			// Buttons step 62 units downward from the top: row 0 sits at y 335 and row 5 at 335 -
			// 5*62 = 25, and each price tag sits 13 units below its button.
			btns[i].setPosition(845, 335 - (i)*62);
			bg.addChild(btns[i]);
			
			price[i] = new CSW1LStoreResearchPrice();
			price[i].setPosition(990, 322 - (i)*62);
			bg.addChild(price[i]);
		}
		
		CCNode barNode = CCNode.node();
		barNode.setPosition(290, 21);
		bg.addChild(barNode);
		
		final String iconNames[] = {"hp","power","storage","metal","deck","inven"};
		String names[] = {CSObjectManager.getInsetance().getScript(490),
				CSObjectManager.getInsetance().getScript(491),
				CSObjectManager.getInsetance().getScript(492),
				CSObjectManager.getInsetance().getScript(493),
				CSObjectManager.getInsetance().getScript(494),
				CSObjectManager.getInsetance().getScript(495)};
		
		CCSprite bar[] = new CCSprite[iconNames.length];
		CCSprite icon[] = new CCSprite[iconNames.length];
		CCLabel label[] = new CCLabel[iconNames.length];
		stepNode = new CCNode[iconNames.length];
		
		for(int i=0; i<bar.length;i++)
		{
			bar[i] = CCSprite.sprite("w1/store/research/long_bg.png");
			bar[i].setAnchorPoint(0,0);
			// Bars are stacked from the bottom so index 0 ends up on top: with six bars, bar 0
			// sits at 5 bar heights and bar 5 at 0, matching the button order.
			bar[i].setPosition(0, bar[i].getContentSizeRef().height*(bar.length - (i+1)));
			barNode.addChild(bar[i]);

			icon[i] = CCSprite.sprite("w1/store/research/icon_" + iconNames[i] + ".png");
			icon[i].setAnchorPoint(0, 0);
			icon[i].setPosition(0, 0);
			bar[i].addChild(icon[i]);

			label[i] = CCLabel.makeLabel(names[i], CSContext.getMainFontPath(), fontSize);
			label[i].setAnchorPoint(0, 0);
			label[i].setPosition(64, 18);
			bar[i].addChild(label[i]);
			
			stepNode[i] = CCNode.node();
			bar[i].addChild(stepNode[i]);
			
			// The deck and inventory rows (indices 4 and 5) get nine unlit slots; the four stat
			// rows get five.
			if(i >= 4){
				stepNode[i].setPosition(235, 10);
				CCSprite temp[] = new CCSprite[9];
				for(int j=0; j< temp.length; j++)
				{
					if(i ==4){
						temp[j] = CCSprite.sprite("w1/store/research/deck_off.png");
					}
					else{
						temp[j] = CCSprite.sprite("w1/store/research/inven_off.png");
					}
					temp[j].setAnchorPoint(0, 0);
					temp[j].setPosition(temp[j].getContentSizeRef().width*(j), 0);
					stepNode[i].addChild(temp[j]);
				}
			}
			else
			{
				stepNode[i].setPosition(253, 17);
				CCSprite temp[] = new CCSprite[5];
				
				for(int j=0; j< temp.length; j++)
				{
					temp[j] = CCSprite.sprite("w1/store/research/step_off.png");
					temp[j].setAnchorPoint(0, 0);
					temp[j].setPosition(temp[j].getContentSizeRef().width*j, 0);
					stepNode[i].addChild(temp[j]);
				}
			}
		}
		
		// set() must run after the labels, buttons, price tags and stepNode children exist,
		// because it writes to all of them.
		this.set();
	}
	
	public void set()
	{
		CSUDShip ship = CSUserDataManager.getInsetance().getShip();
		
		// All three arrays are indexed by the row constants.
		int level[] = new int[6];
		boolean bool[] = new boolean[6];
		int itemId[] = new int[6];
		
		level[HP] = ship.getHPUpgrade();
		level[POWER] = ship.getPowerUpgrade();
		level[STORAGE] = ship.getStorageUpgrade();
		level[METAL] = ship.getMetalUpgrade();
		level[DECK] = CSUserDataManager.getInsetance().getDeckSize();
		level[INVEN] = CSUserDataManager.getInsetance().getInventorySize();
		
		// item id of the next upgrade for each research line
		itemId[HP] = 12 + level[HP];
		// Each line's next item id is its base plus its current level, e.g. power at level 2 gives
		// item 19.
		itemId[POWER] = 17 + level[POWER];
		itemId[STORAGE] = 22 + level[STORAGE];
		itemId[METAL] = 27 + level[METAL];
		itemId[DECK] = 28 + level[DECK];
		itemId[INVEN] = 34 +level[INVEN];
		
		// The ship decides whether the four stat rows can still be upgraded; deck and inventory
		// are capped below at level 9.
		bool[HP] = ship.canUpgradeHP();
		bool[POWER] = ship.canUpgradePower();
		bool[STORAGE] = ship.canUpgradeStorage();
		bool[METAL] = ship.canUpgradeMetal();
		
		
		lHp.setString(String.valueOf((int)CSUserDataManager.getInsetance().getShip().getMaxHP()));
		lMetal.setString(String.valueOf((int)CSUserDataManager.getInsetance().getShip().getBasicMetal()));
		lPower.setString(String.valueOf((int)CSUserDataManager.getInsetance().getShip().getPowerProduction()));
		lStorage.setString(String.valueOf((int)CSUserDataManager.getInsetance().getShip().getPowerStorage()));
		
		
		// Nine matches the nine unlit slots drawn for these rows, so a full bar shows as maxed.
		if(level[DECK]==9)
			bool[DECK] = false;
		else
			bool[DECK] = true;
		
		if(level[INVEN]==9)
			bool[INVEN] = false;
		else
			bool[INVEN] = true;
		
		// Removing the previous lit sprites keeps repeated calls from stacking them, while the
		// unlit sprites from the constructor stay underneath.
		if(step!= null){
			for(int i=0; i< step.size(); i++)
			{
				for(int j=0; j<step.get(i).size(); j++)
				{
					step.get(i).get(j).removeSelf();
				}
			}
			step = null;
		}
		
		step = new ArrayList<ArrayList<CCSprite>>();
		
		for(int i=0; i<6; i++)
		{
			step.add(new ArrayList<CCSprite>());
			
			String stepImage = "";
			
			if(i<4){
				stepImage = "w1/store/research/step_on.png";
			}
			else if(i==4){
				stepImage = "w1/store/research/deck_on.png";
			}
			else{
				stepImage = "w1/store/research/inven_on.png";
			}
			
			// The item is fetched even for a maxed row but is read only when that row can still be
			// bought.
			CSOItem item = CSObjectManager.getInsetance().getItem(itemId[i]);
			
			if(bool[i])
			{
				// POINT prices get the gold icon and CASH prices the cash icon; any other unit
				// leaves isCash false.
				float p = (float)item.price;
				boolean isCash = false;
				switch(item.priceUnit)
				{
				case POINT: isCash = false; break;
				case CASH: isCash = true; break;
				}
				price[i].set(p,isCash);
				
				// The button keeps this id so a touch release can pass it to onBtnClick.
				btns[i].setItemId(itemId[i]);
			}
			else
			{
				// A maxed row shows MAX, and its button loses its hit area, so touches never
				// select it.
				price[i].isMax();
				btns[i].setMax();
			}
			
			// One lit sprite is drawn per level at the same spacing as the unlit ones, so level 3
			// covers the first three slots; they are added after the unlit sprites and sit over
			// them.
			for(int j=0; j<level[i]; j++)
			{
				CCSprite temp = CCSprite.sprite(stepImage);
				temp.setAnchorPoint(0, 0);
				temp.setPosition(temp.getContentSizeRef().width*(j), 0);
				stepNode[i].addChild(temp);
				step.get(i).add(temp);
			}
		}
	}
	
	@Override
	public boolean ccTouchesBegan(MotionEvent event) 
	{
		// Reset on every touch; every hit button is highlighted, and the last hit index is the one
		// kept.
		selectedBtn = -1;
		for(int i=0; i<btns.length;i++)
		{
			if(btns[i].isTouched(event))
			{
				btns[i].setOn(true);
				selectedBtn = i;
			}
		}
		return true;
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) 
	{
		return true;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) { 
		// Releasing outside the pressed button clears its highlight without a click. A maxed
		// button can never be selected here because its rect is null.
		if(selectedBtn != -1)
		{
			btns[selectedBtn].setOn(false);
			if(btns[selectedBtn].isTouched(event))
			{
				// Passes the stored item id, not the row index.
				onBtnClick(btns[selectedBtn].getItemId());
			}
		}
		
		return true;
	}
	
	/**
	 * index is an item id. The play manager is asked whether the item can be bought: POSSIBLE
	 * opens a confirmation popup for the item, and any other answer opens a popup built from that
	 * answer.
	 */
	public void onBtnClick(int index)
	{
		if(CSContext.isSound())
		{
			SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(),R.raw.btn_default);
		}
		Log.i("TRACE",CSObjectManager.getInsetance().getItem(index).getName() + ":" + CSObjectManager.getInsetance().getItem(index).price + ":"
				 + CSUserDataManager.getInsetance().getPoint());
		
		if(pm.storeCanPurchaseItem(CSObjectManager.getInsetance().getItem(index)) == CS_ITEM_PURCHASE_ANSWER.POSSIBLE){
			LayerCommon.initPopup(this, CSObjectManager.getInsetance().getItem(index));
		}
		else
		{
			LayerCommon.initPopup(this, pm.storeCanPurchaseItem(CSObjectManager.getInsetance().getItem(index)));
		}
	}
	
	/**
	 * Price tag for one row: a background, a centred text label, and a money figure with its icon,
	 * which exist only while the row has a price.
	 */
	public class CSW1LStoreResearchPrice extends CCNode
	{
		CCLabel text;
		MoneyExpress money;
		CCSprite icon;
		
		
		
		public CSW1LStoreResearchPrice()
		{
			CCSprite bg = CCSprite.sprite("w1/store/research/title_bg.png");
			bg.setAnchorPoint(0, 0);
			this.addChild(bg);
			
			text = CCLabel.makeLabel(" ", CSContext.getNumberFontPath(), 20f);
			text.setAnchorPoint(.5f, 0);
			text.setPosition(69, 26);
			addChild(text);
		}
		
		/**
		 * Drops the money figure and icon so that only the MAX text remains.
		 */
		public void isMax()
		{
			if(icon != null)
			{
				icon.removeSelf();
				icon = null;
			}
			if(money != null)
			{
				money.removeSelf();
				money = null;
			}
			
			text.setString("MAX");
		}
		
		/**
		 * Removes any earlier money figure and icon first so repeated calls don't stack them; the
		 * price is truncated to an int for display.
		 */
		public void set(float price, boolean isCash)
		{
			if(icon != null)
			{
				icon.removeSelf();
				icon = null;
			}
			if(money!= null)
			{
				money.removeSelf();
				money = null;
			}
			
			if(isCash)
			{
				money = new MoneyExpress(true, 0.62f);
				icon = CCSprite.sprite("w/icon/cash.png");
			}
			else{
				money = new MoneyExpress(false, 0.62f);
				icon = CCSprite.sprite("w/icon/gold.png");
			}
			
			icon.setPosition(116,22);
			icon.setAnchorPoint(0f, 0f);
			addChild(icon);
			money.setPosition(105,26);
			addChild(money);
			
			money.setMoney((int)price);
		}
	}
	
	/**
	 * Confirm callback from the popup, which is closed first. The sender's tag carries the item
	 * id: any value other than -1 buys that item and refreshes the panel, and -1 goes to the cash
	 * handler of this layer's grandparent, which is cast to LayerWorld1.
	 */
	public void onClickYes(Object sendor)
	{
		if(CSContext.isSound())
		{
			SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(),R.raw.btn_default);
		}
		LayerCommon.closePopup();
		
		// Assumes the popup always sends its CCMenuItemImage as the sender.
		int tag = ((CCMenuItemImage)sendor).getTag();
		
		if(tag != -1)
		{
			pm.storePurchaseItem(CSObjectManager.getInsetance().getItem(tag));
			this.set();
		}
		else if(tag == -1)
		{
			((LayerWorld1)getParent().getParent()).onClickCash(null);
		}
		
	}
	
	/**
	 * Cancel callback: plays the click sound and closes the popup without buying.
	 */
	public void onClickNo(Object sendor)
	{
		if(CSContext.isSound())
		{
			SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(),R.raw.btn_default);
		}
		LayerCommon.closePopup();
	}
	
	public void closePopup(Object sendor)
	{
		LayerCommon.closePopup();
	}
	
	/**
	 * Buy button: a highlight sprite shown while pressed, a looping three-frame idle animation,
	 * and a disabled overlay once the row is maxed. rect is the hit area, sized from the highlight
	 * sprite.
	 */
	public class CSW1LStoreResearchBtn extends CCNode
	{
		CCSprite on;
		CCSprite animationBtn;
		CGRect rect;
		CCAnimate action;
		/**
		 * Stays 0 until set() assigns the row's next item id.
		 */
		int itemId = 0;
		CCSprite disable;
		boolean canAnimation = true;
		
		public CSW1LStoreResearchBtn()
		{
			boolean showOn = true;
			if(showOn){
				on = CCSprite.sprite("w1/store/research/btn/btn_on.png");
				on.setAnchorPoint(0,0);
				// The highlight is drawn at z 1, above the animated sprite.
				this.addChild(on,1);
				
				rect = CGRect.make(0, 0, on.getContentSizeRef().width, on.getContentSizeRef().height);
				on.setVisible(false);
				animationBtn = CCSprite.sprite("w1/store/research/btn/btn_0.png");
				animationBtn.setAnchorPoint(0,0);
				this.addChild(animationBtn);
			}
			
			CCAnimation animation = CCAnimation.animation("dance");
			for(int i=0; i<3; i++)
			{
				animation.addFrame("w1/store/research/btn/btn_" + i + ".png");
			}
			// Three frames over one second.
			action = CCAnimate.action(1f, animation, false);
			
			// Loops by chaining the animation with a callback to doAnimation, which restarts it
			// for as long as canAnimation stays true.
			animationBtn.runAction(CCSequence.actions(action, CCCallFunc.action(this, "doAnimation")));
		}
		
		public int getItemId(){
			return itemId;
		}
		
		public void setItemId(int i){
			itemId = i;
		}
		
		/**
		 * Stops the loop by clearing canAnimation and nulls rect so isTouched returns false. The
		 * disabled sprite is added only once, even on repeated calls from set().
		 */
		public void setMax()
		{
			rect = null;
			if(on!=null) on.removeSelf();
			if(animationBtn!=null) animationBtn.removeSelf();
			
			on = null;
			action = null;
			canAnimation = false;
			animationBtn = null;
			if(disable == null){
				disable = CCSprite.sprite("w1/store/research/btn/btn_disable.png");
				disable.setAnchorPoint(0,0);
				this.addChild(disable,1);
			}
		}
		
		/**
		 * Restarts the loop only if the button was never maxed.
		 */
		public void startAnimation()
		{
			if(disable==null)
			{
				canAnimation = true;
				animationBtn.runAction(CCSequence.actions(action, CCCallFunc.action(this, "doAnimation")));			
			}
		}
		
		public void setOn(boolean bool)
		{
			on.setVisible(bool);
		}
		
		public boolean getOn()
		{
			// Null-safe because setMax() discards the highlight sprite.
			return on!=null? on.getVisible():false;
		}
		
		public void doAnimation()
		{
			if(canAnimation)
				animationBtn.runAction(CCSequence.actions(action, CCCallFunc.action(this, "doAnimation")));
		}
		
		public boolean isTouched(MotionEvent event)
		{
			// Converts the screen touch to GL coordinates and then into this node's space, so the
			// rect, which starts at the origin, can be tested directly.
			CGPoint point = convertToNodeSpace(CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY())));
			return (rect!=null && rect.contains(point.x, point.y))? true: false;
		}
	}
}
