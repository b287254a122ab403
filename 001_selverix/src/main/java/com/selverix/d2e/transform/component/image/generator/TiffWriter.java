package com.selverix.d2e.transform.component.image.generator;

import com.selverix.d2e.dcom.PacketHeader;
import com.selverix.d2e.dcom.TiffIfdEntry;
import com.selverix.d2e.dcom.TiffIfdRegistry;
import com.selverix.d2e.exceptions.SelverixException;
import com.selverix.d2e.exceptions.SelverixRuntimeException;
import com.selverix.d2e.mail.messages.GeneratorMessages;
import com.selverix.d2e.mail.messages.ImageMessages;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.transform.component.image.generator.parm.AdjustColumnsParmHandler;
import com.selverix.d2e.transform.component.image.generator.parm.ImageGeneratorParmHandler;
import com.selverix.d2e.transform.component.image.generator.parm.TiffBitFillOrderEnum;
import com.selverix.d2e.transform.component.image.generator.parm.TiffCompressEnum;
import com.selverix.d2e.util.BitUtility;
import com.selverix.d2e.util.compress.BitReader;
import com.selverix.d2e.util.compress.BitWriter;
import com.selverix.d2e.util.compress.Group4;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.util.raster.NamedRaster;
import com.selverix.util.raster.BaseRaster;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Writes one page of a raster as a single-strip TIFF, optionally Group 4 compressed. The IFD
 * counts and offsets are computed in writeImageDirectory and must match the bytes written
 * afterwards.
 */
public class TiffWriter extends ImageWriter {

    /** The debug context for the constructor */
    private static final DebugContext writerDc = Debug.getDC("com.selverix.d2e.transform.TiffWriter");

    /** The debug context for <code>addPage()</code> */
    private static final DebugContext addPageDc = Debug.getDC("com.selverix.d2e.transform.tif.generator.TiffGenerator.addPage");

    /** The debug context for <code>close()</code> */
    private static final DebugContext writerCloseDc = Debug.getDC("com.selverix.d2e.transform.tif.generator.TiffGenerator.TiffWriter.close");

    /** The debug context for <code>writeTiffHeader()</code> */
    private static final DebugContext writeHeaderDc = Debug.getDC("com.selverix.d2e.transform.tif.generator.TiffGenerator.writeTiffHeader");

    /** The debug context for <code>open()</code> */
    private static final DebugContext openDc = Debug.getDC("com.selverix.d2e.transform.tif.generator.TiffGenerator.open");

    /** The debug context for <code>close()</code> */
    private static final DebugContext generatorCloseDc = Debug.getDC("com.selverix.d2e.transform.tif.generator.TiffGenerator.close");

    /** The writer options */
    private AdjustColumnsParmHandler options;

    /** The output stream */
    private OutputStream output;

    /** The raw uncompressed image supplied by addPage() */
    private byte [] imageData;

    /** The encoded data */
    private byte [] encodedData;

    /** The length of encoded data */
    private int encodedLength;

    /** The tiffHeader for this page */
    private byte [] header;

    /** The number of pages written */
    private int pageCount;

    /** The factory of Tiff IFD entries */
    private TiffIfdRegistry ifdFactory;

    /** The list of Tiff IFD entries */
    private TiffIfdEntry [] entries;

    /** The offset (in bytes) to the Image File Directory (IFD) for the first page in the file */
    private int ifdOffset;

    /** The offset (in bytes) to where image data will begin */
    private int dataOffset;

    /** The width of the image, in pixels */
    private int imageWidth;

    /** The height of the image, in pixels */
    private int imageHeight;

    /** The offset to the next image directory */
    private int nextOffset;

    private BitWriter bitWriter;

    /** Tiff Tag value indicating "white is zero" */
    private static final byte WHITE_IS_ZERO = 0;

    /** Tiff tag value indicating "black is zero" */
    private static final byte BLACK_IS_ZERO = 1;

    /** Maximum number of allowed IFD entries per image directory */
    private static final byte MAX_ENTRIES = 17;

    /** The current software version */
    private static final String SOFTWARE_VERSION = "1.1";

    /** This constant is used to indicate that TIFF data is in little-endian (Intel) byte order */
    private static final int LITTLE_ENDIAN_MARK = 0x4949;

    /** This constant is used to indicate that TIFF data is in big-endian (Motorola) byte order */
    private static final int BIG_ENDIAN_MARK = 0x4D4D;

    /** This TIFF marker indicates that an 8-bit unsigned number follows*/
    private static final byte TYPE_BYTE = 1;

