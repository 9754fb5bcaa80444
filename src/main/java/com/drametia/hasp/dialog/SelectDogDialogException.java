/*
 * Unchecked exception type that adds no members to RuntimeException.
 */
package com.drametia.hasp.dialog;

public class SelectDogDialogException extends RuntimeException {
}
