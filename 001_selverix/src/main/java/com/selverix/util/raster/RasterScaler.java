/*
 * Scales packed 1-bit rasters and 3-byte RGB pixel arrays. The two 240-to-300 methods enlarge a
 * 1-bit raster by 5/4 in each direction: each 4-pixel nibble becomes 5 bits through nibbleExpand,
 * and each group of 4 source lines becomes 5 destination lines, the inner three built from two
 * neighbouring source lines through the 256-entry pair tables. scale240to300Lookup sets
 * destination bits one column at a time through ScaleBy entries, while scale240to300Writer packs
 * the same table values line by line with five FiveBitWriter instances. scaleByRatio and
 * resampleTo pick source pixels by integer step tables through resampleRow, and scaleRgbBytes
 * scales RGB bytes with Java 2D.
 */
package com.selverix.util.raster;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferInt;
import java.awt.image.PixelInterleavedSampleModel;
import java.awt.image.Raster;

public class RasterScaler {

	/**
	 * Indexed by one 4-bit nibble (0 to 15); only the top five bits (mask 0xf8) of an entry are
	 * read, as the five destination pixels that replace the nibble's four source pixels.
	 */
	private static final byte[] nibbleExpand = {0, 8, 0x30, 0x38, 0x60, 0x68, 0x70, 0x78,
		(byte)0x80, (byte)0x88, (byte)0xb0, (byte)0xb8, (byte)0xe0,
		(byte)0xe8, (byte)0xf0, (byte)0xf8
	};

	private static final byte[] pairDither =
	new byte[] {
		0, 8, 0x10, 0x18, 0x40, 0x48, 0x70, 0x78, (byte)0x80, (byte)0x88,
		(byte)0x90, (byte)0x98, (byte)0xc0, (byte)0xc8, (byte)0xf0, (byte)0xf8,
		0, 8, 0x10, 0x18, 0x40, 0x48, 0x70, 0x78, (byte)0x80, (byte)0x88,
		(byte)0x90, (byte)0x98, (byte)0xc0, (byte)0xc8, (byte)0xf0, (byte)0xf8,
		0, 8, 0x30, 0x38, 0x60, 0x68, 0x70, 0x78, (byte)0x80, (byte)0x88,
		(byte)0xb0, (byte)0xb8, (byte)0xe0, (byte)0xe8, (byte)0xf0, (byte)0xf8,
		0, 8, 0x30, 0x38, 0x60, 0x68, 0x70, 0x78, (byte)0x80, (byte)0x88,
		(byte)0xb0, (byte)0xb8, (byte)0xe0, (byte)0xe8, (byte)0xf0, (byte)0xf8,
		0, 8, 0x30, 0x38, 0x60, 0x68, 0x70, 0x78, (byte)0x80, (byte)0x88,
		(byte)0xb0, (byte)0xb8, (byte)0xe0, (byte)0xe8, (byte)0xf0, (byte)0xf8,
		0, 8, 0x30, 0x38, 0x60, 0x68, 0x70, 0x78, (byte)0x80, (byte)0x88,
		(byte)0xb0, (byte)0xb8, (byte)0xe0, (byte)0xe8, (byte)0xf0, (byte)0xf8,
		0, 8, 0x30, 0x38, 0x60, 0x68, 0x70, 0x78, (byte)0x80, (byte)0x88,
		(byte)0xb0, (byte)0xb8, (byte)0xe0, (byte)0xe8, (byte)0xf0, (byte)0xf8,
		0, 8, 0x30, 0x38, 0x60, 0x68, 0x70, 0x78, (byte)0x80, (byte)0x88,
		(byte)0xb0, (byte)0xb8, (byte)0xe0, (byte)0xe8, (byte)0xf0, (byte)0xf8,
		0, 8, 0x10, 0x18, 0x40, 0x48, 0x70, 0x78, (byte)0x80, (byte)0x88,
		(byte)0x90, (byte)0x98, (byte)0xc0, (byte)0xc8, (byte)0xf0, (byte)0xf8,
		0, 8, 0x10, 0x18, 0x40, 0x48, 0x70, 0x78, (byte)0x80, (byte)0x88,
		(byte)0x90, (byte)0x98, (byte)0xc0, (byte)0xc8, (byte)0xf0, (byte)0xf8,
		0, 8, 0x30, 0x38, 0x60, 0x68, 0x70, 0x78, (byte)0x80, (byte)0x88,
		(byte)0xb0, (byte)0xb8, (byte)0xe0, (byte)0xe8, (byte)0xf0, (byte)0xf8,
		0, 8, 0x30, 0x38, 0x60, 0x68, 0x70, 0x78, (byte)0x80, (byte)0x88,
		(byte)0xb0, (byte)0xb8, (byte)0xe0, (byte)0xe8, (byte)0xf0, (byte)0xf8,
		0, 8, 0x30, 0x38, 0x60, 0x68, 0x70, 0x78, (byte)0x80, (byte)0x88,
		(byte)0xb0, (byte)0xb8, (byte)0xe0, (byte)0xe8, (byte)0xf0, (byte)0xf8,
		0, 8, 0x30, 0x38, 0x60, 0x68, 0x70, 0x78, (byte)0x80, (byte)0x88,
		(byte)0xb0, (byte)0xb8, (byte)0xe0, (byte)0xe8, (byte)0xf0, (byte)0xf8,
		0, 8, 0x30, 0x38, 0x60, 0x68, 0x70, 0x78, (byte)0x80, (byte)0x88,
		(byte)0xb0, (byte)0xb8, (byte)0xe0, (byte)0xe8, (byte)0xf0, (byte)0xf8,
		0, 8, 0x30, 0x38, 0x60, 0x68, 0x70, 0x78, (byte)0x80, (byte)0x88,
		(byte)0xb0, (byte)0xb8, (byte)0xe0, (byte)0xe8, (byte)0xf0, (byte)0xf8
	};

