/*
 * Declares an empty utility class with no fields or methods.
 */
package com.drametia.hasp.protect;

public class HaspDogUtil {
}