    /** This TIFF marker indicates that the value contains a character with a NUL byte in the last position */
    private static final byte TYPE_ASCII = 2;

    /** This TIFF marker indicates that the value is a 16-bit unsigned number */
    private static final byte TYPE_SHORT = 3;

    /** This TIFF marker indicates that the value is a 32-bit unsigned number */
    private static final byte TYPE_LONG = 4;

    /** This TIFF marker indicates that the value is the ratio of two 32-bit unsigned numbers */
    private static final byte TYPE_RATIONAL = 5;

    /** This TIFF maker indicates that an 8-bit signed number follows */
    private static final byte TYPE_SBYTE = 6;

    // These values are used to distinguish
    // between Tiff data-formats
    private static final int FORMAT_1 = 1;
    private static final int FORMAT_2 = 2;
    private static final int FORMAT_3 = 3;
    private static final int FORMAT_4 = 4;
    private static final int FORMAT_5 = 5;

    /** Tiff Tag value indicating "packbits" compression */
    private static final int COMPRESSION_PACKBITS = 32773;

    /**
     * Indicates that pixel bytes are filled left-to-right, with
     * the most significant bit first (or the leftmost bit in each
     * byte). This is the default fill order
     */
    public static final byte FILL_LEFT_RIGHT = 0;

    /**
     * Indicates that pixel bytes are filled right-to-left with the
     * least significant bit in every byte
     */
    public static final byte FILL_RIGHT_LEFT = 1;

    /**
     * Creates a new TiffWriter
     */
    public TiffWriter() {
        super();
        writerDc.entry();
        // Sized for the largest directory; writeEntries writes only the first numberOfEntries
        // slots.
        entries = new TiffIfdEntry[MAX_ENTRIES];
        ifdFactory = new TiffIfdRegistry();
        writerDc.exit();
    }

    public void writeImage(NamedRaster raster, OutputStream output, AdjustColumnsParmHandler options, short pageNumber) throws SelverixException{
        try{
            int width = 0;
            int height = 0;
            byte[] pixels = null;

            // The order begin, addPage, finish matters: the file header, then the directory, then
            // the next-IFD pointer, string data and pixels.
            begin(options, output);
            if( pageNumber==0 ){
                width = raster.getWidth();
                height = raster.getHeight();
                pixels = raster.getBytes( BaseRaster.ALIGN_BYTE );
            } else{
                // Page 0 means the raster itself; any other number selects that page.
                BaseRaster page = raster.getPage( pageNumber );
                width = page.getWidth();
                height = page.getHeight();
                pixels = page.getBytes( BaseRaster.ALIGN_BYTE );
            }
        
            addPage(pixels, width, height );
            finish();
        } catch (IOException e) {
            Message message = new Message(GeneratorMessages.GENERATE_EXCEPTION,"TiffWriter", "IO Error while encoding Tiff");
            throw new SelverixException(e,message);
        } catch (UncheckedIOException e) {
            Message message = new Message(GeneratorMessages.GENERATE_EXCEPTION,"TiffWriter", "IO Error while encoding Tiff");
            throw new SelverixException(e.getCause(),message);
        }
    }

    /**
     * Starts a new file and writes the file header.
     *
     * @param  options the driver options for this job
     * @param  output  the I/O channel to write to
     * @throws IOException 
     */
    private void begin(AdjustColumnsParmHandler options, OutputStream output) throws IOException {
        openDc.entry();
        this.options = options;
        this.output = output;
        pageCount = 0;
        imageData = null;
        writeFileHeader();
        openDc.exit();
    }

    /**
     * Adds a new image to the page collection
     *
     * @param pixels the image data to be added
     * @param width  the width of the image, in pixels
     * @param height the height of the image, in pixels
     * @return the number of pages in the collection, including this one
     */
    private int addPage(byte[] pixels, int width, int height) {
        addPageDc.entry();
        try {
            pageCount++;
            if (pageCount > 1) {
                // Only from the second page on is the previous page's data flushed here; the last
                // page is flushed by finish.
                writeNextPage();
            }
            this.imageWidth = width;
            this.imageHeight = height;
            this.imageData = pixels;
            writeImageDirectory();
        } catch (IOException e) {
            addPageDc.exception(e);
            throw new UncheckedIOException(e);
        } finally {
            addPageDc.exit();
        }
        return pageCount;
    }

