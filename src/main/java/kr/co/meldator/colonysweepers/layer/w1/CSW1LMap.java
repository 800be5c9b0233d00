/*
 * Shows a horizontally scrolling map of planet and link sprites and turns touch drags into
 * movement with momentum. A drag moves the space by 2% of the finger's travel and keeps a smoothed
 * speed. On release that speed becomes a glide that move() shrinks on each tick. setPositionAt
 * sets an eased scroll that move() also plays out. moveSpace keeps the offset within a fixed range
 * and redraws planets and links from it. A planet pressed at touch-down becomes selectedPlanet on
 * release unless the drag cancelled the press, and a network reply sets planet owners.
 */
package kr.co.meldator.colonysweepers.layer.w1;

import android.util.Log;
import android.view.MotionEvent;

import java.util.HashMap;

import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.model.CSW1MLink;
import kr.co.meldator.colonysweepers.model.CSW1MPlanet;
import kr.co.meldator.colonysweepers.model.CSWorld1Model;
import kr.co.meldator.colonysweepers.play.CSWorld1PlayManager;
import kr.co.meldator.colonysweepers.w1node.map.CSSLine;
import kr.co.meldator.colonysweepers.w1node.map.CSSPlanet;
import kr.co.meldator.net.interfaces.BCNetDataListener;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.json.JSONArray;
import org.json.JSONException;

public class CSW1LMap extends CCLayer implements BCNetDataListener{
  private static final float FORCE_MIN = 0.1f;
  /**
   * This is the largest leftward scroll offset. For example, with winWidth 1280 it is
   * (7080−1280)·45/1000 = 261.
   */
  final float universeX = (7080.0f-CSContext.winWidth)*45/1000f;

  CSW1LBottom bottom;

  /**
   * Glide speed per tick left after a release, in scroll units.
   */
  private float forceX;
  private float startX;
  private float startY;
  private float endX;
  private float endY;
  /**
   * Remaining eased scroll distance; only negative values are played out by move().
   */
  private float startMoveX;
  private int touchedPlanetId;
  /**
   * Smoothed finger speed in pixels per 33 ms, scaled down only when a drag ends.
   */
  private float accumulatedForce;
  private long lastEventTime;

  /**
   * Keyed by the model's static id; touchedPlanetId and selectedPlanet hold these keys, with −1
   * meaning none.
   */
  public HashMap<Integer, CSSPlanet> planets;
  private HashMap<Integer, CSSLine> lines;

  //holder
  private CCNode spaceBackground;
  private CCNode nodeSpace;

  public int selectedPlanet; 

  CCLayer parent;
  CSWorld1PlayManager pm;

  CGPoint moveCenterPoint;

  public CSW1LMap(CCLayer parent) {
    this.parent = parent;

    planets = new HashMap<Integer, CSSPlanet>();
    lines = new HashMap<Integer, CSSLine>();

    nodeSpace = CCNode.node();
    nodeSpace.setPosition(0, 0);
    addChild(nodeSpace);

    touchedPlanetId = -1;
    selectedPlanet = -1;

    // The two background images are children of the layer, not of nodeSpace, so they stay fixed
    // while the map scrolls.
    CCSprite bg1 = CCSprite.sprite("w/space_1.jpg");
    bg1.setAnchorPoint(0, 0);
    bg1.setPosition(0, 0);
    addChild(bg1, -1);

    CCSprite bg2 = CCSprite.sprite("w/space_2.jpg");
    bg2.setAnchorPoint(0, 0);
    bg2.setPosition(bg1.getContentSizeRef().width, 0);
    addChild(bg2, -1);

    // An empty node whose position holds the current scroll offset that moveSpace reads and
    // clamps.
    spaceBackground = CCNode.node();
    spaceBackground.setPosition(0,0);
    nodeSpace.addChild(spaceBackground,-1);
  }

  public void setPm(CSWorld1PlayManager pm) {
    this.pm = pm;
  }

  public void move(float dt){
    for(int i:lines.keySet())
      lines.get(i).movePoint();
    
    if(forceX != 0) {
      moveSpace(forceX, 0);

      // The glide loses 0.1 per tick and stops once within 0.1 of zero. For example, 0.35 moves
      // 0.35, then 0.25, then 0.15, and ends at 0.05.
      if(forceX > 0)
        forceX -= FORCE_MIN;
      else
        forceX += FORCE_MIN;

      if(Math.abs(forceX) <= FORCE_MIN)
        forceX = 0;
    }

    if(startMoveX < 0){
      // Each tick covers 1/16 of what remains, for example −8 gives −0.5 and leaves −7.5. Once the
      // remainder is −0.5 or closer to zero it is finished in one step.
      if(startMoveX < -0.5f) {
        moveSpace(startMoveX/16f, 0);
        startMoveX -= startMoveX/16f;
      }
      else {
        moveSpace(startMoveX, 0);
        startMoveX = 0;
      }
    }
  }

