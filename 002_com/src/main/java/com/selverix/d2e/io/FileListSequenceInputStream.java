/*
 * Presents a text list of entries as one continuous input stream, reading each listed member to
 * its end before moving on to the next. init reads the list stream and sets up the entry list and
 * iterator, so it must run before any read, seek or query. Every other method lazily opens the
 * next member through prepareNextStream when none is open, then delegates to it. Length, offset
 * and seek calls therefore act on the current member, not on the whole sequence. Registered
 * listeners are told each time a new member stream is opened.
 */
package com.selverix.d2e.io;

import com.selverix.d2e.exceptions.SelverixRuntimeException;
import com.selverix.d2e.util.StringUtil;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
***************************************************************************
 * Provides a wrapper for handling {LIST} files, which contain a list
 * of files to be read in sequence.
 *
 *
 **************************************************************************/


public class FileListSequenceInputStream extends D2EFilterInputStream implements IIoStreamNameAvailable
{
    /**
     * Debug contexts that log the IOException before isSeekable and getLocationName rethrow it
     * unchecked, since those methods cannot declare IOException.
     */
    private static DebugContext m_dcIsSeekable = Debug.getDC(
            "com.selverix.d2e.io.FileListSequenceInputStream.isSeekable");
    private static DebugContext m_dcGetLocationName = Debug.getDC(
            "com.selverix.d2e.io.FileListSequenceInputStream.getLocationName");

    /**
    ************************************************************************
     * Constructor. Package-private; not to be called externally.
    ************************************************************************
    */
    FileListSequenceInputStream() {}


    /**
     * Entry strings in list order, without blank lines and lines beginning with "//"; filled by
     * init.
     */
    private List m_fileList = new ArrayList();
    /**
     * Cursor over m_fileList; set by init and advanced only by prepareNextStream.
     */
    private Iterator m_listIterator;
    /**
     * Member being read; null before the first is opened and after the list runs out.
     */
    private D2EInputStream m_currentStream;
    /**
     * Listeners in registration order; a listener added twice is kept twice and notified twice.
     */
    private List m_changeListeners = new ArrayList();


    public int read() throws IOException
    {
        int returnValue = -1;

        if (m_currentStream == null)
        {
            prepareNextStream();
        }

        if (m_currentStream != null)
        {
            returnValue = m_currentStream.read();
            // At the end of a member, prepareNextStream closes it and opens the next, or leaves
            // m_currentStream null when no entries remain, so the recursive call then returns -1.
            // Empty members are skipped this way: with three members where the second is empty,
            // hitting the end of the first opens the second, its -1 opens the third, and that
            // member's first byte is returned.
            if (returnValue == -1)
            {
                prepareNextStream();
                returnValue = read();
            }
        }
        return returnValue;
    }

    public int read(byte[] buffer) throws IOException
    {
        return read(buffer, 0, buffer.length);
    }

    public int read(byte[] buffer, int offset, int len) throws IOException
    {
        int returnValue = -1;

        if (m_currentStream == null)
        {
            prepareNextStream();
        }

        if (m_currentStream != null)
        {
            returnValue = m_currentStream.read(buffer, offset, len);

            // Unlike the single-byte read, the member is switched only if another entry remains.
            // At the last entry, the exhausted member stays open and -1 goes back to the caller.
            if (returnValue == -1)
            {
                if (m_listIterator.hasNext())
                {
                    prepareNextStream();
                    returnValue = read(buffer, offset, len);
                }
            }
        }

        return returnValue;
    }


    public void close() throws IOException
    {
        if (m_currentStream != null)
        {
            m_currentStream.close();
            m_currentStream = null;
        }
        // Only the current member is closed while entries remain; the wrapped list stream is
        // closed through super.close only once the iterator has no next entry.
        if (!m_listIterator.hasNext())
        {
            super.close();
        }
    }

    public void init(InputStream in)
    {
        super.init(in);

        try
        {
            // InputStreamReader without a charset decodes the list with the platform default
            // charset.
            BufferedReader br = new BufferedReader(new InputStreamReader(in));

            String line = null;
            while ((line = br.readLine()) != null)
            {
                line = line.trim();

                // Lines are trimmed first, so "  // note" is dropped, while "a.txt // note" is
                // kept whole as one entry.
                if (StringUtil.isNotEmptyOrNull(line))
                {
                    if (!line.startsWith("//"))
                    {
                        m_fileList.add(line);
                    }
                }
            }

            br.close();
            in.close();

            // The iterator is created only after every entry has been added; adding to m_fileList
            // later would make the iterator fail on its next use.
            m_listIterator = m_fileList.iterator();
        }
        catch(Exception e)
        {
            // Any failure while reading the list is rethrown unchecked, because init declares no
            // exceptions.
            throw new SelverixRuntimeException(e,
                "Error reading from input file list.");
        }
    }

