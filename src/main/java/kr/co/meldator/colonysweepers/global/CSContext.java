package kr.co.meldator.colonysweepers.global;

import java.util.Locale;

import android.content.Context;
import android.os.Vibrator;
import android.util.DisplayMetrics;

import kr.co.meldator.colonysweepers.CSActivity;
import kr.co.meldator.colonysweepers.userdata.CSUserDataManager;
import kr.co.meldator.net.util.BCNetVercode;

/**
 * Process-wide screen metrics, fonts, options, Context and Activity. init runs before the first
 * scene is built, since layers read these in their constructors.
 */
public class CSContext {

	// Layout (design) size; every layer is laid out in these units and scaled by scale.
	public static float winWidth = 1280;
	public static float winHeight = 720;

	public static int deviceWidth;
	public static int deviceHeight;
	public static float rateOfWidth;
	public static float rateOfHeight;
	public static float scale;

	// Index into the sentence lists of the game data: 0 Korean, 1 English.
	public static int languageCode;
	public static int marketCode = BCNetVercode.BCNET_MARKET.GOOGLE_PLAY.ordinal();
	public static boolean debugMode = false;

	private static CSActivity activity;

	public static void init(CSActivity _activity) {
		activity = _activity;

		DisplayMetrics metrics = _activity.getResources().getDisplayMetrics();
		deviceWidth = metrics.widthPixels;
		deviceHeight = metrics.heightPixels;
		rateOfWidth = deviceWidth / winWidth;
		rateOfHeight = deviceHeight / winHeight;
		scale = Math.min(rateOfWidth, rateOfHeight);

		languageCode = Locale.getDefault().getLanguage().equals("ko") ? 0 : 1;
	}

	public static Context getContext() {
		return activity.getApplicationContext();
	}

	public static CSActivity getActivity() {
		return activity;
	}

	public static String getMainFontPath() {
		return "sans-serif";
	}

	public static String getNumberFontPath() {
		return "monospace";
	}

	public static String getOrbitronFontPath() {
		return "sans-serif-condensed";
	}

	public static boolean isSound() {
		return CSUserDataManager.getInsetance().getOption().isSoundFxOn();
	}

	public static boolean isBGM() {
		return CSUserDataManager.getInsetance().getOption().isBgmOn();
	}

	public static void vibration() {
		if (CSUserDataManager.getInsetance().getOption().isVibrationOn()) {
			Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(100);
		}
	}

	/**
	 * Seconds as "mm:ss".
	 */
	public static String getTimeToString(int seconds) {
		return String.format("%02d:%02d", seconds / 60, seconds % 60);
	}
}
