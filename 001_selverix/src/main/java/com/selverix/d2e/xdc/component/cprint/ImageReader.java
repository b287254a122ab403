package com.selverix.d2e.xdc.component.cprint;

import com.selverix.d2e.io.D2EInputStream;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.util.raster.BaseRaster;

/**
 * ImageReader.java
 *
 * Base class for reading in image files.  Produces a raster in selverix
 * format.
 */

////////////////////////////////////////////////////////////////////////////////

public abstract class ImageReader
	{

	/////  Class Constants  ///////////////////////////////////////////////////////

	/** Debug context. */
	private static final DebugContext debugContext =
		Debug.getDC( "com.selverix.d2e.util.image.ImageReader" );




	/////  Instance variables  ////////////////////////////////////////////////////

	/** Is the file valid. */
	protected boolean valid = false;

	/** Raster. */
	protected BaseRaster raster = null;

	/** Input stream. */
	protected D2EInputStream stream;
	
	/** Bits per pixel. */
	protected int bitsPerPixel = 1;




	/////  Constructors  //////////////////////////////////////////////////////////

	public ImageReader( D2EInputStream inputStream )
		{
		
		super( );

		stream = inputStream;
		}




	/////  Instance methods  //////////////////////////////////////////////////////
	
	public boolean isValid(  )
		{
		
		// False until a subclass finishes reading a supported image; the raster should be used
		// only when this is true.
		return valid;
		}
	
	public BaseRaster getRaster(  )
		{
		
		// Null when the image was not read successfully.
		return raster;
		}
	
	public int getBitsPerPixel(  )
		{
		
		// Defaults to 1; subclasses producing other depths overwrite it.
		return bitsPerPixel;
		}
	
	public String toString(  )
		{

		StringBuffer buffer = new StringBuffer(  );
		
		buffer.append( "m_valid=" );
		buffer.append( valid );
		buffer.append( ", raster=" );
		buffer.append( raster );

		return buffer.toString(  );
		}
	}
