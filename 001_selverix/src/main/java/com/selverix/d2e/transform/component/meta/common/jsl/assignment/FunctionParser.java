/*
 * Parses an output form assignment into a JslValueOutputForms. NONE gives the shared NONE value,
 * and a bare identifier gives that identifier with start and end both set to 1. A parenthesized
 * form gives an identifier, two optional integers and an optional nested FIXED_LINES list of
 * strings. VectorParser reuses this parsing but has a different default.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.assignment;

import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.JslStream;
import com.selverix.d2e.transform.component.meta.common.jsl.token.IntegerToken;
import com.selverix.d2e.transform.component.meta.common.jsl.token.LengthLimitedToken;
import com.selverix.d2e.transform.component.meta.common.jsl.token.StringToken;
import com.selverix.d2e.transform.component.meta.common.jsl.value.IntValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueOutputForms;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueString;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueRef;

import java.util.Vector;

public class FunctionParser extends JslAssignment
{
    /**
     * Returned as the default when no assignment is given; it is the same object as the NONE
     * result.
     */
    private static final JslValueOutputForms EMPTY_VALUE = JslValueOutputForms.NONE;

    private static final StringToken ID_TOKEN = StringToken.getInstance();
    private static final IntegerToken INT_TOKEN = new IntegerToken(1);
    /**
     * Strings in a FIXED_LINES list are read through this length-limited token.
     */
    private static final LengthLimitedToken STRING_TOKEN = new LengthLimitedToken(80);

    /**
     * Shared default for both start and end when only an identifier is given.
     */
    private static final IntValue DEFAULT_INT = new IntValue(1);

    protected FunctionParser(JslKeyword keyword)
    {
        super(keyword);
    }

    public boolean isValid(JslValue value)
    {
        return true;
    }

    public JslValue createValue(JslOptions options)
    {
        return EMPTY_VALUE;
    }

    public JslValue applyValue(JslStream jslStream, JslValue value)
    {
        JslValueString s = null;
        Vector v = null;
        JslValueOutputForms outputForm = null;
        if (jslStream.isLeftParen())
        {
            // The left parenthesis is skipped before the identifier is parsed here, as in the
            // nested list below.
            jslStream.skipToken();
            JslValueRef id = (JslValueRef) ID_TOKEN.parseRequired(jslStream);
            // start and end are optional and read in order, so a single integer is taken as start
            // and end stays null.
            IntValue start = (IntValue) INT_TOKEN.parseOptional(jslStream);
            IntValue end = (IntValue) INT_TOKEN.parseOptional(jslStream);

            // A nested list is only recognized after the integers. If its first token is not
            // FIXED_LINES, v stays null and the nested list is passed over up to its closing
            // parenthesis.
            if (jslStream.isLeftParen())
            {
                jslStream.skipToken();
                if (jslStream.matchesKeyword(JslKeyword.FIXED_LINES)) // (List of fixed lines String, optional)
                {
                    jslStream.skipToken();
                    // The capacity of 5 is only an initial size; the vector grows as strings are
                    // added.
                    v = new Vector(5);
                    // Ends at a closing parenthesis, or when the optional string parse finds no
                    // string.
                    while(true)
                    {
                        if (jslStream.isRightParen())
                            break;
                        s = (JslValueString)STRING_TOKEN.parseOptional(jslStream);
                        if (s == null)
                            break;
                        v.add(s);
                    }
                }
                jslStream.skipPastRightParen();
            }
            // Closes the outer parenthesis that was opened before the identifier.
            jslStream.skipPastRightParen();
            outputForm = new JslValueOutputForms(id, start, end, v);
        }
        else if (jslStream.matchesKeyword(JslKeyword.NONE)) // (None)
        {
            outputForm = JslValueOutputForms.NONE;
            jslStream.skipToken();
        }
        else
        {
            JslValueRef id = (JslValueRef) ID_TOKEN.parseRequired(jslStream);
            outputForm = new JslValueOutputForms(id, DEFAULT_INT, DEFAULT_INT, null);
        }
        return outputForm;
    }
}
