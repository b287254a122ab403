/*
 * Encodes one page of a one-bit raster as a PNG stream written straight to the caller's output.
 * writeImage takes either the whole raster or one of its pages and turns its byte-aligned rows
 * into scanlines with pngRows. It then writes the signature followed by the IHDR, PLTE, IDAT and
 * IEND chunks in that order. The chunk writers share the fields out, crc and position, plus the
 * pixels and size that writeImage sets, so they only work after writeImage has set them, and one
 * instance encodes one image at a time. IDAT is compressed through a per-thread reusable buffer.
 */
package com.selverix.d2e.transform.component.image.generator;

import com.selverix.d2e.exceptions.SelverixException;
import com.selverix.d2e.mail.messages.GeneratorMessages;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.transform.component.image.generator.parm.AdjustColumnsParmHandler;
import com.selverix.d2e.transform.component.image.generator.parm.ImageGeneratorParmHandler;
import com.selverix.util.raster.NamedRaster;
import com.selverix.util.raster.BaseRaster;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

public class PngWriter extends ImageWriter {

    private static final byte[] PNG_SIGNATURE = { -119, 80, 78, 71, 13, 10, 26, 10 };

    /**
     * One ByteArrayOutputStream per thread, created on first use in writeIdat and reset on later
     * uses, so repeated images on a thread reuse its grown capacity.
     */
    private static ThreadLocal deflateBuffer = new ThreadLocal();

    private final static byte[] IHDR_TYPE = { 73, 72, 68, 82 }; 
    private final static byte[] defaultHeaderFields = { 1, 3, 0, 0, 0 };
    /**
     * Scratch bytes that writeIhdr overwrites with the big-endian width and then the height on
     * every call; the initial contents are never written out.
     */
    private final byte[] dimensionBytes = { (byte)0xff, (byte)0xff, (byte)0xff, (byte)0xff, (byte)0xfe, (byte)0xfe, (byte)0xfe, (byte)0xfe };
    
    private final static byte[] PLTE_TYPE = { 80, 76, 84, 69 };
    private final static byte[] IDAT_TYPE = { 73, 68, 65, 84 };
    private final static byte[] IEND_TYPE = { 73, 69, 78, 68 };

    private final static byte[] defaultPalette = { (byte)0xff, (byte)0xff, (byte)0xff, 0, 0, 0 };


    private static byte[] defaultHeaderBytes = { 1, 3, 0, 0, 0 };


    /**
     * Shared by all chunks; each chunk writer resets it before feeding in its type and data bytes.
     */
    private CRC32 crc = new CRC32();

    private int width;
    private int height;
    /**
     * Running count of bytes written to out, advanced by every write helper and returned by each
     * chunk writer.
     */
    private int position;
    /** The stream position after the PNG signature */
    private int signatureEnd;
    /** The stream position after the IHDR chunk */
    private int ihdrEnd;
    private long crcValue;
    private int compressionLevel;
    private byte[] imageBytes;

    // configuration fields
    private OutputStream out = null;
    /**
     * Kept across writeImage calls; only resetPalette and setPalette change it.
     */
    private byte[] palette = defaultPalette;

    /**
     * Creates a new PngWriter
     */
    public PngWriter() {
        super();
    }
 
 
    /**
     * Writes a single page of the raster as an Image
     */
    public void writeImage(NamedRaster raster, OutputStream output, AdjustColumnsParmHandler options, short pageNumber) throws SelverixException {
        try {
            
            // The web generator passes no image options: it takes the default level
            this.compressionLevel = options == null ? Deflater.DEFAULT_COMPRESSION : ((ImageGeneratorParmHandler)options).getPngCompress();
            // A raster is one bit per pixel, as IHDR always declares.
            int bitDepth = 1;

            byte[] pixels = null;
            // Page 0 means the whole raster; any other number selects that page through getPage.
            // Either way, the width and height stored here drive both pngRows and IHDR.
            if( pageNumber==0 ){
                width = raster.getWidth();
                height = raster.getHeight();
                pixels = pngRows( raster.getBytes( BaseRaster.ALIGN_BYTE ), width, height );
            } else{
                BaseRaster page = raster.getPage( pageNumber );
                width  = page.getWidth();
                height = page.getHeight();
                pixels = pngRows( page.getBytes( BaseRaster.ALIGN_BYTE ), width, height );
            }
            imageBytes = pixels;
            
            this.out = output;
            
            byte[] header = PNG_SIGNATURE;
            
            // Each chunk writer starts at the position returned by the one before, so this order
            // must be kept.
            position = writeBytes(header, 0 );
            signatureEnd = position;
            position = writeIhdr();
            ihdrEnd = position;
            // the palette chunk is written by writeIdat
            position = writeIdat(bitDepth);
            position = writeIend();

            // The stream is not closed here; that is up to the caller.
            
        } catch (Exception e) {
            // Any failure, including one from the output stream, becomes a SelverixException that
            // carries the original exception.
            Message message = new Message(GeneratorMessages.GENERATE_EXCEPTION,"PngWriter", "IO Error while encoding Png");
            throw new SelverixException(e,message);
        }
    }

