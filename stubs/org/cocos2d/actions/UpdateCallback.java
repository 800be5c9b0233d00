// Engine stand-in (cocos2d-android-1 is served by no registry): a callback the director calls every frame.
package org.cocos2d.actions;

public interface UpdateCallback {
	void update(float dt);
}
