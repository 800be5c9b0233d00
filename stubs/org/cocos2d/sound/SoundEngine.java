// Engine stand-in (cocos2d-android-1 is served by no registry): sound calls that play nothing on this host.
package org.cocos2d.sound;

import android.content.Context;

public class SoundEngine {
	private static final SoundEngine shared = new SoundEngine();

	public static SoundEngine sharedEngine() {
		return shared;
	}

	public void preloadEffect(Context context, int resId) {
	}

	public void playEffect(Context context, int resId) {
	}

	public void playSound(Context context, int resId, boolean loop) {
	}

	public void pauseSound() {
	}

	public void realesSound(int resId) {
	}
}
