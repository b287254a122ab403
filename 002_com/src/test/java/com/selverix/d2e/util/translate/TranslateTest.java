package com.selverix.d2e.util.translate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class TranslateTest
{
    @Test
    public void asciiTextGoesToEbcdicAndBack()
    {
        byte[] ebcdic = Translate.stringToEbcdicBytes("Az 09,");
        // A C1, z A9, blank 40, 0 F0, 9 F9, comma 6B.
        assertArrayEquals(new byte[] { (byte) 0xC1, (byte) 0xA9, 0x40, (byte) 0xF0, (byte) 0xF9, 0x6B }, ebcdic);
        assertEquals("Az 09,", Translate.bytesToString(Translate.E2A, ebcdic));

        byte[] buffer = "xAz 09,x".getBytes();
        // Only offsets 1 to 6 are translated in place; the 'x' at either end is untouched.
        Translate.bytes(Translate.A2E, buffer, 1, 6);
        assertEquals('x', buffer[0]);
        assertEquals('x', buffer[7]);
        assertEquals("Az 09,", Translate.bytesToString(Translate.E2A, buffer, 1, 6));
    }

    @Test
    public void tableBuiltOnABaseKeepsTheBaseUnchanged()
    {
        // The base is copied, so changing the custom table leaves E2A mapping C1 to 'A'.
        Translate.Trantab custom = new Translate.Trantab("Custom", true, Translate.E2A);
        custom.setCharAt(0xC1, 'Q');
        assertEquals('Q', custom.getCharAt(0xC1));
        assertEquals('A', Translate.E2A.getCharAt(0xC1));
        // With a null base the table maps 0x41 to itself.
        assertEquals(0x41, new Translate.Trantab("Ascii", true, (Translate.Trantab) null).getCharAt(0x41));
    }

    @Test
    public void hexFormats()
    {
        // At least two uppercase digits after 0x.
        assertEquals("0x0A", Translate.intToHexString(10));
        assertEquals("0x5A", Translate.intToHexString(0x5A));
        byte[] bytes = { 0x00, 0x41, (byte) 0xAB, 0x0C };
        // Without properties: one 0x prefix, uppercase, leading zeros kept.
        assertEquals("0x0041AB0C", Translate.bytesToHexString(null, bytes));

        // the character references the web generator builds from UTF-16BE text
        Translate.HexFormatProperties web = new Translate.HexFormatProperties();
        web.setGroupBy(2);
        web.setIsUpper(false);
        web.setShowLeadingZeros(false);
        web.setStartingChars(new char[] { '&', '#', 'x' });
        web.setEndingChars(new char[] { ';' });
        web.setSeparatorChars(new char[0]);
        // Two bytes per group with leading zeros dropped: 00 41 gives 41, AB 0C gives ab0c.
        assertEquals("&#x41;&#xab0c;", Translate.bytesToHexString(web, bytes));
        // An all-zero group keeps one digit.
        assertEquals("&#x0;", Translate.bytesToHexString(web, new byte[2]));
    }

    @Test
    public void hexStringsToBytes() throws TranslationException
    {
        // Blanks between digits are skipped, and lowercase is accepted.
        assertArrayEquals(new byte[] { 0x01, 0x73, 0x33, (byte) 0xF6 }, Translate.validHexStringToBytes(" 01 7333  f6"));
        assertEquals("\r\n", Translate.hexStringToString("0D0A"));
        assertArrayEquals(new byte[] { (byte) 0xAB }, Translate.hexStringToBytes("AB"));
        try
        {
            Translate.validHexStringToBytes("0G");
            fail("no hex digit");
        }
        catch (TranslationException expected)
        {
        }
        try
        {
            // An odd digit count fails rather than being padded.
            Translate.validHexStringToBytes("ABC");
            fail("odd digit count");
        }
        catch (TranslationException expected)
        {
        }
    }
}
