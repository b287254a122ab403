package com.selverix.d2e.transform.component.web.common;

import com.selverix.d2e.exceptions.SelverixException;
import com.selverix.d2e.transform.common.xif.vector.VectorPathList;

import java.io.OutputStream;

/**
 * Turns the vector paths of a page into HTML and hands the markup to the page.
 */
public interface VectorHandler
{
    /**
     * The markup built here is kept until writeTo hands it to the page.
     */
    public void handleVectors(VectorPathList[] vectorPathList)
        throws SelverixException;

    public void writeTo(OutputStream stream)
        throws SelverixException;
}
