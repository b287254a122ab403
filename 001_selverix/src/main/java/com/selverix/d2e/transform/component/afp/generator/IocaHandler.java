/*
 * Turns one image at a time into a run of AFP structured-field records appended to the buffer
 * inherited from AbstractFormElement. handleImage takes a ScaledImage and handleRasterImage a bare
 * raster, and both follow one path: create the buffer if absent, pick a unique name and the output
 * dpi, map the position through the CoordSys rotation, scale the pixels, and then call the write
 * methods in a fixed order. One-bit images go through writeRasterData, which reuses MMR or Group 4
 * data or compresses to Group 4 itself. Deeper images go through writeEncodedImageData, which
 * writes the scaled bytes as they are. Both writers split the data into records sized from the
 * configured maximum record length.
 */
package com.selverix.d2e.transform.component.afp.generator;

import com.selverix.d2e.exceptions.SelverixRuntimeException;
import com.selverix.d2e.transform.common.fontmap.MfctColor;
import com.selverix.d2e.transform.common.xif.ScaledImage;
import com.selverix.d2e.transform.component.afp.common.AfpColor;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.transform.component.afp.common.AfpRecordOutputStream;
import com.selverix.d2e.transform.component.afp.generator.parm.FeedMapFinder;
import com.selverix.d2e.transform.component.afp.generator.parm.AfpGeneratorParmHandler;
import com.selverix.d2e.util.CoordSys;
import com.selverix.d2e.util.D2EDataOutputStream;
import com.selverix.d2e.util.compress.BitReader;
import com.selverix.d2e.util.compress.BitWriter;
import com.selverix.d2e.util.compress.Group4;
import com.selverix.d2e.util.compress.ImageCompressor;
import com.selverix.d2e.util.compress.Mmr;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.util.raster.BaseRaster;

import java.awt.Point;
import java.awt.Rectangle;

/**
 * Every method writes through the inherited buffer and params, and raster compression reuses the
 * bitWriter field, so calls on one instance share that state and must not overlap.
 */
public class IocaHandler extends AbstractFormElement
{
	
	/**
	 * Static fields are set up in textual order, and handlerClass, declared below with no
	 * initializer, is still null here. The ternary therefore always calls classForName and caches
	 * its result in handlerClass.
	 */
	private static final DebugContext debugContext = Debug.getDC( IocaHandler.handlerClass != null ? IocaHandler.handlerClass : ( IocaHandler.handlerClass = classForName( "com.selverix.d2e.transform.component.afp.generator.IocaHandler" ) ), "IocaHandler" );
	/**
	 * Child contexts let image and color logging be switched on apart from the class-level
	 * context.
	 */
	private static final DebugContext imageDebugContext = Debug.getDC( debugContext, "handleImage" );
	private static final DebugContext colorDebugContext = Debug.getDC( debugContext, "mapMfctColorToAfpColor" );

	/**
	 * Created on first need in writeRasterData and kept for later images. It is replaced only when
	 * its buffer is smaller than the raw raster bytes of the current image; otherwise it is reset.
	 */
	private BitWriter bitWriter;
	/**
	 * Filled during static initialization by the expression that builds debugContext.
	 */
	static Class handlerClass;
	
	/**
	 * No buffer is created here; each handle method creates it on its first call.
	 */
	public IocaHandler( FeedMapFinder feedMapFinder ) 
	{
		super( feedMapFinder );
	}

