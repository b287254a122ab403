/*
 * Holds the name read from a Begin Code Page structured field. The caller must already have
 * advanced the record onto that field, because its type is checked with validateSfid before the
 * name is read.
 */
package com.selverix.d2e.transform.component.afp.common.font;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

public class CodePageHeader implements Serializable
{
private static final DebugContext debugContext = Debug.getDC( "com.selverix.d2e.transform.component.afp.common.font.hza" );

private final String name;

public String getName()
	{ return name; }


/**
 * Returns the same value as getName.
 */
public String getCodePageName()
	{ return name; }


public CodePageHeader( AfpRecord afpRecord ) throws UserNotifiableException
	{
	debugContext.entry();

	int depth = afpRecord.getDepth();

	afpRecord.validateSfid( StructuredFieldId.BEGIN_CODE_PAGE );

	name = afpRecord.readName();

	if ( debugContext.isEnabled( 9, depth ) )
		debugContext.log( 9, depth, toString() );

	debugContext.exit();
	}


/**
 * Standard toString() method.
 */
public String toString()
	{
	return new StringBuffer().append( "name=" ).append( name ).toString();
	}

}
