package com.selverix.d2e.transform.component.pdf.generator;

import com.selverix.d2e.transform.common.xif.ImageItem;
import com.selverix.d2e.transform.common.xif.ScaledImage;
import com.selverix.d2e.transform.component.pdf.common.ContentOperator;
import com.selverix.d2e.transform.component.pdf.common.PdfArray;
import com.selverix.d2e.transform.component.pdf.common.PdfDictionary;
import com.selverix.d2e.transform.component.pdf.common.PdfEncoder;
import com.selverix.d2e.transform.component.pdf.common.PdfBoolean;
import com.selverix.d2e.transform.component.pdf.common.PdfFontDictionary;
import com.selverix.d2e.transform.component.pdf.common.PdfName;
import com.selverix.d2e.transform.component.pdf.common.PdfNull;
import com.selverix.d2e.transform.component.pdf.common.PdfNumberInt;
import com.selverix.d2e.transform.component.pdf.common.PdfObject;
import com.selverix.d2e.transform.component.pdf.common.PdfMatrix;
import com.selverix.d2e.transform.component.pdf.common.PdfStream;
import com.selverix.d2e.transform.component.pdf.common.PdfString;
import com.selverix.d2e.util.color.Palette;
import com.selverix.d2e.util.compress.CompressionType;
import com.selverix.d2e.util.compress.ImageCompressor;
import com.selverix.d2e.util.compress.StreamFilter;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.util.image.BilevelImage;
import com.selverix.d2e.util.image.ImageBase;
import com.selverix.d2e.util.image.PaletteImage;
import com.selverix.util.raster.BaseRaster;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;

/**
 * Image XObject for the PDF output.
 * PdfImage can also write itself as an inline image via the {@link #writeTo(PdfMatrix,PdfStream)}
 * method, with the image dictionary entries in abbreviated form.
 *
 */
public class PdfImage extends PdfFontDictionary implements PdfWritable
{
	//------------------------------------------------ Instance Data Members
	private static final DebugContext imageLog  = Debug.getDC( "com.selverix.d2e.transform.component.pdf.PdfImage" );
	private static final DebugContext translateLog = Debug.getDC("com.selverix.d2e.transform.component.pdf.PdfImage.translate");

	private BaseRaster     source;
	
	protected int       height;
	protected int       width;
  protected byte[]		rawData;
  protected int				bitsPerPixel;
	protected int				colorComponents;
	protected	int				decodeFlag;
	protected	ImageBase	imageData;

  //------------------------------------------------ Data Hash Maps
  static HashMap abbreviations = new HashMap();
  static ArrayList skippedKeys;

