/*
 * Unchecked exception with only the implicit constructor, so callers need not declare or catch it.
 */
package com.selverix.d2e.exceptions;

public class MainComponentFailedException extends RuntimeException {
}
