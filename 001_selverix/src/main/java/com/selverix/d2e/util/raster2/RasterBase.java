/*
 * Abstract base for rasters, holding size, alignment, row stride, a name and untyped data buffers
 * whose layout subclasses define. Fixed sets of rotation, alignment, bits-per-pixel, fill and copy
 * constants are instances of nested classes with private constructors, so callers pick from these
 * constants and the code compares them by identity. The constructor turns the width and alignment
 * into a stride in bytes. Subclasses supply the color buffer, rotation, region copies, blits and
 * the description.
 */
package com.selverix.d2e.util.raster2;

import com.selverix.d2e.util.color.AbstractColorMap;

import java.awt.Rectangle;
import java.io.Serializable;
import java.util.Hashtable;

public abstract class RasterBase implements Serializable {

    // Rotation constants
    public static final RotationType ROTATION_NONE = new RotationType(
            "None", 0, 0);
    /**
     * Each rotation's index is its quarter-turn count, so degrees equal index times 90; for
     * example, Left90 has index 3 and 270 degrees.
     */
    public static final RotationType ROTATION_RIGHT_90 =
            new RotationType("Right90", 1, 90);
    public static final RotationType ROTATION_FLIP_180 =
            new RotationType("Flip180", 2, 180);
    public static final RotationType ROTATION_LEFT_90 =
            new RotationType("Left90", 3, 270);
    /**
     * The order matches each constant's index, so ROTATIONS[r.getIndex()] == r.
     */
    static final RotationType[] ROTATIONS = {
        ROTATION_NONE, ROTATION_RIGHT_90, ROTATION_FLIP_180, ROTATION_LEFT_90};

    /**
     * Zero alignment bits; the constructor replaces this constant with ALIGN_INTEGER because the
     * stride formula divides by the bit count.
     */
    public static final AlignType ALIGN_NONE = new AlignType("Align None", 0, 0);
    public static final AlignType ALIGN_INTEGER = new AlignType(
            "Align Integer", 1, 8);
    public static final AlignType ALIGN_WORD = new AlignType(
            "Align Word", 2, 16);
    public static final AlignType ALIGN_DWORD = new AlignType(
            "Align Dword", 3, 32);
    /**
     * Each constant sits at the position given by its index.
     */
    protected static final AlignType[] ALIGNS = {ALIGN_NONE, ALIGN_INTEGER, 
            ALIGN_WORD, ALIGN_DWORD};

    public static final BufferBpp BPP_ONE_BIT = new BufferBpp(
            "One Bit per Pixel", 1);

    public static final BufferBpp BPP_FOUR_BITS = new BufferBpp(
            "Four Bits per Pixel", 4);

    private static final Integer DEFAULT_BPP_VALUE = new Integer(8);

    public static final BufferBpp BPP_EIGHT_BITS = new BufferBpp(
            "Eight Bits per Pixel", 8);
    
    public static final BufferBpp BPP_TWENTY_FOUR_BITS = new BufferBpp(
            "Twenty four Bits per Pixel", 24);

    public static final BufferBpp BPP_THIRTY_TWO_BITS = new BufferBpp(
            "Thrity Two Bits per Pixel", 32);

    /**
     * Hashtable.contains tests the table's values, not its keys. This class never assigns the
     * table, so a subclass must fill it before supportsBpp or supportsBppValue is called.
     */
    protected Hashtable supportedBpps;

    // FillMode codes
    protected static final byte FILL_TOP_LEFT_CODE = (byte) 0;
    protected static final byte FILL_BOTTOM_RIGHT_CODE = (byte) 1;
    // CopyMode codes
    protected static final byte COPY_OPAQUE_CODE = (byte) 0;
    protected static final byte COPY_TRANSPARENT_CODE = (byte) 1;
    public static final CopyMode COPY_TRANSPARENT = new CopyMode(
            "Transparent", COPY_TRANSPARENT_CODE);
    public static final CopyMode COPY_OPAQUE = new CopyMode(
            "Opaque", COPY_OPAQUE_CODE);

    public static final FillMode FILL_TOP_LEFT =
            new FillMode("TopLeft", FILL_TOP_LEFT_CODE);
    public static final FillMode FILL_BOTTOM_RIGHT =
            new FillMode("BottomRight", FILL_BOTTOM_RIGHT_CODE);

    // Raster instance fields
    protected int stride;
    protected int width;
    protected int height;
    /**
     * Stored as given; the stride calculation does not include it.
     */
    protected int padding;
    protected AlignType alignType;
    protected String name;
    protected static final String LINE_SEPARATOR =
            System.getProperty("line.separator");

    // Raster data
    protected Object data;

    // Additional data buffers
    protected Object dataB;
    protected Object dataC;
    protected Object dataE;

    protected boolean dirty;

    protected AbstractColorMap colorModel;
    protected BufferBpp bufferBpp;

