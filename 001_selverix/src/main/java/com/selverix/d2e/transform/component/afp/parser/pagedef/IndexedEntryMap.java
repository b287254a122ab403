package com.selverix.d2e.transform.component.afp.parser.pagedef;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.util.ModifiableInt;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Action groups keyed by their own key, plus a running entry total gathered while parsing.
 */
public class IndexedEntryMap implements Serializable
{
    private final static DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.pagedef.wjn");

    private HashMap entriesByKey;
    private final int count;

    /**
     * Constructs an <tt>IndexedEntryMap</tt> object from the conditional
     * processing structured fields at the current position of
     * <tt>afpRecord</tt>. These structured fields are optional; if none is
     * present, the map is empty.
     *
     * @param afpRecord The input data, from which the object is built.
     */
    public IndexedEntryMap(final AfpRecord afpRecord) throws UserNotifiableException
    {
        debugContext.entry();

        afpRecord.getDepth();

        if (afpRecord.currentSfid == StructuredFieldId.CONDITIONAL_PROCESSING_CONTROL)
        {
            // An initial capacity of 20 is only a sizing hint; the map grows beyond it.
            entriesByKey = new HashMap(20);

            // Shared mutable counter that each ActionGroup updates, so count is the total across
            // all groups rather than the number of groups.
            final ModifiableInt numberOfEntries = new ModifiableInt(0);

            while (afpRecord.currentSfid == StructuredFieldId.CONDITIONAL_PROCESSING_CONTROL)
            {
                final ActionGroup actionGroup = new ActionGroup(
                    afpRecord,
                    numberOfEntries);

                // A repeated key replaces the earlier group, so the map can hold fewer groups than
                // were read.
                entriesByKey.put(actionGroup.getKey(), actionGroup);

                afpRecord.readNextRecord();
            }

            this.count = numberOfEntries.m_i;
        }
        else
        {
            // The presence of this structured field is optional!
            entriesByKey = new HashMap(1);
            this.count = 0;
        }

        // Requested in both branches, whether or not any control fields were consumed.
        afpRecord.requestSkip();

        debugContext.exit();
    }


    /**
     * Returns the total number of entries in the map.
     *
     * @return The total number of entries in the map.
     */
    public int getCount()
    {
        return count;
    }


    /**
     * Looks up by boxed Integer, so keys must be stored as Integer for a hit; missing keys return
     * null.
     */
    public ActionGroup getEntry(final int i)
    {
        final Integer key = new Integer(i);
        return (ActionGroup) entriesByKey.get(key);
    }

}
