package com.selverix.framework.filesystem;

import com.selverix.d2e.exceptions.SelverixException;

/**
 * Thrown when a lock is asked for a resource that is already locked.
 */
public class ResourceAlreadyLockedException extends SelverixException {
    /**
     * Hands the cause and plain text message unchanged to SelverixException.
     */
    public ResourceAlreadyLockedException(Throwable cause, String plainTextMessage) {
        super(cause, plainTextMessage);
    }
}
