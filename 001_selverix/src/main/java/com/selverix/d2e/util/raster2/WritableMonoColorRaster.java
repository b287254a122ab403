package com.selverix.d2e.util.raster2;

import com.selverix.d2e.util.color.RgbColor;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Arrays;

public class WritableMonoColorRaster
    extends BaseRaster
    implements RasterCanvas
{

    /*************************************************************************/
    /** Constructors                                                        **/
    /*************************************************************************/

    public WritableMonoColorRaster(int width, int height, String name)
    {
        // A mono raster uses integer alignment, no padding, and starts with no data array passed
        // in.
        super(width, height, null, RasterBase.ALIGN_INTEGER, name, 0, false);

        dcCreate.entry();
        dcCreate.exit();
    } /* constructor */


    /*************************************************************************/
    /** RasterCanvas Methods                                                **/
    /*************************************************************************/

    public synchronized void copy
        (BaseRaster source, Point destPoint, Rectangle srcRect,
         RasterBase.RotationType rotate, RasterBase.CopyMode mode)
    {
        int copyX, copyY, copyW, copyH;
        int srcX, srcY, srcW, srcH;
        int dstX, dstY;
        int padding;
        int deg;
        byte[] sourceData;
        int sourceWidth;

        dcCopy.entry();
        if (dcCopy.isEnabled(9))
        {
            dcCopy.log(9,
                       "Copy {0}, rect={2}, to {3} at {4}, rotate={5}, mode={6}",
                       new Object[] { source,
                                      srcRect,
                                      getName(),
                                      destPoint,
                                      rotate,
                                      mode,
                                      srcRect });
        } /* if */

        if (srcRect == null)
        {
            srcX = 0;
            srcY = 0;
            srcW = source.getWidth();
            srcH = source.getHeight();
        }
        else
        {
            srcX = srcRect.x;
            srcY = srcRect.y;
            srcW = srcRect.width;
            srcH = srcRect.height;
        } /* if */

        if (destPoint == null)
        {
            dstX = 0;
            dstY = 0;
        }
        else
        {
            dstX = destPoint.x;
            dstY = destPoint.y;
        } /* if */

        sourceData = (byte[]) source.rotate(rotate);
        sourceWidth = source.getWidth();
        padding = 0;
        if (rotate != null)
        {
            deg = rotate.getDegrees();
            switch(deg)
            {

                case 0:

                    // Padding is only applied when there is no real rotation; rotated buffers are
                    // laid out without it.
                    padding = source.getPadding();
                    break;

                case 90:

                    copyX = srcX;
                    copyY = srcY;
                    copyW = srcW;
                    copyH = srcH;

                    // After a 90 degree turn the source rect is mapped into the rotated buffer:
                    // the old bottom edge becomes the new left edge, so x starts at height minus
                    // (y + h), and width and height swap.
                    srcX = source.getHeight() - (copyY + copyH);
                    srcY = copyX;
                    srcW = copyH;
                    srcH = copyW;

                    // The rotated buffer has rows as long as the source height, so the stride must
                    // be computed from that.
                    sourceWidth = source.getHeight();
                    break;

                case 180:

                    copyX = srcX;
                    copyY = srcY;
                    copyW = srcW;
                    copyH = srcH;

                    // After a 180 degree turn the rect is mirrored on both axes, so its start
                    // moves to the far corner; size is unchanged.
                    srcX = source.getWidth() - (copyX + copyW);
                    srcY = source.getHeight() - (copyY + copyH);
                    break;

                case 270:

                    copyX = srcX;
                    copyY = srcY;
                    copyW = srcW;
                    copyH = srcH;

                    // After a 270 degree turn the old right edge becomes the new top edge, so y
                    // starts at width minus (x + w); width and height swap, and rows are as long
                    // as the source is high.
                    srcX = copyY;
                    srcY = source.getWidth() - (copyX + copyW);
                    srcW = copyH;
                    srcH = copyW;

                    sourceWidth = source.getHeight();
                    break;

            } /* switch */
        }
        else
        {
            padding = source.getPadding();
        } /* if */

        // Clip dest point if source rect completely outside of Rectangle
        if (dstX > width)
        {
            dstX = width;
        } /* if */

        if (dstY > height)
        {
            dstY = height;
        } /* if */

        // Clip srcRect if it would go beyond right edge of Raster destination
        if (dstX + srcW > width)
        {
            dcCopy.log(5, "Source Rectangle too wide for destination, adjusting");
            srcW = width - dstX;
        } /* if */

        // Clip srcRect if it would go beyond bottom edge of Raster destination
        if (dstY + srcH > height)
        {
            dcCopy.log(5, "Source Rectangle too high for destination, adjusting");
            srcH = height - dstY;
        } /* if */

        // Clip if top-left of virtual source is off-screen to left
        if (dstX < 0)
        {
            srcW += dstX;
            srcX -= dstX;
            dstX = 0;
        } /* if */

        // Clip if top-left of virtual source is off-screen to top
        if (dstY < 0)
        {
            srcH += dstY;
            srcY -= dstY;
            dstY = 0;
        } /* if */

        // Clip if source rect starts left of the source raster
        if (srcX < 0)
        {
            srcW += srcX;
            srcX = 0;
        } /* if */

        // Clip if source rect starts above the source raster
        if (srcY < 0)
        {
            srcH += srcY;
            srcY = 0;
        } /* if */

        // If clipping left nothing to draw, no bits are touched.
        if ( (srcW > 0) && (srcH > 0) )
        {
            int align, stride;

            align  = source.getAlignType().getAlignment();
            // Stride rounds the source width up to the alignment in bits, then converts to bytes;
            // for a width of 100 and an alignment of 32 this is 128 bits, so 16 bytes per row.
            stride = (((sourceWidth + align - 1) / align) * align) / 8;

            // 0 = set, 1 = or (default)
            byte code = (mode != null) ? mode.getCode() : 1;
            switch(code)
            {

                case 0:

                    copyBitsSet(sourceData, srcX, srcY, padding,
                                srcW, srcH,
                                dstX, dstY, stride);
                    break;

                case 1:

                    copyBitsOr(sourceData, srcX, srcY, padding,
                               srcW, srcH,
                               dstX, dstY, stride);
                    break;

                default:
                    break;
            } /* switch */

            // The exit trace is only logged when something was copied.
            dcCopy.exit();
        } /* if */
    } /* copy */


    public synchronized void clearRect(Rectangle dstRect)
    {
        int dstX, dstY;
        int dstW, dstH;

        if (dstRect == null)
        {
            dstX = 0;
            dstY = 0;
            dstW = width;
            dstH = height;
        }
        else
        {
            dstX = dstRect.x;
            dstY = dstRect.y;
            dstW = dstRect.width;
            dstH = dstRect.height;
        } /* if */

        // Clip destination rect if dest point is past boundary of this Raster
        if (dstX > width)
        {
            dstX = width;
        } /* if */

        if (dstY > height)
        {
            dstY = height;
        } /* if */

        // Clip dst rect width if it would go beyond right edge of Raster destination
        if (dstX + dstW > width)
        {
            dstW = width - dstX;
        } /* if */

        // Clip dst rect if it would go beyond bottom edge of Raster destination
        if (dstY + dstH > height)
        {
            dstH = height - dstY;
        } /* if */

        // Clip dst rect if it starts left of this Raster
        if (dstX < 0)
        {
            dstW += dstX;
            dstX = 0;
        } /* if */

        // Clearing sets all bits in the rect to 1, so a set bit is the background in this raster.
        fillBits(data, dstX, dstY, dstW, dstH, (byte) 0xFF);
    } /* clearRect */


    public synchronized void invertRect(Rectangle dstRect)
    {
        int dstX, dstY, dstW, dstH;

        if (dstRect == null)
        {
            dstX = 0;
            dstY = 0;
            dstW = width;
            dstH = height;
        }
        else
        {
            dstX = dstRect.x;
            dstY = dstRect.y;
            dstW = dstRect.width;
            dstH = dstRect.height;
        } /* if */

        // Clip destination rect if dest point is past boundary of this Raster
        if (dstX > width)
        {
            dstX = width;
        } /* if */

        if (dstY > height)
        {
            dstY = height;
        } /* if */

        // Clip dst rect width if it would go beyond right edge of Raster destination
        if (dstX + dstW > width)
        {
            dstW = width - dstX;
        } /* if */

        // Clip dst rect if it would go beyond bottom edge of Raster destination
        if (dstY + dstH > height)
        {
            dstH = height - dstY;
        } /* if */

        // Clip dst rect if it starts left of this Raster
        if (dstX < 0)
        {
            dstW += dstX;
            dstX = 0;
        } /* if */

        // Flips each bit in the rect; bit 7 of a byte is its leftmost pixel, as in fillBits.
        for (int row = dstY; row < dstY + dstH; row++)
        {
            for (int col = dstX; col < dstX + dstW; col++)
            {
                data[(row * stride) + (col >> 3)] ^= (byte) (0x80 >> (col & 7));
            } /* for */
        } /* for */
    } /* invertRect */


    public synchronized void fillPattern
        (Rectangle dstRect, RasterBase pattern, Rectangle srcRect,
         RasterBase.RotationType rotate, RasterBase.CopyMode mode,
         RasterBase.FillMode fillMode)
    {
        BaseRaster ptn;
        int patternW, patternH;
        int fillW, fillH;
        int fillX, fillY;
        int fillArea2Pattern;
        byte fillType;
        Rectangle patternRect, fillRect;
        Point drawPoint;
        int numRows;
        int numCols;

        dcFillPattern.entry();

        if (!(pattern instanceof BaseRaster))
        {
            return;
        } /* if */

        ptn = (BaseRaster) pattern;

        if (dcFillPattern.isEnabled(9))
        {
            dcFillPattern.log(9,
                               "Pattern Fill from {0} at {1} onto {2} at {3}, with rotation = {4}," +
                                   " copy mode = 5, fill mode = {6}",
                               new Object[]{ ptn,
                                             srcRect,
                                             getName(),
                                             dstRect,
                                             rotate,
                                             mode,
                                             fillMode });
        } /* if */

        // 0 = forward fill (default), anything else = backward fill
        fillType = (fillMode != null) ? fillMode.getCode() : 0;

        if (srcRect != null)
        {
            patternW = srcRect.width;
            patternH = srcRect.height;
            patternRect = (Rectangle) (srcRect.clone());
        }
        else
        {
            patternW = ptn.getWidth();
            patternH = ptn.getHeight();
            patternRect = new Rectangle(0, 0, patternW, patternH);
        } /* if */

        if (dstRect != null)
        {
            fillW = dstRect.width;
            fillH = dstRect.height;
            drawPoint = dstRect.getLocation();

            fillX = drawPoint.x;
            fillY = drawPoint.y;

            fillRect = (Rectangle) (dstRect.clone());
            // The fill rect is moved to the origin so it can be intersected with the pattern rect,
            // which is in pattern coordinates.
            fillRect.translate(-drawPoint.x, -drawPoint.y);
        }
        else
        {
            fillW = width;
            fillH = height;

            fillX = 0;
            fillY = 0;

            fillRect  = new Rectangle(0, 0, width, height);
            drawPoint = new Point(0, 0);
        } /* if */

        // Rows and columns are rounded up so a partial pattern covers the remainder of the fill
        // area; a pattern with zero width or height throws on division.
        numRows = fillH / patternH;
        if ((fillH % patternH) != 0)
        {
            numRows++;
        } /* if */

        numCols = fillW / patternW;
        if ((fillW % patternW) != 0)
        {
            numCols++;
        } /* if */

        Rectangle patternLocalRect;

        if (fillType == 0)
        {
            fillArea2Pattern = fillX;
            for (int y = 0; y < numRows; y++)
            {
                for (int x = 0; x < numCols; x++)
                {
                    // Each tile copies only the part of the pattern still inside the fill area,
                    // since fillRect shrinks as tiles are placed.
                    copy(ptn, drawPoint, patternRect.intersection(fillRect),
                                  rotate, mode);
                    drawPoint.translate(patternW, 0);
                    fillRect.width -= patternW;
                } /* for */
                // Each new row restarts at the left edge of the fill area with the full width.
                drawPoint.x  = fillArea2Pattern;
                drawPoint.translate(0, patternH);
                fillRect.width = fillW;
                fillRect.height -= patternH;
            } /* for */
        }
        else
        {
            // Backward Fill
            drawPoint.x = fillX + (fillW - patternW);
            drawPoint.y = fillY + (fillH - patternH);
            fillArea2Pattern = drawPoint.x;

            for (int y = 0; y < numRows; y++)
            {
                for (int x = 0; x < numCols; x++)
                {
                    patternLocalRect = patternRect.intersection(fillRect);
                    // Special case: when width of fill area less than width of pattern
                    patternLocalRect.x = (patternLocalRect.width < patternW)
                                             ? patternLocalRect.width : patternLocalRect.x;
                    patternLocalRect.y = (patternLocalRect.height < patternH)
                                             ? patternLocalRect.height : patternLocalRect.y;

                    copy(ptn, drawPoint, patternLocalRect, rotate, mode);
                    drawPoint.translate(-patternW, 0);
                    // Tiles never start left of or above the fill area; the last one is moved back
                    // to the edge.
                    drawPoint.x = (drawPoint.x < fillX) ? fillX : drawPoint.x;
                    fillRect.translate(-patternW, 0);
                } /* for */
                drawPoint.x = fillArea2Pattern;
                drawPoint.translate(0, -patternH);
                drawPoint.y = (drawPoint.y < fillY) ? fillY : drawPoint.y;
                // After each row the fill rect window returns to the right and moves up by one
                // pattern height.
                fillRect.x = 0;
                fillRect.y -= patternH;
            } /* for */
        } /* if */
    } /* fillPattern */


    public void fillArea(Rectangle rect, RgbColor color)
    {
        // The color is ignored: every fill sets all bits, the same as clearRect.
        clearRect(rect);
    } /* fillArea */


    public void fillRectValue(Rectangle area, int value)
    {
        int dstX, dstY, dstW, dstH;

        if (area == null)
        {
            dstX = 0;
            dstY = 0;
            dstW = width;
            dstH = height;
        }
        else
        {
            dstX = area.x;
            dstY = area.y;
            dstW = area.width;
            dstH = area.height;
        } /* if */

        // Clip destination rect if dest point is past boundary of this Raster
        if (dstX > width)
        {
            dstX = width;
        } /* if */

        if (dstY > height)
        {
            dstY = height;
        } /* if */

        // Clip dst rect width if it would go beyond right edge of Raster destination
        if (dstX + dstW > width)
        {
            dstW = width - dstX;
        } /* if */

        // Clip dst rect if it would go beyond bottom edge of Raster destination
        if (dstY + dstH > height)
        {
            dstH = height - dstY;
        } /* if */

        // Clip dst rect if it starts left of this Raster
        if (dstX < 0)
        {
            dstW += dstX;
            dstX = 0;
        } /* if */

        // Any non-zero value sets all bits; only zero clears them.
        fillBits(data, dstX, dstY, dstW, dstH,
                 (value == 0) ? (byte)(0x00) : (byte)(0xFF));
    } /* fillRectValue */


    /*************************************************************************/
    /** Internal Methods                                                    **/
    /*************************************************************************/

    // rect in raster notation (0-based); sets (mask != 0) or clears (mask == 0) its bits
    private void fillBits(byte[] dest, int x, int y, int w, int h, byte mask)
    {
        int i;
        int byteOffset, startBitO, endBitO;
        byte start, fill, lstart;
        byte lmask, lfill, rmask;
        boolean singlebyte = false;
        int totalBytes;

        byteOffset = x >> 3;
        try
        {
            // Start bit offset
            startBitO = x & 7;

            // Left fractional byte preparation
            lstart = (byte) ((8 - startBitO) % 8); // Number of bits in left fractional byte
            lmask  = (byte) (0xFF << lstart);
            lfill  = (byte) (0xFF >> startBitO); // right adjusted

            // End bit offset
            endBitO = (((x + w) & 7));

            // Right fractional byte preparation
            start  = (byte) ((8 - endBitO) % 8); // Number of unused bits in right fractional byte
            fill   = (byte) (0xFF << start);
            rmask  = (byte) (0xFF >> endBitO);

            // Full bytes in the middle are the width minus both partial bytes, in bytes; for x =
            // 13 and w = 16 this is (16 - 8) / 8 = 1.
            totalBytes = ((w - (lstart + endBitO)) >> 3);
            // When the rect starts and ends inside the same byte, both masks are merged and that
            // byte is written once, with the right-edge step skipped.
            if ( (((x & 7) + w) < 8) && (lstart > 0) )
            {
                // Special case: width is less than 1 byte
                // Single Byte, no full bytes in between
                lmask = (byte) (lmask | rmask);
                lfill = (byte) (~lmask);
                singlebyte = true;
            } /* if */

            // Here we process by row
            for (int row = 0; row < h; row++)
            {
                // Get the byte index of the row
                // in the destination bits array

                int alignedY = y + row;

                i = (alignedY * stride) + byteOffset;

                if (lstart > 0)
                {
                    if (mask == 0)
                    {
                        // A zero mask clears only the bits inside the rect and keeps the others in
                        // the byte.
                        dest[i] &= lmask;
                    }
                    else
                    {
                        dest[i] |= lfill;
                    } /* if */

                    i++;
                } /* if */

                if (totalBytes > 0)
                {
                    // Fill byte
                    Arrays.fill(dest, i, i + totalBytes, mask);
                    i = i + totalBytes;
                } /* if */

                if ( (!singlebyte) && (start > 0) )
                {
                    if (mask == 0)
                    {
                        dest[i] &= rmask;
                    }
                    else
                    {
                        dest[i] |= fill;
                    } /* if */
                } /* if */
            } /* for */
        }
        catch (Exception e)
        {
            e.printStackTrace();
        } /* try */
    } /* fillBits */


    // ORs a bit-addressed source rect into this raster's data
    private void copyBitsOr(byte[] source, int srcx, int srcy, int srcpad,
                            int width, int height, int dstx, int dsty, int srcstride)
    {
        byte[] dest = data;
        int startssb, startdsb;
        int srcindex, destindex;
        byte cur, tmp;
        int srcspan;  /* bytes per line */
        byte lmask, rmask;
        int deltashift, revshift;
        int destlinespan;
        byte tmpmask;
        int deststride;

        deststride = stride;

        startssb          = srcx & 7;
        startdsb          = dstx & 7;
        // Source padding is added to each row start, so the first row begins past it.
        srcindex          = srcy*srcstride + ((srcx)/8) + srcpad;
        destindex         = dsty*deststride + ((dstx)/8);

        // lmask keeps source bits from the start bit on; rmask keeps the bits of the last partial
        // byte and is zero when the rect ends on a byte edge.
        lmask = (byte) (0xFF >> startssb);
        rmask = (byte) (0xFF << ((8 - ((srcx + width) & 0x7)) % 8) );

        // Three cases follow by bit offsets of the source and destination: shift left, shift
        // right, or copy bytes as they are.
        if (startssb > startdsb)
        {
            /* Source bits start further right than destination bits: shift left */
            destlinespan = (dstx + width + 7)/8 - dstx/8;
            srcspan = (srcx + width + 7)/8 - srcx/8;

            /* the trailing partial byte is handled separately */
            if (rmask != 0 )
            {
                srcspan--;
                destlinespan--;
            } /* if */

            deltashift = startssb - startdsb;
            revshift = 8 - deltashift;
            for (; height > 0; height--)
            {
                int localDestIndex = destindex;
                int localSrcIndex = srcindex;

                cur = (byte)(source[localSrcIndex] & 0xFF & lmask);
                for (int i = 0; i < destlinespan; i++)
                {
                    dest[localDestIndex] |= (byte)((cur & 0xFF) << deltashift);
                    localSrcIndex++;
                    cur = source[localSrcIndex];
                    dest[localDestIndex] |= (byte)((cur & 0xFF) >> revshift);
                    localDestIndex++;
                } /* for */
                if (srcspan > destlinespan) // yes, if we want data thats not there yet
                {
                    // When source ends are not byte-aligned, one more source byte is needed than
                    // destination bytes; its bits are masked by rmask and shifted into the last
                    // destination byte.
                    dest[localDestIndex] |= (byte)((cur & 0xFF) << deltashift);
                    localSrcIndex++;
                    tmpmask = (byte)(source[localSrcIndex] & 0xFF & rmask);
                    dest[localDestIndex] |= (byte)((tmpmask & 0xFF) >> revshift);
                    localDestIndex++;
                }
                else
                    if (rmask != 0)
                    {
                        dest[localDestIndex] |= (byte)(((byte)(cur & rmask) & 0xFF) << deltashift);
                    } /* if */

                // Each row moves on by its own stride in both buffers.
                srcindex += srcstride;    /* start of next scanline */
                destindex += deststride;
            } /* for */
        }
        else
            if (startssb < startdsb)
            {
                /* Source bits start further left than destination bits: shift right,
                   each source byte spreads over two destination bytes */
                destlinespan = (srcx + width + 7)/8 - srcx/8;
                if (rmask != 0)
                {
                    destlinespan--;
                } /* if */

                deltashift = startdsb - startssb;
                revshift = 8 - deltashift;

                for (; height > 0; height--)
                {
                    int localDestIndex = destindex;
                    int localSrcIndex = srcindex;
                    int count = 0;

                    cur = (byte)(source[localSrcIndex] & lmask);
                    if (destlinespan != 0)
                    {
                        while (true)
                        {
                            dest[localDestIndex] |= (byte)((cur & 0xFF) >> deltashift);
                            localDestIndex++;
                            dest[localDestIndex] |= (byte)((cur & 0xFF) << revshift);
                            localSrcIndex++;
                            if (++count >= destlinespan)
                            {
                                break;
                            } /* if */
                            cur = source[localSrcIndex];
                        } /* while */
                    } /* if */

                    if (rmask != 0)
                    {
                        tmpmask = (byte)(((destlinespan != 0) ? source[localSrcIndex] : cur) & rmask);
                        dest[localDestIndex] |= (byte)((tmpmask & 0xFF) >> deltashift);
                        tmp = (byte)((tmpmask & 0xFF) << revshift);
                        if (tmp != 0)
                        {
                            // The bits pushed past the last partial byte spill into the next
                            // destination byte; it is touched only when they are non-zero so no
                            // byte past the rect is read for nothing.
                            dest[localDestIndex + 1] |= tmp;
                        } /* if */
                    } /* if */

                    srcindex += srcstride;    /* start of next scanline */
                    destindex += deststride;
                } /* for */
            }
            else
            { /* if deltashift == 0 we just copy all information across */
                destlinespan = (srcx + width + 7)/8 - srcx/8;
                if (rmask != 0)
                {
                    destlinespan--;
                } /* if */

                for (; height > 0; height--)
                {
                    int localDestIndex = destindex;
                    int localSrcIndex = srcindex;

                    if (lmask != 0)
                        cur = (byte)(source[localSrcIndex] & lmask);
                    else
                        cur = source[localSrcIndex];
                    for (int i = 0; i < destlinespan; i++)
                    {
                        dest[localDestIndex] |= cur;
                        localDestIndex++;
                        localSrcIndex++;
                        if (i != destlinespan)
                        {
                            cur = source[localSrcIndex];
                        } /* if */
                    } /* for */

                    if (rmask != 0)
                    {
                        dest[localDestIndex] |= (byte)(cur & rmask);
                    } /* if */
                    srcindex += srcstride;    /* start of next scanline */
                    destindex += deststride;
                } /* for */
            } /* if */
    } /* copyBitsOr */


    // Copies a bit-addressed source rect into this raster's data
    private void copyBitsSet(byte[] source, int srcx, int srcy, int srcpad,
                             int width, int height, int dstx, int dsty, int srcstride)
    {
        byte[] dest = data;
        int startssb, startdsb;
        int srcindex, destindex;
        byte cur, tmp;
        int srcspan;  /* bytes per line */
        byte lmask, rmask;
        int deltashift, revshift;
        int destlinespan;
        byte tmpmask;
        int deststride;

        deststride = stride;

        srcindex          = srcy*srcstride + ((srcx)/8) + srcpad;
        startssb          = srcx & 7;
        startdsb          = dstx & 7;
        destindex         = dsty*deststride + ((dstx)/8);


        lmask = (byte) (0xFF >> startssb);
        rmask = (byte) (0xFF << ((8 - ((srcx + width) & 7)) % 8));

        if (startssb > startdsb)
        {
            /* Source bits start further right than destination bits: shift left */
            destlinespan = (dstx + width + 7)/8 - dstx/8;
            srcspan = (srcx + width + 7)/8 - srcx/8;

            /* the trailing partial byte is handled separately */
            if (rmask != 0 )
            {
                srcspan--;
                destlinespan--;
            } /* if */

            deltashift = startssb - startdsb;
            revshift = 8 - deltashift;
            for (; height > 0; height--)
            {
                int localDestIndex = destindex;
                int localSrcIndex = srcindex;

                cur = (byte)(source[localSrcIndex] & 0xFF & lmask);
                for (int i = 0; i < destlinespan; i++)
                {
                    tmp = (byte)((cur & 0xFF) << deltashift);
                    localSrcIndex++;
                    cur = source[localSrcIndex];
                    dest[localDestIndex++] = (byte)(tmp | (byte)((cur & 0xFF) >> revshift));
                } /* for */
                if (srcspan > destlinespan) // yes, if we want data thats not there yet
                {
                    // When source ends are not byte-aligned, one more source byte is needed than
                    // destination bytes; its bits are masked by rmask and shifted in, and this
                    // byte is overwritten, not ORed.
                    tmp = (byte)((cur & 0xFF) << deltashift);
                    localSrcIndex++;
                    tmpmask = (byte)(source[localSrcIndex] & 0xFF & rmask);
                    dest[localDestIndex++] = (byte)(tmp | (byte)((tmpmask & 0xFF) >> revshift));
                }
                else
                    if (rmask != 0)
                    {
                        dest[localDestIndex] = (byte)(((byte)(cur & rmask) & 0xFF) << deltashift);
                    } /* if */

                srcindex += srcstride;    /* start of next scanline */
                destindex += deststride;
            } /* for */
        }
        else
            if (startssb < startdsb)
            {
                /* Source bits start further left than destination bits: shift right,
                   each source byte spreads over two destination bytes */
                destlinespan = (srcx + width + 7)/8 - srcx/8;
                if (rmask != 0)
                {
                    destlinespan--;
                } /* if */

                deltashift = startdsb - startssb;
                revshift = 8 - deltashift;

                for (; height > 0; height--)
                {
                    int localDestIndex = destindex;
                    int localSrcIndex = srcindex;
                    int count = 0;
                    byte carry = 0; // bits shifted out of the previous source byte

                    cur = (byte)(source[localSrcIndex] & lmask);
                    if (destlinespan != 0)
                    {
                        while (true)
                        {
                            // The carry holds the low bits of the previous source byte shifted up
                            // by revshift, so each destination byte is written once and earlier
                            // bits are not lost.
                            dest[localDestIndex] = (byte)(carry | (byte)((cur & 0xFF) >> deltashift));
                            localDestIndex++;
                            carry = (byte)((cur & 0xFF) << revshift);
                            localSrcIndex++;
                            if (++count >= destlinespan)
                            {
                                break;
                            } /* if */
                            cur = source[localSrcIndex];
                        } /* while */
                    } /* if */

                    if (rmask != 0)
                    {
                        tmpmask = (byte)(((destlinespan != 0) ? source[localSrcIndex] : cur) & rmask);
                        dest[localDestIndex] = (byte)(carry | (byte)((tmpmask & 0xFF) >> deltashift));
                        tmp = (byte)((tmpmask & 0xFF) << revshift);
                        if (tmp != 0)
                        {
                            // The bits pushed past the last partial byte spill into the next
                            // destination byte, which is overwritten only when they are non-zero.
                            dest[localDestIndex + 1] = tmp;
                        } /* if */
                    } /* if */

                    srcindex += srcstride;    /* start of next scanline */
                    destindex += deststride;
                } /* for */
            }
            else
            { /* if deltashift == 0 we just copy all information across */
                destlinespan = (srcx + width + 7)/8 - srcx/8;

                if (rmask != 0)
                {
                    destlinespan--;
                } /* if */

                for (; height > 0; height--)
                {
                    int localDestIndex = destindex;
                    int localSrcIndex = srcindex;

                    // With matching bit offsets bytes are copied across as they are, replacing
                    // the destination bits.
                    if (lmask != 0)
                        cur = (byte)(source[localSrcIndex] & lmask);
                    else
                        cur = source[localSrcIndex];
                    for (int i = 0; i < destlinespan; i++)
                    {
                        dest[localDestIndex] = cur;
                        localDestIndex++;
                        localSrcIndex++;
                        if (i != destlinespan)
                        {
                            cur = source[localSrcIndex];
                        } /* if */
                    } /* for */

                    if (rmask != 0)
                    {
                        dest[localDestIndex] = (byte)(cur & rmask);
                    } /* if */

                    srcindex += srcstride;    /* start of next scanline */
                    destindex += deststride;
                } /* for */
            } /* if */
    } /* copyBitsSet */


    /*************************************************************************/
    /** Private Data And Constants                                          **/
    /*************************************************************************/

    // Debugging
    public static final DebugContext dcCreate     = Debug.getDC("com.selverix.d2e.util.raster.ca");

    public static final DebugContext dcCopy       = 
        Debug.getDC("com.selverix.d2e.util.raster.WritableMonoColorRaster.copy");

    public static final DebugContext dcFillArea   = 
        Debug.getDC("com.selverix.d2e.util.raster.WritableMonoColorRaster.fillArea");

    public static final DebugContext dcFillPattern = 
        Debug.getDC("com.selverix.d2e.util.raster.WritableMonoColorRaster.fillPattern");
}
