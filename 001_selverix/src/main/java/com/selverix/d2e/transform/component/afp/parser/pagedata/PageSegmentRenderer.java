package com.selverix.d2e.transform.component.afp.parser.pagedata;

import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.component.afp.parser.PageState;
import com.selverix.d2e.transform.component.afp.parser.ScratchBuffer;

import java.io.Serializable;

/**
 * Renderer for elements that can be placed on a page's contents.
 */
public interface PageSegmentRenderer extends Serializable {
    /*-------------------------------------------------------------------------
     * IMPLEMENTATION
     *-----------------------------------------------------------------------*/
    /**
     * Renders this element onto the given page.
     * @param xifPage the target page
     * @param pageState state element containing page presentation data
     * @param buff scratch buffer
     */
    void render(XifPage xifPage, PageState pageState, ScratchBuffer buff);
}