	private static final byte[] pairSpread =
	{0, 8, 0, 24, 0, 8, 32, 56, (byte)0x80, (byte)0x88, (byte)0x80,
		(byte)0x98, (byte)0xc0, (byte)0xc8, (byte)0xe0, (byte)0xf8,
		8, 8, 24, 24, 8, 8, 56, 56, (byte)0x88, (byte)0x88, (byte)0x98,
		(byte)0x98, (byte)0xc8, (byte)0xc8, (byte)0xf8, (byte)0xf8,
		0, 24, 0x30, 0x38, 32, 56, 48, 56, (byte)0x80, (byte)0x98, (byte)0xb0,
		(byte)0xb8, (byte)0xe0, (byte)0xf8, (byte)0xf0, (byte)0xf8,
		24, 24, 56, 56, 56, 56, 56, 56, (byte)0x98, (byte)0x98, (byte)0xb8,
		(byte)0xb8, (byte)0xf8, (byte)0xf8, (byte)0xf8, (byte)0xf8,
		0, 8, 32, 56, 96, 104, 96, 120, (byte)0xc0, (byte)0xc8, (byte)0xe0,
		(byte)0xf8, (byte)0xe0, (byte)0xe8, (byte)0xe0, (byte)0xf8,
		8, 8, 56, 56, 104, 104, 120, 120, (byte)0xc8, (byte)0xc8, (byte)0xf8,
		(byte)0xf8, (byte)0xe8, (byte)0xe8, (byte)0xf8, (byte)0xf8,
		32, 56, 0x30, 56, 96, 120, 112, 120, (byte)0xe0, (byte)0xf8, (byte)0xf0,
		(byte)0xf8, (byte)0xe0, (byte)0xf8, (byte)0xf0, (byte)0xf8,
		56, 56, 56, 56, 120, 120, 120, 120, (byte)0xf8, (byte)0xf8, (byte)0xf8,
		(byte)0xf8, (byte)0xf8, (byte)0xf8, (byte)0xf8, (byte)0xf8,
		(byte)0x80, (byte)0x88, (byte)0x80, (byte)0x98, (byte)0xc0, (byte)0xc8,
		(byte)0xe0, (byte)0xf8, (byte)0x80, (byte)0x88, (byte)0x80, (byte)0x98,
		(byte)0xc0, (byte)0xc8, (byte)0xe0, (byte)0xf8,
		(byte)0x88, (byte)0x88, (byte)0x98, (byte)0x98, (byte)0xc8, (byte)0xc8,
		(byte)0xf8, (byte)0xf8, (byte)0x88, (byte)0x88, (byte)0x98, (byte)0x98,
		(byte)0xc8, (byte)0xc8, (byte)0xf8, (byte)0xf8,
		(byte)0x80, (byte)0x98, (byte)0xb0, (byte)0xb8, (byte)0xe0, (byte)0xf8,
		(byte)0xf0, (byte)0xf8, (byte)0x80, (byte)0x98, (byte)0xb0, (byte)0xb8,
		(byte)0xe0, (byte)0xf8, (byte)0xf0, (byte)0xf8,
		(byte)0x98, (byte)0x98, (byte)0xb8, (byte)0xb8, (byte)0xf8, (byte)0xf8,
		(byte)0xf8, (byte)0xf8, (byte)0x98, (byte)0x98, (byte)0xb8, (byte)0xb8,
		(byte)0xf8, (byte)0xf8, (byte)0xf8, (byte)0xf8,
		(byte)0xc0, (byte)0xc8, (byte)0xe0, (byte)0xf8, (byte)0xe0, (byte)0xe8,
		(byte)0xe0, (byte)0xf8, (byte)0xc0, (byte)0xc8, (byte)0xe0, (byte)0xf8,
		(byte)0xe0, (byte)0xe8, (byte)0xe0, (byte)0xf8,
		(byte)0xc8, (byte)0xc8, (byte)0xf8, (byte)0xf8, (byte)0xe8, (byte)0xe8,
		(byte)0xf8, (byte)0xf8, (byte)0xc8, (byte)0xc8, (byte)0xf8, (byte)0xf8,
		(byte)0xe8, (byte)0xe8, (byte)0xf8, (byte)0xf8,
		(byte)0xe0, (byte)0xf8, (byte)0xf0, (byte)0xf8, (byte)0xe0, (byte)0xf8,
		(byte)0xf0, (byte)0xf8, (byte)0xe0, (byte)0xf8, (byte)0xf0, (byte)0xf8,
		(byte)0xe0, (byte)0xf8, (byte)0xf0, (byte)0xf8,
		(byte)0xf8, (byte)0xf8, (byte)0xf8, (byte)0xf8, (byte)0xf8, (byte)0xf8,
		(byte)0xf8, (byte)0xf8, (byte)0xf8, (byte)0xf8, (byte)0xf8, (byte)0xf8,
		(byte)0xf8, (byte)0xf8, (byte)0xf8, (byte)0xf8
	};

