// Engine stand-in (cocos2d-android-1 is served by no registry): scales the target to given x and y scales.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;

public class CCScaleTo extends CCIntervalAction {
	private final float endX;
	private final float endY;
	private float beginX;
	private float beginY;

	private CCScaleTo(float duration, float sx, float sy) {
		super(duration);
		endX = sx;
		endY = sy;
	}

	public static CCScaleTo action(float duration, float s) {
		return new CCScaleTo(duration, s, s);
	}

	public static CCScaleTo action(float duration, float sx, float sy) {
		return new CCScaleTo(duration, sx, sy);
	}

	@Override
	public void start(CCNode aTarget) {
		super.start(aTarget);
		beginX = aTarget.getScaleX();
		beginY = aTarget.getScaleY();
	}

	@Override
	public void update(float t) {
		target.setScaleX(beginX + (endX - beginX) * t);
		target.setScaleY(beginY + (endY - beginY) * t);
	}
}
