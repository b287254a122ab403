/*
 * Decodes a JPEG stream into a raster by reading the whole stream into a JpegImage2 and decoding
 * it, then marks the reader as valid with 24 bits per pixel. main is a command-line test that
 * opens the file named by its first argument and prints the reader and its raster.
 */
package com.selverix.d2e.xdc.component.cprint;

import com.selverix.d2e.exceptions.SelverixIOException;
import com.selverix.d2e.io.D2EInputStream;
import com.selverix.d2e.io.IoUtility;
import com.selverix.d2e.parm.FileDef;
import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.util.image.JpegImage2;

/**
 * JpgImageReader.java
 *
 * Code to read in input stream in jpg format into raster in selverix format.
 */

////////////////////////////////////////////////////////////////////////////////

public class JpgImageReader
	extends ImageReader
	{

	/////  Class Constants  ///////////////////////////////////////////////////////

	/** Debug context. */
	private static final DebugContext debugContext =
		Debug.getDC( "com.selverix.d2e.util.image.JpgReader" );




	/////  Constructors  //////////////////////////////////////////////////////////

	public JpgImageReader( D2EInputStream inputStream )
		throws SelverixIOException
		{
		
		super( inputStream );

		debugContext.entry( );

		JpegImage2 tempJpgImage = new JpegImage2( );
		// super.stream is the stream passed to this constructor, so reading here consumes it; the
		// location name is used only as the argument to decode.
		tempJpgImage.readFrom( super.stream );

		super.raster = tempJpgImage.decode( inputStream.getLocationName( ) );
		
		// Replaces the base class default of 1.
		super.bitsPerPixel = 24;
		super.valid = true;
		
		// Detailed debug level
		if( debugContext.isEnabled( 9 ) )
			{
			debugContext.log( 9, toString( ) );
			}
		
		debugContext.exit( );
		}




	/////  Private methods  ///////////////////////////////////////////////////////

	/***
	 * Main test driver.
	 */
	public static void main( String[] args )
		{
		
		try
			{
			IoUtility ioUtility = new IoUtility( );
			FileDefList fileDefList = new FileDefList( "fdImage" );
			// args[0] is the file path; if no argument is given, the exception is caught and
			// printed below.
			fileDefList.addEntry( new FileDef( args[0] ) );
			D2EInputStream inputStream = ioUtility.createInputStream( fileDefList );
			ImageReader reader = new JpgImageReader( inputStream );
			System.out.println( reader.toString( ) );
			System.out.print( reader.getRaster( ).toString( ) );
			// Reached only when construction succeeds, so the stream is not closed if reading or
			// decoding throws.
			inputStream.close( );
			}
		catch( Exception e )
			{
			e.printStackTrace(  );
			}
		}
	}
