/*
 * Holds one page's rasterized image and its encoded bytes. translate computes a resolution and
 * size from the page data and the adjust-width parameters, then rasterizes the page through the
 * TiffEncoder's rasterizer. It then stores either Group 4 compressed bits or a copy of the raw
 * bytes. TiffDocument.writePage reads the results through getRaster and getEncodedData, so
 * translate has to finish before the page is written.
 */
package com.selverix.d2e.transform.component.tif.generator;

import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.TiffGeneratorMessages;
import com.selverix.d2e.transform.common.PlaceholderTransform;
import com.selverix.d2e.transform.common.TransformPage;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.component.tif.generator.parm.AdjustMethodEnum;
import com.selverix.d2e.transform.component.tif.generator.parm.AdjustWidthParmHandler;
import com.selverix.d2e.transform.component.tif.generator.parm.CompressEnum;
import com.selverix.d2e.transform.component.tif.generator.parm.TiffGeneratorParmHandler;
import com.selverix.d2e.util.compress.BitReader;
import com.selverix.d2e.util.compress.BitWriter;
import com.selverix.d2e.util.compress.Group4;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.util.raster.NamedRaster;
import com.selverix.util.raster.BaseRaster;

public class TiffPage extends TransformPage
{

	private static final DebugContext debugClass = Debug.getDC("com.selverix.d2e.transform.component.tif.generator.qz");

	private static final DebugContext translateDebug = Debug.getDC("com.selverix.d2e.transform.component.tif.generator.TiffPage.translate");

	/** The rasterized page */
	private NamedRaster raster;

	/** The encoded data **/
	private byte[] encodedData;

	/**
	 * Byte length of encodedData after a successful translate. It stays 0 until then.
	 */
	private long encodedLength;

	TiffPage(TiffGenerator generator, XifPage page, TiffDocument document, int documentCount)
	{
		super(generator, page, document, documentCount);
		debugClass.entry();
		this.encodedLength = 0;

		debugClass.exit();
	}

	/**
	 * Returns the stored array itself, not a copy, and null before translate has assigned it.
	 */
	public byte[] getEncodedData()
	{
		return encodedData;
	}

	public NamedRaster getRaster()
	{
		return raster;
	}

