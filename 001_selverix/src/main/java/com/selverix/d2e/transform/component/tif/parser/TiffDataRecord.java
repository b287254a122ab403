package com.selverix.d2e.transform.component.tif.parser;

import com.selverix.d2e.exceptions.SelverixException;
import com.selverix.d2e.exceptions.SelverixIOException;
import com.selverix.d2e.io.D2EFilterInputStream;
import com.selverix.d2e.io.D2EInputStream;
import com.selverix.d2e.io.ISeekable;
import com.selverix.d2e.util.DataRecord;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads TIFF data from a stream that may or may not seek. Each read replaces one buffer. Every
 * readX method takes its offset inside that buffer, not inside the file, and uses the byte order
 * found by readHeader.
 */
public class TiffDataRecord
{
    // The underlying stream
    InputStream inputStream;

    // only if we are not a simple inputstream
    D2EInputStream seekableStream;

    // How far into the stream are we in bytes.  This is used if we are
    // accessing a non seekable stream.  In these cases we need to know how
    // many bytes have been read in order to be able to seek ahead without
    // backtracking
    long position = 0;

    // Buffer holding the bytes of the most recent read
    DataRecord buffer;
    public static int BIG_ENDIAN_MARKER = 0x4D4D;
    public static int LITTLE_ENDIAN_MARKER = 0x4949;
    /**
     * 42, the fixed TIFF version that follows the byte order marker.
     */
    public static int TIFF_VERSION = 0x002A;

    // The TIFF File Header is 8 bytes long.
    public static final int HEADER_SIZE = 8;

    // Whether we are parsing an mm (big endian) TIFF, or
    // an ll (little endian) TIFF.  This effects
    // every ensuing 2-byte and 4-byte data item.
    public int byteOrder;

    // The two bytes after the byte order bytes,
    // must be 0x002a.
    public int version;

    // Four bytes, giving an offset into the file to
    // get to the first IFD.
    public long firstIfdOffset;

    // what the underlying reader can do
    public boolean seekable;

    private static final DebugContext debugContext =
        Debug.getDC("com.selverix.d2e.transform.component.tif.parser.TiffDataRecord.readBytes");

    /**
     * Construct from an input stream.
     * This may or may not be seekable.
     */
    public TiffDataRecord(InputStream in) throws SelverixException
    {
        // There are three cases. A seekable D2E stream is kept in seekableStream with inputStream
        // null. Any other stream goes in inputStream, and it seeks only if it is an ISeekable that
        // reports true.
        if (in instanceof D2EInputStream)
        {
            D2EInputStream xdcIn = (D2EInputStream)in;
            // A D2EInputStream passed here must also be a D2EFilterInputStream, or this cast
            // throws ClassCastException.
            if (((D2EFilterInputStream)xdcIn).isSeekable())
            {
                seekableStream = xdcIn;
                seekable = true;
                inputStream = null;
            }
            else // xdc, but not seekable
            {
                seekable = false;
                seekableStream = null;
                inputStream = in;
            }
        }
        else // non xdc
        {
            if (in instanceof ISeekable && ((ISeekable)in).isSeekable())
            {
                seekable = true;
                seekableStream = null;
                inputStream = in;
            }
            else
            {
                seekable = false;
                seekableStream = null;
                inputStream = in;
            }
        }
        initBuffer();
    }

