// Engine stand-in (cocos2d-android-1 is served by no registry): the director that holds the running scene and runs its frames (60 a second unless set) on the main Looper.
package org.cocos2d.nodes;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.microedition.khronos.opengles.GL10;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.layers.CCScene;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCDirector {
	/** Every frame advances time by exactly this much, in seconds. */
	private double animationInterval = 1.0 / 60;

	private static final CCDirector shared = new CCDirector();

	/**
	 * Schedules and actions of running nodes, in the order they started. The game also adds and
	 * removes nodes from its own threads (a downloaded picture), so both are synchronized.
	 */
	final Set<CCNode.Timer> timers = Collections.synchronizedSet(new LinkedHashSet<CCNode.Timer>());
	final Map<CCAction, CCNode> actions = Collections.synchronizedMap(new LinkedHashMap<CCAction, CCNode>());

	private final CGSize winSize = CGSize.make(0, 0);
	private View view;
	private Activity activity;
	private CCScene runningScene;
	private Handler handler;
	private boolean ticking;
	private long firstFrameAt;
	private long frameCount;
	private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, new InvocationHandler() {
		@Override
		public Object invoke(Object proxy, Method method, Object[] args) {
			Class<?> type = method.getReturnType();
			if (method.getName().equals("equals")) {
				return proxy == args[0];
			}
			if (method.getName().equals("hashCode")) {
				return System.identityHashCode(proxy);
			}
			if (method.getName().equals("toString")) {
				return "GL10 (draws nothing)";
			}
			if (type == boolean.class) {
				return false;
			}
			if (type == int.class) {
				return 0;
			}
			if (type == float.class) {
				return 0f;
			}
			return null;
		}
	});

	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			if (!ticking) {
				return;
			}
			postNextFrame();
			drawFrame();
		}
	};

	private CCDirector() {
	}

	public static CCDirector sharedDirector() {
		return shared;
	}

	// ---- host API ----

	/** Keeps the game view and its Activity and starts the frames. */
	public void attachInView(View view) {
		this.view = view;
		this.activity = (Activity) view.getContext();
		stopFrames();
		handler = new Handler(Looper.getMainLooper());
		startFrames();
	}

	/** The window size in pixels, as winSize() reports it. */
	public void setScreenSize(float width, float height) {
		winSize.set(width, height);
	}

	/** Seconds from one frame to the next. */
	public void setAnimationInterval(double interval) {
		animationInterval = interval;
	}

	public void onPause() {
		stopFrames();
	}

	public void onResume() {
		if (handler != null && !ticking) {
			startFrames();
		}
	}

	/** Exits the running scene, stops the frames and forgets the scene. */
	public void end() {
		stopFrames();
		CCScene old = runningScene;
		runningScene = null;
		if (old != null) {
			old.onExit();
			old.cleanup();
		}
	}

	/** Offers a key to the running key-enabled layers, topmost first; true if one took it. */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return CCTouchDispatcher.sharedDispatcher().keyDown(keyCode, event);
	}

	/** The game view that attachInView was given. */
	public CCGLSurfaceView getOpenGLView() {
		return (CCGLSurfaceView) view;
	}

	public CCScene getRunningScene() {
		return runningScene;
	}

	// ---- game API ----

	public Activity getActivity() {
		return activity;
	}

	public CGSize winSize() {
		return CGSize.make(winSize.width, winSize.height);
	}

	/** A view point (origin top left) to GL space (origin bottom left). */
	public CGPoint convertToGL(CGPoint p) {
		return CGPoint.ccp(p.x, winSize.height - p.y);
	}

	public void runWithScene(CCScene scene) {
		replaceScene(scene);
	}

	/** At once: the old scene exits and is cleaned up, the new one enters. */
	public void replaceScene(CCScene scene) {
		CCScene old = runningScene;
		if (old != null) {
			old.onExit();
			old.cleanup();
		}
		runningScene = scene;
		scene.onEnter();
	}

	// ---- frames ----

	private void startFrames() {
		ticking = true;
		firstFrameAt = SystemClock.uptimeMillis();
		frameCount = 0;
		postNextFrame();
	}

	private void stopFrames() {
		ticking = false;
		if (handler != null) {
			handler.removeCallbacks(frame);
		}
	}

	/** Frame k falls at start + k intervals, rounded to the millisecond; after a long stall the count starts again. */
	private void postNextFrame() {
		frameCount++;
		long at = firstFrameAt + Math.round(frameCount * animationInterval * 1000);
		long now = SystemClock.uptimeMillis();
		if (at < now - 250) {
			firstFrameAt = now;
			frameCount = 1;
			at = now + Math.round(animationInterval * 1000);
		}
		handler.postAtTime(frame, at);
	}

	/** One frame: the schedules, then the actions, then a visit of the scene with a GL that draws nothing. */
	void drawFrame() {
		for (CCNode.Timer t : timers.toArray(new CCNode.Timer[0])) {
			if (timers.contains(t)) {
				t.fire((float) animationInterval);
			}
		}
		for (CCAction a : actions.keySet().toArray(new CCAction[0])) {
			CCNode node = actions.get(a);
			if (node == null) {
				continue;
			}
			a.step((float) animationInterval);
			if (a.isDone() && actions.get(a) == node) {
				node.actionDone(a);
			}
		}
		if (runningScene != null) {
			runningScene.visit(gl);
		}
	}
}
