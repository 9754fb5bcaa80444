/*
 * Stand-in for the host program's CommonDllLoader, which is not part of this project: only the
 * member that the plug-in calls.
 */
package com.drametia.support.dll;

public class CommonDllLoader {
	/** Whether the running JVM is 64-bit. */
	public static boolean isX86_64OS() {
		String arch = System.getProperty("os.arch", "");
		return arch.contains("64");
	}
}
