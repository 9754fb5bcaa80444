package com.drametia.hasp.protect;

/**
 * 
 * @ClassName StatusTableException
 */
public class StatusTableException extends RuntimeException
{

}
