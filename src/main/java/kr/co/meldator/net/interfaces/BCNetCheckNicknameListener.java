/*
 * Callback contract for a nickname check: one success callback, and one error callback receiving
 * one of five enum reasons.
 */
package kr.co.meldator.net.interfaces;

public interface BCNetCheckNicknameListener {

	/*
	 * Error messages for check nickname for BCNetCheckNicknameListener.
	 */
	public enum BCNET_CHECK_NICKNAME_ERROR {
		DUPLICATE, UNDER_LENGTH, OVER_LENGTH, INVALID_CHARACTER, UNKNOWN_ERROR
	}

	public void onCheckNicknameComplete();

	public void onCheckNicknameError(BCNET_CHECK_NICKNAME_ERROR error);

}
