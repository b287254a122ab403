package com.selverix.d2e.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;

import org.junit.Test;

public class D2ESeekableStreamsTest
{
    private final IoUtility io = new IoUtility();
    private final ByteArrayOutputStream target = new ByteArrayOutputStream();

    private D2ESeekableBufferedOutputStream buffered(int size) throws Exception
    {
        return new D2ESeekableBufferedOutputStream(io.createOutputStream("{nocrlf}", "test-out", target), size, null, io);
    }

    @Test
    public void bufferedReadFillsTheRequestedPart() throws Exception
    {
        D2ESeekableBufferedOutputStream out = buffered(16);
        out.write("ABCDEF".getBytes("ISO-8859-1"));
        out.seekTo(1);
        byte[] b = new byte[6];
        // Position 1 gives B, C, D, which land at indexes 2 to 4. The slots outside the range stay
        // zero.
        assertEquals(3, out.read(b, 2, 3));
        assertArrayEquals(new byte[] { 0, 0, 'B', 'C', 'D', 0 }, b);
    }

    @Test
    public void recordExactlyFillingTheBufferIsWritten() throws Exception
    {
        // Six plus two bytes exactly fill the 8-byte buffer. Closing must still write them out,
        // once.
        D2ESeekableBufferedOutputStream out = buffered(8);
        out.write("ABCDEF".getBytes("ISO-8859-1"));
        out.write("GH".getBytes("ISO-8859-1"));
        out.close();
        assertEquals("ABCDEFGH", target.toString("ISO-8859-1"));
    }

    @Test
    public void spillAfterSeekBackWritesAtTheSoughtPosition() throws Exception
    {
        D2ESeekableBufferedOutputStream out = buffered(8);
        out.write("ABCDEF".getBytes("ISO-8859-1"));
        // Writing from position 2 overwrites CDEF and goes two bytes past the old end. The result
        // is 8 bytes: overwritten, not inserted.
        out.seekTo(2);
        out.write("123456".getBytes("ISO-8859-1"));
        out.close();
        assertEquals("AB123456", target.toString("ISO-8859-1"));
    }

    @Test
    public void subRangeOffsetSeeksBackToTheSameByte() throws Exception
    {
        // The stream views array bytes 2 to 5, "CDEF". getLength is that range, 4, not the array's
        // 8.
        D2ESeekableByteArrayInputStream in = new D2ESeekableByteArrayInputStream("ABCDEFGH".getBytes("ISO-8859-1"), 2, 4);
        in.read();
        long offset = in.getCurrentOffset();
        int next = in.read();
        // An offset taken inside the range must seek back to the same byte, D, so any offset must
        // account for the range's start.
        in.seekTo(offset);
        assertEquals('D', next);
        assertEquals(next, in.read());
        assertEquals(4, in.getLength());
    }
}
