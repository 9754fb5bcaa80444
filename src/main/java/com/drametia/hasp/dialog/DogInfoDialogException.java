/*
 * Unchecked exception type that adds no members to RuntimeException.
 */
package com.drametia.hasp.dialog;

public class DogInfoDialogException extends RuntimeException {
}
