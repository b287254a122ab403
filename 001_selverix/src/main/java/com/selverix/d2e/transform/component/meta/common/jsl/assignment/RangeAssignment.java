package com.selverix.d2e.transform.component.meta.common.jsl.assignment;

import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.JslStream;
import com.selverix.d2e.transform.component.meta.common.jsl.token.BaseToken;
import com.selverix.d2e.transform.component.meta.common.jsl.token.IntegerToken;
import com.selverix.d2e.transform.component.meta.common.jsl.value.CmeLineValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.IntValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;

/**
 * The RangeAssignment object is the data container for a single line setting. It is parsed from a single integer or
 * from a parenthesized pair of integers. If the token immediately following the first integer is a dash, the second
 * value is considered to be unbounded.
 * <p>
 */
public class RangeAssignment extends JslAssignment {
    /*******************************************************************************************************************
     * INSTANCE VARIABLES
     ******************************************************************************************************************/
    private static final IntegerToken byteRange = new IntegerToken(1, 1, 255);
    private BaseToken[] tokens;

    /*******************************************************************************************************************
     * CONSTRUCTORS
     ******************************************************************************************************************/

    /**
     * Main constructor for factory use
     *
     * @param keyword Keyword identifying this assignment
     */
    protected RangeAssignment(final JslKeyword keyword) {
        super(keyword);
    }


    /*******************************************************************************************************************
     * SETTERS AND GETTERS
     ******************************************************************************************************************/

    /**
     * Performs semantic validation on the value assembled from subtasks
     *
     * @param value Value to check
     * @return True if the value is valid
     */
    public boolean isValid(final JslValue value) {
        return true;
    }

    /**
     * Creates an assignment value for use if no value is specified in the metadata
     *
     * @param options Option values for the containing
     * @return Default value
     */
    public JslValue createValue(final JslOptions options) {
        return null;
    }

    /**
     * Parses either "n", "n-" or "(n m)" / "(n -)"; the previous value is ignored, so a repeated
     * keyword replaces rather than merges.
     */
    public JslValue applyValue(final JslStream jslStream, final JslValue jslValue) {
        final CmeLineValue range;
        final IntValue min;

        if (jslStream.isLeftParen()) {
            boolean upTo = false;

            jslStream.skipToken();

            // Each bound is read through byteRange, whose constructor arguments limit it to
            // 1..255; an out-of-range or missing integer is handled by parseRequired.
            min = (IntValue)byteRange.parseRequired(jslStream);

            // A dash after the first bound means open-ended, so no second integer is read; "(5 -)"
            // yields a range starting at 5 with upTo set.
            if (jslStream.isDash()) {
                upTo = true;
                jslStream.skipToken();
                range = new CmeLineValue(min.getValue(), upTo);
            }
            else {
                final IntValue max = (IntValue)byteRange.parseRequired(jslStream);
                range = new CmeLineValue(min.getValue(), max.getValue());
            }

            // Consumes the closing paren whether or not a dash was seen, so both parenthesized
            // forms leave the stream at the same position.
            jslStream.skipPastRightParen();
        }
        else {
            boolean upTo = false;

            min = (IntValue)byteRange.parseRequired(jslStream);

            // The unparenthesized form never reads a second bound: "5" and "5-" differ only in the
            // upTo flag.
            if (jslStream.isDash()) {
                upTo = true;
                jslStream.skipToken();
                // A trailing comma after "n-" is swallowed here so the next assignment starts
                // cleanly.
                jslStream.skipPossibleComma();
            }

            range = new CmeLineValue(min.getValue(), upTo);
        }

        return range;
    }
}