	/**
	 * Entry k is the mask of pixel k in a byte, most significant bit first; the column table reads
	 * entries 0 to 7 through column % 8.
	 */
	private static final byte[] bitMasks = {(byte)0x80, 0x40, 0x20, 0x10, 8, 4, 2, 1, 0};

	/**
	 * debug traces only the constructor; scaleDebug guards the logging and dumps in both
	 * 240-to-300 methods.
	 */
	private static final DebugContext debug = Debug.getDC("com.selverix.d2e.util.raster.va");
	private static final DebugContext scaleDebug
	= Debug.getDC("com.selverix.d2e.util.raster.ScaleRaster.scale240to300");


	public RasterScaler () {
		debug.entry();
		debug.exit();
	}

	//vvvvvvvvvv Raster functions vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv
	public BaseRaster scale240to300Lookup (BaseRaster source, String name, BaseRaster.AlignType align) {
		// Returns a new raster scaled by 300/240 in both directions, in alignment align;
		// destination bits are only ever ORed in, so the freshly allocated, zeroed destBytes is
		// required.
		byte [] destBytes = null;

		// setBits reads only a column entry's index and mask, so the padding entries built from
		// this array act as index 0 with mask 0.
		byte [] allZero = new byte [] {0, 0, 0, 0, 0};
		byte [] expandNybl = nibbleExpand;
		byte [] xpinv = pairDither;
		byte [] xsprd = pairSpread;
		byte fiveBit = 0;

		final DebugContext dbm = scaleDebug;
		dbm.entry();

		// The level 20 source dump is reached only when level 9 is also enabled.
		if (dbm.isEnabled(9)) {
			dbm.log(9, "240to300 scale of " + source.toString());
			if (dbm.isEnabled(20)) {
				dbm.log(20, source.dump().toString());
			}
		}

		int sourceWidthBytes = source.getBytesPerLine();
		int sourceNumberLines = source.getHeight();
		int sourceNumberColumns = source.getWidth();
		// sourceWidthBytes is the stored line pitch and can exceed sourceUnitLen, the bytes
		// holding the width's pixels; lines are stepped by the pitch but read for sourceUnitLen
		// bytes.
		int sourceUnitLen = (sourceNumberColumns + 7) / 8;
		byte [] sourceBytes = source.getBytes(source.getAlignType());

		int lineCount = sourceNumberLines + ((sourceNumberLines + 2) << 2 >> 4);
		int pixelCount = sourceNumberColumns + ((sourceNumberColumns + 2) << 2 >> 4);
		// Rounds to nearest with halves going up: 10 lines give (3000 + 120) / 240 = 13 for the
		// exact 12.5, and 5 lines give 6.
		int destNumberLines = (sourceNumberLines * 300 + 120) / 240;
		int destNumberColumns = (sourceNumberColumns * 300 + 120) / 240;

		// Destination lines are packed with no padding, destUnitLen bytes each, which is why the
		// first result below is built as ALIGN_BYTE.
		int destUnitLen = (destNumberColumns + 7) >> 3;
		int destByteLen = destUnitLen * destNumberLines;

		destBytes = new byte [destByteLen];
		ScaleBy[] lineScaler = new ScaleBy [destNumberLines];
		ScaleBy[] colScaler = new ScaleBy [destNumberColumns + 10];
		// all-zero line, read in place of source lines past the end
		byte [] negLine = new byte [destUnitLen];

		// Each line entry carries destBytes and the byte offset where that destination line
		// starts.
		for (int ix = 0; ix < destNumberLines; ix++) {
			lineScaler[ix] = new ScaleBy (destBytes, ix * destUnitLen);
		}
		int mi = 0;
		for (; mi < destNumberColumns; mi++) {
			// Each column entry carries the byte within a line and its bit; column 10 gets index 1
			// and mask bitMasks[2] = 0x20.
			colScaler[mi] = new ScaleBy (mi / 8, bitMasks[mi % 8]);
		}
		// Each source byte yields 10 destination columns, so the last byte's padding bits can
		// produce columns past the width; these entries give them mask 0, which changes nothing.
		for (; mi < destNumberColumns + 10; mi++) {
			colScaler[mi] = new ScaleBy (allZero);
		}


		int destLineIx = 0;
		// baseLineIx is the first offset past the last source line; any source line starting at or
		// beyond it is read from negLine as zero bits.
		int baseLineIx = sourceWidthBytes * sourceNumberLines;
		int idx1 = 0;
		int idx3 = 0;
		int idx4 = 0;
		byte [] upper = sourceBytes;
		byte [] lower = sourceBytes;
		// every 4 source lines give 5 destination lines
		while (idx1 < baseLineIx) {
			int jx = 0;
			for (int ix = idx1; ix < idx1 + sourceUnitLen; ix++) {
				fiveBit = expandNybl[(sourceBytes[ix] & 0xf0) >> 4];
				jx = lineScaler[destLineIx].setBits (fiveBit, colScaler, jx);
				fiveBit = expandNybl[sourceBytes[ix] & 0x0f];
				jx = lineScaler[destLineIx].setBits (fiveBit, colScaler, jx);
			}
			destLineIx++;
			// Stops once the rounded destination height is filled, which can fall inside a group
			// when the source height is not a multiple of 4.
			if (destLineIx >= destNumberLines) {
				break;
			}

			jx = 0;
			idx3 = idx1;
			idx4 = idx1 + sourceWidthBytes;
			upper = sourceBytes;
			lower = sourceBytes;
			if (idx4 >= baseLineIx) {
				lower = negLine;
				idx4 = 0;
			}
			for (int ix = idx1; ix < idx1 + sourceUnitLen; ix++) {
				fiveBit = xpinv[(upper[idx3] & 0xf0) | (lower[idx4] & 0xf0) >> 4];
				jx = lineScaler[destLineIx].setBits (fiveBit, colScaler, jx);
				fiveBit = xpinv[(upper[idx3] & 0x0f) << 4 | lower[idx4] & 0x0f];
				jx = lineScaler[destLineIx].setBits (fiveBit, colScaler, jx);
				idx3++;
				idx4++;
			}
			destLineIx++;
			if (destLineIx >= destNumberLines) {
				break;
			}

			jx = 0;
			idx3 = idx1 + sourceWidthBytes;
			idx4 = idx3 + sourceWidthBytes;
			upper = sourceBytes;
			lower = sourceBytes;
			if (idx3 >= baseLineIx) {
				upper = negLine;
				idx3 = 0;
			}
			if (idx4 >= baseLineIx) {
				lower = negLine;
				idx4 = 0;
			}
			for (int ix = idx1; ix < idx1 + sourceUnitLen; ix++) {
				fiveBit = xsprd[(upper[idx3] & 0xf0) | (lower[idx4] & 0xf0) >> 4];
				jx = lineScaler[destLineIx].setBits (fiveBit, colScaler, jx);
				fiveBit = xsprd[(upper[idx3] & 0x0f) << 4 | lower[idx4] & 0x0f];
				jx = lineScaler[destLineIx].setBits (fiveBit, colScaler, jx);
				idx3++;
				idx4++;
			}
			destLineIx++;
			if (destLineIx >= destNumberLines) {
				break;
			}

			jx = 0;
			idx3 = idx1 + (sourceWidthBytes << 1);
			idx4 = idx3 + sourceWidthBytes;
			upper = sourceBytes;
			lower = sourceBytes;
			if (idx3 >= baseLineIx) {
				upper = negLine;
				idx3 = 0;
			}
			if (idx4 >= baseLineIx) {
				lower = negLine;
				idx4 = 0;
			}
			for (int ix = idx1; ix < idx1 + sourceUnitLen; ix++) {
				fiveBit = xpinv[(upper[idx3] & 0xf0) >> 4 | lower[idx4] & 0xf0];
				jx = lineScaler[destLineIx].setBits (fiveBit, colScaler, jx);
				fiveBit = xpinv[upper[idx3] & 0x0f | (lower[idx4] & 0x0f) << 4];
				jx = lineScaler[destLineIx].setBits (fiveBit, colScaler, jx);
				idx3++;
				idx4++;
			}
			destLineIx++;
			if (destLineIx >= destNumberLines) {
				break;
			}

			jx = 0;
			idx4 = idx1 + sourceWidthBytes * 3;
			upper = sourceBytes;
			if (idx4 >= baseLineIx) {
				upper = negLine;
				idx4 = 0;
			}
			for (int ix = idx4; ix < idx4 + sourceUnitLen; ix++) {
				fiveBit = expandNybl[(upper[ix] & 0xf0) >> 4];
				jx = lineScaler[destLineIx].setBits (fiveBit, colScaler, jx);
				fiveBit = expandNybl[upper[ix] & 0x0f];
				jx = lineScaler[destLineIx].setBits (fiveBit, colScaler, jx);
			}
			destLineIx++;
			if (destLineIx >= destNumberLines) {
				break;
			}

			// Moves to the first byte of the next group of four source lines.
			idx1 += sourceWidthBytes << 2;
		}

		// The bytes are first wrapped as byte-aligned to match how they were packed, then rebuilt
		// from getBytes(align) so the returned raster carries the caller's alignment.
		BaseRaster result =
		new BaseRaster (destNumberColumns, destNumberLines, destBytes, BaseRaster.ALIGN_BYTE, name, 0, false);
		result = new BaseRaster (destNumberColumns, destNumberLines, result.getBytes(align), align, name, 0, false);
		dbm.exit();

		if (dbm.isEnabled(20)) {
			dbm.log(20, result.dump().toString());
		}

		return result;
	}










