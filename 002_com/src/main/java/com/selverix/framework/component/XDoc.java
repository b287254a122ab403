/*
 * Holds one document's content as a char array, byte array, file, input stream or reader, and
 * hands it back as streams, readers, arrays or files. Content comes either from a constructor,
 * which marks it ready for read at once, or by writing into the stream or writer from
 * obtainOutputStream or obtainWriter. Closing that stream stores the result in m_data and sets
 * m_isReadyForRead; a later read request can do the closing instead. While data is written, bytes
 * past the compress threshold are deflated and bytes past the spill threshold move to a temp file,
 * and every read path inflates them again. Streams handed out for reading are registered as active
 * resources so cleanup can close them, and writeExternal writes a type tag, the settings and the
 * content in the fixed order readExternal reads them.
 */
package com.selverix.framework.component;

import com.selverix.d2e.exceptions.SelverixRuntimeException;
import com.selverix.d2e.io.D2EFilterInputStream;
import com.selverix.d2e.io.D2EFilterOutputStream;
import com.selverix.d2e.io.D2ESeekableByteArrayInputStream;
import com.selverix.d2e.io.SeekableByteArrayOutputStream;
import com.selverix.d2e.io.SeekableFileInputStream;
import com.selverix.d2e.io.SeekableFileOutputStream;
import com.selverix.d2e.util.ReusableByteArray;
import com.selverix.framework.exceptions.GenericRuntimeException;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.CharArrayReader;
import java.io.CharArrayWriter;
import java.io.Externalizable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilterReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InvalidClassException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.io.Reader;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.Deflater;
import java.util.zip.InflaterInputStream;

/**
 * Both Serializable and Externalizable; the Externalizable pair writeExternal and readExternal
 * defines the stream form, so deserialization goes through the public no-argument constructor.
 */
public class XDoc implements Serializable, Externalizable
{
    /**
     * Defaults for the whole process, copied into each instance by the no-argument constructor and
     * by reset; the static setters affect only XDocs created or reset afterwards.
     */
    protected static int    DEFAULT_SPILL_THRESHOLD          = 512000;
    /**
     * 200 * 1024 = 204800 bytes, below the 512000-byte spill default, so with the defaults data is
     * deflated well before it would spill.
     */
    protected static int    DEFAULT_COMPRESS_THRESHOLD       = 200 * 1024;

    /**
     * Read once at class load from the platform charset; used for every char and byte conversion
     * unless setEncoding replaces it per instance.
     */
    protected static String DEFAULT_ENCODING                 = Charset.defaultCharset().name();
    public static final String FILE_NAME_PREF = "xdoc";

    // 50 KB
    protected static int    DEFAULT_INPUT_BUFFER_SIZE        = 50 * 1024;

    // 1KB
    protected static int    DEFAULT_RESULT_BUFFER_SIZE       = 1024;

    /**
     * Location names given to the streams from obtainInputStream, telling which form the data was
     * read from.
     */
    private static final String XDOC_LOC                     = "XDoc: ";

    private static final String XDOC_LOC_BYTES               = XDOC_LOC + "byte[]";

    private static final String XDOC_LOC_CHARS               = XDOC_LOC + "char[]";

    private static final String XDOC_LOC_INPUTSTREAM         = XDOC_LOC + "InputStream";

    private static final String XDOC_LOC_READER              = XDOC_LOC + "Reader";

    /**
     * Directory for temp files made on spill, on seek and on deserialization; null lets
     * File.createTempFile use the system temp directory.
     */
    protected File m_tempFileDir = null;

    /**
     * The content: a char[], byte[], File, InputStream or Reader, or null before population; its
     * runtime type picks the branch in every read, size, status and serialization method.
     */
    protected Object m_data = null;

    protected String m_encoding = null;

    // If the size of the data exceeds this threshold, then XDoc will write the
    // data into a file rather than keep it in memory
    protected int    m_spillThreshold;

    /**
     * Count of uncompressed bytes after which writes are deflated; -1 disables compression.
     * obtainOutputStream and obtainWriter lower it to the spill threshold when it is larger.
     */
    protected int    m_compressThreshold;

    /**
     * Once true, obtainOutputStream, obtainWriter and setData throw; while false, read methods
     * first try to finish population.
     */
    protected boolean m_isReadyForRead;

    /**
     * True when the stored bytes are deflated; every read path then wraps the source in an
     * InflaterInputStream.
     */
    protected boolean m_isCompressed;

    /**
     * True when this XDoc created the file in m_data; only then do reset and finalize delete it.
     */
    protected boolean m_isSpilled;

    /**
     * Size of the BufferedInputStream put over file sources; the read methods shrink it to the
     * file or range length and keep the shrunk value.
     */
    protected int    m_inputBufferSize;

    /**
     * Initial size of write buffers, of the deflater's output chunks and of the copy buffers in
     * toByteArray, toCharArray, toFile and ReaderInputStream.
     */
    protected int    m_resultBufferSize;

    // The size of the data when it is not compressed
    protected long   m_notCompressedSize;

    /**
     * Open XDocReader and XDocSeekableInputStream objects; each adds itself on creation and
     * removes itself on close.
     */
    protected List   m_activeResource;

    /**
     * Bytes served before the file range in the random-access form; when set, obtainReader refuses
     * and only byte reads work.
     */
    protected byte[] m_prefixBytes;
    
    /**
     * True only for the form built by the prefix, file, offset and length constructor; m_offset
     * and m_length then mark the bytes used from the file.
     */
    protected boolean m_randomAccess = false;
    protected long    m_offset;
    protected long    m_length;

    // To keep ref. to the last obtained stream
    protected OutputStream m_obtainedOutputStream;
    // To keep ref. to the stream to close before the data will be ready for
    // read
    protected OutputStream m_streamToClose;
    protected Writer       m_obtainedWriter;

    /**
     * Chooses how writeExternal sends a File: false sends its bytes, true sends only its absolute
     * path.
     */
    protected boolean m_fileSerialization;

    /**
     * Flags callers can poll and clear: the read and conversion methods set m_hasBeenRead, and
     * setData, obtainWriter and obtainOutputStream set m_hasBeenModified.
     */
    protected boolean m_hasBeenRead;
    protected boolean m_hasBeenModified;

    /**
     * The file is used in place, not copied; m_isSpilled stays false, so reset and finalize never
     * delete it.
     */
    public XDoc(File file)
    {
        this();
        m_data = file;
        m_isReadyForRead = true;
    }

    /**
     * With copy true, the file is streamed through obtainOutputStream in 2 KB chunks, so the
     * compress and spill rules apply to it and the XDoc owns the result; with copy false it
     * behaves like XDoc(File).
     */
    public XDoc(File file, boolean copy)
    {
        this();

        if (copy)
        {
            InputStream is = null;
            OutputStream os = null;

            try
            {
                is = new FileInputStream(file);
                os = obtainOutputStream();

                byte[] buffer = new byte[2048];
                int read = -1;

                try
                {
                    while ((read = is.read(buffer)) != -1)
                    {
                        os.write(buffer, 0, read);
                    }
                }
                finally
                {
                    is.close();
                }

                // Closing publishes the copied bytes or the spill file into m_data and sets
                // m_isReadyForRead; without it the XDoc would stay in population state.
                os.close();
            }
            catch (Exception ex)
            {
                throw new SelverixRuntimeException(ex, "Error creating XDoc.");
            }
        }
        else
        {
            m_data = file;
            m_isReadyForRead = true;
        }
    }

    /**
     * Stores characters, not bytes; they are encoded only when a byte view is asked for, with the
     * encoding set at that time.
     */
    public XDoc(String stringData)
    {
        this();
        m_data = stringData.toCharArray();
        m_isReadyForRead = true;
    }

    public XDoc(char[] chars)
    {
        this();
        m_data = chars;
        m_isReadyForRead = true;
    }

    public XDoc(byte[] bytes)
    {
        this();
        m_data = bytes;
        m_isReadyForRead = true;
    }

    /**
     * Stream and reader sources are held as given, so each later read continues from wherever the
     * previous one stopped.
     */
    public XDoc(InputStream input)
    {
        this();
        m_data = input;
        m_isReadyForRead = true;
    }

    public XDoc(Reader input)
    {
        this();
        m_data = input;
        m_isReadyForRead = true;
    }

