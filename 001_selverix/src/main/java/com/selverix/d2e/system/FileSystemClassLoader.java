package com.selverix.d2e.system;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * This class will read the subject classes from the File System.
 *
 * This class extends the BaseClassLoader, which handles the creation
 * of the new class from an array of bytes.
 *
 */
public class FileSystemClassLoader extends BaseClassLoader {

	/**
	 * Debug contexts.
	 */
	private static final DebugContext LOG = Debug.getDC("com.selverix.d2e.FileSystemLoader");
	private static final DebugContext LOG_READ_BYTES = Debug.getDC("com.selverix.d2e.FileSystemLoader.getClassBytes");

	/**
	 * This default applies when config is not a String.
	 */
	private String basePath = "\\";


	/**
	 * This constructor will create the loader object.
	 */
	public FileSystemClassLoader(ClassLoader parent, String jspServletName, Object config) {

		super(parent, jspServletName, config);
		LOG.entry();
		if(config != null && config instanceof String) {
	    		this.basePath = (String)config;
	    		if ( LOG.isEnabled(5) )
	    			LOG.log(5, 0, basePath);
		}
		LOG.exit();
	}

	/**
	 * Reads the class bytes from a file below the base path.
	 */
	protected byte[] readClassBytes(String name) throws IOException {

 		byte bb[] = null;
 		String sName;
		DebugContext LOG = FileSystemClassLoader.LOG_READ_BYTES;
 		LOG.entry();
		// The base path and the slash-converted name are joined with no separator and no ".class"
		// suffix, so basePath must end with its own separator. For example "dir/" and "a.B" give
		// "dir/a/B".
		sName = new StringBuffer(basePath).append(name.replace('.', '/')).toString();
		try {
			// read the class from the file
			InputStream is = new FileInputStream(sName);
			if (  is != null ) {
				int ofs = 0;
				// The file size is taken from available(), and the read stops early at end of
				// file.
				int len = is.available();
				bb=new byte[len];
				while ( len - ofs > 0 ) {
            				int nBytesRead = is.read(bb,ofs,len-ofs);
        	    			if ( nBytesRead == -1 )
            					break;
            				ofs+=nBytesRead;
        			}
				is.close();
			}

		}
		catch(Exception e) {
			// unreadable file: no bytes
			bb = null;
		}
		finally {
			LOG.exit();
		}
		return bb;
	}

}
