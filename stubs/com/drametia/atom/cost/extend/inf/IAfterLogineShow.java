/*
 * Stand-in for the host program's after-login interface, which is not part of this project: the
 * members that the plug-in calls.
 */
package com.drametia.atom.cost.extend.inf;

public interface IAfterLogineShow {
	boolean hasRealName();

	boolean hasBidControl();
}
