/*
 * Stand-in for IBM JRIO record I/O (com.ibm.recordio), which no registry serves and which only
 * runs on z/OS. It holds only the members 002_com calls and works on plain files: see RecordFile.
 */
package com.ibm.recordio;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

/** Writes the records of a record file (see RecordFile for how they are stored). */
public class FileOutputRecordStream implements IFileOutputRecordStream {

    private final RecordFile recordFile;
    private final DataOutputStream out;

    public FileOutputRecordStream(IRecordFile recordFile) throws IOException {
        this(recordFile, false);
    }

    private FileOutputRecordStream(IRecordFile recordFile, boolean append) throws IOException {
        this.recordFile = (RecordFile) recordFile;
        this.out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(this.recordFile.getFile(), append)));
    }

    /**
     * @param append true to add records after those the file holds
     */
    public static IFileOutputRecordStream getInstanceOf(IRecordFile recordFile, boolean append) throws IOException {
        return new FileOutputRecordStream(recordFile, append);
    }

    public void write(byte[] record) throws IOException {
        write(record, 0, record.length);
    }

    /**
     * Writes one record; a record longer than the record length is refused, a short F record is
     * padded with zeros.
     */
    public void write(byte[] buffer, int offset, int length) throws IOException {
        int max = recordFile.getRecordLength() - (recordFile.isVariable() ? 4 : 0);
        if (length > max) {
            throw new IOException("Record of " + length + " bytes is longer than " + max + " for " + recordFile);
        }
        if (recordFile.isVariable()) {
            out.writeInt((length + 4) << 16);
            out.write(buffer, offset, length);
        } else {
            out.write(buffer, offset, length);
            byte[] pad = new byte[max - length];
            Arrays.fill(pad, (byte) 0);
            out.write(pad);
        }
    }

    public void close() throws IOException {
        out.close();
    }
}
