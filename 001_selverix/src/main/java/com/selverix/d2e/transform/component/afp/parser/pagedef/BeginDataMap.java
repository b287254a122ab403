package com.selverix.d2e.transform.component.afp.parser.pagedef;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.transform.component.afp.common.BadSfException;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
 * Place for storing Begin Data Map structured field information.
 */
public class BeginDataMap implements Serializable {

    private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.pagedef.cjn");

    /*-------------------------------------------------------------------------*
     * MEMBER VARIABLES
     *-----------------------------------------------------------------------*/

    /** Name of Datamap */
    private final String name;

    /** Datamap format */
    private final int format;

    /*-------------------------------------------------------------------------*
     * METHODS
     *-----------------------------------------------------------------------*/

    /**
     * Parses the Begin Data Map structured field.
     * 
     * @param rec SF object wrapper of AFP data
     * @throws UserNotifiableException if there is a parser problem
     */
    public BeginDataMap(final AfpRecord rec) throws UserNotifiableException {
        debugContext.entry();

        final int currentLevel = rec.getDepth();

        rec.validateSfid(StructuredFieldId.BEGIN_DATA_MAP);

        // The 8-byte name is required; the format byte at offset 8 is read only when more than 8
        // bytes remain.
        rec.verifyBytesLeft(8);
        name = rec.readNameAt(0);

        // the format byte is optional
        if (rec.getBytesLeft() > 8) {
            format = rec.getUByte(8);
            // Only formats 0 and 1 are accepted; any other value aborts parsing of the field.
            if (format != 0 && format != 1) {
                throw new BadSfException(rec, "Bdm: DatFmt is " + format + ", should be 0 or 1");
            }
        } else {
            // A missing format byte is treated as format 0.
            format = 0;
        }

        if (debugContext.isEnabled(9, currentLevel)) {
            debugContext.log(9, currentLevel, this.toString());
        }

        debugContext.exit();
    }

    /**
     * Gets the name of the datamap object contained in this structured field.
     * 
     * @return the object name
     */
    public String getName() {
        return name;
    }

    /**
     * Gets the value for the format of the <code>Datamap</code>, either 0 or 1.
     * 
     * @return the value for the <code>format</code> member variable
     */
    public int getFormat() {
        return format;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString() {
        return "name = \"" + name + "\"" + ", format = " + format;
    }
}
