/*
 * Unchecked exception with no message, caught around License setters and type checks.
 */
package com.drametia.hasp;

public class LicenseException extends RuntimeException {

	public LicenseException() {
		super();
	}
}
