/*
 * Stand-in for the host program's PPJ info service, which is not part of this project. The
 * stand-in host opens no database, so there is none to close.
 */
package com.drametia.atom.service.impl;

public class PPJInfoServiceImpl {
	public static void closeAllDB() {
	}
}
