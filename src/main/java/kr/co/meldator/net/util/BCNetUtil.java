package kr.co.meldator.net.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Converts the server's DB date ("yyyy-MM-dd") and datetime ("yyyy-MM-dd HH:mm:ss") strings to
 * Dates. null, empty or unreadable text gives null.
 */
public class BCNetUtil {

	public static Date convertDBDateToJavaDate(String date) {
		return parse("yyyy-MM-dd", date);
	}

	public static Date convertDBDatetimeToJavaDate(String datetime) {
		return parse("yyyy-MM-dd HH:mm:ss", datetime);
	}

	private static Date parse(String pattern, String text) {
		if (text == null || text.length() == 0) {
			return null;
		}
		try {
			return new SimpleDateFormat(pattern, Locale.US).parse(text);
		} catch (ParseException e) {
			return null;
		}
	}
}