	public BaseRaster scale240to300Writer (BaseRaster source, String name, BaseRaster.AlignType align) {
		// Uses the same tables, destination size and group layout as scale240to300Lookup, but
		// fills each destination line in order through a FiveBitWriter rather than setting columns
		// one by one.
		byte [] destBytes = null;

		byte [] expandNybl = nibbleExpand;
		byte [] xpinv = pairDither;
		byte [] xsprd = pairSpread;

		final DebugContext dbm = scaleDebug;
		dbm.entry();

		if (dbm.isEnabled(9)) {
			dbm.log(9, "240to300 scale of " + source.toString());
			if (dbm.isEnabled(20)) {
				dbm.log(20, source.dump().toString());
			}
		}

		int sourceWidthBytes = source.getBytesPerLine();
		int sourceNumberLines = source.getHeight();
		int sourceNumberColumns = source.getWidth();
		int sourceUnitLen = (sourceNumberColumns + 7) / 8;
		int idx1 = 0;
		byte [] sourceBytes = source.getBytes(source.getAlignType());

		int byteNumberLines = (sourceNumberLines * 300 + 120) / 240;
		int destNumberColumns = (sourceNumberColumns * 300 + 120) / 240;

		int destUnitLen = (destNumberColumns + 7) / 8;
		int destByteNumberLines = destUnitLen * byteNumberLines;

		// idx1 to idx4 are the starts of the current group's four source lines; idx5 is not a
		// position but the size of a group, four line pitches.
		int idx2 = sourceWidthBytes;
		int idx3 = sourceWidthBytes * 2;
		int idx4 = sourceWidthBytes * 3;
		int idx5 = sourceWidthBytes * 4;

		destBytes = new byte [destByteNumberLines];
		// One writer per destination line of a group; setTarget repoints all five at the next
		// group's lines.
		FiveBitWriter fbw0 = new FiveBitWriter(destUnitLen);
		FiveBitWriter fbw1 = new FiveBitWriter(destUnitLen);
		FiveBitWriter fbw2 = new FiveBitWriter(destUnitLen);
		FiveBitWriter fbw3 = new FiveBitWriter(destUnitLen);
		FiveBitWriter fbw4 = new FiveBitWriter(destUnitLen);

		int lo = 0;
		int lineCount = sourceNumberLines;
		// every 4 source lines give 5 destination lines
		while (lineCount > 0) {
			// fc is the number of source lines in this group, 4 except in a final short group; fc
			// = 4, 3, 2 and 1 produce 5, 4, 3 and 1 destination lines, matching the rounded
			// height, e.g. 3 lines give (900 + 120) / 240 = 4.
			int fc = lineCount < 4 ? lineCount : 4;
			// Targets are set for all five lines even in a short group; the writers beyond the
			// group's output are neither pushed nor flushed, so their positions are not written.
			fbw0.setTarget(destBytes, lo);
			lo += destUnitLen;
			fbw1.setTarget(destBytes, lo);
			lo += destUnitLen;
			fbw2.setTarget(destBytes, lo);
			lo += destUnitLen;
			fbw3.setTarget(destBytes, lo);
			lo += destUnitLen;
			fbw4.setTarget(destBytes, lo);
			lo += destUnitLen;

			byte b0;
			// b1 to b3 restart at 0 in each group, so a line missing from a short group takes part
			// in the pair tables as zero bits.
			byte b1 = 0;
			byte b2 = 0;
			byte b3 = 0;

			for (int ix = 0; ix < sourceUnitLen; ix++) {
				// Fall-through loads only the lines this group has, e.g. fc = 3 reads b2 and b1.
				switch (fc) {
					case 4:
						b3 = sourceBytes[idx4 + ix];
					case 3:
						b2 = sourceBytes[idx3 + ix];
					case 2:
						b1 = sourceBytes[idx2 + ix];
						break;
					case 1:
						break;
				}

				b0 = sourceBytes[idx1 + ix];

				switch (fc) {
					case 4:
						fbw4.pushByte(expandNybl[(b3 & 0xf0) >> 4]);
						fbw4.pushByte(expandNybl[b3 & 0x0f]);
					case 3:
						fbw3.pushByte(xpinv[(b3 & 0xf0) | (b2 & 0xf0) >> 4]);
						fbw3.pushByte(xpinv[(b3 & 0x0f) << 4 | b2 & 0x0f]);
					case 2:
						fbw2.pushByte(xsprd[(b1 & 0xf0) | (b2 & 0xf0) >> 4]);
						fbw2.pushByte(xsprd[(b1 & 0x0f) << 4 | b2 & 0x0f]);
						fbw1.pushByte(xpinv[(b0 & 0xf0) | (b1 & 0xf0) >> 4]);
						fbw1.pushByte(xpinv[(b0 & 0x0f) << 4 | b1 & 0x0f]);
					case 1:
						break;
				}
				fbw0.pushByte(expandNybl[(b0 & 0xf0) >> 4]);
				fbw0.pushByte(expandNybl[b0 & 0x0f]);
			}
			idx1 += idx5;
			idx2 += idx5;
			idx3 += idx5;
			idx4 += idx5;

			// Each writer gets 10 bits per source byte but writes out only every 40 bits, so a
			// leftover must be flushed; sourceUnitLen 3 leaves count 6, and flushPartial writes 4
			// bytes.
			switch (fc) {
				case 4:
					fbw4.flushPartial();
				case 3:
					fbw3.flushPartial();
				case 2:
					fbw2.flushPartial();
					fbw1.flushPartial();
				case 1:
					break;
			}
			fbw0.flushPartial();

			lineCount -= fc;
		}

		// Same two-step construction as in scale240to300Lookup, giving the result the caller's
		// alignment.
		BaseRaster result =
		new BaseRaster (destNumberColumns, byteNumberLines, destBytes, BaseRaster.ALIGN_BYTE, name, 0, false);
		result = new BaseRaster (destNumberColumns, byteNumberLines, result.getBytes(align), align, name, 0, false);
		dbm.exit();

		if (dbm.isEnabled(20)) {
			dbm.log(20, result.dump().toString());
		}

		return result;
	}



