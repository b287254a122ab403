package com.selverix.util.raster;

import com.selverix.d2e.util.compress.BitReader;
import com.selverix.d2e.util.compress.BitWriter;
import com.selverix.d2e.util.compress.ImageCompressor;
import com.selverix.d2e.util.debug.DebugContext;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.Serializable;

import javax.imageio.ImageIO;

/**
 * Monochrome bitmap: one bit per pixel, the leftmost pixel in the most significant bit, 1 = ink.
 * The pixel bytes have rows padded to the alignment (byte, word or double word). The data may be
 * held compressed together with its ImageCompressor; it is decoded the first time pixels are
 * asked for. Drawing subclasses work on the pixels as 32-bit words, rows padded to whole words
 * (getBits).
 */
public class BaseRaster implements Serializable
{
    /**
     * These names are aliases of the constants above, so == treats them alike.
     */
    public static final RotationType ROTATE_0 = new RotationType("None", 0);
    public static final RotationType ROTATE_90 = new RotationType("Right90", 90);
    public static final RotationType ROTATE_180 = new RotationType("Flip180", 180);
    public static final RotationType ROTATE_270 = new RotationType("Left90", 270);
    public static final RotationType ROTATE_NONE = ROTATE_0;
    public static final RotationType NO_ROTATION = ROTATE_0;
    public static final RotationType ROTATE_RIGHT_90 = ROTATE_90;
    public static final RotationType ROTATE_LEFT_90 = ROTATE_270;
    /** No angle of its own: the reader turns the image as the image's orientation says. */
    public static final RotationType ROTATE_AUTO = new RotationType("Auto", -1);

    public static final AlignType ALIGN_BYTE = new AlignType("Align Byte", 8);
    public static final AlignType ALIGN_WORD = new AlignType("Align Word", 16);
    public static final AlignType ALIGN_DWORD = new AlignType("Align Dword", 32);
    /** The plain format of a mono raster: rows padded to whole bytes. */
    public static final AlignType DEFAULT_FORMAT = ALIGN_BYTE;
    /**
     * Each of these names is the ALIGN_BYTE object itself. EXPORT_FORMAT below also has 8 bits but
     * is a separate object, and getBytes tells it apart only by ==.
     */
    public static final AlignType DEFAULT_ALIGN_TYPE = ALIGN_BYTE;
    public static final AlignType DEFAULT_SCALING = ALIGN_BYTE;
    public static final AlignType MONOCHROME = ALIGN_BYTE;
    public static final AlignType UNCOMPRESSED = ALIGN_BYTE;
    public static final AlignType BITMAP = ALIGN_BYTE;

    /**
     * Byte-aligned rows, turned from scan order into page order: a raster built scan line by scan
     * line (Metacode logos) is exported a quarter turn counterclockwise, width and height swapped.
     */
    public static final AlignType EXPORT_FORMAT = new AlignType("Export", 8);

    /** Selects the colour table in getColors. */
    public static final int COLOR_TABLE = 0;

    protected String name;
    protected int rasterWidth;
    protected int rasterHeight;
    protected AlignType alignType;
    protected int bytesPerLine;
    protected int intsPerRow;
    protected int padding;
    protected boolean dirty;

    /** Pixel bytes as given, or encoded by compressor when it is set. */
    protected byte[] data;
    protected ImageCompressor compressor;
    /** Decoded pixel bytes of compressed data. */
    private byte[] decoded;
    /** Pixels as words once a drawing subclass or a word copy asked for them; then the master. */
    protected int[] bits;

    protected boolean cacheValid;
    protected Object cachedImage;
    protected BaseRaster cachedRotated90;
    protected BaseRaster cachedRotated180;
    protected BaseRaster cachedRotated270;
    protected BaseRaster cachedScaled;
    protected Object cachedMask;

    /** True while nothing was drawn into the raster. */
    protected boolean blank = true;

    protected int ckX;
    protected int ckY;
    protected int zoomX = 100;
    /**
     * Background first, then ink: 0 bits are white and 1 bits are black.
     */
    protected int[] colors = {0xFFFFFF, 0x000000};

    public BaseRaster(int width, int height, byte[] data, AlignType align, String name, int padding,
                   boolean dirty)
    {
        // A null compressor means data holds plain pixel bytes.
        this(width, height, data, align, name, padding, (ImageCompressor)null);
        this.dirty = dirty;
    }

