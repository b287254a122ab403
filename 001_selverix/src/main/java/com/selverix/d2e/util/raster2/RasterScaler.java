package com.selverix.d2e.util.raster2;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.awt.Rectangle;

/**
 * Scales 1 bit per pixel rasters, either by a fixed 240 to 300 ratio using dither tables or to any
 * size by picking source pixels.
 */
public class RasterScaler
{
	private static final byte[] ditherPattern = {0,8,48,56,96,104,112,120,-128,-120,-80,-72,-32,-24,-16,-8};
	private static final byte[] ditherTableA = {0,8,16,24,64,72,112,120,-128,-120,-112,-104,-64,-56,-16,-8,0,8,16,24,64,72,112,120,-128,-120,-112,-104,-64,-56,-16,-8,0,8,48,56,96,104,112,120,-128,-120,-80,-72,-32,-24,-16,-8,0,8,48,56,96,104,112,120,-128,-120,-80,-72,-32,-24,-16,-8,0,8,48,56,96,104,112,120,-128,-120,-80,-72,-32,-24,-16,-8,0,8,48,56,96,104,112,120,-128,-120,-80,-72,-32,-24,-16,-8,0,8,48,56,96,104,112,120,-128,-120,-80,-72,-32,-24,-16,-8,0,8,48,56,96,104,112,120,-128,-120,-80,-72,-32,-24,-16,-8,0,8,16,24,64,72,112,120,-128,-120,-112,-104,-64,-56,-16,-8,0,8,16,24,64,72,112,120,-128,-120,-112,-104,-64,-56,-16,-8,0,8,48,56,96,104,112,120,-128,-120,-80,-72,-32,-24,-16,-8,0,8,48,56,96,104,112,120,-128,-120,-80,-72,-32,-24,-16,-8,0,8,48,56,96,104,112,120,-128,-120,-80,-72,-32,-24,-16,-8,0,8,48,56,96,104,112,120,-128,-120,-80,-72,-32,-24,-16,-8,0,8,48,56,96,104,112,120,-128,-120,-80,-72,-32,-24,-16,-8,0,8,48,56,96,104,112,120,-128,-120,-80,-72,-32,-24,-16,-8};
	private static final byte[] ditherTableB = {0,8,0,24,0,8,32,56,-128,-120,-128,-104,-64,-56,-32,-8,8,8,24,24,8,8,56,56,-120,-120,-104,-104,-56,-56,-8,-8,0,24,48,56,32,56,48,56,-128,-104,-80,-72,-32,-8,-16,-8,24,24,56,56,56,56,56,56,-104,-104,-72,-72,-8,-8,-8,-8,0,8,32,56,96,104,96,120,-64,-56,-32,-8,-32,-24,-32,-8,8,8,56,56,104,104,120,120,-56,-56,-8,-8,-24,-24,-8,-8,32,56,48,56,96,120,112,120,-32,-8,-16,-8,-32,-8,-16,-8,56,56,56,56,120,120,120,120,-8,-8,-8,-8,-8,-8,-8,-8,-128,-120,-128,-104,-64,-56,-32,-8,-128,-120,-128,-104,-64,-56,-32,-8,-120,-120,-104,-104,-56,-56,-8,-8,-120,-120,-104,-104,-56,-56,-8,-8,-128,-104,-80,-72,-32,-8,-16,-8,-128,-104,-80,-72,-32,-8,-16,-8,-104,-104,-72,-72,-8,-8,-8,-8,-104,-104,-72,-72,-8,-8,-8,-8,-64,-56,-32,-8,-32,-24,-32,-8,-64,-56,-32,-8,-32,-24,-32,-8,-56,-56,-8,-8,-24,-24,-8,-8,-56,-56,-8,-8,-24,-24,-8,-8,-32,-8,-16,-8,-32,-8,-16,-8,-32,-8,-16,-8,-32,-8,-16,-8,-8,-8,-8,-8,-8,-8,-8,-8,-8,-8,-8,-8,-8,-8,-8,-8};
	/**
	 * Index 0 to 7 gives the mask for that bit within a byte, most significant bit first. The
	 * ninth entry is an empty mask.
	 */
	private static final byte[] bitMasks = {(byte)0x80,0x40,0x20,0x10,0x08,0x04,0x02,0x01,0x0};
	