	// Packs the top 5 bits of each pushed byte into one destination line.
	private class FiveBitWriter {
		/**
		 * out and pos give the next byte to write; end is pos + stride, the end of the current
		 * line.
		 */
		byte [] out;

		int stride;
		int pos;
		int end;
		/**
		 * count is pushes since the last full 40 bits (0 to 7); acc holds the first 32 of those
		 * bits and tail the last 8.
		 */
		int count;
		int acc;
		int tail;

		private FiveBitWriter(int s) {
			count = 0;
			acc = tail = 0;
			// stride is one destination line in bytes.
			stride = s;
		}

		private void setTarget(byte [] b, int l) {
			out = b;
			pos = l;
			end = pos + stride;
			// count restarts so a new line never continues a partial group; acc needs no reset
			// because the first push assigns it.
			count = 0;
		}

		private void pushByte(byte b) {
			// Only bits 7 to 3 of each byte are kept.
			int p = b & 0xf8;

			// Eight pushes make 40 bits: pushes 1 to 6 land in acc bits 31-27, 26-22, 21-17,
			// 16-12, 11-7 and 6-2; push 7 puts its top two bits in acc bits 1-0 and the other
			// three in tail bits 7-5; push 8 fills tail bits 4-0.
			switch (++ count) {
				case 1:
					acc = p << 24;
					break;
				case 2:
					acc |= p << 19;
					break;
				case 3:
					acc |= p << 14;
					break;
				case 4:
					acc |= p << 9;
					break;
				case 5:
					acc |= p << 4;
					break;
				case 6:
					acc |= p >> 1;
					break;
				case 7:
					acc |= p >> 6;
					tail = (p << 2) & 0xff;
					break;
				case 8:
					tail |= p >> 3;
					count = 0;
					// The 40 bits go out as the four acc bytes, most significant first, then tail.
					out[pos] = (byte) ((acc >> 24) & 0xff);
					pos++;
					out[pos] = (byte) ((acc >> 16) & 0xff);
					pos++;
					out[pos] = (byte) ((acc >> 8) & 0xff);
					pos++;
					out[pos] = (byte) (acc & 0xff);
					pos++;
					// The fifth byte is dropped when it would run past the end of the line.
					if (pos < end) {
						out[pos] = (byte) (tail & 0xff);
						pos++;
					}
					break;
			}
		}

