/*
 * Stand-in for the host program's function switcher, which is not part of this project. The
 * stand-in host keeps no user status, so the caller's default stands.
 */
package com.drametia.atom.shell.authority;

public class FunctionSwitcher {
	public boolean isFreeUserStatus(boolean defaultStatus) {
		return defaultStatus;
	}
}