	static
	{
		// Fill an abbreviations list to be used with inline images.
		abbreviations.put( PdfName.ASCII85_DECODE, PdfName.A85 );
		abbreviations.put( PdfName.ASCII_HEX_DECODE, PdfName.AHX );
		abbreviations.put( PdfName.BITS_PER_COMPONENT, PdfName.BPC );
		abbreviations.put( PdfName.CCITT_FAX_DECODE, PdfName.CCF );
		abbreviations.put( PdfName.COLOR_SPACE, PdfName.CS );
		abbreviations.put( PdfName.DCT_DECODE, PdfName.DCT );
		abbreviations.put( PdfName.DECODE, PdfName.D );
		abbreviations.put( PdfName.DECODE_PARMS, PdfName.DP );
		abbreviations.put( PdfName.DEVICE_GRAY, PdfName.G );
		abbreviations.put( PdfName.DEVICE_N, PdfName.DEVICE_N );
		abbreviations.put( PdfName.DEVICE_RGB, PdfName.RGB );
		abbreviations.put( PdfName.INDEXED, PdfName.I );
		abbreviations.put( PdfName.FILTER, PdfName.F );
		abbreviations.put( PdfName.FLATE_DECODE, PdfName.FL );
		abbreviations.put( PdfName.HEIGHT, PdfName.H );
		abbreviations.put( PdfName.IMAGE_MASK, PdfName.IM );
		abbreviations.put( PdfName.LZW_DECODE, PdfName.LZW );
		abbreviations.put( PdfName.RUN_LENGTH_DECODE, PdfName.RL );
		abbreviations.put( PdfName.WIDTH, PdfName.W );
		
		skippedKeys = new ArrayList();
		skippedKeys.add(PdfName.TYPE);
		skippedKeys.add(PdfName.SUBTYPE);
		skippedKeys.add(PdfName.NAME);
	}
	//------------------------------------------------ PdfImage Constructor
	/**
	 * This constructor takes a ScaledImage from the intermediate object layer.
	 * The ScaledImage holds either an ImageBase or a BaseRaster.
	 */
	public PdfImage( String linkKey, PdfName shortName, ScaledImage sImageObject )
	{
		super(linkKey, PdfName.IMAGE, shortName, null);
		imageLog.entry();
		
		// A non-null ImageBase takes priority; the BaseRaster is read only when the ScaledImage
		// carries no ImageBase, and must then be non-null.
		imageData = (sImageObject instanceof ImageItem) ? ((ImageItem) sImageObject).getImage() : null;
		if (imageData != null)
		{
			width = imageData.getWidth();
			height = imageData.getHeight();
			bitsPerPixel = imageData.getBitsPerComponent();
			colorComponents = imageData.getComponents();
		}
		else
		{
			imageData = null;
			source	= sImageObject.getRaster();
			width = source.getWidth();
			height = source.getHeight();
			// A BaseRaster is treated as 24-bit three-component data only when its compressor is DCT;
			// every other case is assumed to be a 1-bit single-component mask.
			if (source.getCompressor() != null)
			{
				if (source.getCompressor().getType() == ImageCompressor.DCTDECODE_COMPRESSION) 
				{
					bitsPerPixel = 24;
					colorComponents = 3;
				}
				else
				{
					bitsPerPixel = 1;
					colorComponents = 1;					
				}
			}
			else
			{
				bitsPerPixel = 1;
				colorComponents = 1;				
			}
		}
		imageLog.exit();
	}
	
	//------------------------------------------------ PdfImage Constructor
  public PdfImage( String linkKey, PdfName shortName, BaseRaster r,
                   PdfEncoder[] filters, int decodeflag )
  {
    super(linkKey, PdfName.IMAGE, shortName, filters );
		imageLog.entry();
		
		decodeFlag = decodeflag;
		bitsPerPixel = 1;
		colorComponents = 1;
		
    if (r != null)
    {
    	source = r;
    	colorComponents = 1;
      width = r.getWidth();
      height = r.getHeight();
    }

    if( imageLog.isEnabled( 9 ) )
    	imageLog.log( 9, toString() );
    
		imageLog.exit();
  }

	//------------------------------------------------ PdfWritable Methods

	/**
	 * Prepares the stream content before it is written.
	 */
	public void prepareWrite(PdfDocumentWriter docWriter)
	{
		prepareStream();
	}

	/**
	 * Writes the image dictionary and data into the stream, once: a stream already written is
	 * kept as it is.
	 */
	private void prepareStream()
	{
		if (isFiltered() || getBuffer().size() > 0)
			return;
		try
		{
			writeImageDictionary();
		}
		catch (IOException e)
		{
			throw new IllegalStateException("Image data could not be written: " + e.getMessage());
		}
	}
	
  /**
   * Returns an empty string.
   */
  public String toString()
  {
    StringBuffer sb = new StringBuffer();

    return( sb.toString() );
  }
	
	
	//------------------------------------------------ Access Methods 
	public int 		getHeight()							{ return height; }
	public int 		getWidth()							{ return width; }
	public int		getBitsPerPixel()				{ return bitsPerPixel; }
	public int		getColorComponents()		{ return colorComponents; }


	//------------------------------------------------ Private Utility Methods 

