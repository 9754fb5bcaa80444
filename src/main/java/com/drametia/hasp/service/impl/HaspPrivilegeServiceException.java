/*
 * Unchecked exception caught around several of the privilege service's method bodies; adds no
 * members.
 */
package com.drametia.hasp.service.impl;

public class HaspPrivilegeServiceException extends RuntimeException{
}
