package com.selverix.d2e.transform.component.xxx.generator;

import com.selverix.d2e.transform.common.PlaceholderTransform;
import com.selverix.d2e.transform.common.TransformPage;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

/**
 * This class implements a page transformed by the XxxGenerator.
 */

public class XxxPage extends TransformPage
{
    //-----------------------------------------------------------------------
    //  constants
    //-----------------------------------------------------------------------
    private static final DebugContext debug = Debug.getDC("com.selverix.d2e.transform.component.xxx.generator.mvn");
    private static final DebugContext translateDebug = Debug.getDC("com.selverix.d2e.transform.component.xxx.generator.XxxPage.translate");

    /** Constructor for the page.
     *  @param genComp The component from which this page originates.
     *  @param xxxPage The page metadata to be transformed.
     *  @param docGen The document this page belongs to.
     *  @param pageSequenceNumber An integer identifying this page.
     */

    public XxxPage(XxxGenerator genComp, XifPage xxxPage,
                   DocumentGenerator docGen, int pageSequenceNumber)
    {
        super(genComp, xxxPage, docGen, pageSequenceNumber);

        debug.entry();

        if (debug.isEnabled(9))
            debug.log(9, toString());

        debug.exit();
    }

    //-----------------------------------------------------------------------

    public byte[] getPageBytes()
    {
        // The page content is only a label plus the page count, e.g. a count of 3 gives
        // "XxxGenerator page 3", encoded with the default charset.
        return new StringBuffer().append("XxxGenerator page ")
               .append(pageData.getPageCount()).toString().getBytes();
    }

    //-----------------------------------------------------------------------

    public String toString()
    {
        return new StringBuffer()
               .toString();
    }

    //-----------------------------------------------------------------------

    public void translate(PlaceholderTransform context)
           throws Exception
    {
        // Translation does nothing beyond entry and exit tracing.
        translateDebug.entry();
        
        translateDebug.exit();
    }
}
