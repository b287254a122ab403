package com.selverix.d2e.io;

import com.selverix.d2e.exceptions.ExceptionUtil;
import com.selverix.d2e.exceptions.SelverixException;
import com.selverix.d2e.exceptions.SelverixIOException;
import com.selverix.d2e.io.iores2.IoResEntry;
import com.selverix.d2e.io.iores2.IoResEntryOutputStream;
import com.selverix.d2e.io.iores2.IoResFile;
import com.selverix.d2e.io.iores2.IoResOutputStream;
import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.system.parm.CompressionEnum;
import com.selverix.d2e.system.parm.InputCollectionParm;
import com.selverix.d2e.system.parm.OutputCollectionParm;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The IoRes factory is a facade for creating input and output stream on
 * IoRes formatted collections.
 *
 */

public class IoResFactory
{

    /**
     * Resource type values stored in m_resourceType; zero (the field default) matches neither, so
     * every stream getter returns null until a constructor or init sets a type.
     */
    public static final int INPUT = 1;
    public static final int OUTPUT = 2;

  /**
   * Mode constants to specify compression method. Compression will only take effect
   * on output streams.
   */

    public static final int NONE = 0;
    /**
     * The value matches the deflate method number used by zip-style formats; init writes the
     * literal 8 rather than this constant.
     */
    public static final int DEFLATED = 8;


    // Members

    private int m_resourceType;
    /**
     * Stays 0 (NONE) unless init receives an OutputCollectionParm whose compression is DEFLATED.
     */
    private int m_compressType = 0;
    /**
     * Held in bytes; init multiplies the configured value by 1024.
     */
    private int m_maxBufferSize = 0;
    private IoUtility m_ioUtility;
    /**
     * When set, each input request reads from its own clone of this stream, so callers never share
     * a read position.
     */
    private D2ESeekableByteArrayInputStream m_inputStream;
    /**
     * Opened lazily by ensureOutputOpen and shared by every entry written until release closes it.
     */
    private IoResOutputStream m_outputStream;
    private FileDefList m_fileDefList;

    // constructor
    // Use this constructor to inject either an IoUtility or a
    // D2ESeekableByteArrayInputStream.

    public IoResFactory(IoUtility ioUtility) {
        m_ioUtility = ioUtility;
    }

    /**
     * This constructor leaves m_ioUtility null, so only the input path can be used; the output
     * paths would dereference it.
     */
    public IoResFactory(D2ESeekableByteArrayInputStream inputStream) {
        m_inputStream = inputStream;
        m_resourceType = INPUT;
    }


    // Initialize with Parm.
    // Use the parm to initialize the file definitions and the resource type.

    public void init(ParmHandler parm) {

        // A parm of any other type leaves the file definitions and resource type unchanged.
        if (parm instanceof InputCollectionParm) {
            InputCollectionParm inputParm = (InputCollectionParm) parm;
            m_fileDefList = inputParm.getFdInput();
            m_resourceType = INPUT;
        } else if (parm instanceof OutputCollectionParm) {
            OutputCollectionParm outputParm = (OutputCollectionParm) parm;
            m_fileDefList = outputParm.getFdOutput();
            CompressionEnum compressType = outputParm.getCompression();
            // Any other CompressionEnum value keeps the previous m_compressType.
            if (compressType == CompressionEnum.NONE) {
                m_compressType = 0;
            }
            else if (compressType == CompressionEnum.DEFLATED) {
                m_compressType = 8;
            }
            // Example: a configured max buffer size of 64 gives 65536 bytes.
            m_maxBufferSize = 1024 * outputParm.getMaxBufferSize();
            m_resourceType = OUTPUT;
        }

        // Dropping the reference here does not close a stream already opened; release must be
        // called first or that output stays open.
        m_outputStream = null;
    }


    /**
      * Create an input stream with the name location.
      * @param location The name of the URI of the entry.
      * @return InputStream The input stream.
      */

