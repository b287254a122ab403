package com.selverix.d2e.transform.common.pagefilter;

import static org.junit.Assert.assertEquals;

import com.selverix.d2e.transform.common.xft.parm.FlagParm;
import com.selverix.d2e.transform.common.xft.parm.XftDocumentUsageParmHandler;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.xdc.common.AbstractComponent;
import com.selverix.d2e.xdc.common.ComponentApi;
import com.selverix.d2e.xdc.common.ComponentKind;
import com.selverix.d2e.xdc.common.ComponentResult;
import com.selverix.d2e.xdc.common.ConnectableComponent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Job X1 as a component: pages go through the XFT filter, and the next component receives the
 * filter's events ahead of each page, and the open document is closed at the end of input.
 */
public class XftXdcAdapterTest {

    /**
     * Records what reaches it: "end" for null, the event kind for an XftEvent (plus the document
     * name for DocumentStart), and "page" with the index for a page.
     */
    static class Sink extends AbstractComponent {
        final List<String> seen = new ArrayList<String>();

        public void process(ComponentKind kind, ConnectableComponent source) {
            if (kind == null)
                seen.add("end");
            else if (kind instanceof XftEvent) {
                XftEvent e = (XftEvent) kind;
                // Keeps only the word following "XftEvent:" in the event's text.
                seen.add(e.toString().replaceAll("XftEvent:(\\w+).*", "$1")
                        + (e.getKind2() == XftEvent.DOCUMENT_START ? ":" + e.getDocumentName() : ""));
            } else
                seen.add("page" + ((XifPage) kind).getPageIndex());
        }

        public String getTypeName() { return "sink"; }
        public String getDescription() { return "sink"; }
        public ComponentCategory getComponentCategory() { return ComponentApi.USER; }
        public ComponentResult getResult() { return null; }
    }

    @Test
    public void pagesPassWithTheirDocumentEvents() throws Exception {
        FlagParm parms = new FlagParm();
        parms.setWholePageThreshold("page");
        XftDocumentUsageParmHandler invoice = new XftDocumentUsageParmHandler();
        invoice.setName("Invoice");
        invoice.setEnabled(true);
        parms.addDocument(invoice);
        // One enabled document with no identifier lists, so it opens on the first page.
        XftApplication filter = new XftApplication(null, parms, null);

        XftXdcAdapter adapter = new XftXdcAdapter();
        // The adapter is both the filter's writer and its event handler, and it forwards
        // everything to the sink.
        adapter.attachWriter(null, filter);
        filter.addEventHandler(adapter);
        Sink sink = new Sink();
        adapter.addProducer(sink);

        // Kept so the end of input can be located at the last page.
        XifPage last = new XifPage(2);
        adapter.process(new XifPage(1), null);
        adapter.process(last, null);
        // the end of input as the adapter meets it, short of reporting to a running job
        filter.handleFileEnd(new PageLocator(last));

        // Each page's events arrive before the page itself. The document opened on page 1 stays
        // open over page 2 and ends only at end of input, before FileEnd. No "end" appears because
        // null is never passed on here.
        assertEquals("[FileStart, PageStart, DocumentStart:Invoice, PageEnd, page1,"
                + " PageStart, PageEnd, page2, DocumentEnd, FileEnd]", sink.seen.toString());
    }
}