    /**
     * Leaves m_data null and not ready, so the caller must populate through obtainOutputStream,
     * obtainWriter or setData; readExternal also runs after this constructor.
     */
    public XDoc()
    {
        m_encoding = DEFAULT_ENCODING;
        m_spillThreshold = DEFAULT_SPILL_THRESHOLD;
        m_compressThreshold = DEFAULT_COMPRESS_THRESHOLD;
        m_isReadyForRead = false;
        m_isCompressed = false;
        m_isSpilled = false;
        m_notCompressedSize = 0;
        m_inputBufferSize = DEFAULT_INPUT_BUFFER_SIZE;
        m_resultBufferSize = DEFAULT_RESULT_BUFFER_SIZE ;
    }

    // Creates an XDoc out of two byte arrays, the second appended to the first.
    // NOTE: this ctor doesn't verify data correctness.
    public XDoc(byte[] prefixBytes, byte[] bytesToappend)
    {
        this();
        // Example: a 3-byte prefix and 5 bytes to append give an 8-byte array with the appended
        // bytes starting at index 3; both arguments are copied, so later changes to them are not
        // seen.
        m_data = new byte[prefixBytes.length + bytesToappend.length];
        System.arraycopy(prefixBytes, 0, m_data, 0, prefixBytes.length);
        System.arraycopy(bytesToappend, 0, m_data, prefixBytes.length, bytesToappend.length);
        m_isReadyForRead = true;
    }

    // Creates a virtual XDoc out of the prefix bytes followed by "length" bytes
    // of the file, starting at "offset".
    // NOTE: this ctor doesn't verify data correctness.
    public XDoc(byte[] prefixBytes, File file, long offset, long length) throws IOException
    {
        this();
        // The prefix array is kept by reference. Example: a 10-byte prefix with offset 100 and
        // length 50 reads as 60 bytes: the prefix, then file bytes 100 to 149.
        m_prefixBytes = prefixBytes;
        m_data = file;
        m_offset = offset;
        m_length = length;
        m_randomAccess = true;
        m_isReadyForRead = true;
    }

    /**
     * Each of these static setters changes a default for instances built or reset later; existing
     * instances keep the values they copied.
     */
    public static void setDefaultSpillThreshold(int spillThreshold)
    {
        DEFAULT_SPILL_THRESHOLD = spillThreshold;
    }

    public static void setDefaultCompressThreshold(int compressThreshold)
    {
        DEFAULT_COMPRESS_THRESHOLD = compressThreshold;
    }

    public static void setDefaultEncoding(String encoding)
    {
        DEFAULT_ENCODING = encoding;
    }

    public static void setDefaultInputBufferSize(int size)
    {
        DEFAULT_INPUT_BUFFER_SIZE = size;
    }

    public static void setDefaultResultBufferSize(int size)
    {
        DEFAULT_RESULT_BUFFER_SIZE = size;
    }

    public void setInputBufferSize(int size)
    {
        m_inputBufferSize = size;
    }

    public void setResultBufferSize(int size)
    {
        m_resultBufferSize = size;
    }

    public void setEncoding(String encoding)
    {
        m_encoding = encoding;
    }
    
    /* The serialization type of a file based XDoc:
     * false - the file is read and sent as byte[]. The receiver writes it into a temp file.
     * true - only the file name is sent. The user is responsible for keeping
     *        the file in place until all potential forwarding will be completed.
     */
    public void setFileSerialization(boolean type){  m_fileSerialization = type;  }
    public boolean getFileSerialization(){  return m_fileSerialization;  }
    // Indicate that the data is a File and this file should be deleted only by the caller.
    // It will be false if Xdoc is spilled
    public boolean isFileSerializable()
    {
        // A spilled file was created by this XDoc and is deleted by reset or finalize, so only a
        // file supplied by the caller counts here.
        return (m_data instanceof File && !m_isSpilled);
    }

    /**
     * The modified flag is set before the check, so it is set even when the call throws; the file
     * is taken only while population is open.
     */
    public void setData(File file)
    {
        m_hasBeenModified = true;
        if (isReadyForRead())
        {
            throw new SelverixRuntimeException(null, "Population of XDoc is completed");
        }

        m_data = file;
        m_isReadyForRead = true;
    }

    /**
     * Returns the byte count a reader gets back: the pre-deflate count for compressed data, the
     * encoded length for chars, the range length plus prefix for the random-access form and the
     * disk length for a plain file; streams, readers and null data give 0.
     */
    public long getSizeInBytes()
    {
        long size = 0;

        if (m_isCompressed)
        {
            // If the data is compressed then we have it's size kept somewhere
            size = m_notCompressedSize;
        }
        else
        {
            if (m_data instanceof char[])
            {
                // The m_data contains characters. The number of bytes depends
                // on the encoding, so the current encoding is used.
                try
                {
                    // Example: four characters that each take two bytes in the charset give 8, so
                    // the result can change after setEncoding.
                    size = new String((char[])m_data).getBytes(m_encoding).length;
                }
                catch (Exception e)
                {
                    throw new SelverixRuntimeException(e, "Unsupported encoding");
                }
            }
            else if (m_data instanceof byte[])
            {
                size = ((byte[])m_data).length;
            }
            else if (m_data instanceof File)
            {
                if(m_randomAccess)
                {
                    size = m_length;
                    if(m_prefixBytes != null)
                    {
                        size += m_prefixBytes.length;
                    }
                }
                else
                {
                    size = ((File)m_data).length();
                }
            }
        }
        
        return size;
    }

    public String getEncoding()
    {
        return m_encoding;
    }

    public int getCompressThreshold()
    {
        return m_compressThreshold;
    }

    public int getSpillThreshold()
    {
        return m_spillThreshold;
    }

    public int getInputBufferSize()
    {
        return m_inputBufferSize;
    }

    public int getResultBufferSize()
    {
        return m_resultBufferSize;
    }

    /**
     * @return true if population is complete; otherwise false
     */
    public boolean isReadyForRead()
    {
        return m_isReadyForRead;
    }

    /**
     * @return true if the data is compressed; otherwise false
     */
    public boolean isCompressed()
    {
        return m_isCompressed;
    }

    public boolean isSpilled()
    {
        return m_isSpilled;
    }

    /**
     * Sets a stream to be closed by the XDoc , before the data will be ready for read
     *
     * @param streamToClose stream for closing before the data will be ready for
     *               read
     *
     */
    public void setStreamToClose(OutputStream streamToClose)
    {
        m_streamToClose = streamToClose;
    }

    /**
     * Obtains the writer (i.e. the output data stream). The method will fail if
     * population is complete (i.e. XDoc is ready for read).
     *
     * @return a "writer" for feeding with data
     *
     */
    public Writer obtainWriter()
    {
        // As in setData, the modified flag is set before the readiness check.
        m_hasBeenModified = true;

        CharArrayOutput out  = null;
        
        if (isReadyForRead())
        {
            throw new SelverixRuntimeException(null, "Cannot obtain Writer. Population of XDoc is completed");
        }

        try
        {
            // Compression must begin no later than spilling, so a compress threshold above a
            // non-negative spill threshold is lowered to it. Example: spill 100000 and compress
            // 204800 make compress 100000; either value at -1 leaves both as they are.
            if (m_compressThreshold > m_spillThreshold && m_spillThreshold > -1 && m_compressThreshold > -1)
            {
                m_compressThreshold = m_spillThreshold;
            }

            // A result buffer size of 0 or less falls back to CharArrayWriter's default capacity.
            if(m_resultBufferSize > 0)
            {
                out = new CharArrayOutput(m_resultBufferSize);
            }
            else
            {
                out = new CharArrayOutput();
            }
        }
        catch (Exception io)
        {
            throw new SelverixRuntimeException(io, "Cannot obtain Writer.");
        }

        // Keep the ref. to the writer to clean it the previous writer way not explicitly closed
        m_obtainedWriter = out;
        
        // obtainReader closes this writer to finish population when a read starts early, and
        // toOneLineStatus reports "Being created" while it is set.
        return out;
    }