	/**
	 * Branches on bit depth: depth 1 is scaled as a raster and compressed, any other depth is
	 * scaled as raw bytes and written uncompressed. The record sequence around the data is the
	 * same in both cases.
	 */
	public void handleImage( ScaledImage image, CoordSys coordSys ) 
	{
		imageDebugContext.entry();
		// Level 9 logs the image summary, and level 15 also dumps the full source raster, which
		// can be large.
		if ( imageDebugContext.isEnabled( 9 ) )
		{
			imageDebugContext.log( 9, "Processing XifImage: " + image.toString() );
			if ( imageDebugContext.isEnabled( 15 ) )
			{
				imageDebugContext.log( 15, image.getRaster().dump().toString() );				
			}
		}

		// setup buffer on demand
		if (super.buffer == null)
			super.buffer = new AfpRecordOutputStream("AfpGeneratorIocaHandlerStream");
		
		// mapColor reads the color's components directly and always returns a non-null AfpColor.
		// On this path writeImageColor therefore always writes the color triplet, unlike
		// handleRasterImage, which passes null.
		AfpColor color = mapColor( image.getColor() );
		// The same name opens and closes every begin/end record pair written for this image.
		String imageName = super.nextUniqueName( "IMAGE" );
		
		int imageDpi = image.getDpi();
		// pod_dpi is the target of all scaling below and the resolution written into every size
		// and descriptor record. imageDpi is used only as the source resolution.
		int pod_dpi = resolveIdOrDefault(imageDpi);

		// rotate image position according to print direction
		BaseRaster raster = image.getRaster();
		int rotation   = coordSys.getRotation();
		// The position is converted to output coordinates first, then rotated together with the
		// raster's unscaled size. Only the resulting corner is kept, as rotPoint.
		Point imagePoint = coordSys.convert( image.getX(), image.getY() );
		int dpi        = coordSys.getOutputDpi();
		Point rotPoint = super.createRotatedArea( rotation, imagePoint.x, imagePoint.y, raster.getWidth(), raster.getHeight(), imageDpi, dpi ).
		                                                                           getLocation();
		
		BaseRaster pod_raster    = null;
		byte[]  pod_data      = null;
		Point   pod_imageSize = null;
		// Only the one-bit path yields a raster, so pod_raster stays null for deeper images and
		// pod_data stays null for one-bit images.
		if ( image.getBitDepth() == 1 )
		{
			pod_raster    = scaleRaster( raster, imageDpi, pod_dpi, rotation, image.getFlags() ); 
			pod_imageSize = new Point( pod_raster.getWidth(), pod_raster.getHeight() );  
		}
		else
		{
			pod_data      = scaleBytes( image.getRawData(), raster.getWidth(), raster.getHeight(), imageDpi, pod_dpi, rotation, image.getBitDepth() );
			// The size is computed rather than taken from a raster and rounded up. For example, a
			// width of 1001 pixels at 300 dpi scaled to 240 dpi gives 800.8, which becomes 801.
			double width  = (double) ( raster.getWidth() * pod_dpi ) / (double) imageDpi;
			double height = (double) ( raster.getHeight() * pod_dpi ) / (double) imageDpi;
			pod_imageSize = new Point( (int) Math.ceil(width), (int) Math.ceil(height) ); 	
		}
		// The level-15 dump is guarded by the null check because multi-bit images have no scaled
		// raster.
		if ( imageDebugContext.isEnabled( 9 ) )
		{
			imageDebugContext.log( 9, "Updated pg pos. : "+ rotPoint    );
			imageDebugContext.log( 9, "Updated raster  : "+ pod_raster    );
			imageDebugContext.log( 9, "Updated img.size: "+ pod_imageSize );
			if ( imageDebugContext.isEnabled( 15 ) && pod_raster != null )
			{
				imageDebugContext.log( 15, pod_raster.dump().toString() );
			}
		}

		// The order of these calls fixes the record order in the output: names, area size and
		// position, mapping, data descriptor, then the data bracketed by the begin and end tags.
		writeDataName( imageName );
		writeObjectName( imageName );
		writeImageSize( pod_dpi, pod_imageSize );
		writeImagePosition( rotPoint );
		writeImageEncoding();
		writeImageColor( pod_dpi, pod_imageSize, color );
		writeImageTag( imageName );
		// The same bit-depth test as above, so the writer chosen always matches whichever of
		// pod_raster or pod_data was filled.
		if ( image.getBitDepth() == 1 )
		{
			writeRasterData( pod_raster, pod_dpi );
		}
		else
		{
			writeEncodedImageData( pod_data, pod_imageSize, pod_dpi, image.getBitDepth() );
		}
		writeImageEndTag( imageName );

		imageDebugContext.exit();
	}

	/**
	 *	Handles a raster image.
	 */
	public void handleRasterImage( BaseRaster raster, int x, int y, int imageDpi, CoordSys coordSys, int flags )
	{
		// Unlike handleImage, the input is always treated as a one-bit raster. There is no color
		// mapping, and the caller's flags go straight to scaleRaster.
		imageDebugContext.entry();
		
		// setup buffer on demand
		if (super.buffer == null)
			super.buffer = new AfpRecordOutputStream("AfpGeneratorIocaHandlerStream");
		
		String imageName = super.nextUniqueName( "IMAGE" );
		// The raster is scaled from imageDpi to this resolution, and the same value goes into
		// every record.
		int pod_dpi      = resolveIdOrDefault(imageDpi);
		
		// rotate image position according to print direction
		int rotation   = coordSys.getRotation();
		Point imagePoint = coordSys.convert( x, y );
		int dpi        = coordSys.getOutputDpi();
		Point rotPoint = super.createRotatedArea( rotation, imagePoint.x, imagePoint.y, raster.getWidth(), raster.getHeight(), imageDpi, dpi ).
		                                                                              getLocation();

		BaseRaster pod_raster = scaleRaster( raster, imageDpi, pod_dpi, rotation, flags ); 
		Point pod_imageSize = new Point( pod_raster.getWidth(), pod_raster.getHeight() );   

		writeDataName( imageName );
		writeObjectName( imageName );
		writeImageSize( pod_dpi, pod_imageSize );
		writeImagePosition( rotPoint );
		writeImageEncoding();
		// A null color makes writeImageColor leave out the color triplet.
		writeImageColor( pod_dpi, pod_imageSize, null );
		writeImageTag( imageName );
		writeRasterData( pod_raster, pod_dpi );
		writeImageEndTag( imageName );
		
		imageDebugContext.exit();
	}
	
