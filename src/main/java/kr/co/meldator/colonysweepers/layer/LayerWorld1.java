/*
 * Runs the first world screen: it builds the top and bottom bars, the scrolling map, the ranking
 * panel and the planet-info and card-select panels, and it creates the play manager that calls
 * back into this layer. The field layerStatus records which panel is active, and every key, touch
 * and button handler switches on it to pick a target. A panel is shown by moving it to x = 0 and
 * hidden by parking it at winWidth, which is off-screen to the right, while the bottom bar
 * animates through moveOut. Dialogue windows wait in a queue and appear one at a time. Buying cash
 * opens a separate activity, and a per-frame scheduler notices when it has been launched.
 */
package kr.co.meldator.colonysweepers.layer;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.io.InputStream;
import java.io.ObjectInputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import kr.co.meldator.colonysweepers.LayoutManager;
import kr.co.meldator.colonysweepers.R;
import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.imageloader.CSImageLoader;
import kr.co.meldator.colonysweepers.inapp.PurchaseActivity;
import kr.co.meldator.colonysweepers.layer.common.InappPopup;
import kr.co.meldator.colonysweepers.layer.w1.CSW1LBottom;
import kr.co.meldator.colonysweepers.layer.w1.CSW1LCollection;
import kr.co.meldator.colonysweepers.layer.w1.CSW1LEnhancement;
import kr.co.meldator.colonysweepers.layer.w1.CSW1LGlobalRanking;
import kr.co.meldator.colonysweepers.layer.w1.CSW1LMap;
import kr.co.meldator.colonysweepers.layer.w1.CSW1LStore;
import kr.co.meldator.colonysweepers.layer.w1.CSW1LTop;
import kr.co.meldator.colonysweepers.layer.w1.CSW1LUserInfo;
import kr.co.meldator.colonysweepers.layer.w1.map.CSW1LInfoPlanet;
import kr.co.meldator.colonysweepers.layer.w1.map.CSW1LSelectCard;
import kr.co.meldator.colonysweepers.layer.w2.CSW2LDialogue;
import kr.co.meldator.colonysweepers.map.CSMapData;
import kr.co.meldator.colonysweepers.model.CSW1MPlanet;
import kr.co.meldator.colonysweepers.model.CSWorld1Model;
import kr.co.meldator.colonysweepers.net.CSNet;
import kr.co.meldator.colonysweepers.object.CSDDialogue;
import kr.co.meldator.colonysweepers.object.CSOItem;
import kr.co.meldator.colonysweepers.object.CSObjectManager;
import kr.co.meldator.colonysweepers.play.CSPlayManagerFactory;
import kr.co.meldator.colonysweepers.play.CSWorld1PlayManager;
import kr.co.meldator.colonysweepers.play.CSWorld1ViewInterface;
import kr.co.meldator.colonysweepers.play.CS_TUTORIAL_TYPE;
import kr.co.meldator.colonysweepers.scene.LodingScene;
import kr.co.meldator.colonysweepers.scene.MainScene;
import kr.co.meldator.colonysweepers.userdata.CSUDTowerCard;
import kr.co.meldator.colonysweepers.userdata.CSUserDataManager;
import kr.co.meldator.colonysweepers.util.CSPlanetTicket;
import kr.co.meldator.net.BCNet;
import kr.co.meldator.net.exeption.BCNetNoActivityExeption;

import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.sound.SoundEngine;

public class LayerWorld1 extends CSW1LBase implements CSWorld1ViewInterface {
	/**
	 * Each value picks the child that gets input; cash and userinfo are modal overlays that block
	 * the bottom bar and save the previous value in prevLStatus.
	 */
	private enum layerStatusEnum {
		map, planet, card, store, option, enhancement, collection, cash, userinfo
	}

	/**
	 * Records which question the open planet popup asked, so onClickYes knows what to do; it goes
	 * back to NONE after either answer.
	 */
	private enum TICKET_POPUP_STATE {
		NONE, USE_TICKET, BUY_TICKET
	}

	private CSW1LGlobalRanking globalRanking;
	/**
	 * Empty node placed at the top-right corner, 80 units below the top edge.
	 */
	private CCNode meddle;
	private layerStatusEnum layerStatus;
	private CSW1LInfoPlanet planet;
	private CSW1LSelectCard selectCard;

