/*
 * Slides a ranking panel in from the right and fills it with a scrollable list of players fetched
 * from the network. The panel moves between two x positions in a four-state cycle. The open and
 * close buttons swap at the same spot, and callbacks at the end of each move settle the state. The
 * constructor starts opening at once and requests the ranking. Touches are passed to the scroller
 * only after the reply has built it.
 */
package kr.co.meldator.colonysweepers.layer.w1;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import kr.co.meldator.colonysweepers.layer.common.CSVerticalScroller;
import kr.co.meldator.colonysweepers.layer.common.LayerRanking;
import kr.co.meldator.colonysweepers.net.CSNet;
import kr.co.meldator.net.BCNet;
import kr.co.meldator.net.exeption.BCNetNoActivityExeption;
import kr.co.meldator.net.exeption.BCNetNotLoginExeption;
import kr.co.meldator.net.interfaces.BCNetDataListener;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCRotateBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.json.JSONArray;
import org.json.JSONException;

public class CSW1LGlobalRanking extends CCLayer {
  /**
   * CLOSE and OPEN are at rest; OPENING and CLOSING mean a move action is running on bg.
   */
  private static enum STATE {
    CLOSE, OPENING, OPEN, CLOSING
  }
  private static final float BOX_X = 106;
  private static final float BOX_Y = 41;
  private static final float BOX_W = 649;
  private static final float BOX_H = 444;
  private STATE state = STATE.CLOSE;
  /**
   * Anchored at its top-left corner, so the x positions used by the move actions place the panel's
   * left edge.
   */
  private CCSprite bg = CCSprite.sprite("update/global_ranking/ranking_bg.png");
  private CCMenu btnOpen, btnClose;
  private CCAction actOpen, actClose;
  /**
   * Stays null until a ranking reply has been parsed without an exception.
   */
  private CSVerticalScroller scroller;
  private CCSprite circle;

  public CSW1LGlobalRanking(CCLayer parent) {
    bg.setAnchorPoint(0, 1);
    bg.setPosition(1192, 662);
    addChild(bg);

    // The open and close menus sit at the same point on bg, and only one is attached at a time, so
    // they act as a single toggle.
    CCMenuItem mi = CCMenuItemImage.item("update/global_ranking/ranking_left_normal.png", "update/global_ranking/ranking_left.png", this, "onClickOpen");
    mi.setAnchorPoint(0, 1);
    btnOpen = CCMenu.menu(mi);
    btnOpen.setAnchorPoint(0, 1);
    btnOpen.setPosition(8, 496);
    bg.addChild(btnOpen);

    mi = CCMenuItemImage.item("update/global_ranking/ranking_right_normal.png", "update/global_ranking/ranking_right.png", this, "onClickClose");
    mi.setAnchorPoint(0, 1);
    // Created here but not attached; onClickOpen attaches it when the panel starts opening.
    btnClose = CCMenu.menu(mi);
    btnClose.setAnchorPoint(0, 1);
    btnClose.setPosition(8, 496);

    // The CCCallFunc runs only if the move finishes, so a move stopped midway never reports OPEN
    // or CLOSE.
    actOpen = CCSequence.actions(CCMoveTo.action(0.3f, CGPoint.ccp(525, 662)), CCCallFunc.action(this, "onOpened"));
    actClose = CCSequence.actions(CCMoveTo.action(0.3f, CGPoint.ccp(1192, 662)), CCCallFunc.action(this, "onClosed"));

    // The state is still CLOSE, so this starts the slide-in and swaps the open button for the
    // close button.
    onClickOpen(null);

    _showProgress();
    CSNet.getInstance().getTotalRanking(new BCNetDataListener() {
      @Override
      public void onReceiveDataComplete(int arg0, JSONArray data) {
        _dismissProgress();

        try {
          ArrayList<CCSprite> items = new ArrayList<CCSprite>();
          // Every player known to BCNet starts in this list, and anyone who appears in the reply
          // is removed from it. What remains are players with no ranking entry.
          List<String> noRanking = BCNet.getInstance().getAllFBIDs();

          if (data != null) {
            for (int i = 0; i < data.length(); i++) {
              String fbid = data.getJSONObject(i).getString("FBID");
              CSNet.CSNetUser user = CSNet.getInstance().getUser(fbid);

              user.setRanking(data.getJSONObject(i).getInt("ranking"));
              user.setScore(data.getJSONObject(i).getInt("SCORE"));

              LayerRanking lRanking = new LayerRanking(user.getRank(), BCNet.getInstance().getAccount(user.fbid).fbname, user.nickname, user.getRanking(), user.getScore());
              items.add(lRanking);
              // The picture request is given the row, so the picture can arrive after the list is
              // already showing.
              BCNet.getInstance().getFBProfilePicture(user.fbid, lRanking, (short) 78, (short) 98);
              noRanking.remove(fbid);
            }
          }

          // Players without a ranking entry are added after the ranked ones, with ranking 0 and
          // score 0.
          for(String fbid : noRanking) {
            CSNet.CSNetUser user = CSNet.getInstance().getUser(fbid);

            user.setRanking(0);
            user.setScore(0);

            LayerRanking lRanking = new LayerRanking(user.getRank(), BCNet.getInstance().getAccount(fbid).fbname, user.nickname, user.getRanking(), user.getScore());
            items.add(lRanking);
            BCNet.getInstance().getFBProfilePicture(user.fbid, lRanking, (short) 78, (short) 98);
          }

          // On any of the exceptions below this line is skipped, so scroller stays null and the
          // layer ignores touches.
          scroller = new CSVerticalScroller(bg, CGRect.make(BOX_X, BOX_Y, BOX_W, BOX_H), items, 4);
        } catch (JSONException e) {
          e.printStackTrace();
        } catch (BCNetNotLoginExeption e) {
          e.printStackTrace();
        } catch (BCNetNoActivityExeption e) {
          e.printStackTrace();
        }
      }
      @Override
      public void onReceiveDataError(int arg0, BCNET_DATA_ERROR arg1) {   
        _dismissProgress();
      }
    });
  }