	/**
	 * Opens the image with the name written as an 8-character EBCDIC field. writeImageEndTag
	 * closes it with the same name.
	 */
	private void writeDataName( String name )
	{
		super.buffer.beginRecord(StructuredFieldId.BEGIN_IOCA_2);
		((D2EDataOutputStream)super.buffer).writeEbcdicString(name,8);
		super.buffer.recordComplete(); 
	}

    /**
     * Begins the environment group that writeImageTag ends with the same name.
     */
    private void writeObjectName( String name )
	{
		super.buffer.beginRecord(StructuredFieldId.BEGIN_OBJECT_ENVIRONMENT_GROUP);
		((D2EDataOutputStream)super.buffer).writeEbcdicString(name,8);
		super.buffer.recordComplete(); 
	}
    
    /**
     * Resolution goes out in tenths, twice, once per axis: 300 dpi is written as 3000 in each
     * field. The image size goes out as two three-byte values.
     */
    private void writeImageSize( int dpi, Point imageSize )
    {
    	int dpi10 = dpi*10;

    	super.buffer.beginRecord(StructuredFieldId.OBJECT_AREA_DESCRIPTOR);

    	// Each beginLengthField is closed by completeLengthField before the next one begins, and
    	// the record is completed only after its last group is closed.
    	super.buffer.beginLengthField(0x43);
		( (D2EDataOutputStream)super.buffer).writeByte(0x1);    	
		super.buffer.completeLengthField();
		
		super.buffer.beginLengthField(0x4B);
		( (D2EDataOutputStream)super.buffer).writeByte(0x0);
		( (D2EDataOutputStream)super.buffer).writeByte(0x0);
		( (D2EDataOutputStream)super.buffer).writeMvsInt2( dpi10 );
		( (D2EDataOutputStream)super.buffer).writeMvsInt2( dpi10 );
		super.buffer.completeLengthField();
		
		super.buffer.beginLengthField(0x4C);
		( (D2EDataOutputStream)super.buffer).writeByte(0x2);
		( (D2EDataOutputStream)super.buffer).writeMvsInt3(imageSize.x);
		( (D2EDataOutputStream)super.buffer).writeMvsInt3(imageSize.y);
		super.buffer.completeLengthField();
		
		super.buffer.recordComplete();		
    }
    
    // We just use the rotated point to calculate origins here; the
    // rotation-related data elements are all written with the same values.
	private void writeImagePosition( Point pt )
    {
    	// The rotated corner goes out as three-byte x and y values. The second group repeats the
    	// same fixed tail bytes after a zero origin.
    	super.buffer.beginRecord(StructuredFieldId.OBJECT_AREA_POSITION);
    	
    	( (D2EDataOutputStream)super.buffer).writeByte(0x01);
    	
    	( (D2EDataOutputStream)super.buffer).writeByte(0x17);
    	( (D2EDataOutputStream)super.buffer).writeMvsInt3( pt.x );
    	( (D2EDataOutputStream)super.buffer).writeMvsInt3( pt.y );
    	( (D2EDataOutputStream)super.buffer).writeMvsInt2( 0x0000 );
	    ( (D2EDataOutputStream)super.buffer).writeMvsInt2( 0x2d00 );
    	( (D2EDataOutputStream)super.buffer).writeByte(0x00);

    	( (D2EDataOutputStream)super.buffer).writeMvsInt3( 0x000000 );
    	( (D2EDataOutputStream)super.buffer).writeMvsInt3( 0x000000 );
    	( (D2EDataOutputStream)super.buffer).writeMvsInt2( 0x0000 );
	    ( (D2EDataOutputStream)super.buffer).writeMvsInt2( 0x2d00 );
    	( (D2EDataOutputStream)super.buffer).writeByte(0x00);
    	
    	super.buffer.recordComplete();		    	    	
	}

