/*
 * Parses a range assignment into a Range of key, setting and range values. It accepts NONE, a bare
 * key, or a parenthesized key with an optional ONE or ZERO setting and an optional range.
 * createValue gives Range.NONE as the default.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.assignment;

import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.JslStream;
import com.selverix.d2e.transform.component.meta.common.jsl.value.IntValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.Range;
import com.selverix.d2e.transform.component.meta.common.jsl.token.BaseToken;
import com.selverix.d2e.transform.component.meta.common.jsl.token.IntegerToken;

public class RangeParser extends JslAssignment
{
	private static final Range emptyValue = Range.NONE;

	private static final IntegerToken keyToken, rangeToken;
	private static final IntValue oneValue, defaultValue, zeroValue, fourValue;
	private BaseToken[] elements;

	static
	{
		keyToken = new IntegerToken(1);
		rangeToken = new IntegerToken(4,1,7);

		oneValue = new IntValue(1);
		zeroValue = new IntValue(0);
		fourValue = new IntValue(4);
		// ONE and an absent setting both give 1, since defaultValue is the same object as
		// oneValue.
		defaultValue = oneValue;
	}

	protected RangeParser( JslKeyword kw )
	{
		super( kw );
	}

	public boolean isValid( JslValue jsl )
	{
		return true;
	}

	public JslValue createValue( JslOptions defaults )
	{
		return emptyValue;
	}

	public JslValue applyValue( JslStream jsl, JslValue defaults )
	{
		Range r = null;
		JslValue value = null;

		IntValue key = null, range = null, setting = null;

		if( jsl.isLeftParen() )
		{
			jsl.skipToken();

			// "(2 ZERO 3)" gives Range(2, 0, 3). "(2)" gives key 2 and setting 1, with the range
			// left to rangeToken's optional parse.
			key = (IntValue)keyToken.parseRequired( jsl );

			if( jsl.matchesKeyword( JslKeyword.ONE ) ) {
				setting = defaultValue;
				jsl.skipToken();
			} else if( jsl.matchesKeyword( JslKeyword.ZERO ) ) {
				setting = zeroValue;
				jsl.skipToken();
			} else
				setting = oneValue;

			if( jsl.isComma() )
				jsl.skipToken();

			range = (IntValue)rangeToken.parseOptional( jsl );
			jsl.skipPastRightParen();

			r = new Range( key, setting, range );
		}
		else
		{
			if( jsl.matchesKeyword( JslKeyword.NONE ) ) {
				r = Range.NONE;
				jsl.skipToken();
			} else {
				key = (IntValue)keyToken.parseRequired( jsl );
				// A bare key such as 5 gives Range(5, 1, 4), fixing the setting at 1 and the range
				// at 4.
				r = new Range( key, oneValue, fourValue );
			}
		}

		value = r;
		return value;
	}
}