    public long readHeader()
            throws SelverixException
    {
        // Little-endian stays the default if no marker is found before the input ends.
        byteOrder = LITTLE_ENDIAN_MARKER;
        try {
            boolean headerFound = false;
            boolean markerFound = false;
            firstIfdOffset = 0;

            // Search, as much as possible, for the 8 byte header
            // Stream based tiffs can have padding after the header
            // And if the data is multi page tiles in pairs or more
            // they may be interleaved so we have to skip over data
            while (!headerFound && readBytes(1) != -1) 
            {
                // Scans one byte at a time for 'MM' or 'II', skipping any other byte, so leading
                // padding is passed over. A first 'M' or 'I' consumes the next byte whether it
                // matches or not.
                if (buffer.getUByte(0) == 'M')
                {
                    if (readBytes(1) == -1)
                        break;
                    if (buffer.getUByte(0) == 'M')
                    {
                        byteOrder = BIG_ENDIAN_MARKER;
                        markerFound = true;
                    }
                }
                else if (buffer.getUByte(0) == 'I')
                {
                    if (readBytes(1) == -1)
                        break;
                    if (buffer.getUByte(0) == 'I')
                    {
                        byteOrder = LITTLE_ENDIAN_MARKER;
                        markerFound = true;
                    }
                }

                if (markerFound) 
                {
                    // Only the two marker bytes have been read. The remaining six header bytes
                    // give the version at buffer offset 0 and the first IFD offset at 2, in the
                    // byte order just found.
                    if (readBytes(6) == -1)
                        break;
                    version = readUInt2(0);
                    // A wrong version after a marker stops the scan with an exception. It is not
                    // treated as padding.
                    if (version != TIFF_VERSION)
                        throw new SelverixException(null, "TiffParser: Invalid Version" + version);
                    firstIfdOffset = readUInt4(2);
                    headerFound = true;
                }
            }
        }
        catch (SelverixIOException e)
        {
            // An I/O error while scanning gives 0, the same result as reaching the end without a
            // header.
            firstIfdOffset = 0;
        }
        catch (SelverixException e)
        {
            throw e;
        }

        return firstIfdOffset;
    }


    private void initBuffer() throws SelverixException
    {
        buffer = new DataRecord();
    }

    /**
     * Returns the whole buffer of the most recent read, or null if there is no buffer.
     */
    public byte[] getBytes()
    {
        byte[] b = null;
        if (buffer != null)
            b = buffer.getByteArray(0, buffer.getBufferLength());
        return b;
    }

    /**
     * Find the input stream to the byte offset, then read a block of size from
     * the input stream.
     */
    public void seekAndRead(long offset, int size) throws SelverixIOException
    {
        debugContext.entry();

        try
        {
            // Wind the stream forward to the desired location
            if (debugContext.isEnabled(9))
                debugContext.log(9, "Seeking To: "+offset);

            // On a non-seekable stream the offset counts from the first byte this record read, and
            // it may not lie behind the current position.
            seekTo(offset);
        }
        catch (java.io.IOException e)
        {
            SelverixIOException ioe =
                new SelverixIOException(e, "Error Seeking to: " + offset);
            throw ioe;
        }

        readBytes(size);
    }


    private void seekTo(long where) throws java.io.IOException
    {
        if (seekable)
        {
            if (seekableStream != null)
                ((D2EFilterInputStream)seekableStream).seekTo(where);
            else
                ((ISeekable)inputStream).seekTo(where);
        }
        else // non seekable
        {
            // Bytes already read cannot be revisited on a plain stream, so a backwards seek fails.
            // seekAndRead wraps this as a SelverixIOException.
            if (where < position)  // if where < position then we have a problem
                throw new IOException("Cannot Seek backwards on non seekable input stream");
            while (position < where)
            {
                // skip may return 0 before the end. A single read() then both moves one byte on
                // and tells whether the end was reached. At the end the loop stops short of the
                // target, and the next readBytes returns -1.
                long skipped = inputStream.skip(where-position);
                if (skipped <= 0)
                {
                    if (inputStream.read() == -1)
                        break;
                    skipped = 1;
                }
                position += skipped;
            }
        }
    }


    /**
     * Returns the number of bytes read. The buffer is always replaced by an array of numBytes, so
     * after a short read its tail holds zeros.
     */
    public int readBytes(int numBytes) throws SelverixIOException
    {
        int status = -1;
        int bytesRead = 0;
        try {
            if (debugContext.isEnabled(9))
                debugContext.log(9,
                                 "Reading " + numBytes + " bytes " +
                                 "from input");

            byte[] data = new byte[numBytes];

            // A seekable stream gets a single read call, which may stop short. Its count, -1
            // included, is returned as is.
            if (seekable)
            {
                if (seekableStream != null)
                    bytesRead = seekableStream.read(data);
                else
                    bytesRead = inputStream.read(data);
            }
            else // not seekable
            {
                int n = 0;
                // Loops because read may return fewer bytes than asked. position is kept only for
                // the forward seeks on this kind of stream. -1 is returned only when nothing at
                // all was read.
                while (bytesRead < numBytes && (n = inputStream.read(data, bytesRead, numBytes - bytesRead)) != -1)
                    bytesRead += n;
                position += bytesRead;
                if (bytesRead == 0 && n == -1)
                    bytesRead = -1;
            }
            buffer.setBytes(data, 0, data.length);
            status = bytesRead;
        }
        catch (java.io.IOException e)
        {
            throw new SelverixIOException(e);
        }
        return status;
    }




