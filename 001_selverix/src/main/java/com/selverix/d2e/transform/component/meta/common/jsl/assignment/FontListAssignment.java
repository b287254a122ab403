package com.selverix.d2e.transform.component.meta.common.jsl.assignment;

import com.selverix.d2e.mail.messages.MetaMessages;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.JslStream;
import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.token.BaseToken;
import com.selverix.d2e.transform.component.meta.common.jsl.token.DimensionToken;
import com.selverix.d2e.transform.component.meta.common.jsl.token.StringToken;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.FontEntry;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueSize;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueRef;
import com.selverix.d2e.transform.component.meta.common.jsl.value.FontsArrayValue;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

/**
 * Parse a list of fonts, each a name optionally followed by a size
 * and a unit:
 * <br/>Font=Arial;
 * The fonts are added to the returned value and also to a second
 * value that is set as its next.
 *
 *
 */
public class FontListAssignment extends JslAssignment {

    /**
     * Logs under the JslAssignmentPdeFonts name rather than this class's own name.
     */
    private static final DebugContext log = Debug.getDC( "com.selverix.d2e.transform.component.meta.common.jsl.assignment.JslAssignmentPdeFonts.parseAssignment" );
    /**
     * Sizes default to 0.0 in LPI unless a unit keyword follows.
     */
    private static final DimensionToken sizeToken = new DimensionToken( 0.0F, JslValueSize.LPI );
    private BaseToken[] tokens;


    protected FontListAssignment( JslKeyword k ) {
        super( k );
    }

    /**
     * Always valid.
     */
    public boolean isValid( JslValue val ) {
        return true;
    }

    public JslValue createValue( JslOptions options ) {
        return FontsArrayValue.EMPTY;
    }


    public JslValue applyValue( JslStream stream, JslValue value ) {
        log.entry();

        // Consume our incoming tokens.
        boolean entry_isLeftParen = false;
        boolean entry_hasName = false;
        int entry_count = 0;
        BaseToken nameToken = StringToken.getInstance();
        JslValueRef name = null;
        FontsArrayValue next = null;

        // A null value starts a new array; otherwise entries are appended to the existing one.
        FontsArrayValue result = ( FontsArrayValue ) value;

        int c = 0;

        if ( result == null ) {
            result = new FontsArrayValue();
        }

        // Prepare to chain the array items for easy serial access.
        next = new FontsArrayValue();
        // next holds only this call's entries and replaces any previous next.
        result.setNext( next );

        // The simple case of something like Font=Arial; 
        if ( stream.isName() ) {
            FontEntry entry;

            name = ( JslValueRef ) nameToken.parseRequired( stream );
            entry = new FontEntry( name );  // primary use here.
            result.addItem( entry );
            next.addItem( entry );

        } else if ( stream.isLeftParen() ) {
            stream.skipToken();

            // Caps the loop at 499 passes, so a list that never closes cannot loop forever.
            while ( ++c < 500 ) {   // guard against a stream that never ends the list

                // An entry may be wrapped in its own parentheses.
                entry_isLeftParen = stream.isLeftParen() && !stream.isName();
                if ( entry_isLeftParen ) {
                    stream.skipToken();
                }

                JslValueRef entry_theName = null;
                JslValueSize entry_fontSize = null;
                JslValueSize.Unit entry_unit = null;
                entry_hasName = stream.isName();
                // Parsed before the name check so the stream still advances on a bad token.
                entry_theName = ( JslValueRef ) nameToken.parseRequired( stream );

                // A non-name entry stops parsing, returning the entries gathered so far, and skips
                // to the next keyword or semicolon.
                if ( !entry_hasName ) {
                    stream.skipUntilKeywordOrSemicolon();
                    log.log( 1,
                                    "Aborting parsing of font list, font list might be partially complete!" );
                    return result;
                }
                
                // See if we have a useful numeric value,
                entry_fontSize = ( JslValueSize ) sizeToken.parseOptional( stream );

                // An optional unit for the size.
                if ( stream.matchesKeyword( JslKeyword.DOTS ) ) {
                    entry_unit = JslValueSize.DOTS;
                } else if ( stream.matchesKeyword( JslKeyword.LPI ) ) {
                    entry_unit = JslValueSize.LPI;
                } else if ( stream.matchesKeyword( JslKeyword.XDOTS ) ) {
                    entry_unit = JslValueSize.XDOTS;
                }
                
                // A unit was specified.
                if ( entry_unit != null ) {
                    // The unit keyword is consumed even when no size came before it, in which case
                    // it is ignored.
                    stream.skipToken();
                    if ( entry_fontSize != null ) {
                        entry_fontSize.setUnit( entry_unit );
                    }
                }

                // entry is name, or name and size
                FontEntry entry = null;
                // Entries always have a name at this point, so one is always added.
                if ( entry_theName != null && entry_fontSize == null ) {
                    entry = new FontEntry( entry_theName );

                } else if ( entry_theName != null && entry_fontSize != null ) {
                    entry = new FontEntry( entry_theName, entry_fontSize );
                }

                if ( entry != null ) {
                    result.addItem( entry );
                    next.addItem( entry );

                }

                // A parenthesized entry must end with a right paren.
                if ( entry_isLeftParen ) {
                    // A wrapped entry without its closing paren ends the list with an error,
                    // keeping entries added so far.
                    if ( !stream.isRightParen() ) {   // did not find it and we need it

                        String str = stream.previewText();
                        JslAssignment.issueMessage( MetaMessages.JSL_EXPECTED_RIGHT_PAREN,
                                stream,
                                str );
                        break;

                    }
                    stream.skipToken();
                    stream.skipPossibleComma();
                }   // we are finished with the end paren if present

                stream.previewText();
                // A right paren here closes the whole list; otherwise the loop reads the next
                // entry.
                if ( stream.isRightParen() ) {
                    stream.skipToken();
                    break;
                }

            }
            // Reached only when the cap was hit without a closing paren, since the break paths
            // leave c below 500.
            if ( c >= 500 ) {  // too many entries
                String str = stream.previewText();
                log.log( 1,
                        "Stuck in infinite loop at <{0}>",
                        str );
                JslAssignment.issueMessage( MetaMessages.JSL_EXPECTED_RIGHT_PAREN,
                        stream,
                        str );
            }
            return result;
        }
        return result;
    }
}
