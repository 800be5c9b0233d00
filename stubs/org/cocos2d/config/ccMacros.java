// Engine stand-in (cocos2d-android-1 is served by no registry): unit conversion macros.
package org.cocos2d.config;

public final class ccMacros {
	private ccMacros() {
	}

	public static float CC_DEGREES_TO_RADIANS(float degrees) {
		return degrees * (float) Math.PI / 180f;
	}
}
