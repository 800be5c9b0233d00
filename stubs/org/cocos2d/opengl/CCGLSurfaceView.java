// Engine stand-in (cocos2d-android-1 is served by no registry): the game view, a plain View with no GL thread that passes touches to the engine.
package org.cocos2d.opengl;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.cocos2d.events.CCTouchDispatcher;

public class CCGLSurfaceView extends View {
	public CCGLSurfaceView(Context context) {
		super(context);
	}

	/** Runs r on the frame thread, which here is the main Looper. */
	public void queueEvent(Runnable r) {
		post(r);
	}

	/** Hands the touch to the engine at once. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		CCTouchDispatcher.sharedDispatcher().touches(event);
		return true;
	}
}
