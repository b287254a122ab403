/*
 * Writes XFT extraction results as an XML document through a PrintStreamXmlWriter, driven by
 * XftEvent callbacks. beginFile must come first: it opens a numbered output file and leaves the
 * root element open, and endFile closes that element and the stream. Between them, the document,
 * section, field, table, row and page-end calls emit nested elements, and the caller must pair
 * each start with its end because the writer itself checks no nesting. Only inTable and lastRow
 * carry state between calls: writeRow records the last row, and its cell bounds become colwidth
 * elements at page breaks and at table end when locations are included. Text results are split
 * into one record element per line.
 */
package com.selverix.d2e.xdc.component.xftwriter;

import com.selverix.d2e.io.D2EOutputStream;
import com.selverix.d2e.io.IoUtility;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.JobMessages2;
import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.transform.common.pagefilter.XftTable;
import com.selverix.d2e.transform.common.pagefilter.XftApplication;
import com.selverix.d2e.transform.common.pagefilter.Region;
import com.selverix.d2e.transform.common.pagefilter.XftColumn;
import com.selverix.d2e.transform.common.pagefilter.XftSectionResult;
import com.selverix.d2e.transform.common.pagefilter.PageLocatorException;
import com.selverix.d2e.transform.common.pagefilter.PageFormEntry;
import com.selverix.d2e.transform.common.pagefilter.FragmentWrapper;
import com.selverix.d2e.transform.common.pagefilter.XftFieldException;
import com.selverix.d2e.transform.common.pagefilter.RuleInput;
import com.selverix.d2e.transform.common.pagefilter.XftEvent;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.util.xml.Attribute;
import com.selverix.d2e.util.xml.PrintStreamXmlWriter;
import com.selverix.d2e.xdc.component.xftwriter.parm.XftWriterParm;

import java.awt.Rectangle;
import java.io.IOException;
import java.io.PrintStream;
import java.text.DateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;

public class XftResultWriter {
    //~ Static fields/initializers -----------------------------------------------------------------

    // The XFT Document file is made of these elements and attributes.
    protected static final String ROOT_ELEMENT = "xft", DOCUMENT_ELEMENT = "document",
            SECTION_ELEMENT = "section",
            START_SECTION_ELEMENT = "startsection",
            FIELD_ELEMENT = "field",
            RESULT_ELEMENT = "result",
            RECORD_ELEMENT = "record", END_SECTION_ELEMENT = "endsection",
            START_TABLE_ELEMENT = "starttable", END_TABLE_ELEMENT = "endtable",
            COLUMNS_ELEMENT = "columns", COLUMN_ELEMENT = "column", ROWS_ELEMENT = "rows",
            TABLE_ELEMENT = "table", PAGE_BREAK_ELEMENT = "pagebreak",
            COL_WIDTH_ELEMENT = "colwidth", ROW_ELEMENT = "row", CELL_ELEMENT = "cell",
            NAME_ATTR = "name", PAGE_ATTR = "page", NUMBER_ATTR = "number", COL_ATTR = "col",
            WIDTH_ATTR = "width", X_ATTR = "x", Y_ATTR = "y", W_ATTR = "w", H_ATTR = "h";
    /**
     * One DebugContext per write step, each looked up once by name; the methods use them for entry
     * and exit tracing and for level-gated logging.
     */
    private static final DebugContext fileStartLog =
        Debug.getDC(
            "com.selverix.d2e.xdc.component.xftwriter.XftWriter.FileStart");

    private static final DebugContext fileEndLog =
        Debug.getDC(
            "com.selverix.d2e.xdc.component.xftwriter.XftWriter.FileEnd");

    private static final DebugContext documentStartLog =
        Debug.getDC(
            "com.selverix.d2e.xdc.component.xftwriter.XftWriter.DocumentStart");

    private static final DebugContext documentEndLog =
        Debug.getDC(
            "com.selverix.d2e.xdc.component.xftwriter.XftWriter.DocumentEnd");

    private static final DebugContext sectionStartLog =
        Debug.getDC(
            "com.selverix.d2e.xdc.component.xftwriter.XftWriter.SectionStart");

    private static final DebugContext sectionEndLog =
        Debug.getDC(
            "com.selverix.d2e.xdc.component.xftwriter.XftWriter.SectionEnd");

