/*
 * Serves as a vertically scrolling, clipped list that classifies each touch as a click, a long
 * click or a scroll. Content is laid out under the standard node, and scrolling only moves that
 * node's y. A touch must start inside the x/y/width/height rectangle, in GL coordinates, to be
 * tracked. A 500 ms Timer turns a still touch into a long click, a move step over 20 turns it into
 * a scroll, and a lift while still in the touch state calls mClick.
 */
package kr.co.meldator.colonysweepers.w1node.layer;

import android.view.MotionEvent;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.khronos.opengles.GL10;

import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.play.CSWorld1PlayManager;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CSBaseListView extends CCLayer {
	public enum touchStatus {
		none, touch, scroll, click, longClick
	};

	CSWorld1PlayManager pm;

	protected CCLayer parent;

	protected CCNode standard;
	protected float itemStartX, itemStartY;
	protected float itemDistanceX, itemDistanceY;
	protected float startX, startY, endX, endY;
	protected CGPoint startPoint;

	/**
	 * One rectangle, in GL coordinates, serves both hit testing in ccTouchesBegan and scissor
	 * clipping in visit.
	 */
	protected float x = 567, y = CSContext.winHeight - 700, width = 645, height = 485;

	protected touchStatus status = touchStatus.none;
	protected Timer touchTime;

	public CSBaseListView(CCLayer p) {
		parent = p;
		standard = CCNode.node();
		addChild(standard);
	}

	@Override
	public synchronized boolean ccTouchesBegan(MotionEvent event) {
		status = touchStatus.none;

		// 기준 초기화
		endX = event.getX();
		endY = event.getY();
		startX = endX;
		startY = endY;

		// gl좌표로 변환
		CGPoint temp = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()));

		// 터치하고 있는 상태
		if (temp.x >= x && temp.x <= x + width && temp.y >= y && temp.y <= y + height) {
			// Touches outside the rectangle leave status at none, so their moves neither scroll
			// nor arm a click.
			status = touchStatus.touch;
			// Any previous timer is cancelled and dropped first, so only the newest timer can
			// promote a touch to a long click.
			if (touchTime != null) {
				touchTime.cancel();
				touchTime = null;
			}
			
			touchTime = new Timer();
			mTimer task = new mTimer();
			task.timer = touchTime;
			touchTime.schedule(task,500);
			
			startPoint = standard.convertToNodeSpace(CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY())));
		}

		return true;
	}

	@Override
	public synchronized boolean ccTouchesMoved(MotionEvent event) {
		startX = endX;
		startY = endY;
		endX = event.getX();
		endY = event.getY();

		float _x = endX - startX;
		// Screen y grows downward, so a finger moving up gives a positive _y; for example, startY
		// 300 and endY 280 give _y = 20.
		float _y = startY - endY;

		if (status == touchStatus.touch || status == touchStatus.scroll) {
			moveSpace(_x, _y);
		}

		if (status == touchStatus.touch) {
			// The test uses the step since the last event, not the total travel; crossing it
			// cancels the pending long click.
			if (Math.abs(_x) + Math.abs(_y) > 20) {
				status = touchStatus.scroll;
				if (touchTime != null) {
					touchTime.cancel();
					touchTime = null;
				}
			}
		}

		return true;
	}

	@Override
	public synchronized boolean ccTouchesEnded(MotionEvent event) {
		// 클릭발동 조건검사!!
		if (status == touchStatus.touch) {
			// startPoint is refreshed to the lift position in standard's space, so mClick sees
			// where the finger was released.
			startPoint = standard.convertToNodeSpace(CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY())));
			mClick();
		}
		if (touchTime != null) {
			touchTime.cancel();
			touchTime = null;
		}

		status = touchStatus.none;
		return true;
	}

	public void moveSpace(float _x, float _y) {

		// The content cannot go below y 0; for example, position 10 with _y -30 snaps to 0, while
		// position 10 with _y 20 moves to 30.
		if (standard.getPositionRef().y + _y <= 0) {
			standard.setPosition(standard.getPositionRef().x, 0);
		} else if (standard.getPositionRef().y + _y <= 0) {
			standard.setPosition(standard.getPositionRef().x, 0);
		} else {
			standard.setPosition(standard.getPositionRef().x, standard.getPositionRef().y + _y);
		}
	}
	
	/**
	 * Empty by default; ccTouchesEnded calls it while holding this object's lock.
	 */
	public void mClick(){
		return;
	}
	
	public void mLongClick(){
		return;
	}
	
	public boolean isClickItem(){
		return false;
	}

	// 스크롤뷰 범위 설정하기
	@Override
	public void visit(GL10 gl) {
		// Children drawn outside the list rectangle are cut off by the GL scissor test.
		gl.glEnable(GL10.GL_SCISSOR_TEST);
		gl.glScissor((int) x, (int) y, (int) width, (int) height);
		super.visit(gl);
		gl.glDisable(GL10.GL_SCISSOR_TEST);
	}
	
	public class mTimer extends TimerTask{
		Timer timer;

		@Override
		public void run() {
			boolean fire = false;
			synchronized (CSBaseListView.this) {
				// The identity check ignores a task whose timer was cancelled or replaced by a
				// newer touch.
				if (touchTime == timer) {
					if(status == touchStatus.touch){
						status = touchStatus.longClick;
						fire = true;
					}
					touchTime = null;
				}
			}
			if (timer != null)
				timer.cancel();
			// The call happens outside the lock and runs on the Timer's background thread, not the
			// thread delivering touch events.
			if (fire)
				mLongClick();
		}
	}
}