    /**
     * Closes the image
     *
     * @return the number of pages written
     */
    private int finish() {
        writerCloseDc.entry();
        int retval = 0;
        try {
            // The page still pending is written with a zero next-IFD pointer, which ends the
            // directory chain.
            writeFirstPage();
        } catch (IOException e) {
            writerCloseDc.exception(e);
            throw new UncheckedIOException(e);
        } finally {
            // Reset writer state
            imageData = null;
            encodedData = null;
            encodedLength = 0;
            header = null;
            retval = pageCount;
            pageCount = 0;
            ifdOffset = 0;
            dataOffset = 0;
            imageWidth = 0;
            imageHeight = 0;
            nextOffset = 0;
            writerCloseDc.exit();
        }
        return retval;
    }

    /**
     * Writes the following 8-byte Tiff file header
     *
     * Bytes 0-1
     * The ByteOrder field is used to indicate the byte order used within the file. The value is
     * 4D4D.H (for Macintosh systems) if the byte order is from the most significant byte to the
     * least significant byte, for bytes within a multiple-byte value. The byte order is the
     * sequence 0, 1, 2, 3. The value is 4949.H (for Intel systems) if the byte order is from
     * the least significant byte to the most significant byte, for bytes within a multiple byte
     * value. The byte order is the sequence 3, 2, 1, 0. All TIFF writers must generate the
     * proper byte order as specified
     *
     * Bytes 2-3
     * The version number. This is TIFF, the Tag Image File Format. It is the answer to life,
     * the universe, and everything.
     *
     * Bytes 4-7
     * The Offset field specifies the location of the first image file directory relative to the
     * start of the file
     *
     * @throws IOException
     */
    private  void writeFileHeader() throws IOException {
        writeHeaderDc.entry();
        try {
            output.write(PacketHeader.DEFAULT_HEADER.toBytes());
            // The first IFD follows the 8-byte file header directly.
            nextOffset=8;
        } finally {
            writeHeaderDc.exit();
        }
    }

