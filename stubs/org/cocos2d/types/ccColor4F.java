// Engine stand-in (cocos2d-android-1 is served by no registry): an RGBA colour with 0..1 components.
package org.cocos2d.types;

public class ccColor4F {
	public float r;
	public float g;
	public float b;
	public float a;
}