    public long getLength() throws IOException
    {
        // Stays -1 only when no member can be opened, for example an empty list.
        long length = -1;

        if (m_currentStream == null)
        {
            prepareNextStream();
        }

        if (m_currentStream != null)
        {
            length = m_currentStream.getLength();
        }

        return length;
    }

    public boolean isSeekable()
    {
        DebugContext dc = m_dcIsSeekable;
        boolean rc = false;
        try
        {
            if (m_currentStream == null)
            {
                prepareNextStream();
            }
        }
        catch(IOException ioe)
        {
            dc.exception(ioe);
            throw new SelverixRuntimeException(ioe, "exception thrown while checking" +
                " isSeekable() on a member of {LIST} input");
        }

        if (m_currentStream != null)
        {
            rc = m_currentStream.isSeekable();
        }

        return rc;
    }
    public long getCurrentOffset() throws IOException
    {
        // Stays 0 when no member can be opened.
        long rc = 0;
        if (m_currentStream == null)
        {
            prepareNextStream();
        }
        if (m_currentStream != null)
        {
            rc = m_currentStream.getCurrentOffset();
        }
        return rc;
    }
    public void seekFromCurrent(long amount) throws IOException
    {
        if (m_currentStream == null)
        {
            prepareNextStream();
        }

        if (m_currentStream != null)
        {
            m_currentStream.seekFromCurrent(amount);
        }
    }

    public void seekTo(long offset) throws IOException
    {
        if (m_currentStream == null)
        {
            prepareNextStream();
        }

        if (m_currentStream != null)
        {
            m_currentStream.seekTo(offset);
        }
    }


    /**
    ************************************************************************
     * Prepares the next stream to be read.
    ************************************************************************
    */
    private void prepareNextStream() throws IOException
    {
        String line = null;

        try
        {
            if (m_currentStream != null)
            {
                m_currentStream.close();
                m_currentStream = null;
            }

            if (m_listIterator.hasNext())
            {
                line = (String)m_listIterator.next();

                // Allow resolution of D2E variables
                line = m_ioUtility.resolveVariables(line);

                // localize directives
                boolean directiveActive = false;
                // Leading "{...}" groups form the directives: '{' opens a group, '}' closes it,
                // and the first character outside a group ends the scan. For "{nocrlf}{a} in.dat"
                // the scan stops at the space (index 11), giving directives "{nocrlf}{a}" and
                // location "in.dat". An entry without a leading '{' gets empty directives, and an
                // unclosed group makes the whole entry directives with an empty location.
                int i;
                int totalChars = line.length();
                for(i = 0; i < totalChars; i++)
                {
                    if(!directiveActive && (line.charAt(i) == '{'))
                    {
                        directiveActive = true;
                    }
                    else if(directiveActive && (line.charAt(i) == '}'))
                    {
                        directiveActive = false;
                    }
                    else if(!directiveActive)
                    {
                        break;
                    }
                }
                String directives = line.substring(0, i);
                String location = line.substring(i).trim();

                m_currentStream = m_ioUtility.createInputStream(directives, location, "");

                // Listeners run after m_currentStream is assigned, so each listener receives the
                // stream that later reads will use.
                Iterator iterator = m_changeListeners.iterator();

                while (iterator.hasNext())
                {
                    IMultiStreamChangeListener listener =
                        (IMultiStreamChangeListener)iterator.next();
                    listener.streamHasChanged(m_currentStream);
                }
            }
        }
        catch(Exception e)
        {
            // Failures from variable resolution or stream creation become an IOException naming
            // the entry. If the failure happens before next() returns, the entry is reported as
            // null.
            throw new IOException("Error reading next stream for path: " +
                line, e);
        }
    }

    public String getLocationName()
    {
        DebugContext dc = m_dcGetLocationName;
        String location = null;
        if (m_currentStream == null)
        {
            try
            {
                prepareNextStream();
            }
            catch(IOException ioe)
            {
                dc.exception(ioe);
                throw new SelverixRuntimeException(ioe, "exception thrown while doing" +
                    " getLocationName() on a member of {LIST} input");
            }
        }
        if (m_currentStream != null)
        {
            location = m_currentStream.getLocationName();
        }
        return location;
    }

    public void addMultiStreamChangeListener(IMultiStreamChangeListener listener)
    {
        m_changeListeners.add(listener);
    }

    /**
     * Removes only the first matching registration, and returns false if the listener was never
     * added.
     */
    public boolean removeMultiStreamChangeListener(IMultiStreamChangeListener listener)
    {
        return m_changeListeners.remove(listener);
    }
}
