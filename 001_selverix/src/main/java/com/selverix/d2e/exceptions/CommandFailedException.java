/*
 * Checked exception with only the implicit no-argument constructor, so it carries no message or
 * cause.
 */
package com.selverix.d2e.exceptions;

public class CommandFailedException extends Exception {
}
