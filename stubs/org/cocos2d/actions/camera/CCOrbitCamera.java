// Engine stand-in (cocos2d-android-1 is served by no registry): a camera orbit, which without rendering only takes its time.
package org.cocos2d.actions.camera;

import org.cocos2d.actions.interval.CCIntervalAction;

public class CCOrbitCamera extends CCIntervalAction {
	private CCOrbitCamera(float duration) {
		super(duration);
	}

	public static CCOrbitCamera action(float t, float radius, float deltaRadius, float angleZ, float deltaAngleZ, float angleX, float deltaAngleX) {
		return new CCOrbitCamera(t);
	}
}