    /**
     * The data is encoded with the given compressor, or plain pixel bytes when it is null.
     */
    public BaseRaster(int width, int height, byte[] data, AlignType align, String name, int padding,
                   ImageCompressor compressor)
    {
        this.rasterWidth = width;
        this.rasterHeight = height;
        this.alignType = (align == null) ? DEFAULT_FORMAT : align;
        this.name = (name == null) ? "Raster" : name;
        this.padding = padding;
        this.bytesPerLine = lineBytes(width, this.alignType);
        // Words per row for getBits. Width 32 needs 1 word and width 33 needs 2.
        this.intsPerRow = (width + 31) / 32;
        this.data = data;
        this.compressor = compressor;
    }

    /** Compressed data, decoded by the compressor when the pixels are needed. */
    public BaseRaster(int width, int height, byte[] data, ImageCompressor compressor, String name)
    {
        this(width, height, data, DEFAULT_FORMAT, name, 0, compressor);
    }

    private static int lineBytes(int width, AlignType align)
    {
        int bits = align.getAlignBits();
        // Rounds width up to a whole alignment unit. Width 10 at 16 bits gives ((10+15)/16)*16/8 =
        // 2 bytes, and at 32 bits it gives 4 bytes.
        return ((width + bits - 1) / bits) * bits / 8;
    }

    private static int strideOf(int width, int alignBits)
    {
        return ((width + alignBits - 1) / alignBits) * alignBits / 8;
    }

    /**
     * Metacode bitmap layout: the glyph is stored scan line by scan line from byte offset, each
     * scan line width dots long (the first dot in the most significant bit), padded to srcAlign
     * bits. The first dot of a scan line is the one nearest the baseline, and scan lines follow
     * each other along the baseline. Returns the glyph in page order: height pixels wide and width
     * pixels high, rows padded to dstAlign bits; scan line i is column i, its dot k row
     * width-1-k. Data too short for the glyph gives an ArrayIndexOutOfBoundsException.
     */
    public static byte[] extractBitmap(byte[] data, int width, int height, int srcAlign,
                                       int dstAlign, int offset)
    {
        int srcLine = strideOf(width, srcAlign);
        // Example: width 20, height 10 and dstAlign 8 give 2-byte rows, 20 of them, 40 bytes in
        // all.
        int dstLine = strideOf(height, dstAlign);
        byte[] out = new byte[dstLine * width];
        for (int i = 0; i < height; i++)
        {
            int base = offset + i * srcLine;
            for (int k = 0; k < width; k++)
            {
                if ((data[base + (k >> 3)] & (0x80 >>> (k & 7))) != 0)
                    out[(width - 1 - k) * dstLine + (i >> 3)] |= (byte)(0x80 >>> (i & 7));
            }
        }
        return out;
    }

    /**
     * Lays a Metacode bitmap out in place for a raster in scan order that starts at byte offset
     * (see extractBitmap): each of the height scan lines of width dots is moved from rows padded
     * to srcAlign bits to rows padded to dstAlign bits, and the bits past width are cleared.
     */
    public static void prepareRasterData(byte[] data, int width, int height, int srcAlign,
                                         int dstAlign, int offset)
    {
        int srcLine = strideOf(width, srcAlign);
        int dstLine = strideOf(width, dstAlign);
        int used = (width + 7) / 8;
        // rows that grow are moved from the last one up, rows that shrink from the first one down
        for (int j = 0; j < height; j++)
        {
            // This order keeps an earlier move from overwriting a row's source bytes before they
            // are read.
            int i = (dstLine > srcLine) ? height - 1 - j : j;
            int src = offset + i * srcLine;
            int dst = offset + i * dstLine;
            System.arraycopy(data, src, data, dst, used);
            // Clears the pad bytes that a wider alignment adds.
            for (int b = used; b < dstLine; b++)
                data[dst + b] = 0;
            // For width 10 the last used byte keeps its top 2 bits, mask 0xC0.
            if ((width & 7) != 0)
                data[dst + used - 1] &= (byte)(0xFF << (8 - (width & 7)));
        }
    }

    public int getWidth()
    {
        return rasterWidth;
    }

    public int getHeight()
    {
        return rasterHeight;
    }

    public int getBytesPerLine()
    {
        return bytesPerLine;
    }

    public AlignType getAlignType()
    {
        return alignType;
    }

