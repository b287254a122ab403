package com.selverix.d2e.transform.component.meta.common.jsl.assignment;

import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;

/**
 * A token pair assignment like "side" that has no default value
 */
public class NullValueAssignment extends TokenPairAssignment {
    protected NullValueAssignment(final JslKeyword token) {
        super(token);
    }

    /**
     * Returning null means SIDE starts without any value, unlike TokenPairAssignment.
     */
    public JslValue createValue(final JslOptions options) {
        return null;
    }
}
