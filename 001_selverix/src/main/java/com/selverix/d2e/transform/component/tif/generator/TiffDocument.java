package com.selverix.d2e.transform.component.tif.generator;

import com.selverix.d2e.dcom.PacketHeader;
import com.selverix.d2e.dcom.TiffIfdEntry;
import com.selverix.d2e.dcom.TiffIfdRegistry;
import com.selverix.d2e.transform.common.AbstractMetaComponent;
import com.selverix.d2e.transform.common.PageWriter;
import com.selverix.d2e.transform.common.TransformPage;
import com.selverix.d2e.transform.common.xif.XifDocument;
import com.selverix.d2e.transform.component.tif.generator.parm.AdjustWidthSetter;
import com.selverix.d2e.transform.component.tif.generator.parm.BitFillOrderEnum;
import com.selverix.d2e.transform.component.tif.generator.parm.CompressEnum;
import com.selverix.d2e.transform.component.tif.generator.parm.TiffGeneratorParmHandler;
import com.selverix.d2e.util.BitUtility;
import com.selverix.d2e.util.compress.BitReader;
import com.selverix.d2e.util.compress.BitWriter;
import com.selverix.d2e.util.compress.Group4;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.util.queue.ObjectQueue;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Writes one TIFF stream: an 8-byte header, then for each page an IFD, its out-of-line values and
 * a single pixel strip. position holds the file offset the next page's IFD will start at.
 */
public class TiffDocument extends AbstractMetaComponent
{

	/** Debug context */
	private static final DebugContext debugClass = Debug.getDC("com.selverix.d2e.transform.component.tif.generator.kz");
	/** Debug context for adding pages */
	private static final DebugContext addPageDebug = Debug.getDC("com.selverix.d2e.transform.component.tif.generator.TiffDocument.addPage");
	/** Debug context for writing the trailer */
	private static final DebugContext postambleDebug = Debug.getDC("com.selverix.d2e.transform.component.tif.generator.TiffDocument.writePostamble");
	/** Debug context for writing the page */
	private static final DebugContext pageDebug = Debug.getDC("com.selverix.d2e.transform.component.tif.generator.TiffDocument.writePage");
	/** Debug context for writing the header */
	private static final DebugContext preambleDebug = Debug.getDC("com.selverix.d2e.transform.component.tif.generator.TiffDocument.writePreamble");
	private final static byte TYPE_NONE = 0;
	private final static byte TYPE_BITS = 1;

	/** 
	* The number of IFD entries of a page
	*/
	private final static byte IFD_ENTRY_COUNT = 17;
	private final static String VERSION = "1.1";
	/** Little endian is typically used on PC's */
	private final static int LITTLE_ENDIAN_MARK = 0x4949;
	/** Big endian is typically used on unix machines */
	private final static int BIG_ENDIAN_MARK = 0x4D4D;
	private final static byte TYPE_BYTE = 1;
	private final static byte TYPE_ASCII = 2;
	private final static byte TYPE_SHORT = 3;
	private final static byte TYPE_LONG = 4;
	private final static byte TYPE_RATIONAL = 5;
	private final static byte TYPE_SBYTE = 6;
	private final static int ORDER_ONE = 1;
	private final static int ORDER_TWO = 2;
	private final static int ORDER_THREE = 3;
	private final static int ORDER_FOUR = 4;
	private final static int ORDER_FIVE = 5;
	private final static int PACKBITS_COMPRESSION = 32773;
	public final static byte BIT_ORDER_NORMAL = 0;
	public final static byte BIT_ORDER_REVERSED = 1;


	private AdjustWidthSetter params;
	private byte[] rawPixels;
	private byte[] pixelData;
	private int pixelDataLength;
	/** 
	* Document name, resolutions, software and date/time values written before the pixel data 
	*/
	private byte[] headerBytes;
	private int extraOffset;
	/** 
	* Class that encapsulates formatting the Image file directories (tag points) 
	* that are used to store things like width height and compression type
	*/
	private TiffIfdRegistry ifdTable;
	/** 
	* Array of IFD tags 
	*/
	private TiffIfdEntry[] ifdEntries;
	private int dataStart;
	private int dataEnd;
	private int columns;
	private int rows;
	private int position;
	private BitWriter bitWriter;


