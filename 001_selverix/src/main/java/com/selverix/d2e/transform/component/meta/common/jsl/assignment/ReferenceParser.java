/*
 * Parses a message reference into a JslValueMessage. NONE gives the shared NONE value, and a bare
 * string gives a message with no line and both flags false. A parenthesized form adds an optional
 * line number and then the optional SUPPRESS and PRIORITY keywords, in that order. Input matching
 * none of these forms, or a parenthesized form not closed where expected, issues a wrong-token
 * message.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.assignment;

import com.selverix.d2e.mail.messages.MetaMessages;
import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.JslStream;
import com.selverix.d2e.transform.component.meta.common.jsl.token.IntegerToken;
import com.selverix.d2e.transform.component.meta.common.jsl.token.LengthLimitedToken;
import com.selverix.d2e.transform.component.meta.common.jsl.value.IntValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueMessage;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueString;

public class ReferenceParser extends JslAssignment
{
    /**
     * Message identifiers are read with no length limit.
     */
    private static final LengthLimitedToken UNLIMITED_TOKEN = LengthLimitedToken.getUnlimited();
    private static final IntegerToken INT_TOKEN = new IntegerToken(1);

    protected ReferenceParser(JslKeyword keyword)
    {
        super(keyword);
    }

    public boolean isValid(JslValue value)
    {
        return true;
    }

    public JslValue createValue(JslOptions options)
    {
        return null;
    }

    public JslValue applyValue(JslStream jslStream, JslValue valueParam)
    {
        boolean error = false;
        JslValueMessage msg = null;

        boolean eir = false, pri = false;
        IntValue line = null;

        int lineNumber = jslStream.getLineNumber();

        if (jslStream.matchesKeyword(JslKeyword.NONE) ) //(None)
        {
            msg = JslValueMessage.NONE;
            jslStream.skipToken();
        }
        else if (jslStream.isString()) //(Message Identifier string, optional)
        {
            JslValueString value = (JslValueString) UNLIMITED_TOKEN.parseRequired(jslStream);
            msg = new JslValueMessage(value, line, eir, pri);
        }
        else if (jslStream.isLeftParen())
        {
            jslStream.skipToken();
            JslValueString value = (JslValueString) UNLIMITED_TOKEN.parseRequired(jslStream);
            // Commas between the parts are optional.
            jslStream.skipPossibleComma();
            if (jslStream.isNumber())
            {
                // Uses parseValue because the isNumber check has already confirmed that a number
                // comes next.
                line = (IntValue) INT_TOKEN.parseValue(jslStream);
                jslStream.skipPossibleComma();
            }

            // SUPPRESS sets eir and PRIORITY sets pri, and the order is fixed. If PRIORITY is
            // written before SUPPRESS, SUPPRESS is left unread and the closing-parenthesis check
            // fails.
            if (jslStream.matchesKeyword(JslKeyword.SUPPRESS) ) //(Suppress boolean, optional)
            {
                eir = true;
                jslStream.skipToken();
                jslStream.skipPossibleComma();
            }


            if (jslStream.matchesKeyword(JslKeyword.PRIORITY)) //(Priority boolean, optional)
            {
                pri = true;
                jslStream.skipToken();
            }

            // A missing closing parenthesis is reported, yet the message is still built and
            // returned, and no tokens are skipped.
            if (jslStream.isRightParen())
                jslStream.skipToken();
            else error = true;

            msg = new JslValueMessage(value, line, eir, pri);
        }
        else
            error = true;

        // In the unmatched case msg stays null, so the caller receives null along with the
        // message.
        if (error)
            issueMessage(MetaMessages.JSL_WRONG_TOKEN, jslStream, jslStream.previewText());

        return msg;
    }
}
