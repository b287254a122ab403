package com.selverix.d2e.transform.component.meta.common.jsl.assignment;

import com.selverix.d2e.mail.messages.MetaMessages;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.JslStream;
import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.token.DimensionToken;
import com.selverix.d2e.transform.component.meta.common.jsl.token.BaseToken;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslPdeElement;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValuePdeBeginArray;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueSize;

/**
 * Parse lists of pairs of dimensions.
 * <code>(1in 0.5in)</code> - single pair of dimensions (an array of one pair)
 * <code>((1in 0.5in))</code> - also an array of one pair
 * <code>((1in 0.2in), (0.8in 0.1in))</code> an array of two pairs
 * <BR>The whole is converted to a JslValuePdeBeginArray, each item a
 * JslPdeElement of two dimensions.
 */

public class PairListAssignment extends JslAssignment {

    private static final DimensionToken pairToken = new DimensionToken( 0.0F, JslValueSize.IN );

    // Unused.
    private BaseToken[] tokens;

    protected PairListAssignment( JslKeyword k ) {
        super( k );
    }

    // Always valid.
    public boolean isValid( JslValue val ) {
        return true;
    }

    public JslValue createValue( JslOptions options ) {
        return JslValuePdeBeginArray.DEFAULT;   // a defensible default
    }

    public JslValue applyValue( JslStream stream, JslValue value ) {
        JslValuePdeBeginArray result = ( JslValuePdeBeginArray ) value;

        // A null incoming value starts a fresh array; a non-null one is appended to, so repeated
        // assignments accumulate pairs.
        if ( result == null ) {
            result = new JslValuePdeBeginArray();
        }

        // Without an opening paren nothing is consumed and the result is returned unchanged, with
        // an error issued.
        if ( !stream.isLeftParen() ) {
            JslAssignment.issueMessage( MetaMessages.JSL_EXPECTED_LEFT_PAREN,
                    stream,
                    stream.previewText() );
        } else {   // stream.isLeftParen() 
            stream.skipToken();

            boolean finished = false;

            // A second left paren right after the outer one means the list holds parenthesized
            // pairs, even if only one, as in ((1in 0.5in)).
            if ( stream.isLeftParen() ) {   // two or more pairs

                // The loop ends on a right paren after a pair, or on any token that does not open
                // a pair; a token that is neither comma nor right paren after a pair issues an error.
                while ( !finished ) {   // we got pairs

                    if ( stream.isLeftParen() ) {   // oh good
                        stream.skipToken();
                        result.addItem( parsePair( stream ) );  // hoover up the 2 dims
                        // Consumes through the pair's own closing paren, so each inner pair is
                        // taken whole.
                        stream.skipPastRightParen();    // swallow each whole
                        if ( stream.isComma() ) {   // comma is permitted here.
                            stream.skipToken();

                        } else if ( stream.isRightParen() ) {   // ok, so we hit end of list
                            finished = true;
                        } else {
                            JslAssignment.issueMessage( MetaMessages.JSL_WRONG_TOKEN,
                                    stream,
                                    stream.previewText() );
                        }
                    } else {   // nothing here opens a pair, so stop
                        finished = true;
                    } // got a pair
                } // while 
                
            } else { // not isLeftParen; only 1 pair  ( 0.2pi 0.4pi )
                result.addItem( parsePair( stream ) ); // use it
            } // only one set
            // Closes the outermost paren in both the single-pair and list forms.
            stream.skipPastRightParen();  // don't forget we had the outermost
            // left paren
        }

        return result;
    }

    /**
     * Extract the pairs of dimensions.
     * @param stream the stream positioned at the first dimension
     * @return the pair of dimensions
     */
    private JslPdeElement parsePair( JslStream stream ) {

        JslValueSize first = null;
        JslValueSize second = null;
        JslPdeElement result = null;

        // Each dimension is required; the token defaults to 0.0 in inches.
        first = ( JslValueSize ) pairToken.parseRequired( stream );
        second = ( JslValueSize ) pairToken.parseRequired( stream );

        result = new JslPdeElement( first, second );

        return result;
    } // parsePair
} //  class end
