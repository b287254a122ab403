/*
 * Stand-in for IBM JZOS z/OS file access (com.ibm.jzos), which no registry serves and which only
 * runs on z/OS. It holds only the members 002_com calls and works on plain files through the
 * record I/O stand-in (com.ibm.recordio.RecordFile tells how names and records are mapped).
 */
package com.ibm.jzos;

/** A service that ended with a non-zero return code. */
public class RcException extends Exception {

    private final int rc;

    public RcException(String message, int rc) {
        super(message + " (rc=" + rc + ")");
        this.rc = rc;
    }

    public int getRc() {
        return rc;
    }
}
