/*
 * Unchecked exception with no message, caught around each Concurrency setter.
 */
package com.drametia.hasp;

public class ConcurrencyException extends RuntimeException {

	public ConcurrencyException() {
		super();
	}
}
