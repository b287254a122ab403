/*
 * Parses exactly as FunctionParser does, but when the assignment is absent its default is null
 * instead of the NONE output form.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.assignment;

import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;

public class VectorParser extends FunctionParser
{
    protected VectorParser(JslKeyword keyword)
    {
        super(keyword);
    }

    public JslValue createValue(JslOptions options)
    {
        return null;
    }
}
