package com.selverix.framework.gui.file.nodes;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

public class ArchiveNodeTest {

    @Test
    public void folderListsOnlyItsOwnEntries() throws Exception {
        File zip = new File(Files.createTempDirectory("archive").toFile(), "data.zip");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        out.putNextEntry(new ZipEntry("readme.txt"));
        out.putNextEntry(new ZipEntry("docs/"));
        out.putNextEntry(new ZipEntry("docs/a.txt"));
        out.close();

        ArchiveNode root = new ArchiveNode();
        root.setUserObject(zip);
        root.loadChildren();
        // Index 1 is docs, after readme.txt, in entry order.
        ArchiveNode docs = (ArchiveNode) root.getChildAt(1);
        docs.loadChildren();

        // docs/a.txt is the only child of docs; readme.txt from the root must not appear under it.
        assertEquals(1, docs.getChildCount());
        assertEquals("a.txt", ((ArchiveNode) docs.getChildAt(0)).getName());
    }
}
