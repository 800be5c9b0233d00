package kr.co.meldator.net.interfaces;

public interface BCNetJoinListener {

	/*
	 * Error messages for join API for BCNetJoinListener.
	 */
	public enum BCNET_JOIN_ERROR {
		/**
		 * Only one value exists, so a join error reports that it failed but not why.
		 */
		UNKNOWN_ERROR
	}

	public void onJoinComplete();

	public void onJoinError(BCNET_JOIN_ERROR error);

}
