/*
 * Stand-in for the host program's application info, which is not part of this project: the
 * shared application name and the version that a login reports.
 */
package com.drametia.atom.constants.application;

public class ApplicationInfo {
	public static String ApplicationName = "";

	/** Version of this stand-in host. */
	private static final String LOGIN_VER_INFO = "stand-in host 1.0";

	public static String getLoginVerInfo() {
		return LOGIN_VER_INFO;
	}
}