    /**
     * Obtains the output stream. The method will fail if
     * population is complete (i.e. XDoc is ready for read).
     *
     * @return a "output stream" for feeding with data
     *
     */
    public OutputStream obtainOutputStream()
    {
        m_hasBeenModified = true;

        ByteArrayOutput out = null;
        
        if (isReadyForRead())
        {
            throw new SelverixRuntimeException(null, "Cannot obtain OutputStream. Population of XDoc is completed");
        }

        try
        {
            // Same threshold adjustment as in obtainWriter, for the byte path.
            if (m_compressThreshold > m_spillThreshold && m_spillThreshold > -1 && m_compressThreshold > -1)
            {
                m_compressThreshold = m_spillThreshold;
            }

            if(m_resultBufferSize > 0)
            {
                out = new ByteArrayOutput(m_resultBufferSize);
            }
            else
            {
                out = new ByteArrayOutput();
            }
        }
        catch (Exception io)
        {
            throw new SelverixRuntimeException(io, "Cannot obtain OutputStream.");
        }

        // Keep the ref. to the writer to clean it the previous writer way not
        // explicitly closed
        m_obtainedOutputStream = out;
        
        // obtainInputStream closes this stream, or m_streamToClose in its place, when a read
        // starts before population ends; ByteArrayOutput.close clears the reference.
        return out;
    }

    /**
     * Obtains the reader (i.e. the input stream to read)
     *
     * @return a "reader" for to read from
     *
     */
    public Reader obtainReader()
    {
        Reader input = null;

        // A reader request before population ends is allowed only when a writer was obtained;
        // closing it stores the data. An output stream from obtainOutputStream is not closed on
        // this path.
        if (!isReadyForRead())
        {
            if (m_obtainedWriter == null)
            // writer was not explicitly obtained
            {
                throw new SelverixRuntimeException(null, "Cannot obtain Reader. Population is not completed");
            }

            //finish population
            try
            {
                m_obtainedWriter.close();
                m_isReadyForRead = true;
            }
            catch (IOException e)
            {
                throw new SelverixRuntimeException(e, "Cannot obtain Reader. Population is not completed");
            }

        }

        // The prefix-plus-range form is readable only as bytes through obtainInputStream.
        if(m_prefixBytes != null)
        {
            throw new SelverixRuntimeException(null, "The method 'obtainReader' is not supported. The method 'obtainInputStream' must be used.");
        }
        m_hasBeenRead = true;

        try
        {
            // char[] data is read directly; bytes and files are decoded with m_encoding, inflated
            // first when compressed; a stored Reader is returned as is, so its own decoding
            // applies and m_encoding is not used.
            if (m_data instanceof char[])
            {
                input = new CharArrayReader((char[])m_data);
            }
            else if (m_data instanceof byte[] || m_data instanceof File)
            {
                InputStream tmpInput = null;

                if (m_data instanceof byte[])
                {
                    tmpInput = new ByteArrayInputStream((byte[])m_data);
                }
                else if (m_data instanceof File)
                {
                    File file = (File) m_data;
                    // Shrinks the buffer to the whole file's length, also in the range form.
                    // Example: 51200 requested for a 2000-byte file gives 2000.
                    m_inputBufferSize = calculateMinBufferSize(m_inputBufferSize, file);
                    InputStream fis = m_randomAccess ? new RandomAccessInputStream(file, m_offset, m_length) : new FileInputStream(file);
                    tmpInput = new BufferedInputStream(fis, m_inputBufferSize);
                }

                if (!m_isCompressed)
                {
                    input = new InputStreamReader(tmpInput, m_encoding);
                }
                else
                {
                    InflaterInputStream inflater = new InflaterInputStream(tmpInput);
                    input = new InputStreamReader(inflater, m_encoding);
                }
            }
            else if (m_data instanceof InputStream)
            {
                input = new InputStreamReader((InputStream)m_data, m_encoding);
            }
            else if (m_data instanceof Reader)
            {
                input = (Reader)m_data;
            }
        }
        catch (Exception ex)
        {
            throw new SelverixRuntimeException(ex, "Cannot obtain Reader.");
        }

        // The wrapper registers itself as an active resource until closed, so cleanup can close a
        // reader left open.
        return new XDocReader(input);
    }

    /**
     * Obtains the streaming for reading XDoc content. The method will fail if
     * population is not complete and no output stream was obtained.
     *
     * @return a source "InputStream" for reading XDoc content
     *
     */
    public InputStream obtainInputStream()
    {
        InputStream input = null;
        InputStream tmpInput = null;
        String location = null;

        // When a stream was registered with setStreamToClose, only that stream is closed; m_data
        // is filled only by ByteArrayOutput.close, so the registered stream is expected to lead to
        // the obtained one.
        if (!isReadyForRead())
        {
            if (m_obtainedOutputStream == null)
            // writer was not explicitly obtained
            {
                throw new SelverixRuntimeException(null, "Cannot obtain InputStream. Population is not completed");
            }

            //finish population
            try
            {
                if (m_streamToClose != null)
                {
                    m_streamToClose.close();
                }
                else
                {
                    m_obtainedOutputStream.close();
                }

                m_isReadyForRead = true;
            }
            catch (IOException e)
            {
                throw new SelverixRuntimeException(e, "Cannot obtain InputStream. Population is not completed");
            }
        }

        m_hasBeenRead = true;

        // Byte arrays and encoded chars are wrapped in seekable array streams; chars are encoded
        // here with the current m_encoding.
        if (m_data instanceof byte[]) 
        {
            tmpInput = new D2ESeekableByteArrayInputStream((byte[])m_data);
            location = XDOC_LOC_BYTES;
        } 
        else if (m_data instanceof File) 
        {
            try 
            {
                File file = (File) m_data;
                InputStream fis = null;

                // For a range, the buffer shrinks to the range length, e.g. 51200 and length 300
                // give 300; a length of 0 keeps the configured size.
                if(m_randomAccess)
                {
                    if(m_length > 0)
                    {
                        m_inputBufferSize = (int)Math.min(m_inputBufferSize, m_length);
                    }

                    fis = new RandomAccessInputStream(file, m_offset, m_length);
                }
                else
                {
                    fis = new FileInputStream(file);
                    m_inputBufferSize = calculateMinBufferSize(m_inputBufferSize, file);
                }

                tmpInput = new BufferedInputStream(fis, m_inputBufferSize);
                location = XDOC_LOC + file.getAbsolutePath();
            } 
            catch (FileNotFoundException fex) 
            {
                throw new SelverixRuntimeException(fex, "Cannot obtain InputStream.");
            } 
            catch (IOException e) 
            {
                throw new SelverixRuntimeException(e, "Cannot obtain InputStream.");
            }
        } 
        else if (m_data instanceof char[]) 
        {
            String s = new String((char[]) m_data);
            try 
            {
                tmpInput = new D2ESeekableByteArrayInputStream(s.getBytes(m_encoding));
                location = XDOC_LOC_CHARS;
            } 
            catch (UnsupportedEncodingException en) 
            {
                throw new SelverixRuntimeException(en, "Cannot obtain InputStream.");
            }
        } 
        else if (m_data instanceof InputStream) 
        {
            tmpInput = (InputStream) m_data;
            location = XDOC_LOC_INPUTSTREAM;
        } 
        else if (m_data instanceof Reader) 
        {
            // A Reader source is turned back into bytes with m_encoding, chunk by chunk.
            tmpInput = new ReaderInputStream((Reader) m_data);
            location = XDOC_LOC_READER;
        }

        // Inflation wraps whatever source form was chosen, so a compressed byte[] or spill file is
        // always read back uncompressed.
        if (!m_isCompressed) 
        {
            input = tmpInput;
        } 
        else 
        {
            input = new InflaterInputStream(tmpInput);
        }
        
        // The wrapper counts bytes read, registers itself as an active resource and can switch to
        // a file-backed seekable source on the first seek-related call.
        XDocSeekableInputStream resultStream = new XDocSeekableInputStream(input);
        resultStream.setLocationName(location);
        return resultStream;
    }

    public void setSpillThreshold(int spillThreshold)
    {
        m_spillThreshold = spillThreshold;
    }

    public void setCompressThreshold(int compressThreshold)
    {
        m_compressThreshold = compressThreshold;
    }

