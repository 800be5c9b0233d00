// Engine stand-in (cocos2d-android-1 is served by no registry): repeats an interval action until stopped.
package org.cocos2d.actions.base;

import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.nodes.CCNode;

public class CCRepeatForever extends CCAction {
	private final CCIntervalAction inner;

	private CCRepeatForever(CCIntervalAction inner) {
		this.inner = inner;
	}

	public static CCRepeatForever action(CCIntervalAction inner) {
		return new CCRepeatForever(inner);
	}

	@Override
	public void start(CCNode aTarget) {
		super.start(aTarget);
		inner.start(aTarget);
	}

	/** When the inner action ends it starts again, carrying over the time past its end. */
	@Override
	public void step(float dt) {
		inner.step(dt);
		if (inner.isDone() && inner.target == target) {
			double over = inner.getElapsed() - inner.getDuration();
			inner.start(target);
			if (over > 0 && inner.getDuration() > 0) {
				inner.step((float) over);
			}
		}
	}

	@Override
	public boolean isDone() {
		return false;
	}

	@Override
	public void stop() {
		inner.stop();
	}
}
