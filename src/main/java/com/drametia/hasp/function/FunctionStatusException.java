package com.drametia.hasp.function;

/**
 * 
 * @ClassName FunctionStatusException
 */
public class FunctionStatusException extends RuntimeException {

}
