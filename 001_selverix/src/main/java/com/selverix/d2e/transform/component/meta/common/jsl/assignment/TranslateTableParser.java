package com.selverix.d2e.transform.component.meta.common.jsl.assignment;

import com.selverix.d2e.mail.messages.MetaMessages;
import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.JslStream;
import com.selverix.d2e.transform.component.meta.common.jsl.token.BaseToken;
import com.selverix.d2e.transform.component.meta.common.jsl.token.ObjectToken;
import com.selverix.d2e.transform.component.meta.common.jsl.value.CodeAssignValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueChar;
import com.selverix.d2e.util.translate.Translate;

// A parser for a translate assignment
//
// The parameter of translate is a comma-separated list of groups in parentheses:
//   ( pos value, pos (value value ...), ... )
//
// The code of the first character of a group gives the table position.
// A single following value is stored at that position; a parenthesized run of
// values fills consecutive positions starting there.
//
// Note that this parser has a default assignment which translates EBCDIC to ASCII.


public class TranslateTableParser extends JslAssignment
{

/** The value tokens are all object tokens */
private static final ObjectToken byteToken = ObjectToken.getInstance();

// byte 64 with encoding 'E'
private static final JslValueChar
    defaultByte = new JslValueChar(new byte[]{64}, 'E'),
    defaultByteAlias = defaultByte;

/**
 * Shared instance returned by createValue for every assignment without an explicit table.
 */
private static final CodeAssignValue defaultTable = new CodeAssignValue(Translate.META_E2A);

private BaseToken[] elementTokens;



protected TranslateTableParser(JslKeyword methodInstance)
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
    // Every caller gets the same instance, so it must not be filled in place.
    return defaultTable;
}


/**
 * Fill the translate table from the groups in the token stream.
 */
@SuppressWarnings("all")
public JslValue applyValue(JslStream source, JslValue destValue)
{
    // Filling continues on a table from an earlier assignment, so groups accumulate across
    // assignments.
    CodeAssignValue result = (CodeAssignValue) destValue;
    if(result == null)
    {
        // A fresh table starts from the same base as the default, so unlisted positions keep the
        // default translation.
        result = new CodeAssignValue(Translate.META_E2A);
    }

    boolean errorOccurred = false;
    if(source.isLeftParen())
    {
        source.skipToken();

        // Groups are separated by commas; anything other than a comma or a right parenthesis after
        // a group ends parsing as an error.
        while(!errorOccurred)
        {
            errorOccurred = parseGroup(result, source);
            if(errorOccurred)
            {
                break;
            }
            if(source.isComma())
            {
                source.skipToken();
                continue;
            }
            else if(source.isRightParen())
            {
                source.skipToken();
                break;
            }
            else
            {
                errorOccurred = true;
                break;
            }
        }
    }
    else
    {
        errorOccurred = true;
    }

    if(errorOccurred)
    {
        // Every failure reports an expected left parenthesis, including errors inside a group.
        issueMessage(MetaMessages.JSL_EXPECTED_LEFT_PAREN, source, source.previewText());
    }
    return result;
}

/**
 * Read a single assignment group.
 * A group
 * 1) starts with a character whose code is the cell position
 * 2) followed by one cell value, or by one or more cell values in parentheses,
 *    starting with the value for that position.
 *
 * @param tValue The table to fill
 * @param source The token stream
 * @return True if an error occurred
 */
private boolean parseGroup(CodeAssignValue tValue, JslStream source)
{
    final boolean error = false;
    int pos = 0;
    JslValueChar firstValue = (JslValueChar) byteToken.parseRequired(source);
    if(firstValue == null)
    {
        return true;
    }

    // The character code of the first value is the starting cell; for example code 65 followed by
    // "(x y z)" fills cells 65, 66 and 67.
    pos = firstValue.getCode();

    // might be a group of values separated by spaces
    if(source.isLeftParen())
    {
        source.skipToken();
        // An empty value list "( )" counts as an error.
        if(source.isRightParen())
        {
            return true;  // error
        }

        // There is a left paren. Start with values at t[#].
        tValue.setCell(pos, (JslValueChar) byteToken.parseRequired(source));
        pos++;

        // Each value after the first advances the position; a token that is not a value is an error.
        while(!source.isRightParen())
        {
            JslValueChar nextValue = (JslValueChar) byteToken.parseOptional(source);
            if(nextValue == null)
            {
                return true;  // error
            }
            tValue.setCell(pos, nextValue);
            pos++;
        }
        source.skipToken();
    }
    else
    {
        // a single value, no paren
        tValue.setCell(pos, (JslValueChar) byteToken.parseRequired(source));
    }

    return error;
}
}
