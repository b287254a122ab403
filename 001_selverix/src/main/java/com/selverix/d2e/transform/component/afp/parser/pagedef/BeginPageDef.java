package com.selverix.d2e.transform.component.afp.parser.pagedef;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
 * Place for storing the Begin Page Map structured field information.
 */
public class BeginPageDef implements Serializable {

    private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.pagedef.fjn");

    /*-------------------------------------------------------------------------*
     * MEMBER VARIABLES
     *-----------------------------------------------------------------------*/

    /** The name of the Page Map. */
    private final String name;

    /*-------------------------------------------------------------------------*
     * METHODS
     *-----------------------------------------------------------------------*/

    /**
     * Creates new <code>BPM</code> instance.
     * 
     * @param rec the structured field to process
     * @throws UserNotifiableException if there is a parser problem
     */
    public BeginPageDef(final AfpRecord rec) throws UserNotifiableException {
        debugContext.entry();

        final int currentLevel = rec.getDepth();

        rec.validateSfid(StructuredFieldId.BEGIN_PAGE_MAP);

        // The name may be null or empty; PageDefResource treats both as no name when comparing
        // with the expected name.
        name = rec.readName();
        if (debugContext.isEnabled(9, currentLevel)) {
            debugContext.log(9, currentLevel, this.toString());
        }

        debugContext.exit();
    }

    /**
     * Gets the name of the page map contained in this structured field.
     * 
     * @return the object name
     */
    public String getName() {
        return name;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString() {
        return "name = \"" + name + "\"";
    }
}
