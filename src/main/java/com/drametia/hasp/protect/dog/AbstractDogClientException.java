/*
 * Unchecked exception with no members beyond those inherited from RuntimeException.
 */
package com.drametia.hasp.protect.dog;

public class AbstractDogClientException extends RuntimeException {
}