	/**
	 * Takes no parameters, so this record is identical for every image.
	 */
	private void writeImageEncoding()
	{
		super.buffer.beginRecord(StructuredFieldId.MAP_IO_IMAGE_OBJECT);
		
		( (D2EDataOutputStream)super.buffer).writeMvsInt2(0x0005);

    	super.buffer.beginLengthField(0x04);

		( (D2EDataOutputStream)super.buffer).writeByte(0x10);
		
    	super.buffer.completeLengthField();
		
		super.buffer.recordComplete();				
	}

	
	// dpiFactor is the output dpi, written in tenths
    private void writeImageColor( int dpi, Point maxValueSample, AfpColor color )
    {
    	// The resolution is written in tenths, so 240 dpi becomes 2400. The size goes out here as
    	// two-byte values, while writeImageSize wrote the same numbers as three-byte values.
    	final int dpiFactor = dpi;
    	
		// The fixed bytes after the size are always written; the color triplet follows only for a
		// non-null color and carries AfpColor.getIndex as its last two bytes.
		super.buffer.beginRecord(StructuredFieldId.IMAGE_DATA_DESCRIPTOR);
		
		( (D2EDataOutputStream)super.buffer).writeByte(0x0);
		( (D2EDataOutputStream)super.buffer).writeMvsInt2(dpiFactor*10);
		( (D2EDataOutputStream)super.buffer).writeMvsInt2(dpiFactor*10);
		( (D2EDataOutputStream)super.buffer).writeMvsInt2(maxValueSample.x);
		( (D2EDataOutputStream)super.buffer).writeMvsInt2(maxValueSample.y);
		
		( (D2EDataOutputStream)super.buffer).writeByte(0xf7);
		( (D2EDataOutputStream)super.buffer).writeByte(0x2);
		( (D2EDataOutputStream)super.buffer).writeByte(0x01);
		( (D2EDataOutputStream)super.buffer).writeByte(0x0a);
		
		// optional color triplet
		if (color != null)
		{ 
			( (D2EDataOutputStream)super.buffer).writeByte(0xf6);
			( (D2EDataOutputStream)super.buffer).writeByte(0x4);

			( (D2EDataOutputStream)super.buffer).writeByte(0x00);
			( (D2EDataOutputStream)super.buffer).writeByte(0x00);
			( (D2EDataOutputStream)super.buffer).writeMvsInt2( color.getIndex() );
		}
	    	
		super.buffer.recordComplete();		
    }

	/**
	 * Ends the environment group begun by writeObjectName and must come before the picture data
	 * records.
	 */
	private void writeImageTag( String name)
	{
		super.buffer.beginRecord(StructuredFieldId.END_OBJECT_ENVIRONMENT_GROUP);
		((D2EDataOutputStream)super.buffer).writeEbcdicString(name,8);
		super.buffer.recordComplete(); 
	}	    

