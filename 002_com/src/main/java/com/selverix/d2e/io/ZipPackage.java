package com.selverix.d2e.io;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Writes a ZIP by createZip, addFiletoZip calls and closeZipOutput, or reads one by getListFromZip
 * and then extractnthFile. The entry list is shared by both modes and is cleared when either one
 * starts.
 */
public class ZipPackage {
    private static DebugContext m_dcCreateZip = Debug.getDC("com.selverix.d2e.io.ZipPackage.createZip");
    private static DebugContext m_dcAddFileToZip = Debug.getDC("com.selverix.d2e.io.ZipPackage.addFileToZip");
    private static DebugContext m_dcFindFile = Debug.getDC("com.selverix.d2e.io.ZipPackage.FindFile");
    private static DebugContext m_dcGetListFromZip = Debug.getDC("com.selverix.d2e.io.ZipPackage.getListFromZip");
    private static DebugContext m_dcExtractnthFile = Debug.getDC("com.selverix.d2e.io.ZipPackage.extractnthFile");
    private static DebugContext m_dcProcessBuffer = Debug.getDC("com.selverix.d2e.io.ZipPackage.processBuffer");
    
    // ZIP file to be processed for inclusion or extraction
	private File m_zipFile;
	
	// entries in the ZIP file (filled when adding files or reading the archive list)
	private Vector m_entryList = new Vector(50,20);
	
	// instance of class used to store stream of files while
	// ZIP package is created
	private ZipOutputStream m_zipOutput = null;
	/**
	 * Set from the flag on every add or extract call. processBuffer clears it once source and
	 * destination terminators already match, so later chunks of the same file are copied without
	 * conversion.
	 */
	private boolean m_replace;

	// file name is set explicitly once ZipPackage object is created
	public void setFileName(String zipFilePath) {
		m_zipFile = new File(zipFilePath);
	}
	
	public String getFileName () {
	    return m_zipFile.getAbsolutePath();
	}
	
	public void createZip() throws IOException {
	    DebugContext dc = m_dcCreateZip;
	    dc.entry();
		// A second createZip before closeZipOutput fails here rather than dropping the open
		// stream.
		if(m_zipOutput != null)
			throw new IOException("ZipPackage.createZIP: cant create zip File; already open");
		
		// create indicated zip file as an outputstream to which individual files
		// are added--then close it with closeZipOutput()
		m_zipOutput = new ZipOutputStream(new FileOutputStream(m_zipFile));
		
		// Entries listed earlier by getListFromZip are discarded, so indexes now refer only to the
		// files added to this archive.
		m_entryList.removeAllElements ();
		dc.exit ();
	}

    /**
     * Returns the index of the first entry whose name matches while ignoring case, or -1 if there
     * is none. On an empty list it returns before dc.exit is called.
     */
    public int findFile (String fileToFind) {
        DebugContext dc = m_dcFindFile;
        dc.entry ();
        int foundFileAt = -1;
        if (m_entryList.size () == 0)
            return -1;
        
        for (int i=0; i < m_entryList.size (); i++) {
            ZipEntry currentEntry = (ZipEntry) m_entryList.elementAt(i);
            if(currentEntry.getName ().equalsIgnoreCase(fileToFind)) {
                foundFileAt = i;
                break;
            }
        }
        dc.exit (foundFileAt);
        return foundFileAt;
    }
	
	public void addFiletoZip(String fileToAddPath) throws IOException{
		addFiletoZip(fileToAddPath, fileToAddPath, false);
	}
	
	// get next file to be included in ZIP archive and add its contents to
	// the outputstream.  addFiletoZip() cannot be called unless
	// createZip() was called previously
	public void addFiletoZip(String fileToAddPath,
							 String nameInZip,
							 boolean forceCRLF
							)
						 throws IOException {
	    DebugContext dc = m_dcAddFileToZip;
	    dc.entry();
		BufferedInputStream inputStream = null;
		int bytesRead = 0;
		String destTerminator = "\r\n";
		// When true, line ends are converted to CRLF as the data is written into the archive.
		m_replace = forceCRLF;
		
		// store an entry for the file about to be added in Zip archive
		ZipEntry newEntry = new ZipEntry (nameInZip);
		// Throws a NullPointerException if createZip has not been called. The entry is opened
		// before the source file, so a missing source file leaves an empty entry in the archive.
		m_zipOutput.putNextEntry(newEntry);
		
		m_entryList.add (newEntry);
		
		// open file to grab its contents and add them
		// to the zip package
        FileInputStream fis = new FileInputStream(new File(fileToAddPath));
		try {
			inputStream = new BufferedInputStream (fis);
			do {
			    // read up to 2048 bytes from file.  then immediately write it
			    // out before reading again.
			    byte[] buffer = new byte[2048];
				bytesRead = inputStream.read(buffer);
				if(bytesRead > 0)  {
				    if (m_replace) {
				        buffer = processBuffer (buffer, bytesRead, destTerminator);
				        // A converted chunk can be longer or shorter than bytesRead, for example
				        // 10 lines of LF grow by 10 bytes. The write length must therefore follow
				        // the new array.
				        bytesRead = buffer.length;
				    }
					m_zipOutput.write(buffer, 0, bytesRead);
				}
			} while (bytesRead != -1);
		} finally {
		    // If new BufferedInputStream threw, inputStream would still be null here. The entry
		    // itself is left open, and the next putNextEntry or closeZipOutput closes it.
		    inputStream.close();
		}
		dc.exit ();
	}
	
	public void closeZipOutput() throws IOException {
	    m_zipOutput.close();
	    m_zipOutput = null;
	}
	
