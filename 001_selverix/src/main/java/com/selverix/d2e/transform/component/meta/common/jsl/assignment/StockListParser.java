/*
 * Parses a stock set assignment into a StocksetAssignValue: either a parenthesized list of stock
 * descriptors or one descriptor without parentheses. Each descriptor is a code alone or a "(code,
 * grade)" pair. Each code or grade is a name or a quoted string. Descriptors are appended to the
 * value passed as defaults when one is given.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.assignment;

import com.selverix.d2e.mail.messages.MetaMessages;
import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.JslStream;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.StocksetAssignValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.StocksetAssignValue.StockDescriptor;
import com.selverix.d2e.transform.component.meta.common.jsl.token.BaseToken;

public class StockListParser extends JslAssignment
{
	private BaseToken[] itemParsers;


	protected StockListParser( JslKeyword kw )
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
		// defaults must be null or a StocksetAssignValue; null starts an empty set.
		StocksetAssignValue list = (StocksetAssignValue)defaults;

		if( list == null )
			list = new StocksetAssignValue();

		if( jsl.isLeftParen() )
		{
			jsl.skipToken();

			int counter=0;
			// Example: "((A,1),B)" adds (A,1) and then B with no grade. The cap of 100 bounds the
			// loop when a descriptor consumes no tokens; reaching it leaves no right paren, so one
			// is reported missing.
			while( !jsl.isRightParen() && ++counter <= 100 )
			{
				list.addDescriptor( parseDescriptor( jsl ) );

				if( jsl.isComma() )
					jsl.skipToken();
			}

			if( jsl.isRightParen() )
				jsl.skipToken();
			else
				issueMessage( MetaMessages.JSL_EXPECTED_RIGHT_PAREN, jsl, jsl.previewText() );
		}
		else // No parentheses means single name, not list
		{
			StockDescriptor newStock = parseDescriptor( jsl );

			if( newStock != null )
				list.addDescriptor( newStock );
		}

		return list;
	}

	private StockDescriptor parseDescriptor( JslStream jsl )
	{
		StockDescriptor stock = null;
		String code, grade;

		if( jsl.isLeftParen() ) // Single (code,grade) pair
		{
			jsl.skipToken();

			code = parseName( jsl );
			// A pair must hold both parts; "(A)" gives a missing comma warning and null.
			if( jsl.isComma() ) { // We have a grade
				jsl.skipToken();

				grade = parseName( jsl );

				// Without the closing paren the pair is dropped and null is returned.
				if( jsl.isRightParen() ) {
					jsl.skipToken();
					stock = new StockDescriptor( code, grade );
				} else
					issueMessage( MetaMessages.JSL_EXPECTED_RIGHT_PAREN, jsl, jsl.previewText() );
			} else
				issueMessage( MetaMessages.JSL_EXPECTED_COMMA, jsl, jsl.previewText() );
		}
		else
		{
			code = parseName( jsl );
			// A bare code has no grade; the code itself is null when the token is neither a name
			// nor a string.
			stock = new StockDescriptor( code, null );
		}

		return stock;
	}

	private String parseName( JslStream jsl )
	{
		String value = null;

		// Consumes nothing and returns null when the token is neither a name nor a string.
		if( jsl.isName() ) {
			value = jsl.nextName();
		} else if( jsl.isString() ) {
			value = jsl.nextString().getString();
		}

		return value;
	}
}
