package com.selverix.d2e.transform.component.pcl.generator;

import com.selverix.d2e.transform.common.xif.RasterObject;
import com.selverix.d2e.transform.component.pcl.common.PclEscape;
import com.selverix.d2e.transform.component.pcl.generator.hpgl.HpglRecord;
import com.selverix.d2e.transform.component.pcl.generator.hpgl.PenSelectRecord;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.util.raster.BaseRaster;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Class which is responsible for 1) placing fill patterns in a
 * table 2) compiling a list of fill pattern resources, and 3) 
 * mapping those patterns to pattern ids.
 */
public class PclPatternResource 
	{
	/**
	 * This holds the rasters registered since the last writePatterns, in registration order.
	 * writePatterns clears it.
	 */
	ArrayList patterns;
	/**
	 * Maps the hashPattern key to the Integer id. Two rasters with the same key share one id, and
	 * only the first raster is kept.
	 */
	HashMap patternIds;
	/**
	 * Ids start at 1 and never reset, so they keep increasing across pages.
	 */
	int nextId;
	int patternIndex;
	/**
	 * the command which we send to the printer to tell it to 
	 * display a pattern
	 */
	private static PclEscape patternIdCommand = new PclEscape("*", "c", "G");
	/**
	 * The pattern data command takes a byte count of the 8-byte header plus the raster data, as
	 * computed in writePatterns.
	 */
	private static PclEscape patternDataCommand = new PclEscape("*","c", "W");
	private static String rasterPrefix = "RF";
	private static String fillTagPrefix = "FT22,";
	private static String separator = ",";
	
	/**
	 * the leading bytes of the pattern header; the pattern
	 * height and width follow it.
	 */
	private static final byte[] patternHeader = {
		0, 0,
		1, 0,
		};

	/**
	 * alternate representation of bit patterns as ascii strings
	 */
	private static final String[] bitPatterns = 
		{
		//these strings have commas on the end
		"0,0,0,0,",
		"0,0,0,1,",
		"0,0,1,0,",
		"0,0,1,1,",
		"0,1,0,0,",
		"0,1,0,1,",
		"0,1,1,0,",
		"0,1,1,1,",
		"1,0,0,0,",
		"1,0,0,1,",
		"1,0,1,0,",
		"1,0,1,1,",
		"1,1,0,0,",
		"1,1,0,1,",
		"1,1,1,0,",
		"1,1,1,1,"
		};
	
	/**
	 * bitmasks used in conjunction with pattern bit tables
	 */
	private static final byte[] bitMasks = 
		{
		(byte)0x80,
		(byte)0x40,
		(byte)0x20,
		(byte)0x10,
		(byte)0x08,
		(byte)0x04,
		(byte)0x02,
		(byte)0x01,
		(byte)0x00
		};
	
	private static final DebugContext debug =
		Debug.getDC("com.selverix.d2e.transform.component.pcl.generator.ck");
	private static final DebugContext
		writeDebug = Debug.getDC(
				"com.selverix.d2e.transform.component.pcl.generator.PclPatternResource.writeTo");
	private static final DebugContext
		patternDebug = Debug.getDC(
				"com.selverix.d2e.transform.component.pcl.generator.PclPatternResource.getPclPattern");
	
	/**
	 * create a new instance
	 */
	public PclPatternResource()
		{
		debug.entry();
		this.patternIds = new HashMap(32);
		this.patterns = new ArrayList(32);
		this.nextId = 1;
		int patternIndex = 0;
		debug.exit();
		}
	/**
	 * return a record which can be added to a polygon buffer
	 * to display the pattern. Patterns not yet known are
	 * registered under a new id.
	 * @param patternObject the pattern to be displayed
	 * @return a PenSelectRecord selecting the pattern
	 */
	public synchronized HpglRecord getPatternId(RasterObject patternObject)
		{
		HpglRecord pr = null;
		BaseRaster data = patternObject.getRaster();
		String key = hashPattern( data );
		Integer patternId = null;
		if(this.patternIds.containsKey(key))
			{
			patternId = 
				(Integer)this.patternIds.get(key);
			pr = new PenSelectRecord(fillTagPrefix, patternId);
		} 
		else
			{
			this.patterns.add(data);
			patternId = new Integer( nextId++ );
			this.patternIds.put(key, patternId);
			pr = new PenSelectRecord(fillTagPrefix, patternId);
			}
		return pr;
		}
	/**
	* return the escape command which represents 
	* this pattern and add the pattern to a list
	* of patterns which will be emitted on the end
	* of the page!
	* @param fillObject the pattern to be displayed
	* @return a pcl escape command which can be copied
	* to the stream which displays this pattern
 	*/
   	public synchronized PclEscape selectPattern(RasterObject fillObject)
		{
		DebugContext dc = PclPatternResource.patternDebug;	
		debug.entry();
		PclEscape cmd = null;
		BaseRaster data = fillObject.getRaster();
		String key = hashPattern( data );
		Integer patternId = null;
		if( dc.isEnabled(5))
			{
			dc.log(5, "Got Pattern: " + key); 
			}
		if(patternIds.containsKey(key))
			{
			patternId = (Integer)patternIds.get(key);
		} 
		else
			{
			patterns.add(data);
			patternId = new Integer( nextId++ );
			patternIds.put(key, patternId);
			}
		this.patternIdCommand.setParameter( patternId.toString() );
		dc.exit();
		return patternIdCommand;
		}
	/**
	 * return a "key" for this pattern
	 * @param pattern
	 * @return
	 */
	private String hashPattern(BaseRaster pattern)
		{
		int i,j, total;
		total = 0;
		int vertLines = pattern.getHeight();
		int horzLines = pattern.getWidth();
		int bytesPerLine = pattern.getBytesPerLine();
		// Only getBytesPerLine bytes per row are read. The pixel width and height are part of the key.
		byte[] data = pattern.getData(null);
		for(i = 0; i < vertLines; i++)
			{
			for(j = 0; j < bytesPerLine; j++)
				total += (data[ (i*bytesPerLine) + j] & 0xFF) ^ i; //add offset with x-or
			}
		int remainder = total % 10000;
		StringBuffer key = new StringBuffer( Integer.toString( Math.abs( remainder ) ) );
		key.append(separator).append(horzLines).append(separator).append(vertLines);
		return key.toString();
		}
	/**
	* write out all the patterns which have been
		* registered with getPatternId or selectPattern
		* @throws IOException if error with stream 
		*/
	public synchronized void writePatterns(OutputStream outstream)throws IOException
		{
		int x = 1;
		DebugContext dc = PclPatternResource.writeDebug;
		dc.entry();
		Iterator it = patterns.iterator();
		BaseRaster currPattern;
		byte[] header = patternHeader;
		byte[] height = new byte[2];
		byte[] width = new byte[2];
		while( it.hasNext() )
			{
			currPattern = (BaseRaster)it.next();
			int vertLines = currPattern.getHeight();
			int horzLines = currPattern.getWidth();
			//write pattern id 
			this.patternIndex++;
			// The id sent here comes from patternIndex, which starts at 1 on the first call and
			// then keeps counting across calls.
			patternIdCommand.setParameterNumber( patternIndex );
			patternIdCommand.writeToStream(outstream);
			//write out pattern data command
			patternDataCommand.setParameterNumber(
				8 + (vertLines * currPattern.getBytesPerLine()) );
			patternDataCommand.writeToStream(outstream);
			//write out pattern header
			outstream.write( header );
			// Height and width are written big-endian in 16 bits. Values above 65535 lose their
			// upper bits.
			height[0] = (byte)(vertLines >> 8);
			height[1] = (byte)vertLines;
			outstream.write( height );
			width[0] = (byte)(horzLines >> 8);
			width[1] = (byte)(horzLines);
			//write out pattern size
			outstream.write( width );
			//write out pattern data
			outstream.write( currPattern.getData(null) );
			}
		this.patterns.clear();
		dc.exit();
		}
		
	/**
	 * convert the binary bitmap into an ascii
	 * string for transmission to the printer
	 * @param raster 1 bit per pixel map
	 * @return a string encoded as described 
	 * in hp documentation
	 */
	public String toBitString(BaseRaster raster, int pixelsPerInch)
		{
		byte[] data = raster.getData(null);
		int i, x;
		int lines = raster.getHeight();
		int pixels = raster.getWidth();
		int pixelWidth = raster.getBytesPerLine();
		byte[] masks = bitMasks;
		StringBuffer size = new StringBuffer( rasterPrefix );
		size.append(separator);
		size.append(Integer.toString(pixelsPerInch));
		size.append(separator);
		size.append(Integer.toString( pixels ));
		size.append(separator);
		size.append(Integer.toString( lines ));
		size.append(separator);
		StringBuffer bitString = new StringBuffer( 
			size.length() + (lines * pixels * 2));
		bitString.append(size);
		// With no data, the method appends NUL characters, one for each character of the expected
		// length plus the prefix length, instead of pixel digits.
		if(data == null || data.length == 0 )
			{
			bitString.append( new char[size.length() + (lines * pixels * 2)] );
			return bitString.toString();
			}
		// Full bytes are expanded one nibble at a time. The leftover pixels (pixels & 7) are read
		// from the byte following the full bytes of the row.
		int columns = pixels >> 3;		
		int remainder = pixels & 0x07;
		int index = 0;
		for(i = 0; i < lines; i++)
			{
			for(x = 0; x < columns; x++)
				{
				bitString.append( this.bitPatterns[(data[x+index] & 0xFF) >> 4] );
				bitString.append( this.bitPatterns[data[x+index] & 0x0F] );
				}
			byte bitField = remainder == 0 ? 0 : data[index + columns];
			for(x = 0; x < remainder; x++)
				{
				if( (bitField & masks[x]) == 0 ) //test the remaining bits
					bitString.append("0,");
				else
					bitString.append("1,");
				}
			// This advances by bytesPerLine, so any padding bytes at the end of a row are skipped.
			index += pixelWidth;
			}
		bitString.deleteCharAt(bitString.length() -1);//kill last comma
		return bitString.toString();
		}
	
	}
