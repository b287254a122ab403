package com.selverix.d2e.transform.component.meta.common.jsl.assignment;

import com.selverix.d2e.mail.messages.MetaMessages;
import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.JslStream;
import com.selverix.d2e.transform.component.meta.common.jsl.token.DimensionToken;
import com.selverix.d2e.transform.component.meta.common.jsl.token.IntPairToken;
import com.selverix.d2e.transform.component.meta.common.jsl.token.LengthLimitedToken;
import com.selverix.d2e.transform.component.meta.common.jsl.value.IntPairValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.IntValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslInkSet;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueDjdeImage;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueSize;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueString;
import com.selverix.d2e.transform.component.meta.common.jsl.value.DjdeImageListValue;

/**
 * The SpecAssignment class is used to process the data for the spec keywords. Each parsed entry is added to a list of
 * spec entries.
 * <p>
 */
public class SpecAssignment extends JslAssignment {
    /*******************************************************************************************************************
     * INSTANCE VARIABLES
     ******************************************************************************************************************/
    private static final DimensionToken pointReader = new DimensionToken(0.f, JslValueSize.IN);
    private static final IntPairToken labelReader = new IntPairToken();
    private static final LengthLimitedToken entryReader = LengthLimitedToken.getUnlimited();

    /*******************************************************************************************************************
     * CONSTRUCTORS
     ******************************************************************************************************************/

    /**
     * Main constructor for factory use
     *
     * @param keyword Keyword identifying this assignment
     */
    protected SpecAssignment(final JslKeyword keyword) {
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
     * Parses the value for a spec keyword and adds the parsed entry to the list of entries.
     *
     * @param jslS     JSL stream holding the unprocessed input
     * @param jslValue List of entries parsed so far, or null
     * @return List of entries with the new entry added
     */
    public JslValue applyValue(final JslStream jslS, final JslValue jslValue) {
        DjdeImageListValue parsedValue = (DjdeImageListValue)jslValue;

        if (parsedValue == null) {
            parsedValue = new DjdeImageListValue();
        }

        if (!jslS.isLeftParen()) {
            // Without a left paren nothing is consumed and the list is returned unchanged.
            issueMessage(MetaMessages.JSL_EXPECTED_LEFT_PAREN, jslS, jslS.previewText());
        }
        else {
            parseBody(jslS, parsedValue);
        }

        return parsedValue;
    }

    /**
     * Retrieves the parameters for an entry in the spec list.
     *
     * @param jslS      JSL Stream to use
     * @param pInfoList List to add the definition into
     */
    private void parseBody(final JslStream jslS, final DjdeImageListValue pInfoList) {
        String specType = null;
        JslValueDjdeImage entry = null;
        JslValueSize width = null;
        boolean isHorizontal = false;
        boolean isText = false;
        boolean isDuplex = false;
        JslInkSet entryInks = null;

        // Skips the left paren already checked by applyValue.
        jslS.skipToken();
        JslValueSize vertical = null;

        if (!jslS.isName()) {
            issueMessage(MetaMessages.JSL_WRONG_TOKEN, jslS, jslS.previewText());
        }
        else {
            // Entry layout is name, width, optional vertical, then optional H, T and D flags and
            // label pair, each optionally comma-separated; the flags must appear in that order.
            specType = jslS.nextName();

            if (jslS.isComma()) {
                jslS.skipToken();
            }

            width = (JslValueSize)pointReader.parseRequired(jslS);
            vertical = (JslValueSize)pointReader.parseOptional(jslS);

            if (jslS.matchesKeyword(JslKeyword.H)) {
                isHorizontal = true;
                jslS.skipToken();
            }

            if (jslS.isComma()) {
                jslS.skipToken();
            }

            if (jslS.matchesKeyword(JslKeyword.T)) {
                isText = true;
                jslS.skipToken();
            }

            if (jslS.isComma()) {
                jslS.skipToken();
            }

            if (jslS.matchesKeyword(JslKeyword.D)) {
                isDuplex = true;
                jslS.skipToken();
            }

            if (jslS.isComma()) {
                jslS.skipToken();
            }

            IntPairValue wPageLabel = (IntPairValue)labelReader.parseOptional(jslS);

            if (jslS.isComma()) {
                jslS.skipToken();
            }

            if (jslS.isLeftParen()) {
                jslS.skipToken();

                // The INKS keyword is optional inside the ink group.
                if (jslS.matchesKeyword(JslKeyword.INKS)) {
                    jslS.skipToken();
                }

                int eanCode = 0;
                JslValueString ansValue = null;
                entryInks = new JslInkSet();
                // Number of commas seen since the last value; each stands for an empty value
                int emptyValueCount = 0;

                while (!jslS.isRightParen()) {
                    // A single comma is just a separator; only a second consecutive comma reaches
                    // the counter below.
                    if (jslS.isComma()) {
                        jslS.skipToken();
                    }

                    if (jslS.isNumber()) {
                        eanCode = jslS.nextInt();

                        // Gaps are padded with -1 for integers and EMPTY for strings, using the
                        // type of the value that follows the gap; trailing gaps before the paren
                        // are dropped.
                        for (int nextCount = 0; nextCount < emptyValueCount; ++nextCount) {
                            entryInks.addIntValue(new IntValue(-1));
                        }

                        entryInks.addIntValue(new IntValue(eanCode));
                        emptyValueCount = 0;
                    }
                    else if (jslS.isString()) {
                        for (int nextCount = 0; nextCount < emptyValueCount; ++nextCount) {
                            entryInks.addStringValue(JslValueString.EMPTY);
                        }

                        emptyValueCount = 0;
                        ansValue = (JslValueString)entryReader.parseRequired(jslS);
                        entryInks.addStringValue(ansValue);
                    }
                    else if (jslS.isComma()) {
                        ++emptyValueCount;
                    }
                    else if (!jslS.isRightParen()) {
                        issueMessage(MetaMessages.JSL_WRONG_TOKEN, jslS, jslS.previewText());
                        break;
                    }
                }

                jslS.skipPastRightParen();
            }

            jslS.skipPastRightParen();
            entry = new JslValueDjdeImage(specType, width, vertical, isHorizontal, isText, isDuplex, wPageLabel, entryInks);
        }

        // Adds null when the type name is missing, so the list still gains one item per call.
        pInfoList.addItem(entry);
    }
}
