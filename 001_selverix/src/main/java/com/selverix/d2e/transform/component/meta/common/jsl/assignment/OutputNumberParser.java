/*
 * Parses an output number assignment into a JslValueOutputNumber. NO gives a new value built with
 * true. A parenthesized form holds three required integers, then either an optional fourth integer
 * or a comma, then an optional length-limited string. Any other single token is skipped and null
 * is returned.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.assignment;

import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.JslStream;
import com.selverix.d2e.transform.component.meta.common.jsl.token.IntegerToken;
import com.selverix.d2e.transform.component.meta.common.jsl.token.LengthLimitedToken;
import com.selverix.d2e.transform.component.meta.common.jsl.value.IntValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueString;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueOutputNumber;

public class OutputNumberParser extends JslAssignment
{

    private static final IntegerToken       INT_TOKEN = new IntegerToken(1);
    private static final LengthLimitedToken STRING_TOKEN = new LengthLimitedToken(80);


    /** constructor  */
    protected OutputNumberParser(JslKeyword keyword)
    {
        super(keyword);
    }

    /** check if value contains all required non null fields */
    public boolean isValid(JslValue value) { return true; }

    /** create default value with all required fields*/
    public JslValue createValue(JslOptions jslOptions) { return JslValueOutputNumber.NO; }

    /**
     *
     * @param jslStream - input
     * @param value - container for parsed data
     */
    public JslValue applyValue(JslStream jslStream, JslValue value)
    {
        JslValueOutputNumber extent = null;
        if (jslStream.matchesKeyword(JslKeyword.NO))
        {
            // Builds a new value here rather than returning the NO constant that serves as the
            // default.
            extent = new JslValueOutputNumber(true);
            jslStream.skipToken();
        }
        else if (jslStream.isLeftParen())
        {
            jslStream.skipToken();
            IntValue first   = (IntValue) INT_TOKEN.parseRequired(jslStream);
            IntValue second  = (IntValue) INT_TOKEN.parseRequired(jslStream);
            IntValue third   = (IntValue) INT_TOKEN.parseRequired(jslStream);
            IntValue fourth  = null;
            JslValueString fifth = null;
            // Only one of the two is taken: a number is read as fourth, otherwise a single comma
            // is skipped. With three integers followed by a comma and a string, fourth stays null,
            // the comma is skipped and the string is read as fifth.
            if (jslStream.isNumber())
            {
                fourth = (IntValue) INT_TOKEN.parseOptional(jslStream);
            }
            else if (jslStream.isComma())
                jslStream.skipToken();
            // The string is read only when the next token is a string; otherwise fifth stays null.
            if (jslStream.isString())
            {
                fifth = (JslValueString) STRING_TOKEN.parseOptional(jslStream);
            }
            jslStream.skipPastRightParen();
            extent = new JslValueOutputNumber(first, second, third, fourth, fifth);

        }
        else
            jslStream.skipToken();

        return extent;
    }

}