    /**
     * Picks the smaller of the requested buffer size and the file length, each counted only when
     * positive; an empty or missing file keeps the request, and a request of 0 or less falls back
     * to DEFAULT_INPUT_BUFFER_SIZE. Example: 51200 for a 2000-byte file gives 2000.
     */
    private int calculateMinBufferSize(int bufferSize, File file)
    {
        int len = (int)file.length();

        if(bufferSize > 0 && len > 0)
        {
            return Math.min(bufferSize,len);
        }
        else if(bufferSize > 0)
        {
            return bufferSize;
        }

        return DEFAULT_INPUT_BUFFER_SIZE;
    }

    /**
     * Reports type, encoding, size, compression and readiness on CRLF-ended lines; size counts
     * chars for char[], stored and possibly deflated bytes for byte[], and stays 0 for streams and
     * readers.
     */
    public String toString() {
        String state = "XDoc state:\r\n";

        if (m_data != null) {
            String type = "";
            long size = 0;

            if (m_data instanceof char[]) {
                type = "char[]";
                size = ((char[]) m_data).length;
            } else if (m_data instanceof byte[]) {
                type = "byte[]";
                size = ((byte[]) m_data).length;
            } else if (m_data instanceof File) {
                type = "file: " + ((File) m_data).getAbsolutePath();
                if(m_randomAccess)
                {
                    size = m_length;
                    if(m_prefixBytes != null)
                    {
                        size += m_prefixBytes.length;
                    }
                }
                else
                {
                    size = ((File) m_data).length();
                }
            } else if (m_data instanceof InputStream) {
                type = "InputStream";
            } else if (m_data instanceof Reader) {
                type = "Reader";
            }

            state = state + "type: " + type + "\r\n";
            state = state + "encoding: " + m_encoding + "\r\n";
            state = state + "size: " + size + "\r\n";
            state = state + "compressed: " + m_isCompressed + "\r\n";
            state = state + "ready: " + isReadyForRead() + "\r\n";

        } else {
            state = state + "XDoc is empty " + "\r\n";
        }

        return state;
    }

    /**
     * Output stream that counts written bytes uncompressed, deflates once the compress threshold
     * is passed and moves to a temp file once the spill threshold is passed; close publishes the
     * result into m_data. Its state lives mostly in the enclosing XDoc's fields rather than its
     * own.
     */
    protected class ByteArrayOutput extends D2EFilterOutputStream
    {
        /**
         * The spill file once spilled; validateSeekable later replaces it with the inflated copy.
         */
        protected File              file       = null;

        /**
         * Created on the first write past the compress threshold; null while data is stored
         * uncompressed.
         */
        protected Compresser        compresser = null;

        protected byte[]            m_buf      = new byte[1]; // temp for single b
                                                              // byte writing

        protected boolean m_isSeekableFired = false;

        public ByteArrayOutput()
        {
            super();
            init(new SeekableByteArrayOutputStream());
            // Resets the shared uncompressed count, so counting starts over for each new output
            // stream.
            m_notCompressedSize = 0;
        }

        public ByteArrayOutput(int size)
        {
            super();
            init(new SeekableByteArrayOutputStream(size));
            m_notCompressedSize = 0;
        }

        public synchronized void write(byte[] b, int off, int len)
        {
            byte[] buf;
            if (off < 0 || off > b.length || len < 0 || (off + len) > b.length ||
                         (off + len) < 0)
            {
                throw new IndexOutOfBoundsException();
            }

            if (len == 0)
                return;

            // The count includes this chunk before the check, so the chunk that crosses the
            // threshold is itself compressed. Example: threshold 204800, 204000 bytes held, a
            // 1000-byte write makes 205000, so the 204000 held bytes are deflated, then these
            // 1000.
            m_notCompressedSize += len;

            if(!m_isCompressed && m_compressThreshold > -1 && m_notCompressedSize > m_compressThreshold)
            {
                compressXDocs();
            }

            if(m_isCompressed)
            {
                buf = compresser.compress(b, off, len);

                writeData(buf, 0, buf.length);
            }
            else
            {
                writeData(b, off, len);
            }
        }

        public synchronized void write(byte[] b) throws IOException
        {
            write(b, 0, b.length);

        }

        public synchronized void write(int b)
        {
            m_buf[0] = (byte)(b & 0xFF);
            write(m_buf, 0, 1);
        }

        public synchronized void writeData(byte[] b, int off, int len)
        {
            try
            {
                // Spilling compares the bytes actually stored, deflated when compressing, plus
                // this chunk against the spill threshold; the in-memory bytes are copied into the
                // new temp file first, so the file keeps everything in order. -1 disables
                // spilling.
                if(!m_isSpilled && m_spillThreshold > -1 && super.getLength() + len > m_spillThreshold)
                {
                    m_isSpilled = true;

                    file = File.createTempFile(FILE_NAME_PREF, null, getTempFileDir());
                    // The JVM deletes the file on exit if reset or finalize has not already done
                    // so.
                    file.deleteOnExit();

                    byte[] buf = ((SeekableByteArrayOutputStream)out).toByteArray();
                    init(new SeekableFileOutputStream(file, false));
                    out.write(buf, 0, buf.length);
                }

                out.write(b, off, len);
            }
            catch(Exception e)
            {
                throw new SelverixRuntimeException(e, "I/O error.");
            }
        }

        /**
         * Only the first close while not ready has an effect; later calls do nothing.
         */
        public void close() throws IOException
        {
            if(!m_isReadyForRead)
            {
                if(m_isCompressed)
                {
                    // Ends the deflate stream; the remaining bytes and trailer go straight to the
                    // underlying stream, not through writeData.
                    out.write(compresser.flash());
                }

                if(m_isSpilled)
                {
                    // A spilled stream publishes its file, which this XDoc then owns; otherwise
                    // the in-memory bytes are copied out before closing.
                    m_data = file;
                }
                else
                {
                    m_data = ((SeekableByteArrayOutputStream)out).toByteArray();
                }

                out.close();

                // Null the ref. to the last obtained stream
                m_obtainedOutputStream = null;

                m_isReadyForRead = true;
            }
        }

        /**
         * Deflates everything buffered so far and writes it back from the start, so the stored
         * bytes become the deflated form. The cast to the in-memory stream relies on compression
         * starting before any spill, which the threshold adjustment in obtainOutputStream and
         * obtainWriter provides.
         */
        protected void compressXDocs()
        {
            byte[] buf = ((SeekableByteArrayOutputStream)out).toByteArray();
            compresser = new Compresser();
            ((SeekableByteArrayOutputStream)out).reset();
            buf = compresser.compress(buf, 0, buf.length);
            m_isCompressed = true;
            writeData(buf, 0, buf.length);
        }

        /**
         * Inflates one stream into another in chunks of m_resultBufferSize bytes, then closes the
         * inflating input and with it the source.
         */
        protected void deCompressXDocs(InputStream from, OutputStream to) throws IOException
        {
            InputStream is = new InflaterInputStream(from);
            byte[] buf = new byte[m_resultBufferSize];

            while(is.available() > 0)
            {
                int l = is.read(buf);
                if(l > 0)
                {
                    to.write(buf, 0, l);
                }
            }

            is.close();
        }

        /**
         * Stored length, deflated if compressing, or -1 when it cannot be read; unlike getLength
         * it never forces the seekable conversion.
         */
        public long getSize()
        {
            try
            {
                return super.getLength();
            }
            catch(IOException ex)
            {
            }

            return -1;
        }

        /**
         * Each seek-related override calls validateSeekable first, so offsets and lengths refer to
         * uncompressed bytes.
         */
        public  long getCurrentOffset() throws IOException
        {
            validateSeekable();
            return super.getCurrentOffset();
        }

        public  long getLength() throws IOException
        {
            validateSeekable();
            return super.getLength();
        }

        public  void setLength(long len) throws IOException
        {
            validateSeekable();
            super.setLength(len);
        }
        
        public  void seekFromCurrent(long amount) throws IOException
        {
            validateSeekable();
            super.seekFromCurrent(amount);
        }

        public  void seekTo(long offset) throws IOException
        {
            validateSeekable();
            super.seekTo(offset);
        }

        /**
         * Reports false when the conversion fails instead of throwing.
         */
        public boolean isSeekable()
        {
            try
            {
                validateSeekable();
                return super.isSeekable();
            }
            catch(IOException ex)
            {
                return false;
            }
        }

