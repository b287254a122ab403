/*
 * Parses a name assignment that is either one of a fixed set of special keywords or a plain name
 * with a qualifier of OVR, TOF or IGN. The qualifier defaults to OVR. Both forms may be wrapped in
 * parentheses, but only the parenthesized form accepts an explicit qualifier.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.assignment;

import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.JslStream;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.Name;

public class QualifiedNameParser extends JslAssignment
{
	/**
	 * Words recognised as special names; each becomes a keyword Name instead of a qualified one.
	 */
	private static final JslKeyword[] keywords =
	{
		JslKeyword.ANSI,
		JslKeyword.B2500,
		JslKeyword.B2700,
		JslKeyword.B3500,
		JslKeyword.B3700,
		JslKeyword.B4700,
		JslKeyword.B6700,
		JslKeyword.H2000,
		JslKeyword.H6000,
		JslKeyword.IBM1401,
		JslKeyword.IBM1403,
		JslKeyword.US70,
		JslKeyword.XEROX,
		JslKeyword.NONE
	};

	protected QualifiedNameParser( JslKeyword kw )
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
		Name name = null;
		JslValue value;

		String string = null;
		JslKeyword qualifier = JslKeyword.OVR, specialName = null;

		if( jsl.isLeftParen() )
		{
			jsl.skipToken();

			specialName = jsl.nextUnitOf( keywords );
			if( specialName != null ) {
				name = new Name( specialName );
			} else
			{
				// "(TOF, ABC)" yields Name(TOF, "ABC"), while "(ABC)" keeps the default OVR
				// qualifier.
				if( jsl.matchesKeyword( JslKeyword.OVR ) ) {
					qualifier = JslKeyword.OVR;
					jsl.skipToken();
				} else if( jsl.matchesKeyword( JslKeyword.TOF ) ) {
					qualifier = JslKeyword.TOF;
					jsl.skipToken();
				} else if( jsl.matchesKeyword( JslKeyword.IGN ) ){
					qualifier = JslKeyword.IGN;
					jsl.skipToken();
				}

				jsl.skipPossibleComma();
				// Set before the name check so Name never receives null in this form, even for
				// "(TOF)".
				string = "";
				if( jsl.isName() ) string = jsl.nextName();

				name = new Name( qualifier, string );
			}

			jsl.skipPastRightParen();
		}
		else
		{
			specialName = jsl.nextUnitOf( keywords );
			if( specialName != null ) {
				name = new Name( specialName );
			} else
			{
				// Unparenthesized plain names always take the OVR qualifier.
				string = jsl.nextName();
				name = new Name( qualifier, string );
			}
		}

		value = name;
		return value;
	}
}
