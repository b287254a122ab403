package com.selverix.d2e.io;

import com.selverix.d2e.exceptions.SelverixIOException;

import java.io.File;

/**
 * Creates a uniquely named file in the temp directory as soon as it is constructed.
 */
public class D2eTempFile {

    /*
     * This attribute holds the prefix to apply to the temp file name.
     */
    private String m_filePrefix;

    /*
     * This attribute holds the suffix to be applied to the temp file name.
     */
    private String m_fileSuffix;

    /*
     * Our IO Utility
     */
    private IoUtility m_ioUtility;

    /*
     * Path of the directory where the temp file is created.
     */
    private String m_absoluteTempDirectoryPath;


    /*
     * The directory where the temp file is created.
     */
    private File m_absoluteTempDirectory;

    /*
     * The created temp file.
     */
    private File m_tempFile;

    /*
     * Constructor which requires that we have a IoUtility to help out.
     */
    public D2eTempFile(final IoUtility ioUtility, final String filePrefix, final String fileSuffix) throws SelverixIOException {

        /*
         * Squirrel away the info we need.
         */
        m_ioUtility = ioUtility;
        m_filePrefix = filePrefix;
        m_fileSuffix = fileSuffix;

        /*
         * The first order of the day is to resolve the location we will use
         * where temp files will be created.
         */
        resolveTempDirectory();

        /*
         * Create our temp file.
         */
        createTempFile();
    }

    /*
     * Resolve our temp file directory.
     *
     */
    private void resolveTempDirectory() throws SelverixIOException {

        // The directory is the system temp directory.
        m_absoluteTempDirectoryPath = System.getProperty("java.io.tmpdir");
        m_absoluteTempDirectory = new File(m_absoluteTempDirectoryPath);

        if ((!m_absoluteTempDirectory.exists())) {}
        /* The temp directory must exist and be a directory. */
        if ((!m_absoluteTempDirectory.exists()) || (!m_absoluteTempDirectory.isDirectory())) {
        	throw new SelverixIOException(null, "Could not resolve Temp dir <"+m_absoluteTempDirectoryPath+">");
        }
    }
    /*
     * Create our Temp File and have it deleted on exit.
     */
    private void createTempFile() throws SelverixIOException {
        try {
            // The prefix must be at least three characters or createTempFile throws; a null suffix
            // gives ".tmp". Any such failure is wrapped with the directory path.
            m_tempFile = File.createTempFile(m_filePrefix, m_fileSuffix, m_absoluteTempDirectory);
            // Removal happens only when the JVM exits normally; delete() below does not remove the
            // file.
            m_tempFile.deleteOnExit();
        } catch (final Exception e) {
            throw new SelverixIOException(e, "Error creating temp file <"+m_absoluteTempDirectoryPath+">");
        }


    }
    /*
     * Does nothing.
     */
    public void delete() throws SelverixIOException {

    }

    /*
     * Always returns null.
     */
    public D2EInputStream createInputStream(String directives) throws SelverixIOException {
        return null;

    }

    /*
     * Always returns null.
     */
    public D2EOutputStream createOutputStream(String directives) throws SelverixIOException {
        return null;
    }

}
