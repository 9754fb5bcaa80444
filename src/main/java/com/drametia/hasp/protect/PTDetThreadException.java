package com.drametia.hasp.protect;

/**
 * 
 * @ClassName PTDetThreadException
 */
public class PTDetThreadException extends RuntimeException {

}
