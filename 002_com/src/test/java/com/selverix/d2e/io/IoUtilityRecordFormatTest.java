package com.selverix.d2e.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class IoUtilityRecordFormatTest
{
    private final IoUtility io = new IoUtility();

    private byte[] write(String directives, String... records) throws Exception
    {
        ByteArrayOutputStream target = new ByteArrayOutputStream();
        D2EOutputStream out = io.createOutputStream(directives, "test-out", target);
        for (String record : records)
        {
            out.write(record.getBytes("ISO-8859-1"));
        }
        out.close();
        return target.toByteArray();
    }

    private List<String> read(String directives, byte[] data) throws Exception
    {
        return read(directives, new ByteArrayInputStream(data));
    }

    private List<String> read(String directives, InputStream source) throws Exception
    {
        D2EInputStream in = io.createInputStream(directives, "test-in", source);
        List<String> records = new ArrayList<String>();
        byte[] buffer = new byte[100];
        int n;
        while ((n = in.read(buffer)) != -1)
        {
            records.add(new String(buffer, 0, n, "ISO-8859-1"));
        }
        in.close();
        return records;
    }

    @Test
    public void rdwRecordsCarryTheirLengthAndComeBackOneAReadEach() throws Exception
    {
        byte[] data = write("{RDW}", "AB", "CDEFG");
        assertArrayEquals(new byte[] { 0, 6, 0, 0, 'A', 'B', 0, 9, 0, 0, 'C', 'D', 'E', 'F', 'G' }, data);
        assertEquals(List.of("AB", "CDEFG"), read("{RDW}", data));
    }

    @Test
    public void crlfRecordsAreLines() throws Exception
    {
        byte[] data = write("{CRLF}", "AB", "CDEFG");
        assertArrayEquals("AB\r\nCDEFG\r\n".getBytes("ISO-8859-1"), data);
        assertEquals(List.of("AB", "CDEFG"), read("{CRLF}", data));
    }

    @Test
    public void everyDirectiveOfAPrefixApplies() throws Exception
    {
        // the second directive translates: ASCII in, EBCDIC on the file, ASCII again on reading
        byte[] data = write("{RDW}{A2E}", "AB");
        assertArrayEquals(new byte[] { 0, 6, 0, 0, (byte) 0xC1, (byte) 0xC2 }, data);
        assertEquals(List.of("AB"), read("{RDW}{E2A}", data));
    }

    @Test
    public void skipLengthEndsABufferRead() throws Exception
    {
        assertEquals(List.of("ABC"), read("{NOCRLF}[0,3]", "ABCDEF".getBytes("ISO-8859-1")));
    }

    @Test
    public void skipStartIsReachedWhenTheSourceSkipsLess() throws Exception
    {
        InputStream source = new FilterInputStream(new ByteArrayInputStream("ABCDEF".getBytes("ISO-8859-1")))
        {
            @Override
            public long skip(long n) throws java.io.IOException
            {
                return super.skip(Math.min(n, 1));
            }
        };
        assertEquals(List.of("DEF"), read("{NOCRLF}[3,0]", source));
    }

    @Test
    public void afpLineVariantsGetPreambleAndDelimiter()
    {
        Format lf = new Directives(io, "{AFPLINE-LF}").getRecordFormat();
        assertEquals(3, lf.getPreambleLength());
        assertArrayEquals(new byte[][] { { '\n' } }, lf.getDelimiterConstants());
        Format crlf = new Directives(io, "{AFPLINE-CRLF}").getRecordFormat();
        assertEquals(3, crlf.getPreambleLength());
        assertArrayEquals(new byte[][] { { '\r', '\n' } }, crlf.getDelimiterConstants());
    }

    @Test
    public void s1KeepsTheLastLineAndAnFfByteAfterAZRecord() throws Exception
    {
        byte[] data = "Z\0\5abc\u00ffX\r\nCD".getBytes("ISO-8859-1");
        assertEquals(List.of("Z\0\5abc", "\u00ffX", "CD"), read("{AFPCRLF}", data));
    }

    @Test
    public void spurKeepsTheLastByteOfTheInput() throws Exception
    {
        byte[] data = "AB\r\nCD".getBytes("ISO-8859-1");
        assertEquals(List.of("\u0009\u00c1\u00c2", "\u000b\u00c3\u00c4"), read("{METASPUR}", data));
    }

    @Test
    public void shortLastRdwRecordKeepsItsBytes() throws Exception
    {
        byte[] data = { 0, 6, 0, 0, 'A', 'B', 0, 9, 0, 0, 'C', 'D' };
        assertEquals(List.of("AB", "CD"), read("{RDW}", data));
    }

    @Test
    public void bdwBlockArrivingInPiecesIsReadWhole() throws Exception
    {
        byte[] data = { 0, 17, 0, 0, 0, 6, 0, 0, 'A', 'B', 0, 7, 0, 0, 'C', 'D', 'E' };
        InputStream pieces = new ByteArrayInputStream(data)
        {
            @Override
            public synchronized int read(byte[] b, int off, int len)
            {
                return super.read(b, off, Math.min(len, 5));
            }
        };
        assertEquals(List.of("AB", "CDE"), read("{BDW}", pieces));
    }

    @Test
    public void streamOutputWritesALargeWriteUnchanged() throws Exception
    {
        String text = "ab".repeat(20000);
        assertArrayEquals(text.getBytes("ISO-8859-1"), write("{SCRLF}", text));
    }
}
