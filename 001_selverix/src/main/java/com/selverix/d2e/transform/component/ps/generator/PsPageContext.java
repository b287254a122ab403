/*
 * Writes one document's PostScript output. writeHeader copies the generator's document writer to
 * the output stream, writePage lets each page write itself, and writeTrailer ends with the DSC
 * trailer. Resources come from the generator, and this context records which keys it has already
 * requested, so the first request in this document clears the resource's cached flag. writeTrailer
 * reads the last written page, so at least one writePage must come before it.
 */
package com.selverix.d2e.transform.component.ps.generator;

import com.selverix.d2e.transform.common.AbstractMetaComponent;
import com.selverix.d2e.transform.common.PageWriter;
import com.selverix.d2e.transform.common.TransformPage;
import com.selverix.d2e.transform.common.xif.XifDocument;
import com.selverix.d2e.transform.component.ps.generator.parm.PsGeneratorParmHandler;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.util.queue.ObjectQueue;

import java.io.IOException;
import java.util.HashMap;

public class PsPageContext extends AbstractMetaComponent {
    static private final DebugContext dc =
        Debug.getDC("com.selverix.d2e.transform.component.ps.generator.lc");
    static private final DebugContext resourceDc =
        Debug.getDC("com.selverix.d2e.transform.component.ps.generator.PsDocument.getResource");
    static private final DebugContext pageDc =
        Debug.getDC("com.selverix.d2e.transform.component.ps.generator.PsDocument.writePage");
    static private final DebugContext trailerDc =
        Debug.getDC("com.selverix.d2e.transform.component.ps.generator.PsDocument.writePostamble");
    static private final DebugContext preambleDc =
        Debug.getDC("com.selverix.d2e.transform.component.ps.generator.PsDocument.writePreamble");

    private static final String PAGE_PREFIX = "%%Page: ";
    private static final byte[] SHOW_PAGE = "showpage".getBytes();
    private static final byte[] PAGE_TRAILER = "%%PageTrailer".getBytes();
    private static final byte[] TRAILER = "%%Trailer".getBytes();
    private static final byte[] PAGES_PREFIX = "%%Pages: ".getBytes();
    private static final byte[] EOF = "%%EOF".getBytes();

    /**
     * Keys requested through this context, each mapped to the first resource returned for it.
     */
    private HashMap resourceMap = new HashMap();
    private PsPage currentPage = null;
    private int pageCount = 0;

    public PsPageContext(PsGenerator generator, XifDocument document,
        int documentIndex, ObjectQueue sourceQueue) {
        super(generator, document, documentIndex, sourceQueue);
        dc.entry();
        if (dc.isEnabled(9))
            dc.log(9, this.toString());
        dc.exit();
    }

    /**
     * Synchronized, so the lookup and put on resourceMap happen as one step. It always returns the
     * generator's resource. Only the first request for a key in this context marks the resource
     * not cached, and later requests leave the flag as it is; two pages asking for one font key
     * clear it once.
     */
    synchronized PsResource getResource(String key, String font,
        String bundle, int priority) {
        resourceDc.entry();
        PsResource resource =
            ((PsGenerator)(super.generator)).getResource(key, font, bundle, priority);
        PsResource oldResource = (PsResource)resourceMap.get(key);
        if (oldResource == null) {
            resource.setCached(false);
            resourceMap.put(key, resource);
        }
        resourceDc.exit();
        return(resource);
    }

    public String toString () {
        StringBuffer result = new StringBuffer ();

        return (result.toString());
    }

    protected void writePage(PageWriter stream, TransformPage page)
        throws IOException {
        pageDc.entry();
        // Kept so writeTrailer can read the final page number; pageCount likewise keeps the value
        // from the most recent page.
        currentPage = (PsPage)page;
        currentPage.writeTo(super.outputStream);
        pageCount = page.getPageCount();
        pageDc.exit();
    }

    protected void writeTrailer() throws IOException {
        trailerDc.entry();

        // With two-up output and an odd page count, an extra %%PageTrailer and showpage are
        // written before the trailer. For 5 pages, 5 % 2 is 1 and this branch runs; for 4 pages it
        // does not.
        if ((pageCount % 2 == 1) &&
            ((PsGeneratorParmHandler)((PsGenerator)(super.generator)).getParms()).
            getTwoUp() == true) {
            super.outputStream.write(PAGE_TRAILER);
            super.outputStream.write('\n');
            super.outputStream.write(SHOW_PAGE);
            super.outputStream.write('\n');
        }

        super.outputStream.write(TRAILER);
        super.outputStream.write('\n');
        // The %%Pages count is the last page's own page number, not pageCount; %%EOF is written
        // without a trailing newline.
        int numPages = currentPage.getPageNumber();
        super.outputStream.write(PAGES_PREFIX);
        super.outputStream.write(Integer.toString(numPages).getBytes());
        super.outputStream.write('\n');
        super.outputStream.write(EOF);
        trailerDc.exit();
    }

    protected void writeHeader() throws IOException {
        preambleDc.entry();
        ((PsGenerator)(super.generator)).getDocumentWriter().writeTo(super.outputStream);
        preambleDc.exit();
    }
}
