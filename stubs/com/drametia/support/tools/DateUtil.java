/*
 * Stand-in for the host program's DateUtil tool, which is not part of this project: only the
 * members that the plug-in calls.
 */
package com.drametia.support.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
	/** Parses text by the pattern; text that does not fit throws IllegalArgumentException. */
	public static Date formatDate(String text, String pattern) {
		try {
			return new SimpleDateFormat(pattern).parse(text);
		} catch (ParseException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public static String formatDate(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}
}