    private static final DebugContext tableStartLog =
        Debug.getDC(
            "com.selverix.d2e.xdc.component.xftwriter.XftWriter.TableStart");

    private static final DebugContext tableEndLog =
        Debug.getDC(
            "com.selverix.d2e.xdc.component.xftwriter.XftWriter.TableEnd");

    private static final DebugContext tableRowLog =
        Debug.getDC(
            "com.selverix.d2e.xdc.component.xftwriter.XftWriter.TableRow");

    private static final DebugContext pageEndLog =
        Debug.getDC(
            "com.selverix.d2e.xdc.component.xftwriter.XftWriter.PageEnd");

    private static final DebugContext boundingBoxLog =
        Debug.getDC(
            "com.selverix.d2e.xdc.component.xftwriter.XftWriter.AddBoundingBoxAttributes");

    private static final DebugContext fieldProcessedLog =
        Debug.getDC(
            "com.selverix.d2e.xdc.component.xftwriter.XftWriter.FieldProcessed");

    private static final DebugContext outputRecordsLog =
        Debug.getDC(
            "com.selverix.d2e.xdc.component.xftwriter.XftWriter.OutputRecords");

    private static final DebugContext columnWidthsLog =
        Debug.getDC(
            "com.selverix.d2e.xdc.component.xftwriter.XftWriter.writeColumnWidths");

    //~ Instance fields ----------------------------------------------------------------------------

    private XftWriterParm   settings;
    /**
     * Created anew in each beginFile and closed in endFile; xmlWriter writes all of its XML
     * through this stream.
     */
    private PrintStream     printStream; // I/O
    private PrintStreamXmlWriter xmlWriter;
    private boolean         ready = false; // true while the output file is open
    /**
     * True between writeTableStart and writeTableEnd; writePageEnd emits a pagebreak only while it
     * is set.
     */
    private boolean         inTable = false;
    private Region          lastRow = null; // Used for column widths at page breaks and table end
    /**
     * Counts files opened by this writer and is passed as a string to createOutputStream, so the
     * first file gets "1", the second "2", and so on.
     */
    private int             fileCount = 0;
    private IoUtility       ioUtility;

    //~ Constructors -------------------------------------------------------------------------------
    public XftResultWriter(XftWriterParm settings, IoUtility ioUtility) {
        this.settings = settings;
        this.ioUtility = ioUtility;
    }

    //~ Methods ------------------------------------------------------------------------------------

    /**
     * This method creates the output file.
     * @exception XftWriteException if an exception occurs
     */
    public void beginFile(XftEvent event) throws XftWriteException {
        DebugContext Ldc = fileStartLog;
        Ldc.entry();
        // Cleared before anything is opened, so a failure below leaves isWriterReady returning
        // false.
        ready = false;

        D2EOutputStream os = null;

        try {
            // Incremented before the stream is created so the number handed to createOutputStream
            // is already the new one.
            fileCount++;

            FileDefList parm = settings.getOutputFile();
            os = this.ioUtility.createOutputStream(parm, String.valueOf(fileCount));
            printStream = new PrintStream(os);
            Ldc.log(5, "Output file={0}", os.getLocationName());
            this.xmlWriter = new PrintStreamXmlWriter(printStream);
        } catch (Exception e) {
            // Undo the increment so a retried beginFile reuses the same file number.
            fileCount--;
            // Any failure, from creating the stream or building the writers, is rethrown as an
            // XftWriteException whose message carries e.toString().
            XftWriteException ee = new XftWriteException(new Message(JobMessages2.EXCEPTION, e.toString()));
            Ldc.exception(ee);
            throw ee;
        }

        ready = true;

        // The XML prolog and a timestamp comment come before the root element; the date uses the
        // default locale's date-time format.
        xmlWriter.startDocument();
        DateFormat df = DateFormat.getDateTimeInstance();
        xmlWriter.comment("XFT Results generated on "+df.format(new Date(System.currentTimeMillis())));

        // The root element stays open until endFile closes it.
        xmlWriter.startElement(ROOT_ELEMENT);
        Ldc.exit();
    }

