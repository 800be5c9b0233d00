/*
 * Runs a two-step login, Facebook first and then the Meldator server, and gates account, friend,
 * picture and data calls behind it. setActivity, and setAppIdProvider if used, must come before
 * getInstance, because the constructor reads the package name and version code through the
 * activity and throws BCNetNoActivityExeption when none is set. The single lazily built instance
 * holds a STATE that the inner login helper moves from BEFORE_LOGIN to IN_LOGIN to IDLE. Guarded
 * calls throw BCNetNotLoginExeption until the state is IDLE. disconnect and logout return to
 * BEFORE_LOGIN and replace both the Facebook and Meldator helpers.
 */
package kr.co.meldator.net;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import kr.co.meldator.net.exeption.BCNetNoActivityExeption;
import kr.co.meldator.net.exeption.BCNetNotLoginExeption;
import kr.co.meldator.net.interfaces.BCNetAppIdProvider;
import kr.co.meldator.net.interfaces.BCNetCheckNicknameListener;
import kr.co.meldator.net.interfaces.BCNetDataListener;
import kr.co.meldator.net.interfaces.BCNetJoinListener;
import kr.co.meldator.net.interfaces.BCNetLoginListener;
import kr.co.meldator.net.interfaces.BCNetProfilePictureListener;
import kr.co.meldator.net.util.BCNetDataPack;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BCNet {
	/**
	 * Static and shared by every instance; getActivity throws instead of returning null, so each
	 * call that reaches it can fail until this is set.
	 */
	private static Activity activity = null;
	private static BCNetAppIdProvider appidProvider = null;
	public static final void setActivity(Activity _activity) {
		synchronized (BCNet.class) {
			activity = _activity;
		}
	}
	public static final void setAppIdProvider(BCNetAppIdProvider _appidProvider) {
		synchronized (BCNet.class) {
			appidProvider = _appidProvider;
		}
	}
	protected static final Activity getActivity() throws BCNetNoActivityExeption {
		synchronized (BCNet.class) {
			if(activity == null) {
				throw new BCNetNoActivityExeption();
			}
			return activity;
		}
	}
	
	/**
	 * volatile so that the double-checked locking in getInstance never hands out a partly built
	 * instance to another thread.
	 */
	private static volatile BCNet instance = null;
	public static final BCNet getInstance() throws BCNetNoActivityExeption {
		if (instance == null) {
			synchronized (BCNet.class) {
				if (instance == null) {
					instance = new BCNet();
				}
			}
		}
		return instance;
	}
	/**
	 * Drops the singleton without logging out; the next getInstance builds a fresh one with
	 * BEFORE_LOGIN state and recomputes the app id and version code.
	 */
	public static synchronized void destroy() {
		instance = null;
	}
	
	private BCNetFacebook facebook;
	private BCNetMeldator meldator;
	
	/**
	 * Written only through the synchronized setState and read through getState, so readers see a
	 * single consistent value.
	 */
	private volatile STATE state;
	private String appid;
	private int vercode;

	/**
	 * appid and vercode start as null and 0 here, so the getters compute them now; this makes
	 * construction fail when no activity is set.
	 */
	private BCNet() throws BCNetNoActivityExeption {
		this.setState(STATE.BEFORE_LOGIN);
		this.facebook = new BCNetFacebook();
		this.meldator = new BCNetMeldator();
		this.appid = this.getAPPID();
		this.vercode = this.getVERCODE();
	}
	
	/**
	 * Computed once and cached, so a provider set later is not seen. Without a provider, the last
	 * dot-separated segment of the package name is used, for example "kr.co.meldator.game" gives
	 * "game".
	 */
	public String getAPPID() throws BCNetNoActivityExeption {
		if (this.appid == null) {
			if(appidProvider == null) {
				StringTokenizer packName = new StringTokenizer(BCNet.getActivity().getPackageName(), ".");
				while (packName.hasMoreTokens()) {
					this.appid = packName.nextToken();
				}
			} else {
				this.appid = BCNet.appidProvider.getAppId();
			}
		}
		return this.appid;
	}

	public int getVERCODE() throws BCNetNoActivityExeption {
		// 0 means not read yet; if the package lookup fails the value stays 0 and the next call
		// tries again.
		if (this.vercode == 0) {
			try {
				this.vercode = BCNet.getActivity().getPackageManager().getPackageInfo(BCNet.getActivity().getPackageName(), 0).versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				Log.e("BCNet", "BCNet.getVersionCode()");
				e.printStackTrace();
			}
		} 
		return this.vercode;
	}
	
	public final synchronized boolean isLogin() {
		return this.state.isCompleteLogin();
	}
	
	public final synchronized boolean isFirstFacebookLogin() {
		return this.facebook.isFirstLogin();
	}
	
	/**
	 * Returns false only when already logged in. While IN_LOGIN it returns true without starting a
	 * second attempt, and the outcome arrives through the listener of the first one.
	 */
	public final synchronized boolean login(BCNetLoginListener listener) throws BCNetNoActivityExeption {
		if(this.getState().isCompleteLogin()) {
			return false;
		}
		if(this.getState().isBeforeLogin()) {
			new BCNetLoginHelper(listener).startLogin();
		}
		return true;
	}

	public final synchronized void checkNickname(BCNetCheckNicknameListener listener, String nickname) throws BCNetNoActivityExeption {
		this.meldator.checkNickname(listener, nickname);
	}

	public final synchronized void join(BCNetJoinListener listener, String nickname, BCNetDataPack profile) throws BCNetNoActivityExeption {
		this.meldator.join(listener, nickname, profile);
	}
	
	/**
	 * Unlike logout, this leaves the Facebook token in place and only discards local state.
	 */
	public final synchronized void disconnect() {
		this.setState(STATE.BEFORE_LOGIN);
		this.facebook = new BCNetFacebook();
		this.meldator = new BCNetMeldator();
	}
	
	public final synchronized void logout() throws BCNetNoActivityExeption {
		this.setState(STATE.BEFORE_LOGIN);
		// Must run on the old Facebook helper before it is replaced, because that helper holds the
		// opened session whose token is cleared.
		this.facebook.logout();
		this.facebook = new BCNetFacebook();
		this.meldator = new BCNetMeldator();
	}
	
	public final synchronized String getMeFBID() throws BCNetNotLoginExeption {
		this._checkLoginAndThrowExeption();
		return this.facebook.getId();
	}
	
	public final synchronized List<String> getFriendFBIDs() throws BCNetNotLoginExeption {
		this._checkLoginAndThrowExeption();
		// Returns a new list so callers cannot change the stored friend ids.
		return new ArrayList<String>(this.facebook.getFriendIds());
	}
	
	public final synchronized List<String> getAllFBIDs() throws BCNetNotLoginExeption {
		this._checkLoginAndThrowExeption();
		// The user's own id comes first, followed by the friends in stored order.
		List<String> list = new ArrayList<String>();
		list.add(this.facebook.getId());
		list.addAll(this.facebook.getFriendIds());
		return list;
	}
	
	public final synchronized BCNetMeldator.BCNetAccount getMeAccount() throws BCNetNotLoginExeption {
		this._checkLoginAndThrowExeption();
		return this.meldator.getMeAccount();
	}
	
	public final synchronized BCNetMeldator.BCNetAccount getAccount(String fbid) throws BCNetNotLoginExeption {
		this._checkLoginAndThrowExeption();
		return this.meldator.getAccount(fbid);
	}

	public final synchronized void getFBProfilePicture(String fbid, BCNetProfilePictureListener listener)  throws BCNetNotLoginExeption {
		this._checkLoginAndThrowExeption();
		this.facebook.getProfilePicture(fbid, listener, BCNetFacebook.DEFAULT_PICTURE_WIDTH, BCNetFacebook.DEFAULT_PICTURE_HEIGHT);
	}

	public final synchronized void getFBProfilePicture(String fbid, BCNetProfilePictureListener listener, short width, short height)  throws BCNetNotLoginExeption {
		this._checkLoginAndThrowExeption();
		this.facebook.getProfilePicture(fbid, listener, width, height);
	}

	public final synchronized int requestData(BCNetDataListener listener, String path, BCNetDataPack param) throws BCNetNotLoginExeption, BCNetNoActivityExeption {
		this._checkLoginAndThrowExeption();
		return this.meldator.requestData(listener, path, param);
	}
	
	private final synchronized void setState(STATE state) {
		this.state = state;
	}
	
	protected final synchronized STATE getState() {
		return this.state;
	}
	
	synchronized BCNetFacebook getFacebook() {
		return this.facebook;
	}
	
	/**
	 * Not synchronized itself, but every caller is, so the state check and the work that follows
	 * run under the same lock.
	 */
	private void _checkLoginAndThrowExeption() throws BCNetNotLoginExeption {
		if(!this.getState().isCompleteLogin()) {
			throw new BCNetNotLoginExeption();
		}
	}
	
	/**
	 * Drives one login attempt: IN_LOGIN, then Facebook, then Meldator, then IDLE. Errors and a
	 * required join return to BEFORE_LOGIN so login() can be called again.
	 */
	class BCNetLoginHelper {
		private BCNetLoginListener listener = null;
		BCNetLoginHelper(BCNetLoginListener listener) {
			this.listener = listener;
		}
		void startLogin() throws BCNetNoActivityExeption {
			// The state is set before Facebook login starts, so a concurrent login call sees
			// IN_LOGIN and does not start another attempt.
			BCNet.this.setState(STATE.IN_LOGIN);
			BCNet.this.facebook.login(this);
		}
		
		void onFacebookLoginComplete(List<String> friendIds) throws BCNetNoActivityExeption {
			// friendIds here are the ids that the Meldator filter kept.
			BCNet.this.meldator.login(this, friendIds);
		}
		
		void onMeldatorLoginComplete(JSONObject account, JSONArray friends, JSONObject version) {
			// IDLE is set before notifying, so the listener can already call the guarded methods
			// from inside onLoginComplete.
			BCNet.this.setState(STATE.IDLE);
			this.listener.onLoginComplete(account, friends, version);
		}

		void onProgress(BCNetLoginListener.BCNET_LOGIN_PROGRESS progress) {
			this.listener.onLoginProgress(progress);
		}
		
		void onError(BCNetLoginListener.BCNET_LOGIN_ERROR error) {
			BCNet.this.setState(STATE.BEFORE_LOGIN);
			this.listener.onLoginError(error);
		}
		
		public void onRequireJoin() {
			BCNet.this.setState(STATE.BEFORE_LOGIN);
			// The Facebook user is fetched before the Meldator step, so the id and name are
			// available here.
			this.listener.onRequireJoin(BCNet.this.facebook.getId(), BCNet.this.facebook.getName());
		}
	}
	
	private enum STATE {
		BEFORE_LOGIN, IN_LOGIN, IDLE;
		synchronized boolean isBeforeLogin() {
			return this == BEFORE_LOGIN;
		}
		synchronized boolean inLogin() {
			return this == IN_LOGIN;
		}
		synchronized boolean isCompleteLogin() {
			return this == IDLE;
		}
	}
}
