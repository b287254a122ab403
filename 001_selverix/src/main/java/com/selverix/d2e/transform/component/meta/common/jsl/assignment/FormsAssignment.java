package com.selverix.d2e.transform.component.meta.common.jsl.assignment;

import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.MetaMessages;
import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.JslStream;
import com.selverix.d2e.transform.component.meta.common.jsl.token.IntegerToken;
import com.selverix.d2e.transform.component.meta.common.jsl.token.LengthLimitedToken;
import com.selverix.d2e.transform.component.meta.common.jsl.token.StringToken;
import com.selverix.d2e.transform.component.meta.common.jsl.value.IntValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueOutputForms;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueRef;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.util.Vector;

/**
 * The FormsAssignment class is used to process the data for the FORMS keyword.
 * <p>
 */
public class FormsAssignment extends JslAssignment {
    /*******************************************************************************************************************
     * INSTANCE VARIABLES
     ******************************************************************************************************************/
    /**
     * Message logging interface for this class
     */
    private static final DebugContext log = Debug.getDC("com.selverix.d2e.transform.component.meta.common.jsl.assignment.rb");
    private static final JslValueOutputForms emptyValue = JslValueOutputForms.NONE;
    private static final StringToken keywordReader = StringToken.getInstance();
    private static final IntegerToken countReader = new IntegerToken(1);
    private static final LengthLimitedToken entryListReader = new LengthLimitedToken(80);
    private static final IntValue one = new IntValue(1);
    /*******************************************************************************************************************
     * CONSTRUCTORS
     ******************************************************************************************************************/

    /**
     * Main constructor for factory use
     *
     * @param keyword Keyword identifying this assignment
     */
    protected FormsAssignment(final JslKeyword keyword) {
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
        return emptyValue;
    }


    /**
     * Parses the input for an FORMS value.  The object generated from the supplied arguments will be returned
     *
     * @param jslStream Parsing engine holding the unprocessed input
     * @param jslValue  Value already parsed for this keyword, or null
     * @return Parsed FORMS value
     */
    public JslValue applyValue(final JslStream jslStream, final JslValue jslValue) {
        final DebugContext rbClass;

        rbClass = FormsAssignment.log;
        rbClass.entry();

        JslValue result = jslValue;
        JslValueOutputForms nextForm = null;

        if (jslValue != null) {
            rbClass.log(1, "Multiple FORMS values detected!  These are not supported!");
        }

        // Parenthesized value: either a list of FORMS entries or a single entry
        if (jslStream.isLeftParen()) {
            jslStream.skipToken();

            // The metadata specifies more than one FORMS entry
            if (jslStream.isLeftParen()) {
                while (!jslStream.isRightParen() && !jslStream.isEof()) {
                    jslStream.skipToken();
                    nextForm = parseEntry(jslStream);

                    if (result == null) {
                        result = nextForm;
                    }

                    jslStream.skipPastRightParen();
                    jslStream.skipPossibleComma();
                }

                jslStream.skipPastRightParen();
            }
            else {
                // The metadata specifies just one line for a FORMS entry

                nextForm = parseEntry(jslStream);

                if (result == null) {
                    result = nextForm;
                }

                jslStream.skipPastRightParen();
            }
        }
        else if (jslStream.matchesKeyword(JslKeyword.NONE)) {
            result = JslValueOutputForms.NONE;
            jslStream.skipToken();
        }
        else {
            // A bare name means one form covering page 1 to 1.
            final JslValueRef formsKeyword = (JslValueRef)keywordReader.parseRequired(jslStream);

            result = new JslValueOutputForms(formsKeyword, one, one, null);
        }

        rbClass.exit(result);

        return result;
    }


    /**
     * Parses the input for the parameters for a FORMS value.  These parameters are described by the class JslValueOutputForms.
     *
     * @param jslStream JslStream context for parsing
     * @return Container object holding the parameters describing the specified form
     */
    private JslValueOutputForms parseEntry(final JslStream jslStream) {
        Vector inks = null;
        final JslValueRef formName = (JslValueRef)keywordReader.parseRequired(jslStream);
        // Begin and end pages are optional and stay null when absent.
        final IntValue beginPage = (IntValue)countReader.parseOptional(jslStream);
        final IntValue endPage = (IntValue)countReader.parseOptional(jslStream);

        if (jslStream.isLeftParen()) {
            jslStream.skipToken();

            if (jslStream.matchesKeyword(JslKeyword.INK)) {
                jslStream.skipToken();

                if (jslStream.isComma()) {
                    jslStream.skipToken();
                }
                else {
                    // The message object is constructed but not issued here; only tracing is
                    // turned on.
                    new Message(MetaMessages.JSL_EXPECTED_COMMA, new Object[]{new StringBuffer().append(jslStream.getLineNumber()).append("").toString(), jslStream.getStatementName(), jslStream.getAssignmentName(), jslStream.previewText()});
                    jslStream.setTracing(true);
                }

                inks = new Vector(5);
                JslValue inkSpec = null;

                while (!jslStream.isRightParen()) {
                    inkSpec = entryListReader.parseOptional(jslStream);

                    // Stops at the first item that is not an ink string, leaving the remainder to
                    // skipPastRightParen.
                    if (inkSpec == null) {
                        break;
                    }

                    inks.add(inkSpec);
                }
            }
            else {
                // Without INK, the group is reported and then skipped, so inks stays null.
                issueMessageWithArgs(MetaMessages.JSL_EXPECTED_KEYWORD, jslStream, new Object[]{JslKeyword.INK.getText(), jslStream.previewText()});
            }

            jslStream.skipPastRightParen();
        }

        return new JslValueOutputForms(formName, beginPage, endPage, inks);
    }
}
