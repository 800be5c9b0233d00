/*
 * Hosts the world screen: a top bar plus five panels (map, inventory, collection, store, option),
 * of which one is active at a time. layerStatus records the active panel and routes per-frame
 * updates and touches to it. The btn handlers change layerStatus and call changeLayer to update
 * visibility. The constructor creates the play manager with this layer as its view and hands it to
 * four panels. The view-interface methods forward to map or top, or do nothing.
 */
package kr.co.meldator.colonysweepers.layer;

import android.view.MotionEvent;

import java.lang.reflect.Method;
import java.util.ArrayList;

import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.model.CSW1MPlanet;
import kr.co.meldator.colonysweepers.model.CSWorld1Model;
import kr.co.meldator.colonysweepers.object.CSDDialogue;
import kr.co.meldator.colonysweepers.object.CSOItem;
import kr.co.meldator.colonysweepers.play.CSPlayManagerFactory;
import kr.co.meldator.colonysweepers.play.CSWorld1PlayManager;
import kr.co.meldator.colonysweepers.play.CSWorld1ViewInterface;
import kr.co.meldator.colonysweepers.play.CS_TUTORIAL_TYPE;
import kr.co.meldator.colonysweepers.w1node.layer.CSLCollection;
import kr.co.meldator.colonysweepers.w1node.layer.CSLInventory;
import kr.co.meldator.colonysweepers.w1node.layer.CSLMap;
import kr.co.meldator.colonysweepers.w1node.layer.CSLOption;
import kr.co.meldator.colonysweepers.w1node.layer.CSLStore;
import kr.co.meldator.colonysweepers.w1node.layer.CSLTop;

import org.cocos2d.layers.CCLayer;

public abstract class LayerUniverse extends CCLayer implements CSWorld1ViewInterface {

	/**
	 * Static, so any class can reach the manager from the most recent constructor call.
	 */
	public static CSWorld1PlayManager pm;


	private CSLTop top;
	private CSLMap map;
	private CSLInventory inventory;
	private CSLCollection collection;
	private CSLStore store;
	private CSLOption option;


	/**
	 * The active panel; it drives per-frame updates, touch routing and visibility.
	 */
	private enum layerStatusEnum {
		map,
		inventory,
		collection,
		store,
		option,
	}
	private layerStatusEnum layerStatus;


	/**
	 * Static flag shared across instances; while true, every btn handler ignores presses, and each
	 * constructor resets it to false.
	 */
	public static boolean isPopup;

	public LayerUniverse() {
		setIsTouchEnabled(true);
		setAnchorPoint(0, 0);
		setPosition(0, 0);
		setScale(CSContext.scale);

		top = new CSLTop(this);
		// Z order 10 keeps the top bar drawn above the panels, which use the default z order.
		this.addChild(top, 10);

		map = new CSLMap(this);
		this.addChild(map);

		inventory = new CSLInventory(this);
		// Only map starts visible and touchable, matching layerStatus set below.
		inventory.setVisibleAndTouch(false);
		this.addChild(inventory);

		collection = new CSLCollection(this);
		collection.setVisibleAndTouch(false);
		this.addChild(collection);

		store = new CSLStore(this);
		store.setVisibleAndTouch(false);
		this.addChild(store);

		option = new CSLOption(this);
		option.setVisibleAndTouch(false);
		this.addChild(option);

		// Created after the panels because the manager receives this layer as its view, and view
		// calls such as makeSpriteAndDisplayModel and enemyAppear forward to map.
		pm = CSPlayManagerFactory.createWorld1PlayManager(this);

		// Option gets no manager; top is updated only through setPoint.
		map.setPm(pm);
		inventory.setPm(pm);

		collection.setPm(pm);
		store.setPm(pm);

		layerStatus = layerStatusEnum.map;

		isPopup = false;

		// cocos2d looks up move by name and calls it each frame with the elapsed seconds, so it
		// must stay public and take one float.
		this.schedule("move");
	}

	
	/**
	 * Only the map animates; the other panels get no per-frame update, and the map stops updating
	 * while hidden.
	 */
	public void move(float f) {
		switch (layerStatus) {
		case map:
			map.move(f);
			break;
		default:
			break;
		}
	}


	
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {

		// Touches go only to the active panel; the option panel has no case, so its touches go
		// nowhere. Returning true claims the event.
		switch (layerStatus) {
		case map:
			map.ccTouchesBegan(event);
			break;
		case inventory:
			inventory.ccTouchesBegan(event);
			break;
		case collection:
			collection.ccTouchesBegan(event);
			break;
		case store:
			store.ccTouchesBegan(event);
			break;
		}
		return true;
	}
	
