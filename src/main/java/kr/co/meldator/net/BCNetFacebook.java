/*
 * Wraps the Facebook SDK session for login, keeps the signed-in user and a friend id list, and
 * caches profile pictures per id and size. login opens a read session that asks for user_birthday,
 * and FBLoginHelper's callbacks then request the user and friends and report progress and errors
 * to BCNet's login helper. The profile getters read the GraphUser stored by that chain, so they
 * only work after the "me" request has succeeded. A picture is served from the cache when present;
 * otherwise a background thread downloads, normalizes and caches it, and the listener receives a
 * copy either way.
 */
package kr.co.meldator.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.meldator.net.exeption.BCNetNoActivityExeption;
import kr.co.meldator.net.interfaces.BCNetLoginListener;
import kr.co.meldator.net.interfaces.BCNetProfilePictureListener;

class BCNetFacebook {
	/**
	 * Default square size used by BCNet's getFBProfilePicture overload without a size.
	 */
	static final short DEFAULT_PICTURE_WIDTH = 96;
	static final short DEFAULT_PICTURE_HEIGHT = 96;
	
	private GraphUser me;
	private List<String> friendIds;
	private Session session;
	/**
	 * Outer key is the Facebook id and inner key is the packed width and height; every access
	 * synchronizes on this map.
	 */
	private Map<String, SparseArray<Bitmap>> pictureMap = new HashMap<String, SparseArray<Bitmap>>();
	
	/**
	 * A freshly built session without the user_birthday permission counts as first login; any
	 * exception leaves the default of true.
	 */
	boolean isFirstLogin() {
		boolean isFirst = true;
		try {
			Session session = new Session.Builder(BCNet.getActivity()).build();
			isFirst = !session.getPermissions().contains("user_birthday");
		} catch (Exception e) {
		}
		return isFirst;
	}

	/**
	 * The session is made active and the callback registered before openForRead, so state changes
	 * during opening reach FBLoginHelper; the session field is assigned only once the callback
	 * sees it opened.
	 */
	synchronized void login(BCNet.BCNetLoginHelper helper) throws BCNetNoActivityExeption {
		Session session = new Session.Builder(BCNet.getActivity()).build();
		Session.setActiveSession(session);
		session.addCallback(new FBLoginHelper(helper));
		ArrayList<String> permissions = new ArrayList<String>();
		permissions.add("user_birthday");
		session.openForRead(new Session.OpenRequest(BCNet.getActivity()).setPermissions(permissions));
	}

	synchronized void logout() throws BCNetNoActivityExeption {
		// When no session was opened through this object, for example after disconnect replaced
		// it, a freshly built session is closed so its stored token is still cleared.
		if(this.session == null) {
			Session session = new Session.Builder(BCNet.getActivity()).build();
			session.closeAndClearTokenInformation();
		} else {
			this.session.closeAndClearTokenInformation();
		}
	}

	BCNetFacebook() {

	}
	
	String getId() {
		return this.me.getId();
	}

	String getName() {
		return this.me.getName();
	}
	
	String getBirthday() {
		String birthday;
		try {
			// Converts Facebook's month/day/year form, for example "03/14/1990" becomes
			// "19900314"; a null or unparsable value gives an empty string.
			SimpleDateFormat SRC = new SimpleDateFormat("MM/dd/yyyy");
			SimpleDateFormat DST = new SimpleDateFormat("yyyyMMdd");
			String source = this.me.getBirthday();
			birthday = source == null ? new String() : DST.format(SRC.parse(source));
		} catch (ParseException e) {
			birthday = new String();
		}
		return birthday;
	}
	
	String getGender() {
		// Takes the upper-cased first letter of the gender property, for example "female" gives
		// "F".
		return String.valueOf(Character.toUpperCase(((String) this.me.getProperty("gender")).charAt(0)));
	}
	
	String getLocale() {
		return (String) this.me.getProperty("locale");
	}
	
	List<String> getFriendIds() {
		return this.friendIds;
	}

