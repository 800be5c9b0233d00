package kr.co.meldator.net.interfaces;

import org.json.JSONArray;
import org.json.JSONObject;

public interface BCNetLoginListener {

	/*
	 * Error messages for login API for BCNetLoginListener.
	 */
	public enum BCNET_LOGIN_ERROR {
		/**
		 * Failures in the Facebook step are kept apart from the Meldator step; UNKNOWN_ERROR
		 * covers anything else.
		 */
		FACEBOOK_LOGIN_FAILED, MELDATOR_LOGIN_FAILED, UNKNOWN_ERROR
	}

	/*
	 * Progress messages for login API for BCNetLoginListener.
	 */
	public enum BCNET_LOGIN_PROGRESS {
		FACEBOOK_AUTH, FACEBOOK_USER, FACEBOOK_FRIEND, MELDATOR_USER
	}

	public void onLoginProgress(BCNET_LOGIN_PROGRESS progress);

	/**
	 * Delivers the Facebook user, the Facebook friends and the Meldator user together in one call.
	 */
	public void onLoginComplete(JSONObject facebookUser,
			JSONArray facebookFriend, JSONObject meldatorUser);

	public void onRequireJoin(String accessToken, String userId);

	public void onLoginError(BCNET_LOGIN_ERROR error);

}
