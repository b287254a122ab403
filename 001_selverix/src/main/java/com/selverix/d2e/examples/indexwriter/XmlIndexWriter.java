/*
 * Writes document index data as XML to a file named by the writer's "output" setting. open creates
 * the stream and writes the XML declaration, each onSizeSet call appends one index element built
 * from the collected entries, and onComplete closes the stream, so calls are expected in that
 * order. The opened flag is shared by all three: when no output path is configured, open leaves it
 * false and the later calls write and close nothing. Inside an index element, XFT fields, tables,
 * TLE pairs and comments become nested elements, and document meta-data fields are skipped.
 */
package com.selverix.d2e.examples.indexwriter;

import com.selverix.d2e.exceptions.SelverixException;
import com.selverix.d2e.exceptions.SelverixIOException;
import com.selverix.d2e.io.D2EOutputStream;
import com.selverix.d2e.io.IoUtility;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.JobMessages2;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.transform.common.xif.index.IndexTable;
import com.selverix.d2e.transform.common.xif.index.IndexEntry;
import com.selverix.d2e.transform.common.xif.index.KeyValue;
import com.selverix.d2e.xdc.component.indexwriter.parm.WriterSettingsParmHandler;
import com.selverix.d2e.xdc.component.indexwriter.parm.IndexWriterNameValuePairParmHandler;
import com.selverix.d2e.xdc.component.indexwriter.parm.IndexWriterParmExtension;
import com.selverix.d2e.xdc.component.indexwriter.IndexWriter;

import java.io.IOException;
import java.util.ArrayList;

public class XmlIndexWriter extends IndexWriter {
    private static final String OUTPUT_PARM = "output";
    /**
     * Cast from the parm given to open and then again to WriterSettingsParmHandler for the lookup,
     * so the handler must implement both types.
     */
    private IndexWriterParmExtension parmHandler;
    /**
     * Package-private and set only in open; onSizeSet and onComplete touch it only while opened is
     * true.
     */
    D2EOutputStream outputStream;
    private boolean opened = false;

    public XmlIndexWriter() {
    }

    public void open(ParmHandler parm, IoUtility ioUtil, int inputDocNumber)
            throws SelverixException {
        this.parmHandler = (IndexWriterParmExtension) parm;

        /* 
        * Open output file for writing
        *
        */
        String outputPath =
                ((IndexWriterNameValuePairParmHandler) ((WriterSettingsParmHandler) parmHandler).getWriterSettingsByName(
                        OUTPUT_PARM)).getValue();

        if ((outputPath != null)) {
            try {
                // The input document number is passed to createOutputStream as a decimal string
                // together with the configured path.
                this.outputStream =
                        ioUtil.createOutputStream("{CRLF}", outputPath, String.valueOf(inputDocNumber));

                // The declaration is written right away, so the file begins with it even if
                // onSizeSet is never called.
                writeXmlHeader();

                // Set only after the stream and header succeed; if either throws, opened keeps its
                // earlier value and the failure is rethrown as a SelverixException carrying a
                // GENERIC_ERROR message with the original text.
                opened = true;
            } catch (SelverixIOException xioe) {
                Message msg= new Message(JobMessages2.GENERIC_ERROR, xioe.getLocalizedMessage());
                throw new SelverixException(xioe, msg);
            } catch (IOException ioe) {
                Message msg= new Message(JobMessages2.GENERIC_ERROR, ioe.getLocalizedMessage());
                throw new SelverixException(ioe, msg);
            }
        } else {
            opened = false;
        }
    }

    public void onSizeSet(ArrayList collector) throws SelverixException {
        // A null collector or an unopened writer is passed over without error; each call writes a
        // complete index element, so several calls give several index elements in one file.
        if ((null != collector) && opened) {
            try {
                writeIndexEntries(collector);
            } catch (IOException ioe) {
                Message msg= new Message(JobMessages2.GENERIC_ERROR, ioe.getLocalizedMessage());
                throw new SelverixException(ioe, msg);
            }
        }
    }

    public void onComplete() throws SelverixException {
        try {
            if (opened) {
                // Closing only when opened means onComplete does nothing after an open that found
                // no output path.
                this.outputStream.close();
            }
        } catch (IOException e) {
            Message msg= new Message(JobMessages2.GENERIC_ERROR, e.getLocalizedMessage());
            throw new SelverixException(e, msg);
        }
    }

    private void writeXmlHeader() throws IOException {
        String docVersion = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";

        outputStream.write(docVersion.getBytes());
    }

