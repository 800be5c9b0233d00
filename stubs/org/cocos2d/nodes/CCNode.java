// Engine stand-in (cocos2d-android-1 is served by no registry): the scene-graph node with its transform, children, actions and schedules.
package org.cocos2d.nodes;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.actions.UpdateCallback;
import org.cocos2d.actions.base.CCAction;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.utils.Selectors;

public class CCNode {
	/** The live position; getPositionRef returns it. */
	protected CGPoint position_ = CGPoint.zero();
	/** False for layers, scenes and menus: their (0,0), not their anchor, sits at the position. */
	protected boolean isRelativeAnchorPoint_ = true;

	private final CGPoint anchor_ = CGPoint.zero();
	private final CGSize contentSize_ = CGSize.make(0, 0);
	private float scaleX_ = 1;
	private float scaleY_ = 1;
	private float rotation_;
	private boolean visible_ = true;
	private int tag_ = -1;
	private int zOrder_;
	private CCNode parent_;
	private final ArrayList<CCNode> children_ = new ArrayList<CCNode>();
	boolean running_;

	private final ArrayList<Timer> timers_ = new ArrayList<Timer>();
	private final ArrayList<CCAction> actions_ = new ArrayList<CCAction>();
	private final ArrayList<CCAction> pending_ = new ArrayList<CCAction>();

	/** A schedule: a public name(float) method or an UpdateCallback, called every frame while the node runs. */
	static final class Timer {
		final CCNode node;
		final String name;
		final Method method;
		final UpdateCallback callback;

		Timer(CCNode node, String name, Method method, UpdateCallback callback) {
			this.node = node;
			this.name = name;
			this.method = method;
			this.callback = callback;
		}

		void fire(float dt) {
			if (callback != null) {
				callback.update(dt);
			} else {
				Selectors.call(method, node, dt);
			}
		}
	}

	public CCNode() {
	}

	public static CCNode node() {
		return new CCNode();
	}

	// ---- tree ----

	public CCNode addChild(CCNode child) {
		return addChild(child, 0);
	}

	public CCNode addChild(CCNode child, int z) {
		if (child.parent_ != null) {
			child.parent_.removeChild(child, false);
		}
		child.zOrder_ = z;
		insertChild(child);
		child.parent_ = this;
		if (running_) {
			child.onEnter();
		}
		return this;
	}

	/** Keeps children sorted by z; a new child goes after the others of its z. */
	private void insertChild(CCNode child) {
		int i = children_.size();
		while (i > 0 && children_.get(i - 1).zOrder_ > child.zOrder_) {
			i--;
		}
		children_.add(i, child);
	}

	public void removeChild(CCNode child, boolean cleanup) {
		if (child == null || !children_.contains(child)) {
			return;
		}
		detach(child, cleanup);
		children_.remove(child);
	}

	private void detach(CCNode child, boolean cleanup) {
		if (child.running_) {
			child.onExit();
		}
		if (cleanup) {
			child.cleanup();
		}
		child.parent_ = null;
	}

	public void removeAllChildren(boolean cleanup) {
		for (CCNode child : children_.toArray(new CCNode[0])) {
			detach(child, cleanup);
		}
		children_.clear();
	}

	public void removeFromParentAndCleanup(boolean cleanup) {
		if (parent_ != null) {
			parent_.removeChild(this, cleanup);
		}
	}

	public void removeSelf() {
		removeFromParentAndCleanup(true);
	}

	public void reorderChild(CCNode child, int z) {
		if (children_.remove(child)) {
			child.zOrder_ = z;
			insertChild(child);
		}
	}

	public CCNode getParent() {
		return parent_;
	}

	/** The live, z-sorted list of children. */
	public List<CCNode> getChildren() {
		return children_;
	}

	public void setTag(int tag) {
		tag_ = tag;
	}

	public int getTag() {
		return tag_;
	}

	// ---- lifecycle ----

