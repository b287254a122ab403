package com.selverix.d2e.transform.component.afp.parser.pagedef;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.mail.messages.AfpMessages;
import com.selverix.d2e.resource.IResource;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.BadSfException;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugConfig;
import com.selverix.d2e.util.debug.DebugContext;

/**
 * Resource container for storing a <code>Page Definition</code>.
 */
public class PageDefResource implements IResource {

    private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.pagedef.ejn");

    /*-------------------------------------------------------------------------*
     * MEMBER VARIABLES
     *-----------------------------------------------------------------------*/

    /** expected name of the Page Definition */
    private final String pageDefName;

    /** Page Definition header */
    private final BeginPageDef header;

    /** Page Definition layout */
    private final IndexedEntryMap layout;

    /** Page Definition maps */
    private final PageEntryList maps;

    /** Page Definition triggers */
    private final ObjectNameRecord triggers;

    /*-------------------------------------------------------------------------*
     * METHODS
     *-----------------------------------------------------------------------*/

    /**
     * Reads a single <code>Page Definition</code> from <code>rec</code>.
     * 
     * @param rec the reference to the Page Definition data
     * @param name the expected name of the Page Definition
     */
    public PageDefResource(final AfpRecord rec, final String name) throws UserNotifiableException {
        debugContext.entry();

        // Enters a new debug nesting level, possibly set per pagedef name; every exit path must
        // call exitLevel, including the error path below.
        final int currentLevel = rec.enterLevel(((DebugConfig) debugContext).getAltLevelFor(name));

        debugContext.log(5, currentLevel, "Loading Pagedef [{0}]", name);

        this.pageDefName = name;

        try {
            rec.readNextRecord();
            header = new BeginPageDef(rec);

            String tmp = header.getName();
            if (tmp == null) {
                tmp = "";
            }

            // An empty or null name in the header is accepted; a different non-empty name only
            // posts a message and loading continues.
            if (!tmp.equals("") && !tmp.equals(pageDefName)) {
                debugContext.log(1, currentLevel, "BPM name [{0}] does not match expected name [{1}]", new Object[] { header.getName(), pageDefName });
                rec.postMessage(AfpMessages.RES_NAME_DOES_NOT_MATCH, new Object[] { "PageDef", header.getName(), pageDefName, rec.getInputLocation(),
                        new Integer(rec.getInputRecordCount()) });
            }

            // The parts are read in fixed order: header, layout, then maps, each after advancing
            // to the next record.
            rec.readNextRecord();
            layout = new IndexedEntryMap(rec);

            rec.readNextRecord();
            maps = new PageEntryList(rec);

            // Unlike the earlier parts, no readNextRecord comes first; this reads from the record
            // where the maps left off.
            triggers = new ObjectNameRecord(rec);
        } catch (BadSfException ex) {
            // make sure we exit the level before throwing it up the chain
            rec.exitLevel();
            throw ex;
        }

        rec.exitLevel();

        debugContext.exit();
    }

    /*-------------------------------------------------------------------------*
     * ACCESSOR METHODS
     *-----------------------------------------------------------------------*/

    /**
     * Gets the Page Definition header.
     * 
     * @return the Page Definition header
     */
    public BeginPageDef getHeader() {
        return header;
    }

    /**
     * Gets the layout contained in this Page Definition.
     * 
     * @return the layout
     */
    public IndexedEntryMap getLayout() {
        return layout;
    }

    /**
     * Gets the maps contained in this Page Definition.
     * 
     * @return the maps contained in this Page Definition
     */
    public PageEntryList getMaps() {
        return maps;
    }

    /**
     * Gets the triggers contained in this Page Definition.
     * 
     * @return the triggers
     */
    public ObjectNameRecord getTriggers() {
        return triggers;
    }
}