	private TICKET_POPUP_STATE ticketPopupState;

	CCMenuItemImage ship, shop, mission, btnCard;

	private CSW1LTop top;
	private CSW1LBottom bottom;
	private CSW1LMap map;
	/**
	 * Queue of dialogue windows; the one at index 0 is the only one attached and on screen.
	 */
	ArrayList<CSW2LDialogue> dialogue;
	public CSWorld1PlayManager pm;

	/**
	 * Set just before the purchase activity starts; mSchedule clears it and refreshes the cash
	 * shown.
	 */
	public boolean isOnCashActivity = false;

	private CSW1LStore store;
	private CSW1LEnhancement enhancement;
	private CSW1LCollection collection;
	private CSW1LUserInfo userInfo;
	private InappPopup inapp;
	/**
	 * Status to restore when the cash or user-info overlay closes.
	 */
	private layerStatusEnum prevLStatus;

	/**
	 * Preloads every effect the button handlers play, so a later playEffect does not have to load
	 * it first.
	 */
	private void setSounds() {
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.btn_bottom);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.btn_default);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.btn_other);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.btn_planet);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.deck);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.enhance);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.random_spin);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.random_normal);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.random_rare);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.random_legend);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.random_elite);
	}

	/**
	 * Order matters: bottom must exist before map.addBottom and finishTopAnimation use it, map
	 * must exist before the play manager is handed to it, and layerStatus must be set before
	 * schedule("move") so the first tick does not switch on null.
	 */
	public LayerWorld1() {
		setSounds();

		Log.i("TRACE", "check1");
		setIsTouchEnabled(true);
		setIsKeyEnabled(true);
		setAnchorPoint(0.0f, 0.0f);
		setPosition(0, 0);
		setScale(CSContext.scale);

		Log.i("TRACE", "check2");
		// Top, Bottom
		top = new CSW1LTop(this);
		// Z-order 20 keeps both bars above the map and above the store, enhancement and collection
		// panels, which are added at 11.
		addChild(top, 20);
		Log.i("TRACE", "check3");
		bottom = new CSW1LBottom(this);
		addChild(bottom, 20);
		Log.i("TRACE", "check4");
		// Create Layers

		LayerCommon.initLayer(this);

		map = new CSW1LMap(this);
		map.addBottom(bottom);
		addChild(map);
		Log.i("TRACE", "check5");

		dialogue = new ArrayList<CSW2LDialogue>();
		Log.i("TRACE", "check6");

		// Play Manager
		pm = CSPlayManagerFactory.createWorld1PlayManager(this);
		Log.i("TRACE", "check7");
		map.setPm(pm);

		Log.i("TRACE", "check8");

		Log.i("TRACE", "check9");
		// 글로벌 랭크 창 추가
		globalRanking = new CSW1LGlobalRanking(this);
		addChild(globalRanking);

		meddle = CCNode.node();
		meddle.setPosition(CSContext.winWidth, CSContext.winHeight - 80);
		addChild(meddle);

		Log.i("TRACE", "check10");

		finishTopAnimation();
		Log.i("TRACE", "check11");
		// Starting status; move() and every handler switch on this value.
		layerStatus = layerStatusEnum.map;
		Log.i("TRACE", "check12");

		schedule("move");

		Log.i("TRACE", "check13");
		planet = new CSW1LInfoPlanet(this);
		// Planet info and card select start parked off-screen to the right until a planet is
		// entered.
		planet.setPosition(CSContext.winWidth, 0);
		planet.setAnchorPoint(0, 0);
		addChild(planet);
		selectCard = new CSW1LSelectCard(this);
		selectCard.setPosition(CSContext.winWidth, 0);
		selectCard.setAnchorPoint(0, 0);
		addChild(selectCard);

		top.startAnimation();
		bottom.startAnimation();
		ticketPopupState = TICKET_POPUP_STATE.NONE;

		// Asks the server for planet owners, with the map as the receiver of the result.
		CSNet.getInstance().getPlanetOwner(map);
		schedule("mSchedule");

	}

	/**
	 * 캐쉬 구매는 다른 액티비티로 진행된다.
	 * 
	 * 결과를 받아와서 캐쉬가 늘었는지 모니터링하는 스케쥴러
	 * 
	 * @param dt
	 */
	public void mSchedule(float dt) {
		// Runs every frame. Once the flag is set, the next tick clears it and copies the stored
		// cash into the top bar, so the refresh happens once per purchase launch.
		if (isOnCashActivity) {
			isOnCashActivity = false;
			top.setCash(CSUserDataManager.getInsetance().getCash());
		}
	}

	public void firstAnimationFinish() {
		bottom.moveOut(CSW1LBottom.UNIVERSE, CSW1LBottom.UNIVERSE);
	}

	@Override
	public boolean ccKeyDown(int keyCode, KeyEvent event) {
		if (!LayerCommon.isOnPopup) {
			switch (layerStatus) {
			case map:
				try {
					// The title scene replaces this one in finally, so it still loads when
					// disconnect throws because there is no activity.
					BCNet.getInstance().disconnect();
				} catch (BCNetNoActivityExeption e) {
					e.printStackTrace();
				} finally {
					CCDirector.sharedDirector().replaceScene(new MainScene());
				}
				break;
			case planet:
			case store:
			case enhancement:
			case collection:
				// Back from any second-level panel hides the ad and parks every panel off-screen.
				// Enhancement is removed and nulled so the next visit builds a new one, while
				// store and collection are only hidden and are reused.
				LayoutManager.instance().hideAd();
				top.gotoUniverse();
				planet.setPosition(CSContext.winWidth, 0);
				selectCard.setPosition(CSContext.winWidth, 0);
				if (store != null) {
					store.setPosition(CSContext.winWidth, 0);
					store.setVisible(false);
				}
				if (enhancement != null) {
					enhancement.setPosition(CSContext.winWidth, 0);
					enhancement.setVisible(false);
					enhancement.removeSelf();
					enhancement = null;
				}
				if (collection != null) {
					collection.setPosition(CSContext.winWidth, 0);
					collection.setVisible(false);
				}
				layerStatus = layerStatusEnum.map;
				bottom.moveOut(CSW1LBottom.UNIVERSE, CSW1LBottom.UNIVERSE);
				break;
			case card:
				// From card selection, back goes one level up to the planet info, not to the map.
				top.gotoInfoPlanet();
				planet.setPosition(0, 0);
				selectCard.setPosition(CSContext.winWidth, 0);
				selectCard.setVisible(false);
				layerStatus = layerStatusEnum.planet;
				bottom.moveOut(CSW1LBottom.UNIVERSE, CSW1LBottom.NEXT);
				break;
			case cash:
			case userinfo:
				// Closes the overlay and restores prevLStatus.
				this.onClickClose(null);
				break;
			default:
				break;
			}
		}
		return true;
	}

	@Override
	public void visit(GL10 gl) {
		// 그리기 영역을 기기 화면 크기로 자른다.
		gl.glEnable(GL10.GL_SCISSOR_TEST);

		gl.glScissor(0, 0, CSContext.deviceWidth, CSContext.deviceHeight);

		super.visit(gl);

		gl.glDisable(GL10.GL_SCISSOR_TEST);

	}

	/**
	 * Scheduled every frame; only the map has per-frame movement, and only while it is the active
	 * panel.
	 */
	public void move(float dt) {
		switch (layerStatus) {
		case map:
			map.move(dt);
			break;

		default:
			break;
		}
	}

	public void btnNull(Object sendor) {
		if (CSContext.isSound()) {
			SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.btn_default);
		}
	}

	/**
	 * From the planet panel this returns to the map. In any other status it only hides the store,
	 * and layerStatus does not change.
	 */
	public void btnBack(Object sendor) {
		switch (layerStatus) {
		case map:
			bottom.moveOut(CSW1LBottom.START, -1);
			CCDirector.sharedDirector().replaceScene(new MainScene());
			break;
		case planet:
			bottom.mAnim2();
			layerStatus = layerStatusEnum.map;
			bottom.moveOut(CSW1LBottom.NEXT, CSW1LBottom.UNIVERSE);
			break;
		default:
			if (store != null)
				store.setVisible(false);
			break;
		}

	}

	public void finishTopAnimation() {
		bottom.doFirstAnimation();
	}

	@Override
	public void makeSpriteAndDisplayModel(CSWorld1Model model) {
		map.makeSpriteAndDisplayModel(model);
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		if (!LayerCommon.isOnPopup) {
			switch (layerStatus) {
			case map:
				// The ranking panel gets the touch first; the map sees it only when the ranking
				// returns false.
				if (globalRanking.ccTouchesBegan(event)) {

				} else {
					map.ccTouchesBegan(event);
				}
				break;
			case planet:
				planet.ccTouchesBegan(event);
				break;
			case card:
				selectCard.ccTouchesBegan(event);
				break;
			case store:
				// Store, enhancement and collection are non-null here, because their status is set
				// only after the panel is created in onClickBottom or onClickYes.
				store.ccTouchesBegan(event);
				break;
			case enhancement:
				enhancement.ccTouchesBegan(event);
				break;
			case collection:
				collection.ccTouchesBegan(event);
				break;
			default:
				break;
			}
		}
		return true;
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		if (!LayerCommon.isOnPopup) {
			switch (layerStatus) {
			case map:
				if (globalRanking.ccTouchesMoved(event)) {
				} else {
					// A drag outside the ranking clears any planet selection, so a drag that ends
					// over a planet is not treated as a tap.
					map.selectedPlanet = -1;
					map.ccTouchesMoved(event);
				}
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
			case enhancement:
				enhancement.ccTouchesMoved(event);
				break;
			case collection:
				collection.ccTouchesMoved(event);
				break;
			default:
				break;
			}
		}
		return true;
	}


	public void closePopup(Object sendor) {
		LayerCommon.closePopup();
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		if (!LayerCommon.isOnPopup) {
			switch (layerStatus) {
			case map:
				if (globalRanking.ccTouchesEnded(event)) {
				} else {
					// The map handles the release first; a selectedPlanet other than -1 afterwards
					// means a planet was tapped.
					map.ccTouchesEnded(event);
					if (map.selectedPlanet != -1) {
						int i = map.selectedPlanet;
						CSW1MPlanet data = map.planets.get(map.selectedPlanet).getModel();

						CSMapData data1;
						InputStream mapStream = null;

						try {
							// 행성의 맵 파일을 읽을 수 없으면 오류 팝업을 띄운다.
							mapStream = CSContext.getContext().getAssets().open(data.staticData.mapFilePath);
							data1 = (CSMapData) new ObjectInputStream(mapStream).readObject();

								// 이미 티켓을 사용한 행성이면 바로 진입
								if (CSPlanetTicket.isTicketedPlanet(i)) {
									gotoInfoPlanet();
								}
								// 보유한 티켓이 있다면 사용 안내창.
								else if (CSPlanetTicket.hasPlanetTicket()) {
									ticketPopupState = TICKET_POPUP_STATE.USE_TICKET;
									LayerCommon.initPopup(this,
											CSObjectManager.getInsetance().getScript(414),
											CSObjectManager.getInsetance().getItem(CSPlanetTicket.PLANET_TICKET_ID));
								} else {
									ticketPopupState = TICKET_POPUP_STATE.BUY_TICKET;
									LayerCommon.initPopup(this,
											CSObjectManager.getInsetance().getScript(413),
											CSObjectManager.getInsetance().getItem(CSPlanetTicket.PLANET_TICKET_ID));
								}


						} catch (Exception e) {
							LayerCommon.initPopup(this, CSObjectManager.getInsetance().getScript(382));
						} finally {
							// The asset stream is closed whatever happened, and errors from close
							// are ignored.
							if (mapStream != null) {
								try {
									mapStream.close();
								} catch (Exception e) {
								}
							}
						}

					}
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
			case enhancement:
				enhancement.ccTouchesEnded(event);
				break;
			case collection:
				collection.ccTouchesEnded(event);
				break;
			default:
				break;
			}
		}
		return true;
	}

	@Override
	public void setPositionAt(CSW1MPlanet x) {
		Log.i("TRACE", "x:" + x);
		map.setPositionAt(x);
	}

	/**
	 * Ignored while an overlay is open. Tag 0 opens the store, 1 enhancement and 2 collection, and
	 * any other tag only plays the sound. Each panel is created on first use at z 11, then slid in
	 * from the right.
	 */
	public void onClickBottom(Object sendor) {
		if (layerStatus == layerStatusEnum.cash || layerStatus == layerStatusEnum.userinfo) {
			return;
		}
		if (CSContext.isSound()) {
			SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.btn_bottom);
		}
		switch (((CCMenuItemImage) sendor).getTag()) {
		case 0:
			if (store == null) {
				store = new CSW1LStore(this, pm);
				store.setPosition(CSContext.winWidth, 0);
				store.setAnchorPoint(0, 0);
				addChild(store, 11);
			}
			store.setVisible(true);
			store.setPosition(0, 0);
			store.intoStore();
			top.gotoStore();
			layerStatus = layerStatusEnum.store;
			bottom.moveOut(CSW1LBottom.UNIVERSE, CSW1LBottom.STORE);

			break;
		case 1:
			if (enhancement == null) {
				enhancement = new CSW1LEnhancement(this, pm);
				enhancement.setPosition(CSContext.winWidth, 0);
				enhancement.setAnchorPoint(0, 0);
				addChild(enhancement, 11);
			}
			enhancement.setVisible(true);
			enhancement.setPosition(0, 0);
			enhancement.intoEnhancement();
			top.gotoStore();
			layerStatus = layerStatusEnum.enhancement;
			bottom.moveOut(CSW1LBottom.UNIVERSE, CSW1LBottom.ENHANCEMENT);
			break;
		case 2:
			if (collection == null) {
				collection = new CSW1LCollection(this, pm);
				collection.setPosition(CSContext.winWidth, 0);
				collection.setAnchorPoint(0, 0);
				addChild(collection, 11);
			}
			collection.setVisible(true);
			collection.setPosition(0, 0);
			collection.intoCollection();
			top.gotoStore();
			layerStatus = layerStatusEnum.collection;
			bottom.moveOut(CSW1LBottom.UNIVERSE, CSW1LBottom.COLLECTION);
			break;
		}
	}

	/**
	 * 행성 진입버튼.
	 */
	public void gotoInfoPlanet() {
		LayoutManager.instance().showAd();
		if (CSContext.isSound()) {
			SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.btn_planet);
		}
		layerStatus = layerStatusEnum.planet;
		planet.setPosition(0, 0);
		top.gotoInfoPlanet();
		planet.setInfo(map.planets.get(map.selectedPlanet).getModel(), pm);
		bottom.moveOut(CSW1LBottom.UNIVERSE, CSW1LBottom.NEXT);
	}

	/**
	 * 우주진입버튼
	 * 
	 * @param sendor
	 */
	public void gotoUniverse(Object sendor) {
		LayoutManager.instance().hideAd();
		if (CSContext.isSound()) {
			SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.btn_default);
		}
		switch (layerStatus) {
		case card:
			top.gotoInfoPlanet();
			planet.setPosition(0, 0);
			selectCard.setPosition(CSContext.winWidth, 0);
			selectCard.setVisible(false);
			layerStatus = layerStatusEnum.planet;
			bottom.moveOut(CSW1LBottom.UNIVERSE, CSW1LBottom.NEXT);
			break;
		default:
			top.gotoUniverse();
			planet.setPosition(CSContext.winWidth, 0);
			selectCard.setPosition(CSContext.winWidth, 0);
			if (store != null) {
				store.setPosition(CSContext.winWidth, 0);
				store.setVisible(false);
			}
			if (enhancement != null) {
				enhancement.setPosition(CSContext.winWidth, 0);
				enhancement.setVisible(false);
				enhancement.removeSelf();
				enhancement = null;
			}
			if (collection != null) {
				collection.setPosition(CSContext.winWidth, 0);
				collection.setVisible(false);
			}
			layerStatus = layerStatusEnum.map;
			bottom.moveOut(CSW1LBottom.UNIVERSE, CSW1LBottom.UNIVERSE);
			break;
		}

	}

	/**
	 * 카드버튼
	 * 
	 * @param sendor
	 */
	public void btnNext(Object sendor) {
		if (CSContext.isSound()) {
			SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.btn_bottom);
		}
		if (map.selectedPlanet == 0 && !CSUserDataManager.getInsetance().isAppearedTutorial(CS_TUTORIAL_TYPE.GANYMEDE)) {
			btnStart(null);
		} else {
			layerStatus = layerStatusEnum.card;
			// The planet panel slides off to the left while card select moves to x = 0.
			planet.setPosition(-CSContext.winWidth, 0);
			selectCard.setVisible(true);
			selectCard.setPosition(0, 0);
			selectCard.setData();
			top.gotoCard();
			bottom.moveOut(CSW1LBottom.UNIVERSE, CSW1LBottom.START);
		}
	}

	public void onClickNull(Object sendor) {

	}

	/**
	 * 전투 시작버튼
	 * 
	 * @param sendor
	 */
	public void btnStart(Object sendor) {
		if (CSContext.isSound()) {
			SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.btn_bottom);
		}

		CSUserDataManager.getInsetance().save();
		CCDirector.sharedDirector().replaceScene(new LodingScene(map.planets.get(map.selectedPlanet).getModel().staticData.mapFilePath, map.planets.get(map.selectedPlanet).getModel().staticData.id));
		bottom.moveOut(CSW1LBottom.UNIVERSE, -1);
	}

	@Override
	public void onExit() {
		Log.i("TRACE", "on Exit Layer1");
		super.onExit();
	}

	@Override
	public void setCash(int value) {
		top.setCash(value);
	}

	@Override
	public void expressOccupation(int planetID) {
	}

	@Override
	public void setPoint(int value) {
		top.setGold(value);
	}

	@Override
	public void printDialogue(ArrayList<CSDDialogue> dialogues) {
		// 대화 창을 연다.
		dialogue.add(new CSW2LDialogue(dialogues));
		// 맨 앞의 대화가 아직 시작되지 않았다면 표시한다.
		if (dialogue.size() != 0 && !dialogue.get(0).isStart()) {
			addChild(dialogue.get(0), 30);
			dialogue.get(0).mVisible(this);
		}

	}

	@Override
	public void printGetItem(CSOItem item) {
		// 아이템 출력 창을 연다.
		dialogue.add(new CSW2LDialogue(item));
		// 맨 앞의 대화가 아직 시작되지 않았다면 표시한다.
		if (dialogue.size() != 0 && !dialogue.get(0).isStart()) {
			addChild(dialogue.get(0), 30);
			dialogue.get(0).mVisible(this);
		}
	}

	/**
	 * 대화창 배경 누를떄마다 이벤트
	 * 
	 * @param sendor
	 */
	public void onClickDialogueBg(Object sendor) {
		if (CSContext.isSound()) {
			SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.btn_default);
		}
		if (dialogue.get(0).next()) {
			dialogue.get(0).mVisible(this);
		} else {
			dialogue.remove(0);
			if (dialogue.size() != 0) {
				Log.i("TRACE", "dialogue:" + dialogue.size());
				addChild(dialogue.get(0), 30);
				dialogue.get(0).mVisible(this);
			}
			// 스택에 큐가 없다면 finish를 부른다.
			else {
				dialogFinish();
			}
		}
	}

	public void onClickDialogueSkip(Object sendor) {
		if (CSContext.isSound()) {
			SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.btn_default);
		}
		// Skip detaches the head window at once and drops the rest of its lines.
		dialogue.get(0).removeSelf();
		dialogue.remove(0);

		if (dialogue.size() != 0) {
			Log.i("TRACE", "dialogue:" + dialogue.size());
			addChild(dialogue.get(0), 30);
			dialogue.get(0).mVisible(this);
		}
		// 스택에 큐가 없다면 finish를 부른다.
		else {
			dialogFinish();
		}

	}

	/**
	 * Called once the queue has emptied.
	 */
	public void dialogFinish() {
		// 모든 다이얼로그가 끝났을때
		CSImageLoader.fflushCharacterIllust();
	}

	/**
	 * The guard stops a second overlay from opening, which would overwrite prevLStatus with cash
	 * or userinfo. The popup is centred at z 300, above everything else.
	 */
	public void onClickCash(Object sendor) {
		if (layerStatus == layerStatusEnum.cash || layerStatus == layerStatusEnum.userinfo) {
			return;
		}
		prevLStatus = layerStatus;
		layerStatus = layerStatusEnum.cash;
		inapp = new InappPopup(this);
		inapp.setPosition(CSContext.winWidth / 2, CSContext.winHeight / 2);
		addChild(inapp, 300);

	}

	/**
	 * Same pattern as onClickCash, for the user-info overlay.
	 */
	public void onClickUserInfo(Object sendor) {
		if (layerStatus == layerStatusEnum.cash || layerStatus == layerStatusEnum.userinfo) {
			return;
		}

		prevLStatus = layerStatus;
		layerStatus = layerStatusEnum.userinfo;
		userInfo = new CSW1LUserInfo(this);
		userInfo.setPosition(CSContext.winWidth / 2, CSContext.winHeight / 2);
		addChild(userInfo, 300);

	}

	/**
	 * 타이틀로 돌아감
	 * 
	 * @param sendor
	 */
	public void onClickGotoTitle(Object sendor) {
		CCDirector.sharedDirector().replaceScene(new MainScene());
	}

	/**
	 * Only the cash and userinfo statuses have something to close; in any other status nothing
	 * happens.
	 */
	public void onClickClose(Object sendor) {

		switch (layerStatus) {
		case cash:

			if (inapp != null) {
				inapp.removeSelf();
				inapp = null;
			}
			layerStatus = prevLStatus;
			break;
		case userinfo:
			if (userInfo != null) {
				userInfo.removeSelf();
				userInfo = null;
			}
			layerStatus = prevLStatus;
			break;
		default:
			break;
		}
	}

	/**
	 * Use-ticket marks the selected planet as ticketed, unlocks it on the map and enters it.
	 * Buy-ticket opens the store on its item section. In every case the state is reset and the
	 * popup is closed.
	 */
	public void onClickYes(Object sendor) {
		switch (ticketPopupState) {
		case USE_TICKET:
			CSPlanetTicket.setPlanetTicketed(map.selectedPlanet);
			map.planets.get(map.selectedPlanet).removeLock();
			gotoInfoPlanet();
			break;
		case BUY_TICKET:
			if (store == null) {
				store = new CSW1LStore(this, pm);
				store.setPosition(CSContext.winWidth, 0);
				store.setAnchorPoint(0, 0);
				addChild(store, 11);
			}
			store.setVisible(true);
			store.setPosition(0, 0);
			store.intoItemStore();
			top.gotoStore();
			layerStatus = layerStatusEnum.store;
			bottom.moveOut(CSW1LBottom.UNIVERSE, CSW1LBottom.STORE);
			break;
		default:
			break;
		}

		ticketPopupState = TICKET_POPUP_STATE.NONE;
		LayerCommon.closePopup();
	}

	/**
	 * Declining only resets the state and closes the popup, so the user stays on the map.
	 */
	public void onClickNo(Object sendor) {
		ticketPopupState = TICKET_POPUP_STATE.NONE;
		LayerCommon.closePopup();
	}

	/**
	 * Closes the cash overlay first so layerStatus is restored. The item value is the button tag
	 * plus 54; for example, tag 2 sends 56.
	 */
	public void onClickBuyCash(Object sendor) {
		onClickClose(null);
		int i = ((CCMenuItemImage) sendor).getTag();
		i = i + 54;
		isOnCashActivity = true;
		Context context = CCDirector.sharedDirector().getActivity().getApplicationContext();
		Intent intent = new Intent(context, PurchaseActivity.class);
		intent.putExtra("itemValue", i);
		// NEW_TASK is required because the activity is started from the application context rather
		// than an activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);

	}

	@Override
	public void expressTutorial(CS_TUTORIAL_TYPE tutorialType, String sentence, Method callback) {

	}

	@Override
	public void expressToolTip(float x, float y, String sentence) {

	}

	/**
	 * Reloads the card list so changes from the card detail view are shown.
	 */
	@Override
	public void onCardDetailClosed(CSUDTowerCard cardData) {
		selectCard.setData();
	}

	/**
	 * Shows the given message with the item in a one-button popup.
	 */
	@Override
	public void printCustomGetItem(CSOItem item, String msg) {
		LayerCommon.initPopupOneButton(this, msg, item);

	}

}
