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
}
