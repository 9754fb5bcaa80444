/*
 * Unchecked exception with no message, caught around LicenseManager setters and the hostname
 * getter.
 */
package com.drametia.hasp;

public class LicenseManagerException extends RuntimeException {

	public LicenseManagerException() {
		super();
	}

}
