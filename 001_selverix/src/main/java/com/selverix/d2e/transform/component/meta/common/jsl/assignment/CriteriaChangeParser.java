/*
 * Parses a parenthesized criteria change of two integers into a CriteriaChangeValue. Optional NE
 * and LAST keywords inside the parentheses are read and dropped. Without a left parenthesis it
 * reports an error and returns null.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.assignment;

import com.selverix.d2e.mail.messages.MetaMessages;
import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.JslStream;
import com.selverix.d2e.transform.component.meta.common.jsl.token.BaseToken;
import com.selverix.d2e.transform.component.meta.common.jsl.token.IntegerToken;
import com.selverix.d2e.transform.component.meta.common.jsl.value.CriteriaChangeValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.IntValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;

public class CriteriaChangeParser extends JslAssignment
{

    private static final IntegerToken INT_TOKEN = new IntegerToken(1);
    private static final IntegerToken RANGE_TOKEN = new IntegerToken(1, 1, 255);
    private BaseToken [] tokens = null;


    /** constructor  */
    protected CriteriaChangeParser(JslKeyword keyword)
    {
        super(keyword);
    }

    /** check if value contains all required non null fields */
    public boolean isValid(JslValue value) { return true; }

    /** create default value with all required fields*/
    public JslValue createValue(JslOptions jslOptions) { return null; }

    /**
     *
     * @param jslStream - input
     * @param value - container for parsed data
     */
    public JslValue applyValue(JslStream jslStream, JslValue value)
    {
        CriteriaChangeValue criteria = null;
        if (jslStream.isLeftParen())
        {
            jslStream.skipToken();
            IntValue first   = (IntValue) INT_TOKEN.parseRequired(jslStream);
            // The second integer is read through RANGE_TOKEN, so it is checked by different token
            // settings than the first.
            IntValue second  = (IntValue) RANGE_TOKEN.parseRequired(jslStream);
            // NE and LAST are consumed if present but are not kept in the value, so forms with and
            // without them give the same result.
            JslKeyword.NE.parseOptional(jslStream);
            JslKeyword.LAST.parseOptional(jslStream);
            jslStream.skipPastRightParen();
            criteria = new CriteriaChangeValue(first, second);
        }
        else
        {
            // Only a message is issued here; no token is skipped, and the caller receives null.
            issueMessage(MetaMessages.JSL_EXPECTED_LEFT_PAREN, jslStream, jslStream.previewText());
        }
        return criteria;
    }
}
