/*
 * Parses an integer range into a FieldSpec, either from a bare number, which sets only the
 * minimum, or from a parenthesized pair giving minimum then maximum. The default comes from one of
 * two shared static FieldSpec instances, chosen by an option. Each parse builds a new FieldSpec
 * and ignores the value passed in.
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
import com.selverix.d2e.transform.component.meta.common.jsl.value.FieldSpec;

/**
 * Parse an integer pair <code>(min max)</code>, or a lone integer
 * taken as the min.
 *
 * Construct and return a com.selverix.d2e.transform.component.meta.common.jsl.value.FieldSpec.
 *
 */
public class IntPairAssignment extends JslAssignment {

    // tokens
    private static final IntegerToken oneToken = new IntegerToken( 1 );
    private static final IntegerToken zeroToken = new IntegerToken( 0 );
    private static final IntegerToken maxToken = new IntegerToken( 132 );
    private static final IntegerToken upperToken = new IntegerToken( 150 );

    // reusable values
    private static final IntValue oneValue = new IntValue( 1 );
    private static final IntValue zeroValue = new IntValue( 0 );
    private static final IntValue maxValue = new IntValue( 132 );
    private static final IntValue upperValue = new IntValue( 150 );

    /**
     * These are shared instances: createValue hands out the same object on every call, so any
     * change a caller makes to one is seen by every later default.
     */
    private static final FieldSpec firstRange =
            new FieldSpec( oneValue, maxValue );
    private static final FieldSpec secondRange =
            new FieldSpec( zeroValue, upperValue );


    private BaseToken[] tokens;

    protected IntPairAssignment( JslKeyword k ) {
        super( k );
    }

    public boolean isValid( JslValue val ) {
        return true;
    }

    /**
     * The default range depends on the options: (1, 132) normally,
     * (0, 150) when the option is set.
     */
    public JslValue createValue( JslOptions options ) {
        // With ignore-errors off the default is 1 to 132; with it on, the default is 0 to 150.
        if ( !options.getIgnoreErrors() ) {
            return firstRange;
        }
        return secondRange;
    }

    public JslValue applyValue( JslStream stream, JslValue value ) {
        FieldSpec result = null;
        IntValue rangeMin = null;
        IntValue rangeMax = null;

        // A bare number such as 7 gives FieldSpec(7, null), and no parenthesis is consumed.
        if ( stream.isNumber() ) {   // single value, no max
            rangeMin = ( IntValue ) oneToken.parseRequired( stream );
            result = new FieldSpec( rangeMin, null );
        } else if ( !stream.isLeftParen() ) {
            // Anything that is neither a number nor a left paren is reported, and null is
            // returned.
            JslAssignment.issueMessage( MetaMessages.JSL_EXPECTED_LEFT_PAREN,
                    stream,
                    stream.previewText() );
        } else {   // found leftParen
            stream.skipToken(); // left_paren

            // Min and max are parsed in order by different tokens, so (5 80) gives FieldSpec(5,
            // 80); skipPastRightParen then consumes the closing paren.
            rangeMin = ( IntValue ) oneToken.parseRequired( stream );
            rangeMax = ( IntValue ) maxToken.parseRequired( stream );
            stream.skipPastRightParen();
            result = new FieldSpec( rangeMin, rangeMax );
        }

        return result;
    }
}
