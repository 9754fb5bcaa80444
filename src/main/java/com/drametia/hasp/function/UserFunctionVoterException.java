package com.drametia.hasp.function;

/**
 * 
 * @ClassName UserFunctionVoterException
 */
public class UserFunctionVoterException extends RuntimeException {

}
