/*
 * Stand-in for the host program's system parameters, which are not part of this project. The
 * stand-in host has no ERP connection.
 */
package com.drametia.atom.systemparam;

public class GlobalParams {
	public static boolean isErpEnable() {
		return false;
	}
}