	void getProfilePicture(final String id, final BCNetProfilePictureListener listener, final short width, final short height) {
		// Width goes into the upper 16 bits and height into the lower, so 96x96 gives 96 << 16 |
		// 96 = 6291552.
		final int sizeKey = ((int) width) << 16 | ((int) height);
		// A cache miss surfaces as NullPointerException, either from no inner map for the id or
		// from no bitmap for the size. On a hit the listener runs on the caller's thread.
		try {
			Bitmap cached;
			synchronized (this.pictureMap) {
				cached = this.pictureMap.get(id).get(sizeKey);
			}
			listener.onReceivePictureComplete(id, cached.copy(Bitmap.Config.RGB_565, false));
		} catch (NullPointerException e) {
			// The inner map is created before the thread starts, so the thread's later get(id).put
			// finds it.
			synchronized (this.pictureMap) {
				if(!this.pictureMap.containsKey(id)){
					this.pictureMap.put(id, new SparseArray<Bitmap>());
				}
			}
			Thread thread = new Thread() {
				public void run() {
					try {
						URL facebookURL = new URL(System.getProperty("facebook.graph", "https://graph.facebook.com/") + id + "/picture?width=" + width + "&height=" + height);
						HttpURLConnection connection = (HttpURLConnection) facebookURL.openConnection();
						Bitmap bitmap;
						try {
							InputStream input = new BufferedInputStream(connection.getInputStream());
							try {
								bitmap = BitmapFactory.decodeStream(input);
							} finally {
								input.close();
							}
						} finally {
							connection.disconnect();
						}
						
						// A bitmap whose format has no Bitmap.Config value is converted to RGB_565
						// before scaling.
						if(bitmap.getConfig() == null) {
							Bitmap rgb_bitmap = bitmap.copy(Bitmap.Config.RGB_565, false);
							bitmap.recycle();
							bitmap = rgb_bitmap;
						}

						// Scaled to exactly the requested size, so the cached entry matches its
						// size key.
						if(bitmap.getWidth() != width || bitmap.getHeight() != height) {
							Bitmap resized_bitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
							bitmap.recycle();
							bitmap = resized_bitmap;
						}
						
						synchronized (BCNetFacebook.this.pictureMap) {
							BCNetFacebook.this.pictureMap.get(id).put(sizeKey, bitmap);
						}
						// The cache keeps the original and the listener gets a copy, so a listener
						// recycling its bitmap leaves the cache entry usable.
						listener.onReceivePictureComplete(id, bitmap.copy(Bitmap.Config.RGB_565, false));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};
			thread.start();
		}
	}

	/**
	 * Chain: session opened, then the "me" request, then the friends request, then the Meldator
	 * friend filter, then onCheckValidUser.
	 */
	class FBLoginHelper implements Session.StatusCallback, Request.GraphUserCallback, Request.GraphUserListCallback {
		private BCNet.BCNetLoginHelper helper;

		private FBLoginHelper(BCNet.BCNetLoginHelper helper) {
			this.helper = helper;
			// FACEBOOK_AUTH is reported on construction, before openForRead is even called.
			this.helper.onProgress(BCNetLoginListener.BCNET_LOGIN_PROGRESS.FACEBOOK_AUTH);
		}

		@Override
		public void call(Session session, SessionState state, Exception exception) {
			// Opening and ordinary closed states are ignored; only an opened session advances the
			// chain and only a failed login ends it.
			switch (state) {
			case OPENED:
			case OPENED_TOKEN_UPDATED:
				BCNetFacebook.this.session = session;
				this.helper.onProgress(BCNetLoginListener.BCNET_LOGIN_PROGRESS.FACEBOOK_USER);
				Request.executeMeRequestAsync(session, this);
				break;
			case CLOSED_LOGIN_FAILED:
				session.closeAndClearTokenInformation();
				this.helper.onError(BCNetLoginListener.BCNET_LOGIN_ERROR.FACEBOOK_LOGIN_FAILED);
				break;
			default:
				break;
			}
		}

		@Override
		public void onCompleted(GraphUser user, Response response) {
			if (user != null) {
				BCNetFacebook.this.me = user;
				this.helper.onProgress(BCNetLoginListener.BCNET_LOGIN_PROGRESS.FACEBOOK_FRIEND);
				// Uses the session stored by call, which always runs before this user callback.
				Request.executeMyFriendsRequestAsync(BCNetFacebook.this.session, this);
			} else {
				this.helper.onError(BCNetLoginListener.BCNET_LOGIN_ERROR.FACEBOOK_LOGIN_FAILED);
			}
		}

		@Override
		public void onCompleted(List<GraphUser> friends, Response response) {
			if (friends != null) {
				List<String> id_list = new ArrayList<String>();
				for (GraphUser user : friends) {
					id_list.add(user.getId());
				}
				try {
					// If no activity is available the filter throws and the attempt ends as a
					// Facebook login failure.
					BCNetMeldator.filterInvalidFriends(this, id_list);
				} catch (BCNetNoActivityExeption e) {
					this.helper.onError(BCNetLoginListener.BCNET_LOGIN_ERROR.FACEBOOK_LOGIN_FAILED);
				}
			} else {
				this.helper.onError(BCNetLoginListener.BCNET_LOGIN_ERROR.FACEBOOK_LOGIN_FAILED);
			}
		}

		public void onCheckValidUser(List<String> friends) throws BCNetNoActivityExeption {
			// Only the ids that passed the Meldator filter are stored.
			BCNetFacebook.this.friendIds = friends;
			this.helper.onFacebookLoginComplete(friends);
		}

		public void onCheckValidError() {
			this.helper.onError(BCNetLoginListener.BCNET_LOGIN_ERROR.FACEBOOK_LOGIN_FAILED);
		}

	}
}