	private static final DebugContext debugDefault = Debug.getDC("com.selverix.d2e.util.raster.va");
	private static final DebugContext debugScale = Debug.getDC("com.selverix.d2e.util.raster.ScaleRaster.scale240to300");
	
	//==============================================
	/**
	 * Create a RasterScaler object
	 */
	//----------------------------------------------
	public RasterScaler()
	{
		debugDefault.entry();
		debugDefault.exit();
	}

	//==============================================
	/**
	 * Scale a raster, if it is scalable (supports 1 bpp)
	 * 
	 * @param raster The raster to scale
	 * @param edgeName The name of the result raster
	 * @param alignType  the alignType of the result
	 * 
	 * @return The scaled raster (or null if scaling not supported)
	 */
	//----------------------------------------------
	public RasterBase scaleIfSupported(RasterBase raster, String edgeName, RasterBase.AlignType alignType)
	{
		RasterBase result = null;
		// Only 1 bit rasters can be scaled; for any other depth the result is null.
		if (raster.supportsBpp(RasterBase.BPP_ONE_BIT))
		{
			result = scale240to300(raster, edgeName, alignType);
		}
		return result;
	}

	//==============================================
	/**
	 * Scale a single bit per pixel raster from 240dpi to 300dpi
	 *
	 * @param rasterBase The raster to be scaled
	 * @param edgeName The name given to the scaled raster
	 * @param alignType The alignType of the scaled raster
	 * 
	 * @return The scaled raster
	 */
	//----------------------------------------------
	public RasterBase scale240to300(RasterBase rasterBase, String edgeName, RasterBase.AlignType alignType)
	{
		BaseRaster baseRaster = null;
		
		byte[] buf = {0,0,0,0,0};
		byte[] ditherPattern = RasterScaler.ditherPattern;
		byte[] ditherTableA = RasterScaler.ditherTableA;
		byte[] ditherTableB = RasterScaler.ditherTableB;
		
		ScaleBy[] scaleTableY;
		ScaleBy[] scaleTableX;

		debugScale.entry();

		// source image and characteristics
		int srcPixelWidth = rasterBase.getStride();
		int srcRows = rasterBase.getHeight();
		int srcCols = rasterBase.getWidth();
		int srcBytesPerRow = (rasterBase.getWidth() + 7) / 8; //7 for rounding up
		byte[] srcBitmap = (byte[])rasterBase.rotate(RasterBase.ROTATION_NONE);

		// srcImgRows and srcImgCols are not read again below.
		int srcImgRows = srcRows + (((srcRows+2) << 2) >> 4);
		int srcImgCols = srcCols + (((srcCols+2) << 2) >> 4);

		// destination image and characteristics
		int dstRows = (srcRows*300 + 0x78) / 0xf0;
		int dstCols = (srcCols*300 + 0x78) / 0xf0;
		// This is the number of bytes per destination row, rounded up. For example, 300 columns
		// take 38 bytes.
		int dstCols_x2 = ((dstCols + 7) >> 3);
		byte[] dstBitmap = new byte[(dstCols_x2 * dstRows)];

		int dstPtr;

		// 10 spare columns on the scale table take the bits spread past the last column
		scaleTableY = new ScaleBy[dstRows];
		// The spare entries have mask 0, so spreadBits sets no bits through them and the row is
		// left unchanged.
		scaleTableX = new ScaleBy[dstCols+10];

		// An all zero row is read in place of any source row past the end, so the last group of
		// four needs no special case.
		byte[] blankRow = new byte[dstCols_x2];

		int rowCnt;
		// Each destination row gets its own ScaleBy, which records where the row starts in
		// dstBitmap.
		for (rowCnt = 0, dstPtr = 0; rowCnt < dstRows; rowCnt++, dstPtr += dstCols_x2)
			scaleTableY[rowCnt] = new ScaleBy(dstBitmap, dstPtr);
		int colCnt;
		for (colCnt = 0; colCnt < dstCols; colCnt++)
		{
			int dstBytePos = colCnt / 8;
			int dstBitPos = colCnt % 8;
			scaleTableX[colCnt] = new ScaleBy(dstBytePos, bitMasks[dstBitPos]);
		}
		for ( ; colCnt < (dstCols+10); colCnt++)
			scaleTableX[colCnt] = new ScaleBy(buf);
		
		//=======================================
		// every 4 source rows give 5 destination rows:
		// [1st original row]
		// [dither filler between 1st and 2nd original rows]
		// [dither filler between 2nd and 3rd original rows]
		// [dither filler between 3rd and 4th original rows]
		// [4th original row]
		// rows past the end of the source are read as blank
		//---------------------------------------
		int cnt = dstRows; //# rows to dither
		int srcSize = srcPixelWidth * srcRows;
		int dstRow = 0;
		// Each pass uses 4 source rows and writes up to 5 destination rows. The row count check
		// after each part stops the loop once dstRows is reached, even in the middle of a group.
		for (int lineStart = 0; lineStart < srcSize; lineStart += (srcPixelWidth << 2))
		{
			//--------------
			//  1st original row
			//--------------
			colCnt = 0;
			for (int srcPtr = lineStart, srcEnd = lineStart + srcBytesPerRow; srcPtr < srcEnd; srcPtr++)
			{
				int srcByte = srcBitmap[srcPtr];
				// first 4 bits
				int scanDouble = ditherPattern[(srcByte & 0xF0) >> 4];  // scanDouble
				// Each source nibble becomes 5 destination bits, so colCnt moves on by 5 for every
				// 4 source pixels.
				colCnt = scaleTableY[dstRow].spreadBits((byte)scanDouble, scaleTableX, colCnt);
				
				// last 4 bits
				scanDouble = ditherPattern[srcByte & 0x0F];  // scanDouble
				colCnt = scaleTableY[dstRow].spreadBits((byte)scanDouble, scaleTableX, colCnt);
			}
			if (++dstRow >= cnt) //enough rows processed
				break;

			//--------------
			//  dither filler between 1st and 2nd original rows
			//--------------
			colCnt = 0;
			int srcRowPtr = lineStart;
			int srcRowPtr2 = lineStart + srcPixelWidth;
			byte[] srcBuffer = srcBitmap;
			byte[] srcBuffer2 = srcBitmap;
			if (srcRowPtr2 >= srcSize)
			{
				srcBuffer2 = blankRow;
				srcRowPtr2 = 0;
			}

			for (int srcEnd = srcRowPtr + srcBytesPerRow; srcRowPtr < srcEnd; srcRowPtr++, srcRowPtr2++)
			{
				// The high nibble of the upper row and the high nibble of the lower row together
				// form an 8 bit index into the table.
				int scanDouble = ditherTableA[(srcBuffer[srcRowPtr] & 0xF0) | ((srcBuffer2[srcRowPtr2] & 0xF0) >> 4)];
				// first 4 bits
				colCnt = scaleTableY[dstRow].spreadBits((byte)scanDouble, scaleTableX, colCnt);
				
				scanDouble = ditherTableA[((srcBuffer[srcRowPtr] & 0x0F) << 4) | (srcBuffer2[srcRowPtr2] & 0x0F)];
				// last 4 bits
				colCnt = scaleTableY[dstRow].spreadBits((byte)scanDouble, scaleTableX, colCnt);
			}
			if (++dstRow >= cnt) //enough rows processed
				break;
			
			//--------------
			//  dither filler between 2nd and 3rd original rows
			//--------------
			colCnt = 0;
			srcRowPtr = lineStart + srcPixelWidth;
			srcRowPtr2 = srcRowPtr + srcPixelWidth;
			srcBuffer = srcBitmap;
			srcBuffer2 = srcBitmap;
			if (srcRowPtr >= srcSize)
			{
				srcBuffer = blankRow;
				srcRowPtr = 0;
			}
			if (srcRowPtr2 >= srcSize)
			{
				srcBuffer2 = blankRow;
				srcRowPtr2 = 0;
			}

			for (int srcEnd = srcRowPtr + srcBytesPerRow; srcRowPtr < srcEnd; srcRowPtr++, srcRowPtr2++)
			{
				int scanDouble = ditherTableB[(srcBuffer[srcRowPtr] & 0xF0) | ((srcBuffer2[srcRowPtr2] & 0xF0) >> 4)];
				// first 4 bits
				colCnt = scaleTableY[dstRow].spreadBits((byte)scanDouble, scaleTableX, colCnt);
				
				scanDouble = ditherTableB[((srcBuffer[srcRowPtr] & 0x0F) << 4) | (srcBuffer2[srcRowPtr2] & 0x0F)];
				// last 4 bits
				colCnt = scaleTableY[dstRow].spreadBits((byte)scanDouble, scaleTableX, colCnt);
			}
			if (++dstRow >= cnt) //enough rows processed
				break;
			
			//--------------
			//  dither filler between 3rd and 4th original rows
			//--------------
			colCnt = 0;
			srcRowPtr = lineStart + srcPixelWidth * 2;
			srcRowPtr2 = lineStart + srcPixelWidth * 3;
			srcBuffer = srcBitmap;
			srcBuffer2 = srcBitmap;
			if (srcRowPtr >= srcSize)
			{
				srcBuffer = blankRow;
				srcRowPtr = 0;
			}
			if (srcRowPtr2 >= srcSize)
			{
				srcBuffer2 = blankRow;
				srcRowPtr2 = 0;
			}

			for (int srcEnd = srcRowPtr + srcBytesPerRow; srcRowPtr < srcEnd; srcRowPtr++, srcRowPtr2++)
			{
				// The nibbles are swapped here compared with the first filler, so the same table
				// is read with the rows in the opposite order.
				int scanDouble = ditherTableA[((srcBuffer[srcRowPtr] & 0xF0) >> 4) | (srcBuffer2[srcRowPtr2] & 0xF0)];
				// first 4 bits
				colCnt = scaleTableY[dstRow].spreadBits((byte)scanDouble, scaleTableX, colCnt);
				
				scanDouble = ditherTableA[(srcBuffer[srcRowPtr] & 0x0F) | ((srcBuffer2[srcRowPtr2] & 0x0F) << 4)];
				// last 4 bits
				colCnt = scaleTableY[dstRow].spreadBits((byte)scanDouble, scaleTableX, colCnt);
			}
			if (++dstRow >= cnt) //enough rows processed
				break;
			
			//--------------
			//  4th original row
			//--------------
			colCnt = 0;
			srcRowPtr = lineStart + srcPixelWidth * 3;
			srcBuffer = srcBitmap;
			if (srcRowPtr >= srcSize)
			{
				srcBuffer = blankRow;
				srcRowPtr = 0;
			}

			for (int srcEnd = srcRowPtr + srcBytesPerRow; srcRowPtr < srcEnd; srcRowPtr++)
			{
				// first 4 bits
				int scanDouble = ditherPattern[(srcBuffer[srcRowPtr] & 0xF0) >> 4];
				colCnt = scaleTableY[dstRow].spreadBits((byte)scanDouble, scaleTableX, colCnt);
				// last 4 bits
				scanDouble = ditherPattern[srcBuffer[srcRowPtr] & 0x0F];
				colCnt = scaleTableY[dstRow].spreadBits((byte)scanDouble, scaleTableX, colCnt);
			}
			if (++dstRow >= cnt) //enough rows processed
				break;
		}
		// The result is built with the caller's alignType and dstCols as its width. Its rows are
		// dstCols_x2 bytes apart.
		baseRaster = new BaseRaster(dstCols, dstRows, dstBitmap, alignType, edgeName, 0, false);

		debugScale.exit();
		return baseRaster;
	}

