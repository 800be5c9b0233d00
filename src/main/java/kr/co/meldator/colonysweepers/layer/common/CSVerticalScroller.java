/*
 * Shows a vertical list of sprites inside a clipped rectangle and scrolls it by dragging, flinging
 * and rubber-band overscroll. The constructor builds the clipping layer, precomputes each item's
 * top offset and schedules a per-frame callback. The owner must forward touches in began, moved,
 * ended order: began arms a drag, moved shifts the list and estimates a force, and ended caps that
 * force. The callback then slows the fling or springs the list back inside 0..maxListY, and _setY
 * is the one place that moves the list.
 */
package kr.co.meldator.colonysweepers.layer.common;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Collections;

import javax.microedition.khronos.opengles.GL10;

import kr.co.meldator.colonysweepers.global.CSContext;

import org.cocos2d.actions.UpdateCallback;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class CSVerticalScroller {

	/**
	 * Minimum milliseconds between processed move events, and also the time step that force and
	 * velocity are expressed per.
	 */
	private static final int SCROLL_TIME = 33;

	/**
	 * These rates are multiplied by CSContext.rateOfHeight in the constructor, so friction, the
	 * fling cap and the spring strength scale with screen height.
	 */
	private static final float COF_RATE = 2f;
	private static final float FORCE_MAX_RATE = 80f;
	private static final float EM_RATE = 0.1f;
	
	private CCNode parent;
	 
	private ScissorBox box;
	
	private ArrayList<CCSprite> items;
	private ArrayList<Float> topList;
	private float margin;
	
	/**
	 * Scroll offset in list space: 0 puts the first item at the box top and maxListY puts the last
	 * item at the bottom; anything outside that range is overscroll.
	 */
	private float listY;
	private float maxListY;
	/**
	 * Pixels moved per frame or per SCROLL_TIME; a positive force lowers listY toward the start.
	 */
	private float force;
	private float FORCE_MAX;
	private float EM;
	private float COF;
	
	private boolean touchBegin;
	private float viewY;
	private long lastEventTime;

	
	public CSVerticalScroller(CCNode parent, CGRect rect, ArrayList<CCSprite> items, float margin) {
		this.parent = parent;
		this.items = items;
		this.margin = margin;
		
		FORCE_MAX = FORCE_MAX_RATE * CSContext.rateOfHeight;
		EM = EM_RATE * CSContext.rateOfHeight;
		COF = COF_RATE * CSContext.rateOfHeight;
		// The box must exist before _setHeightList, which reads its height.
		box = new ScissorBox(rect);
		parent.addChild(box);
		_setHeightList();
		_setY(0);
		
		box.schedule(new UpdateCallback() {
			

			@Override
			public void update(float arg0) {
				if (touchBegin) return;
				if (force == 0 && listY >= 0 && listY <= maxListY) return;
				
				if (listY < 0) {
					// Past the start listY is negative, so the spring adds a pull proportional to
					// the overshoot until listY - force reaches 0, where the list snaps back and
					// stops.
					force += listY * EM;
					if (listY - force >= 0) {
						_setY(0);
						force = 0;
						return;
					} else {
						_setY(listY - force);
					}
				} else if (listY > maxListY) {
					force += (listY - maxListY) * EM;
					if (listY - force <= maxListY) {
						_setY(maxListY);
						force = 0;
						return;
					} else {
						_setY(listY - force);
					}
				} else {
					// Friction removes COF from the magnitude on each tick, regardless of arg0;
					// e.g. force 10 with COF 2 moves by 8, 6, 4 and 2, then stops.
					force += force > 0 ? -COF : COF;
					
					if (Math.abs(force) < COF) {
						force = 0;
						return;
					}
					
					_setY(listY - force);
				}
			}
		});
		
	}
	
	
	private void _setHeightList() {
		topList = new ArrayList<Float>();
		for (int i = 0; i < items.size(); i++) {
			float top = 0;
			items.get(i).setAnchorPoint(0, 1);
			if (i > 0) {
				top = items.get(i-1).getContentSizeRef().height + topList.get(i-1) + margin;
			}
			topList.add(top);
		}
		// At least one item is required. E.g. heights 100 and 100 with margin 10 give tops 0 and
		// 110, and with box height 150, maxListY = 110 + 100 - 150 = 60; a list shorter than the
		// box clamps it to 0.
		maxListY = topList.get(topList.size() -1) + items.get(items.size()-1).getContentSizeRef().height - box.getHeight(); 
		
		if (maxListY < 0) {
			maxListY = 0;
		}
	}
	
	private void _setY(float y) {
		listY = y;
		box.removeAllChildren(false);
		
		float height = box.getHeight();
		if (y < 0) {
			height += y;
			y = 0;
		}
		
		// A missing key yields -(insertion point)-1, so -index-2 is the last item whose top is
		// above y. E.g. tops [0,110] and y 50 give -2, then index 0; height becomes 150+50 = 200,
		// so item 0 starts 50 above the box top and item 1 lands at 90.
		int index = Collections.binarySearch(topList, y);
		if (index < 0) {
			index = -index - 2;
		}
		
		if (topList.get(index) < y) {
			height += y - topList.get(index);
			y = topList.get(index);
		}
		
		// Items are stacked downward until the next one would start below the box bottom; the
		// scissor hides what sticks out.
		for (int i = index; height > 0 && i < topList.size(); i++) {
			items.get(i).setPosition(0, height);
			box.addChild(items.get(i));
			height -= items.get(i).getContentSizeRef().height + margin;
		}
	}
	
	
	public boolean ccTouchesBegan(MotionEvent event) {
		boolean accept = true;
		CGPoint pnt = box.convertToNodeSpace(CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY())));

		if (pnt.x < 0 || pnt.x > box.getWidth() || pnt.y < 0 || pnt.y > box.getHeight()) {
			accept = false;
		} else {
			touchBegin = true;
			viewY = pnt.y;
			lastEventTime = event.getEventTime();
			force = 0;
		}
		return accept;
	}

	public boolean ccTouchesMoved(MotionEvent event) {
		boolean accept = true;
		CGPoint pnt = box.convertToNodeSpace(CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY())));
		
		if (touchBegin) {
			long interval = event.getEventTime() - lastEventTime;
			if (interval >= SCROLL_TIME) {
				
				float velocity = viewY - pnt.y;

				if (listY < 0 && velocity > 0) {
					float d = -listY;
					// Dragging further past an edge is damped by FORCE_MAX/(FORCE_MAX+d), so at d
					// = FORCE_MAX the list follows only half the finger movement.
					velocity -= velocity * d / (FORCE_MAX + d);
				} else if (listY > maxListY && velocity < 0) {
					float d = listY - maxListY;
					velocity -= velocity * d / (FORCE_MAX + d);
				}

				viewY = pnt.y;
				lastEventTime += interval;

				// The old force is halved for each SCROLL_TIME beyond the first and then averaged
				// with the velocity rescaled to one SCROLL_TIME; e.g. interval 66 halves force,
				// then mixes in half of velocity/2.
				force *= Math.pow(0.5, interval/(float)SCROLL_TIME -1);
				force = force * 0.5f + velocity * SCROLL_TIME / interval * 0.5f;
				
				_setY(listY-velocity);
			}
		} else {
			accept = false;
		}
		return accept;
	}
	
	public boolean ccTouchesEnded(MotionEvent event) {
		boolean accept = false;
		box.convertToNodeSpace(CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY())));
		if (touchBegin) {
			touchBegin = false;
			
			if (Math.abs(force) > FORCE_MAX) {
				// Only the capped force is kept; the frame callback plays out the fling.
				force = force > 0 ? FORCE_MAX : -FORCE_MAX;
			}
			accept = true;
		}
		return accept;
	}
	
	
	public void removeSelf() {
		box.removeSelf();
	}
	
	
	// Layer that clips its children to the given rectangle; position and anchor are fixed at construction.
	private class ScissorBox extends CCLayer {
		private CGRect rect;

		ScissorBox(CGRect rect) {
			this.rect = rect;
			super.setAnchorPoint(0, 0);
			super.setPosition(rect.origin.x, rect.origin.y);
		}

		@Override
		public void visit(GL10 gl) {

			// glScissor takes window pixels, so the box's local corners are mapped there and
			// subtracted to get width and height.
			CGPoint origin = CCDirector.sharedDirector().convertToGL(
					convertToWindowSpace(CGPoint.ccp(0, 0)));
			CGPoint size = CCDirector.sharedDirector().convertToGL(
					convertToWindowSpace(CGPoint.ccp(rect.size.width, rect.size.height)));
			size.x -= origin.x;
			size.y -= origin.y;

			gl.glEnable(GL10.GL_SCISSOR_TEST);
			gl.glScissor((int) origin.x, (int) origin.y, (int) size.x, (int) size.y);

			super.visit(gl);

			gl.glDisable(GL10.GL_SCISSOR_TEST);
		}

		public float getWidth() {
			return rect.size.width;
		}

		public float getHeight() {
			return rect.size.height;
		}

		@Override
        @Deprecated
		public void setPosition(float x, float y) {
			
		}
		
		@Override
        @Deprecated
		public void setPosition(CGPoint pnt) {
			
		}
		
		@Override
        @Deprecated
		public void setAnchorPoint(float x, float y) {
			
		}
		
		@Override
        @Deprecated
		public void setAnchorPoint(CGPoint pnt) {
			
		}
	}

}
