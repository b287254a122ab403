package com.selverix.d2e.exceptions;

/**
 *  This error is thrown if appending to the audit log fails.
 */
public class AuditLogAppendFailedException extends Exception {
}
