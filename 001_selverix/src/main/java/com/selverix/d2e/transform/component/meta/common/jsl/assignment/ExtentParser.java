/*
 * Parses a paper size assignment. A named size keyword maps to a fixed OutputPapersizeValue
 * constant, and a parenthesized width and height pair is read with one dimension token.
 * createValue gives the same constant as the USLETTER keyword.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.assignment;

import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.JslStream;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueSize;
import com.selverix.d2e.transform.component.meta.common.jsl.value.OutputPapersizeValue;
import com.selverix.d2e.transform.component.meta.common.jsl.token.DimensionToken;

public class ExtentParser extends JslAssignment
{
	/**
	 * Shared by width and height, so both are read with the same unit and limits.
	 */
	private static final DimensionToken pairToken;

	static
	{
		pairToken = new DimensionToken( 1.0f, JslValueSize.IN, 0.0f, 999999.0f );
	}


	protected ExtentParser( JslKeyword kw )
	{
		super( kw );
	}

	public boolean isValid( JslValue jsl )
	{
		return true;
	}

	public JslValue createValue( JslOptions defaults )
	{
		return OutputPapersizeValue.SIZE_FIVE;
	}

	public JslValue applyValue( JslStream jsl, JslValue defaults )
	{
		OutputPapersizeValue size = null;

		JslValueSize width, height;

		if( jsl.matchesKeyword( JslKeyword.A3 ) ) {
			size = OutputPapersizeValue.SIZE_ONE;
			jsl.skipToken();
		} else if( jsl.matchesKeyword( JslKeyword.A4 ) ) {
			size = OutputPapersizeValue.SIZE_TWO;
			jsl.skipToken();
		} else if( jsl.matchesKeyword( JslKeyword.B4 ) ) {
			size = OutputPapersizeValue.SIZE_THREE;
			jsl.skipToken();
		} else if( jsl.matchesKeyword( JslKeyword.USLEGAL ) ) {
			size = OutputPapersizeValue.SIZE_FOUR;
			jsl.skipToken();
		} else if( jsl.matchesKeyword( JslKeyword.USLETTER ) ) {
			size = OutputPapersizeValue.SIZE_FIVE;
			jsl.skipToken();
		} else if( jsl.isLeftParen() ) {
			// "(W H)" reads two dimensions in order, width first, then skips past the closing
			// paren.
			jsl.skipToken();

			width = (JslValueSize)pairToken.parseRequired( jsl );
			height = (JslValueSize)pairToken.parseRequired( jsl );

			size = new OutputPapersizeValue( width, height );
			jsl.skipPastRightParen();
		} else
			jsl.skipToken();

		return size;
	}
}
