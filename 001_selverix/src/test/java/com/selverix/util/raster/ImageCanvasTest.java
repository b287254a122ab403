package com.selverix.util.raster;

import static org.junit.Assert.assertThrows;

import java.io.File;
import java.io.FileNotFoundException;

import org.junit.Test;

public class ImageCanvasTest {

    @Test
    public void saveToUnopenablePathReportsFailure() {
        String path = new File(new File(System.getProperty("java.io.tmpdir"), "no-such-dir-" + System.nanoTime()), "out.tif").getPath();
        assertThrows(FileNotFoundException.class, () -> new IndexedImageCanvas(8, 8).save(path, null));
    }
}
