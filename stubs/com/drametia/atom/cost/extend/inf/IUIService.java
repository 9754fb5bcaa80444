/*
 * Stand-in for the host program's UI service interface, which is not part of this project: the
 * members that the plug-in calls through it.
 */
package com.drametia.atom.cost.extend.inf;

import org.eclipse.swt.widgets.Shell;

public interface IUIService {
	void showSoftInfoDialog(Shell parentShell);

	int getAuthType();

	String getAuthCode();

	String getAuthName();

	String getAuthTime();
}
