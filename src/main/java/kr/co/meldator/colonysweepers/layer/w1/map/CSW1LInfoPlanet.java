/*
 * Shows one world-1 planet as a cocos2d layer: its grade medal, best record time, time limit or
 * wave count, minimap, colony thumbnail and HP, a 3x3 enemy grid, and a ranking list fetched from
 * the server. The constructor builds the fixed sprites and opens on the ranking tab, with a
 * spinning loading circle inside the ranking node. setInfo refills everything for one planet. It
 * loads the map asset, reads the player's saved record, and requests the ranking, whose callback
 * removes the circle and builds a CSVerticalScroller. While the ranking tab is shown, touches go
 * to the scroller first; otherwise they switch tabs through the tapLeft and tapRight rectangles,
 * and isRanking tracks which of the ranking and info nodes is visible.
 */
package kr.co.meldator.colonysweepers.layer.w1.map;

import android.util.Log;
import android.view.MotionEvent;

import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.List;

import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.layer.common.CSVerticalScroller;
import kr.co.meldator.colonysweepers.layer.common.LayerRanking;
import kr.co.meldator.colonysweepers.map.CSMapData;
import kr.co.meldator.colonysweepers.map.CSMapTileProvider;
import kr.co.meldator.colonysweepers.map.CS_MAP_MODE;
import kr.co.meldator.colonysweepers.model.CSW1MPlanet;
import kr.co.meldator.colonysweepers.net.CSNet;
import kr.co.meldator.colonysweepers.object.CSObjectManager;
import kr.co.meldator.colonysweepers.play.CSWorld1PlayManager;
import kr.co.meldator.colonysweepers.play.CS_BATTLE_RESULT_GRADE;
import kr.co.meldator.colonysweepers.userdata.CSUserDataManager;
import kr.co.meldator.net.BCNet;
import kr.co.meldator.net.exeption.BCNetNoActivityExeption;
import kr.co.meldator.net.exeption.BCNetNotLoginExeption;
import kr.co.meldator.net.interfaces.BCNetDataListener;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCRotateBy;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.json.JSONArray;
import org.json.JSONException;

public class CSW1LInfoPlanet extends CCLayer {
    // visible area of the ranking scroller
    private static final float BOX_X = 25;
    private static final float BOX_Y = 38;
    private static final float BOX_W = 612;
    private static final float BOX_H = 353;
    CCLayer parent;
    
    CCSprite grade_bg;
    CCSprite grade;
    CCSprite minimap_bg;
    CCSprite minimap;
    CCSprite time_mine_bg;
    CCLabel time_mine;
    CCSprite time_pass_bg;
    CCLabel time_pass;
    
    // info node
    CCNode info;
    CCSprite colony_bg;
    CCSprite colony;
    CCLabel name;
    CCLabel colony_hp;
    CCNode enemy_node; // 3x3
    /**
     * Nine empty slot frames laid out in the grid; enemy_question holds the question-mark sprites
     * for unused slots so the next setInfo can remove them.
     */
    CCSprite[] enemy_none;
    CCSprite[] enemy_question;
    
    // ranking node
    CCNode ranking;
    private CSVerticalScroller scroller;
    
    CCSprite tapBox;
    CCSprite tapRanking;
    CCSprite tapInfo;
    /**
     * True while the ranking tab is shown; it decides whether touches go to the scroller first and
     * which tab rectangle reacts.
     */
    boolean isRanking;
    /**
     * Hit areas for the two 214x61 tab halves, in this layer's node space.
     */
    CGRect tapLeft;
    CGRect tapRight;

    /**
     * Loading spinner shown inside the ranking node until the ranking request answers; each
     * _showProgress replaces it.
     */
    private CCSprite circle;
    

