/*
 * Runs the world screen as a state machine over one root layer. The layerStatus field names the
 * active panel and decides where touches, key presses and the per-frame move go. The constructor
 * builds the top and bottom bars and the map, then parks the ranking, planet-info and card-select
 * panels at x = winWidth, off the right edge. Switching state moves one panel to (0, 0) and parks
 * the others again. Tapping a planet opens the ranking, Next walks on to planet info and then card
 * selection, and Start saves user data and loads the selected planet's map.
 */
package kr.co.meldator.colonysweepers.layer.social.test;

import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.lang.reflect.Method;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.layer.CSW1LBase;
import kr.co.meldator.colonysweepers.layer.LayerCommon;
import kr.co.meldator.colonysweepers.layer.w1.CSW1LBottom;
import kr.co.meldator.colonysweepers.layer.w1.CSW1LMap;
import kr.co.meldator.colonysweepers.layer.w1.CSW1LStore;
import kr.co.meldator.colonysweepers.layer.w1.CSW1LTop;
import kr.co.meldator.colonysweepers.layer.w1.card.CSW1LCard;
import kr.co.meldator.colonysweepers.layer.w1.map.CSW1LInfoPlanet;
import kr.co.meldator.colonysweepers.layer.w1.map.CSW1LSelectCard;
import kr.co.meldator.colonysweepers.model.CSW1MPlanet;
import kr.co.meldator.colonysweepers.model.CSWorld1Model;
import kr.co.meldator.colonysweepers.object.CSDDialogue;
import kr.co.meldator.colonysweepers.object.CSOItem;
import kr.co.meldator.colonysweepers.play.CSWorld1PlayManager;
import kr.co.meldator.colonysweepers.play.CSWorld1ViewInterface;
import kr.co.meldator.colonysweepers.play.CS_TUTORIAL_TYPE;
import kr.co.meldator.colonysweepers.scene.LodingScene;
import kr.co.meldator.colonysweepers.scene.MainScene;
import kr.co.meldator.colonysweepers.userdata.CSUDTowerCard;
import kr.co.meldator.colonysweepers.userdata.CSUserDataManager;

import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

public class LayerWorldSocialTemp extends CSW1LBase implements CSWorld1ViewInterface {
	CCMenuItemImage btnCard;
	CCMenuItemImage mission;
	CCMenuItemImage shop;
	CCMenuItemImage ship;

	private CSW1LCard card;
	private CSW1LStore store;