  private void _showProgress() {
    circle = CCSprite.sprite("w/loading/circle.png");
    circle.setPosition(430.5f, 263);
    circle.setAnchorPoint(0.5f, 0.5f);
    circle.runAction(CCRepeatForever.action(CCRotateBy.action(1, -180)));
    bg.addChild(circle);
  }

  private void _dismissProgress() {
    if( circle != null ) { 
      circle.removeFromParentAndCleanup(true);
    }
  }

  @Override
  public boolean ccTouchesBegan(MotionEvent event) {
    // Returns false until the scroller exists, so touches are not consumed while the list is
    // loading or after it failed.
    return scroller == null? false : scroller.ccTouchesBegan(event);
  }

  @Override
  public boolean ccTouchesMoved(MotionEvent event) {
    return scroller == null? false : scroller.ccTouchesMoved(event);
  }

  @Override
  public boolean ccTouchesEnded(MotionEvent event) {
    return scroller == null? false : scroller.ccTouchesEnded(event);
  }

  public void onClickOpen(Object sendor) {
    // A click while OPENING or OPEN does nothing.
    switch(state) {
    case CLOSE:
      state = STATE.OPENING;

      bg.runAction(actOpen);

      btnOpen.removeSelf();
      bg.addChild(btnClose);
      break;

    case CLOSING:
      // The close move is stopped first so that two move actions never run on bg at the same time.
      bg.stopAction(actClose);

      state = STATE.OPENING;

      bg.runAction(actOpen);

      btnOpen.removeSelf();
      bg.addChild(btnClose);
      break;
    }
  }

  public void onClickClose(Object sendor) {
    // A click while CLOSE or CLOSING does nothing, which mirrors onClickOpen.
    switch(state) {
    case OPENING:
      bg.stopAction(actOpen);

      state = STATE.CLOSING;

      bg.runAction(actClose);

      btnClose.removeSelf();
      bg.addChild(btnOpen);
      break;

    case OPEN:
      state = STATE.CLOSING;

      bg.runAction(actClose);

      btnClose.removeSelf();
      bg.addChild(btnOpen);
      break;
    }
  }

  public void onOpened() {
    state = STATE.OPEN;
  }

  public void onClosed() {
    state = STATE.CLOSE;
  }
}
