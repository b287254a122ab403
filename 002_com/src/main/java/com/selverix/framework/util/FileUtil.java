/*
 * Provides static helpers that read a file or stream fully into a byte array, list a directory's
 * files by a case-insensitive name suffix, and strip directories or extensions from names.
 */
package com.selverix.framework.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil
{

    private FileUtil()
    {
    }

    public static final String justFileName(File file)
    {
        // The base name ends at the first dot, not the last, and is upper-cased, so "a.b.xml"
        // gives "A"; a name starting with a dot, such as ".cfg", is only upper-cased.
        String fileName_dot_extension = file.getName();
        int dotIndex = fileName_dot_extension.indexOf('.');
        String fileName = fileName_dot_extension.toUpperCase();
        if(dotIndex > 0){
            fileName = fileName_dot_extension.substring(0, dotIndex).toUpperCase();
        }        
        return fileName;
    }

    public static final File[] listFiles(File directory, String filterOnExtension)
    {
        // File.listFiles returns null when directory is not a readable directory.
        return directory.listFiles(new SimpleFileFilter(filterOnExtension));
    }
    
    /**
     * Returns the name after the last '/' or '\\', e.g. "dir/sub/a.xml" gives "a.xml".
     */
    public static final String removePathPrefix(String path)
    {
        // With no separator both lookups give -1, so substring(0) returns the whole path; a
        // trailing separator yields an empty string.
        int slash = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
        return path.substring(slash + 1);
    }

    /**
     * Reads the stream to its end; the stream is left open.
     */
    public static final byte[] getStreamBytes(InputStream is) throws IOException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = is.read(buf)) != -1)
        {
            // Only the n bytes read are copied, since the last chunk may not fill buf.
            bytes.write(buf, 0, n);
        }
        return bytes.toByteArray();
    }

    public static final byte[] getFileBytes(File file) throws IOException
    {
        InputStream is = new FileInputStream(file);
        try
        {
            return getStreamBytes(is);
        } finally
        {
            // Closing in finally releases the file even when reading throws.
            is.close();
        }
    }

    private static class SimpleFileFilter
        implements FileFilter
    {

        String m_extension;

        private SimpleFileFilter(String extension)
        {
            // Lower-casing once here and the path on each call makes the suffix match
            // case-insensitive; no dot is added, so "xml" also matches "fooxml".
            m_extension = extension.toLowerCase();
        }
        
        public boolean accept(File file)
        {
            if(file.getAbsolutePath().toLowerCase().endsWith(m_extension))
            {
                return true;
            } else
            {
                return false;
            }
        }

    }

}