	/**
	 * Apply available filters to the rawdata of an image.
	 * @return 0 if all filters were applied, -1 if an unsupported filter was
	 *         found; the entries added by this call are then removed again.
	 */
	protected int applyFilters( StreamFilter[] filters )
	{
		PdfArray filterList;
		PdfArray decodeList;
		PdfDictionary encParms; 
		PdfObject dictEntry;
		List encoderList = null;
		int		encoderCount = 0;		
		
	  // A single filter name or parameter entry is wrapped in an array so that new filters can be
	  // appended after the existing ones.
	  if( dictionary.containsKey( PdfName.FILTER ) )
  	{
     	dictEntry = dictionary.get( PdfName.FILTER );
			if( dictEntry instanceof PdfArray )
			{
     		filterList = (PdfArray) dictEntry;
				// encoderCount records how many filters were present before this call, so a
				// rollback trims back to exactly that length.
				encoderCount = filterList.itemCount();
			}
			else
			{
	  		filterList = new PdfArray( dictEntry );
      	dictionary.put( PdfName.FILTER, filterList );
			}
      }
      else
      {
        	filterList = new PdfArray();
        	dictionary.put( PdfName.FILTER, filterList );
      }
      if( dictionary.containsKey( PdfName.DECODE_PARMS ) )
      {
				dictEntry = dictionary.get( PdfName.DECODE_PARMS );
				if( dictEntry instanceof PdfArray )
	  			decodeList = (PdfArray) dictEntry;
				else
				{
	  			decodeList = new PdfArray( dictEntry );
      		dictionary.put( PdfName.DECODE_PARMS, decodeList );
				}
      }
      else
      {
        	decodeList = new PdfArray();
        	dictionary.put( PdfName.DECODE_PARMS, decodeList );
      }

	  for (int i=0; i < filters.length; i++)
	  {
			CompressionType ct = filters[i].getType();
			if (ct == ImageCompressor.FLATE_COMPRESSION)
			{
        filterList.addItem( PdfName.FLATE_DECODE );
        // DecodeParms stays parallel to Filter: every filter adds one entry, a null when it needs
        // no parameters.
        decodeList.addItem( PdfNull.NULL );
			}
			else if (ct == ImageCompressor.DCTDECODE_COMPRESSION)
			{
        filterList.addItem( PdfName.DCT_DECODE );
        decodeList.addItem( PdfNull.NULL );				
			}
			else if (ct == ImageCompressor.LZW_COMPRESSION)
			{
			  filterList.addItem( PdfName.LZW_DECODE );
        decodeList.addItem( PdfNull.NULL );				
			}
			else if (ct == ImageCompressor.RL_COMPRESSION)
			{
        filterList.addItem( PdfName.RUN_LENGTH_DECODE );
        decodeList.addItem( PdfNull.NULL );				
			}
			else if (ct == ImageCompressor.GROUP4_COMPRESSION)
			{
			  // ccitt-fax filter
   			encParms = new PdfDictionary();
      	// K of -1 selects pure two-dimensional Group 4 coding; Columns must equal the image width
      	// in pixels.
      	encParms.put( PdfName.K, new PdfNumberInt( -1 ) );
      	encParms.put( PdfName.COLUMNS, new PdfNumberInt( width ) );
      	
      
				filterList.addItem( PdfName.CCITT_FAX_DECODE );
        decodeList.addItem( encParms );
			}
			else
			{
				//  All others are skipped - just return
				encoderList = filterList.getItems();
				// Both lists are trimmed to their original length, undoing every entry appended by
				// this call, including ones from earlier supported filters.
				while (encoderList.size() > encoderCount)
	  			encoderList.remove(encoderCount);
 
				encoderList = decodeList.getItems();
				while (encoderList.size() > encoderCount)
	  			encoderList.remove(encoderCount);
			
				return -1;				
			}
		}
		return 0;
	}
	
	
	/*
	 * Writes the dictionary values for the image
	 */
	void writeImageDictionary() throws IOException
	{
		PdfArray        decodeOperator;
		PdfObject        dictEntry;
		PdfDictionary   dp;
		ImageCompressor compr;
		CompressionType ct;
		List list;
	
		translateLog.entry();
		//
		// Each image type has certain elements in the dictionary that must
		// be set.

		dictionary.put( PdfName.WIDTH, new PdfNumberInt( width ) );
		dictionary.put( PdfName.HEIGHT, new PdfNumberInt( height ) );
		// Bits per component is derived, so 24 bits over 3 components gives 8; colorComponents
		// must be non-zero or this divides by zero.
		dictionary.put( PdfName.BITS_PER_COMPONENT, new PdfNumberInt( bitsPerPixel / colorComponents ) );

		if (imageData != null)		// ImageBase source
		{
			if( imageData.hasFilters() )
				setFilters( null );
			int type = imageData.getTypeCode();
			if (type == 2)		// colour image
			{
					dictionary.put(PdfName.COLOR_SPACE, PdfName.DEVICE_RGB);				
			}
			else if (type == 5)		// grey image
			{
					dictionary.put(PdfName.COLOR_SPACE, PdfName.DEVICE_GRAY);				
			}
			
			else if( type == 1 )		// palette image
			{
				PdfArray colorspace = new PdfArray( PdfName.INDEXED );
				colorspace.addItem( PdfName.DEVICE_RGB );
				Palette p = ((PaletteImage)imageData).getPalette();
				// The Indexed hival is the highest palette index, so a 256-entry palette gives
				// 255.
				colorspace.addItem(new PdfNumberInt(p.size() - 1 ));
				colorspace.addItem(new PdfString( p.toByteArray()));
				dictionary.put(PdfName.COLOR_SPACE, colorspace);
				
				PdfArray decodeRange = new PdfArray();
				// The range spans every index a sample can hold, so samples map to their own
				// palette entries.
				decodeRange.addItem(PdfNumberInt.ZERO);
				decodeRange.addItem(new PdfNumberInt((1 << (bitsPerPixel / colorComponents)) - 1));

				dictionary.put(PdfName.DECODE, decodeRange);
			}

			else if( type == 0 )		// bilevel image
			{
				dictionary.put( PdfName.IMAGE_MASK, PdfBoolean.TRUE );
				PdfArray decodeFlag = new PdfArray();
				// An inverted bilevel image gets the decode array [1 0], so a 0 sample paints
				// where an uninverted image would not.
				if (((BilevelImage)imageData).isInverted() == true)
				{
					decodeFlag.addItem( PdfNumberInt.ONE );
					decodeFlag.addItem( PdfNumberInt.ZERO );
				}
				else
				{
					decodeFlag.addItem( PdfNumberInt.ZERO );
					decodeFlag.addItem( PdfNumberInt.ONE );					
				}
				dictionary.put( PdfName.DECODE, decodeFlag );

			}
				
		// Filters are registered in the dictionary first; the raw encoded bytes may be written
		// only if every filter has a matching PDF decode entry.
		if( applyFilters( imageData.getFilters() ) == 0)
		{
			//	All filters are supported: write the raw data
			writeRaw( imageData.getRawData() );		
			writeRaw( NEWLINE_BYTES );
		}
		else
		{
			// Unsupported filter: write the decoded image
			writeRaw(imageData.getDecodedData());
			writeRaw( NEWLINE_BYTES );
			applyFilters();
		}
	}

		else // BaseRaster or raw image data
		{
			if( bitsPerPixel == 24 )
			{
				dictionary.put( PdfName.COLOR_SPACE, PdfName.DEVICE_RGB );
				decodeOperator = new PdfArray();
				for( int i = 0; i < 3; i++ )
				{
	  				decodeOperator.addItem( PdfNumberInt.ZERO );
	  				decodeOperator.addItem( PdfNumberInt.ONE );
				}
				dictionary.put( PdfName.DECODE, decodeOperator );

			}
			else
			{
				dictionary.put( PdfName.IMAGE_MASK, PdfBoolean.TRUE );
				decodeOperator = new PdfArray();
				// A decodeFlag of 0 selects [1 0]; any other value keeps the default [0 1].
				if( decodeFlag == 0 )
				{
	  				decodeOperator.addItem( PdfNumberInt.ONE );
	  				decodeOperator.addItem( PdfNumberInt.ZERO );
				}
				else
				{
	  				decodeOperator.addItem( PdfNumberInt.ZERO );
	  				decodeOperator.addItem( PdfNumberInt.ONE );
				}
				dictionary.put( PdfName.DECODE, decodeOperator );
			}

			if (source != null) // Have a BaseRaster
			{
				compr = source.getCompressor();
				if (compr != null) // It has a compressor
				{
					ct = compr.getType();
					if (ct == ImageCompressor.DCTDECODE_COMPRESSION)
					{
						dictionary.put(PdfName.FILTER, PdfName.DCT_DECODE);			
			
						writeRaw( source.getCompressedData() );
					}
					else if (ct == ImageCompressor.GROUP4_COMPRESSION)
					{
						dictionary.put(PdfName.FILTER, PdfName.CCITT_FAX_DECODE);
				
						dp = new PdfDictionary();
						dp.put(PdfName.K, new PdfNumberInt(-1));
						dp.put(PdfName.COLUMNS, new PdfNumberInt(width));
						dictionary.put(PdfName.DECODE_PARMS, dp);			
			
						writeRaw( source.getCompressedData() );					

						// Swap the decode values
						dictEntry = dictionary.get( PdfName.DECODE );
						list = ((PdfArray)dictEntry).getItems();
						list.add( list.remove( 0 ) );			
					}  
					else
					{	
						// Compressors other than DCT and Group 4 leave the Filter entry unset, so
						// uncompressed bytes are written to match.
						writeRaw( source.getUncompressedData(null) );
					}

				}
				else
					writeRaw( source.getUncompressedData(null) );
			}
			else if ( rawData != null ) 	// raw image data but no BaseRaster
			{
				writeRaw( rawData );
			}
					
			writeRaw( NEWLINE_BYTES );
			applyFilters();
		}
	
		translateLog.exit();
	}


