package com.selverix.d2e.api.xif;

import com.selverix.d2e.dcom.GeneratorOptions;
import com.selverix.d2e.dcom.CompressEnum;
import com.selverix.d2e.dcom.TiffWriterParmHandler;
import com.selverix.d2e.dcom.TiffImageEncoder;
import com.selverix.d2e.exceptions.SelverixException;
import com.selverix.d2e.io.D2ESeekableByteArrayInputStream;
import com.selverix.d2e.parm.ComponentIdParmHandler;
import com.selverix.d2e.parm.ComponentParmHandler2;
import com.selverix.jobs.SelverixJob;
import com.selverix.d2e.transform.common.fontmap.MfctColor;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.common.xif.RasterObject;
import com.selverix.d2e.transform.common.xif.ScaledImage;
import com.selverix.d2e.transform.component.tif.parser.TiffParser;
import com.selverix.d2e.transform.component.tif.parser.parm.TiffParserParmHandlerImpl;
import com.selverix.util.raster.WritableMonoColorRaster;
import com.selverix.util.raster.BaseRaster;

import java.awt.Rectangle;
import java.io.InputStream;

/**
 * This utility class is used to encapsulate & performs transformations on XifElement objects. 
 * Its specifically designed for XifImageElement. 
 */
public class XifElementUtil {

	/** The parser parms. */
    private static final TiffParserParmHandlerImpl DEFAULT_PARSER_PARAMS = new TiffParserParmHandlerImpl(); // -- defaults
    
    /** Used to encode the tiff output. */
    private TiffImageEncoder tiffWriter = null;
  
    /** Used to add compression data to the tiff output file. */
    private GeneratorOptions tiffEncoder = null;
   
    /** The Constant ROTATION_PRIMARY. */
    public static final Rotation ROTATION_PRIMARY = new Rotation(BaseRaster.ROTATE_NONE);
    
    /** The Constant DEFAULT_ROTATION. */
    public static final Rotation DEFAULT_ROTATION = new Rotation(BaseRaster.ROTATE_AUTO);

    /** The Constant ROTATION_ALT_A. */
    public static final Rotation ROTATION_ALT_A = new Rotation(BaseRaster.ROTATE_90);

    /** The Constant ROTATION_ALT_B. */
    public static final Rotation ROTATION_ALT_B = new Rotation(BaseRaster.ROTATE_180);

    /** The Constant ROTATION_ALT_C. */
    public static final Rotation ROTATION_ALT_C = new Rotation(BaseRaster.ROTATE_270);

    /**
     * The Class Rotation.
     */
    public static class Rotation {
    	
    	/**
    	 * Instantiates a new rotation.
    	 * 
    	 * @param type the type
    	 */
    	Rotation(BaseRaster.RotationType type) { this.type = type; }
    	
    	/** The type. */
    	BaseRaster.RotationType type;
    	
    	/**
    	 * Gets the type.
    	 * 
    	 * @return the type
    	 */
    	BaseRaster.RotationType getType() { return this.type; }
    }
    
    /**
     * Write the Rasterobject component data of xifImage to the tiff output file with ROTATION OF type "pRotation".
     *
     * @param job The SelverixJob that will be used to process the request
     * @param fillPage The fill page of the XifImage
     * @param buf the buf
     * @param pageNo The offset of the tiff data in buf
     * @param imageType The type e.g TIF
     * @param x1 The x coordinate of the point of interest
     * @param y1 The y coordinate of the point of interest
     * @param scaleX the scale x
     * @param scaleY the scale y
     * @param mergeMode The type of writing mode, either opaque or transparent
     * @param pRotation the rotation type for the image data.
     * @throws SelverixException Severe error with the transformation
     */
    public synchronized static void writeTiffWithRotation(
            SelverixJob job, 
            XifPage fillPage, 
            byte[] buf, 
            int pageNo, 
            ImageType imageType, 
            int x1, 
            int y1, 
            int scaleX, 
            int scaleY, 
            MfctColor mergeMode, 
            Rotation pRotation) throws SelverixException {
    
        // Any type other than TIF is ignored without error.
        if (imageType.equals(ImageType.TIF)) {        // if it's a tiff image
            // scaleX and scaleY travel through the x2 and y2 parameters of writeTiffFromBytes,
            // which end up as the scale arguments of writeTiffFromStream. Page 1 and both parser
            // flags off are fixed here.
            writeTiffFromBytes(job, fillPage, buf, pageNo, x1, y1, scaleX, scaleY, mergeMode, 1, false, false, pRotation);
        }
    }
    