    /**
     * Writes a directory of IFDs that define this image
     *
     * @throws IOException
     */
    private void writeImageDirectory() throws IOException {
        // encode the data, write the entries if
        // the length of compressed data needs to
        // be added to an extra field entry.
        int size = 1;
        // Starts at 17 and drops to 16 when FillOrder is left out; this count fixes the directory
        // size and the offsets of all extra data.
        int numberOfEntries = MAX_ENTRIES;
        byte[] stringHeader = null;
        byte[] buffer2 = null;

        String pname = "Example Imaging Co.";
        String pinfo = " - " + SOFTWARE_VERSION;
        String xsize = "**";
        String date = null;

        // index used to iterate
        // through the entry list
        int entryIndex = 0;

        // the number of bytes occupied by ASCII strings
        int software = 0, artist = 0, dateTime = 0;

        // Omit the FillOrder IFD entry if the fill order is left-to-right,
        // because this is the default fill order and is treated as an assumed value
        if( ((ImageGeneratorParmHandler)options).getTiffBitFillOrder().equals( TiffBitFillOrderEnum.LEFT_RIGHT )) {
            numberOfEntries--;
        }

        int compression = 1;
        if( ((ImageGeneratorParmHandler)options).getTiffCompress().equals( TiffCompressEnum.none )) {
            compression = 1;
        } else if ( ((ImageGeneratorParmHandler)options).getTiffCompress().equals( TiffCompressEnum.group4 ) ){
            compression = 4;
        } else {
            // UNSUPPORTED COMPRESSION TYPE
            Message message =
                new Message(ImageMessages.UNSUPPORTED_COMPRESSION,
                            new Object[]{((ImageGeneratorParmHandler)options).getTiffCompress().toString()});
            throw new SelverixRuntimeException(message);
        }

        // Not used further; the real strip byte count is set after encoding.
        int stripByteCounts = (imageWidth + 7) / 8;
        int stripOffsets = imageHeight;
        String hostComputer = xsize + (char) 0;
        int hostComputerLength = hostComputer.length();
        // the IFD counts exclude the padding byte
        int hostComputerCount = hostComputerLength;
        if (hostComputerLength % 2 != 0) {
            hostComputer += (char)0;
            hostComputerLength++;
        }

        if( ((ImageGeneratorParmHandler)options).getFixedHeader() ) {
            pname += "" + (char) 0;
        } else {
            pname += pinfo + (char)0;
        }

        software = pname.length();
        int softwareCount = software;
        if (software % 2 != 0) {
            pname += (char)0;
            software++;
        }

        if( ((ImageGeneratorParmHandler)options).getFixedHeader() ) {
            date = "1998:12:12 12:12:12";
            date += "" + (char) 0;
        } else {
            date = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss").format( new Date() );
            date += "" + (char)0;
        }

        dateTime = date.length();
        int dateTimeCount = dateTime;
        if (dateTime % 2 != 0) {
            date += (char)0;
            dateTime++;
        }

        // Skips the directory: a 2-byte entry count, 12 bytes per entry and a 4-byte next-IFD
        // pointer. With 17 entries and a start at 8 this gives 8 + 2 + 204 + 4 = 218, where the
        // extra field data begins.
        nextOffset += 2 + (12 * numberOfEntries) + 4;

        // calculate the offset where extra
        // fields could be written
        int nextFieldDataOffset = nextOffset;

        // NewSubfileType
        entries[entryIndex++] = ifdFactory.getIfd(254, 1, 0);

        // FillOrder
        if( !((ImageGeneratorParmHandler)options).getTiffBitFillOrder().equals( TiffBitFillOrderEnum.LEFT_RIGHT )) {
            entries[entryIndex++] = ifdFactory.getIfd(266, 1, 2);
        }

        // imageWidth and imageLength
        entries[entryIndex++] = ifdFactory.getIfd(256, 1, imageWidth);
        entries[entryIndex++] = ifdFactory.getIfd(257, 1, imageHeight);

        // Bits/Sample, compression and photometric interpretation
        entries[entryIndex++] = ifdFactory.getIfd(258, 1, 1);
        entries[entryIndex++] = ifdFactory.getIfd(259, 1, compression);
        entries[entryIndex++] = ifdFactory.getIfd(262, 1, WHITE_IS_ZERO);

        // xsize
        entries[entryIndex++] = ifdFactory.getIfd(269, hostComputerCount, nextFieldDataOffset);
        // The padded length is used here so that later values start on even offsets.
        nextFieldDataOffset += hostComputer.length();


        // StripOffsets
        entries[entryIndex++] = ifdFactory.getIfd(273, 1, 0);
        TiffIfdEntry stripOffsetsEntry = entries[entryIndex - 1];

        // samples Per Pixel
        entries[entryIndex++] = ifdFactory.getIfd(277, 1, TYPE_BYTE);

        // RowsPerStrip
        entries[entryIndex++] = ifdFactory.getIfd(278, 1, imageHeight);

        // StripByteCounts
        entries[entryIndex++] = ifdFactory.getIfd(279, 1, 0);
        TiffIfdEntry stripByteCountsEntry = entries[entryIndex - 1];

       // X and Y Resolution *2
        entries[entryIndex++] = ifdFactory.getIfd(282, 1, nextFieldDataOffset);
        // Each RATIONAL takes 8 bytes: a numerator and a denominator.
        nextFieldDataOffset += 8;
        entries[entryIndex++] = ifdFactory.getIfd(283, 1, nextFieldDataOffset);
        nextFieldDataOffset += 8;

        // resolutionUnit
        entries[entryIndex++] = ifdFactory.getIfd(296, 1, 2);

        // Software
        entries[entryIndex++] = ifdFactory.getIfd(305, softwareCount, nextFieldDataOffset);
        nextFieldDataOffset += software;

        // DateTime
        entries[entryIndex++] = ifdFactory.getIfd(306, dateTimeCount, nextFieldDataOffset);
        nextFieldDataOffset += dateTime;

        // update the offset for the next image

        // mark the offset in the page
        // just after the IFDs as the start
        // of this page
        int startOfPage = nextFieldDataOffset;

        nextOffset = nextFieldDataOffset;


        // compress to group 4 method
        if( ((ImageGeneratorParmHandler)options).getTiffCompress().equals( TiffCompressEnum.group4 ) ){
           BitWriter bitWriter = new BitWriter(1000);
           int width = imageWidth;
           int imageHeight = this.imageHeight;
           BitReader bitReader = new BitReader( imageData, 0, imageData.length );
           Group4 compressor = new Group4();
           int width_by_8 = (width + 7) / 8;
           try {
               compressor.compress( bitReader, bitWriter, width, imageHeight, width_by_8 );
           } catch (IOException e) {
               throw e;
           } catch (Exception e) {
               throw new IOException(e.getMessage(), e);
           }
           encodedData = bitWriter.getBufferClone();
        }else{
           encodedData = imageData;
        }

        // write the data now
        // that the header is out
        int l = encodedData.length;

        // Pixel data is moved to an even offset, and an odd data length gets a pad byte, so the
        // next IFD also starts on a word boundary.
        if ((startOfPage % 2) != 0) {
            startOfPage++;
        }

        // These two entries were created with 0 and are patched once the encoded length is known;
        // this must happen before writeEntries.
        stripOffsetsEntry.setValue(startOfPage);
        stripByteCountsEntry.setValue(l);

        nextOffset = startOfPage;
        nextOffset += l;

        if ((l % 2) != 0){
            nextOffset++;
        }

        // Write the number of directory entries.
        output.write(toBytes(numberOfEntries, 2, 1));

        // write the IFDs
        writeEntries(numberOfEntries);

        // write the string headers
        stringHeader = new byte[hostComputerLength + software + dateTime + 8 + 8];
        System.arraycopy(hostComputer.getBytes(), 0, stringHeader, 0, hostComputerLength);
        entryIndex = hostComputerLength;
        // Both resolutions are finalDpi/1 because ResolutionUnit was set to 2.
        byte[] ti1 = toBytes(((ImageGeneratorParmHandler)options).getFinalDpi(), 4, 1);
        byte[] ti2 = toBytes(1, 4, 1);

        System.arraycopy(ti1, 0, stringHeader, entryIndex, 4);
        entryIndex += 4;
        System.arraycopy(ti2, 0, stringHeader, entryIndex, 4);
        entryIndex += 4;

        System.arraycopy(ti1, 0, stringHeader, entryIndex, 4);
        entryIndex += 4;
        System.arraycopy(ti2, 0, stringHeader, entryIndex, 4);
        entryIndex += 4;

        System.arraycopy(pname.getBytes(), 0, stringHeader, entryIndex, software);
        entryIndex += software;
        System.arraycopy(date.getBytes(), 0, stringHeader, entryIndex, dateTime);

        this.header = stringHeader;

        encodedLength = l;
    }

