/*
 * Turns the ALL keyword or a list of names into a JslValueDjdeCancel. ALL gives a value built with
 * true, while a single name or a parenthesized, optionally comma-separated list of names gives a
 * value built from those names.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.assignment;

import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.JslStream;
import com.selverix.d2e.transform.component.meta.common.jsl.token.BaseToken;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueDjdeCancel;
import com.selverix.d2e.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Parser for a list of names.
 * Syntax:
 * <br>ALL | *name*
 * <br>(name name ...)
 */
public class StringListParser extends JslAssignment
{

private BaseToken[] elementTokens;

protected StringListParser(JslKeyword methodInstance)
{
    super(methodInstance);
}

@Override
public boolean isValid(JslValue other)
{
    return true;
}

@Override
public JslValue createValue(JslOptions optionState)
{
    return null;
}

@Override
@SuppressWarnings("fallthrough")
public JslValue applyValue(JslStream source, JslValue destValue)
{
    List<String> eventNames = null;
    JslValueDjdeCancel djdeVal = null;

    if(source.matchesKeyword(JslKeyword.ALL))
    {
        source.skipToken();
        djdeVal = new JslValueDjdeCancel(true);
    }
    else
    {
        // If the stream holds neither a name nor '(', nothing is consumed and the value is built
        // from an empty list.
        eventNames = new ArrayList<String>();
        if(source.isName())
        {
            eventNames.add(source.nextName());
        }
        else if(source.isLeftParen())
        {
            source.skipToken();
            // Caps the loop; the check runs before the increment, so at most 501 names are read
            // before the loop gives up.
            int maxTries = 0;
            while(!source.isRightParen())
            {
                // guard against a stream that does not advance
                if(maxTries++ > 500)
                {
                    break;
                }
                String nextName = source.nextName();
                // Empty or null names are not added, so the list can come out shorter than the
                // number of entries read.
                if(StringUtil.isNotEmptyOrNull(nextName))
                {
                    eventNames.add(nextName);
                }
                source.skipPossibleComma();
            }
            // After the guard stops the loop the next token may not be ')', so it is consumed only
            // when present.
            if(source.isRightParen())
            {
                source.skipToken();
            }
        }
        djdeVal = new JslValueDjdeCancel(eventNames);
    }
    return djdeVal;
}
}