        /**
         * Runs once per stream. For compressed data it ends the deflate stream, inflates
         * everything stored into a new temp file and makes that file the target, so later writes
         * land uncompressed after it and close publishes it. In every case further compression is
         * disabled by setting the shared threshold to -1; uncompressed data stays where it is, in
         * memory or spilled.
         */
        private void validateSeekable() throws IOException
        {
            if(!m_isSeekableFired)
            {
                if(m_isCompressed)
                {
                    File seekableFile = File.createTempFile(FILE_NAME_PREF, null, getTempFileDir());
                    seekableFile.deleteOnExit();

                    out.write(compresser.flash());

                    InputStream tmp = null;
                    if(!m_isSpilled)
                    {
                        byte[] buf = ((SeekableByteArrayOutputStream)out).toByteArray();
                        tmp = new ByteArrayInputStream(buf);
                    }
                    else
                    {
                        // A spilled stream is closed so its whole file can be read back before
                        // inflating.
                        out.close();
                        tmp = new FileInputStream(file);
                    }

                    SeekableFileOutputStream seekable = null;
                    try
                    {
                        // The new file stream replaces out before inflating, so the inflated bytes
                        // come first and later writes follow them.
                        seekable = new SeekableFileOutputStream(seekableFile, false);
                        init(seekable);
                        deCompressXDocs(tmp, seekable);
                    }
                    finally
                    {
                        tmp.close();
                    }

                    // From here the data counts as spilled and uncompressed, so close publishes
                    // this file and reset deletes it.
                    file = seekableFile;
                    m_isCompressed = false;
                    m_isSpilled = true;
                }

                // The data is kept uncompressed from now on, so compression is disabled
                m_compressThreshold = -1;
                m_isSeekableFired = true;
            }
        }
    }

    /**
     * Deflater that returns each call's output as a new array: compress keeps one deflate stream
     * going across calls, and flash ends it and resets the deflater.
     */
    protected class Compresser extends Deflater
    {
        /**
         * Both buffers are sized from the enclosing XDoc's result buffer size when the compresser
         * is created.
         */
        private final byte[]              compressBytes = new byte[m_resultBufferSize];
        private final ByteArrayOutputStream compressed  = new ByteArrayOutputStream(m_resultBufferSize);

        public Compresser()
        {
            super();
        }

        public synchronized byte[] compress(byte[] b, int off, int len)
        {
            // An empty chunk returns an empty array and leaves the deflater untouched.
            if(len == 0)
            {
                return new byte[0];
            }

            setInput(b, off, len);

            compressed.reset();
            int l;
            // Deflates until all input is consumed; the deflater may hold output back for later,
            // so a call can return fewer bytes than its input or none.
            while (!needsInput())
            {
                if ((l = super.deflate(compressBytes)) > 0)
                {
                    compressed.write(compressBytes, 0, l);
                }
            }

            return compressed.toByteArray();
        }

        /**
         * Finishes the deflate stream, drains every remaining byte including the trailer, then
         * resets the deflater so it could start a new stream.
         */
        public synchronized byte[] flash()
        {
            finish();
            compressed.reset();
            while (!finished())
            {
                int len = super.deflate(compressBytes);
                if (len > 0)
                {
                    compressed.write(compressBytes, 0, len);
                }
            }
            super.reset();

            return compressed.toByteArray();
        }
    }

    /**
     * Writer that keeps chars in memory until either threshold would be passed, then switches to
     * an OutputStreamWriter over a ByteArrayOutput, so from then on data is stored as encoded
     * bytes under the compress and spill rules. If it never switches, close publishes the char
     * array itself.
     */
    protected class CharArrayOutput extends CharArrayWriter
    {
        // To hold the real output stream
        protected Writer         out        = null;

        // To show from where we should write to the output
        protected boolean        switched   = false;

        // For single char writing
        protected char[]         m_buf      = new char[1];

        public CharArrayOutput()
        {
            super();
            out = this;
        }

        public CharArrayOutput(int size)
        {
            super(size);
            out = this;
        }

        public void write(char[] c, int off, int len)
        {
            if (off < 0 || off > c.length || len < 0 || (off + len) > c.length ||
                         (off + len) < 0)
            {
                throw new IndexOutOfBoundsException();
            }

            if (len == 0)
                return;

            // Thresholds are compared with the char count, not the encoded byte count. Example:
            // with compress threshold 204800, writing the 204801st char triggers the switch.
            int newcount = count + len;

            try
            {
                // Both conditions need !switched, so the switch happens at most once; a threshold
                // of -1 disables its own condition.
                if ((!switched && m_compressThreshold > -1 && newcount > m_compressThreshold) ||
                    (!switched && !m_isSpilled && m_spillThreshold > -1 &&
                     newcount > m_spillThreshold))
                {
                    // The new ByteArrayOutput resets m_notCompressedSize; the chars already
                    // buffered are encoded and written to it first, so order is kept.
                    ByteArrayOutput outStream = new ByteArrayOutput(m_resultBufferSize);
                    out = new OutputStreamWriter(outStream, m_encoding);
                    out.write(buf, 0, count); //write current buffer to the parent while switch
                    switched = true;
                }

                if(switched)
                {
                  out.write(c, off, len);
                }
                else
                {
                    super.write(c, off, len);
                }
            }
            catch(Exception e)
            {
                throw new SelverixRuntimeException(e, "I/O error.");
            }
        }

        public void write(char[] c)
        {
            write(c, 0, c.length);
        }

        public void write(String str)
        {
            write(str.toCharArray());
        }

        public void write(String str, int off, int len)
        {
            write(str.toCharArray(), off, len);
        }

        public void write(int c)
        {
            m_buf[0] = (char)c;
            write(m_buf, 0, 1);
        }

        /**
         * A switched writer closes its encoding writer, which closes the ByteArrayOutput that
         * publishes the bytes and sets ready; otherwise the buffer is trimmed to the written
         * length and published as char[].
         */
        public void close()
        {
            try
            {
                if (switched)
                {
                    out.close();
                }
                else
                {
                    // Example: 100 chars in a 1024-char buffer give a new 100-char array; a full
                    // buffer is published without copying.
                    if (count < buf.length)
                    {
                        char[] newbuf = new char[count];
                        System.arraycopy(buf, 0, newbuf, 0, count);
                        m_data = newbuf;
                    }
                    else
                    {
                        m_data = buf;
                    }
                    m_isReadyForRead = true;
                    m_obtainedWriter = null;
                }
            }
            catch(Exception e)
            {
                throw new SelverixRuntimeException(e, "I/O error.");
            }
        }

        /**
         * Does nothing in either mode; after a switch, bytes held by the encoding writer reach the
         * ByteArrayOutput only when close runs.
         */
        public void flush()
        {
        }
    }

    /**
     * Reader wrapper that registers itself as an active resource while open and unregisters on
     * close, so cleanup can close readers left open.
     */
    protected class XDocReader extends FilterReader
    {
        Reader m_reader = null;

        public XDocReader(Reader reader)
        {
            super(reader);
            activateResource(this);
        }

        public void close() throws IOException
        {
            super.close();
            deactivateResource(this);
        }
    }

    /**
     * Input stream over the prefix bytes followed by up to m_length bytes of a file from a given
     * offset; m_length counts file bytes still allowed and drops to 0 at the range end or file
     * end.
     */
    protected class RandomAccessInputStream extends InputStream
    {
        private final RandomAccessFile m_file;
        private long m_length;

        ByteArrayInputStream m_prefix;

        public RandomAccessInputStream(File file, long offset, long length) throws IOException
        {
            // Opens the file read-only and seeks once; every later read continues sequentially
            // from there.
            m_file = new RandomAccessFile(file, "r");
            m_file.seek(offset);
            m_length = length;
            // The prefix comes from the enclosing XDoc's field at construction.
            if(m_prefixBytes != null)
            {
                m_prefix = new ByteArrayInputStream(m_prefixBytes);
            }
        }

        public int read() throws IOException
        {
            if(m_prefix != null && m_prefix.available() > 0)
            {
                return m_prefix.read();
            }

            int ret = -1;

            // A file end before the range is used up sets the remaining length to 0, so later
            // reads return -1 too.
            if(m_length > 0)
            {
                ret = m_file.read();
                if (ret == -1)
                {
                    m_length = 0;
                }
                else
                {
                    m_length -= 1;
                }
            }

            return ret;
        }

