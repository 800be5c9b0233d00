// Engine stand-in (cocos2d-android-1 is served by no registry): shows an animation's frames on the target sprite over its duration.
package org.cocos2d.actions.interval;

import java.util.List;

import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCTexture2D;

public class CCAnimate extends CCIntervalAction {
	private final CCAnimation animation;
	private final boolean restoreOriginalFrame;
	private CCTexture2D original;

	private CCAnimate(float duration, CCAnimation animation, boolean restoreOriginalFrame) {
		super(duration);
		this.animation = animation;
		this.restoreOriginalFrame = restoreOriginalFrame;
	}

	public static CCAnimate action(float duration, CCAnimation animation, boolean restoreOriginalFrame) {
		return new CCAnimate(duration, animation, restoreOriginalFrame);
	}

	@Override
	public void start(CCNode aTarget) {
		super.start(aTarget);
		original = ((CCSprite) aTarget).getTexture();
	}

	/** Frame i of n shows from t = i/n. */
	@Override
	public void update(float t) {
		List<CCTexture2D> frames = animation.getFrames();
		if (!frames.isEmpty()) {
			((CCSprite) target).setTexture(frames.get(Math.min(frames.size() - 1, (int) (t * frames.size()))));
		}
	}

	@Override
	public void stop() {
		if (restoreOriginalFrame) {
			((CCSprite) target).setTexture(original);
		}
	}
}
