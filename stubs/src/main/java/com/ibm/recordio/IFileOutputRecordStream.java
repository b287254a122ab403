/*
 * Stand-in for IBM JRIO record I/O (com.ibm.recordio), which no registry serves and which only
 * runs on z/OS. It holds only the members 002_com calls and works on plain files: see RecordFile.
 */
package com.ibm.recordio;

import java.io.IOException;

/** Writes a record file; each write is one record. */
public interface IFileOutputRecordStream {
    void write(byte[] record) throws IOException;
    void write(byte[] buffer, int offset, int length) throws IOException;
    void close() throws IOException;
}
