// Engine stand-in (cocos2d-android-1 is served by no registry): point arithmetic helpers.
package org.cocos2d.types.util;

import org.cocos2d.types.CGPoint;

public final class CGPointUtil {
	private CGPointUtil() {
	}

	public static float distance(CGPoint a, CGPoint b) {
		return CGPoint.ccpDistance(a, b);
	}
}