	/** Starts this node's schedules and actions (pending ones first start now), then enters the children. */
	public void onEnter() {
		running_ = true;
		CCDirector director = CCDirector.sharedDirector();
		director.timers.addAll(timers_);
		for (CCAction a : actions_) {
			director.actions.put(a, this);
		}
		for (CCAction a : pending_.toArray(new CCAction[0])) {
			pending_.remove(a);
			startAction(a);
		}
		for (CCNode child : children_.toArray(new CCNode[0])) {
			if (child.parent_ == this && !child.running_) {
				child.onEnter();
			}
		}
	}

	/** Pauses this node's schedules and actions, then exits the children. */
	public void onExit() {
		running_ = false;
		CCDirector director = CCDirector.sharedDirector();
		director.timers.removeAll(timers_);
		for (CCAction a : actions_) {
			if (director.actions.get(a) == this) {
				director.actions.remove(a);
			}
		}
		for (CCNode child : children_.toArray(new CCNode[0])) {
			if (child.running_) {
				child.onExit();
			}
		}
	}

	/** Stops all actions and schedules, here and below. */
	public void cleanup() {
		for (CCAction a : actions_.toArray(new CCAction[0])) {
			stopAction(a);
		}
		pending_.clear();
		CCDirector.sharedDirector().timers.removeAll(timers_);
		timers_.clear();
		for (CCNode child : children_.toArray(new CCNode[0])) {
			child.cleanup();
		}
	}

	// ---- actions and schedules ----

	/** Starts the action now if the node runs, else when it enters. */
	public CCAction runAction(CCAction action) {
		if (running_) {
			startAction(action);
		} else if (!pending_.contains(action)) {
			pending_.add(action);
		}
		return action;
	}

	private void startAction(CCAction action) {
		actions_.remove(action);
		actions_.add(action);
		CCDirector.sharedDirector().actions.put(action, this);
		action.start(this);
	}

	public void stopAction(CCAction action) {
		pending_.remove(action);
		if (actions_.remove(action)) {
			CCDirector director = CCDirector.sharedDirector();
			if (director.actions.get(action) == this) {
				director.actions.remove(action);
			}
			action.stop();
		}
	}

	public void stopAllActions() {
		pending_.clear();
		for (CCAction a : actions_.toArray(new CCAction[0])) {
			stopAction(a);
		}
	}

	/** Called by the director when a running action is done. */
	void actionDone(CCAction action) {
		stopAction(action);
	}

	/** Calls the public method name(float dt) every frame while the node runs. */
	public void schedule(String selector) {
		for (Timer t : timers_) {
			if (selector.equals(t.name)) {
				return;
			}
		}
		Method m = Selectors.find(this, selector, float.class);
		if (m != null) {
			addTimer(new Timer(this, selector, m, null));
		}
	}

	public void schedule(UpdateCallback callback) {
		addTimer(new Timer(this, null, null, callback));
	}

	private void addTimer(Timer t) {
		timers_.add(t);
		if (running_) {
			CCDirector.sharedDirector().timers.add(t);
		}
	}

	// ---- drawing ----

	public void draw(GL10 gl) {
	}

	/** Draws children of negative z, then this node, then the other children; an invisible node draws nothing. */
	public void visit(GL10 gl) {
		if (!visible_) {
			return;
		}
		CCNode[] children = children_.toArray(new CCNode[0]);
		int i = 0;
		for (; i < children.length && children[i].zOrder_ < 0; i++) {
			children[i].visit(gl);
		}
		draw(gl);
		for (; i < children.length; i++) {
			children[i].visit(gl);
		}
	}

	// ---- transform state ----

	public void setPosition(float x, float y) {
		position_.set(x, y);
	}

	public void setPosition(CGPoint p) {
		setPosition(p.x, p.y);
	}

	public CGPoint getPosition() {
		return CGPoint.ccp(position_.x, position_.y);
	}

	public CGPoint getPositionRef() {
		return position_;
	}

