// Stand-in for the Facebook Android SDK 3 (not served by any registry): the session states the stand-in Session passes through.
package com.facebook;

public enum SessionState {
	CREATED,
	OPENED,
	OPENED_TOKEN_UPDATED,
	CLOSED_LOGIN_FAILED,
	CLOSED,
}
