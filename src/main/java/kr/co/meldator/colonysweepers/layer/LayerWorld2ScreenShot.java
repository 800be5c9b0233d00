/*
 * Runs a world-2 battle scene that starts paused and asks the map layer for a screenshot. The
 * constructor stacks a background, the map layer, the UI layer, a small-notice layer and a hidden
 * mission layer. It creates a play manager that calls back into this layer through both the game
 * and UI interfaces, then schedules a per-frame update that drives the manager and the map. The
 * static CSW2PanelBuild.selectedCard is the shared mode flag: -4 blocks touch handling and makes
 * onFrame receive true, -2 means nothing selected, -1 the ship, -3 a tree, and other values a
 * tower card. Touches go to the map or UI layer depending on where they begin, and most manager
 * callbacks are forwarded to one of those two layers.
 */
package kr.co.meldator.colonysweepers.layer;

import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;

import kr.co.meldator.colonysweepers.R;
import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.layer.w2.CSW2LMap;
import kr.co.meldator.colonysweepers.layer.w2.CSW2LMission;
import kr.co.meldator.colonysweepers.layer.w2.CSW2LNoticeSmall;
import kr.co.meldator.colonysweepers.layer.w2.CSW2LUi;
import kr.co.meldator.colonysweepers.layer.w2.ui.CSW2PanelBuild;
import kr.co.meldator.colonysweepers.map.CSMapTileProvider;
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
import kr.co.meldator.colonysweepers.scene.UniverseScene;
import kr.co.meldator.colonysweepers.scene.World3Scene;
import kr.co.meldator.colonysweepers.util.CSCoordinate;

import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGRect;

public class LayerWorld2ScreenShot extends CCLayer implements CSWorld2GameInterface, CSWorld2UIInterface {
    private CSW2LMap layerMap;
    private CSW2LUi layerUi;

    /**
     * Mission overlay, hidden at construction; btnSkip hides and releases it before starting the
     * ship animation.
     */
    CSW2LMission mission;
    private CSW2LNoticeSmall layerNoticeSmall;
    /**
     * Set only in ccTouchesBegan, so the moved and ended events of one gesture go to the layer
     * where it began, even if the finger crosses into the other layer.
     */
    private boolean isTouchMap;
    private boolean isNotDragAfterTouchBtn;
    /**
     * Created lazily the first time ship info changes while the ship's hp differs from its max;
     * after that it is reused for every flash.
     */
    CCSprite warningShip;

    private CSWorld2PlayManager pm;

    /**
     * Boundary used by ccTouchesBegan: a touch whose Y is at or beyond this value goes to the UI.
     * For example, winHeight 480, right panel 80 and scale 1 give 400, so a touch at Y 420 is a UI
     * touch.
     */
    private float mapWidth;

    CCSprite sRotation;
    CCSprite sPosition;

    /**
     * Static, so the last rectangle written by printSquare is visible from outside any instance.
     */
    public static CGRect test;

    float startX;
    float startY;

    float endX;
    float endY;

