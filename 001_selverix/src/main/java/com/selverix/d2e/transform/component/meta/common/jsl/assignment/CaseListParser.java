/*
 * Parses a parenthesized list that clears bits in an existing JslValueTcodeTreset. The list opens
 * with a block size and then holds entries, each ALL, a single char or a dash-separated char
 * range, optionally in parentheses and optionally followed by a comma. applyValue checks the outer
 * parentheses and the block size, then passes each entry to parseEntry, which clears bits through
 * the target value. Syntax problems are reported through issueMessage, and the target is returned
 * with whatever changes were made.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.assignment;

import com.selverix.d2e.mail.messages.MetaMessages;
import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.JslStream;
import com.selverix.d2e.transform.component.meta.common.jsl.token.BaseToken;
import com.selverix.d2e.transform.component.meta.common.jsl.token.IntegerToken;
import com.selverix.d2e.transform.component.meta.common.jsl.token.ObjectToken;
import com.selverix.d2e.transform.component.meta.common.jsl.value.IntValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueChar;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueTcodeTreset;

public class CaseListParser extends JslAssignment
{
/**
 * Reads the required block size that opens the list; it is passed to every clear call.
 */
private static final IntegerToken lengthToken = new IntegerToken(1, 1, 7);

// A char value or a char range
// N or ( N ) or (N-N)
private static final ObjectToken rangeToken = ObjectToken.getInstance();

private BaseToken[] tokenReaders;


protected CaseListParser(JslKeyword methodInstance)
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



@SuppressWarnings("all")
public JslValue applyValue(JslStream source, JslValue destValue)
{
    // The target must already exist, since this parser only modifies it and never creates one; a
    // value of another type fails the cast.
    JslValueTcodeTreset destObj = (JslValueTcodeTreset) destValue;
    if(destObj == null)
    {
        issueMessage(MetaMessages.JSL_MISSING_ASSIGNMENT, source, "DEFAULT");
    }
    else
    {
        if( source.isLeftParen() )
        {
            source.skipToken();

            // If the block size cannot be read, the target is returned unchanged and the rest of
            // the list, including its closing paren, stays in the stream.
            IntValue blockSize = (IntValue) lengthToken.parseRequired(source);
            if(blockSize == null)
            {
                return destObj;
            }
            // Each entry starts with '(' or a char, and the first token that is neither ends the
            // list; for example (2 A (C-F), ALL) clears the bit for A, then C through F, then all
            // bits, each with block size 2.
            while(source.isLeftParen() || source.isChar())
            {
                parseEntry(source, destObj, blockSize.getValue());
            }

            if(source.isRightParen())
            {
                source.skipToken();
            }
            else
            {
                issueMessage(MetaMessages.JSL_EXPECTED_RIGHT_PAREN, source, source.previewText());
            }
        }
        else
        {
            issueMessage(MetaMessages.JSL_EXPECTED_LEFT_PAREN, source, source.previewText());
        }
    }

    return destObj;
}

private void parseEntry(JslStream source, JslValueTcodeTreset destObj, final int blockSize)
{
    // Remembered so that a closing paren is demanded only when the entry opened one.
    boolean entryIsParenthesized = false;
    if(source.isLeftParen())
    {
        source.skipToken();
        entryIsParenthesized = true;
    }

    if(source.matchesKeyword(JslKeyword.ALL))
    {
        source.skipToken();
        destObj.clearBitAll(blockSize);
    }
    else
    {
        JslValueChar firstValue = (JslValueChar) rangeToken.parseRequired(source);
        if(source.isDash())
        {
            source.skipToken();
            JslValueChar secondValue = (JslValueChar) rangeToken.parseRequired(source);
            destObj.clearBitRange(blockSize, firstValue, secondValue);
        }
        else
        {
            destObj.clearBitAt(blockSize, firstValue);
        }
    }

    if(entryIsParenthesized)
    {
        if(source.isRightParen())
        {
            source.skipToken();
        }
        else
        {
            issueMessage(MetaMessages.JSL_EXPECTED_RIGHT_PAREN, source, source.previewText());
        }
    }

    if(source.isComma())
    {
        source.skipToken();
    }
}
}
