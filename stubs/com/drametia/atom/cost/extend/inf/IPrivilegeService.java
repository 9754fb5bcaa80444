/*
 * Stand-in for the host program's privilege service interface, which is not part of this project:
 * the members that the plug-in implements with @Override or calls.
 */
package com.drametia.atom.cost.extend.inf;

public interface IPrivilegeService {
	boolean login();

	boolean logout();

	String getEncSerialNumber(String s);
}
