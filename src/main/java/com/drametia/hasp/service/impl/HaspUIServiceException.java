/*
 * Unchecked exception caught by the UI service's fallback handlers.
 */
package com.drametia.hasp.service.impl;

public class HaspUIServiceException
    extends RuntimeException
{}
