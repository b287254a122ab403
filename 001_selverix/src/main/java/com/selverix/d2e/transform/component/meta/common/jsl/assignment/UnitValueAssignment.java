package com.selverix.d2e.transform.component.meta.common.jsl.assignment;

import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.JslStream;
import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.token.FloatToken;
import com.selverix.d2e.transform.component.meta.common.jsl.value.FloatValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueSize;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueOutputTmode;

/**
 * Given the numeric token, or we can have the numeric token
 * and the units. So:
 *
 * output_tmode=(0.1361 DOTS);
 * output_tmode=0.1361;
 */
public class UnitValueAssignment extends JslAssignment {

    private static final FloatToken unitToken = new FloatToken( 1.0F );

    protected UnitValueAssignment( JslKeyword k ) {
        super( k );
    }

    public boolean isValid( JslValue val ) {
        return true;   // yep, maybe
    }

    public JslValue createValue( JslOptions options ) {
        return new JslValueSize( 1, JslValueSize.IN );
    }

    /**
     * Units default to inches whether or not the parenthesized form is used. Input that is neither
     * a paren nor a number returns null without consuming anything.
     */
    public JslValue applyValue( JslStream stream, JslValue value ) {
        JslValueOutputTmode result = null;
        FloatValue tmode = null;
        JslValueSize.Unit units = JslValueSize.IN;

        if ( stream.isLeftParen() ) {   // possible units
            stream.skipToken();

            tmode = ( FloatValue ) unitToken.parseRequired( stream );

            // Any keyword is consumed, but only IN, CM, DOTS and XDOTS change the units; another
            // keyword leaves inches.
            if ( stream.isKeyword() ) {
                if ( stream.matchesKeyword( JslKeyword.IN ) ) {
                    units = JslValueSize.IN;

                } else if ( stream.matchesKeyword( JslKeyword.CM ) ) {
                    units = JslValueSize.CM;

                } else if ( stream.matchesKeyword( JslKeyword.DOTS ) ) {
                    units = JslValueSize.DOTS;

                } else if ( stream.matchesKeyword( JslKeyword.XDOTS ) ) {
                    units = JslValueSize.XDOTS;
                }
                stream.skipToken();
                
                // not units there, so expecting rightParen 
            } else if ( stream.isRightParen() ) {   // so we play it a little forgiving
                // without units; hopefully.
            } else {
                // the thing we got wasn't a unit value or a keyword
            }
            // Reached for every parenthesized form, so a missing unit is tolerated.
            stream.skipPastRightParen();
            result = new JslValueOutputTmode( tmode, units );

        } else if ( stream.isNumber() ) {   // simple float

            tmode = ( FloatValue ) unitToken.parseRequired( stream );
            result = new JslValueOutputTmode( tmode, units );
        }
        return result;
    }
}
