package com.drametia.hasp.protect;

/**
 * 
 * @ClassName TableDetThreadException
 */
public class TableDetThreadException extends RuntimeException {

}
