/*
 * Stand-in for the host program's LoginAuthManager, which is not part of this project. Setting a
 * login auth type makes the host's login auth of that type register its services. The host's own
 * one is its account sign-in (ONLINE), which is not rebuilt here: see AccountLoginAuth.
 */
package com.drametia.mole.login.auth;

import com.drametia.mole.login.auth.ILoginAuth.Login_Auth_Type;

public class LoginAuthManager {
	private static final LoginAuthManager loginAuthMgr = new LoginAuthManager();

	private static boolean loginStyle;

	private final ILoginAuth accountLoginAuth = new AccountLoginAuth();

	private Login_Auth_Type loginAuthType;

	public static LoginAuthManager getLoginAuthMgr() {
		return loginAuthMgr;
	}

	/** Puts the type in force and lets the host's login auth of that type register its services. */
	public void setLoginAuthType(Login_Auth_Type type) {
		this.loginAuthType = type;
		if (type == accountLoginAuth.getLogin_Auth_Type()) {
			accountLoginAuth.addLoginAuth();
		}
	}

	/** The type last put in force, or null. */
	public Login_Auth_Type getLoginAuthType() {
		return loginAuthType;
	}

	public static void setLoginStyle(boolean style) {
		loginStyle = style;
	}
}