    public InputStream getInputStream(Directives directives,
                                      String location) throws IOException {

        try {

            if (m_resourceType == INPUT)
            {
                D2EFilterInputStream inputStream;
                if (m_inputStream != null) {
                  // Cloning keeps the injected stream at its original position, so repeated calls
                  // each start reading from the beginning.
                  inputStream = (D2ESeekableByteArrayInputStream)m_inputStream.clone();
                } else {
                  inputStream = m_ioUtility.createInputStream(
                      m_fileDefList);
                }
                IIoResFile ioResFile = null;
                // Try the newer IoRes format first and fall back to the
                // older one if it cannot be read.
                try {
                  // A read failure here is expected for the older format and is silently swallowed
                  // so the fallback below can try.
                  ioResFile = new IoResFile(inputStream);
                } catch (IoResException irxe) {
                }
                if (ioResFile == null) {
                  // The failed attempt may have consumed bytes; rewinding lets the older reader
                  // see the data from the start.
                  inputStream.seekTo(0);
                  ioResFile = new com.selverix.d2e.io.iores1.IoResFile(inputStream);
                }
                return ioResFile.getInputStream(location);
            }
            else if (m_resourceType == OUTPUT)
            {
                // Output mode copies the named source into the collection and then hands the same
                // source back to the caller.
                ensureOutputOpen();
                D2EInputStream is = m_ioUtility.createInputStream("{nocrlf}", location, "");
                // extractName dereferences location, so a null location fails here before the null
                // check below is reached.
                String name = extractName(location);
                String path = directives.getIoResOutPath();
                IoResEntry entry;
                if (location != null) {
                    entry = new IoResEntry(name, path, location);
                } else {
                    entry = new IoResEntry(name, path);
               }
                m_outputStream.writeEntry(entry, is);
                // writeEntry consumed the stream; rewinding lets the caller read the same content
                // again.
                is.seekTo(0);
                return is;
            }
        } catch (SelverixException xie) {
            // Only the root cause description survives; the original exception chain is not
            // attached.
            throw new IOException(ExceptionUtil.getRootCauseDescription(xie));
        }
        return null;
    }


  /**
    * Opens a named entry for output.
    *
    * @param location
    *               The location within the destination path, e.g.,
    *               "images/widget.jpg"
    *
    *
    * @return OutputStream
    *               A binary stream to the named location.
    *
    * @throws IOException
    */


    public OutputStream getOutputStream(String location, int maxBufferSize)

            throws IOException  {

        if (m_resourceType == OUTPUT)
        {
            ensureOutputOpen();
            String name = extractName(location);
            String path = extractPath(location);
            // Unlike the Directives overload, the entry path comes from the location itself, and
            // the caller's buffer size is used instead of m_maxBufferSize.
            IoResEntry entry = new IoResEntry(name, path);
            return  new IoResEntryOutputStream(m_outputStream, entry, maxBufferSize, m_ioUtility);
        }
        return null;
    }


  /**
    * Opens a named entry for output, placed under the output path
    * specified in the provided directives.
    *
    *
    * @param location    The location whose file name is used for the entry, e.g.,
    *                    "images/widget.jpg"
    * @param directives  The directives providing the IoRes output path.
    *
    * @return OutputStream a binary stream to the named location.
    *
    * @throws IOException
    */

    public OutputStream getOutputStream(Directives directives,
                                        String location) throws IOException {

        if (m_resourceType == OUTPUT)
        {
            ensureOutputOpen();
            String name = extractName(location);
            String path = directives.getIoResOutPath();
            IoResEntry entry = new IoResEntry(name, path);
            return new IoResEntryOutputStream(m_outputStream, entry, m_maxBufferSize, m_ioUtility);
        }
        return null;
    }


    /**
     * Synchronized so concurrent first calls create only one collection output stream.
     */
    private synchronized void ensureOutputOpen() throws IOException
    {
        if (m_outputStream == null)
        {
            try
            {
                D2EOutputStream outputStream =
                    m_ioUtility.createOutputStream(m_fileDefList);
                D2ESeekableBufferedOutputStream tempStream =
                    new D2ESeekableBufferedOutputStream(outputStream, m_ioUtility);
                // Both the target stream and a seekable buffered wrapper of it are handed over;
                // compression must be set before any entry is written.
                m_outputStream = new IoResOutputStream(outputStream, tempStream);
                m_outputStream.setCompression(m_compressType);
            }
            catch (SelverixIOException xie)
            {
                throw new IOException(ExceptionUtil.getRootCauseDescription(xie));
            }
        }
    }


    private String extractName(String location)
    {
        String name = location;
        // Both separators are accepted; the later of the two wins. Example: "images\\a/b.jpg"
        // yields "b.jpg".
        int index = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        if (index != -1)
        {
            name = name.substring(index+1);
        }
        return name;
    }

    private String extractPath(String location)
    {
        String path = location;
        int index = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
        if (index != -1)
        {
            path = path.substring(0,index);
        }
        else
        {
            // A bare file name is placed at the root. Example: "widget.jpg" gives path "/", while
            // "images/widget.jpg" gives "images".
            path = "/";
        }
        return path;
    }


    public void release() throws IOException
    {
        // The injected input stream is only forgotten, not closed.
        if(m_inputStream != null)
          m_inputStream = null;
        if (m_outputStream != null)
        {
            // Closing finalizes the whole collection; a later output request opens a new one.
            m_outputStream.close();
            m_outputStream = null;
        }
    }

}
