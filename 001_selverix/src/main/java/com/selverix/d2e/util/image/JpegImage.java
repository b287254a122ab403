/*
 * Reads a JFIF JPEG stream fully into memory, checks its start-of-image, APP0 and JFIF headers,
 * then walks its markers to find the frame size and channel layout. The compressed bytes are kept
 * as they are: a gray or RGB image is built around them with a DctDecodeFilter attached, so
 * ImageBase.applyFilters leaves them compressed. Any read past the buffer while parsing becomes an
 * "Invalid Jpeg file" SelverixIOException.
 */
package com.selverix.d2e.util.image;

import com.selverix.d2e.exceptions.SelverixIOException;
import com.selverix.d2e.util.compress.DctDecodeFilter;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class JpegImage extends ImageLoader {
    /**
     * Marker codes are the byte that follows 0xFF, given in decimal.
     */
    private static final int SOI_MARKER = 216;
    private static final int APP0_MARKER = 224;
    private static final int DQT_MARKER = 219;
    private static final int DHT_MARKER = 196;
    private static final int SOF0_MARKER = 192;
    private static final int SOS_MARKER = 218;
    private static final int APP14_MARKER = 238;
    private static final int EOI_MARKER = 217;
    private static final int DRI_MARKER = 221;
    private static final int FF_MARKER = 255; // skip byte

    private static DebugContext log = Debug
            .getDC("com.selverix.d2e.util.image.JpedImage");

    private byte version;
    private byte densityUnits;
    private int xDensity;
    private int yDensity;

    public JpegImage() {
    }

    public void readFrom(final InputStream in) throws SelverixIOException {
        final byte twobytes[] = new byte[2];
        boolean f1 = false, f2 = false;

        try {
            final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            final byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            final int length = bytes.size();
            // The four bytes past the data stay zero, so reads a few bytes beyond the end land in
            // the array instead of throwing.
            final byte[] jpegData = new byte[length + 4];
            System.arraycopy(bytes.toByteArray(), 0, jpegData, 0, length);

            int offset = 0;
            // The data must open with 0xFF 0xD8 (216), followed at once by 0xFF 0xE0 (224), the
            // APP0 marker.
            if ((jpegData[offset++] != (byte) FF_MARKER)
                    || (jpegData[offset++] != (byte) SOI_MARKER)) {
                log.log(1, "Not a Jpeg file");
                throw new IOException("Not a Jpeg file");
            }

            if ((jpegData[offset++] != (byte) FF_MARKER)
                    || (jpegData[offset++] != (byte) APP0_MARKER)) {
                log.log(1, "Invalid Jpeg file");
                throw new IOException("Invalid Jpeg file");
            }

            // skip the two APP0 length bytes
            if ((jpegData[offset + 2] != (byte) 'J')
                    || (jpegData[offset + 3] != (byte) 'F')
                    || (jpegData[offset + 4] != (byte) 'I')
                    || (jpegData[offset + 5] != (byte) 'F')
                    || (jpegData[offset + 6] != (byte) 0)) {
                log.log(1, "No JFIF header");
                throw new IOException("No JFIF header");
            } else {
                // 7 skips the two length bytes and the five identifier bytes "JFIF" and 0.
                offset += 7;

                version = jpegData[offset++];
                if (version != 1) {
                    log.log(1, "Unsupport Jpeg version");
                    throw new IOException("Unsupport Jpeg version");
                }

                byte minorVersion = jpegData[offset++];
                densityUnits = jpegData[offset++];
                twobytes[0] = jpegData[offset++];
                twobytes[1] = jpegData[offset++];
                // Densities are big-endian 16-bit values, e.g. the bytes 0x01 0x2C give 300.
                xDensity = ((twobytes[0] & 0xff) << 8) + (twobytes[1] & 0xff);
                twobytes[0] = jpegData[offset++];
                twobytes[1] = jpegData[offset++];
                yDensity = ((twobytes[0] & 0xff) << 8) + (twobytes[1] & 0xff);

                // Any thumbnail pixel bytes are not skipped here; they are left to the marker loop
                // below, which moves on byte by byte until it meets 0xFF.
                byte thumbnailWidth = jpegData[offset++];
                byte thumbnaliHeight = jpegData[offset++];
            }

            int markerLength, markerType;
            while (true) {
                if (offset >= length) {
                    break;
                }
                if (jpegData[offset++] != (byte) FF_MARKER) {
                    continue;
                }
                // markerType is the sign-extended byte, so the comparisons below cast the
                // constants to byte and the switch masks with 0xff.
                markerType = jpegData[offset++];

                // These three are treated as having no length field; for DRI the two bytes after
                // the marker are read in its case below.
                if ((markerType == (byte) EOI_MARKER) // EOI
                        || (markerType == (byte) FF_MARKER)
                        || (markerType == (byte) DRI_MARKER)) {
                    markerLength = 0;
                } else {
                    twobytes[0] = jpegData[offset++];
                    twobytes[1] = jpegData[offset++];
                    markerLength = ((twobytes[0] & 0xff) << 8)
                            + (twobytes[1] & 0xff);
                }

                // break leaves only the switch, so an EOI marker does not end the loop; scanning
                // goes on until offset reaches length.
                switch (markerType & 0xff) {
                case EOI_MARKER:
                    break;
                case FF_MARKER:
                    break;
                case DRI_MARKER: // restart interval
                    twobytes[0] = jpegData[offset++];
                    twobytes[1] = jpegData[offset++];
                    break;
                case APP14_MARKER: // application marker
                case DHT_MARKER: // Huffman table marker
                case DQT_MARKER: // quantization table marker
                    // The length field counts its own two bytes, so markerLength - 2 skips the
                    // rest of the segment.
                    offset += markerLength - 2;
                    break;
                case SOF0_MARKER: // base DCT start of frame
                    byte precision = jpegData[offset++];
                    twobytes[0] = jpegData[offset++];
                    twobytes[1] = jpegData[offset++];
                    super.height = ((twobytes[0] & 0xff) << 8)
                            + (twobytes[1] & 0xff);
                    twobytes[0] = jpegData[offset++];
                    twobytes[1] = jpegData[offset++];
                    super.width = ((twobytes[0] & 0xff) << 8)
                            + (twobytes[1] & 0xff);
                    // One 8-bit component gives channels 5, matching ImageBase.TYPE_5 gray; one
                    // component at another precision gives 0, and more than one gives 2, matching
                    // TYPE_2.
                    byte components = jpegData[offset++];
                    if (components == 1) {
                        if (precision == 8)
                            super.channels = 5;
                        else
                            super.channels = 0;
                    } else {
                        super.channels = 2;
                    }

                    // Each component takes three bytes in the frame header.
                    offset += components * 3;
                    f1 = true;

                    break;
                case SOS_MARKER: // start of scan
                    // Only the scan header is skipped; the coded data after it is passed over byte
                    // by byte, stopping at each 0xFF to read a marker type.
                    offset += markerLength - 2;
                    f2 = true;
                    break;
                default:
                    offset += markerLength - 2;
                    break;
                }
            }

            // Both a start of scan and a start of frame must have been seen, and the start of scan
            // is checked first.
            if (f2 == false) {
                log.log(1, "Invalid Jpeg file, No SOS marker");
                throw new IOException("Invalid Jpeg file, No SOS marker");
            }

            if (f1 == false) {
                log.log(1, "Invalid Jpeg file, No SOF marker");
                throw new IOException("Invalid Jpeg file, No SOF marker");
            }

            // The whole buffer, with its four spare bytes, is handed to the image; for channels 0
            // no image is built here.
            if (channels == 2) {
                image = new RgbImage(super.width, super.height, jpegData);
            } else if (channels == 5) {
                image = new GrayImage(width, height, jpegData);
            }

            if (image != null) {
                image.addFilter(new DctDecodeFilter());
            }

        } catch (final IOException ex) {
            throw new SelverixIOException(ex);
        } catch (final ArrayIndexOutOfBoundsException ex) {
            log.log(1, "Invalid Jpeg file");
            throw new SelverixIOException(new IOException("Invalid Jpeg file"));
        }
    }
}
