package com.selverix.d2e.transform.component.meta.common.jsl.assignment;

import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.JslStream;
import com.selverix.d2e.transform.component.meta.common.jsl.token.DimensionToken;
import com.selverix.d2e.transform.component.meta.common.jsl.token.IntPairToken;
import com.selverix.d2e.transform.component.meta.common.jsl.token.LengthLimitedToken;
import com.selverix.d2e.transform.component.meta.common.jsl.token.StringToken;
import com.selverix.d2e.transform.component.meta.common.jsl.value.IntPairValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueSize;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueString;
import com.selverix.d2e.transform.component.meta.common.jsl.value.OutputImageValue;

import java.util.Vector;

/**
 * The TableAssignment class is used to process the data for the TABLE keyword.
 * <p>
 */
public class TableAssignment extends JslAssignment {
    /*******************************************************************************************************************
     * INSTANCE VARIABLES
     ******************************************************************************************************************/
    private static final DimensionToken floatReader = new DimensionToken(0.f, JslValueSize.IN);
    private static final IntPairToken listReader = new IntPairToken();
    private static final LengthLimitedToken rowReader = new LengthLimitedToken(80);
    /*******************************************************************************************************************
     * CONSTRUCTORS
     ******************************************************************************************************************/

    /**
     * Main constructor for factory use
     *
     * @param keyword Keyword identifying this assignment
     */
    protected TableAssignment(final JslKeyword keyword) {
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
     * Returns null unless the value starts with a left paren; a bare token is left unconsumed for
     * the caller.
     */
    public JslValue applyValue(final JslStream jslStream, final JslValue jslValue) {
        OutputImageValue table = null;
        final JslValueSize width;
        final JslValueSize height;
        IntPairValue graphLines = null;
        JslValueString row;
        Vector inks = null;

        if (jslStream.isLeftParen()) {
            jslStream.skipToken();
            // Width and height are both required and are read in this order, so "(8.5 11 ...)"
            // gives width 8.5 and height 11.
            width = (JslValueSize)floatReader.parseRequired(jslStream);
            height = (JslValueSize)floatReader.parseRequired(jslStream);
            // The integer pair is optional, so graphLines stays null when the next token is not a
            // pair.
            graphLines = (IntPairValue)listReader.parseOptional(jslStream);

            // An inner parenthesized group is consumed even when it does not start with INK; inks
            // then stays null.
            if (jslStream.isLeftParen()) {
                jslStream.skipToken();

                if (jslStream.matchesKeyword(JslKeyword.INK)) {
                    jslStream.skipToken();
                    inks = new Vector(5);
                    // The returned instance is discarded; the call has no visible effect on
                    // parsing here.
                    StringToken.getInstance();

                    // Loop relies on parseOptional consuming a token each pass; a null row ends
                    // the loop, and any remaining tokens are skipped by skipPastRightParen below.
                    while (!jslStream.isRightParen()) {
                        row = (JslValueString)rowReader.parseOptional(jslStream);

                        if (row != null) {
                            inks.add(row);
                        } else {
                            break;
                        }
                    }
                }

                jslStream.skipPastRightParen();
            }

            // Closes the outer group; must follow the inner skip so the inner paren is not
            // mistaken for it.
            jslStream.skipPastRightParen();
            table = new OutputImageValue(width, height, graphLines, inks);
        }

        return table;
    }
}
