/*
 * Immutable constant pairing an int id with a display text; toString returns the text, while
 * equality and hashing use the id alone.
 */
package com.selverix.d2e.util;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

/**
 * An enumeration constant with an id and a description.
 */
public class EnumerationValue {

    private final int constantId;
    private final String constantDesc;
    private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.util.EnumValue");

    public EnumerationValue(int constantId, String constantDesc) {
        DebugContext dc = debugContext;
        dc.entry();
        this.constantId = constantId;
        this.constantDesc = constantDesc;
        dc.exit();
    }

    @Override
    public boolean equals(Object v) {
        // Two values with the same id but different descriptions are equal, which keeps equals
        // consistent with hashCode.
        if (v instanceof EnumerationValue) {
            return (constantId == ((EnumerationValue)v).constantId);
        }
        else {
            return false;
        }
    }

    @Override
    public String toString() {
        return constantDesc;
    }

    @Override
    public int hashCode() {
        return constantId;
    }

    public String getConstantDesc() {
        return constantDesc;
    }
}
