/*
 * Builds the after-battle screen: a result panel behind top and bottom bars, with touches
 * forwarded to the panel and the next button locked until endAnimation runs. On a loss the next
 * button returns to UniverseScene. On a win its first press calls init to lay out three reward
 * boxes, and the OK button then becomes the way out. Picking a box grays the other rewards, grants
 * the chosen item and starts a chain from animation1 to animation5, linked by CCCallFunc, which
 * ends by enabling OK. selectedBox, boxs, rewards, boxLight and light are shared across that
 * chain, and movingScene keeps the scene from being replaced twice.
 */
package kr.co.meldator.colonysweepers.layer;

import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import kr.co.meldator.colonysweepers.CSActivity;
import kr.co.meldator.colonysweepers.LayoutManager;
import kr.co.meldator.colonysweepers.R;
import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.imageloader.CSImageLoader;
import kr.co.meldator.colonysweepers.layer.w1.CSW1LBottom;
import kr.co.meldator.colonysweepers.layer.w1.CSW1LTop;
import kr.co.meldator.colonysweepers.layer.w3.CSW3LResult;
import kr.co.meldator.colonysweepers.object.CSOItem;
import kr.co.meldator.colonysweepers.object.CSObjectManager;
import kr.co.meldator.colonysweepers.play.CSW2BattleResult;
import kr.co.meldator.colonysweepers.scene.UniverseScene;
import kr.co.meldator.colonysweepers.util.CSItemAdder;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

public class LayerWorld3 extends CCLayer{
	/**
	 * Placeholder sprites for slots whose reward number is -1; the entry stays null for a slot
	 * that holds a real reward.
	 */
	CCSprite[] items;
	private boolean movingScene;
	
	CCSprite bg, boxLight, light, card, planet;
	CCMenuItemImage btnOk;
	/**
	 * Slot index 0 to 2 of the box the player picked, read from the menu item's tag; every later
	 * animation step uses it.
	 */
	int selectedBox = 0;
	CCMenu menuBox;
	/**
	 * Closed-box sprites drawn in each slot; once the clickable menu is removed, these are what
	 * hide the rewards until the animation removes or fades them.
	 */
	CCSprite[] boxs;
	/**
	 * Reward thumbnails per slot, null where rewardNum is -1; onClickBox uses that null to skip
	 * graying and granting.
	 */
	CCSprite[] rewards;
	
	CSW1LBottom bottom;
	CSW3LResult result;
	
