package com.selverix.d2e.transform.component.afp.common.font;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.mail.messages.AfpMessages;
import com.selverix.d2e.resource.IResource;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugConfig;
import com.selverix.d2e.util.debug.DebugContext;

/**
 * Holds the information read from a code page resource.
 */
public class CodePage implements IResource
	{

	private static final DebugContext dc = Debug.getDC( "com.selverix.d2e.transform.component.afp.common.font.jya" );

	private final CodePageHeader header;
	private final CodePageDescriptor descriptor;
	private final FontControlRecord capabilities;
	private final FontRecordTable charInfo;
	private final CodePageRecord codePageRecord;

	private final String codePageName; // expected name of this code page
	private int codePageId;


	/**
	 * Without an expected name, a non-empty name in the header is reported as a mismatch.
	 */
	public CodePage( AfpRecord afpRecord ) 
		throws UserNotifiableException
		{
		this( afpRecord, "" );
		}


	public CodePage( AfpRecord afpRecord, String cpname ) 
		throws UserNotifiableException
		{
		dc.entry();
		// Every path out of the constructor must call exitLevel once to balance this enterLevel;
		// the catch and the normal exit each do so.
		int startDepth = afpRecord.enterLevel( ((DebugConfig)dc).getAltLevelFor( cpname ) );
		
		dc.log( 5, startDepth, "Loading Codepage [{0}]", cpname );
		
		codePageName = cpname;
		
		try
			{
			// we assume we're pointing to a Bcp
			afpRecord.readNextRecord();

			header = new CodePageHeader( afpRecord );
			// The names need not be the same, so a mismatch is only reported
			String rn = header.getName();
			// An empty header name is accepted without a message.
			if ( !rn.equals("") && !rn.equals( codePageName ) )
				{
				dc.log( 1, startDepth, "BCP name [{0}] does not match expected name [{1}]",
						new Object[]{codePageName, header.getName()} );
				afpRecord.postMessage( AfpMessages.RES_NAME_DOES_NOT_MATCH,
                            new Object[]{"CodePage", header.getName(), codePageName, afpRecord.getInputLocation(), 
										new Integer( afpRecord.getInputRecordCount() )});
				}
							
			// get the "CPD"
			afpRecord.readNextRecord();

			// create CodePageDescriptor from Cpd
			descriptor = new CodePageDescriptor( afpRecord );
			
			codePageId = descriptor.getCodePageGID();
			
			// get the Cpc
			afpRecord.readNextRecord();

			// create record from SF
			capabilities = new FontControlRecord( afpRecord );

			//get the next record <-- should be a CPI
			afpRecord.readNextRecord();

			// create appropriate font record table
			if ( capabilities.getCpiRgLength() == 10 )
				{
				charInfo = new FontRecordTable( afpRecord, capabilities );
				}
			else
				{
				charInfo = new GraphicCharTable( afpRecord, capabilities );
				}
				
			charInfo.getKeys();

			//get the next record <-- Sfid should be Ecp
			afpRecord.readNextRecord();

			codePageRecord = new CodePageRecord( afpRecord );
			
			}
		catch ( UserNotifiableException e )
			{
			// back out, then re-throw
			afpRecord.exitLevel();
			throw e;
			}

		afpRecord.exitLevel();
	
		dc.exit();
		}


	public CodePageDescriptor getDescriptor()
		{ return descriptor; }


	public FontRecordTable getCharInfo()
		{ return charInfo; }


	public FontControlRecord getCapabilities()
		{ return capabilities; }


	public CodePageHeader getHeader()
		{ return header; }
		

	public int getCodePageId()
		{ return codePageId; }


	public String toString()
		{
		StringBuffer sb = new StringBuffer();

		sb.append( "BCP...\n" );
		sb.append( header );
		sb.append( "\n" );

		sb.append( "CPD...\n" );
		sb.append( descriptor );
		sb.append( "\n" );

		sb.append( "CPC...\n" );
		sb.append( capabilities );
		sb.append( "\n" );

		sb.append( "CPI...\n" );
		sb.append( charInfo );
		sb.append( "\n" );

		sb.append( "ECP...\n" );
		sb.append( codePageRecord );
		sb.append( "\n" );

		return sb.toString();
		}


	}//end CodePage
