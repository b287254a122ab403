/*
 * Processes the triplets of a page-level structured field. When processPage is true it may first
 * make a ConfigNode for the current page, named PG_PAGE plus the page count. That node becomes the
 * page state's XIF node, is linked under the previous node only if the page count is within that
 * node's status, and gets its own status set to the page count. The triplet scan then keeps the
 * last FQN type 0x0b name and the last attribute value. Only when both were found are they stored
 * as a property, on the new node or, if none was made, on the current XIF node.
 */
package com.selverix.d2e.transform.component.afp.parser.pagegroup;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.common.xif.ConfigNode;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.triplet.AttributeValueTriplet;
import com.selverix.d2e.transform.component.afp.common.triplet.CharsetIdentifier;
import com.selverix.d2e.transform.component.afp.common.triplet.FullyQualifiedName;
import com.selverix.d2e.transform.component.afp.common.triplet.SequenceLevelTriplet;
import com.selverix.d2e.transform.component.afp.common.triplet.TripletBase;
import com.selverix.d2e.transform.component.afp.parser.PageState;
import com.selverix.d2e.util.DataRecord;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.util.translate.Translate;

public class PageParser
{
    private final static DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.pagegroup.fz");

    public PageParser(final AfpRecord afpRecord, final PageState pageState, final boolean processPage)
    throws UserNotifiableException
    {
        debugContext.entry();

        final int depth = afpRecord.getDepth();

        final int numberOfPages = pageState.getPageCount();
        final ConfigNode parent = pageState.getXifState();

        ConfigNode node = parent;
        if (processPage == true)
        {
            // For example, a page count of 7 gives the name PG_PAGE7.
            final String name = "PG_PAGE" + Integer.toString(numberOfPages);
            boolean createNode = false;
            if (parent != null)
            {
                if (parent.getName() != name)
                {
                    createNode = true;
                }
            }
            else
            {
                createNode = true;
            }
            if (createNode == true)
            {
                if (parent != null)
                {
                    // For example, a parent status of 7 with page count 7 links the new node under
                    // the parent, while page count 8 makes it a node with no parent.
                    if (numberOfPages <= parent.getStatus())
                    {
                        node = new ConfigNode(name, numberOfPages, parent);
                    }
                    else
                    {
                        node = new ConfigNode(name, numberOfPages, null);
                    }
                }
                else
                {
                    node = new ConfigNode(name, numberOfPages, null);
                }
                // With its status equal to its page number, a later node whose number is not above
                // it passes the same check and is linked beneath this one.
                node.setStatus(numberOfPages);
                pageState.setXifState(node);
            }
        }

        // These are declared once per call, so a name and a value from separate triplets in the
        // same field are paired, and a later triplet of either kind overwrites the earlier one.
        String propName = null;
        String propValue = null;
        while (((DataRecord) afpRecord).getBytesLeft() > 0)
        {
            final TripletBase at = afpRecord.parseTriplet();

            // get record id and dispatch
            switch (at.getId())
            {
                case 0x01:
                    final CharsetIdentifier cid = (CharsetIdentifier)at;
                    break;
                case 0x02: // Fully qualified name (FQN) triplet
                    final FullyQualifiedName fqn = (FullyQualifiedName)at;
                    switch (fqn.getFqnType())
                    {
                        case 0x0b:
                            // Only FQN type 0x0b supplies the property name. Other types are
                            // logged and dropped.
                            propName = fqn.getFqName();
                            break;
                        default:
                            debugContext.log (1, depth, "Ignoring triplet02, type " + Translate.intToHexString(fqn.getFqnType()));
                            break;
                    }
                    break;
                case 0x36: // Attribute value  (Attribute Value Triplet)
                    {
                        final AttributeValueTriplet avt = (AttributeValueTriplet)at;
                        // The attribute value triplet supplies the property value that goes with
                        // the name.
                        propValue = avt.getAttributeValue();
                    }
                    break;
                case 0x80:
                    final SequenceLevelTriplet slt = (SequenceLevelTriplet)at;
                    break;
                default:
                    debugContext.log (1, depth, "Unexpected triplet {0}", at.getId());
                    break;
            }
            ((DataRecord) afpRecord).incrementPosition(at.getLength());
        }

        // node is null only when processPage is false and the page state has no XIF node, in which
        // case there is nowhere to store a property.
        if (node != null)
        {
            // A name without a value, or a value without a name, is dropped without being logged.
            if (propName != null  &&  propValue != null)
            {
                debugContext.log (1, depth, "add property: name=" + propName + "  value=" + propValue);
                node.setProperty(propName, propValue);
            }
        }

        debugContext.exit();
    }
}
