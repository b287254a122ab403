/*
 * A PrintWriter that appends to a file and can switch its output to a new file while open.
 */
package com.selverix.framework.util;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

public class RenamablePrintWriter extends PrintWriter {

    private File m_baseFile;

    public RenamablePrintWriter (File f) throws FileNotFoundException {
        this (f, false);
    }
    
    public RenamablePrintWriter (File f, boolean autoFlush) throws FileNotFoundException {
        super(new FileOutputStream(f, true), autoFlush);
        m_baseFile = f;
    }

    public synchronized void rename(File newName) throws Exception {
        synchronized (lock) {
        	// Closes the old stream before renaming, then opens newName for appending whatever
        	// renameTo returned, and makes the new writer the lock so later writes synchronize on
        	// it.
        	out.close();
        	m_baseFile.renameTo(newName);
        	m_baseFile = newName;
        	out = new BufferedWriter (new OutputStreamWriter (new FileOutputStream (m_baseFile, true)));
        	lock = out;
        }
    }
}
