package com.selverix.d2e.transform.component.pdf.generator;

import com.selverix.d2e.exceptions.ExceptionUtil;
import com.selverix.d2e.io.D2EInputStream;
import com.selverix.d2e.io.IoUtility;
import com.selverix.d2e.parm.FileDef;
import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.resource.CacheType;
import com.selverix.d2e.resource.IResource;
import com.selverix.d2e.resource.ResourceException;
import com.selverix.d2e.resource.ResourceProvider;
import com.selverix.d2e.transform.component.pdf.common.PdfDictionary;
import com.selverix.d2e.transform.component.pdf.common.PdfEncoder;
import com.selverix.d2e.transform.component.pdf.common.PdfName;
import com.selverix.d2e.transform.component.pdf.common.PdfNumberInt;
import com.selverix.d2e.transform.component.pdf.common.PdfStream;
import com.selverix.d2e.util.ArraySearch;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Encoder class for PFB files.
 */
public class PfbParser implements IResource, ResourceProvider

{
	private static final DebugContext log = Debug
			.getDC("com.selverix.d2e.transform.component.pdf.generator.of");

	public static final int TYPE_PFB = 1;

	public static final int TYPE_PFA = 2;

	public static final int TYPE_OTHER = 3;

	/** The bytes which identify the font type. */
	private static final byte[] FONT_TYPE_MARKER = new byte[]
	{ '/', 'F', 'o', 'n', 't', 'T', 'y', 'p', 'e', ' ', '1' };

	/** The initial buffer size. */
	private static final int BUFFER_SIZE = 32 * 1024;

	/** The format of the font type. */
	private int format = 0;

	/** The data. */
	private byte[] data;

	/** The first segment length. */
	private int segment1Length = 0;

	/** The second segment length. */
	private int segment2Length = 0;

	/** The third segment length. */
	private int segment3Length = 0;

	IoUtility ioUtility;

	FileDefList fileList;

	String sourceName;

	PdfEncoder[] encodings;

	PdfStream fontDescriptor;

	CacheType cacheType = CacheType.JOB;

	/**
	 * Creates a new encoder.
	 * 
	 * @param ioUtility
	 *            IO utility object
	 * @param fileList
	 *            the file list
	 * @param sourceName
	 *            the source to search the lookup filed list entries
	 * @param encoders
	 *            the encoders available
	 */
	public PfbParser(IoUtility ioUtility, FileDefList fileList,
			String sourceName, PdfEncoder[] encoders)
	{

		// Entry log
		log.entry();

		this.ioUtility = ioUtility;
		this.fileList = fileList;
		this.sourceName = sourceName;
		this.encodings = encoders;

		if (log.isEnabled(9))
		{
			log.log(9, toString());
		}

		log.exit();
	}

	/**
	 * Gets the data.
	 * 
	 * @return the data
	 */
	public byte[] getData()
	{
		return this.data;
	}

	/**
	 * Gets the font format.
	 * 
	 * @return the font format
	 */
	public int getType()
	{
		return this.format;
	}

	/**
	 * Gets the segment 1 length.
	 * 
	 * @return the first segment length
	 */
	public int getSegment1Length()
	{
		return this.segment1Length;
	}

	/**
	 * Gets the segment 2 length.
	 * 
	 * @return the second segment length
	 */
	public int getSegment2Length()
	{
		return this.segment2Length;
	}

	/**
	 * Gets the segment 3 length.
	 * 
	 * @return the third segment length
	 */
	public int getSegment3Length()
	{
		return this.segment3Length;
	}

	/**
	 * Is PFB format.
	 * 
	 * @return true if PFB format, false otherwise
	 */
	public boolean isPfb()
	{
		return this.format == TYPE_PFB;
	}

	/**
	 * Is PS format.
	 * 
	 * @return true if PS format, false otherwise
	 */
	public boolean isPostScriptText()
	{
		return this.format == TYPE_PFA;
	}

	/**
	 * Is unidentified format.
	 * 
	 * @return true if unidentified format, false otherwise
	 */
	public boolean isOtherFormat()
	{
		return this.format == TYPE_OTHER;
	}

	/**
	 * Returns the string representation of this object.
	 * 
	 * @return string representation of this object
	 */
	public String toString()
	{

		StringBuffer sb = new StringBuffer();

		return (sb.toString());
	}

