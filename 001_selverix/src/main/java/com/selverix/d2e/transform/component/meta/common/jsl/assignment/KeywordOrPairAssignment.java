/*
 * Turns a paper-size setting into an OutputPapersizeValue. Each of five size keywords maps to a
 * shared constant, and a parenthesized width and height builds a new value. The value passed in is
 * ignored, and the default is the same constant the USLETTER keyword yields.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.assignment;

import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.JslStream;
import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.token.DimensionToken;
import com.selverix.d2e.transform.component.meta.common.jsl.value.OutputPapersizeValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueSize;

/**
 * Parse a paper size given either as a size keyword or as a
 * <code>(width height)</code> pair.
 */
public class KeywordOrPairAssignment extends JslAssignment {

    /**
     * Dimensions are read with inches passed to the token as the unit.
     */
    private static final DimensionToken rangeToken = new DimensionToken( 1.0F,
            JslValueSize.IN,
            0.0F,
            999999.0F );

    protected KeywordOrPairAssignment( JslKeyword k ) {
        super( k );
    }

    public boolean isValid( JslValue val ) {
        return true;
    }

    public JslValue createValue( JslOptions options ) {
        // the USLETTER size
        return OutputPapersizeValue.SIZE_FIVE;
    }

    public JslValue applyValue( JslStream stream, JslValue value ) {

        OutputPapersizeValue result = null;

        // Each keyword branch picks its constant and then consumes the keyword token itself.
        if ( stream.matchesKeyword( JslKeyword.A3 ) ) {
            result = OutputPapersizeValue.SIZE_ONE;
            stream.skipToken();
        } else if ( stream.matchesKeyword( JslKeyword.A4 ) ) {
            result = OutputPapersizeValue.SIZE_TWO;
            stream.skipToken();
        } else if ( stream.matchesKeyword( JslKeyword.B4 ) ) {
            result = OutputPapersizeValue.SIZE_THREE;
            stream.skipToken();
        } else if ( stream.matchesKeyword( JslKeyword.USLEGAL ) ) {
            result = OutputPapersizeValue.SIZE_FOUR;
            stream.skipToken();
        } else if ( stream.matchesKeyword( JslKeyword.USLETTER ) ) {
            result = OutputPapersizeValue.SIZE_FIVE;
            stream.skipToken();
            
        } else if ( stream.isLeftParen() ) {
            stream.skipToken();
            // Width is parsed before height, so (8.5in 11in) gives width 8.5in and height 11in;
            // the closing paren is consumed after the value is built.
            JslValueSize width =
                    ( JslValueSize ) rangeToken.parseRequired( stream );
            JslValueSize height =
                    ( JslValueSize ) rangeToken.parseRequired( stream );

            result = new OutputPapersizeValue( width, height );
            stream.skipPastRightParen();


        } else {   // unrecognized token, skip it
            // Unlike the other failure paths in these assignments, nothing is reported here: the
            // token is dropped and null is returned.
            stream.skipToken();
        }
        return result;
    }
}
