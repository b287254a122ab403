package com.selverix.d2e.util.repositoryindex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selverix.d2e.util.repositoryindex.parm.CounterParm;
import com.selverix.d2e.util.repositoryindex.parm.IndexBuilderParm;
import com.selverix.framework.util.parmobject.ParmObjectReader;
import com.selverix.framework.util.parmobject.ParmObjectWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * IndexBuilder writes test documents with their RE index; Index50Storage reads that index back,
 * and its RE CSV form reads back the same.
 */
public class IndexBuilderTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static CounterParm counter(String name, int start, boolean resetable) throws Exception {
        CounterParm c = new CounterParm();
        c.setName(name);
        c.setStart(start);
        c.setResetable(resetable);
        return c;
    }

    private static Index50Storage load(InputStream in) throws Exception {
        try {
            Index50Storage is = new Index50Storage();
            is.loadIndex(in);
            return is;
        } finally {
            in.close();
        }
    }

    @Test
    public void buildsDocumentsWithAnIndexThatReadsBack() throws Exception {
        IndexBuilderParm parm = new IndexBuilderParm();
        parm.setOutputPath("out");
        // read as from the parm file, so the job variable resolves per file
        parm.setParmByName("FilenamePattern", "batch${job:Batch}.txt");
        parm.setNumberOfSections(1);
        parm.setNumberOfFilesPerSection(2);
        parm.setNumberOfDocPerFile(2);
        // "3-3" makes every document exactly 3 pages.
        parm.setPagesPerDoc("3-3");
        // With 2 pages per section a 3-page document splits into sections of 2 and 1 pages, so 2
        // documents give 4 sections per file.
        parm.setPagesPerSection(2);
        parm.setPageCountIndexName("Pages");
        parm.addFileProperties(counter("Batch", 7, true));
        parm.addFileProperties(counter("Region", 1, false));
        // Account keeps counting across files: 100 and 101 in batch7, 102 and 103 in batch8.
        parm.addDocProperties(counter("Account", 100, true));
        // as main does: the parm file the parm writer wrote, read back with its counter sub-types
        File parmFile = new File(tmp.getRoot(), "IndexBuilderParm.txt");
        // Exported and read back so the counters return as CounterParm sub-types; the builder gets
        // the copy that was read.
        ParmObjectWriter.export(parm, parmFile.getPath(), false, false);
        IndexBuilderParm read = new IndexBuilderParm();
        ParmObjectReader.importParmObject(parmFile, read, null);
        IndexBuilder builder = new IndexBuilder();
        // The output path "out" is taken relative to this directory.
        builder.setParm(read, parmFile.getParentFile());

        builder.doit();

        File out = new File(tmp.getRoot(), "out");
        assertTrue(new File(out, "batch7.txt").isFile());
        byte[] docs = Files.readAllBytes(new File(out, "batch8.txt").toPath());
        Index50Storage index = load(new FileInputStream(new File(out, "batch8.txt.index")));
        assertArrayEquals(new String[] {"Batch", "Region"}, index.getFileIndexNames());
        // In the second file Batch has moved on to 8, while Region is still 1.
        assertArrayEquals(new String[] {"8", "1"}, index.getFileIndexValues());
        // The page count index named by setPageCountIndexName follows the document properties.
        assertArrayEquals(new String[] {"Account", "Pages"}, index.getDocIndexNames());
        assertEquals(2, index.getTopicCount());
        // Topic 1 is the second document of batch8: Account 103, 3 pages.
        assertArrayEquals(new String[] {"103", "3"}, index.getTopic(1).getValues());
        // two sections per document (2 pages and 1 page), each addressing its own text
        assertEquals(4, index.getSectionCount());
        IndexSectionHolder sections = index.getSectionHolder();
        // Lo and hi are 1-based and inclusive, so the text starts at index lo − 1 and is hi − lo +
        // 1 bytes long.
        int lo = (int) sections.getLo(2);
        int hi = (int) sections.getHi(2);
        String third = new String(docs, lo - 1, hi - lo + 1, "US-ASCII");
        assertTrue(third, third.startsWith("Hi, this is a test document, page=1, section=3\nAccount = 103\n"));
        // The 0-based index hi is the byte just after the section: a form feed, 12.
        assertEquals(12, docs[hi]);

        ByteArrayOutputStream csv = new ByteArrayOutputStream();
        index.saveIndexReCsvFormat(csv);
        // loadIndex reads the CSV form as well as the form the builder wrote.
        Index50Storage again = load(new ByteArrayInputStream(csv.toByteArray()));
        assertEquals(2, again.getTopicCount());
        assertArrayEquals(new String[] {"103", "3"}, again.getTopic(1).getValues());
        assertEquals(4, again.getSectionCount());
        // Section bounds survive the CSV round trip.
        assertEquals(hi, again.getSectionHolder().getHi(2));
    }

    @Test
    public void writesTheFileIndexOfASingleFileProperty() throws Exception {
        IndexBuilderParm parm = new IndexBuilderParm();
        parm.setOutputPath("one");
        parm.setFilenamePattern("one.txt");
        parm.setNumberOfSections(1);
        parm.setNumberOfFilesPerSection(1);
        parm.setNumberOfDocPerFile(1);
        parm.setPagesPerDoc("1-1");
        parm.addFileProperties(counter("Batch", 7, true));
        parm.addDocProperties(counter("Account", 100, true));
        IndexBuilder builder = new IndexBuilder();
        builder.setParm(parm, tmp.getRoot());

        builder.doit();

        Index50Storage index = load(new FileInputStream(new File(tmp.getRoot(), "one/one.txt.index")));
        // A single file property is still written as a one-element file index.
        assertArrayEquals(new String[] {"Batch"}, index.getFileIndexNames());
        assertArrayEquals(new String[] {"7"}, index.getFileIndexValues());
    }

    @Test
    public void emptyLastValuesReadBackFromCsv() throws Exception {
        Index50Storage is = new Index50Storage();
        // Empty values in the last column end a CSV line with an empty field; they must read back
        // as "" and not be dropped.
        is.setFileIndex(new String[] {"Batch", "Region"}, new String[] {"8", ""});
        is.setDocIndexNames(new String[] {"Account", "Name"});
        Index50Topic topic = new Index50Topic();
        topic.setValues(new String[] {"103", ""});
        topic.addSectionNumber(1, 1);
        is.addSection(1, 10, 1);
        is.addTopic(topic);
        ByteArrayOutputStream csv = new ByteArrayOutputStream();
        is.saveIndexReCsvFormat(csv);

        Index50Storage again = load(new ByteArrayInputStream(csv.toByteArray()));
        assertArrayEquals(new String[] {"8", ""}, again.getFileIndexValues());
        assertArrayEquals(new String[] {"103", ""}, again.getTopic(0).getValues());
    }
}
