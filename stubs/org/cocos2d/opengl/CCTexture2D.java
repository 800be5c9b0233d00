// Engine stand-in (cocos2d-android-1 is served by no registry): an image known by its key and pixel size; nothing is uploaded.
package org.cocos2d.opengl;

import org.cocos2d.types.CGSize;

public class CCTexture2D {
	private final String path;
	private final float width;
	private final float height;

	public CCTexture2D(String path, float width, float height) {
		this.path = path;
		this.width = width;
		this.height = height;
	}

	public CGSize getContentSize() {
		return CGSize.make(width, height);
	}

	/** The key the image was loaded under. */
	public String getPath() {
		return path;
	}
}