    /**
     *  This method closes the file
     *
     * @param  event                                 Captured XftEvent describing this activity
     * @exception  XftWriteException  Thrown on I/O errors
     */
    public void endFile(XftEvent event) throws XftWriteException {
        DebugContext Ldc = fileEndLog;
        Ldc.entry();
        // Cleared first so the writer reports not ready even if closing fails below.
        ready = false;

        xmlWriter.endElement(ROOT_ELEMENT);

        try {
            // PrintStream does not throw on write errors; checkError after close reports any error
            // seen while writing or flushing, which is turned into an IOException and then
            // wrapped.
            printStream.close();
            if (printStream.checkError()) {
                throw new IOException("Error writing output file");
            }
        } catch (Exception e) {
            XftWriteException ee = new XftWriteException(new Message(JobMessages2.EXCEPTION, e.toString()));
            Ldc.exception(ee);
            throw ee;
        }
        Ldc.exit();
    }

    public void writeDocumentStart(XftEvent event) {
        DebugContext Ldc = documentStartLog;
        Ldc.entry();

        // The document element, named from the event, stays open until writeDocumentEnd.
        xmlWriter.startElement(
            DOCUMENT_ELEMENT,
            new Attribute[] { new Attribute(NAME_ATTR, event.getDocumentName()) });
        Ldc.exit();
    }

    public void writeDocumentEnd(XftEvent event) {
        DebugContext Ldc = documentEndLog;
        Ldc.entry();

        xmlWriter.endElement(DOCUMENT_ELEMENT);
        Ldc.exit();
    }

    public void writeSectionStart(XftEvent event) {
        DebugContext Ldc = documentStartLog;
        Ldc.entry();

        // Start the new section
        xmlWriter.startElement(
            SECTION_ELEMENT,
            new Attribute[] { new Attribute(NAME_ATTR, event.getSectionName()) });

        // The start section element has no content, only the starting page.

        Attribute[] attrs = new Attribute[] { new Attribute(PAGE_ATTR, event.getSectionResult().getStartOffset())};
        // startsection is written as an empty element carrying only the section's start offset as
        // its page attribute; the section element stays open until writeSectionEnd.
        xmlWriter.startElement(START_SECTION_ELEMENT, attrs);
        xmlWriter.endElement(START_SECTION_ELEMENT);
        Ldc.exit();
    }

    public void writeSectionEnd(XftEvent event) {
        DebugContext Ldc = sectionEndLog;
        Ldc.entry();

        XftSectionResult sr = event.getSectionResult();
        Rectangle boundsBox = sr.getContentBounds();
        Attribute[] attrs;

        // With locations enabled and known bounds the array has five slots: slot 0 for the page
        // and slots 1 to 4 for x, y, w, h filled by addBoundingBoxAttributes; otherwise only the
        // page slot.
        if (settings.getIncludeLocations() && boundsBox != null) {
            attrs = new Attribute[5];
            addBoundingBoxAttributes(attrs, boundsBox);
        } else {
            attrs = new Attribute[1];
        }

        // Slot 0 is filled after the bounding box so both array sizes share the same page
        // position.
        attrs[0] = new Attribute(PAGE_ATTR, sr.getEndOffset());
        xmlWriter.startElement(END_SECTION_ELEMENT, attrs);
        xmlWriter.endElement(END_SECTION_ELEMENT);
        // Closes the section element opened in writeSectionStart.
        xmlWriter.endElement(SECTION_ELEMENT);
        Ldc.exit();
    }

    public void writeField(XftEvent event) throws PageLocatorException {
        DebugContext Ldc = fieldProcessedLog;
        Ldc.entry();

        PageFormEntry fe = event.getFormEntry();

        // An event without a form entry writes nothing at all.
        if (fe != null) {
            xmlWriter.startElement(
                FIELD_ELEMENT,
                new Attribute[] { new Attribute(NAME_ATTR, fe.getName())});

            Attribute[] attrs;

            if (settings.getIncludeLocations()) {
                attrs = new Attribute[5];
                addBoundingBoxAttributes(attrs,fe.getResult().getBounds());
            } else {
                attrs = new Attribute[1];
            }

            // The page attribute of a field result comes from the entry's timestamp.
            attrs[0] = new Attribute(PAGE_ATTR, fe.getTimestamp());
            xmlWriter.startElement(RESULT_ELEMENT, attrs);
            String s = fe.getResult().getResultString();

            // A null or empty result string still yields an empty result element with no records.
            if (s != null) {
                // The level check avoids building the log string when level 9 is off.
                if (Ldc.isEnabled(9)) {
                    Ldc.log(9, "field=" + fe.getName() + ", data=" + s);
                }

                if (s.length() > 0) {
                    writeRecords(s);
                }
            }

            xmlWriter.endElement(RESULT_ELEMENT);
            xmlWriter.endElement(FIELD_ELEMENT);
        }
        Ldc.exit();
    }

