package com.drametia.hasp.protect;

/**
 * 
 * @ClassName HaspFeatureException
 */
public class HaspFeatureException extends RuntimeException {

}