    /**
     * Writes data for the first page of the TIF file
     *
     * @throws IOException
     */
    private void writeFirstPage() throws IOException {
        int i;

        // no further image directory follows
        output.write(toBytes(0,4,1));

        if( ((ImageGeneratorParmHandler)options).getTiffBitFillOrder().equals( TiffBitFillOrderEnum.RIGHT_LEFT )) {
            byte[] reversed = new byte[encodedData.length];
            new BitUtility();
            // Only the first encodedLength bytes are reversed, which covers the whole array
            // because encodedLength equals its length.
            for( i=0; i<encodedLength; i++ ) {
                reversed[i] = BitUtility.reverse(encodedData[i]);
            }
            encodedData = reversed;
        }

        // Write the header.
        output.write(header);
        // write the length and data
        output.write(encodedData);
        if ((encodedLength % 2) != 0){
            output.write(toBytes(0,1,1));
        }
    }

    /**
     * Writes data for the next page of the TIF file
     *
     * @throws IOException
     */
    private void writeNextPage() throws IOException {
        int i;

        // Points the previous directory at the next page's IFD; nextOffset is the even-aligned end
        // of the previous page's data.
        output.write(toBytes(nextOffset,4,1));

        if( ((ImageGeneratorParmHandler)options).getTiffBitFillOrder().equals( TiffBitFillOrderEnum.RIGHT_LEFT )) {
            byte[] reversed = new byte[encodedData.length];
            new BitUtility();
            for( i=0; i<encodedLength; i++ ) {
                reversed[i] = BitUtility.reverse(encodedData[i]);
            }
            encodedData = reversed;
        }

        // Write the header.
        output.write(header);
        // write the length and data
        output.write(encodedData);
        if ((encodedLength % 2) != 0){
            output.write(toBytes(0,1,1));
        }
    }

    /**
     * Writes the IFD entries to the driver's output stream
     *
     * @param numberOfEntries the number of IFD entries to write
     * @throws IOException
     */
    private void writeEntries(int numberOfEntries) throws IOException{
        int i=0;
        for(i=0; i<numberOfEntries; i++)
            output.write(entries[i].toBytes());
    }

    /**
     * Decodes the integer into byte notation based on the given length.
     *
     * @param data       the 4-byte integer to parse into bytes
     * @param len        the desired size of returned array
     * @param byteOrder 1 for Little Endian and 2 for Big Endian
     * @return           a byte array of 'len' number of bytes
     */
    private byte[] toBytes(int data, int len, int byteOrder){
        byte[] bdata = new byte[len];

        int[] li = {0,8,16,24};
        int[] bi = {24,16,8,0};

        int []order = (byteOrder==1)?li:bi;

        for(int i=0;i<len;i++){
            bdata[i] = (byte)((data&0xFFFFFFFF)>>>order[i]);
        }

        return bdata;
    }    

}
