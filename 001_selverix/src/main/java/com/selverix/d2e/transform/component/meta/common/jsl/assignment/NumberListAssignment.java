package com.selverix.d2e.transform.component.meta.common.jsl.assignment;

import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.JslStream;
import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.token.BaseToken;
import com.selverix.d2e.transform.component.meta.common.jsl.token.LengthLimitedToken;
import com.selverix.d2e.transform.component.meta.common.jsl.value.IdrIlistValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueString;

/**
 * Identify a set of numbers. This assignment should not be used unless
 * the tokens to be parsed are numerics.
 *
 */
public class NumberListAssignment extends JslAssignment {

    /**
     * Each number is read as a string of at most 80 characters.
     */
    private static final LengthLimitedToken numberToken = new LengthLimitedToken( 80 );
    private BaseToken[] tokens;


    protected NumberListAssignment( JslKeyword k ) {
        super( k );
    }

    public boolean isValid( JslValue val ) {
        return true;
    }

    public JslValue createValue( JslOptions options ) {
        return null;
    }

 
    /**
     * Parse one number or a parenthesized list of numbers. Each is added
     * to the container and to a second list holding the numbers of this
     * call, which is set as the container's next.
     * @param stream the stream to parse
     * @param value The multi-value container if it already exists
     * @return the value 
     */
    public JslValue applyValue( JslStream stream, JslValue value ) {

        JslValueString tokenValue = null;
        // Holds only this call's numbers, while result may already hold earlier ones.
        IdrIlistValue first = new IdrIlistValue();
        IdrIlistValue result = null;


        if ( value == null ) {
            result = new IdrIlistValue();
        } else {
            result = ( IdrIlistValue ) value;
        }

        if ( stream.isLeftParen() ) {
            stream.skipToken();
            // Loops until a right paren, or until a token is not a number string.
            while ( !stream.isRightParen() ) {

                tokenValue = ( JslValueString ) numberToken.parseRequired( stream );
                if ( tokenValue == null ) {
                    break;
                }

                result.addItem( tokenValue );
                first.addItem( tokenValue );
            }
            stream.skipPastRightParen();
        } else {
            tokenValue = ( JslValueString ) numberToken.parseRequired( stream );
            result.addItem( tokenValue );
            first.addItem( tokenValue );
        }
        // Replaces any previous next list, so next always reflects only the latest assignment.
        result.setNext( first );

        return result;
    }
}
