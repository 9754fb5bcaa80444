/*
 * Stand-in for the host program's StringUtil tool, which is not part of this project: only the
 * members that the plug-in calls.
 */
package com.drametia.support.tools;

public class StringUtil {
	public static boolean isStringEmptyOrNull(String text) {
		return text == null || text.isEmpty();
	}

	/** Equal texts, two nulls included. */
	public static boolean sameStr(String first, String second) {
		return first == null ? second == null : first.equals(second);
	}

	public static boolean sameStrIgnoreCase(String first, String second) {
		return first == null ? second == null : first.equalsIgnoreCase(second);
	}

	/** The text with "" for null. */
	public static String getStringWhetherNull(Object value) {
		return value == null ? "" : value.toString();
	}

	/** Pads the text on the left with fill up to length; longer text is kept whole. */
	public static String fillLeftString(String text, char fill, int length) {
		StringBuilder sb = new StringBuilder();
		for (int i = text.length(); i < length; i++) {
			sb.append(fill);
		}
		return sb.append(text).toString();
	}

	/** Replaces every occurrence of target; null text stays null. */
	public static String strReplace(String text, String target, String replacement) {
		return text == null ? null : text.replace(target, replacement);
	}
}
