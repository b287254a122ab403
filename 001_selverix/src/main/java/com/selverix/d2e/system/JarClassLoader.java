package com.selverix.d2e.system;

import java.io.IOException;
import java.io.InputStream;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * This class will read the subject classes, thru the Jar File subsystem.
 */
public class JarClassLoader extends BaseClassLoader {

    private String jarPath = null;
    private JarFile jarFile = null;

    /**
     * This constructor will create the loader object.
     */
    public JarClassLoader(ClassLoader parent, String jspServletName, Object config) {
	super(parent, jspServletName, config);
	// Only a String config is taken as the jar path; any other config leaves jarPath null.
	if(config != null && config instanceof String) {
	    jarPath = (String)config;
	}
    }

    /**
     * Reads the class bytes from the configured jar file.
     */
    protected byte[] readClassBytes(String name) throws IOException {

	String sName = name.replace('.','/');
        sName = new StringBuffer(sName).append(".class").toString();
	byte bb[] = null;
	// The jar is opened on the first read and kept open for later reads by this loader.
	if (jarFile == null) {
	    jarFile = new JarFile(jarPath);
	}
	if (jarPath != null && jarFile != null) {
	    JarEntry zze = jarFile.getJarEntry(sName);
	    // A class with no entry in the jar yields null bytes.
	    if (  zze != null ) {
		InputStream is = jarFile.getInputStream(zze);
		if ( is != null ) {
		    int ofs = 0;
		    int len = is.available();
		    bb=new byte[len];
		    while ( len - ofs > 0 ) {
			int nBytesRead = is.read(bb,ofs,len-ofs);
			if ( nBytesRead == -1 ) {
			    break;
			}
			ofs+=nBytesRead;
		    }
		    is.close();
		}
	    }
	}
	return bb;
    }
}
