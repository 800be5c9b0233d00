package kr.co.meldator.colonysweepers;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.chartboost.sdk.Chartboost;

import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.scene.LogoScene;
import kr.co.meldator.colonysweepers.userdata.CSUserDataManager;
import kr.co.meldator.net.BCNet;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;

/**
 * The game's Activity: the game view under the ad layout, the director attached to it, and the
 * logo scene as the first scene.
 */
public class CSActivity extends Activity {

	private RelativeLayout rootLayout;
	private CCGLSurfaceView glView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		rootLayout = (RelativeLayout) findViewById(R.id.root);
		glView = new CCGLSurfaceView(this);
		rootLayout.addView(glView, 0, new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		// Layers read the metrics in their constructors, so they are set before the first scene.
		CSContext.init(this);
		// The game counts 30 frames to a second (battle clock, hatch times, play time).
		CCDirector.sharedDirector().setAnimationInterval(1.0f / 30);
		CCDirector.sharedDirector().attachInView(glView);
		CCDirector.sharedDirector().setScreenSize(CSContext.deviceWidth, CSContext.deviceHeight);

		LayoutManager.makeInstance(rootLayout, this);
		BCNet.setActivity(this);

		CCDirector.sharedDirector().runWithScene(new LogoScene());
	}

	public ViewGroup getRootLayout() {
		return rootLayout;
	}

	/**
	 * Called from the engine's frames after a lost battle; the interstitial is shown on the UI thread.
	 */
	public void showChartboost() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Chartboost.showInterstitial();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return CCDirector.sharedDirector().onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		CCDirector.sharedDirector().onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		CCDirector.sharedDirector().onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CCDirector.sharedDirector().end();
		CSUserDataManager.getInsetance().saveAndDestroy();
	}
}
