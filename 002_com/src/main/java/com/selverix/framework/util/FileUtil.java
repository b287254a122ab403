package com.selverix.framework.util;

import java.io.File;
import java.io.FileFilter;

public class FileUtil
{

    private FileUtil()
    {
    }

    /**
     * Returns the upper-cased name before the first dot, e.g. "report.tar.gz" gives "REPORT". A
     * leading dot (index 0) or no dot keeps the whole name, so ".cfg" gives ".CFG".
     */
    public static final String justFileName(File file)
    {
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
        // Returns null when the directory cannot be listed, as File.listFiles does.
        return directory.listFiles(new SimpleFileFilter(filterOnExtension));
    }
    
    private static class SimpleFileFilter
        implements FileFilter
    {

        String m_extension;

        private SimpleFileFilter(String extension)
        {
            m_extension = extension.toLowerCase();
        }
        
        /**
         * Compares the lower-cased full path suffix, so "xml" also matches "fooxml" with no dot.
         */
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