    /**
     * Write the Rasterobject component data of xifImage to the tiff output file with no ROTATION Primary
     * 
     * @param job The SelverixJob that will be used to process the request
     * @param xifPage The fill page of the XifImage
     * @param inData the in data
     * @param offset the offset
     * @param type The type e.g TIF
     * @param left The x coordinate of the point of interest
     * @param top The y coordinate of the point of interest
     * @param width the width
     * @param height the height
     * @param mergeMode The type of writing mode, either opaque or transparent
     * @throws SelverixException Severe error with the transformation
     */
    public synchronized static void writeTiffDefault(
            SelverixJob job, 
            XifPage xifPage, 
            byte[] inData,
            int offset,
            ImageType type, 
            int left, 
            int top,    
            int width,
            int height,
            MfctColor mergeMode
            ) throws SelverixException {
	    if (type.equals(ImageType.TIF)) {        // if it's a tiff image
	        writeTiffPage(
	                job, 
	                xifPage, 
	                inData,
	                offset,
	                left, 
	                top, 
	                width, 
	                height,
	                mergeMode, 
	                1, 
	                false, 
	                false);
	    }
    }
    
    /**
     * Write page.
     * 
     * @param job The SelverixJob that will be used to process the request
     * @param xifPage the xif page
     * @param imagePage The tiff data
     * @param offset The position of the tiff data in imagePage
     * @param left The x coordinate of the point of interest
     * @param top The y coordinate of the point of interest
     * @param width the width
     * @param height the height
     * @param mergeMode The type of writing mode, either opaque or transparent
     * @param pageNumber the page number
     * @param includeAsciiComments the include ascii comments
     * @param entriesIncludeMetaData the entries include meta data
     * @throws SelverixException the selverix exception
     */
    public synchronized static void writeTiffPage(
            SelverixJob job, 
            XifPage xifPage, 
            byte[] imagePage, 
            int offset, // position in input buffer
            int left, 
            int top,
            int width, 
            int height, 
            MfctColor mergeMode, 
            int pageNumber,
            boolean includeAsciiComments, 
            boolean entriesIncludeMetaData) throws SelverixException {
        // This path always uses DEFAULT_ROTATION.
        writeTiffFromBytes(
                job, 
                xifPage, 
                imagePage, 
                offset,
                left, 
                top, 
                width, 
                height,
                mergeMode, 
                pageNumber, 
                includeAsciiComments, 
                entriesIncludeMetaData, 
                DEFAULT_ROTATION);
    }