    public String getName()
    {
        return name;
    }

    public int getPadding()
    {
        return padding;
    }

    public Rectangle getBounds()
    {
        return new Rectangle(0, 0, rasterWidth, rasterHeight);
    }

    public ImageCompressor getCompressor()
    {
        return compressor;
    }

    /**
     * Marks the data held as encoded with this compressor.
     */
    public void setCompressor(ImageCompressor compressor)
    {
        this.compressor = compressor;
        // The cached decode belongs to the old compressor, so the next pixel request decodes
        // again. Words already built in bits are not affected.
        this.decoded = null;
    }

    /** The data as given: the encoded bytes when a compressor is set. */
    public byte[] getData()
    {
        // Once words exist they are the master and data may be stale, so the bytes are rebuilt at
        // the raster's own alignment.
        if (bits != null)
            return getBytes(alignType);
        return data;
    }

    /** The encoded bytes, or null when the raster holds plain pixels. */
    public byte[] getCompressedData()
    {
        // This is also null once words exist, because the encoded bytes may no longer match them.
        return (compressor == null || bits != null) ? null : data;
    }

    public byte[] getData(AlignType align)
    {
        return getBytes(align);
    }

    public byte[] getUncompressedData(AlignType align)
    {
        return getBytes(align);
    }

    /**
     * Pixel bytes with rows padded to the given alignment (null: the raster's own). Never null:
     * a raster without data is blank.
     */
    public synchronized byte[] getBytes(AlignType align)
    {
        // rotate turns clockwise, so 270 is the counterclockwise quarter turn that EXPORT_FORMAT
        // calls for.
        if (align == EXPORT_FORMAT)
            return rotate(270).getBytes(ALIGN_BYTE);
        if (align == null)
            align = alignType;
        int outLine = lineBytes(rasterWidth, align);
        if (bits != null)
            return wordsToBytes(bits, intsPerRow, outLine);
        byte[] src = pixelBytes();
        if (src == null)
            return new byte[outLine * rasterHeight];
        // With the same stride, the held buffer itself is returned, not a copy.
        if (outLine == bytesPerLine)
            return src;
        byte[] out = new byte[outLine * rasterHeight];
        // A narrower target cuts each row short, and a wider one leaves the extra bytes zero.
        int n = Math.min(outLine, bytesPerLine);
        // Rows that the data is too short to hold stay zero.
        for (int y = 0; y < rasterHeight; y++)
            if ((y + 1) * bytesPerLine <= src.length)
                System.arraycopy(src, y * bytesPerLine, out, y * outLine, n);
        return out;
    }

    private byte[] pixelBytes()
    {
        if (compressor == null || data == null)
        {
            // padding is the byte offset of the first row in data
            if (padding == 0 || data == null)
                return data;
            // Copies height rows starting at the padding offset, or fewer bytes when data runs
            // short. Math.max keeps the range from turning negative when data is shorter than
            // padding. Example: padding 4, 2 bytes a line and 3 rows copy data[4..10).
            if (decoded == null)
                decoded = java.util.Arrays.copyOfRange(data, padding, Math.max(padding, Math.min(data.length, padding + bytesPerLine * rasterHeight)));
            return decoded;
        }
        // Decoded once and kept until setCompressor is called.
        if (decoded == null)
        {
            try
            {
                BitWriter writer = new BitWriter(bytesPerLine * rasterHeight);
                compressor.decompress(new BitReader(data, 0, data.length), writer,
                                      rasterWidth, rasterHeight, bytesPerLine);
                byte[] buf = writer.getBufferReference();
                // Sized exactly, so short decoder output leaves zero rows and extra output is cut
                // off.
                decoded = new byte[bytesPerLine * rasterHeight];
                System.arraycopy(buf, 0, decoded, 0, Math.min(buf.length, decoded.length));
            }
            catch (Exception e)
            {
                // Any decoding failure, checked or not, comes out as an IllegalStateException
                // carrying only the cause's message.
                throw new IllegalStateException("Cannot decode raster " + name + ": " + e.getMessage());
            }
        }
        return decoded;
    }

