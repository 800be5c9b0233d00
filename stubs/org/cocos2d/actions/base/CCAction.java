// Engine stand-in (cocos2d-android-1 is served by no registry): the base of actions, which the director steps every frame.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public abstract class CCAction {
	/** The node the action runs on, set by start. */
	public CCNode target;

	public void start(CCNode aTarget) {
		target = aTarget;
	}

	public void stop() {
	}

	public boolean isDone() {
		return true;
	}

	/** Advances by dt seconds. */
	public void step(float dt) {
	}

	/** Applies the action at normalised time t (0..1). */
	public void update(float t) {
	}
}