        public int read(byte[] b, int off, int len) throws IOException
        {
             int bytesToRead = len;
             int offset = off;
             int prefixLen = 0;
             int read = 0;

             // The prefix is served before any file bytes.
             if(m_prefix != null && m_prefix.available() > 0)
             {
                 prefixLen = m_prefix.available();
             }

             if (b == null)
             {
                 throw new NullPointerException();
             }
             else if (off < 0 || off > b.length || len < 0 || (off + len) > b.length ||
                         (off + len) < 0)
             {
                  throw new IndexOutOfBoundsException();
             }
             else if (len == 0)
             {
               return 0;
             }
             else if (m_length + prefixLen <= 0)
             {
                 // Prefix and range both used up: end of stream.
                 return -1;
             }
             else if(prefixLen > 0 && prefixLen >= len)
             {
                 // A request that fits in the rest of the prefix is served from the prefix alone.
                 return m_prefix.read(b, off, len);
             }
             else if(prefixLen > 0)
             {
                 // A larger request takes the rest of the prefix and fills the remainder from the
                 // file. Example: 4 prefix bytes left and len 10 read 4 from the prefix and up to
                 // 6 from the file.
                 read = m_prefix.read(b, off, prefixLen);
                 bytesToRead -= read;
                 offset += read;
             }

             // Never reads past the range: with 3 range bytes left, a 6-byte request reads 3.
             if (bytesToRead > m_length)
             {
               bytesToRead = (int)m_length;
             }

             int ret = m_file.read(b, offset, bytesToRead);
             // The returned count includes prefix bytes; if the file gives -1 after prefix bytes
             // were read, those are returned instead of end of stream.
             if (ret >= 0)
             {
                 m_length -= ret;
                 ret = read + ret;
             }
             else if(read > 0)
             {
                 ret = read;
             }

             return ret;
        }

        /**
         * Closes only the file; the prefix stream holds no resource.
         */
        public void close() throws IOException
        {
          m_file.close();
        }
    }

    /**
     * Input stream that reads chars from a Reader in chunks of m_resultBufferSize and hands out
     * their bytes in m_encoding, one byte per read call.
     */
    protected class ReaderInputStream extends InputStream
    {
        private Reader m_input     = null;

        private char[] m_charBuf   = null;

        private byte[] m_byteBuf   = null;

        /**
         * Bytes of m_byteBuf not yet returned; the next byte sits at index length minus this
         * count.
         */
        private int    m_bytesToRead = 0;

        public ReaderInputStream(Reader reader)
        {
            this.m_input = reader;
            m_charBuf = new char[m_resultBufferSize];
        }

        public int read() throws IOException
        {
            if (m_bytesToRead <= 0)
            {
                // When the current bytes are used up, the next chunk of chars is read and encoded;
                // a read of 0 or -1 chars ends the stream.
                int len = m_input.read(m_charBuf);
                if (len <= 0)
                    return -1;

                m_byteBuf = new String(m_charBuf, 0, len).getBytes(m_encoding);
                m_bytesToRead = m_byteBuf.length;
            }

            // Example: 5 bytes encoded and 2 left gives index 3. Masking returns 0 to 255, so -1
            // stays reserved for end of stream.
            byte b = m_byteBuf[m_byteBuf.length - m_bytesToRead];
            m_bytesToRead--;

            return b & 0xFF;
        }

        public void close() throws IOException
        {
          this.m_input.close();
        }
    }

    /**
     * Read-side wrapper that counts bytes read so that, on the first seek-related call, it can
     * swap in a seekable source and skip to the same position; it registers itself as an active
     * resource while open.
     */
    protected class XDocSeekableInputStream extends D2EFilterInputStream
    {
        protected boolean m_isSeekableFired = false;
        /**
         * Bytes read or skipped so far; validateSeekable skips this many in the new source.
         */
        protected int m_offset = 0;

        public XDocSeekableInputStream(InputStream input)
        {
            super();
            init(input);
            activateResource(this);
        }

        /**
         * Unregisters even when no inner stream was set, so cleanup's loop can empty the list.
         */
        public void close() throws IOException
        {
            if(in != null)
            {
                super.close();
            }

            deactivateResource(this);
        }

        public int read() throws IOException
        {
            int ret = super.read();
            // End of stream (-1) leaves the offset unchanged.
            if(ret > -1)
            {
                m_offset++;
            }
            return ret;
        }

        public int read(byte[] b) throws IOException
        {
            int ret = super.read(b, 0, b.length);
            if(ret > -1)
            {
                m_offset += ret;
            }

            return ret;
        }

        public int read (byte[] b, int off, int len) throws IOException
        {
            int ret = super.read(b, off, len);
            if(ret > -1)
            {
                m_offset += ret;
            }
            return ret;
        }

        public long skip(long n) throws IOException
        {
            m_offset += (int)n;
            return super.skip(n);
        }

        /**
         * Each seek-related override runs validateSeekable first.
         */
        public  long getCurrentOffset() throws IOException
        {
            validateSeekable();
            return super.getCurrentOffset();
        }

        public  long getLength() throws IOException
        {
            validateSeekable();
            return super.getLength();
        }

        public                 void seekFromCurrent(long amount) throws IOException
        {
            validateSeekable();
            super.seekFromCurrent(amount);
        }

        public                 void seekTo(long offset) throws IOException
        {
            validateSeekable();
            super.seekTo(offset);
        }

        /**
         * Reports false when the conversion fails instead of throwing.
         */
        public boolean isSeekable()
        {
          try
          {
              validateSeekable();
              return super.isSeekable();
          }
          catch(IOException ex)
          {
              return false;
          }
        }

        /**
         * Runs once per stream. Stream and reader sources, and inner streams that are already
         * D2EFilterInputStreams, are left alone. Compressed or range data is written uncompressed
         * to a new temp file through toFile, which opens its own fresh stream, and that file
         * becomes the source; an uncompressed plain file is reopened as a seekable file stream.
         */
        private void validateSeekable() throws IOException
        {
            if(!m_isSeekableFired)
            {
                if(!(m_data instanceof InputStream || m_data instanceof Reader || in instanceof D2EFilterInputStream))
                {
                    // Closing first releases the old source, such as a file handle, before the
                    // replacement is opened.
                    in.close();
                    if(m_isCompressed || m_randomAccess)
                    {
                        File seekableFile = File.createTempFile(FILE_NAME_PREF, null, getTempFileDir());
                        seekableFile.deleteOnExit();
                        toFile(seekableFile);

                        in = new SeekableFileInputStream(seekableFile);
                    }
                    else if(m_data instanceof File)
                    {
                        in = new SeekableFileInputStream((File)m_data);
                    }

                    init(in);
                    // Skips the bytes already delivered, so the caller keeps the same position in
                    // the new source.
                    super.skip(m_offset);
                }
                m_isSeekableFired = true;
            }
        }
    }

    /**
     * Returns a new array with the full, uncompressed content, or null when the XDoc is not ready
     * and cannot be finished here.
     */
    public byte[] toByteArray()
    {
        byte[] rc = null;
        InputStream is = null;
        m_hasBeenRead = true;

        try
        {
            // Finishes population only when an output stream was obtained and a stream to close
            // was registered; an obtained stream without one leaves the XDoc not ready and the
            // result null.
            if(!isReadyForRead() && m_obtainedOutputStream != null && m_streamToClose != null)
            {
                m_streamToClose.close();
                m_isReadyForRead = true;
            }

            if (isReadyForRead())
            {
                // An uncompressed byte[] is cloned directly; every other form goes through
                // obtainInputStream, which decodes, inflates or encodes as needed.
                if(!(m_data instanceof byte[]) || m_isCompressed)
                {
                    is = obtainInputStream();
                    ReusableByteArray ba = new ReusableByteArray(m_resultBufferSize);
                    ba.makeRoom(m_resultBufferSize);
                    int totalBytesRead = 0;
                    while (true)
                    {
                        byte[] buf = ba.getBytes();
                        int bytesToRead = buf.length - totalBytesRead;
                        // Reads into the free tail of the buffer; a short read loops again without
                        // growing, and only a read that fills the tail makes room for more.
                        int bytesRead = is.read(buf,totalBytesRead,bytesToRead);
                        if (bytesRead <= 0)
                        {
                            // reached the end
                            rc = ba.getBytes();

                            if (rc.length != totalBytesRead)
                            {
                                // Buffer is too large so we copy only the part of it
                                // with data to a new buffer
                                byte[] newbuf = new byte[totalBytesRead];
                                System.arraycopy(rc, 0, newbuf, 0, totalBytesRead);
                                rc = newbuf;
                            }
                            break;
                        }

                        totalBytesRead += bytesRead;

                        if (bytesRead != bytesToRead)
                            continue;

                        ba.makeRoom(buf.length);
                    }
                }
                else
                {
                    // Cloned so changes to the returned array never reach the stored data.
                    rc = (byte[]) m_data;
                    rc = rc.clone();
                }
            }
        }
        catch (Exception e)
        {
            throw new SelverixRuntimeException(e, "Error occurred while reading XDoc into byte[]");
        }
        finally
        {
            if (is != null)
            {
                try
                {
                    is.close();
                }
                catch (IOException e)
                {
                }
            }
        }

        return rc;
    }