    private int[] bytesToWords(byte[] src, int srcLine, int width, int height)
    {
        int perRow = (width + 31) / 32;
        int[] words = new int[perRow * height];
        if (src == null)
            return words;
        int rowBytes = (width + 7) / 8;
        for (int y = 0; y < height; y++)
            for (int b = 0; b < rowBytes; b++)
            {
                int i = y * srcLine + b;
                // Short source data leaves the remaining words zero.
                if (i >= src.length)
                    break;
                // Byte b of a row goes into word b/4, with the first byte in the top 8 bits. Bytes
                // 0x80, 0x01 give 0x80010000.
                words[y * perRow + (b >> 2)] |= (src[i] & 0xFF) << (24 - 8 * (b & 3));
            }
        return words;
    }

    private byte[] wordsToBytes(int[] words, int perRow, int outLine)
    {
        byte[] out = new byte[outLine * rasterHeight];
        int rowBytes = Math.min((rasterWidth + 7) / 8, outLine);
        for (int y = 0; y < rasterHeight; y++)
            for (int b = 0; b < rowBytes; b++)
                out[y * outLine + b] = (byte)(words[y * perRow + (b >> 2)] >>> (24 - 8 * (b & 3)));
        return out;
    }

    /**
     * The pixels as 32-bit words, rows padded to whole words, rotated clockwise by rot (null: none).
     * The unrotated words are the raster's own buffer, so writing them changes the raster.
     */
    public synchronized int[] getBits(RotationType rot)
    {
        if (bits == null)
            bits = bytesToWords(pixelBytes(), bytesPerLine, rasterWidth, rasterHeight);
        if (rot == null || rot.getAngle() == 0)
            return bits;
        // Rotated words belong to a new raster, so writing them leaves this one unchanged.
        BaseRaster turned = rotate(rot.getAngle());
        return turned.getBits(ROTATE_0);
    }

    public boolean getPixel(int x, int y)
    {
        int[] b = getBits(ROTATE_0);
        // Needs 0 <= x < width and 0 <= y < height. A y past the height throws
        // ArrayIndexOutOfBoundsException.
        return (b[y * intsPerRow + (x >> 5)] & (0x80000000 >>> (x & 31))) != 0;
    }

    /** A raster holds one page: page n of it is the raster itself. */
    public BaseRaster getPage(short n)
    {
        return this;
    }

