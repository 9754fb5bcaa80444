/*
 * Unchecked exception with no message, caught around the HaspLoginAuth service registrations.
 */
package com.drametia.hasp;

public class HaspLoginAuthException extends RuntimeException {

	public HaspLoginAuthException() {
		super();
	}
}
