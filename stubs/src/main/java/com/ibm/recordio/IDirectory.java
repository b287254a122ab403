/*
 * Stand-in for IBM JRIO record I/O (com.ibm.recordio), which no registry serves and which only
 * runs on z/OS. It holds only the members 002_com calls and works on plain files: see RecordFile.
 */
package com.ibm.recordio;

/** A partitioned dataset: a directory whose members are record files. */
public interface IDirectory {
    String getAbsolutePath();
}
