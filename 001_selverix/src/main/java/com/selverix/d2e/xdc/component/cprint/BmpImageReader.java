package com.selverix.d2e.xdc.component.cprint;

import com.selverix.d2e.exceptions.SelverixIOException;
import com.selverix.d2e.io.D2EInputStream;
import com.selverix.d2e.io.IoUtility;
import com.selverix.d2e.parm.FileDef;
import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.util.raster.BaseRaster;

import java.io.IOException;

/**
 * BmpImageReader.java
 *
 * Code to read in input stream in bmp format into raster in selverix format.
 * Restricted to bmp files with 1 bit per pixel.  
 */

////////////////////////////////////////////////////////////////////////////////

public class BmpImageReader
	extends ImageReader
	{

	/////  Class Constants  ///////////////////////////////////////////////////////

	/** Debug context. */
	private static final DebugContext debugContext =
		Debug.getDC( "com.selverix.d2e.util.image.BmpReader" );

	/** File header size. */
	private static final int FILE_HEADER_SIZE = 14;

	/** File size offset. */
	private static final int FILE_SIZE_OFFSET = 2;

	/** Pixel offset. */
	private static final int PIXEL_OFFSET_OFFSET = 10;

	/** Information header size. */
	private static final int INFO_HEADER_SIZE = 40;

	/** Bit count offset. */
	private static final int BIT_COUNT_OFFSET = 14;

	/** Width offset. */
	private static final int WIDTH_OFFSET = 4;

	/** Height offset. */
	private static final int HEIGHT_OFFSET = 8;
	
	/** Palette size. */
	private static final int PALETTE_SIZE = 8;
	
	/** Row alignment. */
	private static final int ROW_ALIGN_BITS = 32;




	/////  Constructors  //////////////////////////////////////////////////////////

	public BmpImageReader( D2EInputStream inputStream )
		throws SelverixIOException
		{

		super( inputStream );

		debugContext.entry( );

		byte[] fileHeader = new byte[FILE_HEADER_SIZE];
		byte[] infoHeader = new byte[INFO_HEADER_SIZE];
		byte[] palette = new byte[PALETTE_SIZE];

		try
			{
			if( (inputStream.read( fileHeader ) == fileHeader.length)
				&& (fileHeader[0] == (byte)'B') && (fileHeader[1] == (byte)'M') )
				{
				// The pixel data offset is read only after the 'BM' signature matches; any other
				// input leaves the reader invalid without throwing.
				int pixelOffset = readInt( fileHeader, PIXEL_OFFSET_OFFSET );

				// Only 1 bit per pixel is accepted, and the 8 byte palette holds exactly two 4
				// byte colour entries that are read and discarded.
				if( (inputStream.read( infoHeader ) == infoHeader.length)
					&& (readShort( infoHeader, BIT_COUNT_OFFSET ) == 1)
					&& (inputStream.read( palette ) == palette.length) )
					{
					int width = readInt( infoHeader, WIDTH_OFFSET );
					int height = readInt( infoHeader, HEIGHT_OFFSET );
					// The pixel data size is derived as file size minus pixel offset, in long
					// arithmetic so an offset past the file size goes negative instead of
					// wrapping.
					long pixelDataSize = (long)readInt( fileHeader, FILE_SIZE_OFFSET ) - pixelOffset;
					// Each stored row is padded to a multiple of 32 bits; for example a width of
					// 33 gives 2 words, so 8 bytes per row.
					long pixelDataRowBytesLong = ((width + (long)ROW_ALIGN_BITS - 1) / ROW_ALIGN_BITS) * (ROW_ALIGN_BITS/8);

					// These checks guarantee the array fits in an int and holds every padded row,
					// so the copy loop cannot read outside pixelData.
					if( (width > 0) && (height > 0)
						&& (pixelDataSize <= Integer.MAX_VALUE)
						&& (pixelDataSize >= pixelDataRowBytesLong * height) )
						{
					// Any bytes between the palette end (14 + 40 + 8 = 62) and pixelOffset are
					// read and discarded before the pixel data.
					byte[] gap = new byte[Math.max( pixelOffset - (FILE_HEADER_SIZE + INFO_HEADER_SIZE + PALETTE_SIZE), 0 )];
					byte[] pixelData = new byte[(int)pixelDataSize];
					if( (inputStream.read( gap ) == gap.length) && (inputStream.read( pixelData ) == pixelData.length) )
						{
						int pixelDataRowBytes = (int)pixelDataRowBytesLong;
						// Output rows are packed to whole bytes without padding; a width of 33
						// gives 5 bytes.
						int pixelRowBytes = (width + 7) / 8;

						byte[] pixelBits = new byte[pixelRowBytes*height];

						// Bitmap rows are stored bottom up; copy them top down and invert the bits
						int pixelDataOffset = pixelDataRowBytes * (height - 1);
						int pixelBitsOffset = 0;
						// Clears the padding bits past the row width
						byte alignmentMask = (byte)(0xff << ((8 - (width % 8)) % 8));
						while( (pixelDataOffset >= 0) && (pixelBitsOffset < pixelBits.length) )
							{
							System.arraycopy( pixelData, pixelDataOffset, pixelBits, pixelBitsOffset, pixelRowBytes );
							for( int i = 0; i < pixelRowBytes; i++ )
								{
								// Bits are inverted so that a set bit in the raster means the
								// opposite colour of a set bit in the file.
								pixelBits[pixelBitsOffset + i] = (byte)(~pixelBits[pixelBitsOffset + i]);
								}
							pixelBits[pixelBitsOffset + pixelRowBytes - 1] &= alignmentMask;

							pixelDataOffset -= pixelDataRowBytes;
							pixelBitsOffset += pixelRowBytes;
							}
						
						// The raster width is rounded up to whole bytes, so it can exceed the
						// bitmap width by up to 7 padding pixels, which are cleared.
						super.raster = new BaseRaster( pixelRowBytes*8, height, pixelBits, BaseRaster.MONOCHROME, "Windows bitmap", 0, true );
						super.valid = true;
						}
						}
					}
				}
			}
		catch( IOException e )
			{
			// Stream failures are wrapped so callers only deal with SelverixIOException.
			throw new SelverixIOException( e );
			}
		
		// Detailed debug level
		if( debugContext.isEnabled( 9 ) )
			{
			debugContext.log( 9, toString( ) );
			}
		
		debugContext.exit( );
		}




	/////  Private methods  ///////////////////////////////////////////////////////

	/**
	 * Reads a little endian 16 bit value.
	 */
	private int readShort( byte[] bytes, int offset )
		{
		
		return (((bytes[offset + 1]) & 0xff) << 8) | (bytes[offset] & 0xff);
		}
	

	/**
	 * Reads a little endian 32 bit value.
	 */
	private int readInt( byte[] bytes, int offset )
		{
		
		return (((bytes[offset + 3]) & 0xff) << 24) | (((bytes[offset + 2]) & 0xff) << 16) | (((bytes[offset + 1]) & 0xff) << 8) | (bytes[offset] & 0xff);
		}
	
	/***
	 * Main test driver.
	 */
	public static void main( String[] args )
		{
		
		try
			{
			IoUtility ioUtility = new IoUtility( );
			FileDefList fileDefList = new FileDefList( "fdImage" );
			fileDefList.addEntry( new FileDef( args[0] ) );
			D2EInputStream inputStream = ioUtility.createInputStream( fileDefList );
			// Test driver: reads the file named by the first argument and prints the reader and
			// raster info.
			ImageReader reader = new BmpImageReader( inputStream );
			System.out.println( reader.toString( ) );
			System.out.print( reader.getRaster( ).toString( ) );
			inputStream.close( );
			}
		catch( Exception e )
			{
			e.printStackTrace(  );
			}
		}
	}
