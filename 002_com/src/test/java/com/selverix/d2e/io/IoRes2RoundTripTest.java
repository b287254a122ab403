package com.selverix.d2e.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.selverix.d2e.io.iores2.IoResEntry;
import com.selverix.d2e.io.iores2.IoResFile;
import com.selverix.d2e.io.iores2.IoResOutputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.zip.Deflater;

import org.junit.Test;

public class IoRes2RoundTripTest
{
    private final IoUtility io = new IoUtility();

    private byte[] archive(byte[] big) throws Exception
    {
        ByteArrayOutputStream target = new ByteArrayOutputStream();
        D2EOutputStream out = io.createOutputStream("{nocrlf}", "test-out", target);
        // Both streams write to the same out.
        IoResOutputStream archive = new IoResOutputStream(out, new D2ESeekableBufferedOutputStream(out, io));
        archive.setCompression(Deflater.DEFLATED);
        // A backslash path comes back as "docs/sub/": separators are turned into '/' and a
        // trailing '/' is added.
        archive.writeEntry(new IoResEntry("a.txt", "docs\\sub"), new ByteArrayInputStream(big));
        // Compression 0 stores b.bin as is, so its compressed size equals its 3 raw bytes.
        archive.setCompression(0);
        // The path "/" gives an empty path, so path plus name is just "b.bin".
        archive.writeEntry(new IoResEntry("b.bin", "/"), new ByteArrayInputStream(new byte[] { 1, 2, 3 }));
        archive.close();
        return target.toByteArray();
    }

    @Test
    public void entriesComeBackByPathAndName() throws Exception
    {
        // getSize reports the 5000 raw bytes even though the entry is deflated.
        byte[] big = new byte[5000];
        Arrays.fill(big, (byte) 'x');
        byte[] data = archive(big);

        IoResFile file = new IoResFile(new D2ESeekableByteArrayInputStream(data));
        Enumeration entries = file.entries();
        IoResEntry a = (IoResEntry) entries.nextElement();
        assertEquals("docs/sub/", a.getPath());
        assertEquals(Deflater.DEFLATED, a.getCompression());
        assertEquals(5000, a.getSize());
        IoResEntry b = (IoResEntry) entries.nextElement();
        assertEquals("b.bin", b.getPath() + b.getName());
        assertEquals(3, b.getCompressedSize());

        // Lookup by name ignores case: "DOCS/sub/A.TXT" finds docs/sub/a.txt.
        assertArrayEquals(big, file.getInputStream("DOCS/sub/A.TXT").readAllBytes());
        assertArrayEquals(new byte[] { 1, 2, 3 }, file.getInputStream(b).readAllBytes());
        // An unknown name returns null rather than throwing.
        assertNull(file.getInputStream("missing"));

        // the factory reads the same archive as an input collection
        IoResFactory factory = new IoResFactory(new D2ESeekableByteArrayInputStream(data));
        assertArrayEquals(big, factory.getInputStream(null, "docs/sub/a.txt").readAllBytes());
    }

    @Test
    public void damagedDataIsReported() throws Exception
    {
        byte[] data = archive(new byte[] { 9, 9, 9 });
        IoResFile file = new IoResFile(new D2ESeekableByteArrayInputStream(data));
        IoResEntry b = file.getEntry("b.bin");
        // Flips a byte at b.bin's offset. The archive is then opened again on the changed bytes,
        // so the damage must surface as IoResException when the entry is read.
        data[(int) b.getOffset()] ^= 0x55;
        file = new IoResFile(new D2ESeekableByteArrayInputStream(data));
        try
        {
            file.getInputStream("b.bin");
            fail("CRC mismatch not found");
        }
        catch (IoResException expected)
        {
        }
    }

    @Test(expected = IoResException.class)
    public void otherDataIsNoArchive() throws Exception
    {
        // 300 zero bytes must be rejected by the constructor itself.
        new IoResFile(new D2ESeekableByteArrayInputStream(new byte[300]));
    }
}
