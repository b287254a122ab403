/*
 * Stand-in for IBM JRIO record I/O (com.ibm.recordio), which no registry serves and which only
 * runs on z/OS. It holds only the members 002_com calls and works on plain files: see RecordFile.
 */
package com.ibm.recordio;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;

/** Reads the records of a record file (see RecordFile for how they are stored). */
public class FileInputRecordStream implements IFileInputRecordStream {

    private final RecordFile recordFile;
    private final DataInputStream in;

    public FileInputRecordStream(IRecordFile recordFile) throws IOException {
        this.recordFile = (RecordFile) recordFile;
        this.in = new DataInputStream(new BufferedInputStream(new FileInputStream(this.recordFile.getFile())));
    }

    public static IFileInputRecordStream getInstanceOf(IRecordFile recordFile) throws IOException {
        return new FileInputRecordStream(recordFile);
    }

    public int read(byte[] buffer) throws IOException {
        int length;
        if (recordFile.isVariable()) {
            int rdw;
            try {
                rdw = in.readInt();
            } catch (EOFException e) {
                return -1;
            }
            length = (rdw >>> 16) - 4;
            if (length < 0 || length > buffer.length) {
                throw new IOException("Invalid record length " + length + " in " + recordFile);
            }
            in.readFully(buffer, 0, length);
        } else {
            length = Math.min(recordFile.getRecordLength(), buffer.length);
            int n = 0;
            while (n < length) {
                int read = in.read(buffer, n, length - n);
                if (read < 0) {
                    break;
                }
                n += read;
            }
            if (n == 0) {
                return -1;
            }
            length = n;
        }
        return length;
    }

    public void close() throws IOException {
        in.close();
    }
}
