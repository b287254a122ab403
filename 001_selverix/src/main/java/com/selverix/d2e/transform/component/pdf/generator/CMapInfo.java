package com.selverix.d2e.transform.component.pdf.generator;

import com.selverix.d2e.io.D2EInputStream;
import com.selverix.d2e.io.IoUtility;
import com.selverix.d2e.parm.FileDef;
import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.transform.component.pdf.common.PdfObject;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class CMapInfo
{
	private	static	final	DebugContext	debugContext = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.ag");
	private	static	final	DebugContext	readDebugContext = Debug.getDC("com.selverix.d2e.transform.component.pdf.PdfType1Font.readFile");
	private	static	final	int 	bufferSize = 32768;

	private	String			cmapName = null;
	private	String			registry = null;
	private	String			ordering = null;
	private	String			supplement = null;
	private	String			writingMode = null;
	private	byte[]			data = null;
	private	boolean			valid = false;

/**
 * Creates a CMapInfo object.
 * @param input A stream containing the CMap data.
 */
	public CMapInfo (D2EInputStream input) throws IOException
	{
		debugContext.entry();
		readStream (input);
		// Valid only when every header entry was found in a block before "begincodespacerange" and
		// some data was read.
		valid = (cmapName != null)
				&& (registry != null)
				&& (ordering != null)
				&& (supplement != null)
				&& (writingMode != null)
				&& (data != null);
		if (debugContext.isEnabled(9)) debugContext.log(9, toString());
		debugContext.exit();
	}

/**
 * Returns the raw cMap data
 * @return A byte array containing the cMap data
 */
	public byte[] getData ()
	{
		return data;
	}

/**
 * Returns the length of the cMap data
 * @return An int containing the cMap length
 */
	public int getDataLength ()
	{
		return data == null ? 0 : data.length;
	}

/**
 * Returns the cMap name
 * @return A string containing the name from the cMap.  The /CMapName item
 */
	public String getCMapName()
	{
		return cmapName;
	}

/**
 * Returns the ordering
 * @return A string containing the ordering from the cMap.  The /Ordering item from /CIDSystemInfo.
 */
	public String getOrdering()
	{
		return ordering;
	}

/**
 * Returns the registry 
 * @return A string containing the registry from the cMap.  The /Registry item from /CIDSystemInfo.
 */
	public String getRegistry()
	{
		return registry;
	}

/**
 * Returns the supplement 
 * @return A string containing the supplement from the cMap.  The /Supplement item from /CIDSystemInfo.
 */
	public String getSupplement()
	{
		return supplement;
	}

/**
 * Returns the  writing mode
 * @return A string containing the writing mode from the cMap.  The /WMode item.
 */
	public String getWritingMode()
	{
		return writingMode;
	}

/**
 * Returns an indication of the validity
 * @return A boolean indicating whether this is a valid Cmap.  (At present this means all of the data items
 *		   were found)
 */
	public boolean isValid()
	{
		return valid;
	}

	public String toString ()
	{
		StringBuffer bfr = new StringBuffer ();
		bfr.append("name=");
		bfr.append(cmapName);
		bfr.append(", ordering=");
		bfr.append(ordering);
		bfr.append(", registry=");
		bfr.append(registry);
		bfr.append(", supplement=");
		bfr.append(supplement);
		bfr.append(", wmode=");
		bfr.append(writingMode);
		bfr.append(", isValid=");
		bfr.append(valid);
		bfr.append(", data length=");
		// Throws if called before readStream has set data.
		bfr.append(data.length);
	
		return bfr.toString ();
	}


	/** 
	 * Read the stream to extract general information and find the codespace range
	 * @param stream	The stream to read
	 * @exception IOException	An I/O error occurred in reading the data
	 */
	private	void readStream(D2EInputStream stream) throws IOException
	{
		readDebugContext.entry();
		String item = null;
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream(bufferSize);
		int	charsRead;
		byte[] block = new byte[256];
		int itemIndex;
		int state = 0;

		// Every block is copied and followed by a newline, so the stored data is larger than the
		// input and a token split across two 256-byte blocks is found in neither.
		while ((charsRead = stream.read(block)) >= 0)
		{
			outputStream.write(block, 0, charsRead);
			outputStream.write(PdfObject.NEWLINE_BYTES);
		/**
		 * State 0 scans each block for the header entries; once the codespace range
		 * begins the state changes and the remaining data is only copied.
		 */
			switch (state)
			{				
				case 0:
					// Every header item found in a block is taken, so one block may hold several.
					if (charsRead > 0)
					{
						item = new String(block, 0, charsRead);
						if (item.indexOf("begincodespacerange") >= 0)
						{
							// From here on the blocks are only copied; later header items are
							// ignored.
							state = 1;
							break;
						}
						if ((itemIndex = item.indexOf("/CMapName")) >= 0)
						{
							cmapName = extractValue(item, itemIndex);
						}
						if ((itemIndex = item.indexOf("/Registry")) >= 0)
						{
							registry = extractValue(item, itemIndex);
						}
						if ((itemIndex = item.indexOf("/Ordering")) >= 0)
						{
							ordering = extractValue(item, itemIndex);
						}
						if ((itemIndex = item.indexOf("/Supplement")) >= 0)
						{
							supplement = extractValue(item, itemIndex);
						}
						if ((itemIndex = item.indexOf("/WMode")) >= 0)
						{
							writingMode = extractValue(item, itemIndex);
						}
					}
					break;
			}
		}
		stream.close();
		data = outputStream.toByteArray();
		readDebugContext.exit();
	}

	/**
	 * Takes the text between the first space after the key and the next space, or the end of the
	 * block, so "/WMode 0 def" gives "0".
	 */
	private	String	extractValue(
						String item,
						int	itemIndex)
	{
		itemIndex = item.indexOf (' ', itemIndex) + 1;
		int valueEnd = item.indexOf(' ', itemIndex);
		String value = item.substring(itemIndex, valueEnd < 0 ? item.length() : valueEnd);
		return value.trim();
	}

	/**
	 * Reads the CMap file named by the first argument, prints its summary and writes the collected
	 * data to "cmap.out".
	 */
	public static void main(String[] arg)
	{
		try
		{
			FileDefList	list = new FileDefList ("cmap");
			list.addEntry(new FileDef("{metabar}"+arg[0]));
			IoUtility util = new IoUtility();
			D2EInputStream input = util.createInputStream(list);
			CMapInfo cmap = new CMapInfo(input);
			System.out.println (cmap.toString());
			FileOutputStream out = new FileOutputStream("cmap.out");
			out.write(cmap.getData());
			out.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
