/*
 * Stand-in for the host program's account sign-in (a sign-in service), which is not part of this
 * project and is not rebuilt: its privilege service refuses every login.
 */
package com.drametia.mole.login.auth;

import com.drametia.atom.comm.ServiceFactory;
import com.drametia.atom.cost.extend.inf.IPrivilegeService;

class AccountLoginAuth implements ILoginAuth {

	@Override
	public Login_Auth_Type getLogin_Auth_Type() {
		return Login_Auth_Type.ONLINE;
	}

	@Override
	public void addLoginAuth() {
		ServiceFactory.registerService(IPrivilegeService.class, new AccountPrivilegeService());
	}

	/** The sign-in's privilege service: no account is signed in, so login is refused. */
	static class AccountPrivilegeService implements IPrivilegeService {
		@Override
		public boolean login() {
			return false;
		}

		@Override
		public boolean logout() {
			return true;
		}

		@Override
		public String getEncSerialNumber(String s) {
			return null;
		}
	}
}