		/**
		 * Writes only the bytes that hold pending bits: byte 0 after 1 push, byte 1 after 2, byte
		 * 2 after 4 and byte 3 after 5, so count 3 (15 bits) writes two bytes.
		 */
		private void flushPartial() {
			if (count > 0 && pos < end) {
				out[pos] = (byte) ((acc >> 24) & 0xff);
				pos++;
				if (count > 1 && pos < end) {
					out[pos] = (byte) ((acc >> 16) & 0xff);
					pos++;
					if (count > 3 && pos < end) {
						out[pos] = (byte) ((acc >> 8) & 0xff);
						pos++;
						if (count > 4 && pos < end) {
							out[pos] = (byte) (acc & 0xff);
							pos++;
							if (count > 7 && pos < end) {
								out[pos] = (byte) (tail  & 0xff);
								pos++;
							}
						}
					}
				}
			}
			count = 0;
		}
	}	// ----- FiveBitWriter -----








	// Samples one row of 1-bit pixels, stepping through the source by the per-pixel steps.
	private int resampleRow (byte [] source, int idx0, byte [] dest, int idx1, int pixelCount, int [] step) {
		// bitPos counts source bits from idx0; each output pixel reads the bit at bitPos, most
		// significant bit first in each byte, then moves bitPos on by that pixel's step, so step 0
		// repeats a pixel and step 2 skips one.
		int stepIx = 0;
		int bitPos = 0;
		int destIx = idx1;

		byte bits = 0;
		int j = 0;

		try {
			while (pixelCount >= 8) {
				bits = 0;
				j = 0x80;
				// k walks the output masks 0x80 down to 1, one per output pixel of the byte.
				for (int k = j; k > 0; k = k >> 1) {
					j = 0x80;
					j = j >> (bitPos & 0x07);
					byte b = source[idx0 + (bitPos >> 3)];
					if ((b & j) != 0) {
						bits |= k;
					}
					// j is reused to hold this pixel's step.
					j = step[stepIx++];
					bitPos += j;
				}
				dest[destIx++] = bits;
				pixelCount -= 8;
			}

			// A remainder under 8 pixels fills one more byte from the top bit down, leaving the
			// low bits 0; 3 pixels can set only 0x80, 0x40 and 0x20.
			if (pixelCount != 0) {
				bits = 0;
				j = 0x80;
				while (pixelCount > 0) {
					if ((source[idx0 + (bitPos >> 3)] & (0x80 >> (bitPos & 0x07))) != 0) {
						bits |= j;
					}
					bitPos += step[stepIx++];
					j = j >> 1;
					pixelCount--;
				}
				dest[destIx] = bits;
			}
		}
		catch (Exception e) {
			// An exception stops the row; it is printed and bytes already written stay in dest.
			e.printStackTrace();
		}
		// destIx is not advanced past a partial last byte, so it points at that byte, or just
		// after the last whole byte when there is none.
		return destIx;
	}

