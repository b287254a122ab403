package com.selverix.d2e.transform.common.xif;

/**
 * Marks the end of the current document in the XIF stream.
 */
public class EndOfDocumentBinder extends XifBinder
{
    public EndOfDocumentBinder()
    {
        // Carries no data; it is recognised only by its END_OF_DOCUMENT binder type.
        super(XifBinder.END_OF_DOCUMENT);
    }
}
