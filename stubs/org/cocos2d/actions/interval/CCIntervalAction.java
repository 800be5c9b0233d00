// Engine stand-in (cocos2d-android-1 is served by no registry): an action spread over its duration; each step calls update with the elapsed fraction.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;

public class CCIntervalAction extends CCFiniteTimeAction {
	private double elapsed;

	protected CCIntervalAction(float duration) {
		super(duration);
	}

	@Override
	public void start(CCNode aTarget) {
		super.start(aTarget);
		elapsed = 0;
	}

	/** A zero duration completes in the first step. */
	@Override
	public void step(float dt) {
		elapsed += dt;
		update(duration <= 0 ? 1 : (float) Math.min(1, elapsed / duration));
	}

	@Override
	public boolean isDone() {
		return elapsed >= duration;
	}

	public double getElapsed() {
		return elapsed;
	}
}
