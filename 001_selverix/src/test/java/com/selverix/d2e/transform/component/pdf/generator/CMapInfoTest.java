package com.selverix.d2e.transform.component.pdf.generator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selverix.d2e.io.IoUtility;
import com.selverix.d2e.parm.FileDef;
import com.selverix.d2e.parm.FileDefList;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * CMapInfo reads a CMap file the way its command line opens it (as line records) and takes the
 * CMap's name, registry, ordering, supplement and writing mode from the header, keeping the data.
 */
public class CMapInfoTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Opens the lines as a file the way CMapInfo's command line does: as line records. */
    private CMapInfo read(String name, String... lines) throws Exception {
        File file = tmp.newFile(name);
        Files.write(file.toPath(), Arrays.asList(lines), StandardCharsets.US_ASCII);
        FileDefList list = new FileDefList("cmap");
        list.addEntry(new FileDef("{metabar}" + file.getPath()));
        return new CMapInfo(new IoUtility().createInputStream(list));
    }

    @Test
    public void readsCMapHeaderAndData() throws Exception {
        CMapInfo cmap = read("Test-H",
                "%!PS-Adobe-3.0 Resource-CMap",
                "/CIDInit /ProcSet findresource begin",
                "12 dict begin",
                "begincmap",
                "/CIDSystemInfo 3 dict dup begin",
                "  /Registry (Adobe) def",
                "  /Ordering (Japan1) def",
                "  /Supplement 2 def",
                "end def",
                "/CMapName /Test-H def",
                "/WMode 0 def",
                "1 begincodespacerange",
                "  <00> <80>",
                "endcodespacerange",
                "/Registry (Other) def",
                "endcmap");

        assertEquals("/Test-H", cmap.getCMapName());
        assertEquals("(Adobe)", cmap.getRegistry());
        assertEquals("(Japan1)", cmap.getOrdering());
        assertEquals("2", cmap.getSupplement());
        assertEquals("0", cmap.getWritingMode());
        assertTrue(cmap.isValid());
        // the data keeps every line, ended by a newline, past the codespace range
        String data = new String(cmap.getData(), StandardCharsets.US_ASCII);
        assertTrue(data, data.contains("  <00> <80>\n") && data.endsWith("endcmap\n"));
        assertTrue(cmap.toString(), cmap.toString().startsWith("name=/Test-H, ordering=(Japan1), registry=(Adobe)"));
    }

    @Test
    public void takesEveryHeaderItemOfALine() throws Exception {
        CMapInfo cmap = read("OneLine-H",
                "/CIDSystemInfo << /Registry (Adobe) /Ordering (Japan1) /Supplement 2 >> def",
                "/CMapName /OneLine-H def /WMode 0 def",
                "1 begincodespacerange",
                "  <00> <80>",
                "endcodespacerange");

        assertEquals("(Adobe)", cmap.getRegistry());
        assertEquals("(Japan1)", cmap.getOrdering());
        assertEquals("2", cmap.getSupplement());
        assertEquals("0", cmap.getWritingMode());
        assertTrue(cmap.isValid());
    }

    @Test
    public void takesAValueThatEndsItsLine() throws Exception {
        CMapInfo cmap = read("Dict-H",
                "/CIDSystemInfo",
                "<< /Registry (Adobe)",
                "/Ordering (UCS)",
                "/Supplement 0",
                ">> def",
                "/CMapName /Dict-H def",
                "/WMode 0 def",
                "1 begincodespacerange",
                "<00> <FF>",
                "endcodespacerange");

        assertEquals("(Adobe)", cmap.getRegistry());
        assertEquals("(UCS)", cmap.getOrdering());
        assertEquals("0", cmap.getSupplement());
        assertTrue(cmap.isValid());
    }
}