    private static String escapeXml(String text) {
        if (text == null) {
            // Null passes through, and concatenating it into a tag writes the text "null".
            return null;
        }
        // Ampersands are replaced first so that the entities added for < and > are not escaped
        // again; for example "a<b&c" becomes "a&lt;b&amp;c".
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * Writes one index element for each call. Names and values are XML-escaped, and no line breaks
     * are written between tags.
     */
    private void writeIndexEntries(ArrayList collector) throws IOException {
        // XFT fields whose keys equal one of these four names hold document meta data and are left
        // out of the XML.
        String docOffsetKey = "DOCUMENT_OFFSET_KEY";
        String docSizeKey = "DOCUMENT_SIZE_KEY";
        String docNumKey = "DOCUMENT_NUMBER_KEY";
        String docOutputKey = "DOCUMENT_OUTPUT_KEY";

        String indexBeginTag = "<index>";
        String indexEndTag = "</index>";
        String entry = "    <entry number=";
        String entryClose = "    </entry>";
        String column = "                <column number=";
        String columnClose = "                </column>";
        String field = "        <field>";
        String fieldName = "            <name>";
        String fieldNameClose = "</name>";
        String fieldValue = "            <value>";
        String fieldValueClose = "</value>";
        String fieldClose = "        </field>";
        String table = "        <table>";
        String tableClose = "        </table>";
        String row = "            <row number=";
        String rowClose = "            </row>";
        String tleField = "        <tlefield>";
        String tleFieldClose = "        </tlefield>";
        String commentField = "        <commentfield>";
        String commentFieldClose = "        </commentfield>";

        outputStream.write(indexBeginTag.getBytes());

        //Start writing out document index data
        int numEntries = 0;

        // Each element of collector is an ArrayList of IndexEntry objects for one document; entry
        // numbers count from 1, so the third list is written as <entry number="3">.
        for (int i = 0; i < collector.size(); i++) {
            // write entry tag
            outputStream.write(new String(entry + "\"" + (int) (i + 1) +
                    "\">").getBytes());

            ArrayList entryArray = (ArrayList) collector.get(i);

            //Write out fields if any
            for (int j = 0; j < entryArray.size(); j++) {
                // An entry whose type is none of the codes handled below writes nothing inside the
                // entry element.
                IndexEntry entryItem = (IndexEntry) entryArray.get(j);

                //Handle fields in XFT
                if (entryItem.getType() == 1) {
                    // An XFT pair becomes a field element with name and value children unless its
                    // key is one of the meta-data names.
                    KeyValue kv = entryItem.getXftField();

                    String key = kv.getKey();
                    String value = kv.getValue();

                    //Skip writing out document meta data fields
                    if (key.equals(docOffsetKey) || key.equals(docSizeKey) ||
                            key.equals(docOutputKey) ||
                            key.equals(docNumKey)) {
                    } else {
                        //write out field tag
                        outputStream.write(new String(field).getBytes());

                        //write out field tag's name element
                        outputStream.write((new String(fieldName + escapeXml(key) +
                            fieldNameClose)).getBytes());

                        //write out field tag's value element
                        outputStream.write((new String(fieldValue + escapeXml(value) +
                            fieldValueClose)).getBytes());

                        //write field tag close
                        outputStream.write((new String(fieldClose)).getBytes());
                    }
                }
                //Handle Tables
                else if (entryItem.getType() == 2) {
                    // A table becomes a table element whose first child is a name element,
                    // followed by one row element per list in the table.
                    IndexTable tblOfCells = entryItem.getTable();

                    String tblName = tblOfCells.getName();

                    //write table tag and table name element
                    outputStream.write((new String(table)).getBytes());
                    outputStream.write((new String(fieldName + escapeXml(tblName) +
                        fieldNameClose)).getBytes());

                    // Row numbers count from 0, unlike entry numbers, so a two-row table gives
                    // rows "0" and "1"; column numbers within a row also count from 0.
                    int rowSize = tblOfCells.getSize();

                    //Write out rows
                    for (int k = 0; k < rowSize; k++) {
                        //write row tag with row number attribute
                        outputStream.write((new String(row + "\"" + k +
                            "\">")).getBytes());

                        //Write out cols
                        ArrayList oneRow = tblOfCells.getList(k);

                        for (int l = 0; l < oneRow.size(); l++) {
                            // Each cell must be a String; its text is escaped before it is written
                            // as the column's value.
                            String value = (String) oneRow.get(l);

                            //write column tag with column number attribute
                            outputStream.write((new String(column + "\"" + l +
                                "\">")).getBytes());

                            //write column value tag
                            outputStream.write((new String("                    " +
                                "<value>" + escapeXml(value) + "</value>")).getBytes());

                            //write col tag close
                            outputStream.write((new String(columnClose)).getBytes());
                        }

                        //write out row end tag
                        outputStream.write(new String(rowClose).getBytes());
                    }

                    //write out table close tag
                    outputStream.write(new String(tableClose).getBytes());
                }
                //Handle PROCESSING_INFO
                else if (entryItem.getType() == 5) {
                    KeyValue kv = entryItem.getInfo();
                    String key = kv.getKey();
                    String value = kv.getValue();
                    if (!(key.equals(docOffsetKey) ||
                            key.equals(docSizeKey) || key.equals(docOutputKey) ||
                            key.equals(docNumKey))) {
                    }
                }
                //Handle TLE
                else if (entryItem.getType() == 3) {
                    KeyValue kv = entryItem.getTle();
                    String key = kv.getKey();
                    String value = kv.getValue();

                    // A TLE pair uses the same name and value children as a field but inside a
                    // tlefield element, and its key is not checked against the meta-data names.
                    outputStream.write(new String(tleField).getBytes());

                    outputStream.write((new String(fieldName + escapeXml(key) +
                        fieldNameClose)).getBytes());

                    //write out field tag's value element
                    outputStream.write((new String(fieldValue + escapeXml(value) +
                        fieldValueClose)).getBytes());

                    //write field tag close
                    outputStream.write((new String(tleFieldClose)).getBytes());
                }
                //Handle comments
                else if (entryItem.getType() == 4) {
                    KeyValue kv = entryItem.getComment();
                    String key = kv.getKey();
                    String value = kv.getValue();

                    // Comment pairs are written like TLE pairs but inside a commentfield element,
                    // again with no meta-data filtering.
                    outputStream.write(new String(commentField).getBytes());

                    outputStream.write((new String(fieldName + escapeXml(key) +
                        fieldNameClose)).getBytes());

                    //write out field tag's value element
                    outputStream.write((new String(fieldValue + escapeXml(value) +
                        fieldValueClose)).getBytes());

                    //write field tag close
                    outputStream.write((new String(commentFieldClose)).getBytes());
                }
            }

            //write out entry tag close
            outputStream.write(new String(entryClose).getBytes());
        }

        // The closing tag ends this call's index element; the stream stays open for further
        // onSizeSet calls until onComplete.
        outputStream.write(indexEndTag.getBytes());
    }
}