    public void writeTableStart(XftEvent event, XftApplication parms)
        throws XftFieldException {
        DebugContext Ldc = tableStartLog;
        Ldc.entry();

        XftTable table = event.getTable();
        String curSectionName = table.getDocument().getSectionName();
        // The table definition is found through the application by document name, then section
        // name, then table name; column names come from this definition, not from the row data.
        RuleInput tabledef = parms.getTable(table.getDocument().getDocument().getName()).getSection(curSectionName).getTableField(table.getName());

        // Reset so widths from an earlier table's rows are never written for this one.
        inTable = true;
        lastRow = null;
        xmlWriter.startElement(
            TABLE_ELEMENT,
            new Attribute[] { new Attribute(NAME_ATTR, table.getName()) });

        //  Write out the column names
        xmlWriter.startElement(COLUMNS_ELEMENT);
        int colNum = 0;

        // Columns are numbered from 1 in the definition's column-name iteration order.
        for (Iterator colNames = tabledef.getColumnNames().iterator();
                        colNames.hasNext();) {
            colNum++;

            XftColumn column = tabledef.getColumn((String) colNames.next());

            xmlWriter.startElement(
                COLUMN_ELEMENT,
                new Attribute[] {
                    new Attribute(NAME_ATTR, column.getName()),
                    new Attribute(NUMBER_ATTR, colNum)
                });
            xmlWriter.endElement(COLUMN_ELEMENT);
        }

        // The table element stays open; rows and page breaks follow until writeTableEnd.
        xmlWriter.endElement(COLUMNS_ELEMENT);
        Ldc.exit();
    }

    public void writeRow(XftEvent event) throws PageLocatorException {
        DebugContext Ldc = tableRowLog;
        Ldc.entry();

        int cellNum = 0;
        Region row = event.getRow();
        Attribute[] attrs;

        // Rows carry only their vertical position and height; horizontal extents are given per
        // column by writeColumnWidths.
        if (settings.getIncludeLocations()) {
            attrs = new Attribute[3];
            attrs[1] = new Attribute(Y_ATTR, row.getBounds().y);
            attrs[2] = new Attribute(H_ATTR, row.getBounds().height);
        } else {
            attrs = new Attribute[1];
        }

        // The row number is the row's value written as a decimal string.
        attrs[0] = new Attribute(NUMBER_ATTR, Long.toString(row.getValue()));
        xmlWriter.startElement(ROW_ELEMENT, attrs);

        // Cells are numbered from 1 in the order the row enumerates its cell keys, so the third
        // enumerated cell gets col="3" whatever its column's definition number.
        for (Enumeration cellNames = row.getCellKeys();
                        cellNames.hasMoreElements();) {
            FragmentWrapper cell = row.getCell((XftColumn) cellNames.nextElement());
            xmlWriter.startElement(
                CELL_ELEMENT,
                new Attribute[] { new Attribute(COL_ATTR, cellNum + 1) });
            writeRecords(cell.getFragmentText());
            xmlWriter.endElement(CELL_ELEMENT);
            cellNum++;
        }

        xmlWriter.endElement(ROW_ELEMENT);
        // Remembered so the next page break or the table end can write column widths.
        lastRow = row;
        Ldc.exit();
    }

    public void writeTableEnd(XftEvent event) {
        DebugContext Ldc = tableEndLog;
        Ldc.entry();

        XftTable table = event.getTable();
        // Cleared so later page ends outside a table write no pagebreak.
        inTable = false;
        xmlWriter.startElement(
            END_TABLE_ELEMENT,
            new Attribute[] { new Attribute(PAGE_ATTR, Long.toString(table.getEndOffset())) });

        // Widths are written only when locations are included and at least one row has been
        // written in this table.
        if (settings.getIncludeLocations() && lastRow != null) {
            writeColumnWidths();
        }

        xmlWriter.endElement(END_TABLE_ELEMENT);
        xmlWriter.endElement(TABLE_ELEMENT);
        Ldc.exit();
    }

