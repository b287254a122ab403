package com.selverix.framework.gui.file;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class MountPanelTest {

    @Test
    public void everySelectedArchiveIsMounted() throws Exception {
        File dir = Files.createTempDirectory("mount").toFile();
        File a = new File(dir, "a.zip");
        File b = new File(dir, "b.zip");
        ArchiveMountPanel panel = new ArchiveMountPanel();
        // Neither file exists, yet each selected archive gives its own node.
        panel.getFileChooser().setSelectedFiles(new File[] { a, b });

        assertEquals(2, panel.getXfsNodes().length);
    }

    @Test
    public void everySelectedDirectoryIsMounted() throws Exception {
        File dir = Files.createTempDirectory("mount").toFile();
        File a = new File(dir, "a");
        File b = new File(dir, "b");
        a.mkdir();
        b.mkdir();
        FileMountPanel panel = new FileMountPanel();
        // Each selected directory gives its own node, not only the last one.
        panel.getFileChooser().setSelectedFiles(new File[] { a, b });

        assertEquals(2, panel.getXfsNodes().length);
    }
}