	//^^^^^^^^^^ End Raster Functions ^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^








	//Scales an RGB image (3 bytes per pixel) by captureRes / gridRes,
	//returning a byte array with 3 bytes per output pixel (rgb).
	public byte[] scaleRgbBytes(byte[] bits, int imgW, int imgH, int gridRes, int captureRes){
		// Rounds up: 100 pixels with gridRes 240 and captureRes 300 give ceil(125.0) = 125, and
		// 101 give ceil(126.25) = 127.
		int dstW = (int)Math.ceil((double)(imgW * captureRes) / gridRes);
		int dstH = (int)Math.ceil((double)(imgH * captureRes) / gridRes);

		// Wraps bits as a 3-band interleaved byte raster with no row padding: pixel stride 3, line
		// stride imgW * 3, bands at offsets 0, 1 and 2.
		Raster imgRaster = Raster.createRaster(new PixelInterleavedSampleModel(
				DataBuffer.TYPE_BYTE, imgW, imgH, 3, imgW * 3, new int[]{0, 1, 2}),
				new DataBufferByte(bits, bits.length), null);

		BufferedImage img = new BufferedImage(imgW, imgH, BufferedImage.TYPE_INT_RGB);
		// setData copies the samples into an int-packed RGB image that Graphics2D can draw.
		img.setData(imgRaster);

		//create writable image and scale it up
		BufferedImage bigImg = new BufferedImage(dstW, dstH, BufferedImage.TYPE_INT_RGB);
		Graphics2D g2 = bigImg.createGraphics();
		double scale = (double)captureRes / (double)gridRes;
		// The transform scales the drawing of the unscaled image so it covers the dstW by dstH
		// image.
		g2.scale(scale, scale);
		g2.drawImage(img, 0, 0, null);

		//make rgbBytes from scaled image
		int[] data = ((DataBufferInt)bigImg.getRaster().getDataBuffer()).getData();
		byte[] rgbBytes = new byte[data.length*3];
		int dataInd = 0, byteInd = 0;
		while(dataInd < data.length){
			rgbBytes[byteInd] =  (byte) (data[dataInd] >>> 16);
			rgbBytes[byteInd+1] =  (byte) (data[dataInd] >>> 8);
			rgbBytes[byteInd+2] =  (byte) (data[dataInd]);
			dataInd++;
			byteInd += 3;
		}
		g2.dispose();

		return rgbBytes;
	}

	//Scales a raster by captureRes / gridRes.
	public BaseRaster scaleByRatio(BaseRaster source, int gridRes, int captureRes, String rasterName, int rasterType){
		double scaledWidth = (double)(source.getWidth() * captureRes) / gridRes;
		double scaledHeight = (double)(source.getHeight() * captureRes) / gridRes;
		// The ceil sizes match scaleRgbBytes, e.g. width 101 at 240 to 300 gives 127.
		Rectangle scaledRect = new Rectangle((int)Math.ceil(scaledWidth), (int)Math.ceil(scaledHeight));
		return resampleTo(source, scaledRect, rasterName, rasterType);
	}

