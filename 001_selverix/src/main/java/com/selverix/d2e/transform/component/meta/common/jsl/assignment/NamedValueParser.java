/*
 * Parses a graphics assignment into a DjdeGraphicsValue. A bare name yields a value with only the
 * name set. The parenthesized form reads the name, the extent and offset dimensions, an optional
 * HIGHLIGHT keyword, an optional integer pair and an optional nested ink list. Commas between
 * these parts are optional. Null is returned when neither form matches.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.assignment;

import com.selverix.d2e.mail.messages.MetaMessages;
import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.JslStream;
import com.selverix.d2e.transform.component.meta.common.jsl.value.DjdeGraphicsValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.IntPairValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslInkSet;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueSize;
import com.selverix.d2e.transform.component.meta.common.jsl.value.IntValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueString;
import com.selverix.d2e.transform.component.meta.common.jsl.token.DimensionToken;
import com.selverix.d2e.transform.component.meta.common.jsl.token.IntPairToken;
import com.selverix.d2e.transform.component.meta.common.jsl.token.LengthLimitedToken;

public class NamedValueParser extends JslAssignment
{
	/**
	 * Used for both extent and offset, which are required in the parenthesized form.
	 */
	private static final DimensionToken sizeToken;
	private static final LengthLimitedToken nameToken;
	private static final IntPairToken valueToken;

	static
	{
		sizeToken = new DimensionToken( 0.0f, JslValueSize.IN );
		nameToken = LengthLimitedToken.getUnlimited();
		valueToken = new IntPairToken();
	}

	protected NamedValueParser( JslKeyword kw )
	{
		super( kw );
	}

	public boolean isValid( JslValue jsl )
	{
		return true;
	}

	public JslValue createValue( JslOptions defaults )
	{
		return null;
	}

	public JslValue applyValue( JslStream jsl, JslValue defaults )
	{
		JslValue value = null;
		DjdeGraphicsValue graphics = null;

		String name = null;
		JslValueSize extent = null, offset = null;
		JslInkSet inks = null;
		IntPairValue colors = null;
		boolean highlighted = false;

		if( jsl.isName() )
		{
			name = jsl.nextName();
			graphics = new DjdeGraphicsValue( name, null, null, false, null, null );
		}
		else if( !jsl.isLeftParen() )
			issueMessage( MetaMessages.JSL_EXPECTED_LEFT_PAREN, jsl, jsl.previewText() );
		else
		{
			jsl.skipToken(); // Skip the left paren

			// The parenthesized form must start with a name; otherwise only a warning is issued
			// and null is returned.
			if( !jsl.isName() )
				issueMessage( MetaMessages.JSL_WRONG_TOKEN, jsl, jsl.previewText() );
			else
			{
				name = jsl.nextName();
				if( jsl.isComma() ) jsl.skipToken();

				extent = (JslValueSize)sizeToken.parseRequired( jsl );
				offset = (JslValueSize)sizeToken.parseRequired( jsl );

				if( jsl.matchesKeyword( JslKeyword.HIGHLIGHT ) )
				{
					highlighted = true;
					jsl.skipToken();
				}

				if( jsl.isComma() ) jsl.skipToken();

				// parseOptional lets the integer pair be left out, leaving colors null.
				colors = (IntPairValue)valueToken.parseOptional( jsl );

				if( jsl.isComma() ) jsl.skipToken();

				// The nested ink list is optional; when present, inks is a new JslInkSet even if
				// no ink is read.
				if( jsl.isLeftParen() )
				{
					jsl.skipToken();

					if( jsl.matchesKeyword( JslKeyword.INKS ) )
						jsl.skipToken();

					// Counts empty positions between commas, filled with placeholders before the next ink
					int nulls = 0;
					IntValue ink = null;
					JslValueString stink = null;

					inks = new JslInkSet();

					// Example: "(INKS 3,,5)" reads 3 and counts the lone second comma as one empty
					// slot. On reading 5 it first adds a -1 placeholder, giving 3, -1, 5.
					while( !jsl.isRightParen() )
					{
						if( jsl.isComma() ) jsl.skipToken();

						if( jsl.isNumber() )
						{
							ink = new IntValue( jsl.nextInt() );

							for( int i=0; i<nulls; i++ )
								 inks.addIntValue( new IntValue( -1 ) );

							inks.addIntValue( ink );
							nulls = 0;
						}
						else if( jsl.isString() )
						{
							// Empty slots before a string ink become empty string placeholders, so
							// a placeholder takes the type of the ink that follows it. Empty slots
							// just before the closing paren are counted but never added.
							for( int i=0; i<nulls; i++ )
								 inks.addStringValue( JslValueString.EMPTY );

							nulls = 0;

							stink = (JslValueString)nameToken.parseRequired( jsl );
							inks.addStringValue( stink );
						}
						else if( jsl.isComma() )
							nulls++;
						else if( !jsl.isRightParen() )
						{
							// An unexpected token ends the ink list; the inks read so far are
							// kept, and the stream moves past the closing paren.
							issueMessage( MetaMessages.JSL_WRONG_TOKEN, jsl, jsl.previewText() );
							break;
						}
					}

					jsl.skipPastRightParen();
				}

				// Closes the outer parenthesized form after the ink list's own paren has been
				// skipped.
				jsl.skipPastRightParen();
				graphics = new DjdeGraphicsValue( name, extent, offset, highlighted, colors, inks );
			}
		}

		value = graphics;
		return value;
	}
}
