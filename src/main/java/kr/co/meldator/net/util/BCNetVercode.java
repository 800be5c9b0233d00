package kr.co.meldator.net.util;

public class BCNetVercode {

	/*
	 * Vercode representation of meldator net library use six digit codes. The
	 * components of the six digit codes are OS (math of vercode and OS_CODE),
	 * market (math of vercode and MARKET_CODE), major code (math of vercode and
	 * MAJOR_CODE) and minor code (math of vercode and MINOR_CODE). This class
	 * provides simple static and instance methods for easy extraction of code
	 * mean.
	 */
	public static final int OS_CODE = 100000;
	public static final int MARKET_CODE = 10000;
	/**
	 * The market takes one digit, while major and minor take two digits each, 0 to 99.
	 */
	public static final int MAJOR_CODE = 100;
	public static final int MINOR_CODE = 1;

	public enum BCNET_OS {
		TEST, IOS, ANDROID
	}

	public enum BCNET_MARKET {
		TEST, APP_STORE, GOOGLE_PLAY, T_STORE, OLLEH_MARKET, U_PLUS_STORE, N_STORE
	}

	/*
	 * Returns OS code of vercode.
	 */
	public static BCNET_OS getOS(int vercode) {
		// For example, 212345 gives OS 2 (ANDROID), market 1 (APP_STORE), major 23 and minor 45.
		// An OS digit above 2 throws ArrayIndexOutOfBoundsException.
		return BCNET_OS.values()[vercode / OS_CODE];
	}

	/*
	 * Returns market code of vercode.
	 */
	public static BCNET_MARKET getMarket(int vercode) {
		// A market digit of 7 to 9 has no enum value and throws ArrayIndexOutOfBoundsException.
		return BCNET_MARKET.values()[(vercode % OS_CODE) / MARKET_CODE];
	}

	/*
	 * Returns major code of vercode.
	 */
	public static int getMajorCode(int vercode) {
		return (vercode % MARKET_CODE) / MAJOR_CODE;
	}

	/*
	 * Returns minor code of vercode.
	 */
	public static int getMinorCode(int vercode) {
		return (vercode % MAJOR_CODE) / MINOR_CODE;
	}

	private final int vercode;

	/*
	 * Creates one instance wrapping the given vercode, to provide simple
	 * methods for easy extraction of code mean.
	 */
	public BCNetVercode(int vercode) {
		this.vercode = vercode;
	}

	/*
	 * Returns OS code of vercode of one BCNetVercode instance.
	 */
	public BCNET_OS getOS() {
		// This uses the same arithmetic as the static getOS; keep the two in step.
		return BCNET_OS.values()[vercode / OS_CODE];
	}

	/*
	 * Returns market code of vercode of one BCNetVercode instance.
	 */
	public BCNET_MARKET getMarket() {
		return BCNET_MARKET.values()[(vercode % OS_CODE) / MARKET_CODE];
	}

	/*
	 * Returns major code of vercode of one BCNetVercode instance.
	 */
	public int getMajorCode() {
		return (vercode % MARKET_CODE) / MAJOR_CODE;
	}

	/*
	 * Returns minor code of vercode of one BCNetVercode instance.
	 */
	public int getMinorCode() {
		return (vercode % MAJOR_CODE) / MINOR_CODE;
	}

}