	public void setAnchorPoint(float x, float y) {
		anchor_.set(x, y);
	}

	public void setAnchorPoint(CGPoint p) {
		setAnchorPoint(p.x, p.y);
	}

	public void setContentSize(CGSize size) {
		contentSize_.set(size.width, size.height);
	}

	/** Package access for subclasses that size themselves without going through an override. */
	void setContentSizeRaw(float w, float h) {
		contentSize_.set(w, h);
	}

	public CGSize getContentSize() {
		return CGSize.make(contentSize_.width, contentSize_.height);
	}

	public CGSize getContentSizeRef() {
		return contentSize_;
	}

	public void setScale(float s) {
		scaleX_ = s;
		scaleY_ = s;
	}

	public float getScale() {
		return scaleX_;
	}

	public void setScaleX(float s) {
		scaleX_ = s;
	}

	public float getScaleX() {
		return scaleX_;
	}

	public void setScaleY(float s) {
		scaleY_ = s;
	}

	public float getScaleY() {
		return scaleY_;
	}

	/** Degrees, clockwise. */
	public void setRotation(float degrees) {
		rotation_ = degrees;
	}

	public float getRotation() {
		return rotation_;
	}

	public void setVisible(boolean visible) {
		visible_ = visible;
	}

	public boolean getVisible() {
		return visible_;
	}

	// ---- coordinate conversion ----

	/**
	 * This node's space to its parent's: scale and rotate about the anchor (anchor x content size), then
	 * put the anchor at the position (or, without relative anchor, the origin at the position).
	 */
	private CGPoint toParent(CGPoint p) {
		float ax = anchor_.x * contentSize_.width;
		float ay = anchor_.y * contentSize_.height;
		float x = (p.x - ax) * scaleX_;
		float y = (p.y - ay) * scaleY_;
		double r = Math.toRadians(rotation_);
		float c = (float) Math.cos(r);
		float s = (float) Math.sin(r);
		float ox = isRelativeAnchorPoint_ ? 0 : ax;
		float oy = isRelativeAnchorPoint_ ? 0 : ay;
		return CGPoint.ccp(position_.x + ox + x * c + y * s, position_.y + oy - x * s + y * c);
	}

	private CGPoint fromParent(CGPoint p) {
		float ax = anchor_.x * contentSize_.width;
		float ay = anchor_.y * contentSize_.height;
		float ox = isRelativeAnchorPoint_ ? 0 : ax;
		float oy = isRelativeAnchorPoint_ ? 0 : ay;
		float x = p.x - position_.x - ox;
		float y = p.y - position_.y - oy;
		double r = Math.toRadians(rotation_);
		float c = (float) Math.cos(r);
		float s = (float) Math.sin(r);
		return CGPoint.ccp((x * c - y * s) / scaleX_ + ax, (x * s + y * c) / scaleY_ + ay);
	}

	/** A point in this node's space to world (GL) space, through every parent. */
	public CGPoint convertToWorldSpace(CGPoint p) {
		CGPoint q = p;
		for (CCNode n = this; n != null; n = n.parent_) {
			q = n.toParent(q);
		}
		return q;
	}

	/** A world (GL) point to this node's space. */
	public CGPoint convertToNodeSpace(CGPoint p) {
		ArrayList<CCNode> chain = new ArrayList<CCNode>();
		for (CCNode n = this; n != null; n = n.parent_) {
			chain.add(0, n);
		}
		CGPoint q = p;
		for (CCNode n : chain) {
			q = n.fromParent(q);
		}
		return q;
	}

	public CGPoint convertToNodeSpace(float x, float y) {
		return convertToNodeSpace(CGPoint.ccp(x, y));
	}

	/** A point in this node's space to window space (origin at the top left). */
	public CGPoint convertToWindowSpace(CGPoint p) {
		CGPoint w = convertToWorldSpace(p);
		return CGPoint.ccp(w.x, CCDirector.sharedDirector().winSize().height - w.y);
	}
}
