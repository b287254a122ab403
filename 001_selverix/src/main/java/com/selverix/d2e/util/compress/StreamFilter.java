/*
 * Base for decoding filters that can be chained: each filter holds the next one, and decodeAll
 * decodes its input into a buffer, hands the result down the chain and returns the last filter's
 * output.
 */
package com.selverix.d2e.util.compress;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public abstract class StreamFilter {
    StreamFilter next = null;

    public abstract void decode(byte[] input, OutputStream output)
            throws IOException;

    public final byte[] decodeAll(byte[] input) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream(
                input.length * 2);
        decode(input, output);
        byte[] buf = output.toByteArray();
        output.reset();
        output = null;

        if (next != null) {
            return next.decodeAll(buf);
        } else {
            return buf;
        }
    }

    public final void appendFilter(StreamFilter next) {
        if (this.next != null) {
            // appendFilter walks to the end of the chain, so filters run in the order they were
            // added.
            this.next.appendFilter(next);
        } else {
            this.next = next;
        }
    }

    public abstract CompressionType getType();

    public abstract ImageCompressor getCompressor();

    public final boolean hasNext() {
        return next != null;
    }

    public final StreamFilter getNext() {
        return next;
    }
}