    /**
     * Order matters here: layerUi must exist before mapWidth (it supplies the panel width) and
     * before setMinimap, and pm must exist before layerMap.init receives it.
     */
    public LayerWorld2ScreenShot(CSMapTileProvider tp,int selectedCard) {
        setIsTouchEnabled(true);
        setScale(CSContext.scale);

        setIsKeyEnabled(true);


        // Picks looping battle music from the tileset; tilesets other than these two start no
        // music.
        switch (tp.getTileset()) {
            case PLATFORM:
                SoundEngine.sharedEngine().playSound(CSContext.getContext(), R.raw.bgm_battle_platform, true);
                break;
            case TWILIGHT:
                SoundEngine.sharedEngine().playSound(CSContext.getContext(), R.raw.bgm_battle_twilight, true);
                break;
            default:
                break;
        }

        // 배경
        CCSprite bg = CCSprite.sprite(tp.getMapData().getBackgroundFileName());
        bg.setAnchorPoint(0, 0);
        bg.setPosition(0, 0);
        addChild(bg);
        // The background is added at the default z-order 0, so the map and UI layers added later
        // draw above it.
        bg.setScale(0.4f);

        // 레이어들초기화.
        layerMap = new CSW2LMap(tp, this);
        addChild(this.layerMap);

        layerUi = new CSW2LUi(this, tp, tp.getMapData().mode,selectedCard);
        layerUi.setPosition(0, 0);
        layerUi.setAnchorPoint(0, 0);
        // Z-order 1 keeps the UI above the map and background.
        addChild(layerUi, 1);


        // The map's usable width is the window height minus the UI's right panel, scaled; it is
        // given to the map layer and also stored for touch routing.
        mapWidth = (CSContext.winHeight - layerUi.getRightPanelWidth()) * CSContext.scale;
        layerMap.setWidth(mapWidth);

        layerNoticeSmall = new CSW2LNoticeSmall();
        addChild(this.layerNoticeSmall);

        // The map needs the UI's minimap and the UI layer itself, so this can only run after both
        // layers exist.
        this.layerMap.setMinimap(layerUi.getMinmap(), layerUi);

        // World2 PlayManager 생성.
        // Tile정보, 게임 인터페이스 , ui 인터페이스 , 미션 번호.
        pm = CSPlayManagerFactory.createWordl2PlayManager(
                tp.getMapData(), this, this, 0);

        // 스케쥴러 시작.
        this.schedule("mSchedule");

        // 온터치에서 사용될 불리언 진입.
        isTouchMap = false;

        isNotDragAfterTouchBtn = false;
        
        layerMap.init(pm);

        // 효과음 preload
        SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.monster);
        SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.bullet_bullet);
        SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.bullet_cannonball_land);
        SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.bullet_light_laser);
        SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.bullet_sniper);
        SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.bullet_poison_ball);
        SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.bullet_rocket);
        SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.bullet_fire_thrawer);
        SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.bullet_gas_thrawer);
        SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.bullet_machine_gun);

        // Placement guides at three quarters and one quarter of the window width, hidden until
        // used and at z 5 above the map. btnConstruct, on success, and btnCancel hide them again.
        sPosition = CCSprite.sprite("w2/ui/middle/position.png");
        sPosition.setPosition(CSContext.winWidth * 3.0f / 4.0f, CSContext.winHeight / 2.0f);
        sPosition.setAnchorPoint(0.5f,0.5f);
        sPosition.setVisible(false);
        addChild(sPosition, 5);

        sRotation = CCSprite.sprite("w2/ui/middle/rotation.png");
        sRotation.setPosition(CSContext.winWidth * 1.0f / 4.0f, CSContext.winHeight / 2.0f);
        sRotation.setAnchorPoint(0.5f,0.5f);
        sRotation.setVisible(false);
        addChild(sRotation, 5);

        // Z 10 puts the mission overlay above everything else.
        mission = new CSW2LMission(this, tp.getMapData().getInfo());
        mission.setPosition(0, 0);
        addChild(mission,10);
        mission.setVisible(false);
        layerUi.setVisible(false);
        // -4: paused state
        CSW2PanelBuild.selectedCard = -4;
        layerMap.screenShot();
    }

    @Override
    public boolean ccKeyDown(int keyCode, KeyEvent event) {
        CCDirector.sharedDirector().replaceScene(new UniverseScene());
        return true;
    }

    // mschedule
    public void mSchedule(float dt) {
        // -4: paused
        if (CSW2PanelBuild.selectedCard == -4) {
            pm.onFrame(true);
        } else {
            pm.onFrame(false);
        }

        layerMap.mSchedule(dt);
    }


    @Override
    public boolean ccTouchesBegan(MotionEvent event) {
        if (CSW2PanelBuild.selectedCard != -4) {
            if ((layerUi.getTouchMap()) || (event.getY() >= this.mapWidth)) {
                // 유아이가 눌렸을때.
                layerUi.ccTouchesBegan(event);
                isTouchMap = false;
                if(layerUi.getTouchMap()){
                    layerMap.TouchMiniMap(layerUi.getMiniMapPoint());
                }
            } else {
                // 정상일때.
                layerMap.ccTouchesBegan(event);
                isTouchMap = true;

            }
        }
        return true;
    }

    @Override
    public boolean ccTouchesMoved(MotionEvent event) {
        if (CSW2PanelBuild.selectedCard != -4) {
            if (isTouchMap) {
                layerMap.ccTouchesMoved(event);
            } else {
                layerUi.ccTouchesMoved(event);
                if(layerUi.getTouchMap()){
                    layerMap.TouchMiniMap(layerUi.getMiniMapPoint());
                }
            }
        }
        return true;
    }

    @Override
    public boolean ccTouchesEnded(MotionEvent event) {
        if (CSW2PanelBuild.selectedCard != -4) {
            if (isTouchMap) {
                layerMap.ccTouchesEnded(event);
            } else {
                layerUi.ccTouchesEnded(event);

                // -2: nothing selected, -1: ship
                if (CSW2PanelBuild.selectedCard != -2) {
                    if (CSW2PanelBuild.selectedCard == -1) {
                        if (layerUi.getCardIsSelected()) {
                            layerMap.buildStatus = CSW2LMap.buildStatusEnum.startShip;
                        } else {
                            layerMap.buildStatus = CSW2LMap.buildStatusEnum.none;
                            CSW2PanelBuild.selectedCard = -2;
                        }
                    } else {// 타워인 경우.
                        if (layerUi.getCardIsSelected()) {
                            layerMap.setModelTower();
                            layerMap.buildStatus = CSW2LMap.buildStatusEnum.Tower;
                        } else {
                            layerMap.buildStatus = CSW2LMap.buildStatusEnum.none;
                            CSW2PanelBuild.selectedCard = -2;
                        }
                    }
                }
            }
        }
        return true;
    }

    public void btnAttackType(Object sendor){
        Log.i("TRACE","btnAttackType");

        switch (((CCMenuItemImage) sendor).getTag()) {
            default:
                break;
        }
    }
    public void btnItem(Object sendor){
        layerUi.menuItemVisible();
    }
    /**
     * The manager maps the menu item's tag to an item type; only TREE changes state here, loading
     * a tree model and entering tree mode.
     */
    public void onClickItem(Object sendor){
        CS_ITEM_TYPE Type = pm.onItemClick(((CCMenuItemImage) sendor).getTag());

        switch (Type) {
            case TREE:
                layerMap.buildStatus = CSW2LMap.buildStatusEnum.Tree;
                // -3: tree
                CSW2PanelBuild.selectedCard = -3;
                layerMap.setModelTree();
                break;
            default:
                break;
        }
    }
    /**
     * Setting -2 re-enables touches and makes onFrame receive false. The status panels then show
     * the manager's linked model, or are cleared when it has none.
     */
    public void btnResume(Object sendor){
        Log.i("TRACE","btnResume");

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
     * Closes the pause UI without resetting selectedCard, then hands the defeat to the manager.
     */
    public void btnRetreat(Object sendor){
        Log.i("TRACE","btnRetreat");

        layerUi.setPauseOff();
        pm.defeat();
    }
    /**
     * Setting -4 blocks touch routing and changes what mSchedule passes to onFrame.
     */
    public void btnPause(Object sendor){
        Log.i("TRACE","btnPause");

        CSW2PanelBuild.selectedCard = -4;
        layerUi.inPause();
    }

    /**
     * Unlike onClickItem, this sets startTree and does not load a tree model.
     */
    public void btnTree(Object sendor){
        Log.i("TRACE","btnTree");

        this.layerMap.buildStatus = CSW2LMap.buildStatusEnum.startTree;
        CSW2PanelBuild.selectedCard = -3;
    }
    public void btnSkip(Object sendor){
        Log.i("TRACE", "btnSkip");

        this.mission.setVisible(false);
        this.mission.release();

        layerMap.shipAnimation01();
    }

    /**
     * The ship lands on both layers only when the map confirms the build.
     */
    public void btnLandShip(Object sendor) {
        Log.i("TRACE","btnLandShip");

        if (layerMap.buildConfirm(true)) {

            layerMap.mLandShip();
            layerUi.mLandShip();

        }

    }

    /**
     * The guides stay visible when the map rejects the confirmation, so the player can keep
     * adjusting.
     */
    public void btnConstruct(Object sendor) {
        if (layerMap.buildConfirm(true)) {
            sRotation.setVisible(false);
            sPosition.setVisible(false);
        }
    }

    /**
     * Cancelling always clears the build, the selection and the manager's linked model, whatever
     * buildConfirm(false) returns.
     */
    public void btnCancel(Object sendor) {
        layerMap.buildConfirm(false);
        CSW2PanelBuild.selectedCard = -2;
        pm.removeLinkedModel();
        sRotation.setVisible(false);
        sPosition.setVisible(false);
    }

    /**
     * With no build in progress, this clears the status panel and unlinks the model. While placing
     * a ship or tower, it relinks the manager to the model being placed. Other build statuses do
     * nothing.
     */
    public void btnBack(Object sendor) {
        Log.i("TRACE","btnBack");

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
                default:
                    break;
            }
        }
    }

    public void btnOff(Object sendor) {
        Log.i("TRACE","btnOff");

        pm.setCurrentTowerOFF();
    }

    public void btnOn(Object sendor) {
        Log.i("TRACE","btnOn");

        pm.setCurrentTowerON();
    }

    @Override
    public void appearNewEnemy(CSW2OEnemy model) {
    }

    /**
     * Holds the last battle result so btnResult can pass it to World3Scene.
     */
    CSW2BattleResult result;
    @Override
    public void victoryGame(CSW2BattleResult battleResult) {
        // Adds a centred result button at z 5 whose click handler, btnResult, is looked up by
        // name.
        result = battleResult;
        CCMenuItemImage next = CCMenuItemImage.item("w2/ui/result/victory_off.png"
                , "w2/ui/result/victory_on.png"
                , LayerWorld2ScreenShot.this, "btnResult");
        next.setPosition(0, 0);
        next.setAnchorPoint(0.5f, 0.5f);

        CCMenu tree = CCMenu.menu(next);
        tree.setPosition(CSContext.winWidth / 2.0f,CSContext.winHeight / 2.0f);
        addChild(tree,5);
    }

    @Override
    public void defeatGame(CSW2BattleResult battleResult) {
        Log.i("TRACE","in defeat Game");
        result = battleResult;
        CCMenuItemImage next = CCMenuItemImage.item("w2/ui/result/defeat_off.png"
                ,"w2/ui/result/defeat_on.png"
                ,LayerWorld2ScreenShot.this,"btnResult");
        next.setPosition(0, 0);
        next.setAnchorPoint(0.5f, 0.5f);

        CCMenu tree = CCMenu.menu(next);
        tree.setPosition(CSContext.winWidth / 2.0f,CSContext.winHeight / 2.0f);
        addChild(tree, 5);
    }
    public void btnResult(Object sendor){
        CCDirector.sharedDirector().replaceScene(
                new World3Scene(result));
    }
    @Override
    public void destroyModelWithSprite(CSWorld2Model csw2m) {
        layerMap.destroyModelWithSprite(csw2m);
    }

    @Override
    public void expressBullet(Iterator<CSBullet> csw2os) {
        layerMap.expressBullet(csw2os);
    }

    /**
     * Colonies are registered with the UI as well as drawn on the map.
     */
    @Override
    public void makeSpriteAndDisplayModel(CSWorld2Model csw2m) {
        layerMap.makeSpriteAndDisplayModel(csw2m);

        if(csw2m.object.type == CS_OBJECT_TYPE.COLONY){
            layerUi.makeColony(csw2m);
        }
    }

    @Override
    public void onChangeUIData(CSW2UIModel model) {
        layerUi.setTopValues(model);

        if (model.changeModelInfo) {
            Log.i("TRACE","in chnageModel");
            if (model.model != null) {
                layerUi.setVisibleStatus(model.model);
                layerMap.setVisibleStatus(model.model);

            } else {
                layerUi.setVisibleStatus(null);
                layerMap.setVisibleStatus(null);
            }
        }
        if (model.changeShipInfo) {
            if (warningShip == null) {
                if (model.ship.getHp() != model.ship.getMaxHp()) {
                    warningShip = CCSprite.sprite("w2/warning.png");
                    warningShip.setAnchorPoint(0, 0);
                    warningShip.setPosition(0, 0);
                    addChild(warningShip);
                }
            }

            if(warningShip != null){
                warningShip.setVisible(true);
                warningShip.runAction(CCSequence.actions(CCFadeOut.action(0.1f), CCCallFuncN.action(LayerWorld2ScreenShot.this, "warning")));
            }

        }
    }
    
    /**
     * Called by name through CCCallFuncN at the end of the fade sequence.
     */
    public void warning(Object sender) {
        warningShip.setVisible(false);
    }

    @Override
    public void printSmallNotification(String text) {
        layerNoticeSmall.addNotice(text);
    }

    @Override
    public void makeSpriteAndDisplayTower(CSW2MTower model, float posX, float posY, float angle) {
        layerMap.makeSpriteAndDisplayTower(model, posX, posY, angle);
    }


    @Override
    public void displayNextEnemy(CSW2MEnemy models, int count) {
        layerUi.displayNextEnemy(models, count);
    }

    @Override
    public void printSquare(int startX, int startY, int size){
        test = CGRect.make(
                CSCoordinate.ModelToViewX(startX)
                ,CSCoordinate.ModelToViewY(startY)
                ,size * 24
                ,size * 24);
    }

    @Override
    public void printRemainTime(int second){
        layerUi.setTime(second);
    }

    @Override
    public void printRemainRound(int round, int totalRound) {
        layerUi.printRemainRound(round, totalRound);
    }

    /**
     * Resource progress is not shown by this layer.
     */
    @Override
    public void printResourceProgress(int powerCurrent, int powerMax, int metalCurrent, int metalMax) {
    }

    @Override
    public void addTowerWreckage(CSTowerWreckage tw) {
        layerMap.towerWreckage(tw, true);
    }
    @Override
    public void removeTowerWreckage(CSTowerWreckage tw) {
        layerMap.towerWreckage(tw, false);
    }

    /**
     * This and the callbacks below have empty bodies, so dialogues, items, destruction effects,
     * tooltips, tutorials, power changes, big notices and experience produce no output in this
     * scene.
     */
    @Override
    public void printDialogue(ArrayList<CSDDialogue> dialogues) {
    }

    @Override
    public void printGetItem(CSOItem item) {
    }
    @Override
    public void printCustomGetItem(CSOItem item,String name) {
    }

    @Override
    public void expressColonyDestroy() {
    }

    @Override
    public void expressShipDestroy() {
    }

    @Override
    public void expressToolTip(float x, float y, String sentence) {
    }

    @Override
    public void expressTutorial(CS_TUTORIAL_TYPE type, String sentence, Method callback) {

    }

    @Override
    public void onPowerDecrease() {

    }

    @Override
    public void offPowerDecrease() {
    }

    @Override
    public void printBigNotification(CS_NOTIFICATION_TYPE type, String sentence) {
    }

    @Override
    public void expressEXP(int index, int exp) {
    }
}
