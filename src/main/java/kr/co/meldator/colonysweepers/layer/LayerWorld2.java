/*
 * Runs one world-two battle screen. The constructor stacks a background, map layer, UI layer,
 * notice layers, mission layer and a warning sprite, and starts battle music chosen by tileset. It
 * then builds pm and passes this object twice, once as game callback and once as UI callback, so
 * pm reports back through the interface methods here. Every frame goes to pm.onFrame and
 * layerMap.mSchedule, and each touch goes to the map layer, the UI layer or the tutorial step. The
 * public static fields and CSW2PanelBuild.selectedCard hold state shared across classes; while
 * selectedCard is -4, non-tutorial touches are swallowed and frames pass true. Queued dialogues
 * play one at a time, and the result button appears only after the queue empties.
 */
package kr.co.meldator.colonysweepers.layer;

import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Stack;

import kr.co.meldator.colonysweepers.LayoutManager;
import kr.co.meldator.colonysweepers.R;
import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.imageloader.CSImageLoader;
import kr.co.meldator.colonysweepers.layer.common.LayerSettings;
import kr.co.meldator.colonysweepers.layer.common.TutorialManager;
import kr.co.meldator.colonysweepers.layer.w1.common.CSFadeOut;
import kr.co.meldator.colonysweepers.layer.w2.CSW2LDialogue;
import kr.co.meldator.colonysweepers.layer.w2.CSW2LMap;
import kr.co.meldator.colonysweepers.layer.w2.CSW2LMission;
import kr.co.meldator.colonysweepers.layer.w2.CSW2LNoticeSmall;
import kr.co.meldator.colonysweepers.layer.w2.CSW2LUi;
import kr.co.meldator.colonysweepers.layer.w2.notice.W2UiNotice;
import kr.co.meldator.colonysweepers.layer.w2.ui.CSW2PanelBuild;
import kr.co.meldator.colonysweepers.map.CSMapTileProvider;
import kr.co.meldator.colonysweepers.map.CS_MAP_TILE_SET;
import kr.co.meldator.colonysweepers.model.CSBullet;
import kr.co.meldator.colonysweepers.model.CSW2MEnemy;
import kr.co.meldator.colonysweepers.model.CSW2MTower;
import kr.co.meldator.colonysweepers.model.CSWorld2Model;
import kr.co.meldator.colonysweepers.object.CSDDialogue;
import kr.co.meldator.colonysweepers.object.CSOItem;
import kr.co.meldator.colonysweepers.object.CSW2OEnemy;
import kr.co.meldator.colonysweepers.object.CS_ITEM_TYPE;
import kr.co.meldator.colonysweepers.object.CS_OBJECT_TYPE;
import kr.co.meldator.colonysweepers.play.CSPlayManagerFactory;
import kr.co.meldator.colonysweepers.play.CSTowerWreckage;
import kr.co.meldator.colonysweepers.play.CSW2BattleResult;
import kr.co.meldator.colonysweepers.play.CSW2UIModel;
import kr.co.meldator.colonysweepers.play.CSWorld2GameInterface;
import kr.co.meldator.colonysweepers.play.CSWorld2PlayManager;
import kr.co.meldator.colonysweepers.play.CSWorld2UIInterface;
import kr.co.meldator.colonysweepers.play.CS_NOTIFICATION_TYPE;
import kr.co.meldator.colonysweepers.play.CS_TUTORIAL_TYPE;
import kr.co.meldator.colonysweepers.scene.World3Scene;
import kr.co.meldator.colonysweepers.util.CSCoordinate;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCFiniteTimeAction;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

/**
 * Many methods here are reached by name, through menu selectors, schedule, CCCallFunc and
 * CCCallFuncN, so renaming them or changing their signatures breaks those links silently.
 */
public class LayerWorld2 extends CCLayer implements CSWorld2GameInterface, CSWorld2UIInterface {

	private CSW2LMap layerMap;
	private CSW2LUi layerUi;
	private CSW2LNoticeSmall layerNoticeSmall;
	private CSWorld2PlayManager pm;
	/**
	 * Extent of the map area in scaled units; a touch whose raw Y is at or beyond it belongs to
	 * the UI layer.
	 */
	private float mapWidth;
	private W2UiNotice notice;

	/**
	 * True only while the constructor runs. printGetItem and printDialogue show the head dialogue
	 * at once only while it is set. Later dialogues wait until finishReusltAnimation or a dialogue
	 * click brings them up.
	 */
	boolean atFirst = true;
	LayerSettings setting;
	CSW2LMission mission;
	/**
	 * isEndGame is set by victoryGame and defeatGame and makes dialogFinish show the result
	 * instead of the ship animation. isMyEnd is set only by btnRetreat. isVictory picks the
	 * victory or defeat art.
	 */
	boolean isEndGame = false;
	boolean isMyEnd = false;
	boolean isVictory = false;
	/**
	 * Remembers which layer took the touch-down, so move and end events go to that same layer.
	 */
	private boolean isTouchMap;
	/**
	 * FIFO of dialogue layers; index 0 is the one currently on screen.
	 */
	ArrayList<CSW2LDialogue> dialogue;

