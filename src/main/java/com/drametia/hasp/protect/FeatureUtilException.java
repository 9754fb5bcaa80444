package com.drametia.hasp.protect;

/**
 * 
 * @ClassName FeatureUtilException
 */
public class FeatureUtilException extends RuntimeException {

}
