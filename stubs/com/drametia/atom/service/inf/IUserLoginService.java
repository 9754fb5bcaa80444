/*
 * Stand-in for the host program's user login service interface, which is not part of this
 * project: the members that the plug-in implements.
 */
package com.drametia.atom.service.inf;

import org.eclipse.swt.widgets.Shell;

public interface IUserLoginService {
	void refreshUserInfo();

	boolean reLogin(Shell parentShell, boolean autoLogin, boolean isForce);

	boolean isFreeUser();
}