	/**
	 * Used only by the TOUCH_FIRST_CARD tutorial step to measure the drag between successive move
	 * events.
	 */
	float startX, startY, endX, endY;
	private boolean isNotDragAfterTouchBtn;
	/**
	 * Created lazily by printSquare and appended on every call; being static, it is shared by all
	 * instances.
	 */
	public static ArrayList<CGRect> printedSquares;
	TutorialManager tutorial;
	/**
	 * Tag of the last item button clicked; -1 until onClickItem runs.
	 */
	public static int selectedItem = -1;
	/**
	 * Hit area for the first-card tutorial, in this layer's node space; set by expressTutorial and
	 * cleared once the tap completes.
	 */
	public CGRect tutorialRect;
	public static boolean inTutorial = false;

	/**
	 * Order matters here: layerMap must exist before the minimap link and layerMap.init(pm). The
	 * dialogue list must exist before pm is created, because the size check near the end decides
	 * whether the ship animation starts now or after the queued dialogues.
	 */
	public LayerWorld2(CSMapTileProvider mapTileProvider, int planetNum) {
		// Static, so it is reset here to keep a value left by an earlier scene from carrying into
		// this one.
		inTutorial = false;
		this.setIsKeyEnabled(true);
		this.setIsTouchEnabled(true);
		this.setScale(CSContext.scale);
		
		// Tilesets other than these four start no music.
		if(CSContext.isBGM()){
			switch(mapTileProvider.getTileset()){
				case GRASSFIELD:
					SoundEngine.sharedEngine().playSound(CSContext.getContext(), R.raw.bgm_battle_normal, true);
					break;
				case DESERT:
					SoundEngine.sharedEngine().playSound(CSContext.getContext(), R.raw.bgm_battle_desert, true);
					break;
				case PLATFORM:
					SoundEngine.sharedEngine().playSound(CSContext.getContext(), R.raw.bgm_battle_platform, true);
					break;
				case TWILIGHT:
					SoundEngine.sharedEngine().playSound(CSContext.getContext(), R.raw.bgm_battle_twilight, true);
					break;
			}
		}
		
		CCSprite bg = CCSprite.sprite(mapTileProvider.getMapData().getBackgroundFileName());
		bg.setAnchorPoint(0, 0);
		bg.setPosition(0, 0);
		this.addChild(bg);
		
		CCSprite.sprite(mapTileProvider.getThumbnailBitmap(), "PlanetThumbnail" + planetNum);

		layerMap = new CSW2LMap(mapTileProvider, this);
		
		this.addChild(layerMap);
		
		// Added at z 1 so the UI draws above the map and background.
		layerUi = new CSW2LUi(this, mapTileProvider, mapTileProvider.getMapData().mode, planetNum);
		layerUi.setPosition(0, 0);
		layerUi.setAnchorPoint(0, 0);

		this.addChild(layerUi, 1);

		String info = mapTileProvider.getMapData().getInfo();

		// The UI's right-panel width is taken off the window height before scaling.
		mapWidth = (CSContext.winHeight - layerUi.getRightPanelWidth()) * CSContext.scale;

		layerMap.setWidth(mapWidth);

		notice = new W2UiNotice();
		addChild(notice);
		layerNoticeSmall = new CSW2LNoticeSmall();
		addChild(layerNoticeSmall);
		
		layerMap.setMinimap(layerUi.getMinmap(), layerUi);

		dialogue = null;

		dialogue = new ArrayList<CSW2LDialogue>();

		// Passing this twice makes the layer both the game-event and UI-event listener.
		pm = CSPlayManagerFactory.createWordl2PlayManager(mapTileProvider.getMapData(), this, this, planetNum);

		mission = new CSW2LMission(this, info);
		mission.setPosition(0, 0);
		// At z 10 the mission briefing sits above the map and UI until btnSkip hides it.
		this.addChild(mission, 10);

		layerUi.setVisible(false);
		// Starting at -4 makes every frame call pm.onFrame(true) and swallows all non-tutorial
		// touches. This lasts until a handler such as btnResume or btnCancel sets another value.
		CSW2PanelBuild.selectedCard = -4;

		// Calls mSchedule by name each frame.
		schedule("mSchedule");

		isTouchMap = false;
		isNotDragAfterTouchBtn = false;
		layerMap.init(pm);
		init();
		
		// Kept hidden; onChangeUIData flashes it when uiModel.changeShipInfo is set.
		warningShip = CCSprite.sprite("w2/warning.png");
		warningShip.setAnchorPoint(0, 0);
		warningShip.setPosition(0, 0);
		warningShip.setVisible(false);
		addChild(warningShip);
		
		// If no dialogue was queued during construction, the ship animation starts now; otherwise
		// dialogFinish starts it once the last dialogue is dismissed.
		if(dialogue.size() == 0){
			layerMap.shipAnimation01();
		}
		atFirst = false;
		LayoutManager.instance().hideAd();
	}

	/**
	 * At most one settings layer is open at a time, at z 100; taps while it exists do nothing.
	 */
	public void btnSettings(Object sendor) {
		if (setting == null) {
			setting = new LayerSettings(this);
			addChild(setting, 100);
		}
	}

