/*
 * Unchecked exception with no message, caught around HaspDogItem setters and Hasp calls.
 */
package com.drametia.hasp;

public class HaspDogItemException extends RuntimeException {

	public HaspDogItemException() {
		super();
	}
}