    /**
     * Write tiff from bytes.
     * 
     * @param job The SelverixJob that will be used to process the request
     * @param fillPage the fill page
     * @param tiffInput The tiff data
     * @param pageNo The offset of the tiff data in tiffInput
     * @param x1 The x coordinate of the point of interest
     * @param y1 The y coordinate of the point of interest
     * @param x2 the x2
     * @param y2 the y2
     * @param mergeMode the merge mode
     * @param pageNumber the page number
     * @param includeAsciiComments the include ascii comments
     * @param entriesIncludeMetaData the entries include meta data
     * @param rotation The rotation for the image data
     * @throws SelverixException the selverix exception
     */
    public synchronized static void writeTiffFromBytes(
            SelverixJob job, 
            XifPage fillPage, 
            byte[] tiffInput, 
            int pageNo,
            int x1, 
            int y1, 
            int x2, 
            int y2, 
            MfctColor mergeMode, 
            int pageNumber,
            boolean includeAsciiComments, 
            boolean entriesIncludeMetaData, 
            Rotation rotation) throws SelverixException {
        // pageNo is a byte offset into tiffInput, and the stream covers from there to the end of
        // the array. An offset past the array end gives a negative length.
        InputStream tiffStream = new D2ESeekableByteArrayInputStream(tiffInput, pageNo, tiffInput.length - pageNo);
        writeTiffFromStream(
                job, 
                fillPage, 
                tiffStream, 
                x1, 
                y1, 
                x2, 
                y2, 
                mergeMode, 
                pageNumber,
                includeAsciiComments, 
                entriesIncludeMetaData, 
                rotation);
    }
    
    /**
     * This method reads a page of tiff data and writes it to the given page with the given rotation.
     * The parsing of the data is done by the TiffParser.
     * 
     * @param job The SelverixJob that will be used to process the request
     * @param xifPage The fill page of the XifImage
     * @param stream The InputStream of tiff data to be converted
     * @param left The x coordinate of the point of interest
     * @param top The y coordinate of the point of interest
     * @param scaleX This is the percentage of x to be scaled
     * @param scaleY This is the percentage of y to be scaled
     * @param mergeMode the merge mode
     * @param pageNumber the page number
     * @param includeAsciiComments the include ascii comments
     * @param entriesIncludeMetaData the entries include meta data
     * @param rotation The rotation for the image data
     * @throws SelverixException the selverix exception
     */
    public synchronized static void writeTiffFromStream(
            SelverixJob job, 
            XifPage xifPage, 
            InputStream stream, 
            int left, 
            int top,
            int scaleX, 
            int scaleY, 
            MfctColor mergeMode, 
            int pageNumber,
            boolean includeAsciiComments, 
            boolean entriesIncludeMetaData, 
            Rotation rotation) throws SelverixException {
        
        // Page numbers are 1-based, and 0 is rejected before any parsing.
        if(pageNumber == 0) {
            throw new SelverixException(null , "XifElementUtil: Invalid Page Number 0, Use 1 for the first page");
        }
        
        // Create a tiff Parser for processing images that can be integrated in the transformation.    
        TiffParser parser = null;
        // The component lookup sits outside the try, so exceptions it raises are not wrapped in
        // SelverixException.
        ComponentIdParmHandler compParms = ComponentIdParmHandler.getInstance();
        ComponentParmHandler2 parserId = compParms.getComponentByKey("tiffparser");
        
        try {
            TiffParserParmHandlerImpl parms = new TiffParserParmHandlerImpl();
            parms.setEntriesAsMeteData(entriesIncludeMetaData);
            parms.setAsciiDataComments(includeAsciiComments);
            
            // A new parser is built for every call. The static DEFAULT_PARSER_PARAMS is not used
            // here.
            parser = new TiffParser(job, parserId, parms);
            
        }
        catch (Exception e) {
            throw new SelverixException(e, "Error intializing Tiff Parser");
        }
        // Write the parsed page to the xif page
        parser.readPage(stream, pageNumber).addRasterImages(
                xifPage, 
                left, 
                top, 
                scaleX, 
                scaleY, 
                mergeMode, 
                rotation.getType());
    }

