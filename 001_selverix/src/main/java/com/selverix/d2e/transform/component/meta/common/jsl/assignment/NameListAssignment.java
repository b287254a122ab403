package com.selverix.d2e.transform.component.meta.common.jsl.assignment;

import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.JslStream;
import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.token.BaseToken;
import com.selverix.d2e.transform.component.meta.common.jsl.token.StringToken;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueRef;
import com.selverix.d2e.transform.component.meta.common.jsl.value.IncludeValue;

import java.util.Vector;

/**
 * Process names, not strings.
 * Results will be contained in a vector embedded in an IncludeValue.
 */
public class NameListAssignment extends JslAssignment {

    private static final StringToken nameToken = StringToken.getInstance();
    private BaseToken[] tokens;


    protected NameListAssignment( JslKeyword k ) {
        super( k );
    }

    public boolean isValid( JslValue val ) {
        return true;
    }

    public JslValue createValue( JslOptions options ) {
        return null;
    }

    /**
     * Values take name forms, not string ones: either a single name or
     * a parenthesized list of names.
     * @param stream the stream to parse
     * @param value unused
     * @return the names found
     */
    public JslValue applyValue( JslStream stream, JslValue value ) {
        Vector result = new Vector();
        if ( stream.isLeftParen() ) {
            stream.skipToken();

            // Collects names until a non-name token; whatever remains before the right paren is
            // skipped.
            while ( stream.isName() ) {
                JslValueRef name = ( JslValueRef ) nameToken.parseOptional( stream );
                if ( name != null ) {
                    result.add( name );
                }
            }// consume the stream up to right	
            stream.skipPastRightParen();
        } else if ( stream.isName() ) {
            result.add( ( JslValueRef ) nameToken.parseRequired( stream ) );
        }
        // Always returns an IncludeValue, empty when neither a paren nor a name is present.
        return new IncludeValue( result );
    }
}
