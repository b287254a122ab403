package com.selverix.d2e.examples.indexwriter;

import static org.junit.Assert.assertEquals;

import com.selverix.d2e.io.IoUtility;
import com.selverix.d2e.transform.common.xif.index.IndexEntry;
import com.selverix.d2e.transform.common.xif.index.IndexTable;
import com.selverix.d2e.xdc.component.indexwriter.parm.IndexWriterParmExtension;
import com.selverix.d2e.xdc.component.indexwriter.parm.WriterSettingsEntry;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The XML index writer example: the index file it writes for the documents handed to it.
 */
public class XmlIndexWriterTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Builds a plain field entry of the XFT field type.
     */
    private static IndexEntry field(String name, String value) {
        IndexEntry e = new IndexEntry(IndexEntry.TYPE_XFT_FIELD);
        e.setXftField(name, value);
        return e;
    }

    /**
     * Only the "output" writer setting is configured. Each element of documents is one document's
     * list of entries. The file is read back as UTF-8, the encoding the header declares.
     */
    private String write(ArrayList documents) throws Exception {
        File out = new File(folder.getRoot(), "index.xml");
        WriterSettingsEntry output = new WriterSettingsEntry();
        output.setKey("output");
        output.setValue(out.getPath());
        IndexWriterParmExtension parms = new IndexWriterParmExtension();
        parms.putWriterSettings(output);

        XmlIndexWriter writer = new XmlIndexWriter();
        writer.open(parms, new IoUtility(), 1);
        // The documents are handed over in one call. onComplete then finishes the file.
        writer.onSizeSet(documents);
        writer.onComplete();
        return new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void writesOneEntryPerDocumentWithItsFields() throws Exception {
        ArrayList first = new ArrayList();
        first.add(field("ACCOUNT", "4711"));
        first.add(field("DOCUMENT_OFFSET_KEY", "0"));
        first.add(field("DOCUMENT_SIZE_KEY", "1200"));
        ArrayList second = new ArrayList();
        second.add(field("ACCOUNT", "4712"));
        ArrayList documents = new ArrayList();
        documents.add(first);
        // Entries are numbered from 1 in list order. Every line ends in CRLF, including the one
        // after </index>.
        documents.add(second);

        // Each piece goes out as one record; the writer's own bookkeeping fields stay out.
        assertEquals(String.join("\r\n",
                "<?xml version=\"1.0\" encoding=\"UTF-8\"?>",
                "<index>",
                "    <entry number=\"1\">",
                "        <field>",
                "            <name>ACCOUNT</name>",
                "            <value>4711</value>",
                "        </field>",
                "    </entry>",
                "    <entry number=\"2\">",
                "        <field>",
                "            <name>ACCOUNT</name>",
                "            <value>4712</value>",
                "        </field>",
                "    </entry>",
                "</index>",
                ""), write(documents));
    }

    @Test
    public void writesTablesRowByRowAndTlesAndComments() throws Exception {
        // Rows and columns are numbered from 0, unlike entries, which start at 1.
        IndexTable table = new IndexTable("ITEMS");
        ArrayList row0 = new ArrayList();
        row0.add("pen");
        row0.add("2");
        ArrayList row1 = new ArrayList();
        // The second row has one column fewer. Only the columns a row holds are written.
        row1.add("ink");
        // The number passed with each row is the row number that appears in the output.
        table.putList(row0, 0);
        table.putList(row1, 1);
        IndexEntry tableEntry = new IndexEntry(IndexEntry.TYPE_TABLE);
        tableEntry.setTable(table);
        IndexEntry tle = new IndexEntry(IndexEntry.TYPE_TLE);
        tle.setTle("CUSTOMER", "Smith");
        IndexEntry comment = new IndexEntry(IndexEntry.TYPE_COMMENT);
        comment.setComment("NOTE", "late");
        // Output follows the order of the entries in the document: table, then tle, then comment.
        ArrayList document = new ArrayList();
        document.add(tableEntry);
        document.add(tle);
        document.add(comment);
        ArrayList documents = new ArrayList();
        documents.add(document);

        assertEquals(String.join("\r\n",
                "<?xml version=\"1.0\" encoding=\"UTF-8\"?>",
                "<index>",
                "    <entry number=\"1\">",
                "        <table>",
                "            <name>ITEMS</name>",
                "            <row number=\"0\">",
                "                <column number=\"0\">",
                "                    <value>pen</value>",
                "                </column>",
                "                <column number=\"1\">",
                "                    <value>2</value>",
                "                </column>",
                "            </row>",
                "            <row number=\"1\">",
                "                <column number=\"0\">",
                "                    <value>ink</value>",
                "                </column>",
                "            </row>",
                "        </table>",
                "        <tlefield>",
                "            <name>CUSTOMER</name>",
                "            <value>Smith</value>",
                "        </tlefield>",
                "        <commentfield>",
                "            <name>NOTE</name>",
                "            <value>late</value>",
                "        </commentfield>",
                "    </entry>",
                "</index>",
                ""), write(documents));
    }

    @Test
    public void escapesAmpersandsAndAngleBracketsInNamesAndValues() throws Exception {
        IndexEntry tle = new IndexEntry(IndexEntry.TYPE_TLE);
        tle.setTle("CUSTOMER", "Smith & Sons");
        ArrayList document = new ArrayList();
        // &, < and > are escaped in both names and values.
        document.add(field("R&D", "<none>"));
        document.add(tle);
        ArrayList documents = new ArrayList();
        documents.add(document);

        assertEquals(String.join("\r\n",
                "<?xml version=\"1.0\" encoding=\"UTF-8\"?>",
                "<index>",
                "    <entry number=\"1\">",
                "        <field>",
                "            <name>R&amp;D</name>",
                "            <value>&lt;none&gt;</value>",
                "        </field>",
                "        <tlefield>",
                "            <name>CUSTOMER</name>",
                "            <value>Smith &amp; Sons</value>",
                "        </tlefield>",
                "    </entry>",
                "</index>",
                ""), write(documents));
    }

    @Test
    public void writesNothingWithoutAnOutputSetting() throws Exception {
        IndexWriterParmExtension parms = new IndexWriterParmExtension();
        WriterSettingsEntry output = new WriterSettingsEntry();
        output.setKey("output");
        // With a null output value the writer creates no file at all, even for a document.
        output.setValue(null);
        parms.putWriterSettings(output);
        XmlIndexWriter writer = new XmlIndexWriter();
        writer.open(parms, new IoUtility(), 1);
        ArrayList documents = new ArrayList();
        // One empty document is still handed over, so the writer is given something it could
        // write.
        documents.add(new ArrayList());
        writer.onSizeSet(documents);
        writer.onComplete();
        // The folder stays empty.
        assertEquals(0, folder.getRoot().list().length);
    }
}
