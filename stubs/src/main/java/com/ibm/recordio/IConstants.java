/*
 * Stand-in for IBM JRIO record I/O (com.ibm.recordio), which no registry serves and which only
 * runs on z/OS. It holds only the members 002_com calls and works on plain files: see RecordFile.
 */
package com.ibm.recordio;

/** Constants of the record I/O API; the callers use none of them by name. */
public interface IConstants {
}
