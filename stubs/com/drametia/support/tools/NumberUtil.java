/*
 * Stand-in for the host program's NumberUtil tool, which is not part of this project: only the
 * member that the plug-in calls.
 */
package com.drametia.support.tools;

public class NumberUtil {
	/** Whether the text reads as a number; null and blank text do not. */
	public static boolean isDouble(String text) {
		if (text == null || text.trim().isEmpty()) {
			return false;
		}
		try {
			Double.parseDouble(text.trim());
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
