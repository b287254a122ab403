/*
 * Encodes one raster as a single-page TIFF held in memory. The shared TiffWriter is opened on a
 * fresh ByteArrayOutputStream with the current GeneratorOptions, given the raster's uncompressed
 * pixels and size as one page, and closed before the bytes are copied out. setOptions can swap the
 * options between calls.
 */
package com.selverix.d2e.dcom;

import com.selverix.d2e.util.compress.BitWriter;
import com.selverix.util.raster.BaseRaster;

import java.io.ByteArrayOutputStream;

public class TiffImageEncoder {   	

    private TiffWriter compressor = new TiffWriter();
    private BitWriter bitWriter = new BitWriter(1000);

    private GeneratorOptions options = null;
    
    public TiffImageEncoder(GeneratorOptions xgo){
    	this.options = xgo;
    }

    public void setOptions(GeneratorOptions xgo){
    	this.options = xgo;
    }
    
    public byte[] encodeImage(BaseRaster raster){
	    byte[] bytes = null;
	    
	    try{
	    	ByteArrayOutputStream baos = new ByteArrayOutputStream();	    				  	    	

	    	compressor.open(options, baos);
			compressor.addPage(raster.getUncompressedData(null), raster.getWidth(), raster.getHeight());
	    	compressor.close();
	    		    
	    	bytes = baos.toByteArray();	    
	    	
	    	baos.close();
	    	baos.reset();
	    	baos = null;
	    	
	    } catch (Exception e) {
	    	// encoding failures are swallowed; the caller receives whatever was produced
		}
			    
	    // Stays null when any step up to toByteArray throws.
	    return bytes;
    }
}
