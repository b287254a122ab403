/*
 * Parses a value by trying a list of token parsers in order and keeping the first non-null result,
 * so one assignment can accept several alternative syntaxes. Each attempt may be wrapped in
 * parentheses, which applyValue strips before and after the attempt. createValue takes the default
 * from the first parser. In lookahead mode it chooses between the first two parsers by the
 * ignore-errors option. The active and lookahead flags are fixed at construction.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.assignment;

import com.selverix.d2e.mail.messages.MetaMessages;
import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.JslStream;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.transform.component.meta.common.jsl.token.BaseToken;

public class AlternativeParser extends JslAssignment
{
	private static final DebugContext debug = Debug.getDC("com.selverix.d2e.transform.component.meta.common.jsl.assignment.fb");

	/**
	 * Ordered alternatives; index 0 is tried first and also supplies the plain default.
	 */
	private BaseToken[] parsers;
	/**
	 * When false, createValue returns null, so the assignment has no default value.
	 */
	private boolean active = true;
	private boolean lookahead = false;


	private AlternativeParser( JslKeyword kw, BaseToken[] list )
	{
		super( kw );
		parsers = list;
	}

	private AlternativeParser( JslKeyword kw, BaseToken parser )
	{
		super( kw );
		parsers = new BaseToken[] { parser };
	}

	protected AlternativeParser( JslKeyword kw, BaseToken parser, boolean activeFlag, boolean lookaheadFlag )
	{
		this( kw, parser );
		active = activeFlag;
		lookahead = lookaheadFlag;
	}

	protected AlternativeParser( JslKeyword kw, BaseToken[] list, boolean activeFlag, boolean lookaheadFlag )
	{
		this( kw, list );
		active = activeFlag;
		lookahead = lookaheadFlag;
	}

	public boolean isValid( JslValue jsl )
	{
		return true;
	}

	public JslValue createValue( JslOptions defaults )
	{
		if( active )
		{
			if( lookahead )
			{
				// The lookahead path also reads parsers[1], so it expects a list of at least two
				// parsers.
				if( defaults.getIgnoreErrors() )
					return parsers[0].defaultValue();
				else
					return parsers[1].defaultValue();
			}
			else
				return parsers[0].defaultValue();
		}
		else
			return null;
	}

	public JslValue applyValue( JslStream jsl, JslValue defaults )
	{
		JslValue value = null;
		boolean parens = false;
		DebugContext dc = AlternativeParser.debug;

		dc.entry();

		String peek = null;
		// The preview is taken only at debug level 9, so the log can show the stream text before
		// and after a successful parse.
		if( dc.isEnabled( 9 ) ) {
			peek = jsl.previewText();
		}

		int counter = 0;
		while( counter < parsers.length )
		{
			// Once a left paren has been seen, parens stays true for the remaining attempts, so
			// each later attempt also looks for a closing paren.
			if( jsl.isLeftParen() )
			{
				jsl.skipToken();
				parens = true;
			}

			value = parsers[ counter ].parseValue( jsl );

			if( parens )
			{
				// A missing right paren only raises a warning; the value just parsed is still
				// kept.
				if( jsl.isRightParen() )
					jsl.skipToken();
				else
					issueMessage( MetaMessages.JSL_WRONG_TOKEN_WARNING, jsl, jsl.previewText() );
			}

			// A null value means this alternative did not match, so the loop moves on; null is
			// returned if no alternative matches.
			if( value != null ) {
				if( dc.isEnabled( 9 ) ) dc.log( 9, "Value parsed < " + value.toString() + " >, peek ahead was < " + peek + " ...>, peek ahead is now <" + jsl.previewText() + ">" );
				break;
			}

			counter++;
		}

		dc.exit( value );
		return value;
	}
}
