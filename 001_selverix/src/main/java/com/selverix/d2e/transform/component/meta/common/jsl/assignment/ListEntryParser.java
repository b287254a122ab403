/*
 * Reuses PairListAssignment parsing for its keyword and overrides only the default, which is null,
 * so an absent assignment gets no value.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.assignment;

import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;

public class ListEntryParser extends PairListAssignment
{

    protected ListEntryParser(JslKeyword keyword)
    {
        super(keyword);
    }

    public JslValue createValue(JslOptions options)
    {
        return null;
    }
}
