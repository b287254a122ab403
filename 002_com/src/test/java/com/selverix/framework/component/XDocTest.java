package com.selverix.framework.component;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XDocTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Reads to end of stream (-1) and then closes the reader, so every reader passed in is used
     * up.
     */
    private static String read(Reader reader) throws Exception {
        StringBuilder sb = new StringBuilder();
        int c;
        while ((c = reader.read()) != -1) {
            sb.append((char) c);
        }
        reader.close();
        return sb.toString();
    }

    @Test
    public void fileSliceIsReadAndCopied() throws Exception {
        File file = tmp.newFile();
        Files.write(file.toPath(), "0123456789".getBytes(StandardCharsets.US_ASCII));
        // The slice starts at byte offset 2 and is 4 bytes long, so "0123456789" gives "2345".
        // Both the reader and toFile must honour the slice, not the whole file.
        XDoc doc = new XDoc(null, file, 2, 4);
        assertEquals("2345", read(doc.obtainReader()));
        File copy = tmp.newFile();
        doc.toFile(copy);
        assertEquals("2345", new String(Files.readAllBytes(copy.toPath()), StandardCharsets.US_ASCII));
    }

    @Test
    public void stringPartIsKeptAfterSwitchToStream() throws Exception {
        XDoc doc = new XDoc();
        // The first write has six characters, which is above the threshold of 4. The second write
        // therefore lands after the switch, and the read must still begin with "abcdef".
        doc.setCompressThreshold(4);
        Writer writer = doc.obtainWriter();
        writer.write("abcdef");
        // Offset 2 and length 2 of "xxghyy" append only "gh".
        writer.write("xxghyy", 2, 2);
        writer.close();
        assertEquals("abcdefgh", read(doc.obtainReader()));
    }

    @Test
    public void serializedAddedXDocsAreReadBack() throws Exception {
        MultiXDoc multi = new MultiXDoc();
        multi.addXDoc("a", new XDoc("hello"));
        multi.close();
        MultiXDoc copy = new MultiXDoc(multi.serializeMultiXDoc());
        assertEquals("hello", read(copy.obtainReader("a")));
    }

    @Test
    public void earlierEntryKeepsItsBytesAfterSpill() throws Exception {
        MultiXDoc multi = new MultiXDoc();
        multi.setEncoding("UTF-8");
        // "b" has eight characters, which passes the threshold of 5. The earlier entry "a", whose
        // three characters take two bytes each in UTF-8, must still decode unchanged.
        multi.setSpillThreshold(5);
        Writer writer = multi.obtainWriter("a");
        writer.write("\u00e4\u00f6\u00fc");
        writer.close();
        writer = multi.obtainWriter("b");
        writer.write("abcdefgh");
        writer.close();
        multi.close();
        assertEquals("\u00e4\u00f6\u00fc", read(multi.obtainReader("a")));
        assertEquals("abcdefgh", read(multi.obtainReader("b")));
    }
}
