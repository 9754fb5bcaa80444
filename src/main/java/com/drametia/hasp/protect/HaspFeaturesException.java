package com.drametia.hasp.protect;

/**
 * 
 * @ClassName HaspFeaturesException
 */
public class HaspFeaturesException extends RuntimeException {

}
