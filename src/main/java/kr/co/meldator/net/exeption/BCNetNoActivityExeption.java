/*
 * Checked exception type with no state of its own beyond what Exception provides.
 */
package kr.co.meldator.net.exeption;

public class BCNetNoActivityExeption extends Exception {

	/*
	 * Serial Version ID
	 */
	private static final long serialVersionUID = 1L;

}