	/**
	 * Create a TiffDocument from XifDocument data.
	 * @param generator the generator that owns this document
	 */
	public TiffDocument(TiffGenerator generator, XifDocument document, int documentCount, ObjectQueue queue)
	{
		super(generator,document,documentCount, queue);
		debugClass.entry();
		this.params = generator.getParms();
		// Sized for the most entries a page can have; writePage writes one fewer when FillOrder is
		// left out.
		this.ifdEntries = new TiffIfdEntry[IFD_ENTRY_COUNT];
		this.ifdTable = new TiffIfdRegistry();

		if (debugClass.isEnabled(9))
			debugClass.log(9, toString());
		debugClass.exit();
	}

	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		return sb.toString();
	}

	/**
	 * Writes the IFD of the page and prepares the data that follows it.
	 * The tag points are created after the data was generated so the
	 * image size and type are known.
	 */
	protected void writePage(PageWriter documentWriter, TransformPage transformPage) throws IOException
	{

		//  Begin writing page
		transformPage = (TiffPage) transformPage;

		this.columns = ((TiffPage) transformPage).getRaster().getWidth();
		this.rows = ((TiffPage) transformPage).getRaster().getHeight();
		this.rawPixels = ((TiffPage) transformPage).getEncodedData();
		int compressedLength = 0;

		int numSupEntries = 0;
		int compressType = 1;
		int IfdOffset = 0;
		int tag = 0;
		int type = 0;
		int count = 0;
		int value = 0;

		// How many IFD entries we put in
		numSupEntries = IFD_ENTRY_COUNT;
		// This flushes the previous page's next-IFD pointer, header bytes and pixel data. It must
		// run before headerBytes, pixelData and position are overwritten for this page below.
		if (!((TiffPage) transformPage).isSinglePage())
			writeImageData();

		// FillOrder is omitted for LEFT_RIGHT, so this decrement must stay in step with the
		// condition guarding tag 266 below.
		if (((TiffGeneratorParmHandler) params).getBitFillOrder().equals(BitFillOrderEnum.LEFT_RIGHT))
			numSupEntries--;
		// These are TIFF compression codes: 1 none, 2 one-dimensional CCITT, 4 Group 4, 32773
		// PackBits. Unknown settings fall back to 4.
		if (((TiffGeneratorParmHandler) params).getCompress().equals(CompressEnum.NONE))
		{
			compressType = 1;
		} 
		else if (((TiffGeneratorParmHandler) params).getCompress().equals(CompressEnum.GROUP31D))
		{
			compressType = 2;
		} 
		else if (((TiffGeneratorParmHandler) params).getCompress().equals(CompressEnum.GROUP4) ||
			((TiffGeneratorParmHandler) params).getCompress().equals(CompressEnum.YES))
		{
			compressType = 4;

		} 
		else if (((TiffGeneratorParmHandler) params).getCompress().equals(CompressEnum.PACKBITS))
			compressType = PACKBITS_COMPRESSION;
		else
			compressType = 4;

		value = ((this.columns + 7) / 8); // bytes per row
		int rowsPerStrip = rows;

		// zero terminated document name
		String byteString = "**" + (char) 0x00;
		int byteStringSize = byteString.length();
		// the IFD count excludes the padding byte
		int byteStringCount = byteStringSize;

		// ASCII counts include the NUL but not the pad byte, which keeps every out-of-line value
		// at an even offset. For example, "**" plus NUL has count 3 and takes 4 bytes.
		if ((byteStringSize % 2) != 0)
		{
			byteString += (char) 0x00;
			byteStringSize++;
		}

		String versionString;
		// With the fixed header, version and date are constants, so the output does not depend on
		// when it was generated.
		if (((TiffGeneratorParmHandler) params).getFixedHeader())
		{
			versionString = "Samplevendor Ltd." + (char) 0x00;
		} 
		else
		{
			versionString = "Samplevendor Ltd." + " - " + VERSION + (char) 0x00;
		}
		int versionStringSize = versionString.length();
		int versionStringCount = versionStringSize;

		if ((versionStringSize % 2) != 0)
		{
			versionString += (char) 0x00;
			versionStringSize++;
		}

		String dateTime;
		if (((TiffGeneratorParmHandler) params).getFixedHeader())
		{
			dateTime = "1998:12:12 12:12:12" + (char) 0x00;
		} 
		else
		{
			// This is the TIFF DateTime layout, 19 characters plus the NUL, so 20 bytes with no
			// padding.
			String os = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss").format(new Date());

			dateTime = os + (char) 0x00;
		}

		int dateTimeSize = dateTime.length();
		int dateTimeCount = dateTimeSize;

		if ((dateTimeSize % 2) != 0)
		{
			dateTime += (char) 0x00;
			dateTimeSize++;
		}

		// 2 since the count of entries is a short, 12 per entry,
		// 4 is for pointer to the next IFD
		position += 2 + numSupEntries * IfdEntry.ENTRY_SIZE + 4;

		// Out-of-line values start right after the IFD. For the first page with 17 entries, that
		// is 8 + 2 + 204 + 4 = 218.
		IfdOffset = position;

		// Create the IFD entries
		int i = 0;

		// Entries are filled in ascending tag order, the order writeIfdEntries writes them in.
		ifdEntries[i++] = ifdTable.getIfd(254, 1, TYPE_NONE); // NewSubfileType

		ifdEntries[i++] = ifdTable.getIfd(256, 1, this.columns); // ImageWidth
		ifdEntries[i++] = ifdTable.getIfd(257, 1, this.rows); // ImageLength
		ifdEntries[i++] = ifdTable.getIfd(258, 1, 1); // BitsPerSample
		ifdEntries[i++] = ifdTable.getIfd(259, 1, compressType); // Compression
		ifdEntries[i++] = ifdTable.getIfd(262,1,0); // PhotometricInterpretation

		if (!((TiffGeneratorParmHandler) params).getBitFillOrder().equals(BitFillOrderEnum.LEFT_RIGHT))
		{
			ifdEntries[i++] = ifdTable.getIfd(266, 1, 2); // FillOrder
		}

		// The IfdOffset increments must follow the order in which headerBytes is filled below:
		// name, XResolution, YResolution, software, date.
		ifdEntries[i++] = ifdTable.getIfd(269, byteStringCount, IfdOffset); // DocumentName
		IfdOffset += byteStringSize;

		// StripOffsets and StripByteCounts start at 0. The same objects are patched through
		// offsetsIfd and sizeIfd once the data offset and length are known.
		ifdEntries[i] = ifdTable.getIfd(273, 1, 0); // StripOffsets
		// we always write 1 strip
		TiffIfdEntry offsetsIfd = ifdEntries[i++];
		ifdEntries[i++] = ifdTable.getIfd(277, 1, 1); // SamplesPerPixel
		ifdEntries[i++] = ifdTable.getIfd(278, 1, rowsPerStrip); // RowsPerStrip
		ifdEntries[i] = ifdTable.getIfd(279,1,0); // StripByteCounts

		TiffIfdEntry sizeIfd = ifdEntries[i++];

		ifdEntries[i++] = ifdTable.getIfd(282, 1, IfdOffset); // XResolution
		// Each resolution is a RATIONAL of two 4-byte values, hence 8 bytes.
		IfdOffset += 8;
		ifdEntries[i++] = ifdTable.getIfd(283, 1, IfdOffset); // YResolution
		IfdOffset += 8;

		ifdEntries[i++] = ifdTable.getIfd(296, 1, ORDER_TWO); // ResolutionUnit
		ifdEntries[i++] = ifdTable.getIfd(305, versionStringCount, IfdOffset); // Software
		IfdOffset += versionStringSize;
		ifdEntries[i++] = ifdTable.getIfd(306, dateTimeCount, IfdOffset); // DateTime

		IfdOffset += dateTimeSize;

		position = IfdOffset;
		this.pixelDataLength = this.rawPixels.length;

		// pixelData refers to the page's own array. RIGHT_LEFT fill order replaces it with a new
		// array rather than changing it.
		this.pixelData = this.rawPixels;

		// the strip offset is rounded up to an even byte
		if ((IfdOffset % 2) != 0)
			IfdOffset += 1;

		offsetsIfd.setValue(IfdOffset);
		sizeIfd.setValue(pixelDataLength);

		// The next IFD starts after this page's data, rounded up to even to match the pad byte
		// written after odd-length data.
		position = IfdOffset;
		position += pixelDataLength;

		// round up to handle below
		if ((pixelDataLength % 2) != 0)
			position += 1;

		// Do the page
		super.outputStream.write(this.toBytes(numSupEntries, 2, 1));
		// The 4-byte next-IFD pointer is not written here. writeImageData writes it for the next
		// page, and writeTrailer writes 0 to end the chain.
		writeIfdEntries(numSupEntries);

		// Padded name, two 8-byte rationals, padded version and padded date. The total must equal
		// the span the IfdOffset increments covered, or StripOffsets points into the wrong bytes.
		this.headerBytes = new byte[byteString.length() + 8 + 8 + versionString.length() + dateTime.length()];

		int location = 0;
		System.arraycopy(byteString.getBytes(), 0, headerBytes, location, byteString.length());

		location += byteString.length();

		// Both resolutions are the final dpi over 1.
		byte[] resolution = toBytes(((TiffGeneratorParmHandler) params).getFinalDpi(), 4, 1);
		byte[] tail = toBytes(1, 4, 1);
		System.arraycopy(resolution, 0, headerBytes, location, 4);
		location += 4;
		System.arraycopy(tail, 0, headerBytes, location, 4);
		location += 4;

		System.arraycopy(resolution, 0, headerBytes, location, 4);
		location += 4;
		System.arraycopy(tail, 0, headerBytes, location, 4);
		location += 4;
		System.arraycopy(versionString.getBytes(), 0, headerBytes, location, versionString.length());
		location += versionString.length();
		System.arraycopy(dateTime.getBytes(), 0, headerBytes, location, dateTime.length());
	}

	/**
	*  The data at the end of the document.
	*/
	protected void writeTrailer() throws IOException
	{
		// This ends the last IFD with a next-IFD offset of 0, then writes the last page's pending
		// header bytes and pixel data.
		postambleDebug.entry();
		super.outputStream.write(this.toBytes(0, 4, 1));

		//  Do bit filling
		if (((TiffGeneratorParmHandler) params).getBitFillOrder().equals(BitFillOrderEnum.RIGHT_LEFT))
		{
			byte[] temp = new byte[this.pixelData.length];
			BitUtility util = new BitUtility();
			for (int i = 0; i < pixelDataLength; i++)
				temp[i] = BitUtility.reverse(this.pixelData[i]);

			pixelData = temp;
		}

		super.outputStream.write(this.headerBytes);
		super.outputStream.write(this.pixelData);

		// ALWAYS must end on an even byte boundary
		if ((pixelDataLength % 2) != 0)
		{
			super.outputStream.write(toBytes(0, 1, 1));
		}
		postambleDebug.exit();
	}

	/**
	* Writes the TIFF header/signature and inits the position
	*/
	protected void writeHeader() throws IOException
	{
		preambleDebug.entry();
		// The 8 header bytes put the first IFD at offset 8, which writePage counts from.
		super.outputStream.write(PacketHeader.DEFAULT_HEADER.toBytes());

		// the header is 8 bytes
		this.position = 8;

		preambleDebug.exit();

	}

	/**
	 * We actually wait to write out the image when we are starting a new page.
	 */
	private void writeImageData() throws IOException
	{
		// position is still the even end of the previous page's data, so it equals the offset this
		// page's IFD will be written at.
		super.outputStream.write(toBytes(position, 4, 1));

		//  Do bit filling
		if (((TiffGeneratorParmHandler) params).getBitFillOrder().equals(BitFillOrderEnum.RIGHT_LEFT))
		{
			byte[] temp = new byte[this.pixelData.length];
			BitUtility util = new BitUtility();
			for (int i = 0; i < pixelDataLength; i++)
			{
				temp[i] = BitUtility.reverse(this.pixelData[i]);
			}

			pixelData = temp;
		}

		super.outputStream.write(this.headerBytes);
		super.outputStream.write(this.pixelData);

		// ALWAYS must end on an even byte boundary
		if ((pixelDataLength % 2) != 0)
		{
			super.outputStream.write(toBytes(0, 1, 1));
		}
	}

	/**
	* Writes the data in the IFD entries list.
	* @param count number of entries to write.
	*/
	private void writeIfdEntries(int count) throws IOException
	{
		// Writes the first count entries in array order.
		int i = 0;

		while (i < count)
			super.outputStream.write(this.ifdEntries[i++].toBytes());
	}

	/**
	* Splits a value into bytes; order 1 is little endian, anything else big endian.
	*/
	private byte[] toBytes(int value, int byteCount, int order)
	{
		// Order 1 gives the low byte first. byteCount must be between 1 and 4; more throws
		// ArrayIndexOutOfBoundsException. For example, toBytes(218, 4, 1) gives 0xDA, 0, 0, 0.
		byte[] bytes = new byte[byteCount];
		int [] lEShift = {0, 8, 16, 24};
		int [] bEShift = {24, 16, 8, 0};
		int [] shift;

		int i;
		int mask = 0;

		if (order == 1)
			shift = lEShift;
		else
			shift = bEShift;

		for (i=0; i< byteCount; i++)
			bytes[i] = (byte) ((value & ~mask) >>> shift[i]);

		return bytes;
	}

	/**
	* Compresses the raw pixels. Only G4 is supported.
	*/
	private int compressPage(final int compressionType) throws Exception
	{
		int compressedLength = 0;

		BitReader bitReader = new BitReader(this.rawPixels, 0, this.rawPixels.length);
		if (bitWriter == null)
			bitWriter = new BitWriter(1000);
		else
			bitWriter.reset();

		switch (compressionType)
		{
			case 4:
				// G4
				Group4 g4 = new Group4();

				int rowByteSize = (columns + 7) / 8;
				g4.compress(bitReader, bitWriter, columns, rows, rowByteSize);
				pixelData = bitWriter.getBufferClone();
				compressedLength = pixelData.length;

			default:
				break;
		}

		return compressedLength;
	}
}
