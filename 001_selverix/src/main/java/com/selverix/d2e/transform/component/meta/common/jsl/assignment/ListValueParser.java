package com.selverix.d2e.transform.component.meta.common.jsl.assignment;

import com.selverix.d2e.mail.messages.MetaMessages;
import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.JslStream;
import com.selverix.d2e.transform.component.meta.common.jsl.token.BaseToken;
import com.selverix.d2e.transform.component.meta.common.jsl.token.LengthLimitedToken;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueTableConstant;

import java.util.ArrayList;
import java.util.List;

// A parser for list-valued assignments.
//
// The value is either a single string, or a list of values within parentheses:
//
//  ==> ( <component> <component> ...)

public class ListValueParser extends JslAssignment
{
/**
 * Reads each component value of the list.
 */
private static final LengthLimitedToken tokenReader = LengthLimitedToken.getUnlimited();

private BaseToken[] elementTokens;


protected ListValueParser(JslKeyword methodInstance)
{
    super(methodInstance);
}

@Override
public boolean isValid(JslValue other)
{
    return true;
}

public JslValue createValue(JslOptions optionState)
{
    return null;
}


/**
 * Return a list value. Check for the syntax ( <component> [<component>]... )
 * @param source The token stream
 */
public JslValue applyValue(JslStream source, JslValue scratch)
{
    // Stays null when the left parenthesis is missing, so the caller gets null rather than an
    // empty table.
    JslValueTableConstant result = null;

    if( source.isString())
    {
        // If there is a single string, return it embedded in a table.
        JslValue single = tokenReader.parseRequired(source);
        // A null single value leaves the result null, and no table is built.
        if(single != null)
        {
            List<JslValue> singleList = new ArrayList<JslValue>();
            singleList.add(single);
            result = new JslValueTableConstant(singleList);
        }
    }
    else
    {
        if( !source.isLeftParen() )
        {
            // Nothing is consumed here, so the offending token is left for the caller.
            issueMessage(MetaMessages.JSL_EXPECTED_LEFT_PAREN, source, source.previewText());
        }
        else
        {
            source.skipToken();
            List<JslValue> values = new ArrayList<JslValue>();

            // Stops at the first component that cannot be read, keeping the values read so far.
            while(!source.isRightParen())
            {
                JslValue singleValue = tokenReader.parseRequired(source);
                if(singleValue == null)
                {
                    break;
                }
                else { values.add(singleValue); }
            }

            if(source.isRightParen()) {source.skipToken();}
            else {issueMessage(MetaMessages.JSL_EXPECTED_RIGHT_PAREN, source, source.previewText());}

            // An empty list "( )" yields a table with no entries, not null.
            result = new JslValueTableConstant(values);
        }
    }

    return result;
}
}