	/**
	 * Encode the data into PFB format.
	 * 
	 * @param stream
	 *            the stream
	 * @throws IOException
	 *             if exception occurs
	 */
	private void parseStream(D2EInputStream stream) throws IOException
	{
		byte[] chunk = new byte[BUFFER_SIZE];
		ByteArrayOutputStream out = new ByteArrayOutputStream(BUFFER_SIZE);
		int readSize;

		// Read all of the data from the source stream
		while ((readSize = stream.read(chunk)) != -1)
		{
			out.write(chunk, 0, readSize);
		}

		// Close the stream
		stream.close();

		// Get the data
		byte[] sourceData = out.toByteArray();

		// Close the output stream (in memory)
		out.close();

		// Check for exising segments
		if (ArraySearch.search(FONT_TYPE_MARKER, sourceData) >= 0
				&& (sourceData[0] & 0xff) == 0x80)
		{
			this.format = TYPE_PFB;
		}
		else
		{
			this.format = TYPE_PFA;
		}

		// Convert to PFB format
		if (isPfb())
		{

			int dataOffset = 0;
			int sourceOffset = 0;

			// Skip initial segment
			sourceOffset += 2;

			// Calculate the segment 1 length
			this.segment1Length = ((sourceData[sourceOffset + 3] & 0xff) << 24)
					| ((sourceData[sourceOffset + 2] & 0xff) << 16)
					| ((sourceData[sourceOffset + 1] & 0xff) << 8)
					| ((sourceData[sourceOffset] & 0xff));

			// Calculate the dataOffset
			dataOffset += this.segment1Length;

			// Increment the sourceOffset
			sourceOffset += 6;
			// Skips the rest of this header and the segment body to reach the next header's length
			// bytes.
			sourceOffset += this.segment1Length;

			// Calculate the segment 2 length
			this.segment2Length = ((sourceData[sourceOffset + 3] & 0xff) << 24)
					| ((sourceData[sourceOffset + 2] & 0xff) << 16)
					| ((sourceData[sourceOffset + 1] & 0xff) << 8)
					| ((sourceData[sourceOffset] & 0xff));

			// Calculate the dataOffset
			dataOffset += this.segment2Length;

			// Increment the sourceOffset
			sourceOffset += 6;
			sourceOffset += this.segment2Length;

			// Calculate the segment 3 length
			this.segment3Length = ((sourceData[sourceOffset + 3] & 0xff) << 24)
					| ((sourceData[sourceOffset + 2] & 0xff) << 16)
					| ((sourceData[sourceOffset + 1] & 0xff) << 8)
					| ((sourceData[sourceOffset] & 0xff));

			// Calculate the dataOffset
			dataOffset += this.segment3Length;

			// Increment the sourceOffset
			sourceOffset += 4;

			// Create the data array
			this.data = new byte[dataOffset];

			// Copy the segment 1 data
			sourceOffset = 6;
			System.arraycopy(sourceData, sourceOffset, this.data, 0,
					this.segment1Length);

			// Copy the segment 2 data
			sourceOffset += this.segment1Length;
			sourceOffset += 6;

			System.arraycopy(sourceData, sourceOffset, this.data,
					this.segment1Length, this.segment2Length);

			// Copy the segment 3 data
			sourceOffset += this.segment2Length;
			sourceOffset += 6;

			System.arraycopy(sourceData, sourceOffset, this.data,
					this.segment1Length + this.segment2Length,
					this.segment3Length);
		}
		else
		{
			// All data on segment 1; only a binary segment header is skipped
			int header = ((sourceData[0] & 0xff) == 0x80) ? 6 : 0;
			this.segment1Length = sourceData.length - header;

			// Create the data array
			this.data = new byte[this.segment1Length];

			// Copy the data
			System.arraycopy(sourceData, header, this.data, 0, this.segment1Length);
		}
	}

	/**
	 * Dumps a PFB file for testing.
	 * 
	 * @param args
	 *            command line args to the program
	 */
	public static void dumpPfb(String[] args)
	{
		try
		{
			FileDefList fdl = new FileDefList("pfb");
			fdl.addEntry(new FileDef("{NOCRLF}" + args[0]));

			IoUtility ioUtility = new IoUtility();
			ioUtility.createInputStream(fdl);
			PfbParser encoder = new PfbParser(ioUtility, fdl, "pfb", null);
			encoder.getResource();
			System.out.println(encoder.isPfb());
			System.out.println(encoder.getSegment1Length() + " "
					+ encoder.getSegment2Length() + " "
					+ encoder.getSegment3Length());
			FileOutputStream out = new FileOutputStream("pfb.out");
			out.write(encoder.getData());
			out.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * @return fontDescriptor
	 */
	public PdfStream getFontDescriptor()
	{
		return fontDescriptor;
	}

	public CacheType getCacheType2()
	{
		return cacheType;
	}

	/**
	 * Parses the font and builds its stream once. The stream's cache type becomes this resource's
	 * cache type.
	 */
	public IResource getResource() throws ResourceException
	{
		try
		{
			D2EInputStream in = ioUtility.createInputStream(fileList, sourceName);
			cacheType = in.getCacheType();
			ioUtility = null;
			parseStream(in);
			PdfDictionary fontFileLengths = new PdfDictionary();
			fontFileLengths.put(PdfName.LENGTH1, new PdfNumberInt(
					getSegment1Length()));
			if (isPfb())
			{
				fontFileLengths.put(PdfName.LENGTH2, new PdfNumberInt(
						getSegment2Length()));
				fontFileLengths.put(PdfName.LENGTH3, new PdfNumberInt(
						getSegment3Length()));
			}
			// The stream dictionary carries the same segment lengths that the font builder reads
			// back.
			fontDescriptor = new PdfStream(null, fontFileLengths, encodings);
			fontDescriptor.setData(getData());
			fontDescriptor.applyFilters();
			encodings = null;
			return this;
		}
		catch (Exception e)
		{
			// Any failure, including short or malformed data, is wrapped as a ResourceException
			// for the cache caller.
			throw new ResourceException(ExceptionUtil.getFullString(e), e);
		}
	}
}