	/**
	 *	Writes CCITT compressed raster data.
	 */
	private void writeRasterData( BaseRaster raster, int dpi )
	{
		// The first record holds the content header, resolution, size and encoding parameters. The
		// compressed data goes in separate records after it, followed by a closing record.
		super.buffer.beginRecord(StructuredFieldId.IMAGE_PICTURE_DATA);
		
		// Begin Image Content
		( (D2EDataOutputStream)super.buffer).writeByte(0x70);
		( (D2EDataOutputStream)super.buffer).writeByte(0x0);

		// Image Size Parameter
		( (D2EDataOutputStream)super.buffer).writeByte(0x91);
		( (D2EDataOutputStream)super.buffer).writeByte(0x01);
		( (D2EDataOutputStream)super.buffer).writeByte(0xff);
		( (D2EDataOutputStream)super.buffer).writeByte(0x94);
		
		( (D2EDataOutputStream)super.buffer).writeByte(0x09);
		( (D2EDataOutputStream)super.buffer).writeByte(0);
		( (D2EDataOutputStream)super.buffer).writeMvsInt2(dpi*10);
		( (D2EDataOutputStream)super.buffer).writeMvsInt2(dpi*10);
		( (D2EDataOutputStream)super.buffer).writeMvsInt2(raster.getWidth());
		( (D2EDataOutputStream)super.buffer).writeMvsInt2(raster.getHeight());
		
		// Encoding Parameter
		( (D2EDataOutputStream)super.buffer).writeByte(0x95);
		( (D2EDataOutputStream)super.buffer).writeByte(0x02);

		byte[] rasterBytes = null;
    	
		// Already compressed data is passed through only when its compressor is Mmr or Group4, and
		// the encoding byte written matches that compressor. For any other compressor, rasterBytes
		// is cleared so that the fallback below applies.
		ImageCompressor ic = raster.getCompressor();
		if (ic != null)
		{
			// existing encoded data is reused
			rasterBytes = raster.getCompressedData();
			if (ic instanceof Mmr)
			{
				// MMR
				( (D2EDataOutputStream)super.buffer).writeByte(0x01);		
			}
			else if (ic instanceof Group4)
			{
				// CCITT Group 4
				( (D2EDataOutputStream)super.buffer).writeByte(0x82);				
			}
			else
			{
				// other encodings are re-encoded from the pixel data
				rasterBytes = null;
			}
		}
		// When no reusable data exists, the Group 4 code is written here. That is the encoding
		// applied further down, so the encoding byte always describes the bytes that follow.
		if (rasterBytes == null)
		{
			// CCITT Group 4
			( (D2EDataOutputStream)super.buffer).writeByte(0x82);			
		}
		
		( (D2EDataOutputStream)super.buffer).writeByte(0x01);
		// bits per image data element
		( (D2EDataOutputStream)super.buffer).writeByte(0x96);
		( (D2EDataOutputStream)super.buffer).writeByte(0x01);
		( (D2EDataOutputStream)super.buffer).writeByte(0x01);
		
		( (D2EDataOutputStream)super.buffer).writeByte(0x97);
		( (D2EDataOutputStream)super.buffer).writeByte(0x01);
		( (D2EDataOutputStream)super.buffer).writeByte(0x00);
		// The header record is closed before any data record is started; data records are never
		// nested inside it.
		super.buffer.recordComplete();

		int dataLen;
		if (rasterBytes == null)
		{
			// encoding is done on the fly
			Rectangle subRect = new Rectangle(0, 0, raster.getWidth(), raster.getHeight());
			// The raster's packed pixel bytes are read bit by bit as the compressor's input.
			rasterBytes = raster.getBytes(null);
			BitReader bitReader = new BitReader(rasterBytes, 0, rasterBytes.length);
			
			// Resetting instead of reallocating keeps the buffer between images. Without the
			// reset, bytes from the previous image would still count as used.
			if ( (bitWriter == null) || (bitWriter.getBufferSize() < rasterBytes.length) )
				bitWriter = new BitWriter(rasterBytes.length);
			else
				bitWriter.reset();

			// Each row is padded to whole bytes: a width of 1001 gives (1001+7)/8 = 126 bytes per
			// row.
			int lineLength = (raster.getWidth()+7)/8;
			ImageCompressor ic4 = new Group4();
			try
			{
				// Any failure during compression becomes a SelverixRuntimeException that names the
				// raster, ending this image's output after the header record.
				ic4.compress(bitReader, bitWriter, raster.getWidth(), raster.getHeight(), lineLength);
			}
			catch (Exception e)
			{
				throw new SelverixRuntimeException(e, "Cannot encode raster " + raster.getName());
			}
			
			// The writer's array can be longer than its output, so dataLen, not the array length,
			// bounds what is copied below.
			rasterBytes =  bitWriter.getBufferReference();
			dataLen = bitWriter.getBytesUsed();
		}
		else
		{
			dataLen = rasterBytes.length;
		}

		// Image Data Parameter, split into chunks that fit into one record
		final int MAX_RECORD_SIZE = ((AfpGeneratorParmHandler)super.params).getMaxRecordLength() - 32;
		// Chunks hold the maximum record length minus 32 bytes. With a limit of 8192 and 20000
		// data bytes, the chunks are 8160, 8160 and 3680. With no data bytes, no data records are
		// written at all.
		for ( int offset=0; offset<dataLen; offset+=MAX_RECORD_SIZE)
		{
			int len;
			// A final chunk that exactly fills the limit falls to the else branch, which gives the
			// same length.
			if ((offset+MAX_RECORD_SIZE) < dataLen)
				len = MAX_RECORD_SIZE;
			else
				len = dataLen-offset;
			
			// Every chunk carries its own two-byte tag and two-byte length, so each record stands
			// on its own.
			super.buffer.beginRecord(StructuredFieldId.IMAGE_PICTURE_DATA);
			( (D2EDataOutputStream)super.buffer).writeMvsInt2(0xFE92);
			( (D2EDataOutputStream)super.buffer).writeMvsInt2(len);

			( (D2EDataOutputStream)super.buffer).writeByteArray(rasterBytes, offset, len);
			super.buffer.recordComplete();
		}

		// Written once after all chunks, whatever their number.
		super.buffer.beginRecord(StructuredFieldId.IMAGE_PICTURE_DATA);
		
		( (D2EDataOutputStream)super.buffer).writeByte(0x93);
		( (D2EDataOutputStream)super.buffer).writeByte(0x00);
		( (D2EDataOutputStream)super.buffer).writeByte(0x71);
		( (D2EDataOutputStream)super.buffer).writeByte(0x00);
		super.buffer.recordComplete();
	}

