/*
 * Writes one generated document to the output stream inherited from AbstractMetaComponent, through
 * header, page and trailer hooks that the base class calls. Each page's bytes come from
 * XxxPage.getPageBytes, so every page handed to this document must be an XxxPage;
 * XxxGenerator.createPage guarantees that. Header and trailer are fixed text markers.
 */
package com.selverix.d2e.transform.component.xxx.generator;

import com.selverix.d2e.transform.common.AbstractMetaComponent;
import com.selverix.d2e.transform.common.PageWriter;
import com.selverix.d2e.transform.common.TransformPage;
import com.selverix.d2e.transform.common.xif.XifDocument;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.util.queue.ObjectQueue;

import java.io.IOException;

public class DocumentGenerator extends com.selverix.d2e.transform.common.AbstractMetaComponent
{
    private static final DebugContext debug = Debug.getDC("com.selverix.d2e.transform.component.xxx.generator.hvn");

    /** Constructs a document handler
        @param generator the Generator that created this document
        @param document the XifDocument from which we extract information
        @param docIndex the sequence number of this document within the file
     */

    public DocumentGenerator(XxxGenerator generator, XifDocument document, int docIndex, ObjectQueue pageQ)
    {
        super(generator, document, docIndex, pageQ);

        debug.entry();

        // The isEnabled check keeps toString from being built when level-9 tracing is off.
        if (debug.isEnabled(9))
            debug.log(9, toString());

        debug.exit();
    }

    //-----------------------------------------------------------------------

    public String toString()
    {
        return new StringBuffer()
               .toString();
    }

    //-----------------------------------------------------------------------

    protected void writePage(PageWriter writer, TransformPage page)
                throws IOException
    {
        // The cast throws ClassCastException for any other TransformPage subtype. For a page whose
        // data reports a page count of 3, this writes the bytes of "XxxGenerator page 3" in the
        // platform default charset.
        outputStream.write(((XxxPage)page).getPageBytes());
    }

    //-----------------------------------------------------------------------

    protected void writeTrailer()
                throws IOException
    {
        String trailer = "Postamble";
        // getBytes() with no argument uses the platform default charset, as do writeHeader and
        // XxxPage.getPageBytes.
        outputStream.write(trailer.getBytes());
    }

    //-----------------------------------------------------------------------

    protected void writeHeader()
                throws IOException
    {
        String header = "Preamble";
        // Same encoding rule as the trailer: the platform default charset.
        outputStream.write(header.getBytes());
    }
}
