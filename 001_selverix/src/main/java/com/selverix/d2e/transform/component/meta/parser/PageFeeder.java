/*
 * Turns parsed physical pages into output items on a shared, indexed queue. A page that reports
 * itself enabled produces no XifPage; it places an end-of-document binder at its data index and
 * marks adding finished there. Any other page is converted with the font manager and queued with
 * its optional watermark and binder.
 */
package com.selverix.d2e.transform.component.meta.parser;

import com.selverix.d2e.transform.common.fontmap.MfctFontManager;
import com.selverix.d2e.transform.common.xif.EndOfDocumentBinder;
import com.selverix.d2e.transform.common.xif.XifDocument;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.component.meta.parser.pagedata.PhysicalPage;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.util.queue.ObjectQueue;

class PageFeeder {

    private static final DebugContext dc =
        Debug.getDC("com.selverix.d2e.transform.d2e.component.meta.parser.MetaTranslator.workSlice");
    private ObjectQueue queue;
    private MfctFontManager factory;
    private MetaParser context;

    PageFeeder(MetaParser context, ObjectQueue inQueue, MfctFontManager factory) {
        this.context = context;
        this.queue = inQueue;
        this.factory = factory;
    }

    public XifPage buildItem(PhysicalPage sourcePage) {
        XifPage xifPage = null;
        // Enabled pages are not converted and yield null.
        if (!sourcePage.isEnabled()) {
            xifPage = sourcePage.convertToXif(factory);
        }
        return xifPage;
    }

    public void enqueueItems(XifPage xifPage, PhysicalPage sourcePage) {
        EndOfDocumentBinder binder = sourcePage.getBackground();
        XifDocument watermark = sourcePage.getWatermark();
        int dataIndex = sourcePage.getDataIndex();
        if (sourcePage.isEnabled()) {
            queue.add(new EndOfDocumentBinder(), dataIndex);
            queue.finishedAdding(dataIndex);
        } else {
            // Items take consecutive indices from the page's data index: with 5, a watermark, the
            // page and a binder go to 5, 6 and 7; without a watermark the page takes 5.
            if (watermark != null)
                queue.add(watermark, dataIndex++);
            queue.add(xifPage, dataIndex++);
            if (binder != null)
                queue.add(binder, dataIndex);
        }
    }
}
