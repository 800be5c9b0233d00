package kr.co.meldator.net.interfaces;

import android.graphics.Bitmap;

public interface BCNetProfilePictureListener {

	/*
	 * Error messages for profile picture API for BCNetProfilePictureListener.
	 */
	public enum BCNET_PROFILE_PICTURE_ERROR {
		UNKNOWN_ERROR
	}

	/**
	 * key ties a picture to its request, but the error callback carries no key.
	 */
	public void onReceivePictureComplete(String key, Bitmap picture);

	public void onReceivePictureError(BCNET_PROFILE_PICTURE_ERROR error);

}
