// Engine stand-in (cocos2d-android-1 is served by no registry): runs actions side by side; it lasts as long as the longest.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;

/**
 * Starts each action at the spawn's first update, not in start as cocos2d does.
 */
public class CCSpawn extends CCIntervalAction {
	private final CCFiniteTimeAction[] actions;
	private final boolean[] started;
	private final boolean[] finished;
	private int runs;

	private CCSpawn(CCFiniteTimeAction[] actions, float duration) {
		super(duration);
		this.actions = actions;
		started = new boolean[actions.length];
		finished = new boolean[actions.length];
	}

	public static CCSpawn actions(CCFiniteTimeAction first, CCFiniteTimeAction... rest) {
		CCFiniteTimeAction[] all = new CCFiniteTimeAction[rest.length + 1];
		all[0] = first;
		System.arraycopy(rest, 0, all, 1, rest.length);
		float longest = 0;
		for (CCFiniteTimeAction a : all) {
			longest = Math.max(longest, a.getDuration());
		}
		return new CCSpawn(all, longest);
	}

	@Override
	public void start(CCNode aTarget) {
		super.start(aTarget);
		java.util.Arrays.fill(started, false);
		java.util.Arrays.fill(finished, false);
		runs++;
	}

	@Override
	public void update(float t) {
		float now = t * duration;
		int run = runs;
		CCNode node = target;
		for (int i = 0; i < actions.length; i++) {
			if (finished[i]) {
				continue;
			}
			CCFiniteTimeAction a = actions[i];
			if (!started[i]) {
				started[i] = true;
				a.start(node);
			}
			float local = t >= 1 || a.getDuration() <= 0 ? 1 : Math.min(1, now / a.getDuration());
			a.update(local);
			if (local >= 1) {
				finished[i] = true;
				a.stop();
			}
			if (run != runs) {
				return;
			}
		}
	}

	@Override
	public void stop() {
		for (int i = 0; i < actions.length; i++) {
			if (started[i] && !finished[i]) {
				actions[i].stop();
			}
		}
	}
}
