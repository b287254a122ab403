package com.selverix.d2e.transform.component.afp.common.font;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;
import java.util.Vector;

/**
 * Collects every index entry from consecutive coded-font-index structured fields, in file order.
 */
public class FontIndex implements Serializable
	{
	private static final DebugContext debugContext = Debug.getDC( "com.selverix.d2e.transform.component.afp.common.font.gza" );

	private Vector entries = new Vector();

	/**
	* Read the Coded Font Index SFs into a list of entries.
	*/
	public FontIndex( AfpRecord afpRecord, FontRasterGrid fontRasterGrid ) throws UserNotifiableException
		{
		debugContext.entry();

		int depth = afpRecord.getDepth();

		// validate SFID
		afpRecord.validateSfid( StructuredFieldId.CODED_FONT_INDEX );

		// Loop while type CFI
		while ( afpRecord.currentSfid == StructuredFieldId.CODED_FONT_INDEX )
			{
			// loop on available CFI entries
			while ( afpRecord.getBytesLeft() >= fontRasterGrid.getRasterGridLength() )
				{
				FontIndexEntry item = new FontIndexEntry( afpRecord, fontRasterGrid.getRasterGridLength() );
				entries.addElement( item );
				}
			// get next SF
			afpRecord.readNextRecord();
			}

		// ask caller to discard remaining CFI SFs of this font
		afpRecord.requestSkip();

		debugContext.exit();
		}//FontIndex


	/* Output functions */


	public int getCount()
		{ return entries.size(); }


	public FontIndexEntry getEntry( int index )
		{ return (FontIndexEntry)entries.elementAt( index ); }


	/**
	* Standard toString() method.
	*/
	public String toString()
		{
		StringBuffer sb = new StringBuffer();

		for ( int i = 0; i < entries.size(); i++ )
			{
			sb.append( entries.elementAt( i ) );
			sb.append( "\n" );
			}

		return sb.toString();
		}

	}//FontIndex