	private CSW1LTop top;
	private CSW1LBottom bottom;
	private CSW1LMap map;
	private CCNode meddle;
	
	
	public  CSWorld1PlayManager pm;
	/**
	 * Only ever assigned enum constants. It is set in the constructor before any touch or
	 * scheduled move reads it, since a switch on a null enum throws NullPointerException.
	 */
	private layerStatusEnum layerStatus;
	private LayerRankingTemp ranking;
	private CSW1LInfoPlanet planet;
	private CSW1LSelectCard selectCard;
	private enum layerStatusEnum{
		map,
		planet,
		card,
		store,
		option,
		ranking,
	};
	public LayerWorldSocialTemp(){
		Log.i("TRACE","check1");
		this.setIsTouchEnabled(true);
		this.setIsKeyEnabled(true);
		this.setAnchorPoint(0f, 0f);
		this.setPosition(0, 0);
		
		// The whole screen, children included, is scaled by CSContext.scale, so every child
		// coordinate below is multiplied by it on screen.
		this.setScale(CSContext.scale);
		Log.i("TRACE","check2");
		top = new CSW1LTop(this);
		addChild(top,20);
		Log.i("TRACE","check3");
		bottom = new CSW1LBottom(this);
		addChild(bottom,20);
		Log.i("TRACE","check4");		
		map = new CSW1LMap(this);
		map.addBottom(bottom);
		addChild(map);
		Log.i("TRACE","check5");
		
		
		Log.i("TRACE","check6");
		Log.i("TRACE","check7");
		map.setPm(pm);
		Log.i("TRACE","check8");
		
		Log.i("TRACE","check9");
		meddle = CCNode.node();
		meddle.setPosition(CSContext.winWidth,CSContext.winHeight-80f);
		addChild(meddle);
		
		Log.i("TRACE","check10");
		// Must run after bottom is created, because it calls bottom.doFirstAnimation.
		finishTopAnimation();
		Log.i("TRACE","check11");
		layerStatus = LayerWorldSocialTemp.layerStatusEnum.map;
		Log.i("TRACE","check12");
		// Calls move(dt) every frame; move only advances the map while the map state is active.
		schedule("move");
		Log.i("TRACE","check13");
		// The ranking panel starts parked one screen width to the right, so it stays hidden until
		// gotoRanking moves it to (0, 0).
		ranking = new LayerRankingTemp(this);
		ranking.setPosition(CSContext.winWidth, 0);
		ranking.setAnchorPoint(0, 0);
		addChild(ranking);
		
		planet = new CSW1LInfoPlanet(this);
		planet.setPosition(CSContext.winWidth, 0);
		planet.setAnchorPoint(0, 0);
		addChild(planet);
		
		selectCard = new CSW1LSelectCard(this);
		selectCard.setPosition(CSContext.winWidth, 0);
		selectCard.setAnchorPoint(0, 0);
		addChild(selectCard);
		
		LayerCommon.initLayer(this);
		
		bottom.moveOut( CSW1LBottom.UNIVERSE, CSW1LBottom.UNIVERSE);
	}
	@Override
	public boolean ccKeyDown (int keyCode, KeyEvent event) {
		// The key code is not inspected, so any key steps back one level. Planet, store and
		// ranking return to the map, card returns to planet info, and the map state leaves for the
		// main scene. Returning true consumes every key, even while a popup is open.
		if(!LayerCommon.isOnPopup){
			switch(layerStatus){
											
			case planet:
			case store:
			case ranking:
				top.gotoUniverse();
				planet.setPosition(CSContext.winWidth, 0);
				selectCard.setPosition(CSContext.winWidth, 0);
				if(store!=null)
				store.setPosition(CSContext.winWidth, 0);
				if(ranking!=null)
				ranking.setPosition(CSContext.winWidth, 0);
				layerStatus = layerStatusEnum.map;
				bottom.moveOut( CSW1LBottom.UNIVERSE, CSW1LBottom.UNIVERSE);
				
				break;
			case card:
				top.gotoInfoPlanet();
				planet.setPosition(0, 0);
				selectCard.setPosition(CSContext.winWidth, 0);
				layerStatus = layerStatusEnum.planet;
				bottom.moveOut( CSW1LBottom.UNIVERSE, CSW1LBottom.NEXT);
				break;
			case map:
				CCDirector.sharedDirector().replaceScene(new MainScene());				
				break;
			case option:
			
				break;
			}
		}
		
		return true;
	}

	@Override
	public void visit(GL10 gl) {
		
		// The scissor box covers the device's full pixel size, so panels parked beyond the right
		// edge are clipped. The test is switched off after super.visit so that later drawing is
		// not cut.
		gl.glEnable(GL10.GL_SCISSOR_TEST);
		gl.glScissor(0, 0 ,CSContext.deviceWidth ,CSContext.deviceHeight);
		super.visit(gl);
		gl.glDisable(GL10.GL_SCISSOR_TEST);
	}

	public void move(float dt) {
		switch (layerStatus) {
		case map:
			map.move(dt);
			break;
		}

	}

	public void btnNull(Object sendor){}
	public void btnBack(Object sendor) {
		// In the map state this leaves for the main scene. In the planet state it calls
		// card.doAnimation(false) and returns to the map. In any other state it only hides the
		// store, if one exists, and leaves layerStatus unchanged.
		switch (layerStatus) {
		case map:
			bottom.moveOut( CSW1LBottom.START, -1);
			CCDirector.sharedDirector().replaceScene(new MainScene());				
			break;
		case planet:
			card.doAnimation(false);
			bottom.mAnim2();
			layerStatus = layerStatusEnum.map;
			bottom.moveOut( CSW1LBottom.NEXT, CSW1LBottom.UNIVERSE);
			break;

		default:
			if(store != null)		store.setVisible(false);
			break;
		}
	}

