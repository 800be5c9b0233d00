/*
 * Single-method contract for supplying an application identifier as a String.
 */
package kr.co.meldator.net.interfaces;

public interface BCNetAppIdProvider {

	public String getAppId();

}