	//------------------------------------------------ Methods from PdfWritable 

	/**
	 * Nothing to do before writing.
	 */
	public void beforeWrite(PdfDocumentWriter docWriter) throws IOException
	{
	}
	
	/*
	 * Returns the offset unchanged.
	 */
	public int adjustOffset( int offset, PdfDocumentWriter docWriter )
		{ return offset; }

		
	/**
	 * The image dictionary is built before BI so that the inline keys and values below reflect
	 * this image.
	 */
	public void writeTo(PdfMatrix matrix, PdfStream pstream) throws IOException
	{

		/*
		 * Write the image dictionary 
		 */
		writeImageDictionary();

        pstream.writeOperator(ContentOperator.SAVE_STATE);
		pstream.writeObject(matrix);

		/* Set up coordinate system for image */
        pstream.writeOperator(ContentOperator.CONCAT_MATRIX);

		/*
		 *  Write inline image dictionary starting with BI
		 */
		pstream.writeOperator(ContentOperator.BEGIN_INLINE_IMAGE);
		Enumeration keys = dictionary.keys();		
		while (keys.hasMoreElements())
		{
			PdfName key = (PdfName)keys.nextElement();		
			// Keys in skippedKeys are left out of the inline dictionary entirely.
			if (skippedKeys.contains(key)) continue;
					
			// Keys and name values are both replaced by their inline abbreviations where one
			// exists; others are written unchanged.
			if (abbreviations.containsKey(key))				
				pstream.writeObject((PdfName)abbreviations.get(key));				
			else
				pstream.writeObject(key);		
			PdfObject value = dictionary.get(key);
			if (value instanceof PdfName && 
					abbreviations.containsKey((PdfName)value))
			{
				pstream.writeObject((PdfName)abbreviations.get(value));					
			}
			else
				pstream.writeObject(value);						
		}

		/*
		 *  Write image data
		 */
		pstream.writeOperator(ContentOperator.INLINE_IMAGE_DATA);
		pstream.writeRaw(getEncodedData());				

		/*
		 * Write inline image end from EI
		 */
		pstream.writeOperator(ContentOperator.END_INLINE_IMAGE);
		pstream.writeRaw(NEWLINE_BYTES);
		pstream.writeOperator(ContentOperator.RESTORE_STATE);
		pstream.writeRaw(NEWLINE_BYTES);				
	}
	
	/**
	 * Nothing to do after writing.
	 */
	public void afterWrite(PdfDocumentWriter docWriter)
	{		
	}

	public void finishWrite(PdfDocumentWriter docWriter) throws IOException
	{		
	}

}