	public void finishTopMenuAnimation(){
		// Only the planet state reacts to the top menu finishing, by starting the card animation.
		switch (layerStatus) {
		case planet:
			card.doAnimation(true);
			break;
		}
	}

	public void finishTopAnimation(){
		doMenuAnimation();
		bottom.doFirstAnimation();
	}
	public void doMenuAnimation(){}

	@Override
	public void makeSpriteAndDisplayModel(CSWorld1Model model) {
		map.makeSpriteAndDisplayModel(model);
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		if(!LayerCommon.isOnPopup){
			switch (layerStatus) {
			case map:
				map.ccTouchesBegan(event);
				break;
			case planet:
				planet.ccTouchesBegan(event);
				break;
			case card:
				selectCard.ccTouchesBegan(event);
				break;
			case store:
				store.ccTouchesBegan(event);
				break;
			case ranking:
				ranking.ccTouchesBegan(event);
				break;
			}
		}
		return true;
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event){
		if(!LayerCommon.isOnPopup){
			switch (layerStatus) {

			case map:
				// A drag clears the map selection, so ccTouchesEnded sees -1 and does not open the
				// ranking unless the map's own handling sets a planet again.
				map.selectedPlanet=-1;
				map.ccTouchesMoved(event);
				break;
			case planet:
				planet.ccTouchesMoved(event);
				break;
			case card:
				selectCard.ccTouchesMoved(event);
				break;
			case store:
				store.ccTouchesMoved(event);
				break;
			case ranking:
				ranking.ccTouchesMoved(event);
				break;
			}
		}
		return true;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event){
		if(!LayerCommon.isOnPopup){
			switch (layerStatus) {
			case map:
				map.ccTouchesEnded(event);
				// -1 means no planet. Any other value is an index into map.planets that
				// gotoInfoPlanet and btnStart read later.
				if ( map.selectedPlanet != -1 ){
					gotoRanking();
				}
				break;
			case planet:
				planet.ccTouchesEnded(event);
				break;
			case card:
				selectCard.ccTouchesEnded(event);
				break;
			case store:
				store.ccTouchesEnded(event);
				break;
			case ranking:
				ranking.ccTouchesEnded(event);
				break;
			}
		}
		return true;
	}
	public void onClickNull(Object sendor){}
	public void onClickBottom(Object sendor){
		// Only tag 0 is handled; other tags do nothing. The store is built on first use at z 11,
		// above the map, and reused afterwards, so intoStore runs on every open.
		switch(((CCMenuItemImage)sendor).getTag()){
		case 0:
			if(store==null){
				store = new CSW1LStore(this,pm);
				store.setPosition(CSContext.winWidth,0);
				store.setAnchorPoint(0,0);
				addChild(store,11);
			}
			store.setVisible(true);
			store.setPosition(0,0);
			store.intoStore();
			top.gotoStore();
			layerStatus = LayerWorldSocialTemp.layerStatusEnum.store;
			bottom.moveOut( CSW1LBottom.UNIVERSE, CSW1LBottom.STORE);
			break;
		}
	}
	public void gotoRanking(){
		layerStatus = LayerWorldSocialTemp.layerStatusEnum.ranking;
		// Visibility must be restored here because gotoUniverse hides the ranking when it parks
		// it.
		ranking.setVisible(true);
		ranking.setPosition(0, 0);
		top.gotoInfoPlanet();
		bottom.moveOut( CSW1LBottom.UNIVERSE, CSW1LBottom.NEXT);
	}
	public void gotoInfoPlanet(){
		layerStatus = LayerWorldSocialTemp.layerStatusEnum.planet;
		planet.setPosition(0, 0);
		top.gotoInfoPlanet();
		// Reached from the ranking via btnNext, map.selectedPlanet still holds the planet tapped
		// on the map.
		planet.setInfo(map.planets.get(map.selectedPlanet).getModel(),pm);
		bottom.moveOut( CSW1LBottom.UNIVERSE, CSW1LBottom.NEXT);
	}
	public void gotoUniverse(Object sendor){
		// From card selection this steps back only to planet info. Every other state resets to the
		// map, and ranking and store are null-checked because the store may not exist yet.
		switch(layerStatus){
		case card:
			top.gotoInfoPlanet();
			planet.setPosition(0,0); 
			selectCard.setPosition(CSContext.winWidth, 0);
			selectCard.setVisible(false);
			ranking.setPosition(CSContext.winWidth, 0);
			ranking.setVisible(false);
			layerStatus = LayerWorldSocialTemp.layerStatusEnum.planet;
			bottom.moveOut( CSW1LBottom.UNIVERSE, CSW1LBottom.NEXT);
			break;

		case planet:
		case ranking:
		default:
			top.gotoUniverse();
			planet.setPosition(CSContext.winWidth, 0);
			selectCard.setPosition(CSContext.winWidth, 0);
			if(ranking!=null){
				ranking.setPosition(CSContext.winWidth,0);
				ranking.setVisible(false);
			}
			if(store!=null){
				store.setPosition(CSContext.winWidth, 0);
				store.setVisible(false);
			}
			layerStatus = LayerWorldSocialTemp.layerStatusEnum.map;
			bottom.moveOut( CSW1LBottom.UNIVERSE, CSW1LBottom.UNIVERSE);
			break;
		}
	}