	/**
	 * Same record layout as writeRasterData, but the encoding bytes are fixed and the
	 * bits-per-element byte is the caller's bitDepth. The data is copied exactly as scaleBytes
	 * produced it.
	 */
	private void writeEncodedImageData( byte[] data, Point imageSize, int dpi, int bitDepth )
	{
		// Begin Image Content
		super.buffer.beginRecord(StructuredFieldId.IMAGE_PICTURE_DATA);
		( (D2EDataOutputStream)super.buffer).writeByte(0x70);
		( (D2EDataOutputStream)super.buffer).writeByte(0x0); 
		
		// Image Size Parameter
		( (D2EDataOutputStream)super.buffer).writeByte(0x91);
		( (D2EDataOutputStream)super.buffer).writeByte(0x01);
		( (D2EDataOutputStream)super.buffer).writeByte(0xff);
		( (D2EDataOutputStream)super.buffer).writeByte(0x94);
		
		( (D2EDataOutputStream)super.buffer).writeByte(0x09);
		( (D2EDataOutputStream)super.buffer).writeByte(0);
		( (D2EDataOutputStream)super.buffer).writeMvsInt2(dpi*10);
		( (D2EDataOutputStream)super.buffer).writeMvsInt2(dpi*10);
		( (D2EDataOutputStream)super.buffer).writeMvsInt2(imageSize.x);
		( (D2EDataOutputStream)super.buffer).writeMvsInt2(imageSize.y);
		
		// Encoding Parameter
		( (D2EDataOutputStream)super.buffer).writeByte(0x95);
		( (D2EDataOutputStream)super.buffer).writeByte(0x02);
		( (D2EDataOutputStream)super.buffer).writeByte(0x03);
		( (D2EDataOutputStream)super.buffer).writeByte(0x01);
		
		// bits per image data element
		( (D2EDataOutputStream)super.buffer).writeByte(0x96);
		( (D2EDataOutputStream)super.buffer).writeByte(0x01);
		( (D2EDataOutputStream)super.buffer).writeByte(bitDepth);
		
		( (D2EDataOutputStream)super.buffer).writeByte(0x97);
		( (D2EDataOutputStream)super.buffer).writeByte(0x01);
		( (D2EDataOutputStream)super.buffer).writeByte(0x00);
		super.buffer.recordComplete();

		// Image Data Parameter, split into chunks that fit into one record
		final int MAX_RECORD_SIZE = ((AfpGeneratorParmHandler)super.params).getMaxRecordLength() - 32;
		// The whole array is written, so its length must match what imageSize and bitDepth
		// describe.
		int dataLen = data.length;
		for ( int offset=0; offset<dataLen; offset+=MAX_RECORD_SIZE)
		{
			int len;
			if ((offset+MAX_RECORD_SIZE) < dataLen)
				len = MAX_RECORD_SIZE;
			else
				len = dataLen-offset;

			super.buffer.beginRecord(StructuredFieldId.IMAGE_PICTURE_DATA);

			// Image Data Parameter 
			( (D2EDataOutputStream)super.buffer).writeMvsInt2(0xFE92);
			( (D2EDataOutputStream)super.buffer).writeMvsInt2(len);
			
			( (D2EDataOutputStream)super.buffer).writeByteArray(data, offset, len);
			super.buffer.recordComplete();
		}

		super.buffer.beginRecord(StructuredFieldId.IMAGE_PICTURE_DATA);
		
		// Image Data End
		( (D2EDataOutputStream)super.buffer).writeByte(0x93);
		( (D2EDataOutputStream)super.buffer).writeByte(0x00);
		( (D2EDataOutputStream)super.buffer).writeByte(0x71);
		( (D2EDataOutputStream)super.buffer).writeByte(0x00);
		super.buffer.recordComplete();
	}

