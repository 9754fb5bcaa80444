/*
 * Unchecked exception caught inside the factory's methods; it declares no members.
 */
package com.drametia.hasp.protect.dog;

public class DogClientFactoryException extends RuntimeException {
}
