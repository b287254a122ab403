/*
 * Reads a JPEG byte stream fully into memory, checks that it opens with SOI and a JFIF APP0 header
 * of major version 1, then walks the marker segments to pick up frame size and color space while
 * leaving the raw bytes untouched in data. Those stored bytes are what getEncodedBytes, writeTo
 * and saveToFile hand back, and decode wraps them with width and height in a raster using a DCT
 * decoder. readFrom, directly or through loadFromFile, must run before width, height, colorSpace
 * or decode give meaningful results; until then data is null and decode returns null.
 */
package com.selverix.d2e.util.image;

import com.selverix.d2e.exceptions.SelverixIOException;
import com.selverix.d2e.util.compress.DctDecode;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.util.raster.BaseRaster;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class JpegImage2 extends BaseImage
{

    // Segment markers
    private static final int SOI_MARKER = 0xD8;
    /**
     * Second byte of each two-byte marker; readFrom compares stream bytes against (byte) casts of
     * these, since Java bytes are signed and 0xE0 as a byte is negative.
     */
    private static final int APP0_MARKER = 0xE0;
    private static final int DQT_MARKER = 0xDB;
    private static final int DHT_MARKER = 0xC4;
    private static final int SOF0_MARKER = 0xC0;
    private static final int SOS_MARKER = 0xDA;
    private static final int APP14_MARKER = 0xEE;
    private static final int EOI_MARKER = 0xD9;
    /**
     * readFrom reads no length field after DRI and instead consumes the two bytes that follow it
     * in its own case.
     */
    private static final int DRI_MARKER = 0xDD;
    private static final int FF_MARKER = 0xFF;


    /**
     * Debug context. 
     */
    private static DebugContext debugContext = 
        Debug.getDC("com.selverix.d2e.util.image.JpedImage");

    /**
     * Major version
     */
    private byte majorVersion;

    /**
     * Density units
     */
    private byte densityUnits;

    /**
     * Horizontal density
     */
    private int xDensity;

    /**
     * Vertical density
     */
    private int yDensity;

    /**
     * Constructor
     */
    public JpegImage2()
    {
        // Set here as well as in readFrom so a fresh instance already reports JPEG before anything
        // is loaded.
        super.format = JPEG_FORMAT;
    }

    /**
     * Return image data
     */
    public byte[] getEncodedBytes()
    {
        // Returns the stored array itself, which still carries the four zero bytes readFrom
        // appends after the file content.
        return data;
    }

    /**
     * Get bytes in indicated color space
     */
    public byte[] getBytesInColorSpace(ImageColorSpace colorSpace)
    {
        return null;
    }


    /**
     * Write Jpeg image to file
     *
     * @param fileName Name of file to write to
     */
    public void saveToFile(String fileName) throws SelverixIOException
    {
        FileOutputStream fos;
        try
        {
            // Creates the file, or truncates an existing one, before writeTo runs.
            fos = new FileOutputStream(fileName);
            writeTo(fos);
            fos.close();
        }
        catch (IOException e)
        {
            throw new SelverixIOException(e);
        }
    }

    /**
     * Write image to output stream
     *
     * @param out OutputStream to write data in.
     */
    public void writeTo(OutputStream out) throws SelverixIOException
    {
        // Write data
        if (data != null)
        {
            try
            {
                // Writes the whole stored array, padding included; with data still null nothing is
                // written and no error is raised.
                out.write(data);
            }
            catch (IOException e)
            {
                throw new SelverixIOException(e);
            }
        }
    }

    /**
     * Read Jpeg image from file 
     *
     * @param fileName String holding the name of the file to read from.
     */
    public void loadFromFile(String fileName) throws SelverixIOException
    {
        FileInputStream is;
        try
        {
            // A null name does nothing, so data and the header fields keep their previous values.
            if (fileName != null)
            {
                is = new FileInputStream(fileName);
                readFrom(is);
            }
        }
        catch (IOException e)
        {
            throw new SelverixIOException(e);
        }
    }

    /**
     * Read image from an input stream
     *
     * @param in InputStream.
     */
    public void readFrom(InputStream in) throws SelverixIOException
    {
        byte buf[] = new byte[2];
        byte minor;
        byte thumbWidth;
        byte thumbHeight;
        byte precision;
        byte componentId;
        byte marker;
        int segmentLength;
        // Both flags must be set by the end of the segment walk, otherwise the stream is rejected
        // after parsing.
        boolean gotSOS = false;
        boolean gotSOF = false;
        int pos;
        try
        {
            // Read all data
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int n;
            // Reads in 8 KB chunks until end of stream, so the whole input is held in memory
            // before any header check.
            while ((n = in.read(chunk)) != -1)
            {
                bos.write(chunk, 0, n);
            }
            int avail = bos.size();
            // The loop below stops at avail while checkAvailable measures against data.length, so
            // these four extra zero bytes count as readable room for a marker or length near the
            // end.
            data = new byte[avail + 4];
            System.arraycopy(bos.toByteArray(), 0, data, 0, avail);
            // Get header
            pos = 0;
            // The fixed JFIF part read next spans 20 bytes: 2 SOI, 2 APP0, 2 length, 5 identifier,
            // 2 version, 1 units, 4 densities, 2 thumbnail sizes.
            checkAvailable(pos, 20);
            // Check SOI indicator
            if (data[pos++] != (byte)FF_MARKER ||
                data[pos++] != (byte)SOI_MARKER)
            {
                debugContext.log(1, "Not a Jpeg file");
                throw new IOException("Not a Jpeg file");
            }
            // Check APP0 indicator
            if (data[pos++] != (byte)FF_MARKER ||
                data[pos++] != (byte)APP0_MARKER)
            {
                debugContext.log(1, "Invalid Jpeg file");
                throw new IOException("Invalid Jpeg file");
            }
            // Skip length
            pos += 2;
            // Check JFIF indicator
            if (data[pos++] != 'J' ||
                data[pos++] != 'F' ||
                data[pos++] != 'I' ||
                data[pos++] != 'F' ||
                data[pos++] != 0)
            {
                debugContext.log(1, "No JFIF header");
                throw new IOException("No JFIF header");
            }
            // Get versions and encoding
            majorVersion = data[pos++];
            // Only major version 1 passes; the minor version is read but not checked.
            if (majorVersion != 1)
            {
                debugContext.log(1, "Unsupport Jpeg version");
                throw new IOException("Unsupport Jpeg version");
            }
            minor = data[pos++];
            densityUnits = data[pos++];
            format = JPEG_FORMAT;

            // Get densities
            buf[0] = data[pos++];
            buf[1] = data[pos++];
            // Big-endian 16-bit value, e.g. bytes 0x01 0x2C give (1 << 8) + 44 = 300; masking with
            // 0xff stops sign extension, so 0x80 counts as 128, not -128.
            xDensity = ((buf[0] & 0xff) << 8) + (buf[1] & 0xff);
            buf[0] = data[pos++];
            buf[1] = data[pos++];
            yDensity = ((buf[0]&0xff) << 8) + (buf[1]&0xff);
            // Get thumb nail sizes
            thumbWidth = data[pos++];
            thumbHeight = data[pos++];

            // Loop through segments
            while (pos < avail)
            {
                // Identify marker
                if (data[pos++] != (byte)FF_MARKER)
                {
                    // Any byte other than 0xFF is stepped over one at a time, so the walk
                    // resynchronises on the next 0xFF.
                    continue;
                }
                marker = data[pos++];
                // EOI, fill bytes and DRI carry no segment length
                if (marker != (byte)EOI_MARKER &&
                    marker != (byte)FF_MARKER &&
                    marker != (byte)DRI_MARKER)
                {
                    // The length counts its own two bytes, so a segment of length L has L - 2
                    // payload bytes, hence pos += segmentLength - 2 below; values under 2 would
                    // move pos backwards and are rejected.
                    checkAvailable(pos, 2);
                    buf[0] = data[pos++];
                    buf[1] = data[pos++];
                    segmentLength = ((buf[0]&0xff) << 8) + (buf[1]&0xff);
                    if (segmentLength < 2)
                    {
                        debugContext.log(1, "Invalid Jpeg file, bad segment length");
                        throw new IOException("Invalid Jpeg file, bad segment length");
                    }
                }
                else
                {
                    segmentLength = 0;
                }

                // Interpret segment marker
                switch (marker&0xff)
                {
                    case SOF0_MARKER:
                        // Baseline DCT
                        checkAvailable(pos, 6);
                        precision = data[pos++];
                        buf[0] = data[pos++];
                        buf[1] = data[pos++];
                        // SOF0 stores height before width, each as a big-endian 16-bit value.
                        height = ((buf[0]&0xff) << 8) + (buf[1]&0xff);
                        buf[0] = data[pos++];
                        buf[1] = data[pos++];
                        width = ((buf[0]&0xff) << 8) + (buf[1]&0xff);
                        // This byte is the frame's component count: 1 selects a grey space
                        // (GREY_COLOR_SPACE at 8-bit precision, the ALT one otherwise) and any
                        // other count is recorded as RGB.
                        componentId = data[pos++];
                        if (componentId == 1)
                        {
                            if (precision == 8)
                            {
                                colorSpace = GREY_COLOR_SPACE;
                            }
                            else
                            {
                                colorSpace = GREY_COLOR_SPACE_ALT;
                            }
                        } 
                        else
                        {
                            colorSpace = RGB_COLOR_SPACE;
                        }
                        // Skip component specifications
                        pos += (componentId & 0xff) * 3;
                        // pos has just passed three bytes per component, e.g. 9 for three
                        // components, ending the SOF0 segment without using segmentLength.
                        gotSOF = true;
                        continue;

                    case DHT_MARKER:
                        // Define Huffman tables
                        pos += segmentLength - 2;
                        continue;

                    // EOI and fill bytes carry no payload, so nothing is consumed and the walk
                    // goes on until avail even after EOI.
                    case EOI_MARKER:
                    case FF_MARKER:
                        continue;

                    case DQT_MARKER:
                        // Define quantization tables
                        pos += segmentLength - 2;
                        continue;

                    case APP14_MARKER:
                        pos += segmentLength - 2;
                        continue;

                    // Only the SOS header is skipped here; gotSOS just records that a scan began.
                    case SOS_MARKER:
                        // Start Of Scan
                        pos += segmentLength - 2;
                        gotSOS = true;
                        continue;

                    case DRI_MARKER:
                        // Restart interval
                        checkAvailable(pos, 2);
                        buf[0] = data[pos++];
                        buf[1] = data[pos++];
                        // The two bytes are read and discarded.
                        continue;

                    // Other markers, such as further APPn segments, are skipped by their declared
                    // length.
                    default:
                        // Unknown, skip to next marker
                        pos += segmentLength - 2;
                        continue;
                }
            }
            // Check for SOS
            if (!gotSOS)
            {
                // SOS is checked first, so a stream lacking both markers reports the SOS error.
                debugContext.log(1, "Invalid Jpeg file, No SOS marker");
                throw new IOException("Invalid Jpeg file, No SOS marker");
            }
            // Check for SOF
            if (!gotSOF)
            {
                debugContext.log(1, "Invalid Jpeg file, No SOF marker");
                throw new IOException("Invalid Jpeg file, No SOF marker");
            }
        } catch (IOException e)
        {
            // Read errors and format checks alike surface as SelverixIOException; by then data may
            // already be replaced and width, height or colorSpace partly updated.
            throw new SelverixIOException(e);
        }
    }

    /**
     * Make sure count bytes can be read from data at pos
     */
    private void checkAvailable(int pos, int count) throws IOException
    {
        // The bound is data.length, which includes the four padding bytes past the content.
        if (pos < 0 || pos + count > data.length)
        {
            debugContext.log(1, "Invalid Jpeg file, truncated data");
            throw new IOException("Invalid Jpeg file, truncated data");
        }
    }

    /**
     * Decode data
     */
    public BaseRaster decode(String imageId)
    {
        BaseRaster r;
        if (data == null) return null;
        // Hands the still-encoded bytes to the raster with a DctDecode filter; no pixels are
        // decoded in this method.
        r = new BaseRaster(width, height, data, new DctDecode("JPG"), imageId);
        return r;
    }
}