	@Override
	public boolean ccTouchesMoved(MotionEvent event) {

		switch (layerStatus) {
		case map:
			map.ccTouchesMoved(event);
			break;
		case inventory:
			inventory.ccTouchesMoved(event);
			break;
		case collection:
			collection.ccTouchesMoved(event);
			break;
		case store:
			store.ccTouchesMoved(event);
			break;
		}
		return true;
	}
	
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {

		switch (layerStatus) {
		case map:
			map.ccTouchesEnded(event);
			break;
		case inventory:
			inventory.ccTouchesEnded(event);
			break;
		case collection:
			collection.ccTouchesEnded(event);
			break;
		case store:
			store.ccTouchesEnded(event);
			break;
		}

		return true;
	}


	public void enemyAppear(CSW1MPlanet from, CSW1MPlanet to) {
		map.enemyAppear(from, to);
	}

	@Override
	public void makeSpriteAndDisplayModel(CSWorld1Model worldModel) {
		map.makeSpriteAndDisplayModel(worldModel);
	}
	
	public void btnMap(Object sender){
		// Ignored during a popup or when map is already active, so changeLayer runs only on a real
		// switch.
		if(!isPopup && layerStatus != layerStatusEnum.map){
			layerStatus = layerStatusEnum.map;
			changeLayer();
		}
	}
	public void btnInventory(Object sender){
		if(!isPopup && layerStatus != layerStatusEnum.inventory){
			layerStatus = layerStatusEnum.inventory;
			changeLayer();
		}
	}
	public void btnCollection(Object sender){
		if(!isPopup && layerStatus != layerStatusEnum.collection){
			layerStatus = layerStatusEnum.collection;
			changeLayer();
		}
	}
	
	public void btnStore(Object sender){
		if(!isPopup && layerStatus != layerStatusEnum.store){
			layerStatus = layerStatusEnum.store;
			changeLayer();
		}
	}
	
	public void btnOption(Object sender){
		if(!isPopup && layerStatus != layerStatusEnum.option){
			layerStatus = layerStatusEnum.option;
			changeLayer();
		}
	}
	public void changeLayer(){
		// Hides all five panels first, so exactly one is shown afterwards whatever was active
		// before.
		map.setVisibleAndTouch(false);
		collection.setVisibleAndTouch(false);
		inventory.setVisibleAndTouch(false);
		option.setVisibleAndTouch(false);
		store.setVisibleAndTouch(false);

		switch (layerStatus) {
		case map:
			map.setVisibleAndTouch(true);
			break;
		case inventory:
			inventory.setVisibleAndTouch(true);
			break;
		case collection:
			collection.setVisibleAndTouch(true);
			// The collection is refreshed on every show; the other panels are shown as they were
			// left.
			collection.reload();
			break;
		case store:
			store.setVisibleAndTouch(true);
			break;
		case option:
			option.setVisibleAndTouch(true);
			break;
		}
	}
	

	
	/**
	 * setCash and the remaining interface methods below have empty bodies, so those view updates
	 * change nothing on this layer.
	 */
	@Override
	public void setCash(int money) {

	}
	
	@Override
	public void setPoint(int point) {
		// Points are shown on the top bar as decimal text, e.g. 1500 becomes "1500".
		top.setGold(Integer.toString(point));
	}

	@Override
	public void printDialogue(ArrayList<CSDDialogue> Dialogues) {

	}
	
	@Override
	public void printGetItem(CSOItem item) {

	}
	
	@Override
	public void setPositionAt(CSW1MPlanet posAt) {

	}
	
	@Override
	public void expressTutorial(CS_TUTORIAL_TYPE tutorialType, String explaination,
			Method onTouchMethod) {

	}
	
	@Override
	public void expressToolTip(float x, float y,String script) {

	}

	@Override
	public void expressOccupation(int delta) {

	}
}
