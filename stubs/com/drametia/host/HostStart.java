/*
 * Plays the host program, which is not part of this project: it loads the plug-in as the host
 * does, through the offline login auth, and tries its login. The HASP stand-in finds no key, so
 * the login moves on to the host's account sign-in, which refuses; the host stops there.
 */
package com.drametia.host;

import com.drametia.atom.comm.ServiceFactory;
import com.drametia.atom.cost.extend.inf.IPrivilegeService;
import com.drametia.atom.cost.extend.inf.IPrjAutoSavePathService;
import com.drametia.atom.cost.extend.inf.IProgramType;
import com.drametia.atom.cost.extend.inf.IPwdService;
import com.drametia.atom.cost.extend.inf.IUIService;
import com.drametia.hasp.HaspLoginAuth;
import com.drametia.mole.login.auth.ILoginAuth;
import com.drametia.mole.login.auth.LoginAuthManager;

public class HostStart {

	public static void main(String[] args) {
		ILoginAuth loginAuth = new HaspLoginAuth();
		System.out.println("login auth type: " + loginAuth.getLogin_Auth_Type());
		loginAuth.addLoginAuth();
		for (Class<?> service : new Class<?>[] { IUIService.class, IPrivilegeService.class,
				IPrjAutoSavePathService.class, IPwdService.class, IProgramType.class }) {
			System.out.println(service.getSimpleName() + ": "
					+ ServiceFactory.createService(service).getClass().getName());
		}

		boolean loggedIn = ((IPrivilegeService) ServiceFactory.createService(IPrivilegeService.class)).login();
		System.out.println("auth type in force: " + LoginAuthManager.getLoginAuthMgr().getLoginAuthType());
		System.out.println("login: " + loggedIn);
	}
}