    /**
     * A new raster turned clockwise by degrees (0, 90, 180 or 270); 0 gives this raster.
     */
    public BaseRaster rotate(int degrees)
    {
        // Normalises negative and large angles: -90 and 630 both become 270.
        int deg = ((degrees % 360) + 360) % 360;
        if (deg == 0)
            return this;
        if (deg % 90 != 0)
            throw new IllegalArgumentException("Raster can not be rotated by " + degrees);
        int w = rasterWidth;
        int h = rasterHeight;
        int nw = (deg == 180) ? w : h;
        int nh = (deg == 180) ? h : w;
        int nLine = lineBytes(nw, alignType);
        byte[] out = new byte[nLine * nh];
        int[] src = getBits(ROTATE_0);
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++)
            {
                if ((src[y * intsPerRow + (x >> 5)] & (0x80000000 >>> (x & 31))) == 0)
                    continue;
                int nx, ny;
                // These are clockwise mappings. At 90 the top-left pixel goes to the top-right
                // corner, and at 270 it goes to the bottom-left.
                if (deg == 90) { nx = h - 1 - y; ny = x; }
                else if (deg == 180) { nx = w - 1 - x; ny = h - 1 - y; }
                else { nx = y; ny = w - 1 - x; }
                out[ny * nLine + (nx >> 3)] |= (byte)(0x80 >>> (nx & 7));
            }
        // The result holds plain bytes in this raster's alignment, has no compressor and shares no
        // buffer with this raster.
        return new BaseRaster(nw, nh, out, alignType, name, 0, false);
    }

    /** Turns every pixel over. */
    public synchronized void invert()
    {
        // Works on the words, which from here on are the raster's pixels.
        int[] b = getBits(ROTATE_0);
        for (int i = 0; i < b.length; i++)
            b[i] = ~b[i];
        // keep the row padding clear
        int rest = rasterWidth & 31;
        if (rest != 0)
        {
            // Inverting also set the padding bits. Width 10 keeps the top 10 bits of the last
            // word, mask 0xFFC00000.
            int mask = 0xFFFFFFFF << (32 - rest);
            for (int y = 0; y < rasterHeight; y++)
                b[y * intsPerRow + intsPerRow - 1] &= mask;
        }
        // Cached derived images are out of date. The blank flag is left as it was.
        cacheValid = false;
    }

    /** True when no pixel is set. */
    public boolean isAllNulls()
    {
        int[] b = getBits(ROTATE_0);
        for (int i = 0; i < b.length; i++)
            if (b[i] != 0)
                return false;
        return true;
    }

    public boolean isBlank()
    {
        // Returns only the flag set by setBlank; isAllNulls looks at the pixels.
        return blank;
    }

    public void setBlank(boolean blank)
    {
        this.blank = blank;
    }

    public int getCkX()
    {
        return ckX;
    }

    public int getCkY()
    {
        return ckY;
    }

    public int getZoomX()
    {
        return zoomX;
    }

    /** The colour table (background, ink) as RGB values. */
    public int[] getColors(int table)
    {
        // Returns a copy, so callers cannot change the table. Every table number gives the same
        // table.
        return colors.clone();
    }

    /** The pixels as text, one line a row: '#' for ink, '.' for none. */
    public StringBuffer getPattern()
    {
        StringBuffer sb = new StringBuffer();
        for (int y = 0; y < rasterHeight; y++)
        {
            for (int x = 0; x < rasterWidth; x++)
                sb.append(getPixel(x, y) ? '#' : '.');
            sb.append('\n');
        }
        return sb;
    }

    public StringBuffer dump()
    {
        StringBuffer sb = new StringBuffer();
        sb.append(toString()).append(", bytesPerLine=").append(bytesPerLine).append('\n');
        sb.append(getPattern());
        return sb;
    }

    public void debugDump(DebugContext dc, String title)
    {
        dc.log(1, title + "\n" + dump());
    }

    public BufferedImage toBufferedImage()
    {
        BufferedImage image = new BufferedImage(rasterWidth, rasterHeight, BufferedImage.TYPE_BYTE_BINARY);
        for (int y = 0; y < rasterHeight; y++)
            for (int x = 0; x < rasterWidth; x++)
                image.setRGB(x, y, getPixel(x, y) ? 0xFF000000 : 0xFFFFFFFF);
        return image;
    }

    /** Writes the raster as a TIFF file. */
    public void writeTiff(String fileName) throws java.io.IOException
    {
        // ImageIO.write returns false rather than throwing when no writer handles the format.
        if (!ImageIO.write(toBufferedImage(), "tiff", new File(fileName)))
            throw new java.io.IOException("No TIFF writer available");
    }

    /** Writes the raster as a PNG file in the temp folder, named after title. */
    public void saveDebugImage(DebugContext dc, String title)
    {
        try
        {
            // Characters other than letters, digits, '_', '.' and '-' become '_', so title "page
            // 1/a" gives page_1_a.png. A file of that name is overwritten.
            File file = new File(System.getProperty("java.io.tmpdir"),
                                 title.replaceAll("[^A-Za-z0-9_.-]", "_") + ".png");
            ImageIO.write(toBufferedImage(), "png", file);
            dc.log(1, "Raster " + name + " saved as " + file);
        }
        catch (Exception e)
        {
            // Exceptions are logged, not thrown to the caller.
            dc.exception(e);
        }
    }

    public String toString()
    {
        return "Raster: " + rasterWidth + "x" + rasterHeight + " " + name;
    }

    /**
     * Row alignment of the pixel bytes, in bits.
     */
    public static class AlignType implements Serializable
    {
        private final String label;
        private final int alignBits;

        /**
         * Only the constants of BaseRaster are made here, so they are compared by ==.
         */
        private AlignType(String label, int alignBits)
        {
            this.label = label;
            this.alignBits = alignBits;
        }

        public int getAlignBits()
        {
            return alignBits;
        }

        public String getLabel()
        {
            return label;
        }

        public String toString()
        {
            return "Alignment type: " + label;
        }
    }

    /**
     * Clockwise rotation in quarter turns.
     */
    public static class RotationType implements Serializable
    {
        private final String label;
        private final int angle;

        private RotationType(String label, int angle)
        {
            this.label = label;
            this.angle = angle;
        }

        public int getAngle()
        {
            return angle;
        }

        public int getIndex()
        {
            // Counts quarter turns: 270 gives 3. ROTATE_AUTO's -1 gives 0, because integer
            // division rounds toward zero.
            return angle / 90;
        }

        public String toString()
        {
            return "rotation type: " + label;
        }
    }
}
