/*
 * Reuses the keyword-pair parsing inherited from KeywordPairParser but supplies no default value,
 * since createValue returns null whatever the options.
 */
package com.selverix.d2e.transform.component.meta.common.jsl.assignment;

import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.JslOptions;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;

public class EmptyParser extends KeywordPairParser
{
	protected EmptyParser( JslKeyword kw )
	{
		super( kw );
	}

	public JslValue createValue( JslOptions defaults )
	{
		return null;
	}
}
