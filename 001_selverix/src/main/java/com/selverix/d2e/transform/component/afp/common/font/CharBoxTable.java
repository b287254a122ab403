/*
 * Parses a run of Font Patterns Map structured fields into CharBox entries, kept in the order they
 * were read. The record must already be positioned on the first such field. Each field is cut into
 * fixed-size entries whose length comes from the font control, and reading stops at the first
 * field of another type.
 */
package com.selverix.d2e.transform.component.afp.common.font;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;
import java.util.Vector;

public class CharBoxTable implements Serializable
{
private static final DebugContext debugContext = Debug.getDC( "com.selverix.d2e.transform.component.afp.common.font.fza" );

private Vector items = new Vector();

public CharBoxTable( AfpRecord afpRecord, FontControl fontControl ) throws UserNotifiableException
	{
	debugContext.entry();

	int depth = afpRecord.getDepth();

	// validate SFID
	afpRecord.validateSfid( StructuredFieldId.FONT_PATTERNS_MAP );
	
	// Loop while type FPM
	while ( afpRecord.currentSfid == StructuredFieldId.FONT_PATTERNS_MAP )
		{
		// loop on available entries
		while ( afpRecord.getBytesLeft() >= fontControl.getFnmRGLength() )
			{
			// Each CharBox reads its fields and then advances the record by the entry length,
			// which moves this loop forward. Trailing bytes shorter than one entry are dropped
			// when the next record is read.
			CharBox item = new CharBox( afpRecord, fontControl.getFnmRGLength() );
			items.addElement( item );
			}
		// get next SF
		afpRecord.readNextRecord();
		}

	// ask caller to discard remaining FPM SFs of this font
	afpRecord.requestSkip();	

	debugContext.exit();
	}


/* Output functions */


public Vector getItems()
	{ return items; }


public int getCount()
	{ return items.size(); }


public CharBox getItem( int idx )
	{ return (CharBox)items.elementAt( idx ); }


/**
 * Standard toString() method.
 */
public String toString()
	{
	StringBuffer sb = new StringBuffer();

	for ( int i = 0; i < items.size(); i++ )
		{
		sb.append( (CharBox)items.elementAt( i ) );
		sb.append( "\n" );
		}

	// Return the string
	return sb.toString();
	}

}
