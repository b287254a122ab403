/*
 * Parses volume optimize flags into a VolumeOptimizeValue. NONE gives the shared NONE value.
 * Otherwise a single NC, ND or PRECOVER, or a parenthesized list of them, turns on the matching
 * booleans, and a new value is built from all three. Unrecognized input is reported but still
 * yields a value built from the flags read so far, all false if none were read.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.assignment;

import com.selverix.d2e.mail.messages.MetaMessages;
import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.JslStream;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.VolumeOptimizeValue;

public class FlagParser extends JslAssignment
{
    protected FlagParser(JslKeyword keyword)
    {
        super(keyword);
    }

    public boolean isValid(JslValue value)
    {
        return true;
    }

    /**
     * The default when the assignment is absent is NONE, the same value that an explicit NONE
     * produces.
     */
    public JslValue createValue(JslOptions options)
    {
        return VolumeOptimizeValue.NONE;
    }

    public JslValue applyValue(JslStream jslStream, JslValue value)
    {
        VolumeOptimizeValue optimize = null;
        if (jslStream.matchesKeyword(JslKeyword.NONE) ) // (None)
        {
            optimize = VolumeOptimizeValue.NONE;
            jslStream.skipToken();
        }
        else
        {
            // All three flags start false, and each keyword seen only turns its own flag on, so
            // repeating a keyword has no extra effect.
            boolean nc = false, nd = false, cover = false;
            if (jslStream.matchesKeyword(JslKeyword.NC)) //(Numeric Character Check boolean, optional)
            {
                jslStream.skipToken();
                nc = true;
            }
            else if (jslStream.matchesKeyword(JslKeyword.ND)) //(Numeric Data Check boolean, optional)
            {
                jslStream.skipToken();
                nd = true;
            }
            else if (jslStream.matchesKeyword(JslKeyword.PRECOVER)) //(Precover boolean, optional)
            {
                jslStream.skipToken();
                cover = true;
            }
            else if (jslStream.isLeftParen())
            {
                // For "(NC, PRECOVER)" the loop sets nc and cover and leaves nd false.
                jslStream.skipToken();
                // Each pass must consume a keyword; a token other than NC, ND, PRECOVER or a
                // closing parenthesis is reported and ends the list.
                while(!jslStream.isRightParen())
                {
                    if (jslStream.matchesKeyword(JslKeyword.NC))
                    {
                        jslStream.skipToken();
                        // The comma after a keyword is optional, so "(NC ND)" is read the same as
                        // "(NC, ND)".
                        jslStream.skipPossibleComma();
                        nc = true;
                    }
                    else if (jslStream.matchesKeyword(JslKeyword.ND))
                    {
                        jslStream.skipToken();
                        jslStream.skipPossibleComma();
                        nd = true;
                    }
                    else if (jslStream.matchesKeyword(JslKeyword.PRECOVER))
                    {
                        jslStream.skipToken();
                        jslStream.skipPossibleComma();
                        cover = true;
                    }
                    else
                    {
                        issueMessage(MetaMessages.JSL_WRONG_TOKEN, jslStream, jslStream.previewText());
                        break;
                    }
                }
                // Runs both after a normal end of the list and after a break on a wrong token.
                jslStream.skipPastRightParen();
            }
            else
            {
                // A single token that is none of NONE, NC, ND, PRECOVER or a left parenthesis is
                // reported without being skipped, and an all-false value is still returned.
                issueMessage(MetaMessages.JSL_WRONG_TOKEN, jslStream, jslStream.previewText());
            }
            optimize = new VolumeOptimizeValue(nc, nd, cover);
        }
        return optimize;
    }

}
