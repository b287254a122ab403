/*
 * Parses a line overprint assignment into a JslValueLineOverprint made of a grouping keyword
 * (BY_LINE, BY_REFERENCE, BY_SEGMENT or BY_ENTRY) and an allow setting. The parenthesized form
 * reads the grouping keyword, an optional comma and then ALLOW or DISALLOW. The bare form reads
 * only the grouping keyword and passes DISALLOW. parseKeyword is shared by both forms and falls
 * back to BY_LINE.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.assignment;

import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.JslStream;
import com.selverix.d2e.transform.component.meta.common.jsl.token.BaseToken;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueLineOverprint;

public class KeywordPairParser extends JslAssignment
{

    private BaseToken[] tokens;


    /** constructor  */
    protected KeywordPairParser(JslKeyword keyword)
    {
        super(keyword);
    }

    /** check if value contains all required non null fields */
    public boolean isValid(JslValue value) { return true; }

    /** create default value with all required fields*/
    public JslValue createValue(JslOptions jslOptions) { return JslValueLineOverprint.DEFAULT; }


    /**
     * Always consumes exactly one token: either a matching grouping keyword, or any other token,
     * which gives BY_LINE.
     */
    private JslKeyword parseKeyword(JslStream jslStream)
    {
        JslKeyword keyword = JslKeyword.BY_LINE;
        if (jslStream.matchesKeyword(JslKeyword.BY_LINE)) //(By Line boolean, optional)
        {
            keyword = JslKeyword.BY_LINE;
            jslStream.skipToken();
        }
        else if (jslStream.matchesKeyword(JslKeyword.BY_REFERENCE)) //(By Reference boolean, optional)
        {
            keyword = JslKeyword.BY_REFERENCE;
            jslStream.skipToken();
        }
        else if (jslStream.matchesKeyword(JslKeyword.BY_SEGMENT)) //(By Segment boolean, optional)
        {
            keyword = JslKeyword.BY_SEGMENT;
            jslStream.skipToken();
        }
        else if (jslStream.matchesKeyword(JslKeyword.BY_ENTRY)) //(By Entry boolean, optional)
        {
            keyword = JslKeyword.BY_ENTRY;
            jslStream.skipToken();
        }
        else
            jslStream.skipToken();

        return keyword;
    }

    /**
     *
     * @param jslStream - input
     * @param value - container for parsed data
     */
    public JslValue applyValue(JslStream jslStream, JslValue value)
    {
        JslKeyword  keyword = null;
        JslValueLineOverprint overprint = null;
        boolean     allows = false;

        if (jslStream.isLeftParen())
        {
            jslStream.skipToken();

            keyword = parseKeyword(jslStream);
            // The comma between the two keywords is optional.
            if (jslStream.isComma())
                jslStream.skipToken();

            // As in parseKeyword, this slot always consumes one token, and anything other than
            // ALLOW leaves allows false.
            if (jslStream.matchesKeyword(JslKeyword.ALLOW)) //(Allow Overprinting boolean, optional)
            {
                allows = true;
                jslStream.skipToken();
            }
            else if (jslStream.matchesKeyword(JslKeyword.DISALLOW)) //(Disallow Overprinting boolean, optional)
            {
                allows = false;
                jslStream.skipToken();
            }
            else
                jslStream.skipToken(); // default  --  (Disallow Overprinting)

            overprint = new JslValueLineOverprint(keyword, allows);

            // For "(BY_SEGMENT, ALLOW)" the result is BY_SEGMENT with allows true, and the closing
            // parenthesis is skipped here.
            jslStream.skipPastRightParen();
        }
        else
        {
            keyword = parseKeyword(jslStream);
            allows = false; // default boolean Disallow Overprinting
            // The bare form passes the DISALLOW keyword rather than a boolean, so it uses a
            // different JslValueLineOverprint constructor than the parenthesized form.
            overprint = new JslValueLineOverprint(keyword, JslKeyword.DISALLOW);
        }


        return overprint;
    }
}
