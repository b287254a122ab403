package com.selverix.d2e.xdc.component.indexer.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
 * Document breaking modes of the indexer's DocBreaking parameters.
 */
public class ModeEnum2 implements Serializable {
    private static final DebugContext parseContext = Debug.getDC("com.selverix.d2e.xdc.component.indexer.parm.ModeEnum2.parse");

    /** break after x number of pages. */
    public static final ModeEnum2 pageCount = new ModeEnum2(1, "pagecount");

    /** break when x field changes. */
    public static final ModeEnum2 fieldChange = new ModeEnum2(2, "fieldchange");

    /** break when x field = y. */
    public static final ModeEnum2 fieldEquals = new ModeEnum2(3, "fieldequals");

    /** break when the section changes. */
    public static final ModeEnum2 sectionChange = new ModeEnum2(4, "sectionchange");

    /** break when the document changes. */
    public static final ModeEnum2 documentChange = new ModeEnum2(5, "documentchange");

    /** break on an index entry. */
    public static final ModeEnum2 indexEntry = new ModeEnum2(6, "indexentry");

    /** break by page groups. */
    public static final ModeEnum2 pageGroups = new ModeEnum2(7, "pagegroups");

    /**
     * Every mode must be listed here, or parse never returns it. Labels are distinct, so the order
     * only decides how soon a match is found.
     */
    private static final ModeEnum2[] values = {
        pageCount, fieldChange, fieldEquals, sectionChange, documentChange, indexEntry, pageGroups
    };

    private int code;
    private String label;

    /**
     * The constructor is private, so this class creates only the seven constants above.
     */
    private ModeEnum2(int c, String l) {
        code = c;
        label = l;
    }

    public final int getCode() {
        return code;
    }

    /**
     * Parse a string, ignoring case, and return the matching mode.
     */
    public static ModeEnum2 parse(String mode) throws ParmException {
        // A null mode throws NullPointerException rather than ParmException. The debug context
        // then records the entry but no exit or exception.
        parseContext.entry();
        for (int i = 0; i < values.length; i++) {
            if (mode.equalsIgnoreCase(values[i].label)) {
                parseContext.exit(values[i]);
                return values[i];
            }
        }
        // Unknown text is reported as an invalid value of the "Mode" parameter, quoting the
        // rejected text.
        ParmException e = new ParmException(new ParmMessage(ParmMessageID.INVALID_ENUM, "Mode", mode));
        parseContext.exception(e);
        throw e;
    }

    public String toString() {
        return label;
    }
}
