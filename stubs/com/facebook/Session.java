// Stand-in for the Facebook Android SDK 3 (not served by any registry): a session that logs in to the local account without a network; the granted permissions are cached in SharedPreferences like the SDK's token cache.
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Session {

	private static final String CACHE = "com.facebook.TokenCache";
	private static final String PERMISSIONS = "permissions";
	private static Session activeSession;

	private final SharedPreferences cache;
	private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();
	private SessionState state = SessionState.CREATED;

	private Session(Context context) {
		cache = context.getSharedPreferences(CACHE, Context.MODE_PRIVATE);
	}

	public static void setActiveSession(Session session) {
		activeSession = session;
	}

	public void addCallback(StatusCallback callback) {
		callbacks.add(callback);
	}

	/**
	 * The local account grants what is asked: the login is cached and the session opens.
	 */
	public void openForRead(OpenRequest request) {
		cache.edit().putString(PERMISSIONS, TextUtils.join(",", request.permissions)).commit();
		setState(SessionState.OPENED);
	}

	/**
	 * The permissions of the cached login; none before the first login or after logout.
	 */
	public List<String> getPermissions() {
		String permissions = cache.getString(PERMISSIONS, "");
		return permissions.length() == 0 ? new ArrayList<String>() : Arrays.asList(permissions.split(","));
	}

	public void closeAndClearTokenInformation() {
		cache.edit().clear().commit();
		if (state == SessionState.OPENED || state == SessionState.OPENED_TOKEN_UPDATED) {
			setState(SessionState.CLOSED);
		}
	}

	boolean isOpened() {
		return state == SessionState.OPENED || state == SessionState.OPENED_TOKEN_UPDATED;
	}

	/**
	 * Callbacks run on the main thread, after the call that changed the state, as the SDK's do.
	 */
	private void setState(final SessionState newState) {
		state = newState;
		for (final StatusCallback callback : new ArrayList<StatusCallback>(callbacks)) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					callback.call(Session.this, newState, null);
				}
			});
		}
	}

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static final class Builder {
		private final Context context;

		public Builder(Context context) {
			this.context = context;
		}

		public Session build() {
			return new Session(context);
		}
	}

	public static final class OpenRequest {
		private List<String> permissions = new ArrayList<String>();

		public OpenRequest(Activity activity) {
		}

		public OpenRequest setPermissions(List<String> permissions) {
			this.permissions = new ArrayList<String>(permissions);
			return this;
		}
	}
}
