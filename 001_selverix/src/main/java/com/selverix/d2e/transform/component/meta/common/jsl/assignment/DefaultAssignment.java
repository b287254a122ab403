package com.selverix.d2e.transform.component.meta.common.jsl.assignment;

import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;

/**
 * The DefaultAssignment object is a FontListAssignment whose default value is null.
 * <p>
 */
public class DefaultAssignment extends FontListAssignment {
    /*******************************************************************************************************************
     * CONSTRUCTORS
     ******************************************************************************************************************/
    /**
     * Main constructor, using the super class implementation.  Only needed for assigning the implementing JslKeyword value
     *
     * @param keyword Meta keyword defining this assignment
     */
    protected DefaultAssignment(final JslKeyword keyword) {
        super(keyword);
    }

    /**
     * Creates an assignment value for use if no value is specified in the metadata.
     *
     * @param options Option values for the containing
     * @return Default value
     */
    public JslValue createValue(final JslOptions options) {
        return null;
    }
}
