// Engine stand-in (cocos2d-android-1 is served by no registry): an action with a duration in seconds.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;

public abstract class CCFiniteTimeAction extends CCAction {
	protected float duration;

	protected CCFiniteTimeAction(float duration) {
		this.duration = duration;
	}

	public float getDuration() {
		return duration;
	}
}
