// Engine stand-in (cocos2d-android-1 is served by no registry): runs an action a number of times.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;

/**
 * Starts the inner action at its first update, not in start as cocos2d does.
 */
public class CCRepeat extends CCIntervalAction {
	private final CCFiniteTimeAction inner;
	private final int times;
	private int done;
	private boolean innerStarted;
	private int runs;

	private CCRepeat(CCFiniteTimeAction inner, int times) {
		super(inner.getDuration() * times);
		this.inner = inner;
		this.times = times;
	}

	public static CCRepeat action(CCFiniteTimeAction inner, int times) {
		return new CCRepeat(inner, times);
	}

	@Override
	public void start(CCNode aTarget) {
		super.start(aTarget);
		done = 0;
		innerStarted = false;
		runs++;
	}

	@Override
	public void update(float t) {
		float count = t * times;
		int run = runs;
		while (done < times) {
			if (!innerStarted) {
				innerStarted = true;
				inner.start(target);
				if (run != runs) {
					return;
				}
			}
			if (t < 1 && count < done + 1) {
				inner.update(count - done);
				return;
			}
			inner.update(1);
			inner.stop();
			done++;
			innerStarted = false;
			if (run != runs) {
				return;
			}
		}
	}

	@Override
	public void stop() {
		if (innerStarted) {
			inner.stop();
		}
	}
}
