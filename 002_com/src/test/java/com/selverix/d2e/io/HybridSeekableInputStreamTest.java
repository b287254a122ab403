package com.selverix.d2e.io;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.junit.Test;

import com.selverix.d2e.system.parm.SeekableBufferParm;

public class HybridSeekableInputStreamTest
{
    private static byte[] data(int size)
    {
        byte[] b = new byte[size];
        for (int i = 0; i < size; i++)
            b[i] = (byte) (i % 251);
        return b;
    }

    private static HybridSeekableInputStream stream(ByteArrayInputStream source, int initKb, int maxKb) throws Exception
    {
        SeekableBufferParm parm = new SeekableBufferParm();
        parm.setMaxBufferSize(maxKb);
        parm.setInitBufferSize(initKb);
        return new HybridSeekableInputStream(source, parm);
    }

    /** Reads to the end, checking each byte against data(), and returns the count read. */
    private static int readAll(HybridSeekableInputStream in, int from) throws IOException
    {
        int count = 0;
        for (int v; (v = in.read()) != -1; count++)
            assertEquals("byte " + (from + count), (from + count) % 251, v);
        return count;
    }

    @Test
    public void tempFileSourceEndingAtAChunkBoundaryEndsCleanly() throws Exception
    {
        HybridSeekableInputStream in = stream(new ByteArrayInputStream(data(4096)), 0, 0);
        assertEquals(4096, readAll(in, 0));
    }

    @Test
    public void shortReadsAndEndAtBufferSizeKeepAllBytes() throws Exception
    {
        ByteArrayInputStream trickle = new ByteArrayInputStream(data(3000))
        {
            @Override
            public synchronized int read(byte[] b, int off, int len)
            {
                return super.read(b, off, Math.min(len, 100));
            }
        };
        assertEquals(3000, readAll(stream(trickle, 1, 8), 0));
        assertEquals(1024, readAll(stream(new ByteArrayInputStream(data(1024)), 1, 8), 0));
        HybridSeekableInputStream spilled = stream(new ByteArrayInputStream(data(1500)), 1, 1);
        assertEquals(1500, readAll(spilled, 0));
        assertEquals(1500, spilled.getLength());
    }

    @Test
    public void tempFileRemainderReadsOnlyWhatIsNeeded() throws Exception
    {
        ByteArrayInputStream source = new ByteArrayInputStream(data(20000));
        HybridSeekableInputStream in = stream(source, 0, 0);
        in.seekTo(100);
        assertEquals(100, in.read());
        assertEquals(20000 - 4196, source.available());

        in = stream(new ByteArrayInputStream(data(20000)), 0, 0);
        in.seekTo(1);
        assertEquals(19999, readAll(in, 1));
    }
}