    // Raster constructors
    public RasterBase(int width, int height, Object data, AlignType align,
                  String name, int padding, boolean dirty) {
        super();

        this.width = width;
        this.height = height;

        this.data = data;

        // Identity check against the constant. A null align fails at getAlignBits below. Stride
        // example: width 100 with ALIGN_INTEGER gives (100+7)/8*8 = 104 bits, or 13 bytes; with
        // ALIGN_DWORD it gives (100+31)/32*32 = 128 bits, or 16 bytes.
        if (align == ALIGN_NONE)
            this.alignType = ALIGN_INTEGER;
        else
            this.alignType = align;

        // A null name becomes "Raster", so getName and toString never see null.
        if (name != null)
            this.name = name;
        else
            this.name = "Raster";

        this.padding = padding;

        // Bytes per row, with the width rounded up to the alignment
        this.stride = (((width + (alignType.getAlignBits()) - 1)
                / (alignType.getAlignBits()))
                * (alignType.getAlignBits())) / 8;
    }

    // Raster getters
    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getStride() {
        return this.stride;
    }

    public int getPadding() {
        return this.padding;
    }

    public BufferBpp getBufferBpp() {
        return bufferBpp;
    }

    public String getName() {
        return this.name;
    }

    public AlignType getAlignType() {
        return this.alignType;
    }

    /**
     * For example, "Raster: 100x50 Raster" for an unnamed 100 by 50 raster.
     */
    public String toString() {
        return new StringBuffer().append("Raster: ").append(this.width)
                .append("x").append(this.height).append(" ").append(this.name).
                toString();
    }

    protected abstract void reset();

    // Support bpp list handling methods
    public boolean supportsBpp(BufferBpp bit) {
        return supportedBpps.contains(bit);
    }

    /**
     * Matches when some stored value equals this Integer, for example new Integer(8).
     */
    public boolean supportsBppValue(Integer bitValue) {
        return supportedBpps.contains(bitValue);
    }

    public abstract AbstractColorMap getBuffer();

    public abstract void setBuffer(AbstractColorMap buffer);

    protected abstract Object rotate(RotationType rotType);

    public abstract Object copyRegion(Rectangle src, AlignType align);

    public abstract Object copyRotatedRegion(Rectangle src, AlignType align,
                                             RotationType rotate);

    public abstract StringBuffer describe();

    protected abstract Object blit(Object toBlit, int point, int offset,
                                         int length, int stride, int sourceStride);
    protected abstract Object blitRotated(Object toBlit, int row, int col,
                                                int type, int stride, int sourceStride);
    protected abstract Object blitFlipped(Object source,
                                                int align, int rows,
                                                int cols, int stride,
                                                int sourceStride);

    /**
     * The private constructor limits instances to the BPP constants declared above; bits is kept
     * boxed.
     */
    public static class BufferBpp {
        private Integer bits;
        private String label;

        private BufferBpp(String name, int bits) {
            this.bits = new Integer(bits);
            this.label = name;
        }

        public Integer getBits() {
            return this.bits;
        }

        /**
         * No separator is added, so the result reads like "BufferBppOne Bit per Pixel".
         */
        public String toString() {
            return new StringBuffer().append("BufferBpp").append(label).
                    toString();
        }
    }


    //////////////////////////////////////////////////////////////////////
    // Inner classes 
    //////////////////////////////////////////////////////////////////////

    public static class FillMode {

        String label;
        byte code;

        private FillMode(String name, byte code) {
            this.code = code;
            this.label = name;
        }

        public byte getCode() {
            return this.code;
        }

        public String toString() {
            return new StringBuffer().append("FillMode: ").append(label).
                    toString();
        }
    }

    public static class CopyMode {

        private String label;
        private byte code;

        private CopyMode(String name, byte code) {
            this.label = name;
            this.code = code;
        }

        public String toString() {
            return new StringBuffer().append("CopyMode: ").append(label).
                    toString();
        }

        public byte getCode() {
            return this.code;
        }
    }

    /**
     * Serializable so the alignType field can be written with the Serializable raster.
     */
    public static class AlignType implements Serializable {

        String label;
        int index;

        /** Alignment in bits. */
        int alignBits;

        private AlignType(String name, int index, int alignBits) {
            this.label = name;
            this.index = index;
            this.alignBits = alignBits;
        }

        public String toString() {
            return new StringBuffer().append("Alignment type: ").append(label).
                    toString();
        }

        public String getLabel() {
            return this.label;
        }

        public int getIndex() {
            return this.index;
        }

        public int getAlignBits() {
            return this.alignBits;
        }
    }

    /**
     * Serializable like AlignType; degrees is always index times 90 for the four constants.
     */
    public static class RotationType implements Serializable {

        String label;
        int index;
        int degrees;

        private RotationType(String name, int index, int degrees) {
            this.label = name;
            this.index = index;
            this.degrees = degrees;
        }

        public String toString() {
            return new StringBuffer().append("rotation type: ").append(label).
                    toString();
        }

        public String getLabel() {
            return this.label;
        }

        public int getIndex() {
            return this.index;
        }

        public int getDegrees() {
            return this.degrees;
        }
    }
}
