/*
 * Unchecked exception with no message, caught around HaspMemory setters and getters.
 */
package com.drametia.hasp;

public class HaspMemoryException extends RuntimeException {

	public HaspMemoryException() {
		super();
	}
}
