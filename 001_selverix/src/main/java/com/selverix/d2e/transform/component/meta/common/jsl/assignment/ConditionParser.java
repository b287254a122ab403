/*
 * Parses a test condition: a bare name, or a parenthesized form holding one operand or two
 * operands joined by AND or OR. Operands are read as references through one shared string token
 * and wrapped in a Condition. Null comes back when the syntax fits neither form.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.assignment;

import com.selverix.d2e.mail.messages.MetaMessages;
import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.JslStream;
import com.selverix.d2e.transform.component.meta.common.jsl.value.Condition;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueRef;
import com.selverix.d2e.transform.component.meta.common.jsl.token.StringToken;

public class ConditionParser extends JslAssignment
{
	private static final StringToken operandToken;

	static
	{
		operandToken = StringToken.getInstance();
	}

	protected ConditionParser()
	{
		super( JslKeyword.TEST );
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
		Condition condition = null;
		JslValueRef operand1 = null, operand2 = null;
		JslKeyword operator = null;

		// Bare name form: a single-operand condition such as X.
		if( jsl.isName() )
		{
			operand1 = (JslValueRef)operandToken.parseRequired( jsl );
			condition = new Condition( operand1 );
		}
		else if( jsl.isLeftParen() )
		{
			jsl.skipToken();

			boolean error = false;

			operand1 = (JslValueRef)operandToken.parseRequired( jsl );
			// "(X)" closes right after the first operand. Setting error here only skips the
			// two-operand step below, and the single-operand condition built here is kept.
			if( jsl.isRightParen() ) {
				jsl.skipPastRightParen();

				condition = new Condition( operand1 );
				error = true;
			} else {
				if( jsl.matchesKeyword( JslKeyword.AND ) ) {
					operator = JslKeyword.AND;
					jsl.skipToken();
				} else if( jsl.matchesKeyword( JslKeyword.OR ) ) {
					operator = JslKeyword.OR;
					jsl.skipToken();
				} else {
					// Without AND or OR no condition is built, and null is returned after the
					// warning.
					error = true;
					issueMessageWithArgs( MetaMessages.JSL_EXPECTED_KEYWORD, jsl, new Object[] {"AND/OR", jsl.previewText()} );
				}
			}

			if( !error )
			{
				// The comma between operator and second operand is optional, so "(A AND, B)" and
				// "(A AND B)" both yield Condition(A, B, AND).
				if( jsl.isComma() ) jsl.skipToken();

				operand2 = (JslValueRef)operandToken.parseRequired( jsl );
				jsl.skipPastRightParen();

				condition = new Condition( operand1, operand2, operator );
			}
		}
		else
			issueMessage( MetaMessages.JSL_WRONG_TOKEN, jsl, jsl.previewText() );

		return condition;
	}
}