    public CSW1LInfoPlanet(CCLayer parent) {
        this.parent = parent;

        CCSprite bg = CCSprite.sprite("w1/info_planet/bg.png");
        bg.setPosition(0, 0);
        bg.setAnchorPoint(0f, 0f);
        this.addChild(bg);

        grade_bg = CCSprite.sprite("w1/info_planet/grade_bg.png");
        grade_bg.setPosition(68, 495);
        grade_bg.setAnchorPoint(0, 0);
        this.addChild(grade_bg);

        minimap_bg = CCSprite.sprite("w1/info_planet/minimap.png");
        minimap_bg.setPosition(68, 180);
        minimap_bg.setAnchorPoint(0, 0);
        this.addChild(minimap_bg);

        time_mine_bg = CCSprite.sprite("w1/info_planet/time.png");
        time_mine_bg.setPosition(388, 539);
        time_mine_bg.setAnchorPoint(0, 0);
        this.addChild(time_mine_bg);

        // Holds placeholder text until setInfo writes the record time.
        time_mine = CCLabel.makeLabel(" ", CSContext.getMainFontPath(), 25);
        time_mine.setAnchorPoint(0.5f, 0.5f);
        time_mine.setPosition(time_mine_bg.getContentSizeRef().width / 2,
                time_mine_bg.getContentSizeRef().height / 2);
        time_mine_bg.addChild(time_mine);

        time_pass_bg = CCSprite.sprite("w1/info_planet/time.png");
        time_pass_bg.setPosition(388, 495);
        time_pass_bg.setAnchorPoint(0, 0);
        this.addChild(time_pass_bg);

        time_pass = CCLabel.makeLabel(" ", CSContext.getMainFontPath(), 25);
        time_pass.setAnchorPoint(0.5f, 0.5f);
        time_pass.setPosition(time_pass_bg.getContentSizeRef().width / 2,
                time_pass_bg.getContentSizeRef().height / 2);
        time_pass_bg.addChild(time_pass);

        info = CCNode.node();
        ranking = CCNode.node();

        colony_bg = CCSprite.sprite("w1/info_planet/colony.png");
        colony_bg.setPosition(642, 266);
        colony_bg.setAnchorPoint(0, 0);
        info.addChild(colony_bg);

        // Added to the layer itself rather than to info, so the planet name stays visible on both
        // tabs.
        name = CCLabel.makeLabel("ELARA", CSContext.getMainFontPath(), 40);
        name.setAnchorPoint(0.5f, 0);
        name.setPosition(264, 500);
        this.addChild(name);

        colony_hp = CCLabel.makeLabel("HP ", CSContext.getMainFontPath(), 22);
        colony_hp.setAnchorPoint(0.5f, 0f);
        colony_hp.setPosition(colony_bg.getContentSizeRef().width / 2, 22);
        colony_bg.addChild(colony_hp, 1);

        enemy_node = CCNode.node();
        enemy_node.setPosition(879, 487);
        info.addChild(enemy_node);

        enemy_none = new CCSprite[9];
        enemy_question = new CCSprite[9];
        // Slot i sits at column i%3 and row i/3, 111 px apart across and 102 px down; for example
        // i=5 gives (222, -102). A top-left anchor makes rows grow downward from enemy_node at
        // (879, 487).
        for (int i = 0; i < 9; i++) {
            enemy_none[i] = CCSprite.sprite("w1/info_planet/enemy_none.png");
            enemy_none[i].setAnchorPoint(0, 1);
            enemy_none[i].setPosition((i % 3) * 111, -(i / 3) * 102);
            enemy_node.addChild(enemy_none[i]);
        }

        CCSprite sprite_bg = CCSprite.sprite("w1/info_planet/font_bg.png");
        sprite_bg.setPosition(176, 529);
        sprite_bg.setAnchorPoint(0, 0);
        this.addChild(sprite_bg);

        CCSprite colony_font_bg = CCSprite.sprite("w1/info_planet/font_bg.png");
        colony_font_bg.setPosition(642, 488);
        colony_font_bg.setAnchorPoint(0, 0);
        info.addChild(colony_font_bg);

        CCSprite enemies_font_bg = CCSprite.sprite("w1/info_planet/font_bg.png");
        enemies_font_bg.setPosition(880, 488);
        enemies_font_bg.setAnchorPoint(0, 0);
        info.addChild(enemies_font_bg);

        CCLabel bg_font = CCLabel.makeLabel("Planet", CSContext.getMainFontPath(), 30);
        bg_font.setPosition(sprite_bg.getContentSizeRef().width / 2, sprite_bg
                .getContentSizeRef().height / 2);
        sprite_bg.addChild(bg_font);

        // All three headings are centred using sprite_bg's size, which works because all three
        // backgrounds use the same font_bg.png image.
        bg_font = CCLabel.makeLabel("Colony", CSContext.getMainFontPath(), 30);
        bg_font.setPosition(sprite_bg.getContentSizeRef().width / 2, sprite_bg
                .getContentSizeRef().height / 2);
        colony_font_bg.addChild(bg_font);

        bg_font = CCLabel.makeLabel("Enemies", CSContext.getMainFontPath(), 30);
        bg_font.setPosition(sprite_bg.getContentSizeRef().width / 2, sprite_bg
                .getContentSizeRef().height / 2);
        enemies_font_bg.addChild(bg_font);
        
        tapBox = CCSprite.sprite("update/planet_ranking/body.png");
        tapBox.setAnchorPoint(0, 0);
        tapBox.setPosition(604,155);
        this.addChild(tapBox);

        // Placing the ranking node at the box origin makes the spinner position and the scroller
        // rectangle relative to the box.
        ranking.setPosition(tapBox.getPositionRef().x, tapBox.getPositionRef().y);
        this.addChild(ranking);
        this.addChild(info);
        
        tapRanking = CCSprite.sprite("update/planet_ranking/ranking_on.png");
        tapRanking.setAnchorPoint(0, 0);
        tapRanking.setPosition(604, 557);
        this.addChild(tapRanking);
        
        tapInfo = CCSprite.sprite("update/planet_ranking/info_on.png");
        tapInfo.setAnchorPoint(0, 0);
        tapInfo.setPosition(604, 557);
        this.addChild(tapInfo);

        // Starts on the ranking tab: the info tab image and the info node are hidden.
        tapInfo.setVisible(false);
        info.setVisible(false);
        
        isRanking = true;
        
        // The tab strip starts at (604, 557); tapLeft covers x 604 to 818 and tapRight covers x
        // 818 to 1032, both 61 px high.
        tapLeft = CGRect.make(tapRanking.getPositionRef().x, tapRanking.getPositionRef().y, 214, 61);
        tapRight = CGRect.make(tapRanking.getPositionRef().x + 214, tapRanking.getPositionRef().y, 214, 61);
        
        // Spinner shown from construction; setInfo clears it and shows a fresh one for each
        // request.
        this._showProgress();
        
        this.setIsTouchEnabled(true);
    }
    
