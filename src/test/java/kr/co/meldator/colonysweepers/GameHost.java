package kr.co.meldator.colonysweepers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import gameserver.GameServer;

import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.layer.LayerCommon;
import kr.co.meldator.colonysweepers.net.CSNet;
import kr.co.meldator.colonysweepers.userdata.CSUserDataManager;
import kr.co.meldator.net.BCNet;

import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.types.CGPoint;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Runs CSActivity under Robolectric as a player would: frames advance with the main looper's clock,
 * input goes through the game view and the Activity, and screen() prints the running scene.
 * Coordinates are the game's layout units (1280x720, origin at the bottom left).
 */
public class GameHost {

	public final ActivityController<CSActivity> controller;
	public final CSActivity activity;
	public final GameServer server;
	/** The last of the game's own activities (the purchase screen) that the game started, or null. */
	public Activity started;
	private Intent startedBy;
	/** The intents the game has started outside its own package (browser, KakaoTalk), in order. */
	public final List<Intent> outside = new ArrayList<>();

	public GameHost() {
		// Each host is a new start of the app: the server stand-in with an empty store, no login or
		// popup kept, and the save game read again from this run's files.
		server = GameServer.startLocal();
		BCNet.destroy();
		CSNet.destroy();
		LayerCommon.isOnPopup = false;
		try {
			Field saveGame = CSUserDataManager.class.getDeclaredField("instance");
			saveGame.setAccessible(true);
			saveGame.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		controller = Robolectric.buildActivity(CSActivity.class).setup();
		activity = controller.get();
		// KakaoTalk as if installed: an app that handles kakaolink:// links.
		ComponentName kakaoTalk = new ComponentName("com.kakao.talk", "com.kakao.talk.LinkActivity");
		IntentFilter kakaoLinks = new IntentFilter(Intent.ACTION_VIEW);
		kakaoLinks.addCategory(Intent.CATEGORY_DEFAULT);
		kakaoLinks.addDataScheme("kakaolink");
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(kakaoTalk);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(kakaoTalk, kakaoLinks);
	}

	/**
	 * Runs the game's frames for this much game time, a tenth of a second at a time; the game's own
	 * threads (map loading, requests) finish their work between steps, as on a fast device.
	 */
	public void waitSeconds(double seconds) {
		for (long left = Math.round(seconds * 1000); left > 0; left -= 100) {
			finishBackgroundWork();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, left)));
			runStartedActivity();
		}
	}

	/**
	 * Runs an activity of the game's own that the game has started (the purchase screen), as the
	 * system would; once it has finished, its intent leaves the queue of started activities. An intent
	 * for outside the game leaves the queue at once and is printed.
	 */
	private void runStartedActivity() {
		Intent next;
		while ((next = shadowOf(activity.getApplication()).peekNextStartedActivity()) != null
				&& (next.getComponent() == null || !next.getComponent().getPackageName().equals(activity.getPackageName()))) {
			outside.add(shadowOf(activity.getApplication()).getNextStartedActivity());
			System.out.println("(intent " + next.getAction() + " " + next.getDataString() + ")");
		}
		if (next == null) {
			return;
		}
		if (next != startedBy) {
			startedBy = next;
			try {
				started = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
						.setup().get();
				System.out.println("(activity " + started.getClass().getSimpleName() + " started)");
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
		} else if (started.isFinishing()) {
			shadowOf(activity.getApplication()).getNextStartedActivity();
			System.out.println("(activity " + started.getClass().getSimpleName() + " finished)");
		}
	}

	private void finishBackgroundWork() {
		long giveUp = System.currentTimeMillis() + 120000;
		while (gameThreadWorking() && System.currentTimeMillis() < giveUp) {
			try {
				Thread.sleep(2);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** A thread of the game's own class (one just started, before its run() shows), or one running the game's code. */
	private static boolean gameThreadWorking() {
		for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
			Thread.State state = thread.getKey().getState();
			if (thread.getKey() != Thread.currentThread()
					&& (state == Thread.State.RUNNABLE || state == Thread.State.BLOCKED)) {
				if (thread.getKey().getClass().getName().startsWith("kr.co.meldator.")) {
					return true;
				}
				for (StackTraceElement frame : thread.getValue()) {
					if (frame.getClassName().startsWith("kr.co.meldator.")) {
						return true;
					}
				}
			}
		}
		return false;
	}

	public CCScene scene() {
		return CCDirector.sharedDirector().getRunningScene();
	}

	/** Lets the game run, a tenth of a second at a time for at most 10 s, until a scene of this class runs. */
	public void waitForScene(Class<? extends CCScene> type) {
		for (int i = 0; i < 100 && !type.isInstance(scene()); i++) {
			waitSeconds(0.1);
		}
	}

	private CCGLSurfaceView gameView() {
		ViewGroup root = activity.getRootLayout();
		for (int i = 0; i < root.getChildCount(); i++) {
			if (root.getChildAt(i) instanceof CCGLSurfaceView) {
				return (CCGLSurfaceView) root.getChildAt(i);
			}
		}
		throw new IllegalStateException("no game view");
	}

	private void touch(int action, long downTime, float x, float y) {
		MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action,
				x * CSContext.scale, CSContext.deviceHeight - y * CSContext.scale, 0);
		gameView().dispatchTouchEvent(event);
		event.recycle();
		waitSeconds(1 / 30.0);
	}

	public void tap(float x, float y) {
		long down = SystemClock.uptimeMillis();
		touch(MotionEvent.ACTION_DOWN, down, x, y);
		touch(MotionEvent.ACTION_UP, down, x, y);
	}

	public void drag(float x1, float y1, float x2, float y2) {
		long down = SystemClock.uptimeMillis();
		touch(MotionEvent.ACTION_DOWN, down, x1, y1);
		for (int i = 1; i <= 10; i++) {
			touch(MotionEvent.ACTION_MOVE, down, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
		}
		touch(MotionEvent.ACTION_UP, down, x2, y2);
	}

	/** Two fingers side by side at X Y, FROM apart, move until they are TO apart, then lift. */
	public void pinch(float x, float y, float from, float to) {
		long down = SystemClock.uptimeMillis();
		fingers(MotionEvent.ACTION_DOWN, down, x, y, from, 1);
		fingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), down, x, y, from, 2);
		for (int i = 1; i <= 10; i++) {
			fingers(MotionEvent.ACTION_MOVE, down, x, y, from + (to - from) * i / 10, 2);
		}
		fingers(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), down, x, y, to, 2);
		fingers(MotionEvent.ACTION_UP, down, x, y, to, 1);
	}

	private void fingers(int action, long downTime, float x, float y, float apart, int count) {
		MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			ids[i] = new MotionEvent.PointerProperties();
			ids[i].id = i;
			at[i] = new MotionEvent.PointerCoords();
			at[i].x = (x + (i == 0 ? -apart : apart) / 2) * CSContext.scale;
			at[i].y = CSContext.deviceHeight - y * CSContext.scale;
		}
		MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, count, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
		gameView().dispatchTouchEvent(event);
		event.recycle();
		waitSeconds(1 / 30.0);
	}

	/** Taps the centre of the visible menu item whose selector has this name. */
	public void tap(String selector) {
		CCMenuItem item = findItem(scene(), selector);
		if (item == null) {
			throw new IllegalStateException("no visible menu item " + selector);
		}
		CGPoint p = centre(item);
		tap(p.x, p.y);
	}

	public void keyBack() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		waitSeconds(1 / 30.0);
	}

	/** Types into the text field shown over the game and presses the keyboard's done key. */
	public void type(String text) {
		EditText input = findEditText(activity.getRootLayout());
		if (input == null) {
			throw new IllegalStateException("no text field");
		}
		input.setText(text);
		input.onEditorAction(EditorInfo.IME_ACTION_DONE);
		waitSeconds(1 / 30.0);
	}

	private static EditText findEditText(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof EditText && child.getVisibility() == View.VISIBLE) {
				return (EditText) child;
			}
			if (child instanceof ViewGroup) {
				EditText found = findEditText((ViewGroup) child);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static CCMenuItem findItem(CCNode node, String selector) {
		if (!node.getVisible()) {
			return null;
		}
		if (node instanceof CCMenuItem && selector.equals(((CCMenuItem) node).getSelector())
				&& ((CCMenuItem) node).isEnabled()) {
			return (CCMenuItem) node;
		}
		CCMenuItem found = null;
		if (node.getChildren() != null) {
			for (CCNode child : node.getChildren()) {
				CCMenuItem item = findItem(child, selector);
				if (item != null) {
					found = item; // the last one drawn is the one on top
				}
			}
		}
		return found;
	}

	/** The node's centre in layout units. */
	private static CGPoint centre(CCNode node) {
		CGPoint world = node.convertToWorldSpace(CGPoint.ccp(node.getContentSize().width / 2,
				node.getContentSize().height / 2));
		return CGPoint.ccp(world.x / CSContext.scale, world.y / CSContext.scale);
	}

	/** The running scene's visible nodes, one a line, indented by depth. */
	public String screen() {
		StringBuilder out = new StringBuilder();
		print(scene(), 0, out);
		return out.toString();
	}

	private static void print(CCNode node, int depth, StringBuilder out) {
		if (node == null || !node.getVisible()) {
			return;
		}
		for (int i = 0; i < depth; i++) {
			out.append("  ");
		}
		out.append(node.getClass().getSimpleName());
		CCNode image = node instanceof CCMenuItemSprite ? ((CCMenuItemSprite) node).getNormalImage() : node;
		if (image instanceof CCSprite && !(image instanceof CCLabel) && ((CCSprite) image).getTexture() != null) {
			out.append(" image=").append(((CCSprite) image).getTexture().getPath());
		}
		if (node instanceof CCLabel) {
			out.append(" text=\"").append(((CCLabel) node).getString()).append('"');
		}
		if (node instanceof CCMenuItem) {
			out.append(" selector=").append(((CCMenuItem) node).getSelector());
			if (!((CCMenuItem) node).isEnabled()) {
				out.append(" disabled");
			}
		}
		if (image instanceof CCSprite && ((CCSprite) image).getOpacity() < 255) {
			out.append(" opacity=").append(((CCSprite) image).getOpacity());
		}
		CGPoint c = centre(node);
		out.append(String.format(" at (%.0f,%.0f) size %.0fx%.0f%n", c.x, c.y,
				node.getContentSize().width, node.getContentSize().height));
		if (node.getChildren() != null) {
			for (CCNode child : node.getChildren()) {
				print(child, depth + 1, out);
			}
		}
	}
}
