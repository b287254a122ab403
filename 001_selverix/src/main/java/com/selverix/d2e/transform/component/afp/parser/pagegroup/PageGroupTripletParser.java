/*
 * Handles an end-named-page-group structured field. It stores the current page count as the status
 * of the current XIF node, then walks the triplets that follow the 8-byte name. FQN triplets are
 * accepted without action and any other id is logged, so the payload itself never changes the
 * state. PageGroupBeginParser and PageParser compare page numbers with this status to decide
 * whether a new node is placed under this one.
 */
package com.selverix.d2e.transform.component.afp.parser.pagegroup;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.common.xif.ConfigNode;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.transform.component.afp.common.triplet.TripletBase;
import com.selverix.d2e.transform.component.afp.parser.PageState;
import com.selverix.d2e.util.DataRecord;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

public class PageGroupTripletParser
{
    private final static DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.pagegroup.cz");

    public PageGroupTripletParser(final AfpRecord afpRecord, final PageState pageState)
    throws UserNotifiableException
    {
        debugContext.entry();

        final int depth = afpRecord.getDepth();

        final int numberOfPages = pageState.getPageCount();
        final ConfigNode parent = pageState.getXifState();

        // The status is updated before validateSfid runs, so a record with the wrong id still sets
        // it before the exception is thrown.
        if (parent != null)
        {
            parent.setStatus(numberOfPages);
        }

        afpRecord.validateSfid(StructuredFieldId.END_NAMED_PAGE_GROUP);

        ((DataRecord) afpRecord).incrementPosition(8); // Skip the name

        // One triplet is parsed per pass, and the position then advances by that triplet's length
        // until no bytes remain.
        while (((DataRecord) afpRecord).getBytesLeft() > 0)
        {
            final TripletBase at = afpRecord.parseTriplet();
            // get record id and dispatch
            switch(at.getId())
            {
                case 2:
                    // Fully qualified name triplet: nothing to do
                    break;
                default:
                    debugContext.log(1, depth, "Unexpected triplet {0}", at.getId());
                    break;
            }
            ((DataRecord) afpRecord).incrementPosition(at.getLength());
        }

        debugContext.exit();
    }
}
