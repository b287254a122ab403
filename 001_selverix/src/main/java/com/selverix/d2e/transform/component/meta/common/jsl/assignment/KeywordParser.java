/*
 * Parses an output graphics setting into one of the shared JslValueOutputGraphics constants. Bare
 * YES, NO, MOVE and BATCH map to the constants of the same name, while a parenthesized YES or MOVE
 * maps to the NOSUB variants. Any other input returns null, and the default when absent is NO.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.assignment;

import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.JslStream;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueOutputGraphics;

public class KeywordParser extends JslAssignment
{


    /** constructor  */
    protected KeywordParser(JslKeyword keyword)
    {
        super(keyword);
    }

    /** check if value contains all required non null fields */
    public boolean isValid(JslValue value) { return true; }

    /** create default value with all required fields*/
    public JslValue createValue(JslOptions jslOptions) { return JslValueOutputGraphics.NO; }

    /**
     *
     * @param jslStream - input
     * @param value - container for parsed data
     */
    public JslValue applyValue(JslStream jslStream, JslValue value)
    {
        JslValueOutputGraphics label = null;

        if (jslStream.isLeftParen())
        {
            jslStream.skipToken();
            // Inside parentheses the keyword is only tested, not skipped, before
            // skipPastRightParen is called. A keyword other than YES or MOVE leaves label null.
            if (jslStream.matchesKeyword(JslKeyword.YES))
                label = JslValueOutputGraphics.YES_NOSUB;
            else if (jslStream.matchesKeyword(JslKeyword.MOVE))
                label = JslValueOutputGraphics.MOVE_NOSUB;
            jslStream.skipPastRightParen();
        }
        else if (jslStream.matchesKeyword(JslKeyword.YES))
        {
            label = JslValueOutputGraphics.YES;
            jslStream.skipToken();
        }
        else if (jslStream.matchesKeyword(JslKeyword.NO))
        {
            label = JslValueOutputGraphics.NO;
            jslStream.skipToken();
        }
        else if (jslStream.matchesKeyword(JslKeyword.MOVE))
        {
            label = JslValueOutputGraphics.MOVE;
            jslStream.skipToken();
        }
        else if (jslStream.matchesKeyword(JslKeyword.BATCH))
        {
            label = JslValueOutputGraphics.BATCH;
            jslStream.skipToken();
        }
        // When none of the bare keywords match, no token is consumed and null is returned.
        return label;
    }

}