	public void btnNext(Object sendor){
		switch (layerStatus) {
		
		case planet:
			layerStatus = LayerWorldSocialTemp.layerStatusEnum.card;
			// Planet info slides off to the left (negative x) while card selection moves in at (0,
			// 0), so the two panels do not overlap. selectCard.setData is called each time card
			// selection opens.
			planet.setPosition(-CSContext.winWidth, 0);
			selectCard.setVisible(true);
			selectCard.setPosition(0, 0);
			selectCard.setData();
			top.gotoCard();
			bottom.moveOut( CSW1LBottom.UNIVERSE, CSW1LBottom.START);
			break;
		case card:
			break;
		case store:
			break;
		case ranking:
			gotoInfoPlanet();
			break;
		}
	}
	public void btnStart(Object sendor){
		Log.i("TRACE","selected:"+map.selectedPlanet);
		// User data is saved before the scene is replaced. The map file path and id both come from
		// the selected planet's model, so map.selectedPlanet must be a valid index here.
		CSUserDataManager.getInsetance().save();
		CCDirector.sharedDirector().replaceScene( 
				new LodingScene(map.planets.get(map.selectedPlanet).getModel().staticData.mapFilePath ,map.planets.get(map.selectedPlanet).getModel().staticData.id) );
		bottom.moveOut( CSW1LBottom.UNIVERSE, -1);
	}
	@Override
	public void onExit() {
		Log.i("TRACE","on Exit Layer1");
		super.onExit();
	}
	/**
	 * This callback and the other view callbacks below, except setPoint, have empty bodies, so
	 * those events are ignored on this screen.
	 */
	@Override
	public void setPositionAt(CSW1MPlanet x) {
		
	}
	@Override
	public void setCash(int value) {
		
	}
	@Override
	public void setPoint(int value) {
		// Points are shown through the top bar's gold display.
		top.setGold(value);
	}
	@Override
	public void printDialogue(ArrayList<CSDDialogue> dialogues) {
		
	}
	@Override
	public void printGetItem(CSOItem item) {
		
	}
	@Override
	public void expressOccupation(int planetID) {
		
	}
	@Override
	public void expressTutorial(CS_TUTORIAL_TYPE tutorialType,
			String sentence, Method callback) {
		
	}
	@Override
	public void expressToolTip(float x, float y, String sentence) {
		
	}
	@Override
	public void onCardDetailClosed(CSUDTowerCard cardData) {
		
	}
	@Override
	public void printCustomGetItem(CSOItem item, String tutorString) {
		
	}



}