	public LayerWorld3(CSW2BattleResult battleResult){
		LayoutManager.instance().showAd();
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.btn_bottom);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.btn_default);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.reward_click);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.reward_open);
		
		
		
		setPosition(0, 0);
		setAnchorPoint(0, 0);
		setScale(CSContext.scale);
		
		setIsTouchEnabled(true);
		setIsKeyEnabled(true);
		
		CSW1LTop top = new CSW1LTop(this);
		addChild(top);

		bottom	= new CSW1LBottom(this);
		addChild(bottom);
		bottom.startAnimation();

		result = new CSW3LResult(battleResult, this);
		result.setPosition(0, 0);
		// Z-order -1 keeps the result panel under the top and bottom bars.
		addChild(result, -1);
		
		// rewardNum is filled only on a win; init, which reads it, is reached only through the win
		// branch of btnNext.
		if(result.isWin())
			rewardNum = battleResult.getRewardBox();
		
		// Locked until endAnimation, so taps and keys during the opening animation do nothing.
		btnNextEnabled = false;
	}
	
	
	public void firstAnimationFinish(){
		bottom.endAnimation();
	}
	
	 
	public void endAnimation() {
		// On a loss the activity's showChartboost runs before the next button unlocks; wins skip
		// it.
		if(!result.isWin())
			_showChartboost();
		
		btnNextEnabled = true;
		}
	
	
	
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		result.ccTouchesBegan(event);
		return true;
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		result.ccTouchesMoved(event);
		
		return true;
	}
	
	float startX, startY;
	float endX, endY;
	
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		result.ccTouchesEnded(event);
		
		return true;
	}
	
	/**
	 * Reward item numbers for the three slots, with -1 meaning no item; it needs at least three
	 * entries when init runs.
	 */
	int[] rewardNum;
	
	private boolean btnNextEnabled;
	public void btnNext(Object sendor) {
		if(!btnNextEnabled)
			return;
		
		// Cleared before branching so repeated taps or key presses during a transition are
		// ignored; after init only endAnimation could set it true again, so once the boxes are
		// shown OK is the exit.
		btnNextEnabled = false;
		
		if (CSContext.isSound()){
			SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.btn_bottom);
		}
		
		// On a win the first press opens the reward boxes, otherwise go back to the universe
		if (bg == null && result.isWin()){
			// bg is assigned only in init, so null means the reward popup has not been built yet.
			init();
			return;
		}
		if (!movingScene){
			movingScene = true;
			
			LayoutManager.instance().hideAd();
			
			CSImageLoader.fflush();
			CCDirector.sharedDirector().replaceScene(new UniverseScene());
		}
		

	}
	
	
	public void init(){
		CCSprite gray = CCSprite.sprite("w/gray.png");
		gray.setAnchorPoint(0, 0);
		gray.setPosition(0, 0);
		addChild(gray);
		// Stretched by the window size so it lies across the whole window behind the popup.
		gray.setScaleX(CSContext.winWidth);
		gray.setScaleY(CSContext.winHeight);
		
		bg = CCSprite.sprite("w3/reward/bg.png");
		bg.setAnchorPoint(0,0);
		bg.setPosition(293, 174);
		addChild(bg);
		
		CCSprite erika = CCSprite.sprite("w3/reward/erika.png");
		erika.setAnchorPoint(0,0);
		erika.setPosition(0,0);
		addChild(erika);
		
		btnOk = CCMenuItemImage.item("w3/reward/ok_off.png", "w3/reward/ok_on.png", "w3/reward/ok_disable.png", this, "onClickOk");
		btnOk.setAnchorPoint(0,0);
		// Disabled until animation5, so the player cannot leave before a box has been opened.
		btnOk.setIsEnabled(false);
		
		CCLabel label = CCLabel.makeLabel("O K", CSContext.getMainFontPath(), (float)43);
		label.setAnchorPoint(0.5f, 0.5f);
		label.setPosition(102, 35);
		btnOk.addChild(label);
		
		CCMenu menuOk  = CCMenu.menu(btnOk);
		menuOk.setPosition(28, 79);
		menuOk.setPosition(332, 22);
		bg.addChild(menuOk);
		
		
		
		
		CCMenuItemImage[] box = new CCMenuItemImage[3];		
		boxs = new CCSprite[3];
		items = new CCSprite[3];
		
		rewards = new CCSprite[boxs.length];
		
		// Each slot i is centred at x = i*270 + 165 in bg coordinates, giving 165, 435 and 705,
		// all at y = 219; the reward or placeholder, the closed-box sprite and the clickable item
		// share that point.
		for (int i=0;i<3;i++){
			
			if (rewardNum[i] != -1){
				CSOItem item = CSObjectManager.getInsetance().getItem(rewardNum[i]);
				switch (item.classify) {
				default:
					rewards[i] = CCSprite.sprite(item.getThumbnailImage().get(0), "reward"+item.id);
					rewards[i].setPosition(i*270 + 165, 219);
					bg.addChild(rewards[i]);
				break;
				}
			}
			else{
				items[i] = CCSprite.sprite("w3/reward/test.png");
				items[i].setAnchorPoint(0.5f, 0.5f);
				items[i].setPosition(i*270 + 165, 219);
				bg.addChild(items[i]);
			}
			// The tag carries the slot index that onClickBox reads back as selectedBox.
			box[i] = CCMenuItemImage.item("w3/reward/box_off.png", "w3/reward/box_touch.png", this, "onClickBox");
			box[i].setAnchorPoint(0.5f , 0.5f);
			box[i].setPosition(i*270 + 165, 219);
			box[i].setTag(i);
			
			boxs[i] = CCSprite.sprite("w3/reward/box_off.png");
			boxs[i].setAnchorPoint(0.5f , 0.5f);
			boxs[i].setPosition(i*270 + 165, 219);
			bg.addChild(boxs[i]);
		}
		// Added after the box sprites, so the clickable items draw on top and receive the touches.
		menuBox = CCMenu.menu(box);
		menuBox.setPosition(0, 0);
		bg.addChild(menuBox);
	}
	
	
	public void onClickOk(Object sendor){
		if (!movingScene){
			movingScene = true;
			
			LayoutManager.instance().hideAd();
			
			if (CSContext.isSound()){
				SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.btn_default);
			}
			
			CSImageLoader.fflush();
			CCDirector.sharedDirector().replaceScene(new UniverseScene());
		}
		
	}
	
	public void onClickBox(Object sendor){
		if (CSContext.isSound())
			SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.reward_click);
		
		selectedBox = ((CCMenuItemImage)sendor).getTag();
		
		for (int i=0;i<3;i++){
			if (i != selectedBox){
				if (rewards[i] != null)
					rewards[i].setColor(ccColor3B.ccGRAY);
			}
		}
		// Only a slot with a real reward grants an item; a -1 slot plays the animation and grants
		// nothing.
		if (rewards[selectedBox] != null){
			CSOItem item = CSObjectManager.getInsetance().getItem(rewardNum[selectedBox]);
			CSItemAdder.addItem(item);
		}
		// Removing the whole menu allows exactly one pick.
		menuBox.removeSelf();
		
		boxLight = CCSprite.sprite("w3/reward/box_on.png");
		boxLight.setPosition(boxs[selectedBox].getPositionRef());
		bg.addChild(boxLight);
		
		light = CCSprite.sprite("w3/reward/light.png");
		light.setPosition(boxs[selectedBox].getPositionRef());
		// Starts fully transparent; animation2 fades it in.
		light.setOpacity(0);
		bg.addChild(light);
		

		
		animation1();
				
	}
	/**
	 * First link in the reveal chain; each step schedules the next through CCCallFunc, which looks
	 * the method up by its name string, so renaming any animationN breaks the chain. From the
	 * click, OK is enabled after 0.2 + 0.5 + 0.5 + 0.2 = 1.4 seconds.
	 */
	public void animation1(){
		CCFadeIn act1 = CCFadeIn.action(0.4f);
		boxLight.runAction(act1);
		// zero-distance move used as a delay
		CCMoveBy dum = CCMoveBy.action(0.2f, CGPoint.make(0, 0));
		// animation2 starts after 0.2 s, halfway through the 0.4 s fade-in of boxLight.
		light.runAction(CCSequence.actions(dum, CCCallFunc.action(this, "animation2")));
	}
	public void animation2(){
		if (CSContext.isSound())
			SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.reward_open);
		CCFadeIn act = CCFadeIn.action(0.5f);
		light.runAction(CCSequence.actions(act, CCCallFunc.action(this, "animation3")));
		
	}
	public void animation3(){
		// The selected closed box is removed to uncover its reward; nulling the slot makes
		// animation4 skip it.
		boxs[selectedBox].removeSelf();
		boxs[selectedBox] = null;
		CCFadeOut act = CCFadeOut.action(0.5f);
		boxLight.runAction(act);
		
		CCFadeOut act1 = CCFadeOut.action(0.5f);
		light.runAction(CCSequence.actions(act1,CCCallFunc.action(this, "animation4")));
		
	}
	public void animation4(){
		boxLight.removeSelf();
		for (int i=0;i<3;i++){
			// The remaining closed boxes fade out over 0.2 s, revealing the grayed rewards behind
			// them.
			if (boxs[i] != null)
				boxs[i].runAction(CCFadeOut.action(0.2f));
		}
		CCMoveBy dum = CCMoveBy.action(0.2f, CGPoint.make(0, 0));
		light.runAction(CCSequence.actions(dum, CCCallFunc.action(this, "animation5")));
	}
	
	public void animation5(){
		btnOk.setIsEnabled(true);
	}

	
	/**
	 * Empty handlers: the top and bottom bars are built with this layer, and menu selectors are
	 * resolved by name at run time, so these names stay public here.
	 */
	public void btnStart(Object sendor) {}
	public void onClickBottom(Object sendor) {}
	public void gotoUniverse(Object sendor) {}
	public void onClickUserInfo(Object sendor) {}
	public void onClickCash(Object sendor) {}
	public void btnNull(Object sendor) {}


	
	@Override
	public boolean ccKeyDown(int keyCode, KeyEvent event) 
	{
		// Any key acts as the next button and is consumed by returning true.
		btnNext(null);
		Log.e("sdf", ""+event.getRepeatCount());
		return true;
	}
	
	private void _showChartboost(){
		CSActivity act = (CSActivity)CCDirector.sharedDirector().getActivity();
		act.showChartboost();
		
	}

}
