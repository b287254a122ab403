package com.selverix.d2e.transform.common.afm;

import static org.junit.Assert.assertEquals;

import com.selverix.d2e.io.IoUtility;
import com.selverix.d2e.parm.FileDef;
import com.selverix.d2e.parm.FileDefList;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * AfmReader takes the global metrics and the width of every character line from an AFM file;
 * codes the file does not define get the width of the space.
 */
public class AfmReaderTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void everyCharacterLineGivesItsWidth() throws Exception {
        List<String> lines = new ArrayList<>(Arrays.asList(
                "StartFontMetrics 4.1",
                "Comment A plain font for the test",
                "FontName Test-Regular",
                "FullName Test Regular",
                "Ascender 718",
                "Descender -207",
                "StartCharMetrics 95"));
        // Codes 32 to 126 are 95 lines, matching StartCharMetrics 95. Each width is the code times
        // 5, so the space is 160.
        for (int c = 32; c < 127; c++)
            lines.add("C " + c + " ; WX " + (c * 5) + " ; N " + (c == 32 ? "space" : "g" + c) + " ; B 0 0 10 10 ;");
        lines.add("EndCharMetrics");
        lines.add("EndFontMetrics");
        File file = tmp.newFile("Test.afm");
        // Written as ISO-8859-1, one byte per character.
        Files.write(file.toPath(), lines, StandardCharsets.ISO_8859_1);
        FileDefList list = new FileDefList("afm");
        list.addEntry(new FileDef(file.getPath()));

        AfmReader afm = (AfmReader) new AfmReader(new IoUtility(), list, "Test").getResource();

        assertEquals(718, afm.getAscender());
        assertEquals(-207, afm.getDescender());
        assertEquals("Test Regular", afm.getFullName());
        for (int c = 32; c < 127; c++)
            assertEquals("width of " + c, c * 5, afm.getCharMetric(c).getWidth());
        // Code 200 has no line, so it takes the space's width, 32 * 5 = 160.
        assertEquals(160, afm.getCharMetric(200).getWidth());
    }
}
