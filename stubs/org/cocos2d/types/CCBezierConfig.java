// Engine stand-in (cocos2d-android-1 is served by no registry): the points of a cubic Bezier move.
package org.cocos2d.types;

public class CCBezierConfig {
	public CGPoint controlPoint_1;
	public CGPoint controlPoint_2;
	public CGPoint endPosition;
}
