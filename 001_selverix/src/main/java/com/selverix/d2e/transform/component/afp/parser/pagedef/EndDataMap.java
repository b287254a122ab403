/*
 * Parses an end-data-map structured field into a serializable holder for its optional name. The
 * constructor checks the structured field id first and only then reads an 8-byte name. It does the
 * whole parse and the level-9 debug logging, and getName and toString then only expose the stored
 * value.
 */
package com.selverix.d2e.transform.component.afp.parser.pagedef;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.util.DataRecord;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

public class EndDataMap implements Serializable
{
    private final static DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.pagedef.tjn");

    private final String name;

    public EndDataMap(final AfpRecord afpRecord) throws UserNotifiableException
    {
        debugContext.entry();

        final int depth = afpRecord.getDepth();

        // The id check runs before any bytes are read, so a record of another kind fails here and
        // never has its bytes taken as a name.
        afpRecord.validateSfid(StructuredFieldId.END_DATA_MAP);

        if (((DataRecord) afpRecord).getBytesLeft() == 8)
        {
            // For example, a payload with 8 bytes left yields a name, while 0 or 12 bytes left
            // give null.
            name = afpRecord.readNameAt(0);
        }
        else
        {
            // No name unless exactly 8 bytes are left
            name = null;
        }

        if (debugContext.isEnabled(9, depth))
        {
            debugContext.log(9, depth, toString());
        }

        debugContext.exit();
    }

    public String getName()
    {
        return name;
    }

    /**
     * Returns a <tt>String</tt> representation of the object, useful for
     * debugging purposes.
     *
     * @return A <tt>String</tt> representation of the object.
     */
    public String toString()
    {
        final StringBuffer sb = new StringBuffer();

        // A null name is printed as name: "null", because StringBuffer.append writes "null" for a
        // null String.
        sb.append("name: \"").append(name).append("\"");

        return sb.toString();
    }
}