    public void writePageEnd(XftEvent event) {
        DebugContext Ldc = pageEndLog;
        Ldc.entry();

        // A page end outside a table writes nothing; inside one, the pagebreak's number is the
        // source's page length.
        if (inTable) {
            xmlWriter.startElement(
                PAGE_BREAK_ELEMENT,
                new Attribute[] { new Attribute(NUMBER_ATTR, event.getSource().getPageLength()) });

            if (settings.getIncludeLocations() && lastRow != null) {
                writeColumnWidths();
            }

            xmlWriter.endElement(PAGE_BREAK_ELEMENT);
        }
        Ldc.exit();
    }

    /**
     * True from a successful beginFile until endFile begins.
     */
    public boolean isWriterReady() {
        return ready;
    }

    /**
     * This method writes out the column widths.  However the table columns may span
     * pages, and we may not have another row worth of column width data until the next
     * page, when the table is continued.
     * So this column widths data is written both at the pagebreaks and the end of the
     * table (marked by the endtable element).  It's possible that two colwidth elements
     * will be adjacent in the XML document.
     */
    private void writeColumnWidths() {
        DebugContext Ldc = columnWidthsLog;
        Ldc.entry();

        int cellNum = 0;

        // One colwidth per cell of the last row, numbered from 1 in the same enumeration order
        // writeRow uses, with the width taken from the cell's bounds.
        for (Enumeration cells = lastRow.getCellKeys(); cells.hasMoreElements();) {
            XftColumn column = (XftColumn) cells.nextElement();
            FragmentWrapper cell = lastRow.getCell(column);
            xmlWriter.startElement(
                COL_WIDTH_ELEMENT,
                new Attribute[] { new Attribute(NUMBER_ATTR, cellNum + 1), new Attribute(WIDTH_ATTR, cell.getBounds().width) });
            xmlWriter.endElement(COL_WIDTH_ELEMENT);
            cellNum++;
        }
        Ldc.exit();
    }

    /**
     * This method writes the result as record elements, one per line.
     *
     * @param  s  text to write, split at the line separator
     */
    private void writeRecords(String s) {
        DebugContext Ldc = outputRecordsLog;
        Ldc.entry();

        int off = 0;
        // Lines are split on the platform line separator only: with "\r\n" as separator, text
        // using bare "\n" stays a single record.
        String lineSep = System.getProperty("line.separator");

        // With separator "\n", "a\n\nb" gives records "a", "" and "b", while "a\n" gives only "a"
        // because off then equals the length; an empty string gives no records.
        while (off < s.length()) {
            xmlWriter.startElement(RECORD_ELEMENT);

            int index = s.indexOf(lineSep, off);
            if (index == -1) {
                index = s.length();
            }

            xmlWriter.characters(s.substring(off, index));
            // When no separator was found, off becomes length plus separator length, which ends
            // the loop.
            off = index + lineSep.length();
            xmlWriter.endElement(RECORD_ELEMENT);
        }
        Ldc.exit();
    }

    /**
     * Add the x, y, w, h dimensions for views (sections, results, etc.) detected during
     * course of processing.
     *
     * @param  attrs      Attributes to fill at indexes 1 to 4.
     * @param  boundsBox  Detected bounds
     */
    private void addBoundingBoxAttributes(
        Attribute[] attrs,
        Rectangle boundsBox) {
        DebugContext Ldc = boundingBoxLog;
        Ldc.entry();

        // Null bounds leave slots 1 to 4 of the array untouched.
        if (boundsBox != null) {
            attrs[1] = new Attribute(X_ATTR, boundsBox.x);
            attrs[2] = new Attribute(Y_ATTR, boundsBox.y);
            attrs[3] = new Attribute(W_ATTR, boundsBox.width);
            attrs[4] = new Attribute(H_ATTR, boundsBox.height);
        }
        Ldc.exit();
    }
}
