/*
 * Parses a line-number criterion into a JslValueCriteriaLinenum from a bare integer, a single
 * integer in parentheses, or a parenthesized min and max pair. Each parse builds a new value and
 * ignores the value passed in, while the default is one shared 1-to-255 range.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.assignment;

import com.selverix.d2e.mail.messages.MetaMessages;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.JslStream;
import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.token.BaseToken;
import com.selverix.d2e.transform.component.meta.common.jsl.token.IntegerToken;
import com.selverix.d2e.transform.component.meta.common.jsl.value.IntValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueCriteriaLinenum;

/**
 * Accept a lone integer as being legal.
 */
public class IntRangeAssignment extends JslAssignment {

    private static final IntegerToken intToken = new IntegerToken( 1, 1, 255 );
    /**
     * This is the same token instance as intToken, so the minimum and the maximum are parsed under
     * identical settings.
     */
    private static final IntegerToken maxToken = intToken;
    private static final JslValueCriteriaLinenum defaultRange =
            new JslValueCriteriaLinenum( new IntValue( 1 ),
            new IntValue( 255 ) );

    private BaseToken[] tokens;

    protected IntRangeAssignment( JslKeyword k ) {
        super( k );
    }

    public boolean isValid( JslValue val ) {
        return true;
    }

    public JslValue createValue( JslOptions options ) {
        // Does not even bother to consider whether options applies.
        return defaultRange;
    }

    public JslValue applyValue( JslStream stream, JslValue value ) {
        JslValueCriteriaLinenum result = null;

        IntValue min = null;
        IntValue max = null;

        if ( stream.isLeftParen() ) {
            stream.skipToken();
            min = ( IntValue ) intToken.parseRequired( stream );
            // The second number is read only if one follows, so (3 9) gives min 3 and max 9, while
            // (3) falls to the one-argument constructor.
            if ( stream.isNumber() ) {   // let's assume we have a second
                max = ( IntValue ) maxToken.parseRequired( stream );
                result = new JslValueCriteriaLinenum( min, max );
            } else {   // Easy case, defer it to the constructor
                result = new JslValueCriteriaLinenum( min );
            }
            // This runs in both parenthesized cases to consume the closing paren.
            stream.skipPastRightParen();
            // On the basis that we be getting a single integer value outright
        } else if ( stream.isNumber() ) {
            min = ( IntValue ) intToken.parseRequired( stream );
            // A bare number such as 12 uses the one-argument constructor and consumes no
            // parentheses.
            result = new JslValueCriteriaLinenum( min );
        } else {
            // When the input is neither a paren nor a number, an error is reported and null is
            // returned.
            JslAssignment.issueMessage( MetaMessages.JSL_EXPECTED_LEFT_PAREN,
                    stream,
                    stream.previewText() );
        }
        return result;
    }
}
