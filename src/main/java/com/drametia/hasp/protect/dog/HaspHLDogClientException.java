/*
 * Unchecked exception caught around the HL client's method bodies; declares no members.
 */
package com.drametia.hasp.protect.dog;

public class HaspHLDogClientException extends RuntimeException {
}
