/*
 * Declares the callbacks a page filter listener receives: begin and end pairs for documents,
 * fields and tables, a row start, output start and end, and hooks for formats, fields, sections
 * and a job writer. Implementers also report a format name and a file extension.
 */
package com.selverix.d2e.transform.common.pagefilter;

import com.selverix.jobs.SelverixJob;
import com.selverix.d2e.transform.common.xif.XifPage;

import java.awt.Rectangle;

public interface XftListener {

    abstract void beginDocument (PageLocator locator, XftSectionResult document, String name);

    /**
     * Variant of beginDocument that also passes a clip rectangle for the document.
     */
    abstract void beginDocumentInBounds (PageLocator locator, XftSectionResult document, String name, Rectangle clip);

    abstract void endDocument (PageLocator locator, XftSectionResult document, String name);

    abstract void beginField (PageLocator locator, SectionResultSet results, String formatCode);

    abstract void endField (PageLocator locator, SectionResultSet results, String formatName);

    abstract void startOutput ();

    abstract void endOutput ();

    abstract void handleFormat (XifPage xifPage);

    abstract void processField (PageLocator locator, SectionResultSet result);

    abstract void attachWriter (SelverixJob job, XftApplication xftA);


    abstract void beginTable (PageLocator locator, XftTable table, String tableName);

    abstract void endTable (PageLocator locator,XftTable table, String  tableName);

    abstract void beginRow (PageLocator locator, XftTable table, String name, Region row);

    /**
     * Variant of beginTable that also passes the table's bounds rectangle.
     */
    abstract void beginTableInBounds (PageLocator locator, XftTable table, String name, Rectangle bounds);

    abstract void processSection(PageLocator locator, PageFormEntry section);

    abstract String getFormatName();

    abstract String getFileExtension();
}
