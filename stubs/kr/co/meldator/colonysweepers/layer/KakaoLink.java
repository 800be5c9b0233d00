// Stand-in for the KakaoLink SDK class (not served by any registry): builds the kakaolink:// send-URL intent and opens it only when an installed app handles it.
package kr.co.meldator.colonysweepers.layer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class KakaoLink {

	private static final String SEND_URL = "kakaolink://sendurl";

	private final Context context;

	private KakaoLink(Context context) {
		this.context = context;
	}

	public static KakaoLink getLink(Context context) {
		return new KakaoLink(context);
	}

	public boolean isAvailableIntent() {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SEND_URL));
		return !context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
	}

	public void openKakaoLink(Activity activity, String url, String message, String appId, String appVer, String appName, String encoding) {
		String[][] params = { { "url", url }, { "msg", message }, { "appid", appId }, { "appver", appVer }, { "appname", appName }, { "type", "link" } };
		StringBuilder link = new StringBuilder(SEND_URL);
		try {
			for (int i = 0; i < params.length; i++) {
				link.append(i == 0 ? '?' : '&').append(params[i][0]).append('=').append(URLEncoder.encode(params[i][1], encoding));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException(e);
		}
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link.toString())));
	}
}
