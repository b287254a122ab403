package com.selverix.d2e.transform.component.afp.parser;

/**
 * A reusable byte buffer for one page translation. Text, repeat-string and GOCA character data are
 * copied into it before being presented, so a page does not allocate a new array for each record.
 * The buffer only grows; its content beyond what a caller copied in is left over from earlier use.
 */
public class ScratchBuffer {

    private static final int INITIAL_SIZE = 4096;

    private byte[] buffer = new byte[INITIAL_SIZE];

    /**
     * Returns the shared buffer, grown so that it holds at least minLength bytes.
     *
     * @param minLength the number of bytes the caller needs
     * @return an array at least minLength long
     */
    public byte[] getBuffer(int minLength) {
        if (buffer.length < minLength) {
            // The buffer at least doubles. For example, a 5000-byte request on a 4096-byte buffer
            // gives 8192 bytes, and a 20000-byte request gives exactly 20000.
            buffer = new byte[Math.max(minLength, buffer.length * 2)];
        }
        return buffer;
    }
}
