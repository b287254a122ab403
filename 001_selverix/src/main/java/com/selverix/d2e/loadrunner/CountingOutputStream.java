package com.selverix.d2e.loadrunner;

import java.io.IOException;
import java.io.OutputStream;

/**
 * This utility OutputStream counts bytes and writes it to the context object.
 *
 */
public class CountingOutputStream extends OutputStream {

    /** Number of bytes written. */
    private long byteCount = 0;
    /** Context object to update. */
    private ParmBinding job;

    /**
     * The binding receives the final count, which verifyOutputSize later reads as the job's output
     * size.
     */
    public CountingOutputStream(ParmBinding job) {
        this.job = job;
    }


    public void write(int in) throws IOException {
        ++byteCount;
    }


    public void write(byte[] buff) throws IOException {
        byteCount = byteCount + buff.length;
    }


    /**
     * Only the count is used; the offset is ignored and no bytes are kept.
     */
    public void write(byte[] buff, int ndx, int count) throws IOException {
        byteCount = byteCount + count;
    }


    /** We report the byte count upon close. This is how we enable verify-output. */
    public void close() throws IOException {
        // Each close overwrites the sequence with the running total, and the count is never reset,
        // so a repeated close reports the same cumulative value.
        job.setSequence(byteCount);
    }
}
