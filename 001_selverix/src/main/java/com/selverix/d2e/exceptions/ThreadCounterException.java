/*
 * Checked exception with only the implicit no-argument constructor, carrying no message or cause.
 */
package com.selverix.d2e.exceptions;

public class ThreadCounterException extends Exception {
}