    /**
     * The rows as IDAT wants them: each byte-aligned row after a filter type byte 0 (none).
     */
    private static byte[] pngRows(byte[] rows, int width, int height) {
        // A byte-aligned row takes its width rounded up to whole bytes. Width 10 gives 2 bytes and
        // an output row of 3 bytes with the leading filter byte, so height 3 gives 9 bytes. The
        // filter byte stays 0 because a new array is zero-filled.
        int rowBytes = (width + 7) / 8;
        byte[] out = new byte[(rowBytes + 1) * height];
        for (int y = 0; y < height; y++)
            System.arraycopy(rows, y * rowBytes, out, y * (rowBytes + 1) + 1, rowBytes);
        return out;
    }

    public void resetPalette() {
        palette = defaultPalette;
    }
 
    public void setPalette(byte[] palette) {
        this.palette = palette;
    }
    
    private final int writeIhdr() throws Exception {
        
        // The IHDR data is 13 bytes: four for the width, four for the height and five header
        // fields.
        position = writeInt(13,position);
        
        // Expand out the 32 bit fields to write single bytes to the stream
        int offset=0;
        dimensionBytes[offset++] = (byte) ((width >> 24 ) & 0xff);
        dimensionBytes[offset++] = (byte) ((width >> 16 ) & 0xff);
        dimensionBytes[offset++] = (byte) ((width >>  8 ) & 0xff);
        dimensionBytes[offset++] = (byte) ((width       ) & 0xff);
        
        dimensionBytes[offset++] = (byte) ((height >> 24 ) & 0xff);
        dimensionBytes[offset++] = (byte) ((height >> 16 ) & 0xff);
        dimensionBytes[offset++] = (byte) ((height >>  8 ) & 0xff);
        dimensionBytes[offset++] = (byte) ((height       ) & 0xff);
        
        position = writeBytes(IHDR_TYPE, position);
        
        position = writeBytes(dimensionBytes, position);
        
        // bit_depth, color_type, compression_method, filter_method, interlace_method
        position = writeBytes(defaultHeaderFields, position);
        
        // The CRC covers the chunk type and the data but not the length, as PNG chunks require.
        crc.reset();
        crc.update(IHDR_TYPE);
        crc.update(dimensionBytes);
        crc.update(defaultHeaderFields);
        
        crcValue = crc.getValue();
        position = writeInt((int) crcValue,position);
        
        return position;
    }
    
    private final int writePlte() throws Exception {
    
        // The length field is the constant 6, which is the byte count of defaultPalette; the CRC
        // covers the type and palette bytes.
        position = writeInt(6, position);
        position = writeBytes(PLTE_TYPE, position);
        crc.reset();
        crc.update(PLTE_TYPE);
        
        position = writeBytes(palette, position);
        crc.update(palette);
        
        crcValue = crc.getValue();
        position = writeInt((int)crcValue, position);
        
        return position;
    }
    
    
    private final int writeIdat(int bitDepth) throws Exception{
   
        int rwidth = height;
        int row = width;
        
        // Uses the level chosen in writeImage, which is DEFAULT_COMPRESSION when no options were
        // passed.
        Deflater deflater = new Deflater(compressionLevel);
        
        ByteArrayOutputStream bytesOut = (ByteArrayOutputStream)deflateBuffer.get();
        
        if( bytesOut == null ) {
           bytesOut = new ByteArrayOutputStream(30000);
           deflateBuffer.set(bytesOut);
        } else {
           bytesOut.reset();
        }
        DeflaterOutputStream datastream = new DeflaterOutputStream(bytesOut, deflater);

        // Written here so that PLTE precedes IDAT in the stream, as a PNG palette must.
        position = writePlte();
        
        datastream.write(imageBytes);
        
        // Closing finishes the deflate stream so all compressed bytes reach bytesOut before they
        // are copied; closing a ByteArrayOutputStream has no effect, so the buffer stays usable
        // for later images.
        datastream.close();
        
        // A copy, so the length and CRC below stay valid when this thread's buffer is reset for
        // the next image.
        byte data[] = bytesOut.toByteArray();        
        
        int length = data.length;
        
        position = writeInt(length, position);
        position = writeBytes(IDAT_TYPE, position);
        
        crc.reset();
        crc.update(IDAT_TYPE);
        
        // Writes the whole array; length equals data.length here, so the position stays exact.
        position = writeDataBytes(data, length, position);
        
        crc.update(data,0,length);
        
        crcValue = crc.getValue();
        position = writeInt( (int)crcValue, position);
        
        deflater.finish();
        
        return position;
    }        
    
    private int writeBytes(final byte[] bytes, int position) throws Exception {
        
        out.write( bytes );
        
        return position + bytes.length;
    }

    private int writeDataBytes(final byte[] bytes, int length, int position) throws Exception {
        
        out.write( bytes );
        
        return position + length;
    }

    
    /**
     * Big-endian, as PNG lengths and CRCs are: 13 goes out as the bytes 0, 0, 0, 13.
     */
    private int writeInt(final int value, int position) throws Exception {
        out.write( ( value >> 24 ) & 0xff );
        out.write( ( value >> 16 ) & 0xff );
        out.write( ( value >> 8  ) & 0xff );
        out.write( ( value       ) & 0xff );
        return position + 4;
    }

    private int writeByte(final int value, int position) throws Exception {
        out.write(value);
        return position + 1;
    }

    private final int writeIend() throws Exception {
    
        // IEND carries no data, so its length is 0 and its CRC covers only the type.
        position = writeInt( 0,position );
        position = writeBytes(IEND_TYPE, position);
        crc.reset();
        crc.update(IEND_TYPE);
        crcValue = crc.getValue();
        position = writeInt( (int) crcValue,position);
        return position;
    }
}
