// Engine stand-in (cocos2d-android-1 is served by no registry): a named list of image frames for CCAnimate.
package org.cocos2d.nodes;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.opengl.CCTexture2D;

public class CCAnimation {
	private final ArrayList<CCTexture2D> frames = new ArrayList<CCTexture2D>();

	/** The name only labels the animation in the game's code. */
	public static CCAnimation animation(String name) {
		return new CCAnimation();
	}

	public void addFrame(String path) {
		frames.add(CCTextureCache.sharedTextureCache().addImage(path));
	}

	public List<CCTexture2D> getFrames() {
		return frames;
	}
}
