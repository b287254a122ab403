package com.selverix.d2e.transform.component.meta.common.jsl.assignment;

import com.selverix.d2e.mail.messages.MetaMessages;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.JslStream;
import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.token.IntegerToken;
import com.selverix.d2e.transform.component.meta.common.jsl.token.LengthLimitedToken;
import com.selverix.d2e.transform.component.meta.common.jsl.token.StringToken;
import com.selverix.d2e.transform.component.meta.common.jsl.value.IntValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.FontValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueRef;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueString;

/**
 * Parse a font spec. A font is a call name, optionally followed by
 * size (or ALL), weight range and width range.
 *
 * <ol>
 * <li/>call_name
 * <li/>size or all
 * <li/>weight_min
 * <li/>weight_max
 * <li/>width_min
 * <li/>width_max
 * </ol>
 *
 */
public class FontSpecAssignment extends JslAssignment {

    private static final StringToken nameToken = StringToken.getInstance();
    /**
     * Unlimited length, used to read quoted strings as well as numbers.
     */
    private static final LengthLimitedToken numberToken = LengthLimitedToken.getUnlimited();
    private static final IntegerToken intToken = new IntegerToken( 1 );


    protected FontSpecAssignment( JslKeyword k ) {
        super( k );
    }

    /**
     * Always valid.
     */
    public boolean isValid( JslValue val ) {
        return true;
    }

    public JslValue createValue( JslOptions options ) {
        return null;
    }


    /**
     * Accepts NONE, a font name, a quoted font name, or a parenthesized
     * font spec.
     */
    public JslValue applyValue( JslStream stream, JslValue value ) {
        JslValue result = null;

        // NONE is checked first, so the keyword is not read as a font name.
        if ( stream.matchesKeyword( JslKeyword.NONE ) ) {
            result = FontValue.NONE;
            stream.skipToken();

        } else if ( stream.isName() ) {   // a font name

            // The token parsers consume the name and a comma after it, here and in the string branch below.
            JslValueRef name = ( JslValueRef ) nameToken.parseOptional( stream );
            result = new FontValue( name );

        } else if ( stream.isString() ) {   // a font name

            JslValueString str = ( JslValueString ) numberToken.parseRequired( stream );
            result = new FontValue( str );

        } else if ( stream.isLeftParen() ) {
            stream.skipToken();
            // Returns null with an error issued when the body is malformed.
            result = parseFontBody( stream );
        } else {

            JslAssignment.issueMessage( MetaMessages.JSL_WRONG_TOKEN,
                    stream,
                    stream.previewText() );
        }
        return result;
    }

    /**
     * Pull the body of the term from the stream it being of the form:
     * <code>(Font, Size|All, minWeight, maxWeight, minWidth, maxWidth)</code>
     * @param stream the stream positioned after the left paren
     * @return the font, or null on error
     */
    private JslValue parseFontBody( JslStream stream ) {
        boolean error = false;
        JslValue result = null;
        JslValueString name = null;

        IntValue font = null;
        IntValue min_weight = null;
        IntValue max_weight = null;
        IntValue min_width = null;
        IntValue max_width = null;
        boolean useAll = false;

        // The body must start with a quoted string; a bare name here is an error.
        if ( stream.isString() ) {

            name = ( JslValueString ) numberToken.parseRequired( stream );
            stream.skipPossibleComma();

            // Either a size or ALL must follow the name; anything else sets error, but parsing
            // continues so the rest is still consumed.
            if ( stream.isNumber() ) {   // We are looking for an integer
                // We appear to have an integer number.
                font = ( IntValue ) intToken.parseValue( stream );

            } else if ( stream.matchesKeyword( JslKeyword.ALL ) ) {
                useAll = true;
                stream.skipToken();
            } else {
                error = true;
            }
            // no big deal if we have nothing
            stream.skipPossibleComma();
            // The four range values are each optional, with commas between them also optional, so
            // (name, 10) is accepted and leaves the ranges null.
            if ( stream.isNumber() ) {
                min_weight = ( IntValue ) intToken.parseValue( stream );
            }
            stream.skipPossibleComma();
            if ( stream.isNumber() ) {
                max_weight = ( IntValue ) intToken.parseValue( stream );
            }
            stream.skipPossibleComma();
            if ( stream.isNumber() ) {
                min_width = ( IntValue ) intToken.parseValue( stream );
            }
            stream.skipPossibleComma();

            if ( stream.isNumber() ) {
                max_width = ( IntValue ) intToken.parseValue( stream );
            }


            // A missing right paren discards the whole spec and returns null.
            if ( stream.isRightParen() ) {
                stream.skipToken();
                result = new FontValue( name,
                        font,
                        useAll,
                        min_weight,
                        max_weight,
                        min_width,
                        max_width );
            } else {// this completion is too early.
                error = true;
            }

        } else {
            error = true;
        }

        // One message covers every failure, reported at the token where parsing stopped.
        if ( error ) {
            JslAssignment.issueMessage( MetaMessages.JSL_WRONG_TOKEN,
                    stream,
                    stream.previewText() );
        }
        return result;
    }
}
