/*
 * Stand-in for IBM JZOS z/OS file access (com.ibm.jzos), which no registry serves and which only
 * runs on z/OS. It holds only the members 002_com calls and works on plain files through the
 * record I/O stand-in (com.ibm.recordio.RecordFile tells how names and records are mapped).
 */
package com.ibm.jzos;

import java.io.IOException;

/** A failure of a ZFile operation. */
public class ZFileException extends IOException {

    public ZFileException(String message) {
        super(message);
    }
}
