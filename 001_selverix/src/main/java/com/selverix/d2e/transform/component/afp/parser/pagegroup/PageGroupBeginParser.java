/*
 * Handles a begin-named-page-group structured field by choosing a name for the group and
 * installing a new ConfigNode for it as the page state's current XIF node. The name is read from
 * the fixed 8-byte field and may then be replaced by a fully qualified name triplet of type 0x01.
 * Other known triplets are only logged, and an FQN triplet of any type other than 0x01 or 0x8d
 * throws BadSfException. The node is numbered with the page count plus one and becomes a child of
 * the previous XIF node only when that number does not exceed the previous node's status.
 */
package com.selverix.d2e.transform.component.afp.parser.pagegroup;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.common.xif.ConfigNode;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.BadSfException;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.transform.component.afp.common.triplet.FullyQualifiedName;
import com.selverix.d2e.transform.component.afp.common.triplet.TripletBase;
import com.selverix.d2e.transform.component.afp.parser.PageState;
import com.selverix.d2e.util.DataRecord;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

public class PageGroupBeginParser
{
    private final static DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.pagegroup.ez");

    public PageGroupBeginParser(final AfpRecord afpRecord, final PageState pageState)
    throws UserNotifiableException
    {
        debugContext.entry();

        final int depth = afpRecord.getDepth();

        afpRecord.validateSfid(StructuredFieldId.BEGIN_NAMED_PAGE_GROUP);

        // The position is moved past the 8 name bytes explicitly, so the triplet loop starts on
        // the first triplet.
        String pgName = afpRecord.readName();
        ((DataRecord) afpRecord).incrementPosition(8); // Move past name
        String  bng_name = pgName;
        // Each pass parses one triplet at the current position and then advances by its length
        // until the payload is used up. Unknown ids are only logged, not rejected.
        while (((DataRecord) afpRecord).getBytesLeft() > 0)
        {
            final TripletBase at = afpRecord.parseTriplet();
            // get record id and dispatch
            switch(at.getId())
            {
                case 0x01:
                    debugContext.log(1, depth, "Ignoring triplet {0}", at.getId());
                    break;
                case 0x02: // Triplet 02,  Fully Qualified Name Triplet
                    final FullyQualifiedName fqnt = (FullyQualifiedName)at;
                    switch (fqnt.getFqnType())
                    {
                        case 0x01:
                            // If several type 0x01 FQN triplets occur, each overwrites the last,
                            // so the final one sets the name.
                            bng_name = fqnt.getFqName();
                            debugContext.log(9, depth, "BNG: name changed by Trip02, name={0}", bng_name);
                            break;
                        case 0x8d:
                            debugContext.log(1, depth, "Ignoring triplet02, type 8D");
                            break;
                        default:
                            throw new BadSfException(afpRecord, "Triplet 02 has wrong ResType");
                    }
                    break;
                case 0x56:
                case 0x5e:
                case 0x65:
                case 0x81:
                    debugContext.log(1, depth, "Ignoring triplet {0}", at.getId());
                    break;
                default:
                    debugContext.log(1, depth, "Unexpected triplet {0}", at.getId());
                    break;
            }
            ((DataRecord) afpRecord).incrementPosition(at.getLength());
        }

        int numberOfPages = pageState.getPageCount();
        // The group takes the number of the next page: with 4 pages counted, the node is numbered
        // 5.
        numberOfPages++;

        final ConfigNode parent = pageState.getXifState();

        if (bng_name == null)
        {
            // With a page count of 4, numberOfPages is 5, so the fallback name becomes
            // PG_NAME_MISSING6.
            bng_name = new StringBuffer().append("PG_NAME_MISSING").append(Integer.toString(numberOfPages + 1)).toString();
        }

        ConfigNode newState = null;

        if (parent != null)
        {
            // Attach to the current node only while the page count is within its status
            if (numberOfPages <= parent.getStatus())
            {
                // For example, a parent status of 5 with numberOfPages 5 links the node under the
                // parent, while numberOfPages 6 creates it with no parent.
                newState = new ConfigNode(bng_name, numberOfPages, parent);
            }
            else
            {
                newState = new ConfigNode(bng_name, numberOfPages, null);
            }
        }
        else
        {
            newState = new ConfigNode(bng_name, numberOfPages, null);
        }

        pageState.setXifState(newState);

        debugContext.exit();
    }
}