    @Override
    public boolean ccTouchesBegan(MotionEvent event) {
        // The scroller gets the touch first while the ranking tab is shown; if it takes the touch,
        // tab switching is skipped for that touch.
        if (isRanking && scroller != null && scroller.ccTouchesBegan(event)) {
            
        } else {
            // convertToGL turns Android's top-left screen coordinates into cocos2d's bottom-left
            // GL space before mapping them into this layer.
            CGPoint uiPoint = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()));
            // uiPoint를 오브젝트 내부로 convert하고
            uiPoint = this.convertToNodeSpace(uiPoint);

            // 탭을 누를경우
            if (tapLeft.contains(uiPoint.x, uiPoint.y) && !isRanking) {
                isRanking = true;
                tapRanking.setVisible(true);
                tapInfo.setVisible(false);
                ranking.setVisible(true);
                info.setVisible(false);
            } else if (tapRight.contains(uiPoint.x, uiPoint.y) && isRanking) {
                isRanking = false;
                tapRanking.setVisible(false);
                tapInfo.setVisible(true);
                ranking.setVisible(false);
                info.setVisible(true);
            }
        }
        
        // Always claims the touch, whether or not anything reacted.
        return true;
    }
    
    @Override
    public boolean ccTouchesMoved(MotionEvent event) {
        // Moves and ends go to the scroller even when the info tab is shown; with no scroller yet,
        // the touch counts as handled.
        boolean handled = true;
        if (scroller != null) {
            handled = scroller.ccTouchesMoved(event);
        }
        return handled;
    }
    
    @Override
    public boolean ccTouchesEnded(MotionEvent event) {
        boolean handled = true;
        if (scroller != null) {
            handled = scroller.ccTouchesEnded(event);
        }
        return handled;
    }

    /**
     * Rebuilds the whole panel for one planet: clears old ranking rows and the enemy grid, shows
     * the spinner, fills the static info from the map asset and user data, then requests the
     * ranking asynchronously.
     */
    public void setInfo(final CSW1MPlanet data, CSWorld1PlayManager pm) {
        // Clearing the ranking node drops the previous rows and spinner before a new spinner is
        // added.
        ranking.removeAllChildren(true);
        this._showProgress();
        enemy_node.removeAllChildren(true);

        // The placeholders are recreated because removeAllChildren on enemy_node just dropped the
        // previous ones.
        for (int i = 0; i < 9; i++) {
            enemy_none[i] = CCSprite.sprite("w1/info_planet/enemy_none.png");
            enemy_none[i].setAnchorPoint(0, 1);
            enemy_none[i].setPosition((i % 3) * 111, -(i / 3) * 102);
            enemy_node.addChild(enemy_none[i]);
        }
        
        CSMapData mapData = null;
        InputStream is = null;
        try {
            ObjectInputStream ois;
            is = CSContext.getContext().getAssets().open(
                    data.staticData.mapFilePath);
            ois = new ObjectInputStream(is);
            mapData = (CSMapData) ois.readObject();
        } catch (Exception e2) {
            Log.d("nona", "map file open error");
        } finally {
            // The stream is closed in finally whether reading succeeded or not; errors on close
            // are ignored.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e3) {
                }
            }
        }

        // The tile provider is only used below to render the minimap thumbnail.
        CSMapTileProvider mapTileProvider = new CSMapTileProvider(mapData);
        
        // The previous medal is removed so medals from earlier planets do not stack on grade_bg.
        if (grade != null) {
            grade.removeSelf();
            grade = null;
        }

        // Timed modes show the limit time; HOLD_OUT_WAVE shows the colony's respawnNum as the wave
        // count; any other mode keeps the previous text.
        switch (mapData.mode) {
            case DESTROY_COLONY:
            case COLLECT_RESOURCE:
                time_pass.setString("Limit : " + CSContext.getTimeToString(mapData.limitTime));
                break;
            case HOLD_OUT_WAVE:
                time_pass.setString("Wave : " + Integer.toString(mapData.getColony().respawnNum));
                break;
            default:
                break;
        }
        
        // A stored time of zero means the player has no clear record for this planet.
        if (CSUserDataManager.getInsetance().getPlanet(data.id).getTime() != 0) {
            time_mine.setString("Record : "
                    + CSContext.getTimeToString(CSUserDataManager.getInsetance().getPlanet(data.id)
                            .getTime()));
        } else {
            time_mine.setString("No Record");
        }
        
        // NONE leaves grade null, so no medal is attached.
        switch (CSUserDataManager.getInsetance().getPlanet(data.id).getGrade()) {
            case BRONZE:
                grade = CCSprite.sprite("w1/info_planet/bronze.png");
                break;
            case SILVER:
                grade = CCSprite.sprite("w1/info_planet/silver.png");
                break;
            case GOLD:
                grade = CCSprite.sprite("w1/info_planet/gold.png");
                break;
            case DIAMOND:
                grade = CCSprite.sprite("w1/info_planet/diamond.png");
                break;
            case NONE:
                break;
            default:
                break;
        }

        if (grade != null) {
            grade.setAnchorPoint(0f, 0f);
            grade_bg.addChild(grade);
        }
        
        name.setString(data.staticData.getName());
        
        if (minimap != null) {
            minimap.removeSelf();
        }

        // The texture key includes the planet id, so each planet's thumbnail is registered under
        // its own name.
        minimap = CCSprite.sprite(mapTileProvider.getThumbnailBitmap(), "PlanetThumbnail" + data.id);
        minimap.setAnchorPoint(0f, 0f);
        minimap.setPosition(10, 11);
        minimap_bg.addChild(minimap);

        if (colony != null)
            colony.removeSelf();
        colony = CCSprite.sprite(mapData.getColony().getThumbnailImage().get(0), "ColonyThumbnail"
                + mapData.getColony().id);
        colony.setAnchorPoint(0.5f, 0.5f);
        // The colony is centred across, and vertically within the box minus 49 px, then raised 40
        // px; for a 249 px tall box that gives (249-49)/2+40 = 140.
        colony.setPosition(colony_bg.getContentSizeRef().width / 2, (colony_bg
                .getContentSizeRef().height - 49) / 2 + 40);
        colony_bg.addChild(colony);

        colony_hp.setString("HP " + mapData.getColony().getArmor().maxHP);
        
        // Drops references to the question-mark sprites from the previous planet before new ones
        // are made.
        for (int i = 0; i < 9; i++) {
            if (enemy_question[i] != null) {
                enemy_question[i].removeSelf();
                enemy_question[i] = null;
            }
        }
        
        // An entry of -1 marks an empty enemy slot.
        ArrayList<Integer> enemyList = pm.getMapEnemyIDList(mapData);

        // The number of real enemies sets the size of the enemy frame array.
        int count = 0;
        for (int i = 0; i < enemyList.size(); i++) {
            if (enemyList.get(i) != -1)
                count++;
        }

        Log.i("TRACE", "EnemySize:" + enemyList.size());
        CCSprite[] enemy = new CCSprite[count];
        
        // Slot position always follows list index i. Real enemies get an enemy_off frame holding
        // their thumbnail, stored in the first free entry of the enemy array.
        for (int i = 0; i < enemyList.size(); i++) {
            if (enemyList.get(i) != -1) {
                CCSprite enemySprite = CCSprite.sprite(CSObjectManager.getInsetance()
                        .getEnemy(enemyList.get(i)).getThumbnailImage().get(0), "enemyThumb"
                        + CSObjectManager.getInsetance().getEnemy(enemyList.get(i)).id);
                enemySprite.setAnchorPoint(0, 0);

                for (int j = 0; j < enemy.length; j++) {
                    if (enemy[j] == null) {
                        enemy[j] = CCSprite.sprite("w1/info_planet/enemy_off.png");
                        enemy[j].setAnchorPoint(0, 1);
                        enemy[j].setPosition((i % 3) * 111, -(i / 3) * 102);
                        enemy[j].addChild(enemySprite);
                        enemy_node.addChild(enemy[j]);
                        break;
                    }
                }
            } else if (i < 9) {
                enemy_question[i] = CCSprite.sprite("w1/info_planet/enemy_question.png");
                enemy_question[i].setAnchorPoint(0, 1);
                enemy_question[i].setPosition((i % 3) * 111, -(i / 3) * 102);
                enemy_node.addChild(enemy_question[i]);
            }
        }

        // On a data error the circle is dismissed and no scroller is created.
        CSNet.getInstance().getPlanetRanking(new BCNetDataListener() {
            @Override
            public void onReceiveDataError(int requestID, BCNET_DATA_ERROR error) {
                _dismissProgress();
            }
            
            @Override
            public void onReceiveDataComplete(int requestID, JSONArray arr) {
                // The spinner is removed before parsing, so it disappears even if building the
                // rows fails.
                _dismissProgress();
                try {
                    
                    
                    ArrayList<CCSprite> itemList = new ArrayList<CCSprite>();
                    
                    // Starts as every known FBID; each ranked user is removed, so the users left
                    // over have no score on this planet and are appended after the ranked rows.
                    List<String> emptyList = BCNet.getInstance().getAllFBIDs();

                    if (arr != null) {
                        try {
                            for (int i = 0; i < arr.length(); i++) {
                                // Each entry carries the FBID and SCORE inside "row", and the
                                // ranking at the top level.
                                CSNet.CSNetUser info = CSNet.getInstance().getUser(arr.getJSONObject(i).getJSONObject("row").getString("FBID"));
                                
                                int rank = arr.getJSONObject(i).getInt("ranking");
                                int point = arr.getJSONObject(i).getJSONObject("row").getInt("SCORE");

                                
                                LayerRanking compoent = new LayerRanking(info.getRank(), BCNet.getInstance().getAccount(info.fbid).fbname, info.nickname, rank, point);
                                compoent.setScale(0.955f);
                                itemList.add(compoent);

                                // The profile picture is requested for this row's component.
                                BCNet.getInstance().getFBProfilePicture(info.fbid, compoent, (short) 78, (short) 98);
                                
                                emptyList.remove(info.fbid);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    
                    for (String fbid : emptyList) {
                        CSNet.CSNetUser info = CSNet.getInstance().getUser(fbid);
                        // Sets the shared user object to ranking and score 0 before the row reads
                        // them back.
                        info.setRanking(0);
                        info.setScore(0);
                
                        LayerRanking compoent = new LayerRanking(info.getRank(), BCNet.getInstance().getAccount(fbid).fbname, info.nickname, info.getRanking(), info.getScore());
                        compoent.setScale(0.955f);
                        itemList.add(compoent);
                
                        BCNet.getInstance().getFBProfilePicture(info.fbid, compoent, (short) 78, (short) 98);
                    }
                    
                    // The scroller is created only after a successful response; from then on the
                    // touch handlers forward events to it.
                    scroller = new CSVerticalScroller(ranking, CGRect.make(BOX_X, BOX_Y, BOX_W, BOX_H), itemList, 4f);
                    
                } catch (BCNetNotLoginExeption e) {
                    e.printStackTrace();
                } catch (BCNetNoActivityExeption e) {
                    e.printStackTrace();
                }
            }
        }, data.id);
    }
    
    /**
     * Creates a new circle each time and stores it in the circle field, so _dismissProgress
     * removes only the most recent spinner.
     */
    private void _showProgress() {
        circle = CCSprite.sprite("w/loading/circle.png");
        circle.setPosition(331, 214.5f);
        circle.setAnchorPoint(0.5f, 0.5f);
        // Rotates -180 degrees every second, forever.
        circle.runAction(CCRepeatForever.action(CCRotateBy.action(1, -180)));
        ranking.addChild(circle);
    }

    private void _dismissProgress() {
        // Removing with cleanup also stops the spinner's repeating rotation.
        if (circle != null) {
            circle.removeFromParentAndCleanup(true);
        }
    }

}