	/** 
	* Rasterizes the page at the configured resolution and size, and encodes
	* the bits with the configured compression.
	* @param transform the encoder used for this page
	*/
	public void translate(PlaceholderTransform transform) throws Exception
	{
		translateDebug.entry();
		TiffEncoder encoder = (TiffEncoder) transform;
		TiffGeneratorParmHandler parmHandler = (TiffGeneratorParmHandler) ((TiffGenerator) super.document).getParms();

		// The writer belongs to the encoder. It is reset first so that bits left from an earlier
		// use do not end up in front of this page's data.
		BitWriter bitWriter = encoder.getBitWriter();
		bitWriter.reset();

		try
		{
			int finalDpi = parmHandler.getFinalDpi();

			// Both base sizes scale a page value by finalDpi over maxHeight using integer
			// division. For example, pageId 8500 at 200 dpi with maxHeight 1000 gives cols 1700.
			int rows = super.pageData.getPageSequence() * finalDpi / super.pageData.getMaxHeight();
			int cols = super.pageData.getPageId() * finalDpi / super.pageData.getMaxHeight();

			// The finalDpi is changed if the adjusted size differs by >10% from the computed one.
			int finalRows = cols;
			int finalCols = 0;
			AdjustWidthParmHandler sizeInfo = parmHandler.getAdjustWidth();
			AdjustMethodEnum adjustMethod = sizeInfo.getAdjustMethod();
			int adjustValue = sizeInfo.getAdjustValue();

			// FINAL_COLS with a positive value fixes finalRows to that value and scales finalCols
			// by the same ratio. For example, rows 2200, cols 1700 and value 1728 give finalCols
			// 2200 * 1728 / 1700 = 2236.
			if (adjustMethod == AdjustMethodEnum.FINAL_COLS)
			{
				if (adjustValue > 0)
				{
					finalCols = rows * adjustValue / cols;
					finalRows = adjustValue;
				}
			} 
			else if (adjustMethod == AdjustMethodEnum.ROUND_COLS_UP)
			{
				// A value from 2 to 64 rounds cols up to the next multiple of it. For example,
				// 1700 with 64 gives 1700 + (64 - 36) = 1728. A value that is already a multiple
				// still gains a full step, so 1728 becomes 1792.
				if (adjustValue > 1 && adjustValue <= 64)
				{
					finalRows = cols + (adjustValue - (cols % adjustValue));
				}
			}

			// Adjust DPI if difference is > 10% of original.
			if ((Math.abs(finalRows - cols) * 100 / cols) > 10)
				finalDpi = finalRows * super.pageData.getMaxHeight() / super.pageData.getPageId();

			// Just before this, finalDpi is recomputed only when finalRows differs from cols by
			// more than 10 whole percent. For example, 1700 to 1728 is 1 percent, so the dpi is
			// kept. A cols of 0 makes that check throw ArithmeticException. When FINAL_COLS has
			// not set finalCols, it is derived here from pageSequence at the possibly changed dpi.
			if (finalCols == 0)
				finalCols = super.pageData.getPageSequence() * finalDpi / super.pageData.getMaxHeight();

			this.raster = encoder.getRasterizer().rasterPageInto(super.pageData, finalDpi, (short) 0, finalRows, finalCols);

			// Byte alignment matches the (width + 7) / 8 row size given to Group4 below. For a
			// width of 1728 that is 216 bytes per row.
			byte[] bits = raster.getBytes(BaseRaster.ALIGN_BYTE);

			BitReader reader = new BitReader(bits, 0, bits.length);

			if (parmHandler.getCompress().equals(CompressEnum.GROUP4) ||
				parmHandler.getCompress().equals(CompressEnum.YES))
			{
				Group4 g4 = new Group4();
				int rowByteSize = (raster.getWidth() + 7) / 8;
				g4.compress(reader, bitWriter, raster.getWidth(), raster.getHeight(), rowByteSize);
				// The buffer is cloned because the writer stays with the encoder and is reset for
				// its next use.
				this.encodedData = bitWriter.getBufferClone();
			}
			else if (parmHandler.getCompress().equals(CompressEnum.NONE))
			{
				this.encodedData = bits.clone();
			} 
			else
			{
				// Any other compression setting, such as PACKBITS or GROUP31D, is only logged as
				// an error, and this branch does not assign encodedData.
				TiffGenerator gen = (TiffGenerator) super.generator.getGenerator();
				Message tMessage = new Message(TiffGeneratorMessages.UNSUPPORTED_COMPRESSION, new Object[]
				{parmHandler.getCompress().toString()});
				gen.getContext().logError(gen, tMessage);
			}

			this.encodedLength = this.encodedData.length;

		} 
		catch (Exception exception)
		{
			// The exception is recorded in the translate debug context and then rethrown
			// unchanged, so the caller sees the original failure. The finally block still logs the
			// exit.
			translateDebug.exception(exception);
			StringBuffer buf = new StringBuffer();
			if (raster != null)
			{
				buf.append("GenPage#=");
				buf.append(super.pageData.getPageCount());
				buf.append(",Cols:");
				buf.append(raster.getWidth());
				buf.append(",Rows:");
				buf.append(raster.getHeight());
				buf.append(",XifPage(name=");
				buf.append(super.pageData.getLabel());
				buf.append(",#=");
				buf.append(super.pageData.getPageIndex());
				buf.append(")");
			} 
			else
			{
				buf.append("GenPage#=");
				buf.append(super.pageData.getPageCount());
				buf.append(",XifPage(name=");
				buf.append(super.pageData.getLabel());
				buf.append(",#=");
				buf.append(super.pageData.getPageIndex());
				buf.append(")");
			}
			throw exception;
		} 
		finally
		{
			translateDebug.exit();
		}
	}
}