	/**
	 * Expects the settings layer to be open. After removing it, the battle track for the current
	 * tileset restarts if music is enabled, and sound is paused otherwise.
	 */
	public void onClickClose(Object sender) {
		setting.onClickClose(sender);
		setting.removeSelf();
		setting = null;

		if (CSContext.isBGM()) {
			
			switch(layerMap.mapData.getTileset()){
				case GRASSFIELD:
					SoundEngine.sharedEngine().playSound(CSContext.getContext(), R.raw.bgm_battle_normal, true);
					break;
				case DESERT:
					SoundEngine.sharedEngine().playSound(CSContext.getContext(), R.raw.bgm_battle_desert, true);
					break;
				case PLATFORM:
					SoundEngine.sharedEngine().playSound(CSContext.getContext(), R.raw.bgm_battle_platform, true);
					break;
				case TWILIGHT:
					SoundEngine.sharedEngine().playSound(CSContext.getContext(), R.raw.bgm_battle_twilight, true);
					break;
			}
			
		} 
		else {
			SoundEngine.sharedEngine().pauseSound();
		}

	}

	private void init() {
		setSound();
	}

	/**
	 * Loads every effect the battle can play up front, so later playEffect calls use effects
	 * already loaded.
	 */
	private void setSound() {
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.result_defeat);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.result_victory);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.item);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.btn_default);

		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.ship_landing);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.ship_destructed);

		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.tower_ship);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.tower_attack);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.tower_upgrade);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.tower_power);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.tower_metal);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.tower_attack);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.tower_sell);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.tower_support);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.tower_wall);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.tower_destructed);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.tower_destructed_rp);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.bulletshoot);

		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.bullet_bullet);
		SoundEngine.sharedEngine()
				.preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.bullet_cannonball_land);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.bullet_light_laser);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.bullet_sniper);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.bullet_poison_ball);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.bullet_rocket);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.bullet_fire_thrawer);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.bullet_gas_thrawer);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.bullet_machine_gun);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.bullet_armor);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.bullet_napalm);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.bullet_germ);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.bullet_slowdown);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(),
				R.raw.bullet_poison_ball_bomb);

		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.monster);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.monster_die);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.monster_exigua);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.monster_raptor);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.monster_bigfit);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.monster_select);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.monster_rhino);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.monster_roach);
		SoundEngine.sharedEngine()
				.preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.monster_bomber_scratch);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.monster_bomber_bang);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.monster_kragen);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.monster_doggy);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.monster_frog);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.colony_destructed);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.colony_select);
	}

	/**
	 * Any key forces selectedCard to -4 and opens the pause UI, unless a battle result already
	 * exists. Returning true consumes the key.
	 */
	@Override
	public boolean ccKeyDown(int keyCode, KeyEvent event) {
		CSW2PanelBuild.selectedCard = -4;
		if (result == null)
			layerUi.inPause();
		return true;
	}

	/**
	 * pm.onFrame gets true in the tutorial or while selectedCard is -4, and false otherwise. For
	 * example, after btnResume sets -2, frames pass false.
	 */
	public void mSchedule(float dt) {
		if (inTutorial) {
			pm.onFrame(true);
		} else {
			if (CSW2PanelBuild.selectedCard == -4)
				pm.onFrame(true);
			else
				pm.onFrame(false);
		}
		layerMap.mSchedule(dt);
	}

	/**
	 * Inside the tutorial, only the first-card tap and the 2x2 square step react; every other step
	 * swallows the touch.
	 */
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		if (inTutorial) {
			switch (tutorial.type) {
			case TOUCH_FIRST_CARD:
				tutorialRectClick = false;
				if (tutorialRect != null) {
					// Screen coordinates are converted to GL and then to this layer's node space,
					// so the scaled layer can be tested against tutorialRect.
					CGPoint point = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()));
					point = this.convertToNodeSpace(point);
					if (tutorialRect.contains(point.x, point.y)) {
						tutorialRectClick = true;
						endX = event.getX();
						endY = event.getY();
						// Start and end are the same point, so the first move measures from the
						// touch-down.
						startX = endX;
						startY = endY;
					}
				}
				break;
			case SQUARE_SIZE_2_2_AT_33_15:
				layerMap.tutorialBegin(event);
				break;
			default:

				break;
			}
		} else {

			if (CSW2PanelBuild.selectedCard == -4) {
				return true;
			}

			// The touch goes to the UI when it lands in the UI band or the UI reports a minimap
			// touch; a minimap touch also scrolls the map to the chosen point.
			if (layerUi.getTouchMap() || event.getY() >= mapWidth) {
				layerUi.ccTouchesBegan(event);
				isTouchMap = false;
				if (layerUi.getTouchMap()) {
					layerMap.TouchMiniMap(layerUi.getMiniMapPoint());
				}
			} else {
				layerMap.ccTouchesBegan(event);
				isTouchMap = true;
			}
		}
		return true;
	}

	public boolean tutorialRectClick = false;

	/**
	 * Move events go to whichever layer ccTouchesBegan chose through isTouchMap.
	 */
	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		if (inTutorial) {
			switch (tutorial.type) {
			case TOUCH_FIRST_CARD:
				if (tutorialRectClick) {
					startX = endX;
					startY = endY;
					endX = event.getX();
					endY = event.getY();
					float _x = endX - startX;
					float _y = endY - startY;

					// a drag cancels the tutorial card touch
					if (Math.abs(_x) + Math.abs(_y) > 20) {
						tutorialRectClick = false;
					}
				}
				break;
			case SQUARE_SIZE_2_2_AT_33_15:
				// A false result from tutorialMoved advances the tutorial.
				if(!layerMap.tutorialMoved(event)){
					onClickTutorial(null);
				}
				break;
			default:

				break;
			}
		} else {
			if (CSW2PanelBuild.selectedCard == -4) {
				return true;
			}
			if (isTouchMap) {
				layerMap.ccTouchesMoved(event);
			} else {
				layerUi.ccTouchesMoved(event);
				if (layerUi.getTouchMap()) {
					layerMap.TouchMiniMap(layerUi.getMiniMapPoint());
				}
			}
		}
		return true;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		if (inTutorial) {
			switch (tutorial.type) {
			// A completed first-card tap selects card 0, creates the model tower, enters Tower
			// build mode and advances the tutorial.
			case TOUCH_FIRST_CARD:
				if (tutorialRectClick) {
					tutorialRect = null;
					CSW2PanelBuild.selectedCard = 0;
					layerMap.setModelTower();
					layerMap.buildStatus = CSW2LMap.buildStatusEnum.Tower;
					onClickTutorial(null);
				}
				break;
			case SQUARE_SIZE_2_2_AT_33_15:
				layerMap.tutorialEnded(event);
				break;
			default:

				break;
			}
		} else {

			if (CSW2PanelBuild.selectedCard == -4) {
				return true;
			}
			if (isTouchMap) {
				layerMap.ccTouchesEnded(event);
			} else {
				layerUi.ccTouchesEnded(event);

				// After the UI handles the release, selectedCard sets the build mode. -2 leaves it
				// unchanged. -1 with a card selected enters startShip mode. Any other value with a
				// card selected places a model tower. With no card selected, the mode resets to
				// none and selectedCard to -2.
				if (CSW2PanelBuild.selectedCard == -2) {
				} else if (CSW2PanelBuild.selectedCard == -1) {
					if (layerUi.getCardIsSelected()) {
						layerMap.buildStatus = CSW2LMap.buildStatusEnum.startShip;
					} else {
						layerMap.buildStatus = CSW2LMap.buildStatusEnum.none;
						CSW2PanelBuild.selectedCard = -2;
					}
				} else {
					if (layerUi.getCardIsSelected()) {
						CSW2MTower tower = layerMap.setModelTower();
						layerMap.buildStatus = CSW2LMap.buildStatusEnum.Tower;
						tower.isPossibleRotateBarrel();
					} else {
						layerMap.buildStatus = CSW2LMap.buildStatusEnum.none;
						CSW2PanelBuild.selectedCard = -2;
					}
				}

			}
		}
		return true;
	}

	public void btnAttackType(Object sendor) {
		Log.i("TRACE", "btnAttackType");
		switch (((CCMenuItemImage) sendor).getTag()) {
		}
	}

	/**
	 * Plays the click sound and asks the UI to show the item menu; ignored during the tutorial.
	 */
	public void btnItem(Object sendor) {
		if(!inTutorial){
			if(CSContext.isSound()){
				SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.btn_default);
			}
			layerUi.menuItemVisible();
		}
	}

	/**
	 * The button tag is the item index. The type returned by pm.onItemClick decides what happens:
	 * SUPPORT_FIRE waits for a map touch, TREE enters tree placement with selectedCard -3, and
	 * metal or power items are used at once at (0, 0) before the item list refreshes. Other types
	 * do nothing here.
	 */
	public void onClickItem(Object sendor) {
		if(CSContext.isSound()){
			SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.item);
		}
		int i = ((CCMenuItemImage) sendor).getTag();
		selectedItem = i;
		switch (pm.onItemClick(i)) {
		case SUPPORT_FIRE:
			layerMap.touchMode = CSW2LMap.mode.support;
			break;
		case TREE:
			layerMap.buildStatus = CSW2LMap.buildStatusEnum.Tree;
			CSW2PanelBuild.selectedCard = -3;
			layerMap.setModelTree();
			break;
		case SUPPORT_METAL:
		case SUPPORT_POWER:
			pm.useItem(i, 0, 0);
			layerUi.initItem();
			break;
		}
	}

	/**
	 * Setting -2 lets frames pass false again and lets touches through. The status panels are then
	 * restored for pm's linked model, or cleared if there is none.
	 */
	public void btnResume(Object sendor) {
		if(CSContext.isSound()){
			SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.btn_default);
		}
		Log.i("TRACE", "btnResume");
		CSW2PanelBuild.selectedCard = -2;
		layerUi.setPauseOff();
		if (pm.getUILinkedModel() != null) {
			layerUi.setVisibleStatus(pm.getUILinkedModel());
			layerMap.setVisibleStatus(pm.getUILinkedModel());
		} else {
			layerUi.setVisibleStatus(null);
			layerMap.setVisibleStatus(null);
		}
	}

	/**
	 * isMyEnd is set before pm.defeatForMain because defeatGame reads it to decide whether to show
	 * the defeat button at once.
	 */
	public void btnRetreat(Object sendor) {
		if(CSContext.isSound()){
			SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.btn_default);
		}
		Log.i("TRACE", "btnRetreat");
		layerUi.setPauseOff();
		isMyEnd = true;
		pm.defeatForMain();
	}

	/**
	 * Same effect as ccKeyDown, plus the click sound, but without the result check.
	 */
	public void btnPause(Object sendor) {
		if(CSContext.isSound()){
			SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.btn_default);
		}
		
		Log.i("TRACE", "btnPause");
		CSW2PanelBuild.selectedCard = -4;
		
		layerUi.inPause();

	}

	public void btnTree(Object sendor) {
		if (CSContext.isSound()) {
			SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.btn_default);
		}
	}

	/**
	 * Hides the mission briefing and starts the ship landing animation.
	 */
	public void btnSkip(Object sendor) {
		if(CSContext.isSound()){
			SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.btn_default);
		}
		Log.i("TRACE", "btnSkip");
		mission.setVisible(false);
		mission.release();
		layerMap.shipAnimation01();
	}

	/**
	 * Map and UI landing steps run only when layerMap.buildConfirm(true) reports success.
	 */
	public void btnLandShip(Object sendor) {
		if(CSContext.isSound()){
			SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.btn_default);
		}
		Log.i("TRACE", "btnLandShip");
		if (layerMap.buildConfirm(true)) {
			layerMap.mLandShip();
			layerUi.mLandShip();
		}
	}

	/**
	 * In the tutorial the button works only at the TOUCH_CONSTRUCT_BUTTON step, and the step
	 * advances only when buildTutorialConfirm succeeds.
	 */
	public void btnConstruct(Object sendor) {
		if (inTutorial) {
			if (tutorial.type == CS_TUTORIAL_TYPE.TOUCH_CONSTRUCT_BUTTON) {
				if (CSContext.isSound()) {
					SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.btn_default);
				}
				if (layerMap.buildTutorialConfirm()) {
					onClickTutorial(null);
				}
			}
		} else {
			if(CSContext.isSound()){
				SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.btn_default);
			}
			layerMap.buildConfirm(true);
		}
	}

	/**
	 * Aborts placement, returns selectedCard to -2 and unlinks pm's current model; ignored during
	 * the tutorial.
	 */
	public void btnCancel(Object sendor) {
		if (!inTutorial) {
			if(CSContext.isSound()){
				SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.btn_default);
			}
			layerMap.buildConfirm(false);
			CSW2PanelBuild.selectedCard = -2;
			pm.removeLinkedModel();
		}
	}

	/**
	 * With nothing being built, the status panel closes. While a ship or tower is being placed,
	 * its model is linked to pm again. Other build states do nothing.
	 */
	public void btnBack(Object sendor) {
		if(CSContext.isSound()){
			SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.btn_default);
		}
		Log.i("TRACE", "btnBack");
		if (layerMap.buildStatus == CSW2LMap.buildStatusEnum.none) {
			layerUi.setVisibleStatus(null);
			pm.removeLinkedModel();
		} else {
			switch (layerMap.buildStatus) {
			case Ship:
				pm.setLinkedModel(layerMap.testShip.getModelTower());
				break;
			case Tower:
				pm.setLinkedModel(layerMap.buildingTower.getModelTower());
				break;
			}

		}
	}

	public void btnOff(Object sendor) {
		if(CSContext.isSound()){
			SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.btn_default);
		}
		Log.i("TRACE", "btnOff");
		pm.setCurrentTowerOFF();
	}

	public void btnOn(Object sendor) {
		if(CSContext.isSound()){
			SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.btn_default);
		}
		Log.i("TRACE", "btnOn");
		pm.setCurrentTowerON();
	}

	@Override
	public void appearNewEnemy(CSW2OEnemy enemy) {
	}

	/**
	 * Stretched by the window's width and height, at z 4, just under the result menu at z 5.
	 */
	private void resultBackgroundGray() {
		CCSprite sprite = CCSprite.sprite("w/gray.png");

		sprite.setAnchorPoint(0, 0);
		sprite.setPosition(0, 0);
		sprite.setScaleX(CSContext.winWidth);
		sprite.setScaleY(CSContext.winHeight);
		addChild(sprite, 4);
	}

	/**
	 * Set by victoryGame or defeatGame and handed to World3Scene by btnResult. Once set, ccKeyDown
	 * stops opening the pause UI.
	 */
	CSW2BattleResult result;

	/**
	 * Only records the outcome; the result button is drawn later by finishReusltAnimation.
	 */
	@Override
	public void victoryGame(CSW2BattleResult result) {
		isEndGame = true;
		isVictory = true;
		this.result = result;
	}

	/**
	 * With no dialogue pending, this shows the gray cover and the victory or defeat button, which
	 * leads to btnResult. Otherwise it starts the head dialogue if it hasn't started yet. When the
	 * queue empties, dialogFinish calls back here with isEndGame set, so the result appears after
	 * the last dialogue.
	 */
	public void finishReusltAnimation() {
		if (dialogue.size() == 0) {

			if (isVictory) {
				if(CSContext.isSound()){
					SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.result_victory);
				}
				resultBackgroundGray();
				CCMenuItemImage btn = CCMenuItemImage.item("w2/ui/result/victory_off.png",
						"w2/ui/result/victory_on.png", this, "btnResult");
				btn.setPosition(0, 0);
				btn.setAnchorPoint(0.5f, 0.5f);

				CCMenu menu = CCMenu.menu(btn);
				menu.setPosition(CSContext.winWidth / 2, CSContext.winHeight / 2 + 20);
				addChild(menu, 5);
			} else {
				if(CSContext.isSound()){
					SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.result_defeat);
				}
				resultBackgroundGray();
				CCMenuItemImage btn = CCMenuItemImage.item("w2/ui/result/defeat_off.png",
						"w2/ui/result/defeat_on.png", this, "btnResult");
				btn.setPosition(0, 0);
				btn.setAnchorPoint(0.5f, 0.5f);

				CCMenu menu = CCMenu.menu(btn);
				menu.setPosition(CSContext.winWidth / 2, CSContext.winHeight / 2 + 20);
				addChild(menu, 5);
			}
		} else {
			if (dialogue.size() != 0) {
				if (!dialogue.get(0).isStart()) {
					addChild(dialogue.get(0));
					dialogue.get(0).mVisible(this);
				}
			}
		}
	}

	/**
	 * The defeat screen appears at once only after btnRetreat; otherwise it waits for
	 * finishReusltAnimation like a victory.
	 */
	@Override
	public void defeatGame(CSW2BattleResult result) {
		isEndGame = true;
		isVictory = false;
		this.result = result;
		if (isMyEnd) {
			if(CSContext.isSound()){
				SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.result_defeat);
			}
			resultBackgroundGray();
			CCMenuItemImage btn = CCMenuItemImage.item("w2/ui/result/defeat_off.png",
					"w2/ui/result/defeat_on.png", this, "btnResult");
			btn.setPosition(0, 0);
			btn.setAnchorPoint(0.5f, 0.5f);

			CCMenu menu = CCMenu.menu(btn);
			menu.setPosition(CSContext.winWidth / 2, CSContext.winHeight / 2 + 20);
			addChild(menu, 5);
		}
	}

	/**
	 * Replaces this scene with World3Scene, which is built from the stored result.
	 */
	public void btnResult(Object sendor) {
		if(CSContext.isSound()){
			SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.btn_default);
		}
		CCDirector.sharedDirector().replaceScene(new World3Scene(result));
	}

	/**
	 * Losing a colony or a ship hides the entire UI layer.
	 */
	@Override
	public void destroyModelWithSprite(CSWorld2Model model) {
		layerMap.destroyModelWithSprite(model);
		if (model.object.type == CS_OBJECT_TYPE.COLONY) {
			layerUi.setVisible(false);
		} else if (model.object.type == CS_OBJECT_TYPE.SHIP) {
			layerUi.setVisible(false);
		}
	}

	@Override
	public void onPowerDecrease() {

	}

	@Override
	public void offPowerDecrease() {

	}

	@Override
	public void expressBullet(Iterator<CSBullet> bullets) {

		layerMap.expressBullet(bullets);
	}

	/**
	 * A colony also gets an entry in the UI layer.
	 */
	@Override
	public void makeSpriteAndDisplayModel(CSWorld2Model csw2m) {
		layerMap.makeSpriteAndDisplayModel(csw2m);
		if (csw2m.object.type == CS_OBJECT_TYPE.COLONY) {
			layerUi.makeColony(csw2m);
		}
	}

	@Override
	public void makeSpriteAndDisplayTower(CSW2MTower tower, float x, float y, float angle) {
		layerMap.makeSpriteAndDisplayTower(tower, x, y, angle);
	}

	@Override
	public void displayNextEnemy(CSW2MEnemy enemy, int numOfEnemy) {
		layerUi.displayNextEnemy(enemy, numOfEnemy);
	}

	CCSprite warningShip;
	
	/**
	 * Each flag in uiModel triggers its own refresh. A metal or power change updates map
	 * production, and a model-info change shows or clears the status panels. A ship-info change
	 * makes the warning sprite visible, fades it over 0.1 s, then calls warning.
	 */
	@Override
	public void onChangeUIData(CSW2UIModel uiModel) {
		layerUi.setTopValues(uiModel);
		if (uiModel.changeMetal || uiModel.changePower) {
			layerMap.setChangeProduction();
		}
		if (uiModel.changeModelInfo) {
			Log.i("TRACE", "in chnageModel");
			if (uiModel.model != null) {

				layerUi.setVisibleStatus(uiModel.model);
				layerMap.setVisibleStatus(uiModel.model);
			} else {
				layerUi.setVisibleStatus(null);
				layerMap.setVisibleStatus(null);
			}
		}
		
		if(uiModel.changeShipInfo)
		{
			if(warningShip != null)
			{
				warningShip.setVisible(true);
				warningShip.runAction(CCSequence.actions(CCFadeOut.action(0.1f),
						CCCallFuncN.action(this, "warning")));
			}
		}
	}

	/**
	 * Called by name through CCCallFuncN at the end of the fade.
	 */
	public void warning(Object sendor)
	{
		warningShip.setVisible(false);
	}
	
	/**
	 * Converts the model cell to view coordinates and records a square of size times 24 on each
	 * side. With size 2 the rectangle is 48 wide and -48 high, so it extends downward from the
	 * converted point.
	 */
	@Override
	public void printSquare(int x, int y, int size) {
		if (printedSquares == null)
			printedSquares = new ArrayList<CGRect>();

		printedSquares.add(CGRect.make(CSCoordinate.ModelToViewX(x), CSCoordinate.ModelToViewY(y), size * 24, -size * 24));
	}

	/**
	 * printSmallNotification, printBigNotification, printRemainTime, printRemainRound and
	 * printResourceProgress below each forward to the matching notice or UI layer.
	 */
	@Override
	public void printSmallNotification(String text) {
		layerNoticeSmall.addNotice(text);
	}

	@Override
	public void printBigNotification(CS_NOTIFICATION_TYPE type, String msg) {
		notice.addNotice(type, msg);
	}

	@Override
	public void printRemainTime(int seconds) {
		layerUi.setTime(seconds);
	}

	@Override
	public void printRemainRound(int round, int total) {
		layerUi.printRemainRound(round, total);
	}

	@Override
	public void printResourceProgress(int powerCur, int powerMax, int metalCur, int metalMax) {
		layerUi.printProgress(powerCur, powerMax, metalCur, metalMax);
	}

	/**
	 * The same map call adds a wreckage with true and removes one with false.
	 */
	@Override
	public void addTowerWreckage(CSTowerWreckage wreckage) {
		layerMap.towerWreckage(wreckage, true);
	}

	@Override
	public void removeTowerWreckage(CSTowerWreckage wreckage) {
		layerMap.towerWreckage(wreckage, false);
	}

	/**
	 * Advances within the current dialogue. When that dialogue has no next page, it is dropped
	 * from the queue and the next one is shown, or dialogFinish runs if none remain.
	 */
	public void onClickDialogueBg(Object sendor) {
		if(CSContext.isSound()){
			SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.btn_default);
		}
		if (dialogue.get(0).next()) {
			dialogue.get(0).mVisible(this);
		} else {
			dialogue.remove(0);
			if (dialogue.size() != 0) {
				Log.i("TRACE", "dialogue:" + dialogue.size());
				addChild(dialogue.get(0));
				dialogue.get(0).mVisible(this);
			} else {
				dialogFinish();
			}
		}
	}

	/**
	 * Removes the whole current dialogue layer regardless of pages left, then shows the next or
	 * finishes.
	 */
	public void onClickDialogueSkip(Object sendor) {
		if(CSContext.isSound()){
			SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.btn_default);
		}
		dialogue.get(0).removeSelf();

		dialogue.remove(0);
		if (dialogue.size() != 0) {
			Log.i("TRACE", "dialogue:" + dialogue.size());
			addChild(dialogue.get(0));
			dialogue.get(0).mVisible(this);
		} else {
			dialogFinish();
		}

	}
	
	/**
	 * Character illustrations are flushed in both branches. End-game dialogues lead to the result
	 * screen, and opening dialogues lead to the ship animation.
	 */
	public void dialogFinish(){
		if(isEndGame){
			CSImageLoader.fflushCharacterIllust();
			finishReusltAnimation();
		}else{
			CSImageLoader.fflushCharacterIllust();
			layerMap.shipAnimation01();
		}
	}

	/**
	 * Always queued. The head is shown immediately only during construction and only if it hasn't
	 * started; otherwise it waits its turn.
	 */
	@Override
	public void printGetItem(CSOItem item) {
		dialogue.add(new CSW2LDialogue(item));
		if (dialogue.size() != 0) {
			if (!dialogue.get(0).isStart() && atFirst) {
				addChild(dialogue.get(0));
				dialogue.get(0).mVisible(this);
			}
		}
	}
	
	@Override
	public void printCustomGetItem(CSOItem item, String msg) {
		
	}

	/**
	 * Same queueing rule as printGetItem, for a scripted dialogue list.
	 */
	@Override
	public void printDialogue(ArrayList<CSDDialogue> dialogues) {

		this.dialogue.add(new CSW2LDialogue(dialogues));
		if (this.dialogue.size() != 0) {
			if (!this.dialogue.get(0).isStart() && atFirst) {
				addChild(this.dialogue.get(0));
				this.dialogue.get(0).mVisible(this);
			}
		}

	}

	public void expressColonyDestroy() {
		Log.i("TRACE", "ind ExpressColonyDestroy");
	}

	public void expressShipDestroy() {

	}

	public void onClickNextWave(Object sendor) {
		pm.setRespawnAcceleration();
	}

	public void expressToolTip(float x, float y, String sentence) {
		Log.i("TRACE", "expressToolTip:");
	}

	/**
	 * The description box for CENTER_DESCRIPTION; any previous one is removed before a new one is
	 * built.
	 */
	CCNode temp;

	/**
	 * Sets inTutorial and replaces the tutorial manager on each call. UI-panel steps are drawn by
	 * layerUi, map steps by layerMap, and CENTER_DESCRIPTION here. Touch routing then follows
	 * tutorial.type.
	 */
	@Override
	public void expressTutorial(CS_TUTORIAL_TYPE tutorialType, String sentence, Method callback) {
		inTutorial = true;
		if(tutorial != null)
		{
			tutorial = null;
		}
		
		tutorial = new TutorialManager(tutorialType, sentence, callback, this, pm);

		switch (tutorialType) {
		case TOUCH_FIRST_CARD:
			layerUi.expressTutorial(tutorial);
			if(tutorialRect != null){
				tutorialRect = null;
			}
			// Hit rectangle in this layer's node space that ccTouchesBegan tests for the
			// first-card tap.
			tutorialRect = CGRect.make(284, 15, 66, 82);
			break;
		case ARROW_RIGHT_PANEL:
			layerMap.expressTutorial(tutorial);
			break;
		case SQUARE_SIZE_2_2_AT_33_15:
			layerMap.expressTutorial(tutorial);
			break;
		case ARROW_CENTER_TOWER:
			layerMap.expressTutorial(tutorial);
			break;
		case TOUCH_CONSTRUCT_BUTTON:
			layerUi.expressTutorial(tutorial);
			break;
		case ARROW_POWER_PROGRESS:
			layerUi.expressTutorial(tutorial);
			break;
		case ARROW_SHIP:
			layerMap.expressTutorial(tutorial);
			break;
		case ARROW_COLONY:
			layerMap.expressTutorial(tutorial);
			break;
		case ARROW_MODE:
			layerUi.expressTutorial(tutorial);
			break;
		case CENTER_DESCRIPTION:
			if(temp != null){
				temp.removeSelf();
				temp = null;
			}
			temp = CCNode.node();
			temp.setPosition(490, 410);
			addChild(temp, 0);
			
			// setImageOnlyBox fills temp and returns the box width and height.
			float [] size = tutorial.setImageOnlyBox(temp, 300, 100);

			// Centers the box horizontally, shifted 24 left, with its top 48 below the window top.
			// A window 800 wide and a box 300 wide give x = 250 - 24 = 226.
			temp.setPosition((CSContext.winWidth - size[0]) / 2 - 24,  CSContext.winHeight - size[1] - 48);
			break;
		}

	}

	/**
	 * inTutorial is cleared before the manager runs. If the next step is expressed during
	 * tutorial.onClickTutorial, expressTutorial sets it back to true rather than being overridden.
	 */
	public void onClickTutorial(Object sendor) {
		inTutorial = false;
		tutorial.onClickTutorial();
	}

	/**
	 * Builds a floating "+digits exp" label over build-panel slot index. It rises 40 units over 1
	 * s while fading, then onExpAnimationEnd removes it.
	 */
	@Override
	public void expressEXP(int index, int exp) {
		CCNode node = CCNode.node();
		node.setPosition(0, 30);
		CCSprite sprite = CCSprite.sprite("w2/exp/plus.png");
		node.addChild(sprite);

		// digits are pushed from least significant, so popping yields them in reading order
		Stack<Integer> stack = new Stack<Integer>();
		while (exp > 0) {
			stack.push(exp % 10);
			exp /= 10;
		}
		float position = 0;
		while (!stack.empty()) {
			sprite = CCSprite.sprite("w2/exp/" + String.valueOf(stack.pop()) + ".png");
			position += 17;
			sprite.setPosition(position, 0);
			node.addChild(sprite);
		}
		sprite = CCSprite.sprite("w2/exp/exp.png");
		sprite.setAnchorPoint(0, 0.5f);
		// For 305 the exp label sits at 61, 10 past the last digit.
		position += 10;

		sprite.setPosition(position, 0);
		node.addChild(sprite);

		this.layerUi.panel.panelBuild.tower[index].addChild(node);
		

		// Every label uses the same 1 s animation, so labels finish in the order they started and
		// the queue head is always the one to remove.
		expPanels.add(node);

		CCFiniteTimeAction actionMove = CCMoveBy.action(1, CGPoint.make(0, 40));
		CCFiniteTimeAction spawnParts = CCSpawn.actions(actionMove, CSFadeOut.action_4(1.0f));
		CCFiniteTimeAction setEnd = CCCallFunc.action(this, "onExpAnimationEnd");
		node.runAction(CCSequence.actions(spawnParts, setEnd));
	}
	

	Queue<CCNode> expPanels = new LinkedList<CCNode>();

	/**
	 * Called by name through CCCallFunc; it removes the oldest label still on screen.
	 */
	public void onExpAnimationEnd() {
		expPanels.poll().removeSelf();
	}
}
