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

    static class Sink extends AbstractComponent {
        final List<String> seen = new ArrayList<String>();

        public void process(ComponentKind kind, ConnectableComponent source) {
            if (kind == null)
                seen.add("end");
            else if (kind instanceof XftEvent) {
                XftEvent e = (XftEvent) kind;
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
        XftApplication filter = new XftApplication(null, parms, null);

        XftXdcAdapter adapter = new XftXdcAdapter();
        adapter.attachWriter(null, filter);
        filter.addEventHandler(adapter);
        Sink sink = new Sink();
        adapter.addProducer(sink);

        XifPage last = new XifPage(2);
        adapter.process(new XifPage(1), null);
        adapter.process(last, null);
        // the end of input as the adapter meets it, short of reporting to a running job
        filter.handleFileEnd(new PageLocator(last));

        assertEquals("[FileStart, PageStart, DocumentStart:Invoice, PageEnd, page1,"
                + " PageStart, PageEnd, page2, DocumentEnd, FileEnd]", sink.seen.toString());
    }

    /** A listener named in the parameters; it counts the file starts it is sent. */
    public static class Counter implements XftListener {
        static int starts;
        public void startOutput() { starts++; }
        public void beginDocument(PageLocator l, XftSectionResult d, String n) {}
        public void beginDocumentInBounds(PageLocator l, XftSectionResult d, String n, java.awt.Rectangle c) {}
        public void endDocument(PageLocator l, XftSectionResult d, String n) {}
        public void beginField(PageLocator l, SectionResultSet r, String f) {}
        public void endField(PageLocator l, SectionResultSet r, String f) {}
        public void endOutput() {}
        public void handleFormat(XifPage p) {}
        public void processField(PageLocator l, SectionResultSet r) {}
        public void attachWriter(com.selverix.jobs.SelverixJob j, XftApplication a) {}
        public void beginTable(PageLocator l, XftTable t, String n) {}
        public void endTable(PageLocator l, XftTable t, String n) {}
        public void beginRow(PageLocator l, XftTable t, String n, Region r) {}
        public void beginTableInBounds(PageLocator l, XftTable t, String n, java.awt.Rectangle b) {}
        public void processSection(PageLocator l, PageFormEntry s) {}
        public String getFormatName() { return null; }
        public String getFileExtension() { return null; }
    }

    @Test
    public void parametersLoadedAgainKeepOneListenerOfEachName() throws Exception {
        FlagParm parms = new FlagParm();
        parms.setWholePageThreshold("page");
        parms.addEventHandler(Counter.class.getName());
        XftApplication filter = new XftApplication(null, parms, null);
        filter.loadParms(parms);

        Counter.starts = 0;
        filter.handleFileStart();
        assertEquals(1, Counter.starts);
    }
}
