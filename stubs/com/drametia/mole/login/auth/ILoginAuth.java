/*
 * Stand-in for the host program's login-auth interface, which is not part of this project. Each
 * login auth names its type and registers its services; the types follow one another in the order
 * that the host tries them.
 */
package com.drametia.mole.login.auth;

public interface ILoginAuth {
	enum Login_Auth_Type {
		/** Offline login, by a dongle. */
		OFFLINE,
		/** The host's account sign-in, tried when no dongle is found. */
		ONLINE;

		/** The type tried after this one; null after the last. */
		public Login_Auth_Type getNextAuthType() {
			Login_Auth_Type[] types = values();
			return ordinal() + 1 < types.length ? types[ordinal() + 1] : null;
		}
	}

	Login_Auth_Type getLogin_Auth_Type();

	void addLoginAuth();
}