    /**
     * Encodes the raster of the given image as tiff bytes.
     *
     * @param imageType the image type
     * @param src the src
     * @return the byte[]
     * @throws SelverixException The most severe error to be thrown
     */
    public synchronized byte[] toTiffBytes(ImageType imageType, ScaledImage src) 
    throws SelverixException {
        byte[]  retval = null;
        BaseRaster  rr = null;
        // A null image, or an image with no raster, yields null rather than an exception.
        if(src != null) {
            rr = src.getRaster();
        }
        
        if (rr != null) {
            try {
                // Initialize Writing Properties
                if (tiffEncoder == null) {
                    tiffEncoder = new GeneratorOptions();
                    ((TiffWriterParmHandler)tiffEncoder).setCompress(CompressEnum.GROUP4);
                }
                ((TiffWriterParmHandler)tiffEncoder).setFinalDpi(src.getDpi());
                // Initialize The Writing Component
                if (tiffWriter == null) {
                    tiffWriter = new TiffImageEncoder(tiffEncoder);
                }
                else {
                    // The writer is reused and gets the options again, so the DPI just set takes
                    // effect.
                    tiffWriter.setOptions(tiffEncoder);
                }
                
                // Generate the tiff Image
                retval = tiffWriter.encodeImage(rr);
            }
            catch (Exception e) {
                throw new SelverixException(e, "Error generating tiff image from XifImageElement");
            }
        }

        return retval;
    }

    /**
     * Writes the Shade as a TIFF image, optionally repeating the fill pattern across the extent of the shade's 
     * destination map. 
     * 
     * @param imageType ImageType constant, only TIF is supported.
     * @param shade XifShadeElement 
     * @param expandIfRepeat Whether to expand the shade to fit it's destination map, after applying 
     * rolloverWidth and rolloverHeight to the fill pattern (through it's tile method).
     * @return The tiff image bytes, or null if no image was generated.
     * @throws SelverixException All errors are escalated up to this exception.
     */
    public synchronized byte[] toShadedTiffBytes(ImageType imageType, RasterObject shade, boolean expandIfRepeat) throws SelverixException {
 
        // The static write methods lock the class, while this method and toTiffBytes lock the
        // instance, so the two groups do not exclude each other.
        byte[]  retval = null;        // Holds output bytes, if any
        BaseRaster  rr = null;           // Holds pushed raster, if any
        
        if ( shade != null )
            rr = shade.getRaster();

        if (rr != null) {
            try {
                // Initialize Writing Properties
                if ( tiffEncoder == null) {
                    tiffEncoder = new GeneratorOptions();
                    ((TiffWriterParmHandler)tiffEncoder).setCompress( CompressEnum.GROUP4 );
                }
                ((TiffWriterParmHandler)tiffEncoder).setFinalDpi( shade.getDpi() );
                
                // Initialize The Writing Component
                if ( tiffWriter == null ) {
                    tiffWriter = new TiffImageEncoder( tiffEncoder );
                }
                else { 
                    tiffWriter.setOptions( tiffEncoder );
                }
                
                // If requested, detile the shade fill pattern and replace as the output raster
                if ( expandIfRepeat ) {
                    // units per output pixel at the final dpi
                    int _dpi = ( 72000 / ((TiffWriterParmHandler)tiffEncoder).getFinalDpi() );
                    
                    // The divisor is 72000 divided by the final DPI. For example, at 300 dpi it is
                    // 240, so a width of 24000 gives 100 pixels. A DPI of 0 or above 72000 makes
                    // the divisor 0, and the resulting ArithmeticException is rethrown as
                    // SelverixException.
                    Rectangle extent = new Rectangle( 0, 0, 
                            shade.getWidth() / _dpi,   // src dpi differences 
                            shade.getHeight() / _dpi ); // src dpi differences
                    
                    WritableMonoColorRaster rrtile = new WritableMonoColorRaster( extent.width, extent.height, "Expanded Shade" );
                    // The original raster is repeated as a tile across the whole extent, and the
                    // expanded raster replaces it for encoding.
                    rrtile.fillPattern( extent, rr, null, null, null, null );
                    
                    rr = rrtile; 
                }
                
                // Generate the tiff Image
                retval = tiffWriter.encodeImage(rr);
                
            }
            catch (Exception e) {
                throw new SelverixException(e, "Error generating tiff image from XifShadeElement");
            }
        }

        return retval;
    }

    
}
