/*
 * An int-pair assignment whose createValue yields null for any options; JslAssignment builds one
 * for DATA as ASSIGNMENT_FIELD_SPEC, beside the plain IntPairAssignment behind LINE_DATA.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.assignment;

import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;

/**
 * An assignment like "data" that allows an empty default value
 */
public class EmptyValueAssignment extends IntPairAssignment {
    protected EmptyValueAssignment(final JslKeyword toke) {
        super(toke);
    }

    public JslValue createValue(final JslOptions options) {
        return null;
    }
}
