// Stand-in for the Facebook Android SDK 3 (not served by any registry): the /me and /me/friends requests, answered from the local account given by system properties facebook.id, facebook.name, facebook.birthday (MM/dd/yyyy), facebook.gender, facebook.locale and facebook.friends (comma-separated ids).
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

import java.util.ArrayList;
import java.util.List;

public class Request {

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	public interface GraphUserListCallback {
		void onCompleted(List<GraphUser> users, Response response);
	}

	/**
	 * Answers on the main thread; a session that is not open gets no user.
	 */
	public static void executeMeRequestAsync(final Session session, final GraphUserCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				GraphUser me = null;
				if (session.isOpened()) {
					me = new GraphUser(System.getProperty("facebook.id", "100000000000001"),
							System.getProperty("facebook.name", "Local Player"),
							System.getProperty("facebook.birthday", "01/01/1990"),
							System.getProperty("facebook.gender", "male"),
							System.getProperty("facebook.locale", "en_US"));
				}
				callback.onCompleted(me, new Response());
			}
		});
	}

	public static void executeMyFriendsRequestAsync(final Session session, final GraphUserListCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				List<GraphUser> friends = null;
				if (session.isOpened()) {
					friends = new ArrayList<GraphUser>();
					for (String id : System.getProperty("facebook.friends", "").split(",")) {
						if (id.trim().length() > 0) {
							friends.add(new GraphUser(id.trim(), null, null, null, null));
						}
					}
				}
				callback.onCompleted(friends, new Response());
			}
		});
	}
}
