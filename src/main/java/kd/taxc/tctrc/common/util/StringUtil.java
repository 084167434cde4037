package kd.taxc.tctrc.common.util;

public class StringUtil {

	/**
	 * Null, empty or only white space.
	 */
	public static boolean isBlank(String str) {
		return str == null || str.trim().isEmpty();
	}

	public static boolean isNotBlank(String str) {
		return !isBlank(str);
	}
}