	/**
	 * Output pixel j takes source pixel floor(sourceWidth * j / remapWidth), and rows likewise;
	 * type is bits per pixel, and only type 1 fills pixels, any other type returns a zero buffer
	 * of the computed size.
	 */
	public BaseRaster resampleTo (BaseRaster source, Rectangle rect, String name, int type) {

		int sourceHeight = source.getHeight();
		int sourceWidth = source.getWidth();
		byte [] bytes = source.getBytes(source.getAlignType());
		int remapHeight = rect.height;
		int remapWidth = rect.width;

		int outSourceHeight, rj, outSourceWidth, m, i, inRowWidth;

		// outSourceWidth is the source line pitch in bytes, used to step between source rows.
		outSourceWidth = source.getBytesPerLine();
		rj = source.getAlignType().getAlignBits ();
		// rj is reused: first the line alignment mask in bytes, later the line counter.
		rj = (rj >> 3) - 1; // alignment bytes per output line, minus one
		// type bits per pixel, rounded up to bytes: 10 pixels at 1 bit need 2 bytes.
		int outWidth = (remapWidth * type + 7) / 8;
		// Pads the line to the alignment: with 32 alignment bits rj is 3, so 13 bytes become (13 +
		// 3) & ~3 = 16.
		int outLen = (outWidth + rj) & ~rj;
		int outHeight = remapHeight;
		byte [] destBytes = new byte [outLen * outHeight];

		int [] XFade = new int [remapWidth + 1];
		int [] YFade = new int [remapHeight + 1];
		// XFade[j] first holds the source column of output pixel j; YFade holds source rows the
		// same way.
		for (int j = 0; j <= remapWidth; j++) {
			XFade[j] = sourceWidth * j / remapWidth;
		}
		for (i = 0; i <= remapHeight; i++) {
			YFade[i] = sourceHeight * i / remapHeight;
		}

		// turn source positions into per-pixel and per-line steps
		for (i = 0; i < remapWidth; i++) {
			// 5 source columns to 4 give positions 0, 1, 2, 3, 5 and steps 1, 1, 1, 2; the last
			// entry keeps its position and is never read as a step.
			XFade[i] = XFade[i + 1] - XFade[i];
		}
		for (i = 0; i < remapHeight; i++) {
			YFade[i] = YFade[i + 1] - YFade[i];
		}

		switch (type) {
			case 1: // 1 bpp
				// rj counts the output lines left, m indexes YFade, outSourceHeight is the current
				// destination line offset stepping by outLen, and inRowWidth is the source offset
				// moving YFade[m] source lines per output line.
				for (rj = remapHeight, m = 0, outSourceHeight = 0, inRowWidth = 0;
					rj-- > 0;
					outSourceHeight += outLen, inRowWidth += outSourceWidth * YFade[m++]) {
					resampleRow (bytes, inRowWidth, destBytes, outSourceHeight, remapWidth, XFade);
				}
				break;

			default:
				break;
		}
		// The result is tagged with the source's alignment, which outLen was padded to.
		return new BaseRaster (remapWidth, remapHeight, destBytes, source.getAlignType(), name, 0, false);

	}	// ----- resampleTo -----


	/**
	 * In scale240to300Lookup each destination line uses one of these with pixels and offset (the
	 * line start), and each destination column uses one with index (the byte in the line) and
	 * mask.
	 */
	public class ScaleBy {
		byte[] pixels = null;
		int index = 0;
		byte mask = 0;
		int offset = 0;
		int flags = 0;

		public ScaleBy() {
		}

		public ScaleBy(byte[] p) {
			pixels = p;
		}

		public ScaleBy(int ix, byte m) {
			index = ix;
			mask = m;
		}

		public ScaleBy(byte [] p, int o) {
			pixels = p;
			offset = o;
		}

		public ScaleBy(byte [] p, int o, int i, byte m) {
			this(p, o);
			index = i;
			mask = m;
		}

		public ScaleBy(byte [] p, int o, int i, byte m, int f) {
			this(p, o, i, m);
			flags = f;
		}

		/**
		 * Tests bits 0x80 to 0x08 of b, the five destination pixels, and for each set bit ORs the
		 * column entry's mask into pixels[offset + index]; ex moves on by 5 whether or not bits
		 * are set and is returned, so calls chain along a line. With offset 100 and ex 10, bit
		 * 0x80 sets 0x20 in byte 101.
		 */
		public int setBits (byte b, ScaleBy [] lookup, int ex) {
			byte [] p = pixels;
			int i = 0;
			int o = offset;

			if ((b & 0x80) != 0) {
				i = o + lookup[ex].index;
				p[i] |= lookup[ex].mask;
			}
			ex++;

			if ((b & 0x40) != 0) {
				i = o + lookup[ex].index;
				p[i] |= lookup[ex].mask;
			}
			ex++;

			if ((b & 0x20) != 0) {
				i = o + lookup[ex].index;
				p[i] |= lookup[ex].mask;
			}
			ex++;

			if ((b & 0x10) != 0) {
				i = o + lookup[ex].index;
				p[i] |= lookup[ex].mask;
			}
			ex++;

			if ((b & 0x08) != 0) {
				i = o + lookup[ex].index;
				p[i] |= lookup[ex].mask;
			}
			ex++;

			return ex;
		}
	}	// ----- ScaleBy -----

}	// ----- RasterScaler -----
