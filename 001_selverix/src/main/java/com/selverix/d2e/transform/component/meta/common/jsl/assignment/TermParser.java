/*
 * Parses an output mode assignment: NONE, a bare reference, or a parenthesized reference followed
 * by up to two optional integers. The result is an OutputMode, or null when a bare reference
 * cannot be read.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.assignment;

import com.selverix.d2e.mail.messages.MetaMessages;
import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.JslStream;
import com.selverix.d2e.transform.component.meta.common.jsl.value.IntValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueRef;
import com.selverix.d2e.transform.component.meta.common.jsl.value.OutputMode;
import com.selverix.d2e.transform.component.meta.common.jsl.token.IntegerToken;
import com.selverix.d2e.transform.component.meta.common.jsl.token.StringToken;

public class TermParser extends JslAssignment
{
	private static final IntegerToken oneToken = new IntegerToken(1);
	private static final StringToken referenceToken = StringToken.getInstance();

	protected TermParser( JslKeyword kw )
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
		OutputMode mode = null;

		IntValue first = null, second = null;
		JslValueRef reference = null;

		// NONE yields the shared OutputMode.NONE constant rather than a new mode.
		if( jsl.matchesKeyword( JslKeyword.NONE ) )
		{
			jsl.skipToken();
			mode = OutputMode.NONE;
		}
		else if( jsl.isLeftParen() )
		{
			jsl.skipToken();

			reference = (JslValueRef)referenceToken.parseRequired( jsl );
			// Both integers are optional and read by the same token, so "(R)", "(R 1)" and "(R 1
			// 2)" are all accepted.
			first = (IntValue)oneToken.parseOptional( jsl );
			second = (IntValue)oneToken.parseOptional( jsl );

			mode = new OutputMode( reference, first, second );

			// A missing right paren only raises a warning; the mode built above is still returned.
			if( jsl.isRightParen() )
				jsl.skipToken();
			else
				issueMessage( MetaMessages.JSL_EXPECTED_RIGHT_PAREN, jsl, jsl.previewText() );
		}
		else
		{
			reference = (JslValueRef)referenceToken.parseRequired( jsl );

			// Unlike the parenthesized form, a failed reference here gives null rather than an
			// OutputMode.
			if( reference != null )
				mode = new OutputMode( reference, null, null );
		}

		value = mode;
		return value;
	}
}