    /**
     * Returns the full content as a new char array, decoding bytes with m_encoding through
     * obtainReader; null when not ready and not finishable here.
     */
    public char[] toCharArray()
    {
        char[] rc = null;
        Reader rdr = null;
        m_hasBeenRead = true;

        try
        {
            // As in toByteArray, only a registered stream to close is finished here; a writer from
            // obtainWriter is not closed, so the result stays null until it is.
            if(!isReadyForRead() && m_obtainedOutputStream != null && m_streamToClose != null)
            {
                m_streamToClose.close();
                m_isReadyForRead = true;
            }

            if (isReadyForRead())
            {
                // The prefix-plus-range form makes obtainReader throw, which surfaces as the
                // wrapped error below.
                if(!(m_data instanceof char[]))
                {
                    rdr = obtainReader();
                    char[] buf = new char[m_resultBufferSize];
                    int totalCharsRead = 0;

                    while (true)
                    {
                        int charsToRead = buf.length - totalCharsRead;
                        int charsRead = rdr.read(buf,totalCharsRead,charsToRead);
                        if (charsRead <= 0)
                        {
                            // reached the end
                            rc = buf;

                            if (rc.length != totalCharsRead)
                            {
                                // Buffer is too large so we copy only the part of it
                                // with data to a new buffer
                                char [] newbuf = new char[totalCharsRead];
                                System.arraycopy(rc, 0, newbuf, 0, totalCharsRead);
                                rc = newbuf;
                            }
                            break;
                        }

                        totalCharsRead += charsRead;

                        // A short read leaves room, so the loop reads again before growing.
                        // Example: buffer 1024, reads of 1000 then 24 fill it, and it doubles to
                        // 2048 with the 1024 chars kept.
                        if (charsRead != charsToRead)
                            continue;

                        // The buffer is full: double it, keeping the chars read so far.
                        char[] newChars = new char[buf.length * 2];
                        System.arraycopy(buf, 0, newChars, 0, totalCharsRead);
                        buf = newChars;
                    }
                }
                else
                {
                    // Cloned so changes to the returned array never reach the stored data.
                    rc = (char[]) m_data;
                    rc = rc.clone();
                }
            }
        }
        catch (Exception e)
        {
            throw new SelverixRuntimeException(e, "Error occurred while reading XDoc into char[]");
        }
        finally
        {
            if (rdr != null)
            {
                try
                {
                    rdr.close();
                }
                catch (IOException e)
                {
                }
            }
        }

        return rc;
    }

    /**
     * Copies the uncompressed content into the given file, replacing what it held, and returns the
     * same file; both streams are closed on success and on failure.
     */
    public File toFile(File file)
    {
        m_hasBeenRead = true;
        FileOutputStream os = null;
        InputStream is = null;

        try
        {
            os = new FileOutputStream(file);
            is = obtainInputStream();

            byte[] buf = new byte[m_resultBufferSize];

            int l;
            while ((l = is.read(buf)) != -1)
            {
                if (l > 0)
                {
                    os.write(buf, 0, l);
                }
            }

            // Nulling after each successful close keeps the finally block from closing again.
            is.close();
            is = null;

            os.close();
            os = null;
        }
        catch (Exception e)
        {
            throw new SelverixRuntimeException(e, "Error occurred while reading XDoc into the file \"" + file.getName() + "\"");
        }
        finally
        {
            if (is != null)
            {
                try
                {
                    is.close();
                }
                catch (IOException io)
                {
                    io.printStackTrace();
                }
            }

            if (os != null)
            {
                try
                {
                    os.close();
                }
                catch (IOException io)
                {
                    io.printStackTrace();
                }
            }
        }

        return file;
    }

    public File toFile(String fileName) throws Exception
    {
        return toFile(new java.io.File(fileName));
    }

    /**
     * Produces Java serialization bytes of this XDoc, with the content part written by
     * writeExternal; deserializeFromByteArray reverses it.
     */
    public byte[] serializeToByteArray()
    {
        ByteArrayOutputStream byteArrayOutput = new ByteArrayOutputStream(1024);

        try
        {
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutput);
            objectOutputStream.writeObject(this);
            objectOutputStream.close();
        }
        catch (IOException io)
        {
            throw new GenericRuntimeException("Cannot serialize XDoc", io);
        }

