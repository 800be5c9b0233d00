/*
 * Provides a scrollable list region that is clipped by a scissor rectangle to the box at `x`, `y`,
 * `width`, `height`. A touch that begins inside the box enters `touch` and starts a 500 ms timer.
 * Each move shifts the `standard` node vertically; once a single move step exceeds 20 px, the
 * state becomes `scroll` and the timer is cancelled. Ending a touch while still in `touch` records
 * the end point in `standard` space and calls `mClick`. If the timer fires first, it calls
 * `mLongClick` from the timer thread instead. The touch methods and the timer share state under
 * this object's lock.
 */
package kr.co.meldator.colonysweepers.layer.w1;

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
	CSWorld1PlayManager pm;

	protected CCLayer parent;
	protected CCNode standard;

	/**
	 * The region is in GL coordinates, matching the `convertToGL` result tested on touch begin.
	 */
	protected float x = 567, y = CSContext.winHeight - 700;
	protected float width = 645, height = 485;
	protected float endX, endY, startX, startY;
	protected float itemStartX, itemStartY;
	protected float itemDistanceX, itemDistanceY;
	protected Timer touchTime;
	protected touchStatus status = touchStatus.none;

	protected CGPoint startPoint;

	public CSBaseListView(CCLayer parentLayer) {
		parent = parentLayer;
		standard = CCNode.node();
		addChild(standard);
	}

	@Override
	public synchronized boolean ccTouchesBegan(MotionEvent event) {
		status = touchStatus.none;
		endX = event.getX();
		endY = event.getY();
		startX = endX;
		startY = endY;

		CGPoint temp = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()));
		// Bounds are inclusive; a touch outside leaves `status` at `none`, so moves do not scroll
		// and ends do not click.
		if (temp.x >= x && temp.x <= x + width && temp.y >= y && temp.y <= y + height) {
			status = touchStatus.touch;
			// Any pending timer is cancelled first, so at most one long-click timer exists.
			if (touchTime != null) {
				touchTime.cancel();
				touchTime = null;
			}
			touchTime = new Timer();
			mTimer task = new mTimer();
			// The task keeps its own `Timer`, so on firing it can tell whether it is still the
			// current one.
			task.timer = touchTime;
			touchTime.schedule(task, 500);

			startPoint = standard.convertToNodeSpace(CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY())));
		}

		return true;
	}

	@Override
	public synchronized boolean ccTouchesMoved(MotionEvent event) {
		// The previous end becomes the new start, so `_x`/`_y` are per-event steps rather than
		// totals from the touch start.
		startX = endX;
		startY = endY;
		endX = event.getX();
		endY = event.getY();

		float _x = endX - startX;
		// Screen y grows downward and GL y grows upward; a finger moving 30 px up gives `_y = +30`
		// and lifts the content.
		float _y = startY - endY;

		if (status == touchStatus.touch || status == touchStatus.scroll) {
			// The move is applied before the threshold check, so the step that switches to
			// `scroll` still moves the content.
			moveSpace(_x, _y);
		}

		if (status == touchStatus.touch && Math.abs(_x) + Math.abs(_y) > 20) {
			status = touchStatus.scroll;
			if (touchTime != null) {
				touchTime.cancel();
				touchTime = null;
			}
		}

		return true;
	}

	@Override
	public synchronized boolean ccTouchesEnded(MotionEvent event) {
		if (status == touchStatus.touch) {
			// `startPoint` is refreshed to the lift-off point so `mClick` tests where the finger
			// ended.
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
		// Only vertical movement is applied and y is clamped at 0: from y = 10, a step of -25 sets
		// y to 0; `_x` is ignored.
		if (standard.getPositionRef().y + _y <= 0)
			standard.setPosition(standard.getPositionRef().x, 0);
		else if (standard.getPositionRef().y + _y <= 0)
			standard.setPosition(standard.getPositionRef().x, 0);
		else
			standard.setPosition(standard.getPositionRef().x, standard.getPositionRef().y + _y);

	}

	/**
	 * Hooks for subclasses; the base versions do nothing.
	 */
	public void mClick() {
	}

	public void mLongClick() {
	}

	public boolean isClickItem() {
		return false;
	}

	@Override
	public void visit(GL10 gl) {
		// Clipping limits drawing of `standard` to the list box; turning it off afterwards keeps
		// later nodes unclipped.
		gl.glEnable(GL10.GL_SCISSOR_TEST);
		gl.glScissor((int) x, (int) y, (int) width, (int) height);

		super.visit(gl);
		gl.glDisable(GL10.GL_SCISSOR_TEST);
	}

	protected enum touchStatus {
		none, touch, scroll, click, longClick
	}

	public class mTimer extends TimerTask {
		Timer timer;

		@Override
		public void run() {
			boolean fire = false;
			synchronized (CSBaseListView.this) {
				// A stale task (replaced or cancelled) changes nothing, so only the current timer
				// can turn `touch` into `longClick`.
				if (touchTime == timer) {
					if (status == touchStatus.touch) {
						status = touchStatus.longClick;
						fire = true;
					}
					touchTime = null;
				}
			}
			if (timer != null)
				timer.cancel();
			// `mLongClick` runs outside the lock on the `Timer` thread, not on the touch thread.
			if (fire)
				mLongClick();
		}
	}
}
