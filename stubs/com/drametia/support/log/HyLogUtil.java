/*
 * Stand-in for the host program's logger, which is not part of this project: it writes errors to
 * standard error.
 */
package com.drametia.support.log;

public class HyLogUtil {
	public static void logError(String message) {
		System.err.println(message);
	}
}
