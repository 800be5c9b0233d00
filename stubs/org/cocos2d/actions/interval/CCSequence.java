// Engine stand-in (cocos2d-android-1 is served by no registry): runs actions one after another.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;

public class CCSequence extends CCIntervalAction {
	private final CCFiniteTimeAction[] actions;
	/** ends[i]: the time at which action i is over. */
	private final float[] ends;
	private int started;
	private int finished;
	/** Counts starts, so that a callback restarting this sequence ends the pass that called it. */
	private int runs;

	private CCSequence(CCFiniteTimeAction[] actions, float[] ends) {
		super(ends[ends.length - 1]);
		this.actions = actions;
		this.ends = ends;
	}

	public static CCSequence actions(CCFiniteTimeAction first, CCFiniteTimeAction... rest) {
		CCFiniteTimeAction[] all = new CCFiniteTimeAction[rest.length + 1];
		all[0] = first;
		System.arraycopy(rest, 0, all, 1, rest.length);
		float[] ends = new float[all.length];
		float sum = 0;
		for (int i = 0; i < all.length; i++) {
			sum += all[i].getDuration();
			ends[i] = sum;
		}
		return new CCSequence(all, ends);
	}

	@Override
	public void start(CCNode aTarget) {
		super.start(aTarget);
		started = 0;
		finished = 0;
		runs++;
	}

	/** Finishes every action whose end has passed, starting each in turn, then updates the current one. */
	@Override
	public void update(float t) {
		float now = t * duration;
		int run = runs;
		CCNode node = target;
		while (finished < actions.length) {
			int i = finished;
			CCFiniteTimeAction a = actions[i];
			if (started <= i) {
				started = i + 1;
				a.start(node);
				if (run != runs) {
					return;
				}
			}
			if (t >= 1 || now >= ends[i]) {
				finished = i + 1;
				a.update(1);
				a.stop();
				if (run != runs) {
					return;
				}
			} else {
				float begin = i == 0 ? 0 : ends[i - 1];
				a.update((now - begin) / a.getDuration());
				return;
			}
		}
	}

	@Override
	public void stop() {
		if (started > finished) {
			actions[finished].stop();
		}
	}
}
