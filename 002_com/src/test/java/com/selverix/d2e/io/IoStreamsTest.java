package com.selverix.d2e.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class IoStreamsTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void snaFilterArrayReadReportsEndOfStream() throws Exception
    {
        SnaFilterInputStream in = new SnaFilterInputStream();
        // Of these five input bytes, only two come out.
        in.init(new ByteArrayInputStream(new byte[] { 'a', 0x35, 1, 'x', 'b' }));
        byte[] buffer = new byte[10];
        assertEquals(2, in.read(buffer));
        // Once the input is used up, an array read returns -1 rather than 0.
        assertEquals(-1, in.read(buffer));
    }

    @Test
    public void seekableByteArrayReadFillsTheGivenRange() throws Exception
    {
        SeekableByteArrayOutputStream out = new SeekableByteArrayOutputStream();
        out.write("abcdef".getBytes("ISO-8859-1"));
        out.seekTo(1);
        byte[] buffer = new byte[6];
        // From position 1, two bytes, b and c, go to indexes 3 and 4. The other slots stay
        // untouched.
        assertEquals(2, out.read(buffer, 3, 2));
        assertArrayEquals(new byte[] { 0, 0, 0, 'b', 'c', 0 }, buffer);
    }

    @Test
    public void zipExtractWithLineEndsKeepsNonAsciiBytes() throws Exception
    {
        File zip = tmp.newFile("in.zip");
        try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(zip)))
        {
            z.putNextEntry(new ZipEntry("a.txt"));
            // 0xE9 is outside ASCII. CRLF is the line end to be converted.
            z.write(new byte[] { (byte) 0xE9, '\r', '\n' });
        }
        ZipPackage pkg = new ZipPackage();
        pkg.setFileName(zip.getPath());
        pkg.getListFromZip();
        File dest = new File(tmp.getRoot(), "a.txt");
        pkg.extractnthFile(0, dest.getPath(), true);
        // The expected bytes are 0xE9 unchanged followed by the platform line separator, so
        // converting line ends must not re-encode other bytes.
        byte[] expected = ("\u00e9" + System.getProperty("line.separator")).getBytes("ISO-8859-1");
        assertArrayEquals(expected, Files.readAllBytes(dest.toPath()));
    }
}
