/*
 * Unchecked exception with no message, caught around each Feature setter.
 */
package com.drametia.hasp;

public class FeatureException extends RuntimeException {

	public FeatureException() {
		super();
	}
}
