package com.selverix.d2e.util.image;

import com.selverix.d2e.exceptions.SelverixIOException;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Common operations for Images.
 */

public abstract class BaseImage
{


    /**
     * Value to signal "format not available".
     */
    public static final int NONE = -1;

    /**
     * Value to signal "use default format".
     */
    public static final int DEFAULT = 0;

    
	/**
	 * First channel
	 */
	public static final int FIRST = 0;

	/**
	 * Second channel
	 */
	public static final int SECOND = 1;

	/**
	 * Third channel
	 */
	public static final int THIRD = 2;

    /**
     * Unknown format
     */
    public static final ImageFormat UNKNOWN_FORMAT = 
        new ImageFormat("Unknown", NONE);

    /**
     * JPEG format
     */
    public static final ImageFormat JPEG_FORMAT = new ImageFormat("JPEG", DEFAULT);

    /**
     * Unknown color space
     */
    public static final ImageColorSpace UNKNOWN_COLOR_SPACE = 
        new ImageColorSpace("Unknown", NONE);

    /**
     * RGB color space
     */
    public static final ImageColorSpace RGB_COLOR_SPACE = 
        new ImageColorSpace("RGB", DEFAULT);

    /**
     * GREY256 color space
     */
    public static final ImageColorSpace GREY_COLOR_SPACE = 
        new ImageColorSpace("GREY256", SECOND);

    /**
     * GREY256 ALT color space
     */
    public static final ImageColorSpace GREY_COLOR_SPACE_ALT = 
        new ImageColorSpace("GREY256", THIRD);

    /**
     * Image format 
     */
    protected ImageFormat format = UNKNOWN_FORMAT;

    /**
     * Color space
     */
    protected ImageColorSpace colorSpace = UNKNOWN_COLOR_SPACE;

    /**
     * Density of pixels
     */
    protected int density = 0;

    /**
     * The image's width.
     */
    protected int width = 0;

    /**
     * The image's height.
     */
    protected int height = 0;

    /**
     * The image's data in encoded bytes.
     */
    protected byte[] data = null;

    /**
     * Get Image format
     *
     * @return Current ImageFormat.
     */
    public ImageFormat getFormat()
    {
        // Defaults to UNKNOWN_FORMAT (code NONE, -1) until a subclass sets it.
        return format;
    }

    /**
     * Get Image color space
     *
     * @return Current ImageColorSpace.
     */
    public ImageColorSpace getColorSpace()
    {
        // Defaults to UNKNOWN_COLOR_SPACE (code NONE, -1). The two GREY256 spaces share a name and
        // differ only by code (1 and 2), so compare by code or reference, not by name.
        return colorSpace;
    }

    /** Get the stored image data (encoded).
     * @return A byte array with the stored image data (encoded).
     */
    public byte[] getData() {
        // Returns the field itself, so changes to the array change this image. Null until a
        // subclass fills it.
        return data;
    }

    /**
     * Return encoded data
     */
    public abstract byte[] getEncodedBytes();

    /**
     * Get bytes in indicated color space
     *
     * @param imageColorSpace
     * 				The color space to be used by the image.
     * @return A byte array with the bytes of the image in the specified color
     *     space.
     */
    public abstract byte[] getBytesInColorSpace(ImageColorSpace 
            imageColorSpace);

    /**
     * Read image from an input stream
     *
     * @param in InputStream.
     */
    public abstract void readFrom(InputStream in) throws SelverixIOException;

    /**
     * Write image to output stream
     *
     * @param out OutputStream to write data in.
     */
    public abstract void writeTo(OutputStream out) throws SelverixIOException;

    /**
     * Get image width
     *
     * @return The image's width.
     */
    public int getWidth()
    {
        // 0 until a subclass sets it; JpegImage2 takes width and height from the SOF0 segment.
        return width;
    }

    /**
     * Get image height
     *
     * @return The image's height.
     */
    public int getHeight()
    {
        return height;
    }

    /**
     * Get image density
     *
     * @return The image's density. TODO: What does this represent?
     */
    public int getDensity()
    {
        // Stays 0 unless a subclass assigns it. JpegImage2 keeps its JFIF densities in xDensity
        // and yDensity instead.
        return density;
    }

    /**
     * Image color space
     */
    public static class ImageColorSpace
    {

        /**
         * Name
         */
        private String name;

        /**
         * Code
         */
        private int code;

        /**
         * Constructor TODO: Receive name as defined constant? Change to public?
         *
         * @param name Color space name.
         * @param code Color space code.
         */
        private ImageColorSpace(String name, int code)
        {
            // Private, so the constants in BaseImage are the only instances. Codes repeat across
            // kinds: RGB and JPEG both use DEFAULT, 0.
            this.name = name;
            this.code = code;
        }

        /**
         * Get String representation
         *
         * @return Color space in string format.
         */
        public String toString()
        {
            return new StringBuffer("Image color space: ").append(name).
                toString();
        }

        /**
         * Get color space name
         *
         * @return Color space name.
         */
        public String getName()
        {
            return name;
        }

        /**
         * Get color space code
         *
         * Identifies this colourspace.
         *
         * @return Color space code.
         */
        public int getCode()
        {
            return code;
        }
    }


    /**
     * Image format
     */
    public static class ImageFormat
    {

        /**
         * Name
         */
        private String name;

        /**
         * Code
         */
        private int code;

        /**
         * Constructor
         */
        private ImageFormat(String name, int code)
        {
            // Private, so UNKNOWN_FORMAT and JPEG_FORMAT are the only instances and reference
            // comparison works.
            this.name = name;
            this.code = code;
        }

        /**
         * Get String representation
         */
        public String toString()
        {
            return new StringBuffer("Image formt: ").append(name).toString();
        }

        /**
         * Get name
         */
        public String getName()
        {
            return name;
        }

        /**
         * Get code
         */
        public int getCode()
        {
            return code;
        }
    }
}