  @Override
  public boolean ccTouchesBegan(MotionEvent event) {
    // A new touch cancels any eased scroll still in progress.
    if(startMoveX < 0)
      startMoveX = 0;

    endX = event.getX();
    endY = event.getY();
    startX = endX;
    startY = endY;
    lastEventTime = event.getEventTime();

    // The glide is stopped, but its speed seeds the smoothed speed so a quick re-flick carries
    // momentum.
    accumulatedForce = forceX;
    forceX = 0;

    CGPoint point = convertToNodeSpace(CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY())));

    // HashMap order decides which planet wins if two overlap; the pressed planet is enlarged by
    // 1.2.
    for(int i: planets.keySet()) {
      if(planets.get(i).isTouched(point)){
        touchedPlanetId = i;
        planets.get(touchedPlanetId).setScale(planets.get(touchedPlanetId).getDefaultScale()*1.2f);
        break;
      }
    }
    return true;
  }

  @Override
  public boolean ccTouchesMoved(MotionEvent event) {
    long delay = event.getEventTime() - lastEventTime;

    // Events less than 33 ms after the last handled one are dropped whole, so their travel is not
    // counted.
    if(delay < 33) return true;

    lastEventTime += delay;

    startX = endX;
    startY = endY;
    endX = event.getX();
    endY = event.getY();
    float _x = endX - startX;
    float _y =0;

    // Speed halves for each 33 ms beyond the first, then is blended 25/75 with the new speed per
    // 33 ms. For example, a previous 10 with delay 66 and _x 20 gives 5·0.25 + 0.75·10 = 8.75.
    accumulatedForce *= Math.pow(0.5, delay/33.0f-1);
    accumulatedForce = accumulatedForce*0.25f + 0.75f*(33*_x/delay);

    CGPoint point = convertToNodeSpace(CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY())));
    if(touchedPlanetId >= 0) {
      // The press is cancelled if the finger leaves the planet or moves more than 10 px in one
      // handled step.
      if(!planets.get(touchedPlanetId).isTouched(point) || Math.abs(_x) > 10) {
        planets.get(touchedPlanetId).setScale(planets.get(touchedPlanetId).getDefaultScale());
        touchedPlanetId = -1;
      }
    }

    // _y is always 0 here, so vertical finger motion never scrolls the map.
    _x *= 0.02;
    _y *= 0.02;

    moveSpace(_x, _y);

    return true;
  }
  
  public void setPositionAt(CSW1MPlanet planet) {
    // Only logs matching indices; it looks keys up as 0 to size−1.
    for(int i=0;i<planets.size();i++) {
       if(planets.get(i).getModel().equals(planet))
         Log.i("TRACE", "int i:" + i);
    }
    float zoom = planet.staticData.z / 10.0f + 0.6f;
    // The target puts the planet a quarter of the window width from the left edge. For example, x
    // 2000 with winWidth 1280 gives 1680 and startMoveX −33.6; a negative x gives a positive value
    // that move() ignores.
    float x = planet.staticData.x - CSContext.winWidth / 4.0f;

    startMoveX = -x*0.02f;
  }

  @Override
  public boolean ccTouchesEnded(MotionEvent event) {
    // Uses the same 0.02 scale as the drag, so the glide continues at the finger's final speed.
    forceX = accumulatedForce * 0.02f;

    // addBottom must have been called before any touch ends.
    bottom.closeInfo();

    // A planet is selected only if the press survived the whole drag; a tap on no planet selects none.
    selectedPlanet = touchedPlanetId;
    if(touchedPlanetId >= 0){
      planets.get(touchedPlanetId).setScale(planets.get(touchedPlanetId).getDefaultScale());
      touchedPlanetId = -1;
    }
    return true;
  }

  public void moveSpace(float _x, float _y) {
    // Clamped to between −universeX and 0, and planets receive this absolute offset rather than
    // the delta.
    spaceBackground.setPosition(spaceBackground.getPosition().x + _x, spaceBackground.getPosition().y + _y);
    if(spaceBackground.getPositionRef().x > 0.0f) {
      spaceBackground.setPosition(0.0f, spaceBackground.getPosition().y);
    } else if( spaceBackground.getPositionRef().x < -universeX ){
      spaceBackground.setPosition( -universeX, spaceBackground.getPosition().y );
    }
    CGPoint move = CGPoint.make(spaceBackground.getPositionRef().x,spaceBackground.getPositionRef().y);
    for(int i:planets.keySet())
      planets.get(i).move(move);
    for(int i:lines.keySet())
      lines.get(i).move(planets.get(lines.get(i).getStartPlanet()).getPoint(), planets.get(lines.get(i).getEndPlanet()).getPoint());
  }

  public void makeSpriteAndDisplayModel(CSWorld1Model model) {
    switch (model.type) {
    case PLANET:
      planets.put(((CSW1MPlanet) model).staticData.id, new CSSPlanet(nodeSpace, (CSW1MPlanet)model));
      break;
    case LINK:
      // A link looks up its endpoint planets, so those planets must be added before the link.
      lines.put(((CSW1MLink) model).staticData.id, new CSSLine(nodeSpace, (CSW1MLink)model, planets.get(((CSW1MLink)model).source.staticData.id).getPoint(), planets.get(((CSW1MLink)model).destination.staticData.id).getPoint()));
      break;
    default:
      break;
    }
  }

  public void setVisibleAndTouch(boolean bool) {
    setVisible(bool);
  }

  public void addBottom(CSW1LBottom bottom) {
    this.bottom = bottom;
  }

  @Override
  public void onReceiveDataComplete(int rid, JSONArray ja) {
    if( ja != null ) {
      try {
        for( int i=0; i<ja.length(); i++ ) {
          // Each row gives a planet id and an owner FBID; the id must already be a key in planets.
          int plid = ja.getJSONObject(i).getInt("PLID");
          String owner = ja.getJSONObject(i).getString("FBID");
          
          planets.get(plid).setOwner(owner);
        }
      } catch( JSONException e ) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void onReceiveDataError(int arg0, BCNET_DATA_ERROR arg1) {   
  }
}