	public void getListFromZip () throws IOException {
	    DebugContext dc = m_dcGetListFromZip;
	    dc.entry ();
	    m_entryList.removeAllElements ();
	    // Directory entries are skipped, so n in getnthFilename and extractnthFile counts files
	    // only.
	    ZipFile compressed = new ZipFile (m_zipFile.getAbsolutePath());
	    for (Enumeration entries = compressed.entries(); entries.hasMoreElements(); ) {
	        ZipEntry currentEntry = (ZipEntry) entries.nextElement();
	        if (!currentEntry.isDirectory ()) 
	            m_entryList.addElement (currentEntry);
	    }
	    compressed.close ();
	    dc.exit ();
	}
	
	public int getNumberOfFiles () {
	    return m_entryList.size ();
	}
	
	public String getnthFilename (int n) {
	    ZipEntry fileDetails = (ZipEntry) m_entryList.elementAt (n);
	    return fileDetails.getName ();
	}
	
	public void extractnthFile (int n, String destFile) throws IOException {
	    extractnthFile (n, destFile, false);
	}
	
	public void extractnthFile (int n, String destFile, boolean setLineTerminator)
	  throws IOException {
	    DebugContext dc = m_dcExtractnthFile;
	    dc.entry ();
	    InputStream is = null;
	    FileOutputStream outStream = null;
	    // When conversion is on, line ends are written using the platform separator rather than
	    // CRLF.
	    String destTerminator = System.getProperty("line.separator");
	    m_replace = setLineTerminator;

	    if (m_entryList.size () == 0)
	        throw new IOException ("ZipPackage.extractnthFile: No files in ZIP or getFileList not called first");

	    ZipEntry zipEntry = (ZipEntry) m_entryList.elementAt (n);
	    // The archive is reopened on every call, and its index must still match the list built by
	    // getListFromZip.
	    ZipFile zipFile = new ZipFile (m_zipFile.getAbsolutePath());
	    try {
	        is = zipFile.getInputStream (zipEntry);
	        outStream = new FileOutputStream (new File(destFile));
	        int bytesFetched = 0;
	        do {
	            byte[] buffer = new byte[1024];
	            bytesFetched = is.read (buffer);
	            // A read of 0 bytes is still passed to processBuffer and write, and it produces no
	            // output.
	            if (bytesFetched > -1) {
	                if (m_replace) {
	                    buffer = processBuffer (buffer, bytesFetched, destTerminator);
	                    bytesFetched = buffer.length;
	                }
	                outStream.write (buffer, 0, bytesFetched);
	            }
	            // trace
	            if (bytesFetched > -1) {
	                String strBuffer = new String (buffer);
	            }
	        } while (bytesFetched > -1);

	    } finally {
	        try {
	            zipFile.close ();
	            if (is != null)
	                is.close ();
	        } catch (Exception io) {
	            io.printStackTrace ();
	        }
	        
	        // close copying destination if it was successfully
	        // opened before exiting method
	        if (outStream != null)
	            outStream.close ();
	    }
	    
	    dc.exit ();
	}
	
	/**
	 * Converts one chunk of bytes, mapping each byte to one character. The source terminator is detected
	 * separately in each chunk, checking CRLF before LF, so a chunk containing no terminator
	 * passes through unchanged.
	 */
	private byte[] processBuffer (byte[] buffer, int bytesFetched, String destTerminator) {
	    DebugContext dc = m_dcProcessBuffer;
	    dc.entry ();
	    String srcTerminator = "";
	    String[] knownTerminators = new String[] {"\r\n", "\n"};
	    byte[] returnData = null;
	    
	    if (m_replace) {
	        String bufferData = new String (buffer, 0, bytesFetched, Charset.forName ("ISO-8859-1"));
	        
	        // find line-termination character(s) used in file
	        if (srcTerminator.length () == 0) {
	            for (int i=0; i < knownTerminators.length; i++) {
	                if (bufferData.indexOf (knownTerminators[i]) > -1) {
	                    srcTerminator = knownTerminators[i];
	                    break;
	                }
	            }
	        }
	        
	        // check for process requested but unnecessary
	        if (srcTerminator.equals (destTerminator)) {
	            returnData = bufferData.getBytes (Charset.forName ("ISO-8859-1"));
	            m_replace = false;
	        } else {

	            // convert only when the data contains line-terminating characters;
	            // otherwise it is passed on unchanged
	            if (srcTerminator.length () > 0) {
	                
	                // replace the source terminators with the
	                // destination terminator
	                int lineSepPtr = -1;
	                // After a replacement, the search resumes past the inserted destination
	                // terminator so that it is not matched again. For example, converting LF to
	                // CRLF in "a\nb" gives "a\r\nb", and the next search starts at index 4.
	                while ((lineSepPtr = bufferData.indexOf (srcTerminator, lineSepPtr + (lineSepPtr == -1 ? 1 : destTerminator.length ()))) > -1) {
	                    bufferData = bufferData.substring (0, lineSepPtr)
	                    + destTerminator
	                    + bufferData.substring (lineSepPtr + srcTerminator.length());
	                }
	                
	                // drop a trailing first character of a multi-character source terminator
	                if (srcTerminator.length () > 1  &&  bufferData.charAt (bufferData.length () - 1) == srcTerminator.charAt (0))
	                    bufferData = bufferData.substring (0, bufferData.length () -1);
	            }
	            returnData = bufferData.getBytes (Charset.forName ("ISO-8859-1"));
	        }
	    } else {
	        returnData = new byte[bytesFetched];
	        System.arraycopy (buffer, 0, returnData, 0, bytesFetched);
	    }
	    

	    
	    dc.exit (returnData);
	    return returnData;
	}
}
