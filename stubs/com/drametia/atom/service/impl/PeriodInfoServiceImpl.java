/*
 * Stand-in for the host program's base period info service, which is not part of this project. The
 * stand-in host opens no database, so there is none to close.
 */
package com.drametia.atom.service.impl;

public class PeriodInfoServiceImpl {
	public static void closeAllDB() {
	}
}