	//=============================================
	/**
	 * Copy one row of 1 bit pixels, stepping through the source by the given per-pixel steps
	 * 
	 * @return The destination offset after the last full byte written
	 */
	//---------------------------------------------
	private int scaleRow(byte[] src, int srcOffset, byte[] dst, int dstOffset, int width, int[] xSteps)
	{
		int srcBit = 0;
		int stepIdx = 0;
		try
		{
			for ( ; width >= 8; width -= 8)
			{
				byte b = 0;
				for (int mask = 128; mask > 0; mask >>= 1)
				{
					if ((src[srcOffset + (srcBit >> 3)] & (byte)(128 >> (srcBit & 7))) != 0)
						b |= (byte)(mask & 0xff);
					srcBit += xSteps[stepIdx++];
				}
				dst[dstOffset++] = b;
			}
			if (width != 0)
			{
				// remaining pixels of a partial last byte
				byte b = 0;
				int tailMask = 128;
				while (true)
				{
					int remaining = width;
					width = remaining - 1;
					if (remaining <= 0)
					{
						dst[dstOffset] = b;
						return dstOffset;
					}
					if ((src[srcOffset + (srcBit >> 3)] & 128 >> (srcBit & 7)) != 0)
						b |= tailMask;
					srcBit += xSteps[stepIdx++];
					tailMask >>= 1;
				}
			}
			return dstOffset;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return dstOffset;
	}

	//=============================================
	//=============================================
	//---------------------------------------------
	public class ScaleBy
	{
		byte[] bitmap;
		int dstBmapPtr;
		int dstBytePos;
		byte mask;
		int Ltr;

		public ScaleBy()
		{
			this.bitmap = null;
			this.dstBmapPtr = 0;
			this.dstBytePos = 0;
			this.mask = 0;
			Ltr = 0;
		}

		public ScaleBy(byte[] bitmap, int stride)
		{
			this.bitmap = bitmap;
			this.dstBmapPtr = stride;
			this.dstBytePos = 0;
			this.mask = 0;
			Ltr = 0;
		}

		public ScaleBy(int dstBytePos, byte mask)
		{
			this.bitmap = null;
			this.dstBmapPtr = 0;
			this.dstBytePos = dstBytePos;
			this.mask = mask;
			this.Ltr = 0;
		}

		public ScaleBy(byte[] bitmap)
		{
			this.bitmap = bitmap;
			this.dstBmapPtr = 0;
			this.dstBytePos = 0;
			this.mask = 0;
			this.Ltr = 0;
		}

		public ScaleBy(byte[] bitmap, int dstBmapPtr, int dstBytePos, byte mask)
		{
			this.bitmap = bitmap;
			this.dstBmapPtr = dstBmapPtr;
			this.dstBytePos = dstBytePos;
			this.mask = mask;
			this.Ltr = 0;
		}

		public ScaleBy(byte[] bitmap, int dstLine, int dstBytePos, byte mask, int Ltr)
		{
			this.bitmap = bitmap;
			this.dstBmapPtr = dstLine;
			this.dstBytePos = dstBytePos;
			this.mask = mask;
			this.Ltr = Ltr;
		}

		/**
		 * Writes the top 5 bits of ds into this row, starting at column colCnt, and returns the
		 * column after them. Bits are only ever set, so rows must start out zero.
		 */
		public int spreadBits(byte ds, ScaleBy[] scaleBy, int colCnt)

		{
			int cnt = 0;

			if ((ds & 0x80) != 0)

				bitmap[dstBmapPtr + scaleBy[colCnt].dstBytePos] |= scaleBy[colCnt].mask;
			colCnt++;
			if ((ds & 0x40) != 0)

				bitmap[dstBmapPtr + scaleBy[colCnt].dstBytePos] |= scaleBy[colCnt].mask;
			colCnt++;
			if ((ds & 0x20) != 0)

				bitmap[dstBmapPtr + scaleBy[colCnt].dstBytePos] |= scaleBy[colCnt].mask;
			colCnt++;
			if ((ds & 0x10) != 0)

				bitmap[dstBmapPtr + scaleBy[colCnt].dstBytePos] |= scaleBy[colCnt].mask;
			colCnt++;
			if ((ds & 0x08) != 0)

				bitmap[dstBmapPtr + scaleBy[colCnt].dstBytePos] |= scaleBy[colCnt].mask;
			colCnt++;
			return(colCnt);
		}
	}
	
	//==============================================
	/**
	 * Scale a raster to a different resolution
	 * 
	 * @param sourceRaster The raster to scale
	 * @param targetRasterSize  The size of the desired raster
	 * @param edgeName  The name to be given to the new raster
	 * @param bitsPerPixel The bits per pixel for the new raster
	 * 
	 * @return The new BaseRaster object (or null if the source is not 1 bit per pixel)
	 */
	//----------------------------------------------
	public RasterBase scaleTo(RasterBase sourceRaster, Rectangle targetRasterSize, String edgeName, int bitsPerPixel)
	{
		// source raster data and width and height
		int srcHt = sourceRaster.getHeight();
		int srcWd = sourceRaster.getWidth();
		Object vaData = sourceRaster.rotate(RasterBase.ROTATION_NONE);
		
		// target raster size
		int dstWd = targetRasterSize.width;
		int dstHt = targetRasterSize.height;
		
		int cnt = dstHt;
		BaseRaster newRaster = null;
		int Sy_v = 0;
		int dbmpPtr = 0, vaPtr = 0;
		
		int srcStride = sourceRaster.getStride();
		// Each target row is the packed width rounded up to a multiple of alignBytes.
		int alignBytes= sourceRaster.getAlignType().getAlignBits() >> 3;
		int packedTrgtBpl = (dstWd*bitsPerPixel+7)/8;
		int trgtBpl = ((packedTrgtBpl + alignBytes - 1) / alignBytes) * alignBytes;
		byte[] dbmp = new byte[(dstHt * trgtBpl)];

		// source steps per target column and per target row
		int[] sPx = new int[dstWd+1];
		int[] sPy = new int[dstHt+1];
		// These are cumulative source positions, later turned into per pixel steps. A source width
		// of 10 scaled to 4 gives positions 0, 2, 5, 7, 10 and steps 2, 3, 2, 3. A dstWd or dstHt
		// of 0 would divide by zero.
		for (int ii = 0; ii <= dstWd; ii++)
			sPx[ii] = ((ii * srcWd) / dstWd);
		for (int ii = 0; ii <= dstHt; ii++)
			sPy[ii] = ((ii * srcHt) / dstHt);
		for (int ii = 0; ii < dstWd; ii++)
			sPx[ii] = (sPx[ii + 1] - sPx[ii]);
		for (int ii = 0; ii < dstHt; ii++)
			sPy[ii] = (sPy[ii + 1] - sPy[ii]);
		// Only 1 bit data is scaled; otherwise the result is null, although dbmp has already been
		// allocated.
		if (sourceRaster.supportsBpp(RasterBase.BPP_ONE_BIT))
		{
			while (cnt-- > 0)
			{
				scaleRow((byte[])vaData, vaPtr, dbmp, dbmpPtr, dstWd, sPx);
				dbmpPtr += trgtBpl;
				// Moves down by as many source rows as the step for this target row.
				vaPtr += srcStride * sPy[Sy_v++];
			}
			newRaster = new BaseRaster(dstWd, dstHt, dbmp, sourceRaster.getAlignType(), edgeName, 0, false);
		}
		return newRaster;
	}
}
