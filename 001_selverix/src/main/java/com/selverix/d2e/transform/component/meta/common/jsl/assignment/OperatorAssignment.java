package com.selverix.d2e.transform.component.meta.common.jsl.assignment;

import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.JslStream;
import com.selverix.d2e.transform.component.meta.common.jsl.token.BaseToken;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.VolumeEovValue;

/**
 * The OperatorAssignment object is the data container for the OPERATOR line processing
 * <p>
 */
public class OperatorAssignment extends JslAssignment {
    /*******************************************************************************************************************
     * INSTANCE VARIABLES
     ******************************************************************************************************************/
    private BaseToken[] tokens;

    /*******************************************************************************************************************
     * CONSTRUCTORS
     ******************************************************************************************************************/

    /**
     * Main constructor for factory use
     *
     * @param keyword Keyword identifying this assignment
     */
    protected OperatorAssignment(final JslKeyword keyword) {
        super(keyword);
    }


    /*******************************************************************************************************************
     * SETTERS AND GETTERS
     ******************************************************************************************************************/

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
     * Expects "(start, end)" or "(start end)"; without a left paren returns null and consumes
     * nothing.
     */
    public JslValue applyValue(final JslStream jslStream, final JslValue jslValue) {
        final VolumeEovValue value;
        JslKeyword startKey = null;
        JslKeyword endKey = null;

        if (jslStream.isLeftParen()) {
            jslStream.skipToken();
            startKey = parseKind(jslStream);

            if (jslStream.isComma()) {
                jslStream.skipToken();
            }

            endKey = parseKind(jslStream);
            value = new VolumeEovValue(startKey, endKey);
            jslStream.skipPastRightParen();
        }
        else {
            value = null;
        }

        return value;
    }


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
     * Extracts the keyword naming the operator action required
     *
     * @param jslStream Stream to use as input
     * @return Keyword corresponding to the contents of the source stream
     */
    private JslKeyword parseKind(final JslStream jslStream) {
        // An unrecognized token yields null but is still consumed, keeping the stream in step.
        JslKeyword result = null;

        // NOPAUSE and NOEOF are tested before PAUSE and EOF; matchesKeyword behavior decides
        // whether that order matters.
        if (jslStream.matchesKeyword(JslKeyword.NOPAUSE)) {
            result = JslKeyword.NOPAUSE;
        }
        else if (jslStream.matchesKeyword(JslKeyword.PAUSE)) {
            result = JslKeyword.PAUSE;
        }
        else if (jslStream.matchesKeyword(JslKeyword.NOEOF)) {
            result = JslKeyword.NOEOF;
        }
        else if (jslStream.matchesKeyword(JslKeyword.EOF)) {
            result = JslKeyword.EOF;
        }

        jslStream.skipToken();

        return result;
    }
}
