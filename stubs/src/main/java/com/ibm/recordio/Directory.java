/*
 * Stand-in for IBM JRIO record I/O (com.ibm.recordio), which no registry serves and which only
 * runs on z/OS. It holds only the members 002_com calls and works on plain files: see RecordFile.
 */
package com.ibm.recordio;

import java.io.File;

/** A partitioned dataset, held as a directory of member files. */
public class Directory implements IDirectory {

    private final File file;

    private Directory(File file) {
        this.file = file;
    }

    public static IDirectory getInstanceOf(String name) {
        return new Directory(RecordFile.toFile(name));
    }

    public String getAbsolutePath() {
        return file.getAbsolutePath();
    }
}
