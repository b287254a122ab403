package com.selverix.framework.tools.iores;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.selverix.d2e.io.D2ESeekableByteArrayInputStream;
import com.selverix.d2e.io.iores2.IoResEntry;
import com.selverix.d2e.io.iores2.IoResFile;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class IoResToolsTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * This stays all zeros until zipWithFolders fills it with 'q'. Each test must build the zip
     * before comparing entry bytes against it.
     */
    private final byte[] big = new byte[3000];

    private File zipWithFolders() throws Exception
    {
        Arrays.fill(big, (byte) 'q');
        File zip = tmp.newFile("in.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip)))
        {
            out.putNextEntry(new ZipEntry("top.txt"));
            out.write("hello".getBytes("US-ASCII"));
            // This is a folder entry with no data. Both tests expect it to be dropped, while the
            // nested file keeps its full folder path.
            out.putNextEntry(new ZipEntry("fonts/"));
            out.putNextEntry(new ZipEntry("fonts/sub/big.bin"));
            out.write(big);
        }
        return zip;
    }

    /** Zip2IoRes: file entries land in the IORES under their folder path, folder entries are left out. */
    @Test
    public void zipToIoResKeepsFoldersAndBytes() throws Exception
    {
        File iores = new File(tmp.getRoot(), "out.iores");
        Zip2IoRes.main(new String[] { zipWithFolders().getPath(), iores.getPath() });

        IoResFile file = new IoResFile(new D2ESeekableByteArrayInputStream(Files.readAllBytes(iores.toPath())));
        List<String> names = new ArrayList<String>();
        for (Enumeration e = file.entries(); e.hasMoreElements();)
        {
            IoResEntry entry = (IoResEntry) e.nextElement();
            // Path and name joined give the zip entry name, e.g. "fonts/sub/" plus "big.bin". The
            // top-level file gives just "top.txt".
            names.add(entry.getPath() + entry.getName());
        }
        // The list comparison is order-sensitive, so entries must come out in the order they were
        // zipped.
        assertEquals(Arrays.asList("top.txt", "fonts/sub/big.bin"), names);
        assertArrayEquals("hello".getBytes("US-ASCII"), file.getInputStream("top.txt").readAllBytes());
        assertArrayEquals(big, file.getInputStream("fonts/sub/big.bin").readAllBytes());
        assertNull(file.getEntry("fonts/"));
    }

    /** IoRes2Zip: an IORES made from a zip turns back into a zip with the same entry names and bytes. */
    @Test
    public void ioResBackToZipGivesSameEntries() throws Exception
    {
        File iores = new File(tmp.getRoot(), "mid.iores");
        File back = new File(tmp.getRoot(), "back.zip");
        Zip2IoRes.main(new String[] { zipWithFolders().getPath(), iores.getPath() });
        IoRes2Zip.main(new String[] { iores.getPath(), back.getPath() });

        try (ZipFile zip = new ZipFile(back))
        {
            List<String> names = new ArrayList<String>();
            // The rebuilt zip must also contain no "fonts/" entry, and its order must match the
            // original zip.
            for (ZipEntry entry : Collections.list(zip.entries()))
                names.add(entry.getName());
            assertEquals(Arrays.asList("top.txt", "fonts/sub/big.bin"), names);
            assertArrayEquals("hello".getBytes("US-ASCII"), zip.getInputStream(zip.getEntry("top.txt")).readAllBytes());
            assertArrayEquals(big, zip.getInputStream(zip.getEntry("fonts/sub/big.bin")).readAllBytes());
        }
    }
}
