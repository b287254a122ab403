package com.selverix.d2e.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DataRecordTest
{
    /**
     * A structured field as the AFP reader sees it: 5A, length, type id, flags, sequence, data.
     */
    @Test
    public void readsFieldsRelativeToThePosition()
    {
        // Byte 0 lies outside the record, so every offset below is shifted by one against the
        // array.
        byte[] bytes = { 0x00, 0x5A, 0x00, 0x10, (byte) 0xD3, (byte) 0xA8, (byte) 0xAF, 0x00, 0x00, 0x01,
            (byte) 0xFF, (byte) 0xFE, (byte) 0x80, 0x00, 0x00, 0x01, 0x34, 0x12, (byte) 0xC1, (byte) 0xC2, 0x40 };
        // the record starts at offset 1 of the array
        DataRecord rec = new DataRecord(bytes, 1, bytes.length - 1);
        // Offsets count from the record start, so offset 0 is array index 1, the 0x5A.
        assertEquals(0x5A, rec.getUByte(0));
        // Mvs means big-endian: 00 10 is 16.
        assertEquals(0x10, rec.getMvsUInt2(1));
        assertEquals(0xD3A8AF, rec.getMvsUInt3(3));
        // 21 bytes in the array, minus the one before the record, leaves 20.
        assertEquals(20, rec.getBytesLeft());

        // Moving 9 makes offset 0 array index 10 (0xFF), with 20 − 9 = 11 bytes left.
        rec.incrementPosition(9);
        assertEquals(11, rec.getBytesLeft());
        // FF FE is −2 signed and 65534 unsigned.
        assertEquals(-2, rec.getMvsSInt2(0));
        assertEquals(0xFFFE, rec.getMvsUInt2(0));
        // 80 00 00 01 unsigned exceeds an int, so it comes back as a long: 2147483649.
        assertEquals(0x80000001L, rec.getMvsUInt4(2));
        // Intel means little-endian: 34 12 is 0x1234.
        assertEquals(0x1234, rec.getIntelUInt2(6));
        // With the flag true the trailing EBCDIC blank 0x40 is not returned.
        assertEquals("AB", rec.getEbcdicString(8, 3, true));
        // findByte returns an offset relative to the position, not an array index.
        assertEquals(8, rec.findByte(0, (byte) 0xC1));
        assertTrue(rec.compareBytes(new byte[] { 0x34, 0x12 }, 0, 6, 2));
        // Offset 11 is past the record's last byte, so this compare comes out false instead of
        // throwing.
        assertFalse(rec.compareBytes(new byte[] { 0x40, 0x40 }, 0, 10, 2));

        rec.setPosition(0);
        // Position 0 is the record start, array index 1.
        assertArrayEquals(new byte[] { 0x5A, 0x00 }, rec.exportToByteArray(0, 2));
        // An aligned position stays put; position 1 rounds up to 8.
        rec.alignPosition(8);
        assertEquals(0, rec.getPosition());
        rec.incrementPosition(1);
        rec.alignPosition(8);
        assertEquals(8, rec.getPosition());
    }

    @Test
    public void readsWhatTheDataOutputStreamWrote()
    {
        D2EDataOutputStream out = new D2EDataOutputStream("test");
        out.putMvsInt2(0, -12345);
        out.putIntelInt3(2, 0x123456);
        out.putRadString(5, "AB1.", 6);
        out.putEbcdicString(9, "NAME", 8);
        // The put calls write relative to the position without moving it; 17 = 9 + 8 reaches the
        // end of the last string, so the export holds every field.
        out.incrementPosition(17);
        byte[] data = out.exportAllData();

        DataRecord rec = new DataRecord(data, 0, data.length);
        assertEquals(-12345, rec.getMvsSInt2(0));
        assertEquals(0x123456, rec.getIntelUInt3(2));
        assertEquals("AB1.", rec.getRadStringTrimmed(5, 4));
        assertEquals("NAME", rec.getEbcdicStringTrimmed(9, 8));
    }

    @Test
    public void writeTextAdvancesThePosition()
    {
        D2EDataOutputStream out = new D2EDataOutputStream("test");
        // Each writeText advances by its length, so "C" follows "AB".
        out.writeText("AB", null);
        out.writeText(new byte[] { 0x43 }, null);
        assertArrayEquals("ABC".getBytes(), out.exportAllData());
    }

    @Test
    public void pendingBytesAreCarriedIntoTheNextBuffer()
    {
        // The buffer holds 8 bytes, but 5 + 4 = 9, so the bytes already written must survive the
        // growth.
        D2EDataOutputStream out = new D2EDataOutputStream("test", 8);
        out.writeByteArray(new byte[] { 1, 2, 3, 4, 5 });
        out.putByte(0, 'a');
        out.putByte(1, 'b');
        out.putByte(2, 'c');
        out.putByte(3, 'd');
        out.incrementPosition(4);
        assertArrayEquals(new byte[] { 1, 2, 3, 4, 5, 'a', 'b', 'c', 'd' }, out.exportAllData());
    }

    @Test
    public void writesRealsWithoutLosingDigits()
    {
        D2EDataOutputStream out = new D2EDataOutputStream("test");
        // MIN_VALUE has no positive counterpart, so all ten digits and the sign must come out.
        out.writeAsciiReal(Integer.MIN_VALUE);
        out.writeAsciiString(" ");
        out.writeAsciiReal(0.29, 2);
        assertEquals("-2147483648 0.29", new String(out.exportAllData()));
    }
}
