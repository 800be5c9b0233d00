package kr.co.meldator.net.interfaces;

import org.json.JSONArray;

public interface BCNetDataListener {

	/*
	 * Error messages for data API for BCNetDataListener.
	 */
	public enum BCNET_DATA_ERROR {
		UNKNOWN_ERROR
	}

	/**
	 * dataType is handed back on both callbacks so one listener can tell its requests apart.
	 */
	public void onReceiveDataComplete(int dataType, JSONArray data);

	public void onReceiveDataError(int dataType, BCNET_DATA_ERROR error);

}
