/*
 * A one-bit-per-pixel raster that other rasters can be drawn into, with support for copying,
 * filling, clearing and pattern tiling. Pixels are packed 32 to an int with the most significant
 * bit as the leftmost pixel, in rows of intsPerRow ints, and every write goes to the array
 * returned by getBits(NO_ROTATION). copyFrom fills in defaults for null arguments and calls
 * copyClipped, which maps coordinates into the rotated source, clips against both rasters and
 * picks one of two word-level copy loops by mode. fillPattern calls copyFrom once per tile, and
 * fillRegion and clearRegion clip a rectangle and then call fillBits.
 */
package com.selverix.util.raster;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Arrays;

 public class WritableMonoColorRaster extends BaseRaster {
     private final static boolean debugEnabled = false;
     public final static DebugContext debugContext;
     public final static DebugContext copyDebug;
     public final static DebugContext fillAreaDebug;
     public final static DebugContext fillPatternDebug;
     public final static DebugContext copySourceCopyDebug;
     public final static DebugContext copySourceOrDebug;
     /**
      * Fill direction codes tested by fillPattern. They reuse the values 0 and 1 of the copy codes
      * below, so each family only has meaning in its own test.
      */
     private final static byte fillTopLeftMode = 0x0000;
     private final static byte fillBottomLeftMode = 0x0001;
     /**
      * Copy codes switched on in copyClipped. The opaque code leads to copyBitsSourceOr, which
      * assigns whole destination words, and the transparent code leads to copyBitsSourceCopy,
      * which ORs source bits into the destination.
      */
     private final static byte copyOpaqueMode = 0x0000;
     private final static byte copyTransparentMode = 0x0001;
     /**
      * These objects wrap the codes above. A null copy mode behaves like transparentCopyMode and a
      * null fill mode like topLeftFillMode.
      */
     public final static CopyMode transparentCopyMode = new CopyMode("Transparent", copyTransparentMode);
     public final static CopyMode opaqueCopyMode = new CopyMode("Opaque", copyOpaqueMode);
     public final static FillMode topLeftFillMode = new FillMode("TopLeft", fillTopLeftMode);
     public final static FillMode bottomLeftFillMode = new FillMode("BottomLeft", fillBottomLeftMode);

     /**
      * Creates a monochrome raster of the given size. Every drawing method below writes into its
      * unrotated bit array.
      */
     public  WritableMonoColorRaster(int width, int height, String name) {
         super(width, height, null, BaseRaster.MONOCHROME, name, 0, false);
         DebugContext dc = copyDebug;
     }

     /**
      * A null srcRect copies the whole source and a null dstTopLeft places it at (0,0). srcRect is
      * given in the source's unrotated coordinates, and copyClipped maps it for the rotation.
      */
     public  void copyFrom(BaseRaster src, Point dstTopLeft, Rectangle srcRect, BaseRaster.RotationType rotType, CopyMode mode) {
         DebugContext dc = copyDebug;
         int srcX;
         int srcY;
         int srcW;
         int srcH;
         if (srcRect == null) {
             srcX = 0;
             srcY = 0;
             srcW = src.getWidth();
             srcH = src.getHeight();
         } else {
             srcX = srcRect.x;
             srcY = srcRect.y;
             srcW = srcRect.width;
             srcH = srcRect.height;
         }
 
         int dstX;
         int dstY;
         if (dstTopLeft == null) {
             dstX = 0;
             dstY = 0;
         } else {
             dstX = dstTopLeft.x;
             dstY = dstTopLeft.y;
         }
 
         copyClipped(src, dstX, dstY, srcX, srcY, srcW, srcH, rotType, mode);
     }
     /**
      * Works on local copies of the arguments: it remaps the source rectangle into the rotated
      * bits, trims the span to this raster and to non-negative source offsets, and returns quietly
      * when nothing is left.
      */
     public  void copyClipped(BaseRaster src, int dstX, int dstY, int srcX, int srcY, int srcW, int srcH, BaseRaster.RotationType rotType, CopyMode mode) {
         int x0 = dstX;
         int y0 = dstY;
         int sx0 = srcX;
         int sy0 = srcY;
         int w0 = srcW;
         int h0 = srcH;
         DebugContext dc = copyDebug;
         // srcWidth starts as the unrotated width. It is replaced for quarter turns because the
         // row stride of the rotated bits follows the rotated width.
         int[] srcBits = src.getBits(rotType);
         int srcWidth = src.getWidth();
         if (rotType != null)
             switch (rotType.getAngle()) {
                 // Width and height swap, and the old y becomes x. With a 100x40 source and rect
                 // (10,5,20,8), this gives w0=8, h0=20, sy0=10, sx0=40-(5+8)=27, and a row width
                 // of 40.
                 case 90:
                     int tmp = h0;
                     h0 = w0;
                     w0 = tmp;
                     tmp = sy0;
                     sy0 = sx0;
                     sx0 = src.getHeight() - (tmp + w0);
                     srcWidth = src.getHeight();
                     break;
                 // The same 100x40 source and rect (10,5,20,8) give w0=8, h0=20, sx0=5 and
                 // sy0=100-(10+20)=70.
                 case 270:
                     tmp = h0;
                     h0 = w0;
                     w0 = tmp;
                     tmp = sy0;
                     sy0 = src.getWidth() - (sx0 + h0);
                     sx0 = tmp;
                     srcWidth = src.getHeight();
                     break;
                 // A half turn mirrors both origins: rect (10,5,20,8) on 100x40 starts at (100-30,
                 // 40-13) = (70,27).
                 case 180:
                     sx0 = src.getWidth() - (sx0 + w0);
                     sy0 = src.getHeight() - (sy0 + h0);
                     break;
             }
 
         // Clips the destination. With x0=-4, w0=200 and rasterWidth 100, the width is first cut
         // to 104, then the negative start takes 4 more pixels, leaving w0=100 and sx0 moved 4
         // pixels right.
         if (x0 > rasterWidth) x0 = rasterWidth;
         if (y0 > rasterHeight) y0 = rasterHeight;
         if (x0 + w0 > rasterWidth) w0 = rasterWidth - x0;
         if (y0 + h0 > rasterHeight) h0 = rasterHeight - y0;
         if (x0 < 0) {
             w0 += x0;
             sx0 -= x0;
             x0 = 0;
         }
         if (y0 < 0) {
             h0 += y0;
             sy0 -= y0;
             y0 = 0;
         }
         // A negative source origin, which the rotation mapping can produce, shortens the span
         // without moving the destination.
         if (sx0 < 0) {
             w0 += sx0;
             sx0 = 0;
         }
         if (sy0 < 0) {
             h0 += sy0;
             sy0 = 0;
         }
         // A fully clipped copy touches nothing.
         if ((w0 <= 0) || (h0 <= 0)) return;
         // Source rows are taken as padded to whole ints; a 40-pixel row spans 2 ints.
         int srcRowIntCount = (srcWidth + 31) / 32;
         byte mod = (mode != null) ? mode.getValue() : copyTransparentMode;
         switch (mod) {
             case copyOpaqueMode:
                 copyBitsSourceOr(srcBits, sx0, sy0, w0, h0, x0, y0, srcRowIntCount);
                 break;
             case copyTransparentMode:
                 copyBitsSourceCopy(srcBits, sx0, sy0, w0, h0, x0, y0, srcRowIntCount);
                 break;
         }
     }

     /**
      * The pixels as bytes in the given format. EXPORT_FORMAT turns a raster built in scan order
      * into page order, a quarter turn counterclockwise: the bytes then hold a raster as wide as
      * this one is high.
      */
     public  byte[] toByteArray(BaseRaster.AlignType format) {
         if (format == EXPORT_FORMAT)
             return rotate(270).getBytes(ALIGN_BYTE);
         return getBytes(format);
     }

     /**
      * Drops every cached derived image before the bits change. A null rectangle zeroes the whole
      * array, row padding included.
      */
     public  void clearRegion(Rectangle r) {
         cacheValid = false;
         cachedImage = null;
         cachedRotated90 = null;
         cachedRotated180 = null;
         cachedRotated270 = null;
         cachedScaled = null;
         cachedMask = null;
         int[] buf = getBits(NO_ROTATION);
 
         if (r == null) {
             Arrays.fill(buf, 0);
             return;
         }
 
         int x0 = r.x;
         int y0 = r.y;
         int w0 = r.width;
         int h0 = r.height;
         // A negative origin shrinks the size, floored at 0, before the right and bottom edges are
         // trimmed. For example, (-10,0,30,5) becomes (0,0,20,5), and on a 100-wide raster
         // (90,0,30,5) becomes width 10.
         if (x0 < 0) {
             w0 += x0;
             w0 = (w0 < 0) ? 0 : w0;
             x0 = 0;
         }
         if (y0 < 0) {
             h0 += y0;
             h0 = (h0 < 0) ? 0 : h0;
             y0 = 0;
         }
         if (x0 > rasterWidth) x0 = rasterWidth;
         if (y0 > rasterHeight) y0 = rasterHeight;
         if (x0 + w0 > rasterWidth) w0 = rasterWidth - x0;
         if (y0 + h0 > rasterHeight) h0 = rasterHeight - y0;
 
         fillBits(buf, x0, y0, w0, h0, 0);
     }

     /**
      * Sets every pixel in the rectangle, or in the whole raster when it is null, clipped in the
      * same order as clearRegion.
      */
     public  void fillRegion(Rectangle r) {
         int x0;
         int y0;
         int w0;
         int h0;
         if (r == null) {
             x0 = 0;
             y0 = 0;
             w0 = rasterWidth;
             h0 = rasterHeight;
         } else {
             x0 = r.x;
             y0 = r.y;
             w0 = r.width;
             h0 = r.height;
         }
         if (x0 < 0) {
             w0 += x0;
             w0 = (w0 < 0) ? 0 : w0;
             x0 = 0;
         }
         if (y0 < 0) {
             h0 += y0;
             h0 = (h0 < 0) ? 0 : h0;
             y0 = 0;
         }
         if (x0 > rasterWidth) x0 = rasterWidth;
         if (y0 > rasterHeight) y0 = rasterHeight;
         if (x0 + w0 > rasterWidth) w0 = rasterWidth - x0;
         if (y0 + h0 > rasterHeight) h0 = rasterHeight - y0;
         // The color argument all ones sets pixels; fillBits only checks whether the color is
         // zero.
         fillBits(getBits(NO_ROTATION), x0, y0, w0, h0, 0xFFFFFFFF);
     }

     /**
      * Tiles the pattern, or patternRect within it, across destRect or the whole raster, one
      * copyFrom per tile. Tiles in the last row and column are cropped to the space left.
      */
     public  void fillPattern(Rectangle destRect, BaseRaster pattern, Rectangle patternRect, BaseRaster.RotationType rotType, CopyMode copyMode, FillMode fillMode) {
         Rectangle clipRect = new Rectangle();
         DebugContext dc = fillPatternDebug;
         byte direction = (fillMode != null) ? fillMode.getValue() : fillTopLeftMode;
         int patWidth;
         int patHeight;
         Rectangle patRect;
         if (patternRect != null) {
             patWidth = patternRect.width;
             patHeight = patternRect.height;
             patRect = (Rectangle) patternRect.clone();
         } else {
             patWidth = pattern.getWidth();
             patHeight = pattern.getHeight();
             patRect = new Rectangle(0, 0, patWidth, patHeight);
         }
 
         int width;
         int height;
         Rectangle clip;
         Point nextDst;
         int dx;
         int dy;
         if (destRect != null) {
             width = destRect.width;
             height = destRect.height;
             nextDst = destRect.getLocation();
             dx = nextDst.x;
             dy = nextDst.y;
             // Only the width and height of clip are used, as the room left in the current row and
             // column; its origin is moved to (0,0).
             clip = (Rectangle) destRect.clone();
             clip.translate(-nextDst.x, -nextDst.y);
         } else {
             width = rasterWidth;
             height = rasterHeight;
             clip = new Rectangle(0, 0, rasterWidth, rasterHeight);
             nextDst = new Point(0, 0);
             dx = 0;
             dy = 0;
         }
         // numXPats counts tile rows and numYPats counts tiles per row, both rounded up: a height
         // of 20 with 8-pixel tiles gives 3 rows, and a width of 50 with 16-pixel tiles gives 4
         // per row. A zero pattern size makes these divisions throw ArithmeticException.
         int numXPats = height / patHeight;
         if (height % patHeight != 0) numXPats++;
         int numYPats = width / patWidth;
         if (width % patWidth != 0) numYPats++;
 
         int i, j;
         if (direction == fillTopLeftMode) {
             // Rows run from the top down. In a 50-wide row of 16-pixel tiles, clip.width goes 50,
             // 34, 18, 2, so the last tile is 2 pixels wide.
             for (i = 0; i < numXPats; i++) {
                 for (j = 0; j < numYPats; j++) {
                     // Crops the pattern rectangle to the remaining room while keeping its origin;
                     // a size of zero gives an empty copy that copyClipped skips.
                     intersect(patRect, new Rectangle(patRect.x, patRect.y, clip.width, clip.height), clipRect);
                     copyFrom(pattern, nextDst, clipRect, rotType, copyMode);
                     nextDst.translate(patWidth, 0);
                     clip.width -= patWidth;
                 }
                 nextDst.x = dx;
                 nextDst.translate(0, patHeight);
                 clip.width = width;
                 clip.height -= patHeight;
             }
         } else {
             // Rows run upward from the bottom edge, and the last row is placed at the top of the
             // destination.
             int savedXdst = nextDst.x;
             int savedYdst = nextDst.y;
             nextDst.x = dx;
             if (height > patHeight)
                 nextDst.y = dy + height - patHeight;
             else nextDst.y = dy;
             for (i = 0; i < numXPats; i++) {
                 for (j = 0; j < numYPats; j++) {
                     intersect(patRect, new Rectangle(patRect.x, patRect.y, clip.width, clip.height), clipRect);
                     // A short tile takes the pattern's lower rows, so the tiling stays aligned to
                     // the bottom.
                     if (clipRect.height < patRect.height)
                         clipRect.y += (patRect.height - clipRect.height);
                     copyFrom(pattern, nextDst, clipRect, rotType, copyMode);
                     nextDst.translate(patWidth, 0);
                     clip.width -= patWidth;
                 }
                 nextDst.x = savedXdst;
                 // The row before the last jumps straight to the top. For a height of 20 with
                 // 8-pixel tiles, rows land at dy+12, dy+4 and dy, and the last row uses pattern
                 // rows 4 to 7 for 4 pixels.
                 if (i == numXPats - 2)
                     nextDst.y = savedYdst;
                 else nextDst.translate(0, -patHeight);
                 clip.width = width;
                 clip.height -= patHeight;
             }
         }
     }
     /**
      * Sets pixels when color is non-zero and clears them when it is zero. Each row gets a masked
      * first word, whole middle words and a masked last word.
      */
     private  void fillBits(int[] bits, int x, int y, int width, int height, int color) {
         int _y = y;
         int i0 = x >> 5; // int word index
         try {
             // Partial-word masks. pixelsInLeft is the number of span pixels in the first word, 0
             // when x is word-aligned. The PartMask values keep pixels outside the span, and the
             // ColorMask values select pixels inside it.
             int pixelsInLeft = (32 - (x & 0x1f)) % 32;
             int leftPartMask = 0xffffffff << pixelsInLeft;
             int leftColorMask = 0xffffffff >>> (x & 0x1f);
             int pixelsInRight = (32 - ((x + width) & 0x1f)) % 32;
             int rightPartMask = 0xffffffff << pixelsInRight;
             int rightColorMask = 0xffffffff >>> ((x + width) & 0x1f);
             int i;
             // Counts the whole words between the edges. For x=5 and width 40 it gets 27 left
             // pixels, 13 right pixels and (40-40)>>5 = 0 whole words.
             int numBigSections = (width - (pixelsInLeft + ((x + width) & 0x1f))) >> 5;
 
             // a span that starts and ends inside the same word is handled by the left mask alone
             byte operationLeft = -1;
             // For x=3 and width 10, the mask keeps pixels 0-2 and 13-31 and the color mask covers
             // pixels 3-12. numBigSections comes out negative here, so the middle fill is skipped
             // too.
             if ((((x & 0x1f) + width) < 32) && (pixelsInLeft > 0)) {
                 operationLeft = 0;
                 leftPartMask = leftPartMask | rightColorMask;
                 leftColorMask = ~(~0 & leftPartMask);
             }
             for (i = 0; i < height; i++) {
                 int pos = (_y + i) * intsPerRow + i0;
                 if (pixelsInLeft > 0) {
                     if (color == 0) bits[pos] &= leftPartMask;
                     else bits[pos] |= leftColorMask;
                     pos++;
                 }
                 if (numBigSections > 0) {
                     // The fill also moves pos past the filled words so the right edge lands on
                     // the next word.
                     Arrays.fill(bits, pos, pos += numBigSections, color);
                 }
                 if (operationLeft == -1)
                     if ((pixelsInRight > 0))
                         if (color == 0) bits[pos] &= rightColorMask;
                         else bits[pos] |= rightPartMask;
             }
         } catch (Exception e) {
             // Any exception, such as an index beyond the array, is printed and ends the fill for
             // the rows that remain.
             e.printStackTrace();
         }
     }
     /**
      * ORs a w by h block of source pixels into this raster, so destination pixels are never
      * cleared. The loop used depends on whether the source bit offset within a word is larger
      * than, smaller than or equal to the destination's.
      */
     private  void copyBitsSourceCopy(int[] srcArray, int srcX, int srcY, int w, int h, int dstX, int dstY, int srcIntWidth) {
         DebugContext dc = copySourceOrDebug;
         int dstXbitOffset = dstX & 0x1f;
         int srcXbitOffset = srcX & 0x1f;
         int[] dstArray = getBits(NO_ROTATION);
         int dstIntWidth = intsPerRow;
         int srcBuffIntOffset = srcY * srcIntWidth + srcX / 32;
         int dstBuffIntOffset = dstY * dstIntWidth + dstX / 32;
         // srcFMask keeps the span's pixels in the first source word. srcLMask keeps those before
         // the span end in the last word, or all 32 when the end is word-aligned.
         int srcFMask = 0xFFFFFFFF >>> srcXbitOffset;
         int srcLMask = 0xFFFFFFFF << (32 - ((srcX + w) & 0x1f)) % 32;
         int i, j, dstIntOffset, srcIntOffset;
         int shift, buff1, shiftBuff1;
         int dstLength, srcLength;
 
         // Source bits move left by shift. For srcX=10, dstX=3 and w=30, shift is 7: source bits
         // 10-31 fill destination bits 3-24, the next word's bits 0-6 fill 25-31, and the masked
         // bit 7 lands in the following word at bit 0.
         if (srcXbitOffset > dstXbitOffset) {
             dstLength = ((dstX + w) + 31) / 32 - dstX / 32;
             srcLength = ((srcX + w) + 31) / 32 - srcX / 32;
             if (srcLMask != 0) {
                 dstLength--;
                 srcLength--;
             }
 
             shift = srcXbitOffset - dstXbitOffset;
             shiftBuff1 = 32 - shift;
 
             for (i = 0; i < h; i++) {
                 srcIntOffset = i * srcIntWidth + srcBuffIntOffset;
                 dstIntOffset = i * dstIntWidth + dstBuffIntOffset;
                 buff1 = srcArray[srcIntOffset] & srcFMask;
                 for (j = 0; j < dstLength; j++) {
                     dstArray[dstIntOffset] |= (buff1 << shift);
                     buff1 = srcArray[++srcIntOffset];
                     dstArray[dstIntOffset] |= (buff1 >>> shiftBuff1);
                     dstIntOffset++;
                 }
                 if (srcLength > dstLength) {
                     dstArray[dstIntOffset] |= (buff1 << shift);
                     buff1 = (srcArray[++srcIntOffset] & srcLMask) >>> shiftBuff1;
                     dstArray[dstIntOffset] |= buff1;
                     dstIntOffset++;
                 } else {
                     if (srcLMask != 0) {
                         buff1 &= srcLMask;
                         dstArray[dstIntOffset] |= (buff1 << shift);
                     }
                 }
             }
             return;
         }
         // Source bits move right, spilling into the next destination word. For srcX=0, dstX=5 and
         // w=40, the first word fills bits 5-31 and 0-4 of the next word, then the masked last 8
         // pixels fill bits 5-12.
         if (srcXbitOffset < dstXbitOffset) {
             dstLength = (srcX + w + 31) / 32 - srcX / 32;
             if (srcLMask != 0) dstLength--;
 
             shift = dstXbitOffset - srcXbitOffset;
             shiftBuff1 = 32 - shift;
 
             for (i = 0; i < h; i++) {
                 srcIntOffset = i * srcIntWidth + srcBuffIntOffset;
                 dstIntOffset = i * dstIntWidth + dstBuffIntOffset;
                 buff1 = srcArray[srcIntOffset] & srcFMask;
 
                 j = 0;
                 if (dstLength != 0) {
                     do {
                         dstArray[dstIntOffset] |= (buff1 >>> shift);
                         dstIntOffset++;
                         dstArray[dstIntOffset] |= (buff1 << shiftBuff1);
                         srcIntOffset++;
                         if (++j >= dstLength) break;
                         buff1 = srcArray[srcIntOffset];
                     } while (true);
                 }
                 if (srcLMask != 0) {
                     buff1 = (dstLength == 0 ? buff1 : srcArray[srcIntOffset]) & srcLMask;
                     dstArray[dstIntOffset] |= (buff1 >>> shift);
                     buff1 = (buff1 << shiftBuff1);
                     // The spill is written only when it holds bits, so nothing is written past
                     // the word the span ends in.
                     if (buff1 != 0)
                         dstArray[dstIntOffset + 1] |= buff1;
                 }
             }
             return;
         }
         // Offsets are equal, so words copy straight across. For srcX=dstX=4 and w=60, the first
         // word is masked from bit 4 and the second gets the whole word because its end is
         // aligned.
         dstLength = (srcX + w + 31) / 32 - srcX / 32;
         if (srcLMask != 0) dstLength--;
         for (i = 0; i < h; i++) {
             srcIntOffset = i * srcIntWidth + srcBuffIntOffset;
             dstIntOffset = i * dstIntWidth + dstBuffIntOffset;
             if (srcFMask != 0) {
                 buff1 = srcArray[srcIntOffset] & srcFMask;
             } else buff1 = srcArray[srcIntOffset];
             j = 0;
             while (j < dstLength) {
                 dstArray[dstIntOffset] |= buff1;
                 dstIntOffset++;
                 srcIntOffset++;
                 if (j != dstLength) {
                     buff1 = srcArray[srcIntOffset];
                     j++;
                     continue;
                 }
                 if (srcLMask != 0) buff1 = srcArray[srcIntOffset];
                 break;
             }
             if (srcLMask != 0) dstArray[dstIntOffset] |= (buff1 & srcLMask);
         }
     }
     /**
      * Has the same word walk as copyBitsSourceCopy, but assigns each destination word it touches,
      * replacing all 32 bits including any outside the span.
      */
     private  void copyBitsSourceOr(int[] srcArray, int srcX, int srcY, int w, int h, int dstX, int dstY, int srcIntWidth) {
         int remember = 0;
         // dstXbitOffset holds the source bit offset and srcXbitOffset holds the destination's, so
         // the first branch below is the case where the source offset is larger.
         int dstXbitOffset = srcX & 0x1f;
         int srcXbitOffset = dstX & 0x1f;
         int[] dstArray = getBits(NO_ROTATION);
         int dstIntWidth = intsPerRow;
         int srcBuffIntOffset = srcY * srcIntWidth + srcX / 32;
         int dstBuffIntOffset = dstY * dstIntWidth + dstX / 32;
         int srcFMask = 0xFFFFFFFF >>> (dstXbitOffset);
         int srcLMask = 0xFFFFFFFF << ((32 - ((srcX + w) & 0x1f)) % 32);
         int i, j, dstIntOffset, srcIntOffset;
         int shift, buff1, shiftBuff1;
         int dstLength, srcLength;
         if (dstXbitOffset > srcXbitOffset) {
             dstLength = ((dstX + w) + 31) / 32 - dstX / 32;
             srcLength = ((srcX + w) + 31) / 32 - srcX / 32;
             if (srcLMask != 0) {
                 dstLength--;
                 srcLength--;
             }
             shift = dstXbitOffset - srcXbitOffset;
             shiftBuff1 = 32 - shift;
             for (i = 0; i < h; i++) {
                 srcIntOffset = i * srcIntWidth + srcBuffIntOffset;
                 dstIntOffset = i * dstIntWidth + dstBuffIntOffset;
                 buff1 = srcArray[srcIntOffset] & srcFMask;
                 for (j = 0; j < dstLength; j++) {
                     int shifted = (buff1 << shift);
                     buff1 = srcArray[++srcIntOffset];
                     dstArray[dstIntOffset++] = shifted | (buff1 >>> shiftBuff1);
                 }
                 if (srcLength > dstLength) {
                     buff1 = (buff1 << shift);
                     buff1 |= (srcArray[++srcIntOffset] & srcLMask) >>> shiftBuff1;
                     dstArray[dstIntOffset++] = buff1;
                 } else {
                     if (srcLMask != 0) {
                         buff1 &= srcLMask;
                         dstArray[dstIntOffset] = buff1 << shift;
                     }
                 }
             }
             return;
         }
         if (srcXbitOffset > dstXbitOffset) {
             dstLength = (srcX + w + 31) / 32 - srcX / 32;
             if (srcLMask != 0) dstLength--;
             shift = srcXbitOffset - dstXbitOffset;
             shiftBuff1 = 32 - shift;
             for (i = 0; i < h; i++) {
                 srcIntOffset = i * srcIntWidth + srcBuffIntOffset;
                 dstIntOffset = i * dstIntWidth + dstBuffIntOffset;
                 buff1 = srcArray[srcIntOffset] & srcFMask;
                 j = 0;
                 // bits shifted out of the previous source word, carried into the next destination word
                 int carry = 0;
                 if (dstLength != 0) {
                     do {
                         // Since words are assigned, not ORed, the spill from the previous source
                         // word has to be merged here rather than written separately.
                         dstArray[dstIntOffset] = carry | (buff1 >>> shift);
                         dstIntOffset++;
                         carry = (buff1 << shiftBuff1);
                         srcIntOffset++;
                         if (++j >= dstLength) break;
                         buff1 = srcArray[srcIntOffset];
                     } while (true);
                 }
                 if (srcLMask != 0) {
                     buff1 = (dstLength == 0 ? buff1 : srcArray[srcIntOffset]) & srcLMask;
                     dstArray[dstIntOffset] = carry | (buff1 >>> shift);
                     buff1 = (buff1 << shiftBuff1);
                     if (buff1 != 0)
                         dstArray[dstIntOffset + 1] = buff1;
                 }
             }
             return;
         }
         dstLength = (srcX + w + 31) / 32 - srcX / 32;
         if (srcLMask != 0) dstLength--;
         for (i = 0; i < h; i++) {
             srcIntOffset = i * srcIntWidth + srcBuffIntOffset;
             dstIntOffset = i * dstIntWidth + dstBuffIntOffset;
             if (srcFMask != 0) {
                 buff1 = srcArray[srcIntOffset] & srcFMask;
             } else buff1 = srcArray[srcIntOffset];
             j = 0;
             while (j < dstLength) {
                 // Masked edge words are also stored whole, so pixels before dstX in the first
                 // word become zero.
                 dstArray[dstIntOffset] = buff1;
                 dstIntOffset++;
                 srcIntOffset++;
                 if (j != dstLength) {
                     buff1 = srcArray[srcIntOffset];
                     j++;
                     continue;
                 }
                 if (srcLMask != 0) buff1 = srcArray[srcIntOffset];
                 break;
             }
             if (srcLMask != 0) dstArray[dstIntOffset] = (buff1 & srcLMask);
         }
     }
     /**
      * Writes the overlap of r1 and r2 into res, or (0,0,0,0) when they do not overlap. For
      * example, (0,0,16,8) with (0,0,2,8) gives (0,0,2,8).
      */
     private  void intersect(Rectangle r1, Rectangle r2, Rectangle res) {
         int maxLeft = r1.x >= r2.x ? r1.x : r2.x;
         int maxRight = r1.x + r1.width <= r2.x + r2.width ?
                 r1.x + r1.width : r2.x + r2.width;
         int maxTop = r1.y >= r2.y ? r1.y : r2.y;
         int maxBottom = r1.y + r1.height <= r2.y + r2.height ?
                 r1.y + r1.height : r2.y + r2.height;
         if ((maxRight - maxLeft < 0) || (maxBottom - maxTop < 0)) {
             res.setBounds(0, 0, 0, 0);
         } else res.setBounds(maxLeft, maxTop, maxRight - maxLeft, maxBottom - maxTop);
     }
     static public class FillMode {
         String name;
         byte value;
         /**
          * The private constructor keeps creation inside this class, which makes two fill modes.
          */
         private  FillMode(String name, byte value) {
             this.value = value;
             this.name = name;
         }
         public byte getValue() {
             return value;
         }
 
         public String toString() {
             return "FillMode: " + name;
         }
     }
     static public class CopyMode {
         private String name;
         private byte value;
         /**
          * As with FillMode, only the two copy modes above are created.
          */
         private  CopyMode(String name, byte value) {
             this.name = name;
             this.value = value;
         }
         public String toString() {
             return "CopyMode: " + name;
         }
         public byte getValue() {
             return value;
         }
     }
     static {
         // Each operation gets its own child context under the class-wide context.
         debugContext = Debug.getDC(WritableMonoColorRaster.class,"WritableMonoColorRaster");
         copyDebug = Debug.getDC(debugContext,"copy");
         fillAreaDebug = Debug.getDC(debugContext,"fillArea");
         fillPatternDebug = Debug.getDC(debugContext,"fillPattern");
         copySourceCopyDebug = Debug.getDC(debugContext,"copySourceCopy");
         copySourceOrDebug = Debug.getDC(debugContext,"copySourceOr");
     }
 }
