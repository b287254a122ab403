/*
 * Stand-in for IBM JRIO record I/O (com.ibm.recordio), which no registry serves and which only
 * runs on z/OS. It holds only the members 002_com calls and works on plain files: see RecordFile.
 */
package com.ibm.recordio;

import java.io.IOException;

/** Reads a record file one record at a time. */
public interface IFileInputRecordStream {
    /** @return the length of the record read into the buffer, or -1 at the end */
    int read(byte[] buffer) throws IOException;
    void close() throws IOException;
}