	/**
	 * Closes the image with the same name that writeDataName opened it with, after the data end
	 * record.
	 */
	private void writeImageEndTag( String name)
	{
		// End IOCA block
		super.buffer.beginRecord(StructuredFieldId.END_IOCA_BLOCK);
		((D2EDataOutputStream)super.buffer).writeEbcdicString(name,8);
		super.buffer.recordComplete(); 		
	}	

	/**
	 * 	 Maps an MFCT color to an AFP standard color; no gamma correction is done.
	 */
    private AfpColor mapColor ( MfctColor mfctColor )
	{
    	// Exact component matches are tested in order, and the first match wins. Some near values
    	// also map to a standard color and log a level-1 warning. Any other color becomes BLACK
    	// with a warning, so null is never returned.
    	colorDebugContext.entry();
		AfpColor color=null;
		
		// Pure black matches this first branch and is never logged. Unknown colors also become
		// BLACK, but only through the final else, which does log.
		if (mfctColor.getRed() == 0x00 && mfctColor.getGreen() == 0x00 && mfctColor.getBlue() == 0x00 )
		{
			color = AfpColor.BLACK;
		}
		else if (mfctColor.getRed() == 0x00 && mfctColor.getGreen() == 0x00 && mfctColor.getBlue() == 0x00FF ) 
		{
			color = AfpColor.BLUE;
		}
		else if (mfctColor.getRed() == 0x00 && mfctColor.getGreen() == 0x00FF && mfctColor.getBlue() == 0x00 ) 
		{
			color = AfpColor.GREEN;							
		}
		else if (mfctColor.getRed() == 0x00 && mfctColor.getGreen() == 0x00FF && mfctColor.getBlue() == 0x00FF ) 
		{
			color = AfpColor.CYAN;							
		}
		else if (  ( mfctColor.getRed() == 0x00 && mfctColor.getGreen() == 0x0 && mfctColor.getBlue() == 0x80 )
				|| ( mfctColor.getRed() == 0x00 && mfctColor.getGreen() == 0x0 && mfctColor.getBlue() == 0xAA)  )
		{
			color = AfpColor.DARK_BLUE;						
			// Only the approximate value warns: (0,0,128) maps to DARK_BLUE with a warning, while
			// (0,0,170) maps to it silently.
			if (colorDebugContext.isEnabled(1) && mfctColor.getBlue() == 0x80)
			{
				colorDebugContext.log( 1, 
						"warning: mfct color="+mfctColor.getName() + " ("+ mfctColor.getRed() + ", " +
						mfctColor.getGreen() + ", " + mfctColor.getBlue()+" ) " + "map to AFP standard color Dark Blue (0,0,170)" );
			}
		}
		else if (  ( mfctColor.getRed() == 0x00 && mfctColor.getGreen() == 0x80 && mfctColor.getBlue() == 0x00 )
				|| ( mfctColor.getRed() == 0x00 && mfctColor.getGreen() == 0x92 && mfctColor.getBlue() == 0x00)  )
		{
			color = AfpColor.DARK_GREEN;						
			// (0,128,0) warns; (0,146,0) is accepted quietly.
			if (colorDebugContext.isEnabled(1) && mfctColor.getGreen() == 0x80)
			{
				colorDebugContext.log( 1, 
						"warning: mfct color="+mfctColor.getName() + " ("+ mfctColor.getRed() + ", " +
						mfctColor.getGreen() + ", " + mfctColor.getBlue()+" ) " + "map to AFP standard color Dark Green (0,146,0)" );
			}
		}
		else if ( mfctColor.getRed() == 0x00FF && mfctColor.getGreen() == 0x00 && mfctColor.getBlue() == 0x00 )
		{
			color = AfpColor.RED;
		}
		else if (mfctColor.getRed() == 0x00FF && mfctColor.getGreen() == 0x00FF && mfctColor.getBlue() == 0x00 ) 
		{
			color = AfpColor.YELLOW;
		}
		else if (mfctColor.getRed() == 0x00FF && mfctColor.getGreen() == 0x00FF && mfctColor.getBlue() == 0x00FF ) 
		{
			color = AfpColor.WHITE;							
		}
		else if (mfctColor.getRed() == 0x00FF && mfctColor.getGreen() == 0x00 && mfctColor.getBlue() == 0x00FF )
		{
			color = AfpColor.MAGENTA; 						
		}
		else if (mfctColor.getRed() == 0x00FF && mfctColor.getGreen() == 0x80 && mfctColor.getBlue() == 0x00 )
		{
			color = AfpColor.ORANGE;
		}
		else if (  ( mfctColor.getRed() == 0x00FF && mfctColor.getGreen() == 0xCC && mfctColor.getBlue() == 0x00 )
				|| ( mfctColor.getRed() == 0x00C4 && mfctColor.getGreen() == 0xA0 && mfctColor.getBlue() == 0x20)  )
		{
			color = AfpColor.MUSTARD;		
			// (255,204,0) warns; (196,160,32) is accepted quietly.
			if (colorDebugContext.isEnabled(1) && (mfctColor.getRed() == 0x00FF) )
			{
				colorDebugContext.log( 1, 
						"warning: mfct color="+mfctColor.getName() + " ("+ mfctColor.getRed() + ", " +
						mfctColor.getGreen() + ", " + mfctColor.getBlue()+" ) " + "map to AFP standard color MUSTARD (196,160,32)" );
			}
		}
		else if (  ( mfctColor.getRed() == 0x00FF && mfctColor.getGreen() == 0x80 && mfctColor.getBlue() == 0x40 )
				|| ( mfctColor.getRed() == 0x0090 && mfctColor.getGreen() == 0x30 && mfctColor.getBlue() == 0x00 )
				|| ( mfctColor.getRed() == 0x0080 && mfctColor.getGreen() == 0x80 && mfctColor.getBlue() == 0x00 )  )
		{
			color = AfpColor.BROWN;				
			// Two of the three inputs warn: (255,128,64) and (128,128,0). (144,48,0) is accepted
			// quietly.
			if (colorDebugContext.isEnabled(1) && (mfctColor.getRed() != 0x0090) )
			{
				colorDebugContext.log( 1, 
						"warning: mfct color="+mfctColor.getName() + " ("+ mfctColor.getRed() + ", " +
						mfctColor.getGreen() + ", " + mfctColor.getBlue()+" ) " + "map to AFP standard color BROWN (144,48,0)" );
			}
		}
		else if (  ( mfctColor.getRed() == 0x0080 && mfctColor.getGreen() == 0x0 && mfctColor.getBlue() == 0x80 )
				|| ( mfctColor.getRed() == 0x00AA && mfctColor.getGreen() == 0x0 && mfctColor.getBlue() == 0xAA)  )
		{
			color = AfpColor.PURPLE;						
			// (128,0,128) warns; (170,0,170) is accepted quietly.
			if (colorDebugContext.isEnabled(1) && (mfctColor.getRed() == 0x0080) )
			{
				colorDebugContext.log( 1, 
						"warning: mfct color="+mfctColor.getName() + " ("+ mfctColor.getRed() + ", " +
						mfctColor.getGreen() + ", " + mfctColor.getBlue()+" ) " + "map to AFP standard color PURPLE (170,0,170)" );
			}
		}
		else if (  ( mfctColor.getRed() == 0x00BE && mfctColor.getGreen() == 0xBE && mfctColor.getBlue() == 0xBE )
				|| ( mfctColor.getRed() == 0x0083 && mfctColor.getGreen() == 0x83 && mfctColor.getBlue() == 0x83)  )
		{
			color = AfpColor.GRAY;							
			// (190,190,190) warns; (131,131,131) is accepted quietly.
			if (colorDebugContext.isEnabled(1) && (mfctColor.getRed() == 0x00BE) )
			{
				colorDebugContext.log( 1, 
						"warning: mfct color="+mfctColor.getName() + " ("+ mfctColor.getRed() + ", " +
						mfctColor.getGreen() + ", " + mfctColor.getBlue()+" ) " + "map to AFP standard color GRAY (131,131,131)" );
			}
		}
		else
		{
			// The catch-all for any combination not listed above.
			color = AfpColor.BLACK;			
			if (colorDebugContext.isEnabled(1) )
			{
				colorDebugContext.log( 1, 
						"warning: mfct color="+mfctColor.getName() + " ("+ mfctColor.getRed() + ", " +
						mfctColor.getGreen() + ", " + mfctColor.getBlue()+" ) " + "map to AFP standard color Black (0,0,0)" );
			}
		}
		
		colorDebugContext.exit();
		return color;
	}
	
	/**
	 * A missing class surfaces as an Error rather than a checked exception, so this can be called
	 * from the static field initializer at the top of the class.
	 */
	static Class classForName(String className)
	{
		try
		{
			return Class.forName( className );
		}
		catch ( ClassNotFoundException cnfEx )
		{// treated as a fatal program error
			throw new NoClassDefFoundError( cnfEx.getMessage() );
		}
	} 
}
