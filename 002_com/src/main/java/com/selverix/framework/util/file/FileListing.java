package com.selverix.framework.util.file;

import java.io.File;

import org.apache.tools.ant.DirectoryScanner;

/**
 * Convenience class using a <code>DirectoryScanner</code> to enable listing all
 * files in a given directory.
 */
public class FileListing {
    /** Instance of the <code>DirectoryScanner</code> used to scan directories */
    private DirectoryScanner m_dirScan;
    
    /** Base directory to start scanning from */
    private String m_baseDir;
    
    /**
     * Constructor for listing files in the given directory
     */
    public FileListing(String dirName) {
        // Null include and exclude patterns leave the scanner's default patterns in place.
        this(dirName, null, null);
    }
    
    /**
     * Constructor for listing files with include pattern
     */
    public FileListing(String dirName, String regEx) {
        this(dirName, regEx, null);
    }
    
    /**
     * Constructor for listing files with include pattern and exclude pattern
     */
    public FileListing(String dirName, String regEx, String exceptionRegEx) {
            // The directory is kept as given so getFiles can prefix it to the relative names the
            // scanner returns.
            m_baseDir = dirName;
      //create a DirectoryScanner
        m_dirScan = new DirectoryScanner();
        //set the inclusion pattern
        if (regEx != null) {
            // An empty include pattern becomes "*". In Ant that matches only files directly in the
            // base directory. A null pattern keeps the default, which matches every file below it.
            if (regEx.length() == 0)
                m_dirScan.setIncludes(new String[] {"*"});
            else
                m_dirScan.setIncludes(new String[] {regEx});
        }
        //set the exclusion pattern
        if (exceptionRegEx != null)
            m_dirScan.setExcludes(new String[] {exceptionRegEx});
        //set the base dir to scan
        m_dirScan.setBasedir(new File(dirName));        
    }
    
    /**
     * Obtains all files matching this objects search parameters
     * @return all files as <code>File</code>s
     */
    public File[] getFiles() {
        //scan for the files
        m_dirScan.scan();
        //retrieve the files names
        String[] fileNames = m_dirScan.getIncludedFiles();
        //construct File objects with full path
        File[] files = new File[fileNames.length];
        // The scanner gives names relative to the base directory, so each one is joined to
        // m_baseDir with the platform separator. Every call to getFiles rescans, so the result
        // reflects the directory at call time.
        for (int i=0; i<files.length; i++)
            files[i] = new File(m_baseDir+File.separator+fileNames[i]);
        //return
        return files;
    }
    
    /**
     * Testing only...
     */
    public static void main(String[] args) {
        // These paths only exist on a machine with such a test directory.
        FileListing fl1 = new FileListing("c:\\test");
        FileListing fl2 = new FileListing("c:\\test", "test*.*");
        FileListing fl3 = new FileListing("c:\\test", "test*.*", "*.txt");       
        System.out.println("first test: ");
        File[] files = fl1.getFiles();
        for (int i=0; i<files.length; i++) {
            File f = files[i];
            System.out.println(f.getAbsoluteFile());
        }
        System.out.println("second test: ");
        files = fl2.getFiles();
        for (int i=0; i<files.length; i++) {
            File f = files[i];
            System.out.println(f.getAbsoluteFile());
        }
        System.out.println("third test: ");
        files = fl3.getFiles();
        for (int i=0; i<files.length; i++) {
            File f = files[i];
            System.out.println(f.getAbsoluteFile());
        } 
    }
}
