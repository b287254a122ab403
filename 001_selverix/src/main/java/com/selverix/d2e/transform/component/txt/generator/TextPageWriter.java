/*
 * Writes a document's text output by copying each TextPage's buffered bytes to the output stream,
 * in the order writePage is called. writeHeader and writeTrailer write nothing, so the output is
 * just the pages' records joined together.
 */
package com.selverix.d2e.transform.component.txt.generator;

import com.selverix.d2e.transform.common.AbstractMetaComponent;
import com.selverix.d2e.transform.common.PageWriter;
import com.selverix.d2e.transform.common.TransformPage;
import com.selverix.d2e.transform.common.xif.XifDocument;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.util.queue.ObjectQueue;

import java.io.IOException;

public class TextPageWriter extends AbstractMetaComponent {

    private static final DebugContext debug = Debug.getDC("com.selverix.d2e.transform.component.txt.generator.vvd");

    public TextPageWriter(TextGenerator owningComponent,
            XifDocument document, int documentIndex, ObjectQueue writerQueue) {
        super(owningComponent, document, documentIndex, writerQueue);

        DebugContext dc = debug;
        dc.entry();
        if (dc.isEnabled(9)) {
            dc.log(9, toString());
        }

        dc.exit();
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        return sb.toString();
    }

    protected void writeHeader() throws IOException {
    }

    protected void writeTrailer() throws IOException {
    }

    protected void writePage(PageWriter pageWriter, TransformPage page) throws IOException {
        // toBytes encodes with the platform default charset. The cast needs pages built by
        // TextGenerator.createPage.
        outputStream.write(((TextPage) page).toBytes());
    }


}