        return byteArrayOutput.toByteArray();
    }

    /**
     * null is accepted and means the system temp directory; a non-null path must be an existing
     * directory when this is called.
     */
    public void setTempFileDir(File tempDir)
    {
        if(tempDir != null && !tempDir.isDirectory())
        {
            throw new IllegalArgumentException("Cannot set XDoc temp file directory. Location [" + tempDir.getName() + "] is not a valid directory.");
        }

        m_tempFileDir = tempDir;
    }

    public File getTempFileDir()
    {
        return m_tempFileDir;
    }

    /**
     * Returns the file for any file-based form, including caller-owned and range files, not only
     * spilled ones.
     */
    public File getTempFile() throws Exception
    {
        if(m_data instanceof File)
        {
            return (File)m_data;
        }
        else
        {
            throw new GenericRuntimeException("The underlying data is not a file");
        }
    }

    /**
     * Restores an XDoc from serializeToByteArray output, allowing only XDoc and its subclasses,
     * byte[], char[] and String in the stream; any other class is rejected before an instance is
     * created.
     */
    public static XDoc deserializeFromByteArray(byte[] byteArray)
    {
        XDoc xdoc = null;

        try
        {
            ByteArrayInputStream input = new ByteArrayInputStream(byteArray);
            ObjectInputStream objectInputStream = new ObjectInputStream(input)
            {
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
                {
                    Class<?> cl = super.resolveClass(desc);
                    // These are the types writeExternal emits: String for the encoding and file
                    // path, byte[] or char[] for content and file bytes.
                    if(!(XDoc.class.isAssignableFrom(cl) || cl == byte[].class || cl == char[].class || cl == String.class))
                    {
                        throw new InvalidClassException(desc.getName(), "Unexpected class in XDoc data");
                    }
                    return cl;
                }
            };
            xdoc = (XDoc)objectInputStream.readObject();
            objectInputStream.close();
        }
        catch(Exception e)
        {
            throw new GenericRuntimeException("Cannot deserialize XDoc", e);
        }

        return xdoc;
    }

    /**
     * Gives a short status: "Empty", "Being created" while a stream or writer is open, or the data
     * form with its size, then compression and spill flags. Example: a 2048-byte array deflated
     * from 10000 bytes gives "byte[2048], isCompressed[10000]".
     */
    public String toOneLineStatus()
    {
        if(m_data == null)
        {
            if(m_obtainedOutputStream == null && m_obtainedWriter == null)
            {
                return "Empty";
            }
            else
            {
                return "Being created";
            }
        }

        StringBuilder sb = new StringBuilder(50);

        if(m_data instanceof char[])
        {
            sb.append("char[").append(((char[])m_data).length).append(']');
        }
        else if(m_data instanceof byte[])
        {
            sb.append("byte[").append(((byte[])m_data).length).append(']');
        }
        else if(m_data instanceof File)
        {
            File file = (File)m_data;
            sb.append("file[").append(file.getAbsolutePath()).append(']');
            if(m_randomAccess)
            {
                sb.append(", offset=").append(m_offset).append(", length=").append(m_length);
            }
            else
            {
                sb.append(", length=").append(file.length());
            }
        }
        else if(m_data instanceof InputStream)
        {
            sb.append("InputStream[").append(m_data.getClass().getName());
        }
        else if(m_data instanceof Reader)
        {
            sb.append("Reader[").append(m_data.getClass().getName());
        }

        if(m_isCompressed)
        {
            sb.append(", isCompressed[").append(m_notCompressedSize).append("]");
        }

        if(m_isSpilled)
        {
            sb.append(", isSpilled");
        }

        return sb.toString();
    }

    /**
     * Returns most fields to the no-argument constructor's values so the XDoc can be populated
     * again, deleting a spill file first because this XDoc owns it. Open streams are not closed,
     * and m_inputBufferSize, m_tempFileDir, m_streamToClose, m_fileSerialization and the read and
     * modified flags keep their values.
     */
    public void reset()
    {
        if(m_data instanceof File && m_isSpilled)
        {
            ((File)m_data).delete();
        }

        m_data = null;
        m_encoding = DEFAULT_ENCODING;
        m_spillThreshold = DEFAULT_SPILL_THRESHOLD;
        m_compressThreshold = DEFAULT_COMPRESS_THRESHOLD;
        m_isReadyForRead = false;
        m_isCompressed = false;
        m_isSpilled = false;
        m_notCompressedSize = 0;
        m_resultBufferSize = DEFAULT_RESULT_BUFFER_SIZE;
        m_activeResource = null;
        m_prefixBytes = null;
        m_offset = 0;
        m_length = 0;
        m_randomAccess = false;
        m_obtainedOutputStream = null;
        m_obtainedWriter = null;
    }

    /**
     * When the object is finalized, closes leftover resources and deletes an owned spill file.
     */
    protected void finalize() throws Throwable
    {
        super.finalize();

        cleanup();

        if(m_data instanceof File && m_isSpilled)
        {
            ((File)m_data).delete();
        }

        m_data = null;
    }

    /**
     * Records an open stream or reader; the list is created on first use and null is ignored.
     */
    protected synchronized void activateResource(Object resource)
    {
        if(resource == null)
        {
            return;
        }

        if(m_activeResource == null)
        {
            m_activeResource = new ArrayList();
        }

        m_activeResource.add(resource);
    }

    /**
     * Removing an entry not in the list, or with no list yet, does nothing.
     */
    protected synchronized void deactivateResource(Object resource)
    {
        if(resource != null && m_activeResource != null)
        {
            m_activeResource.remove(resource);
        }
    }

    /**
     * Closes every registered stream and reader, then the pending output side. Closing an
     * XDocReader or XDocSeekableInputStream removes it from the list through its own close, which
     * moves the loop along; when close throws, the entry is removed here. The lock is reentrant,
     * so those nested calls do not block.
     */
    public synchronized void cleanup()
    {
        if(m_activeResource != null)
        {
            while(m_activeResource.size() > 0)
            {
                Object resource = m_activeResource.get(0);

                try
                {
                    if(resource instanceof InputStream)
                    {
                        ((InputStream)resource).close();
                    }
                    else if(resource instanceof Reader)
                    {
                        ((Reader)resource).close();
                    }
                }
                catch(IOException e)
                {
                    deactivateResource(resource);
                }
            }

            m_activeResource = null;
        }

        // If an active stream to the src data exists for writing into, close it
        try
        {
            // m_streamToClose takes precedence, as in obtainInputStream; failures while closing
            // are ignored.
            if(m_streamToClose != null)
            {
                m_streamToClose.close();
            }
            else if(m_obtainedOutputStream != null)
            {
                m_obtainedOutputStream.close();
            }
        }
        catch(IOException e)
        {
        }
    }

    /**
     * Reads in exactly the order writeExternal writes: type tag, encoding, thresholds, flags,
     * sizes, range fields, serialization mode, prefix, then content for tags 0 to 2. Tag 2 with
     * file serialization off writes the received bytes into a new temp file; with it on, only the
     * path is restored and the file must exist on the receiving side. Tag -1 leaves m_data null.
     */
    public void readExternal(java.io.ObjectInput in)
            throws IOException,ClassNotFoundException
    {
        int type = in.readInt();

        m_encoding = (String)in.readObject();
        m_spillThreshold = in.readInt();
        m_compressThreshold = in.readInt();
        m_isReadyForRead = in.readBoolean();
        m_isCompressed = in.readBoolean();
        m_isSpilled = in.readBoolean();
        m_resultBufferSize = in.readInt();
        m_notCompressedSize = in.readLong();
        m_randomAccess = in.readBoolean();
        m_offset = in.readLong();
        m_length = in.readLong();
        m_fileSerialization = in.readBoolean();
        int prefixBytesLength = in.readInt();
        // -1 marks no prefix; 0 gives an empty prefix array.
        if(prefixBytesLength > -1)
        {
            m_prefixBytes = new byte[prefixBytesLength];
            in.readFully(m_prefixBytes);
        }

        if(type == 0 || type == 1)
        {
            m_data = in.readObject();
        }
        else if(type == 2)
        {
            if(!m_fileSerialization)
            {
                byte[] data = (byte[]) in.readObject();
                // Whether reset and finalize later delete this file depends on the m_isSpilled
                // flag read above.
                File file = File.createTempFile(FILE_NAME_PREF, null, getTempFileDir());
                FileOutputStream outFile = new FileOutputStream(file);
                try
                {
                    outFile.write(data);
                }
                finally
                {
                    outFile.close();
                }
                m_data = file;
            }
            else
            {
                String data = (String)in.readObject();
                File file = new File(data);
                m_data = file;
            }
        }
    }

    /**
     * Writes the type tag first, then the settings, then the content object; a File goes as its
     * full bytes or as its absolute path depending on m_fileSerialization. InputStream, Reader and
     * null content get tag -1 and no content object, so the received copy has null data.
     */
    public void writeExternal(java.io.ObjectOutput out)
            throws IOException
    {
        Object data = null;
        if(m_data instanceof byte[])
        {
            out.writeInt(0);
            data = m_data;
        }
        else if(m_data instanceof char[])
        {
            out.writeInt(1);
            data = m_data;
        }
        else if(m_data instanceof File)
        {
            out.writeInt(2);
            // The whole file is sent, also in the range form; m_offset and m_length travel
            // separately and select the range again on the receiving side.
            long fileLength = ((File)m_data).length();
            if(!m_fileSerialization)
            {
                // read file, send file as byte[] , receiver will read byte[] and create a temp file.
                FileInputStream fis = new FileInputStream((File) m_data);
                data = new byte[(int) fileLength];
                try {
                    fis.read((byte[]) data);
                } finally {
                    fis.close();
                }
            }
            else
            {
                data = new String(((File)m_data).getAbsolutePath());
            }
        }
        else
        {
            out.writeInt(-1);
        }

        out.writeObject(m_encoding);
        out.writeInt(m_spillThreshold);
        out.writeInt(m_compressThreshold);
        out.writeBoolean(m_isReadyForRead);
        out.writeBoolean(m_isCompressed);
        out.writeBoolean(m_isSpilled);
        out.writeInt(m_resultBufferSize);
        out.writeLong(m_notCompressedSize);
        out.writeBoolean(m_randomAccess);
        out.writeLong(m_offset);
        out.writeLong(m_length);
        out.writeBoolean(m_fileSerialization);
        // The prefix is written as a length followed by raw bytes, with -1 for none, matching
        // readExternal.
        if(m_prefixBytes != null)
        {
            out.writeInt(m_prefixBytes.length);
            out.write(m_prefixBytes);
        }
        else
        {
            out.writeInt(-1);
        }

        // Content comes last, after the prefix, which is where readExternal reads it.
        if(data != null)
        {
            out.writeObject(data);
        }
    }

    public boolean hasBeenRead()
    {
        return m_hasBeenRead;
    }

    /**
     * Returns the previous value and clears it, so a caller can test and clear in one call.
     */
    public boolean resetHasBeenRead()
    {
        boolean rc = m_hasBeenRead;
        m_hasBeenRead = false;
        return rc;
    }

    public boolean hasBeenModified()
    {
        return m_hasBeenModified;
    }

    /**
     * Same test-and-clear pattern as resetHasBeenRead, for the modified flag.
     */
    public boolean resetHasBeenModified()
    {
        boolean rc = m_hasBeenModified;
        m_hasBeenModified = false;
        return rc;
    }
}