    /**
     * Reads from the start of the most recent buffer, so the string must be the last thing read.
     * Returns null only if there is no buffer.
     */
    public String readAsciiString(int length) throws SelverixIOException
    {
        String s = null;
        if (buffer != null)
            s = buffer.getAsciiString(0, length - 1);
        return s;
    }



    /**
     * readUInt2 - All data is stored according to
     * the spec as either a UByte, UInt2, UInt4, SByte, SInt2, or SInt4.
     */
   public final int readUInt2(int offset) {
        // If the TIFF is ll format, or little endian
        // (with the byte order 'II'),
        // we have to swap the order of the two bytes
        // because intel stores data in this format.

        int res = 0;

        // Before readHeader runs, byteOrder is 0, so these readers take the getMvs path. Only the
        // 'II' marker selects getIntel.
        if (byteOrder == LITTLE_ENDIAN_MARKER)
            res = buffer.getIntelUInt2(offset);
        else
            res = buffer.getMvsUInt2(offset);

        return res;
    }

   public final int readUInt3(int offset) {
       // If the TIFF is ll format, or little endian 
       // (with the byte order 'II'),
       // we have to swap the order of the three bytes
       // because intel stores data in this format.

       int res = 0;

       if (byteOrder == LITTLE_ENDIAN_MARKER)
           res = buffer.getIntelUInt3(offset);
       else
           res = buffer.getMvsUInt3(offset);

       return res;
    }


    /**
     * readUInt4 - All data is stored according to
     * the spec as either a UByte, UInt2, Uint4, SByte, SInt2, or SInt4.
     */
     public final long readUInt4(int offset) {
        // If the TIFF is ll format, or little endian
        // (with the byte order 'II'),
        // we have to swap the order of the four bytes
        // because intel stores data in this format.

        long res = 0;

        // Returned as a long so values above 0x7FFFFFFF, such as large offsets, stay positive.
        if (byteOrder == LITTLE_ENDIAN_MARKER)
            res = buffer.getIntelUInt4(offset);
        else
            res = buffer.getMvsUInt4(offset);

        return res;
    }


     /**
      * readSInt2 - All data is stored according to
      * the spec as either a UByte, UInt2, UInt4, SByte, SInt2, or SInt4.
      */
    public final int readSInt2(int offset) {
         // If the TIFF is ll format, or little endian
         // (with the byte order 'II'),
         // we have to swap the order of the two bytes
         // because intel stores data in this format.

         int res = 0;

         if (byteOrder == LITTLE_ENDIAN_MARKER)
             res = buffer.getIntelSInt2(offset);
         else
             res = buffer.getMvsSInt2(offset);

         return res;
     }


    /**
     * readSInt3 - All data is stored according to
     * the spec as either a UByte, UInt2, UInt4, SByte, SInt2, or SInt4.
     */
   public final int readSInt3(int offset) {
        // If the TIFF is ll format, or little endian
        // (with the byte order 'II'),
        // we have to swap the order of the three bytes
        // because intel stores data in this format.

        int res = 0;

        if (byteOrder == LITTLE_ENDIAN_MARKER)
            res = buffer.getIntelSInt3(offset);
        else
            res = buffer.getMvsSInt3(offset);

        return res;
    }

    /**
     * readSInt4 - All data is stored according to
     * the spec as either a UByte, UInt2, UInt4, SByte, SInt2, or SInt4.
     */
    public final int readSInt4(int offset) {
        // If the TIFF is ll format, or little endian
        // (with the byte order 'II'),
        // we have to swap the order of the four bytes
        // because intel stores data in this format.

        int res = 0;

        if (byteOrder == LITTLE_ENDIAN_MARKER)
            res = buffer.getIntelSInt4(offset);
        else
            res = buffer.getMvsSInt4(offset);

        return res;
    }


    public long getFirstIfdOffset() { return firstIfdOffset; }

}
