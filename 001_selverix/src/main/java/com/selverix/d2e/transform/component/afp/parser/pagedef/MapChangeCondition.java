package com.selverix.d2e.transform.component.afp.parser.pagedef;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.util.ModifiableInt;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.util.translate.Translate;

import java.io.Serializable;

/**
 * A map change condition of the Page Definition
 */
public class MapChangeCondition implements Serializable {
    /*-------------------------------------------------------------------------
     * DEBUGGING
     *-----------------------------------------------------------------------*/
    static DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.pagedef.bjn");

    /*-------------------------------------------------------------------------
     * VALUES
     *-----------------------------------------------------------------------*/

    /** constant for timing - before */
    public static final int TIMING_BEFORE = 0x01;
    /** constant for timing - after */
    public static final int TIMING_AFTER = 0x02;

    /** constant for type 0x81 */
    public static final int TYPE_PRE_CHANGE = 0x81;
    /** constant for type 0x82 */
    public static final int TYPE_POST_CHANGE = 0x82;

    /** constant for value - 0 */
    public static final int VALUE_0 = 0x00;
    /** constant for value - 1 */
    public static final int VALUE_1 = 0x01;
    /** constant for value - 2 */
    public static final int VALUE_2 = 0x02;
    /** constant for value - 3 */
    public static final int VALUE_3 = 0x03;
    /** constant for value - 4 */
    public static final int VALUE_4 = 0x04;

    /** action - 0 */
    public static final int ACTION_0 = 0x00;
    /** action - 1 */
    public static final int ACTION_1 = 0x01;
    /** action - 2 */
    public static final int ACTION_2 = 0x02;
    /** action - 3 */
    public static final int ACTION_3 = 0x03;
    /** action - 4 */
    public static final int ACTION_4 = 0x04;
    /** action - 5 */
    public static final int ACTION_5 = 0x05;
    /** action - 6 */
    public static final int ACTION_6 = 0x06;
    /** action - 7 */
    public static final int ACTION_7 = 0x07;

    /*-------------------------------------------------------------------------
     * MEMBER VARIABLES
     *-----------------------------------------------------------------------*/

    /**
     * Timing of the event. A value of 0x00 in the record is taken as <code>TIMING_BEFORE</code>.
     */
    private final int timing;

    /**
     * Action to take on the medmap when the event occurs.
     */
    private final int medmapAction;

    /**
     * Action to take on the datamap when the event occurs.
     */
    private final int datamapAction;

    /**
     * Name of the medmap to be switched to
     */
    private final String medmapName;

    /**
     * Name of the datamap to be switched to
     */
    private final String datamapName;

    /**
     * Comparison operator. A value of 0x00 marks an "Any Change" condition.
     */
    private final int comparison;

    /**
     * Comparison String (EBCDIC). The value against which the selection value is compared.
     */
    private final byte[] comparisonString;

    /**
     * If this condition is an "Any Change", this is its unique index among such conditions; otherwise 0.
     */
    private final int anyChangeIndex;

    /*-------------------------------------------------------------------------
     * METHODS
     *-----------------------------------------------------------------------*/

    /**
     * Check for an "Any Change" value and compute what slot should be used that will aid in tracking it.
     * 
     * @param rec the AFP record that is targeted by this parse operation
     * @param nAnyChanges the container for keeping track of the number of "Any Change" tags found <b>before</b> this element is added
     * @param selValLen length of the comparison string
     */
    public MapChangeCondition(AfpRecord rec, ModifiableInt nAnyChanges, int selValLen) throws UserNotifiableException {
        debugContext.entry();

        final int currentLevel = rec.getDepth();

        int pos = 0;

        // Held in a temporary because the final timing field may be assigned only once, after the
        // 0x00 default is applied.
        final int tmpTiming = rec.getUByte(pos);
        pos += 1; // 1-byte

        medmapAction = rec.getUByte(pos);
        pos += 1; // 1-byte

        medmapName = rec.getEbcdicStringTrimmed(pos, 8);
        pos += 8; // 8-byte

        datamapAction = rec.getUByte(pos);
        pos += 1; // 1-byte

        datamapName = rec.getEbcdicStringTrimmed(pos, 8);
        pos += 8; // 8-byte

        comparison = rec.getUByte(pos);
        pos += 1; // 1-byte

        // The comparison string starts at offset 20, after 1+1+8+1+8+1 bytes, and its length comes
        // from the caller, not from the record.
        comparisonString = rec.getByteArray(pos, selValLen);

        // Default value for timing of a change is "BEFORE"
        if (tmpTiming == 0x00) {
            timing = TIMING_BEFORE;
        } else {
            timing = tmpTiming;
        }

        // Each Any Change condition takes the current counter value and advances it, so with three
        // such conditions in one map they get 0, 1 and 2. Other conditions also get 0, so the
        // index means something only when comparison is 0.
        if (comparison == VALUE_0) {
            // Any change. Grab the current # of any change and set the index to it.
            anyChangeIndex = nAnyChanges.m_i;
            nAnyChanges.m_i++; // Prime for the next element
        } else {
            // Not an Any Change.
            anyChangeIndex = 0;
        }

        // Timing may hold only bits of 0x83, so 0x01, 0x02, 0x81 and 0x82 pass while 0x04 fails.
        // Actions above 4 are rejected even though constants up to ACTION_7 exist. The counter has
        // already been advanced when this throws.
        if ((timing | 0x83) != 0x83 || medmapAction > ACTION_4 || datamapAction > ACTION_4) {
            rec.throwValidationException(this);
        }

        if (debugContext.isEnabled(9, currentLevel)) {
            debugContext.log(9, currentLevel, this.toString());
        }

        debugContext.exit();
    }

    /**
     * Get the unique value for "Any Change" indexing. This is only valid if the <code>comparison</code> value is "Any Change"
     * 
     * @return the value of the member <code>anyChangeIndex</code>
     */
    public int getAnyChangeIndex() {
        return anyChangeIndex;
    }

    /**
     * @return the <code>comparisonString</code> value
     */
    public byte[] getComparisonString() {
        return comparisonString;
    }

    /**
     * @return the <code>comparison</code> value
     */
    public int getComparison() {
        return comparison;
    }

    /**
     * @return the <code>datamapAction</code> value
     */
    public int getDatamapAction() {
        return datamapAction;
    }

    /**
     * @return the <code>datamapName</code> value
     */
    public String getDatamapName() {
        return datamapName;
    }

    /**
     * @return the <code>medmapAction</code> value
     */
    public int getMedmapAction() {
        return medmapAction;
    }

    /**
     * @return the <code>medmapName</code> value
     */
    public String getMedmapName() {
        return medmapName;
    }

    /**
     * @return the <code>timing</code> value
     */
    public int getTiming() {
        return timing;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString() {
        StringBuffer buf = new StringBuffer();

        buf.append("anyChangeIndex=");
        buf.append(anyChangeIndex);

        buf.append(", comparison=");
        buf.append(comparison);

        buf.append(", datamapAction=");
        buf.append(datamapAction);

        buf.append(", datamapName=\"");
        buf.append(datamapName);

        buf.append("\", medmapAction=");
        buf.append(medmapAction);

        buf.append(", medmapName=\"");
        buf.append(medmapName);

        buf.append("\", timing=");
        buf.append(timing);

        buf.append(", comparisonString=\"");
        buf.append(Translate.bytesToString(Translate.E2A, comparisonString));
        buf.append("\"");

        return buf.toString();
    }
}
