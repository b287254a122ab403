/*
 * Parses a parenthesized list that assigns names to consecutive codes into a PccAssignValue,
 * starting at a code read from the first item. Entries are stored through setEntry, so when a
 * PccAssignValue is passed as defaults the new entries go into it. Each entry may carry an OVR,
 * IGN or TOF prefix, whose text is joined to the name. An entry may also sit inside one or two
 * extra levels of parentheses.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.assignment;

import com.selverix.d2e.mail.messages.MetaMessages;
import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.JslStream;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.PccAssignValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueChar;
import com.selverix.d2e.util.StringUtil;
import com.selverix.d2e.transform.component.meta.common.jsl.token.ObjectToken;

public class ListParser extends JslAssignment
{
	private static final JslKeyword[] prefixes = { JslKeyword.OVR, JslKeyword.IGN, JslKeyword.TOF };

	private static final ObjectToken ruleToken;

	static
	{
		ruleToken = ObjectToken.getInstance();
	}


	protected ListParser( JslKeyword kw )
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
		// defaults must be null or a PccAssignValue; null starts a fresh list.
		PccAssignValue list = (PccAssignValue)defaults;

		if( list == null )
			list = new PccAssignValue();

		if( !jsl.isLeftParen() )
			issueMessage( MetaMessages.JSL_EXPECTED_LEFT_PAREN, jsl, jsl.previewText() );
		else
		{
			jsl.skipToken();

			JslValueChar start = (JslValueChar)ruleToken.parseRequired( jsl );

			// If the start code cannot be read, the list is returned unchanged and no closing
			// paren is looked for.
			if( start != null )
			{
				// Each entry takes the next code: with a start code of 10, entries A, B and C go
				// to 10, 11 and 12.
				int assignPoint = start.getCode(),
					counter = 0;

				int parens = 0;
				boolean expectedParen = false;

				JslKeyword prefix = null;
				String entry = null;

				while( !jsl.isRightParen() )
				{
					// Stops after 500 entries and then reports a missing right paren.
					if( ++counter >= 500 ) {
						expectedParen = true;
						break;
					}

					if( jsl.isLeftParen() ) {
						jsl.skipToken();
						parens++;
					}

					if( jsl.isLeftParen() ) {
						jsl.skipToken();
						parens++;
					}

					prefix = jsl.nextUnitOf( prefixes );
					if( prefix != null )
						jsl.skipPossibleComma();

					entry = jsl.nextName();

					if( prefix != null )
						entry = StringUtil.notNull(prefix.getText()) + entry;

					list.setEntry( assignPoint, entry );

					// With two levels open, the entry must be closed right away; otherwise the
					// loop stops and the missing paren is reported.
					if( parens > 1 ) {
						if( jsl.isRightParen() ) {
							jsl.skipToken();
							parens--;
						} else {
							expectedParen = true;
							break;
						}
					}

					// A single wrapping paren is closed here, so only the outer list's right paren
					// ends the loop.
					if( jsl.isRightParen() && parens == 1 ) {
						parens--;
						jsl.skipToken();
					}

					jsl.skipPossibleComma();

					assignPoint++;
				}

				if( expectedParen || !jsl.isRightParen() )
					issueMessage( MetaMessages.JSL_EXPECTED_RIGHT_PAREN, jsl, jsl.previewText() );
				else
					jsl.skipToken();
			}
		}

		return list;
	}
}
