package com.selverix.d2e.transform.component.meta.common.jsl.assignment;

import com.selverix.d2e.mail.messages.MetaMessages;
import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.JslStream;
import com.selverix.d2e.transform.component.meta.common.jsl.token.ObjectToken;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueChar;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueTableMask;

import java.util.ArrayList;

/**
 * Parse a single character specifier, or a list of specifiers.
 * <p>
 * Either a single character, or, in parentheses, a default character followed
 * by specifiers, each a single character or a parenthesized list of characters.
 */
public class CharSpecParser extends JslAssignment
{

private static final ObjectToken charToken = ObjectToken.getInstance();


protected CharSpecParser(JslKeyword methodInstance)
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

/**
 * Create a mask object from the parameters in the file.
 * @param source The token stream
 * @return The new JslValueTableMask, or null if no default character was read.
 */
@SuppressWarnings("all")
public JslValue applyValue(JslStream source, JslValue scratch)
{
    JslValueTableMask result = null;

    JslValueChar defaultChar = null;
    ArrayList<JslValueTableMask.CharSpec> parameterList = null;

    if(source.isChar())
    {
        // A single char is only the default character and leaves the specifier list null.
        defaultChar = (JslValueChar)charToken.parseRequired(source);      // a single character
    }
    else if(source.isLeftParen())
    {
        source.skipToken();

        defaultChar = (JslValueChar) charToken.parseRequired(source);

        // Each specifier after the default is one char or a parenthesized group of chars.
        while(!source.isRightParen())
        {
            // The list is created on the first specifier, so "(c)" leaves it null.
            if(parameterList == null)
            {
                parameterList = new ArrayList<JslValueTableMask.CharSpec>();
            }
            JslValueTableMask.CharSpec parameter = new JslValueTableMask.CharSpec();

            if(source.isLeftParen())
            {
                source.skipToken();
                while(!source.isRightParen())
                {
                    JslValue original = charToken.parseRequired(source);
                    if(original == null) {return null;}
                    parameter.addPart((JslValueChar)original);
                }
                source.skipToken();
            }
            else
            {
                JslValue single = charToken.parseRequired(source);
                if(single == null) {return null;}
                parameter.addPart((JslValueChar)single);
            }
            parameterList.add(parameter);
        }
        // Consumes the closing parenthesis of the whole list.
        source.skipToken();
    }
    else
    {
        issueMessage(MetaMessages.JSL_UNRECOGNIZED_ASSIGNMENT, source, source.previewText());
    }
    // When no default char was read, no mask is created, and any specifiers read are dropped.
    if(defaultChar != null)
    {
        result = new JslValueTableMask(defaultChar, parameterList);
    }

    return result;
}
}
