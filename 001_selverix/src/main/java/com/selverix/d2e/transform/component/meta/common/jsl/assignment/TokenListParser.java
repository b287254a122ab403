/*
 * Takes all parsing from RangeParser for its keyword and overrides only the default, returning
 * null so an absent assignment gets no value.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.assignment;

import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;

public class TokenListParser extends RangeParser
{

    protected TokenListParser(JslKeyword keyword)
    {
        super(keyword);
    }

    public JslValue createValue(JslOptions options)
    {
        return null;
    }

}
